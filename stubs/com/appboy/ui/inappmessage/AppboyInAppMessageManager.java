/*
 * Stand-in for the in-app messaging SDK's (Appboy/Braze) message manager: one instance that is subscribed
 * to in-app message events and knows the activity it is registered with (the one that would show messages).
 * Triggered messages wait on a stack; the app's listener decides for each whether it shows now, later or never,
 * and hears of its view opening and closing, of button clicks and of dismissal. A message shows as a plain panel
 * (its text and buttons) on the registered activity's content.
 */
package com.appboy.ui.inappmessage;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appboy.models.IInAppMessage;
import com.appboy.models.MessageButton;
import com.appboy.ui.inappmessage.listeners.IInAppMessageManagerListener;

import java.util.ArrayDeque;
import java.util.Deque;

public class AppboyInAppMessageManager {
    private static final AppboyInAppMessageManager INSTANCE = new AppboyInAppMessageManager();

    private boolean subscribed;
    private Activity activity;

    public static AppboyInAppMessageManager getInstance() {
        return INSTANCE;
    }

    public void ensureSubscribedToInAppMessageEvents(Context context) {
        subscribed = true;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void registerInAppMessageManager(Activity activity) {
        this.activity = activity;
    }

    public void unregisterInAppMessageManager(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    public Activity getActivity() {
        return activity;
    }

    private IInAppMessageManagerListener listener;
    private final Deque<IInAppMessage> waiting = new ArrayDeque<>();
    private IInAppMessage displayed;
    private View displayedView;

    public void setCustomInAppMessageManagerListener(IInAppMessageManagerListener listener) {
        this.listener = listener;
    }

    /** A campaign triggered the message: unless the listener takes it, it waits for display. */
    public void addInAppMessage(IInAppMessage message) {
        if (listener == null || !listener.onInAppMessageReceived(message)) {
            waiting.push(message);
            requestDisplayInAppMessage();
        }
    }

    /** Shows the newest waiting message on the registered activity if the listener says DISPLAY_NOW. */
    public boolean requestDisplayInAppMessage() {
        if (activity == null || displayed != null || waiting.isEmpty()) {
            return false;
        }
        IInAppMessage message = waiting.peek();
        InAppMessageOperation operation = listener == null ? InAppMessageOperation.DISPLAY_NOW
                : listener.beforeInAppMessageDisplayed(message);
        if (operation == InAppMessageOperation.DISPLAY_LATER) {
            return false;
        }
        waiting.pop();
        if (operation == InAppMessageOperation.DISCARD) {
            return false;
        }
        InAppMessageCloser closer = new InAppMessageCloser(this::closeDisplayed);
        LinearLayout view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(activity);
        text.setText(message.getMessage());
        text.setOnClickListener(v -> {
            if (listener == null || !listener.onInAppMessageClicked(message, closer)) {
                closer.close(true);
            }
        });
        view.addView(text);
        for (MessageButton button : message.getMessageButtons()) {
            Button buttonView = new Button(activity);
            buttonView.setText(button.getText());
            buttonView.setOnClickListener(v -> {
                if (listener == null || !listener.onInAppMessageButtonClicked(message, button, closer)) {
                    closer.close(true);
                }
            });
            view.addView(buttonView);
        }
        if (listener != null) {
            listener.beforeInAppMessageViewOpened(view, message);
        }
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        displayed = message;
        displayedView = view;
        if (listener != null) {
            listener.afterInAppMessageViewOpened(view, message);
        }
        return true;
    }

    /** Hides the message on view; dismissed when the user swiped it away or pressed Back. */
    public void hideCurrentlyDisplayingInAppMessage(boolean dismissed) {
        if (displayed != null && dismissed && listener != null) {
            listener.onInAppMessageDismissed(displayed);
        }
        closeDisplayed();
    }

    private void closeDisplayed() {
        IInAppMessage message = displayed;
        if (message == null) {
            return;
        }
        if (listener != null) {
            listener.beforeInAppMessageViewClosed(displayedView, message);
        }
        ((ViewGroup) displayedView.getParent()).removeView(displayedView);
        displayed = null;
        displayedView = null;
        if (listener != null) {
            listener.afterInAppMessageViewClosed(message);
        }
    }
}
