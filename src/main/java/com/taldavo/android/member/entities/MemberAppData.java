/*
 * App-wide store of session and device data, held in one instance that is created when the class
 * loads. The event trackers are built once with that instance. The device, token, enrollment,
 * language, account and installation values stay null until a caller sets them. The responder
 * fragments read the account key and device token from here when they build their requests.
 */
package com.taldavo.android.member.entities;

import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.tracking.EventTrackerCollection;
import com.taldavo.android.member.tracking.OptimizelyTracker;

/**
 * The central access to all application level data: one instance for the whole app.
 */
public class MemberAppData {
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final MemberAppData INSTANCE = new MemberAppData();

    private final EventTrackerCollection eventTrackerCollection = new EventTrackerCollection();

    private final OptimizelyTracker optimizely = new OptimizelyTracker();

    private String deviceId;

    /**
     * Sent with the account-info and push-token requests.
     */
    private String deviceToken;

    private String enrollmentStatus;

    private String languageKey;

    /**
     * The push-token request reads the account from here.
     */
    private String accountKey;

    /**
     * Null until a caller stores the configuration.
     */
    private InstallationConfiguration installationConfiguration;

    public static MemberAppData getInstance() {
        return INSTANCE;
    }

    public EventTrackerCollection getEventTrackerCollection() {
        return eventTrackerCollection;
    }

    public OptimizelyTracker getOptimizely() {
        return optimizely;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getEnrollmentStatus() {
        return enrollmentStatus;
    }

    public void setEnrollmentStatus(String enrollmentStatus) {
        this.enrollmentStatus = enrollmentStatus;
    }

    public String getLanguageKey() {
        return languageKey;
    }

    public void setLanguageKey(String languageKey) {
        this.languageKey = languageKey;
    }

    public String getAccountKey() {
        return accountKey;
    }

    public void setAccountKey(String accountKey) {
        this.accountKey = accountKey;
    }

    public InstallationConfiguration getInstallationConfiguration() {
        return installationConfiguration;
    }

    public void setInstallationConfiguration(InstallationConfiguration installationConfiguration) {
        this.installationConfiguration = installationConfiguration;
    }
}
