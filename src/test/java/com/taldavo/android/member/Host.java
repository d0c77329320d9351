package com.taldavo.android.member;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.gson.Gson;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.installations.InstallationConfiguration;
import com.taldavo.android.member.util.Utils;
import com.taldavo.stub.backend.StubBackend;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * The host's part for tests: the stand-in backend, and what sign-in and the splash screen leave (the account
 * key, the installation's configuration, the device token).
 */
public final class Host {
    public static final String DEVICE_TOKEN = "device-token-1";

    private Host() {
    }

    public static Context start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StubBackend.start(Utils.getOnlineCareBaseUrl(context));
        MemberAppData appData = MemberAppData.getInstance();
        appData.setAccountKey("member-1");
        appData.setDeviceToken(DEVICE_TOKEN);
        appData.setInstallationConfiguration(new Gson().fromJson(read("stubs/input/installation.json"),
                InstallationConfiguration.class));
        return context;
    }

    /** A sample input file, with ${base} standing for the base-URL setting. */
    public static String read(String file) throws Exception {
        return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)
                .replace("${base}", StubBackend.url(""));
    }

    /** Waits for the next activity started, and takes it. */
    public static Intent waitForNextStarted(Activity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds (requests run on background threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** Installs an app on the device with one activity answering the filter (as a default activity). */
    public static void installApp(Context context, String packageName, IntentFilter filter) throws Exception {
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** The device's dialer and email app, which the password-reset screen offers. */
    public static void installDialerAndEmailApp(Context context) throws Exception {
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addDataScheme("tel");
        installApp(context, "com.example.dialer", dial);
        IntentFilter email = new IntentFilter(Intent.ACTION_MAIN);
        email.addCategory(Intent.CATEGORY_APP_EMAIL);
        installApp(context, "com.example.email", email);
    }
}
