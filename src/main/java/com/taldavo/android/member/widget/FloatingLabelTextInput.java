/*
 * Builds a vertical pair of a label above an edit field from the hint and inputType attributes in
 * the layout XML, using the hint as both label text and the field's content description. Callers
 * work on the field through getEditText, getText, setTextWatcher and requestInputFocus, and
 * setError shows a fixed invalid-input message on it.
 */
package com.taldavo.android.member.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldavo.android.member.R;

/**
 * A text field with its label (the android:hint) above it. setError marks the field as invalid until the
 * text changes.
 */
public class FloatingLabelTextInput extends LinearLayout {
    private final TextView label;
    private final EditText editText;

    public FloatingLabelTextInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Index 0 is the hint and index 1 the inputType, following this array's order.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.hint, android.R.attr.inputType});
        label = new TextView(context);
        label.setText(a.getText(0));
        editText = new EditText(context);
        // Without an inputType attribute, the EditText keeps its own default.
        editText.setInputType(a.getInt(1, editText.getInputType()));
        editText.setContentDescription(a.getText(0));
        a.recycle();
        addView(label);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        // Adds a watcher; any earlier watchers stay registered.
        editText.addTextChangedListener(textWatcher);
    }

    public void requestInputFocus() {
        editText.requestFocus();
    }

    public void setError() {
        editText.setError(getContext().getString(R.string.floating_label_invalid_input));
    }
}
