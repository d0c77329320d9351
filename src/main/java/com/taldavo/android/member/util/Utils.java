package com.taldavo.android.member.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import com.taldavo.android.member.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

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

    /**
     * Formats the time of day of a date in the device's 12/24-hour style, read in the given zone.
     */
    public static String formatTime(Context context, Date date, TimeZone timeZone) {
        java.text.DateFormat format = android.text.format.DateFormat.getTimeFormat(context);
        format.setTimeZone(timeZone);
        return format.format(date);
    }

    /**
     * As {@link #formatTime}, preceded by the short day of the week unless the time is within a day.
     */
    public static String formatTimeWithDOW(Context context, Date date, boolean withinDay, TimeZone timeZone) {
        String time = formatTime(context, date, timeZone);
        if (withinDay) {
            return time;
        }
        SimpleDateFormat dayOfWeek = new SimpleDateFormat("EEE", Locale.getDefault());
        dayOfWeek.setTimeZone(timeZone);
        return dayOfWeek.format(date) + " " + time;
    }

    /**
     * The top-level MIME type of the document at uri ("image", "video", ...), from the content
     * resolver for content Uris and from the file extension otherwise; empty when unknown.
     */
    public static String getMimeTypeFromUri(Uri uri, Context context) {
        String mimeType;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            mimeType = context.getContentResolver().getType(uri);
        } else {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
        }
        if (mimeType == null) {
            return "";
        }
        int slash = mimeType.indexOf('/');
        return slash < 0 ? mimeType : mimeType.substring(0, slash);
    }

    /**
     * The file system path of the document at uri: the path of a file Uri, or the media store's
     * data column of a content Uri; null when there is none.
     */
    public static String getFullPathFromUri(Uri uri, ContentResolver contentResolver, Context context) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = contentResolver.query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index != -1) {
                    return cursor.getString(index);
                }
            }
        }
        return null;
    }
}
