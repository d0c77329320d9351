/*
 * Walks the verification code screen under Robolectric through the stub backend: the six digit
 * fields, wrong tries up to the stub's limit, a resend, the accepted code and Back. The main test
 * reaches the screen as a member would, setting up a phone number and building the activity from
 * the intent the setup screen started, so the extras are real. Codes are read back from
 * SignInService.SENT_CODES. The type helper fills the fields one character at a time, which
 * exercises the focus movement between them.
 */
package com.taldavo.android.member.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.taldavo.android.member.Host;
import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.authenticate.AuthInfo;
import com.taldavo.android.member.widget.FloatingLabelTextInput;
import com.taldavo.sdk.AWSDKAmWell;
import com.taldavo.stub.backend.SignInService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TwoFactorAuthenticationValidationActivityTest {
    private static final String VALIDATE = "/member/twoFactor/validate";
    /**
     * The digits of the number typed on the setup screen, which is the key under which the stub
     * records the code it sent.
     */
    private static final String PHONE = "6175550177";
    /**
     * Digit field ids in screen order; type fills them by index.
     */
    private static final int[] DIGITS = {R.id.code_digit1, R.id.code_digit2, R.id.code_digit3, R.id.code_digit4,
            R.id.code_digit5, R.id.code_digit6};
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = Host.start();
        SignInService.LAST_REQUESTS.clear();
    }

    /** A6, A7: typing moves between the digits; short, wrong and too many codes; resend; the right code signs in. */
    @Test
    public void theSentCodeSignsInAfterWrongTriesAndAResend() throws Exception {
        // the member sets up the phone, which opens this screen
        Activity setup = Robolectric.buildActivity(TwoFactorAuthenticationActivity.class,
                TwoFactorAuthenticationActivity.makeIntent(context, new Gson().fromJson(
                        Host.read("stubs/input/two-factor-setup.json"), AuthInfo.class), "1", false)).setup().get();
        ((FloatingLabelTextInput) setup.findViewById(R.id.two_auth_phone_number)).getEditText().setText("617-555-0177");
        setup.findViewById(R.id.send_code_button).performClick();
        Activity activity = Robolectric.buildActivity(TwoFactorAuthenticationValidationActivity.class,
                Host.waitForNextStarted(setup)).setup().get();
        assertTrue(text(activity, R.id.title_message_verification_code).contains("ending in 0177"));
        EditText[] digits = new EditText[6];
        for (int i = 0; i < 6; i++) {
            digits[i] = activity.findViewById(DIGITS[i]);
        }
        TextView error = activity.findViewById(R.id.error_verification_code);

        // Typing a digit moves focus to the next field, and clearing a field moves focus back one.
        digits[0].requestFocus();
        digits[0].setText("1");
        assertTrue(digits[1].hasFocus());
        digits[1].setText("2");
        assertTrue(digits[2].hasFocus());
        digits[1].setText("");
        assertTrue(digits[0].hasFocus());

        // With one digit of six entered, verify shows the error, empties the first field and posts
        // nothing to the validate path.
        activity.findViewById(R.id.verify_code_button).performClick();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("", digits[0].getText().toString());
        assertNull(SignInService.LAST_REQUESTS.get(VALIDATE));

        String code = SignInService.SENT_CODES.get(PHONE);
        // Picks a six-digit code that surely differs from the sent one: 000000, or 111111 when
        // 000000 is the code.
        String wrong = code.equals("000000") ? "111111" : "000000";
        // With a limit of 3, for example, tries 1 and 2 show the wrong-code text and try 3 shows
        // the max-retry text. Typing hides the error again before each click.
        for (int tries = 1; tries <= SignInService.MAX_TRIES; tries++) {
            type(digits, wrong);
            assertEquals(View.GONE, error.getVisibility());
            activity.findViewById(R.id.verify_code_button).performClick();
            Host.waitFor(() -> error.getVisibility() == View.VISIBLE);
            assertEquals(context.getString(tries < SignInService.MAX_TRIES ? R.string.verification_code_error_message
                    : R.string.max_retry_error_message), error.getText().toString());
        }

        // The resend is confirmed only by its log line; it neither closes the screen nor starts
        // another.
        activity.findViewById(R.id.resend_verification_code).performClick();
        Host.waitFor(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("Resend Code successful")));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).peekNextStartedActivity());
        // a wrong try after the resend shows the wrong-code text again
        type(digits, SignInService.SENT_CODES.get(PHONE).equals("000000") ? "111111" : "000000");
        // The code is read again after the resend. A wrong try now shows the wrong-code text
        // rather than the max-retry text, so the resend restarts the count.
        activity.findViewById(R.id.verify_code_button).performClick();
        Host.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.verification_code_error_message), error.getText().toString());

        // the switch is dragged on: no click
        ((Switch) activity.findViewById(R.id.remember_device_switch)).setChecked(true);
        // The right code starts the after-login screen and closes this one. The posted body
        // carries the switch state and the client key, and a trust device token is saved in
        // MyPrefsFile. The push token is registered later, hence the wait.
        type(digits, SignInService.SENT_CODES.get(PHONE));
        activity.findViewById(R.id.verify_code_button).performClick();
        Intent next = Host.waitForNextStarted(activity);
        assertEquals(AfterLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        JsonObject sent = SignInService.LAST_REQUESTS.get(VALIDATE);
        assertTrue(sent.get("rememberThisDevice").getAsBoolean());
        assertEquals("member-app-client-key", sent.get("sdkApiKey").getAsString());
        assertNotNull(context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE)
                .getString("twoFactorTrustDeviceToken", null));
        Host.waitFor(() -> Host.DEVICE_TOKEN.equals(SignInService.pushToken("member-1")));
    }

    /** A6: Back asks for login and closes the screen. */
    @Test
    public void backAsksForLoginAndCloses() throws Exception {
        // Here the intent is built directly from a minimal LOGIN authentication, since checking
        // Back needs no sent code.
        Activity activity = Robolectric.buildActivity(TwoFactorAuthenticationValidationActivity.class,
                TwoFactorAuthenticationValidationActivity.makeIntent(context, AWSDKAmWell.makeAuthenticationFromJson(
                        "{\"twoFactorAuthentication\": {\"requiredAction\": \"LOGIN\","
                                + " \"twoFactorAuthPhoneLastFourDigits\": \"0123\"}}"), false, "Login")).setup().get();
        // Back starts the login screen and finishes this one.
        activity.onBackPressed();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Focuses the first field, then sets one character per field and relies on each entry moving
     * focus forward. A code shorter than six fills only the leading fields. Idling the main looper
     * runs any posted work before the test clicks verify.
     */
    private static void type(EditText[] digits, String code) {
        digits[0].requestFocus();
        for (int i = 0; i < code.length(); i++) {
            digits[i].setText(code.substring(i, i + 1));
        }
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
