/*
 * Decides whether a Braze in-app message is shown at once or held back, and passes the user's
 * actions on to one registered listener. getInstance lazily creates a single shared instance,
 * which holds the display-now flag and the last message handed to beforeInAppMessageDisplayed.
 * That message is cleared again once its view has closed. Callers set the flag and register a
 * BrazeInAppMessageEventListener before messages arrive, because the close, dismiss and
 * button-click callbacks call that listener directly.
 */
package com.taldavo.android.member.tracking;

import android.view.View;

import com.appboy.models.IInAppMessage;
import com.appboy.models.MessageButton;
import com.appboy.ui.inappmessage.InAppMessageCloser;
import com.appboy.ui.inappmessage.InAppMessageOperation;
import com.appboy.ui.inappmessage.listeners.IInAppMessageManagerListener;

public class BrazeInAppMessageManager implements IInAppMessageManagerListener {

  private static BrazeInAppMessageManager instance;
  private BrazeInAppMessageEventListener mEventListener;
  /**
   * Read by shallDisplayNow: true yields DISPLAY_NOW, and false, the default, yields
   * DISPLAY_LATER.
   */
  boolean isDisplayNow = false;
  /**
   * Message most recently passed to beforeInAppMessageDisplayed, kept so that getInAppMessage can
   * return it; set back to null after its view closes.
   */
  IInAppMessage inAppMessage;

  public interface BrazeInAppMessageEventListener {
    void onInAppMessageClicked();

    void onInAppMessageDismissed();

    void onInAppMessageClosed();
  }

  /**
   * The first call creates the instance, and every later call returns that same object, so the
   * flag and the listener set through it are shared.
   */
  public static BrazeInAppMessageManager getInstance() {
    if (instance == null) {
      instance = new BrazeInAppMessageManager();
    }
    return instance;
  }

  public InAppMessageOperation shallDisplayNow() {
    return isDisplayNow ? InAppMessageOperation.DISPLAY_NOW : InAppMessageOperation.DISPLAY_LATER;
  }

  public void setDisplayNow(boolean displayNow) {
    this.isDisplayNow = displayNow;
  }

  public boolean getDisplayNow() {
    return isDisplayNow;
  }

  public void setBrazeInAppMessageEventListener(BrazeInAppMessageEventListener listener) {
    mEventListener = listener;
  }

  public IInAppMessage getInAppMessage() {
    return inAppMessage;
  }

  @Override
  public boolean onInAppMessageReceived(IInAppMessage inAppMessage) {
    return false;
  }

  @Override
  public void beforeInAppMessageViewOpened(final View inAppMessageView, final IInAppMessage inAppMessage) {

  }

  @Override
  public void afterInAppMessageViewOpened(final View inAppMessageView, final IInAppMessage inAppMessage) {

  }

  @Override
  public void beforeInAppMessageViewClosed(final View inAppMessageView, final IInAppMessage inAppMessage) {
  }

  @Override
  public void afterInAppMessageViewClosed(final IInAppMessage inAppMessage) {
    // Notifies the listener first, then drops the stored message, so getInAppMessage returns null
    // until the next message is about to display.
    mEventListener.onInAppMessageClosed();
    this.inAppMessage = null;
  }

  @Override
  public boolean onInAppMessageClicked(final IInAppMessage inAppMessage, final InAppMessageCloser inAppMessageCloser) {
    return false;
  }

  @Override
  public void onInAppMessageDismissed(IInAppMessage inAppMessage) {
    // Only forwards the dismissal; the stored message is cleared in afterInAppMessageViewClosed,
    // not here.
    mEventListener.onInAppMessageDismissed();
  }

  /**
   * Keeps the message and displays it now or later, depending on the display-now flag.
   */
  @Override
  public InAppMessageOperation beforeInAppMessageDisplayed(final IInAppMessage inAppMessage) {
    this.inAppMessage = inAppMessage;
    return shallDisplayNow();
  }

  @Override
  public boolean onInAppMessageButtonClicked(IInAppMessage inAppMessage, MessageButton button, InAppMessageCloser inAppMessageCloser) {
    // Every button click reaches the same listener callback, whichever button was pressed.
    mEventListener.onInAppMessageClicked();
    return false;
  }

}
