/*
 * Stand-in for the in-app messaging SDK's (Appboy/Braze) in-app message: the text a campaign shows.
 */
package com.appboy.models;

public interface IInAppMessage {
    String getMessage();
}
