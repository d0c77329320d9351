/*
 * Stand-in for the in-app messaging SDK's (Appboy/Braze) answer to "a message is about to be displayed".
 */
package com.appboy.ui.inappmessage;

public enum InAppMessageOperation {
    DISPLAY_NOW,
    DISPLAY_LATER,
    DISCARD
}
