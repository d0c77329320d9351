/*
 * Acts as the application entry point: it sets up process-wide services once in onCreate and
 * offers helpers that mirror a few persisted values into the MemberAppData singleton. init
 * registers event trackers on the shared tracker collection and initializes them. It then creates
 * the AWSDK instance, wires the Appboy in-app message manager, and registers a lifecycle listener
 * that keeps in-app messages off a fixed set of activities. The save and remove methods write to
 * the private "MyPrefsFile" preferences and update MemberAppData together, while the argument-less
 * set methods reload MemberAppData from those preferences. The class also holds a static Handler
 * and a notification-suppression flag that callers set.
 */
package com.taldavo.android.member.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.multidex.MultiDex;

import com.taldavo.android.member.activity.AfterLoginActivity;
import com.taldavo.android.member.activity.LoginActivity;
import com.taldavo.android.member.activity.SplashActivity;
import com.taldavo.android.member.activity.StartActivity;
import com.taldavo.android.member.activity.appointments.CheckForAppointmentActivity;
import com.taldavo.android.member.activity.consumerHome.ConsumerHomeActivity;
import com.taldavo.android.member.activity.providers.ShowPracticeProvidersActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.tracking.AdWordsTracker;
import com.taldavo.android.member.tracking.AppBoyTracker;
import com.taldavo.android.member.tracking.BranchTracker;
import com.taldavo.android.member.tracking.BrazeInAppMessageManager;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.tracking.FacebookTracker;
import com.taldavo.android.member.tracking.GoogleAnalyticsTracker;
import com.taldavo.android.member.tracking.TuneTracker;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.sdk.AWSDK;
import com.taldavo.sdk.AWSDKFactory;
import com.taldavo.sdk.exception.AWSDKInstantiationException;
import com.appboy.AppboyLifecycleCallbackListener;
import com.appboy.ui.inappmessage.AppboyInAppMessageManager;

import java.util.HashSet;
import java.util.Set;

public class MyApplication extends Application {
    private static String TAG = "MyApplication";

    /**
     * These are integer message codes exposed as public constants. The values are not contiguous,
     * so a new code must be checked against every listed value to stay unique.
     */
    public static final int MSG_BOX = 1001;
    public static final int CALL_RECEIVED = 1002;
    public static final int GET_ENGAGEMENT_STATUS = 1003;
    public static final int CONNECTED = 1004;
    public static final int END_ENGAGEMENT = 1005;
    public static final int JOIN_CONFERENCE = 1007;
    public static final int CONFERENCE_ERROR = 1010;
    public static final int REFRESH_VIDYO = 1013;
    public static final int CONFIRM_CANCEL = 1017;
    public static final int CONFIRM_END = 1018;
    public static final int UPDATE_VIDEO_METRICS = 1019;
    public static final int PICTURE_SAVED = 1020;
    public static final int PICTURE_PREVIEW = 1021;
    public static final int NETWORK_INTERFACE_CHANGED = 1022;
    public static final int GET_WAITING_ROOM_STATUS = 1028;

    /**
     * The field is static, so the Handler passed to setHandler is shared across the whole process
     * and replaced by each later call. Nothing here clears it.
     */
    static Handler handler;
    /**
     * Stays false until setSuppressNotifications changes it. Only its getter and setter touch it.
     */
    private boolean suppressNotifications = false;
    
    /**
     * Stays null if AWSDKFactory throws during init, so callers of getAWSDK can receive null.
     */
    private AWSDK awsdk = null;

    /**
     * Set Appboy in-app message blacklist so that in-app messages don't display on these activities
     */
    private void setBrazeInAppMessageBlacklist() {
        // The listener is given these classes and skips in-app message display for them, while
        // every other activity remains eligible.
        Set<Class> inAppMessageBlackList = new HashSet<>();
        inAppMessageBlackList.add(SplashActivity.class);
        inAppMessageBlackList.add(AfterLoginActivity.class);
        inAppMessageBlackList.add(ConsumerHomeActivity.class);
        inAppMessageBlackList.add(ShowPracticeProvidersActivity.class);
        inAppMessageBlackList.add(CheckForAppointmentActivity.class);
        inAppMessageBlackList.add(StartActivity.class);
        inAppMessageBlackList.add(LoginActivity.class);
        // This is registered last in init, after the message manager has its custom listener.
        this.registerActivityLifecycleCallbacks(new AppboyLifecycleCallbackListener(inAppMessageBlackList));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so that classes in secondary dex files can
        // be loaded by the time init runs on older platform versions.
        MultiDex.install(this);
    }

    public AWSDK getAWSDK() {
        return awsdk;
    }
    
    protected void init() {
        // This is the central access to all application level data
        MemberAppData appData = MemberAppData.getInstance();

        // All trackers are added before initializeTracking(this), so each one takes part in
        // initialization. One of them comes from MemberAppData itself rather than being created
        // here.
        EventTrackerCollection eventTrackers = appData.getEventTrackerCollection();
        eventTrackers.addEventTracker(new AdWordsTracker());
        eventTrackers.addEventTracker(new AppBoyTracker());
        eventTrackers.addEventTracker(new FacebookTracker());
        eventTrackers.addEventTracker(new GoogleAnalyticsTracker());
        eventTrackers.addEventTracker(appData.getOptimizely());
        eventTrackers.addEventTracker(new BranchTracker());
        eventTrackers.addEventTracker(new TuneTracker());
        eventTrackers.initializeTracking(this);

        try {
            // A failure is logged and swallowed, so application start continues without the SDK.
            awsdk = AWSDKFactory.getAWSDK(getApplicationContext());
        } catch (AWSDKInstantiationException e) {
            LogUtil.e(TAG, "Unable to instantiate AWSDK instance", e);
        }

        // Ensure the app's inApp message manager is subscribed to in-app message triggers
        AppboyInAppMessageManager.getInstance().ensureSubscribedToInAppMessageEvents(this);
        // The custom listener is the BrazeInAppMessageManager singleton, so a single instance
        // handles message events for all activities.
        AppboyInAppMessageManager.getInstance().setCustomInAppMessageManagerListener(BrazeInAppMessageManager.getInstance());

        setBrazeInAppMessageBlacklist();
    }

    public boolean isSuppressNotifications() {
        return suppressNotifications;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // init runs once per process, after the base Application setup has finished.
        init();
    }

    public void removeDeviceId() {
        SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("my_device_id");
        // commit() writes synchronously and blocks the calling thread until the write finishes.
        // The in-memory copy is updated only after that.
        editor.commit();
        MemberAppData appData = MemberAppData.getInstance();
        // Example: after this call the stored key is gone, so a later setDeviceId reloads the
        // empty-string default, not null.
        appData.setDeviceId(null);
    }

    public void saveDeviceToken(String deviceToken) {
        SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("my_device_token", deviceToken);
        editor.commit();
        MemberAppData appData = MemberAppData.getInstance();
        appData.setDeviceToken(deviceToken);
    }

    public void saveEnrollmentStatus(String enrollmentStatus) {
        SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("my_enrollment_status", enrollmentStatus);
        editor.commit();
        MemberAppData appData = MemberAppData.getInstance();
        appData.setEnrollmentStatus(enrollmentStatus);
    }

    public void saveLanguageKey(String languageKey) {
        SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("language_key", languageKey);
        editor.commit();
        MemberAppData appData = MemberAppData.getInstance();
        appData.setLanguageKey(languageKey);
    }

    /**
     * Loads the stored id into MemberAppData and uses an empty string when none was saved. Nothing
     * is written back to preferences.
     */
    public void setDeviceId() {
        SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        String deviceId = prefs.getString("my_device_id", "");
        MemberAppData appData = MemberAppData.getInstance();
        appData.setDeviceId(deviceId);
    }

    /**
     * Loads the stored token into MemberAppData and uses an empty string when no token was saved.
     */
    public void setDeviceToken() {
        SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        String token = prefs.getString("my_device_token", "");
        MemberAppData appData = MemberAppData.getInstance();
        appData.setDeviceToken(token);
    }

    /**
     * Defaults to "N" when no enrollment status has been saved.
     */
    public void setEnrollmentStatus() {
        SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        String enrollmentStatus = prefs.getString("my_enrollment_status", "N");
        MemberAppData appData = MemberAppData.getInstance();
        appData.setEnrollmentStatus(enrollmentStatus);
    }

    /**
     * Sets the static field through an instance method, so the change is seen by every caller in
     * the process.
     */
    public void setHandler(Handler handler) {
        MyApplication.handler = handler;
    }


    public void setSuppressNotifications(boolean suppressNotifications) {
        this.suppressNotifications = suppressNotifications;
    }


}
