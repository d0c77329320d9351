/*
 * Tests the screen shown after a password reset: its instructions, a support line whose phone
 * number is colored and dials when tapped, and a button that opens an email app chooser.
 * Host.start supplies the context before each test. Host.installDialerAndEmailApp decides whether
 * dialing and email are offered; without it the support line has no click listener and the email
 * button is gone. Each successful tap finishes the screen after starting the other app.
 */
package com.taldavo.android.member.activity.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taldavo.android.member.Host;
import com.taldavo.android.member.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordResetSuccessActivityTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = Host.start();
    }

    /**
     * Each call builds a new activity and takes it through create, start and resume, so one test
     * can launch the screen again after the first one has finished.
     */
    private ActivityController<ForgotPasswordResetSuccessActivity> launch() {
        return Robolectric.buildActivity(ForgotPasswordResetSuccessActivity.class,
                new Intent(context, ForgotPasswordResetSuccessActivity.class)).setup();
    }

    @Test
    public void showsInstructionsDialsSupportAndOpensEmail() throws Exception {
        Host.installDialerAndEmailApp(context);
        ForgotPasswordResetSuccessActivity activity = launch().get();
        TextView instructions = activity.findViewById(R.id.forgotPassword_instructions);
        assertTrue(instructions.getText().toString().contains("expires in 24 hours"));

        TextView support = activity.findViewById(R.id.forgotPassword_need_assistance);
        // The support text must be a Spanned, with a ForegroundColorSpan that covers only the
        // number and not the words around it.
        Spanned line = (Spanned) support.getText();
        assertEquals("Need assistance? Call 1-800-555-0199.", line.toString());
        // The first span found is taken, so the text must carry at least one color span.
        ForegroundColorSpan span = line.getSpans(0, line.length(), ForegroundColorSpan.class)[0];
        assertEquals("1-800-555-0199", line.subSequence(line.getSpanStart(span), line.getSpanEnd(span)).toString());
        assertEquals(ContextCompat.getColor(context, R.color.color_accessible_blue), span.getForegroundColor());
        // The tap uses ACTION_DIAL, which opens the dialer with the number filled in rather than
        // placing the call, and then the screen finishes.
        support.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:1-800-555-0199", dial.getDataString());
        assertTrue(activity.isFinishing());

        // A second launch is needed because the first activity already finished after dialing.
        activity = launch().get();
        View checkEmail = activity.findViewById(R.id.forgotPassword_checkEmailButton);
        assertEquals(View.VISIBLE, checkEmail.getVisibility());
        checkEmail.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual email intent under EXTRA_INTENT, and CATEGORY_APP_EMAIL
        // asks for any app that handles email.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(email.hasCategory(Intent.CATEGORY_APP_EMAIL));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutDialerOrEmailAppNothingIsOfferedAndUpGoesBack() {
        ActivityController<ForgotPasswordResetSuccessActivity> controller = launch();
        ForgotPasswordResetSuccessActivity activity = controller.get();
        TextView support = activity.findViewById(R.id.forgotPassword_need_assistance);
        assertEquals("Need assistance? Call 1-800-555-0199.", support.getText().toString());
        // With no dialer installed, the number is still shown but the line does not react to taps.
        assertFalse(support.hasOnClickListeners());
        assertEquals(View.GONE, activity.findViewById(R.id.forgotPassword_checkEmailButton).getVisibility());

        // recreated, the screen keeps its one fragment
        activity = controller.recreate().get();
        // After recreate only one fragment exists, so restoring the screen does not add its
        // fragment twice.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());

        // Up arrives as a menu item with android.R.id.home; it finishes the screen without
        // starting another activity.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
