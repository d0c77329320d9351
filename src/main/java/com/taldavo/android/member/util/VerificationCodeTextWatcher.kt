/*
 * Moves focus along a row of one-character EditText fields for a verification code. Typing
 * advances right, clearing steps back left, and a second character typed into a field spills into
 * the next empty field. Each instance is bound to one field, and neighbours are found by
 * focusSearch, so layout focus order defines the sequence. After each edit the listener learns
 * whether the last field was filled.
 */
package com.taldavo.android.member.util

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

class VerificationCodeTextWatcher(private val codeTextWatcherListener: VerificationCodeTextWatcherListener,
                                  private val currentTextField: EditText) : TextWatcher {
    override fun afterTextChanged(input: Editable) {
        val inputString = input.toString()
        val inputLength = inputString.length
        val hide: Boolean

        // we switch to the previous View on delete
        val previousTextField = currentTextField
            .focusSearch(View.FOCUS_LEFT) as EditText?
        // we switch to the next View on input
        val nextTextField = currentTextField.focusSearch(View.FOCUS_RIGHT) as EditText?
        if (0 == inputLength && previousTextField != null) {
            hide = false
            cursorToEnd(previousTextField)
        } else if (1 == inputLength) {
            if (nextTextField == null) {
                hide = setHideToTrue()
            } else {
                hide = false
                cursorToEnd(nextTextField)
            }
        } else if (2 == inputLength) {
            val leftDigit = inputString[0]
            // For example, typing 7 after 3 gives "37": the field keeps "3" and "7" goes to the
            // next field if that field is empty. setText re-enters this watcher with length 1,
            // which moves focus or reports hide before this call continues, so the listener is
            // called twice.
            currentTextField.setText(leftDigit.toString())
            if (nextTextField == null) {
                hide = setHideToTrue()
            } else {
                hide = false
                if (nextTextField.length() == 0) {
                    val rightDigit = inputString[1]
                    nextTextField.append(rightDigit.toString())
                } else {
                    cursorToEnd(nextTextField)
                }
            }
        } else {
            // A multi-character paste leaves focus where it is.
            hide = false
        }
        codeTextWatcherListener.handleTextChange(hide)
    }

    private fun setHideToTrue(): Boolean {
        currentTextField.clearFocus()
        return true
    }

    private fun cursorToEnd(textToCursor: EditText) {
        // On an empty field, setSelection(1) would be out of range, so only the one-character case
        // moves the cursor.
        if (textToCursor.length() == 1) {
            // move to end of text
            textToCursor.setSelection(1)
        }
        textToCursor.requestFocus()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Do Nothing
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Do Nothing
    }

    interface VerificationCodeTextWatcherListener {
        fun handleTextChange(hide: Boolean)
    }

}
