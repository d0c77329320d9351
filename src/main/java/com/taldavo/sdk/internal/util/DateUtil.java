package com.taldavo.sdk.internal.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date forms the SDK sends to the server.
 */
public final class DateUtil {

    private static final String DATE_FORMAT = "yyyy-MM-dd"; // $NON-NLS-1$

    private DateUtil() {
    }

    /**
     * The day of the given date in the device's time zone, as the server's search filters take it.
     */
    public static String format(Date date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }
}
