/*
 * Provides v, d, i, w and e methods in two overloads, and each one passes its priority to one of
 * two private log methods. The plain overload sends a line of the form letter/tag:msg to
 * Crashlytics, with the letter taken from getPriorityDisplay. The overload with a Throwable also
 * records the exception and appends its stack trace to the logcat text. Robolectric detection
 * keeps Firebase calls out of unit tests, while logcat output is still written.
 */
package com.taldavo.android.member.util;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Writes each message to logcat and, outside Robolectric tests, also hands a formatted copy to Crashlytics.
 */
public class LogUtil {
  public static void v(String tag, String msg) {
    log(Log.VERBOSE, tag, msg);
  }

  public static void d(String tag, String msg) {
    log(Log.DEBUG, tag, msg);
  }

  public static void i(String tag, String msg) {
    log(Log.INFO, tag, msg);
  }

  public static void w(String tag, String msg) {
    log(Log.WARN, tag, msg);
  }

  public static void e(String tag, String msg) {
    log(Log.ERROR, tag, msg);
  }

  private static void log(int priority, String tag, String msg) {
    if (!isRobolectricTest()) {
      FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
      // For example, a WARN call with tag Auth and message timeout sends W/Auth:timeout to
      // Crashlytics, while logcat gets the raw message under its own tag and priority.
      crashlytics.log(getPriorityDisplay(priority) + "/" + tag + ":" + msg);
    }
    Log.println(priority, tag, msg);
  }

  private static void analyticsLog(Context context, int priority, String tag, String msg) {
    if (!isRobolectricTest()) {
      FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
      Bundle selectContentBundle = new Bundle();
      selectContentBundle.putString(FirebaseAnalytics.Param.ITEM_ID, getPriorityDisplay(priority) + "/" + tag);
      selectContentBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, msg);
      selectContentBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
      analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, selectContentBundle);
    }
    Log.println(priority, tag, msg);
  }

  public static void d(String tag, String msg, Throwable throwable) {
    log(Log.DEBUG, tag, msg, throwable);
  }

  public static void i(String tag, String msg, Throwable throwable) {
    log(Log.INFO, tag, msg, throwable);
  }

  public static void v(String tag, String msg, Throwable throwable) {
    log(Log.VERBOSE, tag, msg, throwable);
  }

  public static void w(String tag, String msg, Throwable throwable) {
    log(Log.WARN, tag, msg, throwable);
  }

  public static void e(String tag, String msg, Throwable throwable) {
    log(Log.ERROR, tag, msg, throwable);
  }

  private static void log(int priority, String tag, String msg, Throwable throwable) {
    if (!isRobolectricTest()) {
      FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
      crashlytics.log(getPriorityDisplay(priority) + "/" + tag + ":" + msg);
      // Besides the text line, the throwable itself is reported, so its stack trace reaches
      // Crashlytics too.
      crashlytics.recordException(throwable);
    }
    // Log.getStackTraceString returns an empty string for a null throwable, so logcat then gets
    // just the message followed by a newline.
    Log.println(priority, tag, msg + "\n" + Log.getStackTraceString(throwable));
  }

  private static boolean isRobolectricTest() {
    // The null checks guard the equals calls, and both DEVICE and PRODUCT must equal robolectric
    // before Firebase is skipped.
    return Build.DEVICE != null && Build.PRODUCT != null && Build.DEVICE.equals("robolectric") && Build.PRODUCT.equals("robolectric");
  }

  /**
   * Maps the Log priority constants to the single letters logcat itself prints; ASSERT or any
   * unknown value becomes a question mark.
   */
  private static String getPriorityDisplay(int priority) {
    String display;
    switch (priority) {
      case Log.VERBOSE:
        display = "V";
        break;

      case Log.DEBUG:
        display = "D";
        break;

      case Log.INFO:
        display = "I";
        break;

      case Log.WARN:
        display = "W";
        break;

      case Log.ERROR:
        display = "E";
        break;

      default:
        display = "?";
        break;
    }

    return display;
  }
}
