/*
 * Checks that the log helper writes each level to logcat under the given tag and appends the
 * throwable's stack trace to the message. Under Robolectric's default build it sends nothing to
 * the crash reporter. Once the build's device and product name a real device, it copies each line
 * there as well and records the throwable separately.
 */
package com.taldavo.android.member.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    @Test
    public void writesEachLevelWithStackTraces() {
        // Cleared so the emptiness check below sees only this test's calls.
        FirebaseCrashlytics.getInstance().lines.clear();
        LogUtil.v("Tag", "v");
        LogUtil.d("Tag", "d");
        LogUtil.i("Tag", "i");
        LogUtil.w("Tag", "w");
        LogUtil.e("Tag", "e", new IllegalStateException("boom"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Tag");
        assertEquals(Arrays.asList(Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR),
                logs.stream().map(item -> item.type).collect(java.util.stream.Collectors.toList()));
        assertEquals("w", logs.get(3).msg);
        // The error message is followed by a newline and the throwable's stack trace.
        assertTrue(logs.get(4).msg.startsWith("e\njava.lang.IllegalStateException: boom\n\tat "));
        // under Robolectric nothing goes to the crash reporter
        assertTrue(FirebaseCrashlytics.getInstance().lines.isEmpty());
    }

    @Test
    public void onADeviceEachLineAlsoGoesToTheCrashReporter() {
        // Setting the device and product away from Robolectric's defaults makes the helper treat
        // this as a real device.
        ShadowBuild.setDevice("pixel");
        ShadowBuild.setProduct("pixel");
        FirebaseCrashlytics.getInstance().lines.clear();
        FirebaseCrashlytics.getInstance().errors.clear();
        Exception error = new RuntimeException("lost");
        LogUtil.i("Net", "connected");
        LogUtil.w("Net", "retrying", error);
        // Each line goes to the reporter as level letter, slash, tag, colon and message, without
        // the throwable, which is recorded in the errors list instead.
        assertEquals(Arrays.asList("I/Net:connected", "W/Net:retrying"), FirebaseCrashlytics.getInstance().lines);
        assertEquals(Arrays.asList(error), FirebaseCrashlytics.getInstance().errors);
        assertEquals("connected", ShadowLog.getLogsForTag("Net").get(0).msg);
    }
}
