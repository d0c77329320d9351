/*
 * Drives the app's in-app message manager through the Braze UI manager under Robolectric. A
 * message added while display is deferred stays held by the app's manager and adds no view. Once
 * display is allowed, a request shows it over the activity content; clicking its button reports a
 * click and then a close. Hiding a message as a user dismissal reports a dismiss and then a close.
 * The test's listener records each callback, in order, into one shared list.
 */
package com.taldavo.android.member.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.appboy.models.IInAppMessage;
import com.appboy.models.MessageButton;
import com.appboy.ui.inappmessage.AppboyInAppMessageManager;
import com.taldavo.android.member.activity.settings.ChangeLocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrazeInAppMessageManagerTest {
    /**
     * Callback names in arrival order. The close entry includes the message text read from the
     * manager at close time, so it also shows that the message is still held when the close
     * callback runs.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Builds a message whose text and single button label are the given strings, which is enough
     * for the display and click path here.
     */
    private static IInAppMessage message(String text, String button) {
        return new IInAppMessage() {
            public String getMessage() {
                return text;
            }

            public List<MessageButton> getMessageButtons() {
                return Collections.singletonList(new MessageButton(button));
            }
        };
    }

    @Test
    public void theAppsListenerDecidesDisplayAndHearsClicksDismissAndClose() {
        // the app's start registered the listener and the activity lifecycle callbacks
        Activity activity = Robolectric.buildActivity(ChangeLocationActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child count before any message is shown, so the shown view is found at this index and
        // its removal is checked against it.
        int views = content.getChildCount();
        BrazeInAppMessageManager braze = BrazeInAppMessageManager.getInstance();
        braze.setBrazeInAppMessageEventListener(new BrazeInAppMessageManager.BrazeInAppMessageEventListener() {
            public void onInAppMessageClicked() {
                events.add("clicked");
            }

            public void onInAppMessageDismissed() {
                events.add("dismissed");
            }

            public void onInAppMessageClosed() {
                events.add("closed " + braze.getInAppMessage().getMessage());
            }
        });
        AppboyInAppMessageManager sdk = AppboyInAppMessageManager.getInstance();

        // display later: the message waits, kept by the app's manager
        braze.setDisplayNow(false);
        IInAppMessage offer = message("New offer", "See it");
        sdk.addInAppMessage(offer);
        assertSame(offer, braze.getInAppMessage());
        assertEquals(views, content.getChildCount());

        // display now: it shows; its button is a click, then it closes
        braze.setDisplayNow(true);
        // The deferred message is still queued, so the request succeeds and attaches the message
        // view after the existing children.
        assertTrue(sdk.requestDisplayInAppMessage());
        ViewGroup shown = (ViewGroup) content.getChildAt(views);
        // Child 1 of the shown view is taken as the button; clicking it records a click, closes
        // the message and removes its view.
        shown.getChildAt(1).performClick();
        assertEquals(views, content.getChildCount());
        assertEquals(List.of("clicked", "closed New offer"), events);
        // After the close the manager no longer holds the message.
        assertNull(braze.getInAppMessage());

        // swiped away: dismissed, then closed
        events.clear();
        sdk.addInAppMessage(message("Reminder", "OK"));
        // The true argument marks the hide as a user dismissal, which the listener sees as a
        // dismiss followed by a close.
        sdk.hideCurrentlyDisplayingInAppMessage(true);
        assertEquals(List.of("dismissed", "closed Reminder"), events);
        // Nothing is left queued, so a further display request returns false.
        assertFalse(sdk.requestDisplayInAppMessage());
    }
}
