/*
 * Stand-in for the in-app messaging SDK's (Appboy/Braze) button of an in-app message.
 */
package com.appboy.models;

public class MessageButton {
    private final String text;

    public MessageButton(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
