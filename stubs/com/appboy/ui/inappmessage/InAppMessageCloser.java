/*
 * Stand-in for the in-app messaging SDK's (Appboy/Braze) closer handed to click listeners: closes the message on view.
 */
package com.appboy.ui.inappmessage;

public class InAppMessageCloser {
    private final Runnable closeAction;

    public InAppMessageCloser(Runnable closeAction) {
        this.closeAction = closeAction;
    }

    public void close(boolean animate) {
        closeAction.run();
    }
}
