package com.taldavo.android.member.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.taldavo.android.member.R;

import java.util.Locale;

/**
 * Helpers shared by the member app's screens.
 */
public class Utils {
    private static final String PREFS_NAME = "MyPrefsFile";

    /**
     * The device's friendly name, sent with sign-in requests: maker and model.
     */
    public static String getDeviceName() {
        String model = Build.MODEL;
        return model.startsWith(Build.MANUFACTURER) ? model : Build.MANUFACTURER + " " + model;
    }

    /**
     * Fills the format with the arguments in the app's supported locale.
     */
    public static String formatString(Context context, String format, Object... args) {
        return String.format(getSupportedLocale(context), format, args);
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * The device's locale, in the United States when it names no country.
     */
    public static Locale getSupportedLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.getCountry().isEmpty() ? Locale.US : locale;
    }

    public static void hideKeyboard(Activity activity, View view) {
        if (activity != null && view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * A code is valid when it has exactly the given length and matches the pattern.
     */
    public static boolean isValidCode(String code, int length, String pattern) {
        return code != null && code.length() == length && code.matches(pattern);
    }

    public static void writeSharedPreferenceString(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putString(key, value).apply();
    }

    public static String getSharedPreferenceString(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void writeSharedPreferenceBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getSharedPreferenceBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    /**
     * The backend's base URL: the one setting (string resource online_care_base_url).
     */
    public static String getOnlineCareBaseUrl(Context context) {
        return context.getString(R.string.online_care_base_url);
    }
}
