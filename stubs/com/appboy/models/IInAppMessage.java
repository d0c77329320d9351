/*
 * Stand-in for the in-app messaging SDK's (Appboy/Braze) in-app message: the text a campaign shows and its buttons.
 */
package com.appboy.models;

import java.util.List;

public interface IInAppMessage {
    String getMessage();

    List<MessageButton> getMessageButtons();
}
