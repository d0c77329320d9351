/*
 * Treats two Calendar values as the same day when year and day-of-year match, whatever the time of
 * day; each value is read in its own time zone.
 */
package com.taldavo.android.member.util

import java.util.Calendar

object CalendarUtils {
    fun isSameDay(
            calendar1: Calendar,
            calendar2: Calendar
    ) = calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
            calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR)
}
