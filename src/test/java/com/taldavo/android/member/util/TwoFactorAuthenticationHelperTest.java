/*
 * Checks the two-factor dialogs under Robolectric. The first is the opt-in question: Yes opens the
 * optional setup screen with the support phone and the legal notice link, and No sends a setup
 * request with optOut true, then moves on to the after-login screen. The second is the custom
 * error dialog, which has one button and is not shown for a null or finishing activity. Dialogs
 * are found as DialogFragments by tag after the main looper runs. The backend's recorded requests
 * are cleared before each test.
 */
package com.taldavo.android.member.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.taldavo.android.member.Host;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.AfterLoginActivity;
import com.taldavo.android.member.activity.TwoFactorAuthenticationActivity;
import com.taldavo.android.member.entities.authenticate.TwoFactorAuthentication;
import com.taldavo.stub.backend.SignInService;
import com.taldavo.stub.backend.StubBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TwoFactorAuthenticationHelperTest {
    private Context context;
    private TwoFactorAuthentication optional;

    @Before
    public void setUp() throws Exception {
        context = Host.start();
        // Cleared so the opt-out check reads only this test's setup request.
        SignInService.LAST_REQUESTS.clear();
        // The optional two-factor configuration comes from a JSON resource and drives the opt-in
        // dialog.
        optional = new Gson().fromJson(Host.read("stubs/input/two-factor-optional.json"), TwoFactorAuthentication.class);
    }

    /** A4: the opt-in question; Yes starts optional setup, No opts out and signs in as a skip does. */
    @Test
    public void optInDialogYesStartsSetupAndNoSkips() throws Exception {
        // the sign-in screen that would ask has no features here: the two-factor screen hosts the question
        FragmentActivity host = Robolectric.buildActivity(TwoFactorAuthenticationActivity.class,
                TwoFactorAuthenticationActivity.makeIntent(context, optional, "1-800-555-0199", true,
                        StubBackend.url("/legalNotices"), false)).setup().get();
        // The same URL the host was started with; the setup screen must receive it unchanged.
        String legalNotices = StubBackend.url("/legalNotices");

        // The opt-in fragment is tagged with the setup title string.
        AlertDialog dialog = showOptIn(host, legalNotices);
        assertEquals(context.getString(R.string.two_factor_opt_in_dialog_text), message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's posted work so that the started activity is recorded.
        ShadowLooper.idleMainLooper();
        Intent setup = shadowOf(host).getNextStartedActivity();
        assertEquals(TwoFactorAuthenticationActivity.class.getName(), setup.getComponent().getClassName());
        // The started intent carries the optional flag, the support phone and the legal notice URL
        // passed to the dialog.
        assertTrue(setup.getBooleanExtra(TwoFactorAuthenticationActivity.IS_OPTIONAL, false));
        assertEquals("1-800-555-0199", setup.getStringExtra(TwoFactorAuthenticationActivity.CUSTOMER_SUPPORT_PHONE_NUMBER));
        assertEquals(legalNotices, setup.getStringExtra(TwoFactorAuthenticationActivity.LEGAL_NOTICE_URL));

        // A second opt-in dialog is shown for the No path; its negative button leads to the
        // after-login screen.
        showOptIn(host, legalNotices).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(AfterLoginActivity.class.getName(), Host.waitForNextStarted(host).getComponent().getClassName());
        // The No answer reached the setup endpoint with optOut set to true.
        assertTrue(SignInService.LAST_REQUESTS.get("/member/twoFactor/setup").get("optOut").getAsBoolean());
    }

    /** A8: a one-button error dialog with title and message; nothing for a null or finishing activity. */
    @Test
    public void errorDialogShowsTitleAndMessageWithOneButton() {
        FragmentActivity host = Robolectric.buildActivity(AfterLoginActivity.class).setup().get();
        // A null activity is ignored without an exception.
        TwoFactorAuthenticationHelper.showCustomErrorDialog(null, "Title", "Message");
        TwoFactorAuthenticationHelper.showCustomErrorDialog(host, "Title", "Message");
        // The error fragment uses the tag ErrorDialog.
        AlertDialog dialog = dialog(host, "ErrorDialog");
        assertEquals("Title", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Message", message(dialog));
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        // Only the positive button is visible.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        Activity finishing = Robolectric.buildActivity(AfterLoginActivity.class).setup().get();
        // The activity is finished before the call, so no fragment is added, even after the looper
        // runs.
        finishing.finish();
        TwoFactorAuthenticationHelper.showCustomErrorDialog(finishing, "Title", "Message");
        ShadowLooper.idleMainLooper();
        assertNull(((FragmentActivity) finishing).getSupportFragmentManager().findFragmentByTag("ErrorDialog"));
    }

    private AlertDialog showOptIn(FragmentActivity host, String legalNotices) {
        TwoFactorAuthenticationHelper.showTwoFactorAuthenticationDialog(host, optional, legalNotices, false);
        return dialog(host, context.getString(R.string.title_activity_setup_two_auth));
    }

    /**
     * Idles the main looper first so a committed fragment transaction has run; otherwise the tag
     * lookup would find nothing.
     */
    private static AlertDialog dialog(FragmentActivity host, String tag) {
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
