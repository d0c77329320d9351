/*
 * Drives the two-factor setup and login screen under Robolectric against the stub sign-in backend
 * that Host.start() brings up. The tests check what each panel shows, what it posts and which
 * screen it opens next. Each test launches the activity from makeIntent with a JSON fixture and
 * acts on its views or its toolbar Skip item. It then reads the request bodies the stub recorded
 * in SignInService.LAST_REQUESTS, keyed by path. Server answers arrive after a click returns, so
 * the tests wait through Host helpers, and the skip helpers idle the main looper so the options
 * menu exists before it is read.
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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.taldavo.android.member.Host;
import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.settings.ChangeLocationActivity;
import com.taldavo.android.member.activity.setup.UpdatedTermsOfUseActivity;
import com.taldavo.android.member.entities.authenticate.AuthInfo;
import com.taldavo.android.member.entities.authenticate.TwoFactorAuthentication;
import com.taldavo.android.member.util.Utils;
import com.taldavo.android.member.widget.FloatingLabelTextInput;
import com.taldavo.stub.backend.SignInService;
import com.taldavo.stub.backend.StubBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class TwoFactorAuthenticationActivityTest {
    /**
     * Path under which the stub keys the setup request; both the phone test and the skip test read
     * the latest body sent here.
     */
    private static final String SETUP = "/member/twoFactor/setup";
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Host.start() returns the application context. The recorded requests are cleared next so
        // a test sees only bodies its own clicks produced, not those left by an earlier test.
        context = Host.start();
        SignInService.LAST_REQUESTS.clear();
    }

    /**
     * Parses a JSON fixture read through Host into the AuthInfo that makeIntent takes. Each call
     * builds a new instance, so a test can set flags on it without affecting another test.
     */
    private static AuthInfo authInfo(String file) throws Exception {
        return new Gson().fromJson(Host.read(file), AuthInfo.class);
    }

    /**
     * setup() runs the activity through create, start and resume, so its panels and views are laid
     * out before the test reads them.
     */
    private static Activity launch(Intent intent) {
        return Robolectric.buildActivity(TwoFactorAuthenticationActivity.class, intent).setup().get();
    }

    /**
     * For screens started with a request code: waits until the activity has started another one,
     * then reads the intent and request code from the shadow's for-result record.
     */
    private static ShadowActivity.IntentForResult waitForNextStartedForResult(Activity activity) throws InterruptedException {
        Host.waitForNextStarted(activity);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** A1: the phone panel; an invalid number marks the field and sends nothing; a valid one opens validation. */
    @Test
    public void setupPostsAValidPhoneNumberAndOpensTheValidationScreen() throws Exception {
        // The setup fixture selects the full phone panel; the fourth argument, false, also leaves
        // the toolbar without Skip, as the skipping test checks.
        Activity activity = launch(TwoFactorAuthenticationActivity.makeIntent(context,
                authInfo("stubs/input/two-factor-setup.json"), "1-800-555-0199", false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.full_auth_setup).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.partial_auth_setup).getVisibility());
        EditText phone = ((FloatingLabelTextInput) activity.findViewById(R.id.two_auth_phone_number)).getEditText();
        View send = activity.findViewById(R.id.send_code_button);

        // Five digits fail the local check. The field gets an error and no responder fragment is
        // added, which shows that no request went out.
        phone.setText("555-01");
        send.performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(phone.getError());
        assertNull(((TwoFactorAuthenticationActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("TwoFactorAuthenticationResponderFragment"));

        // valid here, but the server refuses it (a toll-free number takes no text messages)
        phone.setError(null);
        phone.setText("(800) 555-0199");
        send.performClick();
        // Clearing the old error just above is what lets this wait detect the server's refusal; a
        // leftover error would end the wait at once.
        Host.waitFor(() -> phone.getError() != null);
        // The posted body holds only the digits, so the parentheses, space and dash are stripped
        // first. After the refusal, no next screen starts.
        assertEquals("8005550199", SignInService.LAST_REQUESTS.get(SETUP).get("phoneNumber").getAsString());
        assertNull(shadowOf(activity).peekNextStartedActivity());

        phone.setText("(617) 555-0142");
        send.performClick();
        // A number the stub accepts starts the validation screen and hands it the same ten digits.
        Intent next = Host.waitForNextStarted(activity);
        assertEquals(TwoFactorAuthenticationValidationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6175550142", next.getStringExtra("twoFactorAuthPhoneNumber"));
        // Besides the number, the setup body carries optOut false, the client key, the device
        // token Host registered and the device name. The stub then records a code sent to those
        // digits.
        JsonObject sent = SignInService.LAST_REQUESTS.get(SETUP);
        assertEquals("6175550142", sent.get("phoneNumber").getAsString());
        assertFalse(sent.get("optOut").getAsBoolean());
        assertEquals("member-app-client-key", sent.get("sdkApiKey").getAsString());
        assertEquals(Host.DEVICE_TOKEN, sent.get("deviceToken").getAsString());
        assertEquals(Utils.getDeviceName(), sent.get("deviceName").getAsString());
        assertNotNull(SignInService.SENT_CODES.get("6175550142"));
    }

    /** A2, A5: the login panel sends a code and opens validation; its privacy policy button opens the notice. */
    @Test
    public void loginChallengeSendsACodeAndOpensTheValidationScreen() throws Exception {
        // The login fixture hides the full panel. The partial panel's message names the last four
        // digits from the fixture and ends with the phone number passed to makeIntent.
        Activity activity = launch(TwoFactorAuthenticationActivity.makeIntent(context,
                authInfo("stubs/input/two-factor-login.json"), "1-800-555-0199", false));
        assertEquals(View.GONE, activity.findViewById(R.id.full_auth_setup).getVisibility());
        String message = ((TextView) activity.findViewById(R.id.title_message_partial_setup)).getText().toString();
        assertTrue(message, message.contains("ending in 0123") && message.endsWith("1-800-555-0199."));

        // The privacy button sits inside the partial panel's disclaimer and starts the notice
        // directly, so the next started activity is read without waiting.
        activity.findViewById(R.id.content_disclaimer_partial_auth).findViewById(R.id.privacy_policy).performClick();
        Intent legal = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberLegalEntityActivity.class.getName(), legal.getComponent().getClassName());
        assertEquals("PrivacyPolicy", legal.getStringExtra("legalNoticeType"));

        // Sending from this panel posts to the login path rather than SETUP, and it tags the
        // validation screen with the Login user type.
        activity.findViewById(R.id.send_code_button_partial_auth).performClick();
        Intent next = Host.waitForNextStarted(activity);
        assertEquals(TwoFactorAuthenticationValidationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Login", next.getStringExtra("userType"));
        assertNotNull(SignInService.LAST_REQUESTS.get("/member/twoFactor/login"));
    }

    /** A3: Skip (optional setup only) opts out, then account info and push token, then the after-login screen. */
    @Test
    public void skippingOptionalSetupOptsOutAndSignsIn() throws Exception {
        // Launched with false as the fourth argument, the screen offers no Skip item.
        Activity required = launch(TwoFactorAuthenticationActivity.makeIntent(context,
                authInfo("stubs/input/two-factor-setup.json"), "1-800-555-0199", false));
        assertNull(skipItem(required));

        // The optional fixture is a TwoFactorAuthentication rather than an AuthInfo. It goes
        // through the longer makeIntent overload, which also takes the stub's legal notices URL.
        TwoFactorAuthentication optional = new Gson().fromJson(Host.read("stubs/input/two-factor-optional.json"),
                TwoFactorAuthentication.class);
        Activity activity = launch(TwoFactorAuthenticationActivity.makeIntent(context, optional, "1-800-555-0199",
                true, StubBackend.url("/legalNotices"), false));
        // a number the service refuses, then Skip: sign-in goes on as a skip
        EditText phone = ((FloatingLabelTextInput) activity.findViewById(R.id.two_auth_phone_number)).getEditText();
        phone.setText("(800) 555-0199");
        activity.findViewById(R.id.send_code_button).performClick();
        // The refusal keeps the screen in place, so Skip is exercised from an error state.
        Host.waitFor(() -> phone.getError() != null);
        skip(activity);
        Intent next = Host.waitForNextStarted(activity);
        assertEquals(AfterLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // LAST_REQUESTS holds one body per path, and the one read here is the skip's: optOut is
        // true and there is no phone number. It has replaced the refused attempt's body, which had
        // one.
        JsonObject sent = SignInService.LAST_REQUESTS.get(SETUP);
        assertTrue(sent.get("optOut").getAsBoolean());
        assertFalse(sent.has("phoneNumber"));
        // The push token for the stub's member is registered after the after-login screen starts
        // and lands later, hence the wait.
        Host.waitFor(() -> Host.DEVICE_TOKEN.equals(SignInService.pushToken("member-1")));
    }

    /** A3: missing residency (102) and updated terms (103) come first; leaving them other than OK ends sign-in. */
    @Test
    public void skippingFirstAsksForResidencyOrUpdatedTerms() throws Exception {
        // Each case sets one flag on a fresh setup fixture and passes true as the fourth argument
        // so that Skip is offered.
        AuthInfo missingResidency = authInfo("stubs/input/two-factor-setup.json");
        missingResidency.setMissingLegalResidency(true);
        Activity activity = launch(TwoFactorAuthenticationActivity.makeIntent(context, missingResidency, "1", true));
        skip(activity);
        ShadowActivity.IntentForResult location = waitForNextStartedForResult(activity);
        // Missing residency is asked for before sign-in: Skip starts the location screen with
        // request code 102, and cancelling it finishes this screen.
        assertEquals(102, location.requestCode);
        assertEquals(ChangeLocationActivity.class.getName(), location.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(location.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());

        // With updated terms, the request code is 103. Answering OK lets sign-in continue to the
        // after-login screen.
        AuthInfo updatedTerms = authInfo("stubs/input/two-factor-setup.json");
        updatedTerms.setUpdatedDisclaimer(true);
        Activity second = launch(TwoFactorAuthenticationActivity.makeIntent(context, updatedTerms, "1", true));
        skip(second);
        ShadowActivity.IntentForResult terms = waitForNextStartedForResult(second);
        assertEquals(103, terms.requestCode);
        assertEquals(UpdatedTermsOfUseActivity.class.getName(), terms.intent.getComponent().getClassName());
        shadowOf(second).receiveResult(terms.intent, Activity.RESULT_OK, null);
        assertEquals(AfterLoginActivity.class.getName(), Host.waitForNextStarted(second).getComponent().getClassName());
    }

    /** A5: each panel's buttons open the notice; an answer that doesn't parse shows an error. */
    @Test
    public void termsOfUseShowsTheNoticeAndAnUnreadableAnswerAnError() throws Exception {
        Activity activity = launch(TwoFactorAuthenticationActivity.makeIntent(context,
                authInfo("stubs/input/two-factor-setup.json"), "1", false));
        // The terms button in the full panel's disclaimer starts the notice. That intent is built
        // into a real notice activity so its fetch from the stub can be checked.
        activity.findViewById(R.id.content_disclaimer_full_auth).findViewById(R.id.terms_of_use).performClick();
        Activity notice = Robolectric.buildActivity(MemberLegalEntityActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView title = notice.findViewById(R.id.legal_notice_title);
        // The title is filled only once the notice arrives, so an empty title means it is still
        // loading.
        Host.waitFor(() -> title.getText().length() > 0);
        assertEquals("Terms of Use", title.getText().toString());
        assertTrue(((TextView) notice.findViewById(R.id.legal_notice_text)).getText().toString().contains("agree"));

        // Port 0 lets the system pick a free port. This server answers every path with 200 and an
        // empty body, which the notice screen fails to parse.
        HttpServer empty = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        empty.createContext("/", exchange -> StubBackend.reply(exchange, 200, ""));
        empty.start();
        try {
            String endpoint = "http://localhost:" + empty.getAddress().getPort() + "/notices";
            MemberLegalEntityActivity broken = Robolectric.buildActivity(MemberLegalEntityActivity.class,
                    MemberLegalEntityActivity.makeIntent(context, endpoint, "TermsOfUse", true)).setup().get();
            // The error appears as a dialog fragment tagged ErrorDialog, and its message view
            // holds the notice error text.
            Host.waitFor(() -> broken.getSupportFragmentManager().findFragmentByTag("ErrorDialog") != null);
            AlertDialog dialog = (AlertDialog) ((DialogFragment) broken.getSupportFragmentManager()
                    .findFragmentByTag("ErrorDialog")).getDialog();
            assertEquals(context.getString(R.string.legal_notice_error_message),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        } finally {
            // Stopped in finally with no delay, so the port is freed even when an assertion fails.
            empty.stop(0);
        }
    }

    /**
     * Idles the main looper so the options menu is built, then looks up Skip in the support
     * toolbar. Returns null when the screen did not add it.
     */
    private static android.view.MenuItem skipItem(Activity activity) {
        ShadowLooper.idleMainLooper();
        Toolbar toolbar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        return toolbar.getMenu().findItem(R.id.action_skip);
    }

    /**
     * Asserts that Skip is present, then triggers it through performIdentifierAction, which runs
     * the item's action as a menu selection would.
     */
    private static void skip(Activity activity) {
        assertNotNull(skipItem(activity));
        ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu()
                .performIdentifierAction(R.id.action_skip, 0);
    }
}
