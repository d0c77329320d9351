/*
 * Stand-in for the in-app messaging SDK's (Appboy/Braze) activity lifecycle listener: while an activity
 * that is not on the blacklist is resumed, the in-app message manager is registered with it.
 */
package com.appboy;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.appboy.ui.inappmessage.AppboyInAppMessageManager;

import java.util.HashSet;
import java.util.Set;

public class AppboyLifecycleCallbackListener implements Application.ActivityLifecycleCallbacks {
    private final Set<Class> inAppMessagingRegistrationBlacklist;

    public AppboyLifecycleCallbackListener(Set<Class> inAppMessagingRegistrationBlacklist) {
        this.inAppMessagingRegistrationBlacklist = new HashSet<>(inAppMessagingRegistrationBlacklist);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!inAppMessagingRegistrationBlacklist.contains(activity.getClass())) {
            AppboyInAppMessageManager.getInstance().registerInAppMessageManager(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (!inAppMessagingRegistrationBlacklist.contains(activity.getClass())) {
            AppboyInAppMessageManager.getInstance().unregisterInAppMessageManager(activity);
        }
    }

    /**
     * Unlike the SDK, does not subscribe the message manager to events here.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    /**
     * Unlike the SDK, opens no session here, nor closes one on stop.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
