/*
 * Checks the application's startup work and the device values it keeps in preferences. The first
 * test reads Robolectric's captured log for an initialization message from each tracker, expects
 * an SDK handle, and checks that the in-app message manager is subscribed and follows the current
 * activity everywhere except the splash screen. The second test round-trips enrollment status,
 * device token, language key and device id through the MyPrefsFile preferences and the shared
 * MemberAppData instance. The in-memory value is cleared before each load, so the loaded value can
 * only come from storage.
 */
package com.taldavo.android.member.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.appboy.ui.inappmessage.AppboyInAppMessageManager;
import com.taldavo.android.member.activity.SplashActivity;
import com.taldavo.android.member.activity.setup.UpdatedTermsOfUseActivity;
import com.taldavo.android.member.entities.MemberAppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /** A9: the host creates the app: trackers, the SDK instance, in-app messages and their blacklist. */
    @Test
    public void startSetsUpTrackersSdkAndInAppMessages() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Logs are matched by message prefix and grouped by tag, so extra tags or repeated lines
        // do not fail the check; only missing tags do.
        assertTrue(ShadowLog.getLogs().stream().filter(log -> log.msg.startsWith("initializeTracking"))
                .map(log -> log.tag).collect(Collectors.toSet()).containsAll(Arrays.asList("AdWordsTracker",
                        "AppBoyTracker", "FacebookTracker", "GoogleAnalyticsTracker", "OptimizelyTracker",
                        "BranchTracker", "TuneTracker")));
        assertNotNull(app.getAWSDK());

        AppboyInAppMessageManager messages = AppboyInAppMessageManager.getInstance();
        assertTrue(messages.isSubscribed());
        // The splash activity does not become the manager's activity, while the terms screen does
        // once it is set up, which shows the splash screen is excluded from in-app messages.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotSame(splash, messages.getActivity());
        Activity terms = Robolectric.buildActivity(UpdatedTermsOfUseActivity.class).setup().get();
        assertSame(terms, messages.getActivity());
    }

    /** A9: device token, enrollment status (default "N"), language key and device id in "MyPrefsFile". */
    @Test
    public void deviceValuesSaveAndLoadThroughPreferences() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        MemberAppData appData = MemberAppData.getInstance();
        SharedPreferences prefs = app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);

        // With nothing saved the status loads as N. Saving Y and clearing the in-memory value then
        // shows that the next load reads storage.
        app.setEnrollmentStatus();
        assertEquals("N", appData.getEnrollmentStatus());
        app.saveEnrollmentStatus("Y");
        appData.setEnrollmentStatus(null);
        app.setEnrollmentStatus();
        assertEquals("Y", appData.getEnrollmentStatus());

        app.saveDeviceToken("token-1");
        appData.setDeviceToken(null);
        app.setDeviceToken();
        assertEquals("token-1", appData.getDeviceToken());

        // One save call updates both the in-memory key and the language_key preference.
        app.saveLanguageKey("es");
        assertEquals("es", appData.getLanguageKey());
        assertEquals("es", prefs.getString("language_key", null));

        // With no stored my_device_id the id loads as an empty string rather than null.
        // removeDeviceId sets it to null in memory and deletes the preference.
        app.setDeviceId();
        assertEquals("", appData.getDeviceId());
        prefs.edit().putString("my_device_id", "device-1").commit();
        app.setDeviceId();
        assertEquals("device-1", appData.getDeviceId());
        app.removeDeviceId();
        assertNull(appData.getDeviceId());
        assertFalse(prefs.contains("my_device_id"));
    }
}
