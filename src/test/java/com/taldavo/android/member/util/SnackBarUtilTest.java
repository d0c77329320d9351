/*
 * Checks the confirmation snackbar helper on the login screen. The bar is built from a string
 * resource with the confirmation margins and height, then shown on the activity content. Its text
 * is announced through accessibility, and its action button dismisses it. Accessibility is
 * switched on in the shadow manager so that the announcement is sent and can be read back.
 */
package com.taldavo.android.member.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAccessibilityManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SnackBarUtilTest {

    @Test
    public void buildsShowsAndAnnouncesTheConfirmationAndItsActionDismissesIt() {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowAccessibilityManager accessibility =
                shadowOf((AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE));
        // With accessibility off, no announcement would be sent and the lookup below would find
        // nothing.
        accessibility.setEnabled(true);
        ViewGroup content = activity.findViewById(android.R.id.content);

        // Indefinite length keeps the bar up until the action dismisses it.
        Snackbar snackbar = SnackBarUtil.INSTANCE.buildSnackbar(activity, content,
                R.string.forgot_password_reset_success_title, Snackbar.LENGTH_INDEFINITE);
        Snackbar.SnackbarLayout bar = (Snackbar.SnackbarLayout) snackbar.getView();
        assertEquals("Password reset", ((TextView) bar.findViewById(R.id.snackbar_text)).getText().toString());
        // (material 1.4.0 puts back the side and bottom margins it had when the bar was made, at show)
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bar.getLayoutParams();
        // Dimensions are converted to pixels by truncation, as the layout params hold ints.
        int side = (int) activity.getResources().getDimension(R.dimen.confirmation_snack_bar_side_margins);
        assertEquals(side, params.leftMargin);
        assertEquals(side, params.rightMargin);
        assertEquals((int) activity.getResources().getDimension(R.dimen.confirmation_snack_bar_bottom_margin),
                params.bottomMargin);
        assertEquals((int) activity.getResources().getDimension(R.dimen.confirmation_snack_bar_height), params.height);

        // Idling the main looper for a second lets the show animation finish before the checks.
        SnackBarUtil.INSTANCE.showSnackBar(activity, snackbar, R.string.forgot_password_reset_success_title);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(snackbar.isShown());
        // The bar is attached as the topmost child of the content view passed when it was built.
        assertEquals(bar, content.getChildAt(content.getChildCount() - 1));
        AccessibilityEvent announcement = accessibility.getSentAccessibilityEvents().stream()
                .filter(event -> event.getEventType() == AccessibilityEvent.TYPE_ANNOUNCEMENT).findFirst().get();
        // The event text is a list, so its string form is bracketed; the announcing class is
        // reported as the helper.
        assertEquals("[Password reset]", announcement.getText().toString());
        assertEquals(SnackBarUtil.class.getCanonicalName(), announcement.getClassName().toString());

        // The action button dismisses the bar, and after another second of idling it is no longer
        // shown.
        bar.findViewById(R.id.snackbar_action).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(snackbar.isShown());
    }
}
