/*
 * Holds what an alert dialog shows. It is passed as a Serializable fragment argument, so the
 * dialog can be rebuilt from it after recreation. The build methods set message, buttons and
 * cancelability together; title and alignment have their own setters and are left untouched by the
 * build methods.
 */
package com.taldavo.android.member.util;

import android.view.View;

import java.io.Serializable;

/**
 * What a {@link CustomAlertDialogFragment} shows: title, message and its alignment, the buttons' texts
 * (string resources; 0 for no negative button) and whether it can be cancelled.
 */
public class CustomAlertDialogBuilderParams implements Serializable {
    private String titleText;
    private String messageText;
    /**
     * Unless set, the message view inherits its alignment from its parent.
     */
    private int messageTextAlignment = View.TEXT_ALIGNMENT_INHERIT;
    private int positiveButtonTextResId;
    private int negativeButtonTextResId;
    private boolean cancelable;

    public void buildOneButtonDialog(String message, int positiveButtonTextResId, boolean cancelable) {
        // A zero negative resource makes this a one-button dialog; CustomAlertDialogFragment adds
        // a negative button only for a nonzero id.
        buildTwoButtonDialog(message, positiveButtonTextResId, 0, cancelable);
    }

    /**
     * Overwrites message, both button ids and cancelable on every call, even when used through
     * buildOneButtonDialog.
     */
    public void buildTwoButtonDialog(String message, int positiveButtonTextResId, int negativeButtonTextResId,
                                     boolean cancelable) {
        this.messageText = message;
        this.positiveButtonTextResId = positiveButtonTextResId;
        this.negativeButtonTextResId = negativeButtonTextResId;
        this.cancelable = cancelable;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setMessageTextAlignment(int messageTextAlignment) {
        this.messageTextAlignment = messageTextAlignment;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getMessageText() {
        return messageText;
    }

    public int getMessageTextAlignment() {
        return messageTextAlignment;
    }

    public int getPositiveButtonTextResId() {
        return positiveButtonTextResId;
    }

    public int getNegativeButtonTextResId() {
        return negativeButtonTextResId;
    }

    public boolean isCancelable() {
        return cancelable;
    }
}
