/*
 * Turns a set of weekly opening periods into a status (open, closing soon, opening soon, open all
 * day, closed) and a styled one-line summary. getHoursSummary shifts the current UTC time by the
 * device zone offset, then finds today's next opening, today's next closing and the next opening
 * on any day. It asks getHoursBucket for the status, which rates each period opening that day with
 * periodBucket and keeps the strongest through findBestHoursBucket. Every instant comes from
 * getDateFromString, which moves a calendar forward to a 0-based weekday and sets its hour and
 * minute.
 */
package com.taldavo.android.member.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.taldavo.android.member.R
import com.taldavo.android.member.entities.hours.OpeningHours
import com.taldavo.android.member.entities.hours.Period
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

object HoursUtils {
    /**
     * One hour in milliseconds; a closing or opening inside this window counts as soon.
     */
    private const val SOON_RANGE = (1000 * 60 * 60).toLong()
    /**
     * Used by getOpenTimeStr to tell whether the next opening is within 24 hours of now.
     */
    private const val MILLISECONDS_IN_DAY: Long = (1000 * 60 * 60 * 24).toLong()

    enum class HoursBucket {
        Open, OpeningSoon, Open24hr, Closed, ClosingSoon
    }

    /**
     * Rates one period against now. Example: open 09:00, close 17:00 and now 16:30 give
     * ClosingSoon, because 17:00 minus one hour is before 16:30, while now 08:15 gives
     * OpeningSoon. An open instant equal to the close instant gives Open24hr, because the first
     * test cannot pass when both are equal.
     */
    private fun periodBucket(open: Calendar?, now: Calendar, close: Calendar?): HoursBucket {
        return if ((open == null || open.timeInMillis <= now.timeInMillis) && (close != null && close.timeInMillis > now.timeInMillis)) {
            if (close.timeInMillis - HoursUtils.SOON_RANGE < now.timeInMillis) HoursBucket.ClosingSoon else HoursBucket.Open
        } else if (open?.timeInMillis == close?.timeInMillis) {
            HoursBucket.Open24hr
        } else if (open == null) {
            HoursBucket.Closed
        } else if (open.timeInMillis - HoursUtils.SOON_RANGE < now.timeInMillis && open.timeInMillis > now.timeInMillis) {
            HoursBucket.OpeningSoon
        } else {
            HoursBucket.Closed
        }
    }

    private fun getTodayCalendar(): Calendar {
        // Current instant in a UTC calendar, not shifted by the device offset the way
        // getHoursSummary shifts its own calendar.
        return Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    }

    /**
     * Merges two buckets. A null side yields the other; otherwise the first of Open, ClosingSoon,
     * OpeningSoon and Closed that either side holds wins.
     */
    @JvmStatic
    private fun findBestHoursBucket(first: HoursBucket?, second: HoursBucket?): HoursBucket? {
        if (first == null) {
            return second
        } else if (second == null) {
            return first
        }
        return when {
            first === HoursBucket.Open || second === HoursBucket.Open -> HoursBucket.Open
            first === HoursBucket.ClosingSoon || second === HoursBucket.ClosingSoon -> HoursBucket.ClosingSoon
            first === HoursBucket.OpeningSoon || second === HoursBucket.OpeningSoon -> HoursBucket.OpeningSoon
            first === HoursBucket.Closed || second === HoursBucket.Closed -> HoursBucket.Closed
            else -> null
        }
    }

    /**
     * Same as getOpenTimeFromStart, starting from the current UTC instant.
     */
    private fun getOpenTime(dow: Int, hours: OpeningHours): Calendar? {
        val startTime = getTodayCalendar()
        return getOpenTimeFromStart(dow, hours, startTime)
    }

    /**
     * Returns the earliest opening on weekday dow (Sunday is 0) strictly after startTime. Only
     * that weekday's date on or after startTime's date is tried, so an opening that already passed
     * today gives null rather than next week's. The periods are sorted by day and then time, so
     * the first match is the earliest.
     */
    @JvmStatic
    fun getOpenTimeFromStart(dow: Int, hours: OpeningHours, startTime: Calendar): Calendar? {
        val openDayTime = startTime.clone() as Calendar
        val periods = hours.periods
        // sortWith reorders hours.periods in place, so the caller's OpeningHours keeps the new
        // order.
        periods.sortWith(PeriodComparator())
        for (p in periods) {
            val open = p.open
            if (open != null && open.day == dow) {
                val nextOpenDayTime = getDateFromString(open.time, openDayTime, dow)
                if (nextOpenDayTime != null && nextOpenDayTime.timeInMillis > startTime.timeInMillis) {
                    return nextOpenDayTime
                }
            }
        }
        return null
    }

    private fun getCloseTime(dow: Int, hours: OpeningHours): Calendar? {
        val startTime = getTodayCalendar()
        return getCloseTimeFromStart(dow, hours, startTime)
    }

    /**
     * Finds the first closing after startTime among periods opening on dow, placing it on dow
     * shifted by close day minus open day. Example: a period opening Saturday (6) at 2200 and
     * closing Sunday (0) at 0200, with dow 6, gives day 0, which getDateFromString wraps to the
     * next Sunday, one day ahead.
     */
    @JvmStatic
    fun getCloseTimeFromStart(dow: Int, hours: OpeningHours, startTime: Calendar): Calendar? {
        val openDayTime = startTime.clone() as Calendar
        val periods = hours.periods
        // sortedWith works on a copy and leaves hours.periods unchanged.
        val sortedPeriods = periods.sortedWith(PeriodComparator())
        for (p in sortedPeriods) {
            val open = p.open
            val close = p.close
            if (open != null && open.day == dow) {
                val nextCloseDayTime = getDateFromString(close.time, openDayTime, dow + close.day - open.day)
                if (nextCloseDayTime != null && nextCloseDayTime.timeInMillis > startTime.timeInMillis) {
                    return nextCloseDayTime
                }
            }
        }
        return null
    }

    private fun getNextOpenTime(dow: Int, hours: OpeningHours): Calendar? {
        // Searches onward from today's closing time, or from now when there is no closing.
        val startTime = getCloseTime(dow, hours) ?: getTodayCalendar()
        return getNextOpenTimeFromStart(dow, hours, startTime)
    }

    /**
     * Returns the next opening after startTime: first later today, then each following weekday in
     * turn, wrapping from 6 to 0 and stopping when dow comes round again. At most six other days
     * are checked, so null means nothing opens on any of them or later today.
     */
    @JvmStatic
    fun getNextOpenTimeFromStart(dow: Int, hours: OpeningHours, startTime: Calendar): Calendar? {
        val openDayTime = startTime.clone() as Calendar
        var openTime: Calendar?
        val todayOpen = getOpenTimeFromStart(dow, hours, openDayTime)
        if (todayOpen != null && todayOpen.timeInMillis > startTime.timeInMillis) {
            return todayOpen
        }
        var i = (dow + 1).let { if (it >= 7) 0 else it }
        // getDateFromString overwrites only hour and minute, so zeroing seconds here keeps
        // startTime's leftover seconds out of openings found on later days.
        openDayTime.set(Calendar.MINUTE, 0)
        openDayTime.set(Calendar.SECOND, 0)
        while (i != dow) {
            openTime = getOpenTimeFromStart(i, hours, openDayTime)
            if (openTime != null) {
                return openTime
            }
            i = (i + 1).let { if (it >= 7) 0 else it }
        }
        return null
    }

    /**
     * Builds the status text for now, or null when hours is null or no period applies today. The
     * colour span is added only when useSpans is true and covers just the status prefix, not the
     * time details after it.
     */
    @JvmStatic
    fun getHoursSummary(context: Context, hours: OpeningHours?, useSpans: Boolean): Spannable? {
        hours ?: return null
        val gmt = TimeZone.getTimeZone("UTC")
        val cal = Calendar.getInstance(gmt)
        val zone = GregorianCalendar().timeZone
        val offset = zone.getOffset(cal.time.time)
        // Adding the device zone offset to a UTC calendar makes its fields read as local
        // wall-clock time; times are then formatted in UTC so they show those shifted fields.
        cal.add(Calendar.MILLISECOND, offset)
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so this gives 0 to 6, the values compared against
        // each period's day.
        val dow = cal.get(Calendar.DAY_OF_WEEK) - 1
        val timeOpen = getOpenTimeFromStart(dow, hours, cal)
        val timeNext = getNextOpenTimeFromStart(dow, hours, cal)
        val timeClose = getCloseTimeFromStart(dow, hours, cal)
        val bucket = getHoursBucket(hours, cal) ?: return null
        return when (bucket) {
            HoursBucket.Open, HoursBucket.Open24hr -> {
                var closeStr = ""
                if (bucket == HoursBucket.Open24hr) {
                    closeStr = context.getString(R.string.time, context.getString(R.string.open_24_hours))
                } else if (timeClose != null) {
                    closeStr = Utils.formatTime(context, timeClose.time, gmt)
                    // Drops whole-hour minutes, so a formatted 5:00 becomes 5.
                    closeStr = closeStr.replace(":00", "")
                    closeStr = context.getString(R.string.closes_at, closeStr)
                }
                val openStr = context.getString(R.string.open_now)
                val ret = SpannableString(openStr + closeStr)
                if (useSpans) {
                    ret.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_green_text)), 0, openStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                ret
            }
            HoursBucket.Closed -> {
                // Stays empty when no later opening is found, leaving opens_at without a time.
                var openTimeStr = ""
                if (timeNext != null) {
                    openTimeStr = getOpenTimeStr(context, timeClose, timeNext, gmt, offset, bucket)
                }
                val closedStr = context.getString(R.string.closed)
                val detailedClosedStr = context.getString(R.string.opens_at, openTimeStr)
                val ret = SpannableString(closedStr + detailedClosedStr)
                if (useSpans) {
                    ret.setSpan(ForegroundColorSpan(ContextCompat.getColor(context,
                        R.color.pharmacy_closed)), 0, closedStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                ret
            }
            HoursBucket.OpeningSoon -> {
                var timeOpenStr = ""
                if (timeOpen != null) {
                    timeOpenStr = Utils.formatTime(context, timeOpen.time, gmt)
                    timeOpenStr = timeOpenStr.replace(":00", "")
                }
                val openStr = context.getString(R.string.opens_soon)
                val openDetailedString = context.getString(R.string.time, timeOpenStr)
                val ret = SpannableString(openStr + openDetailedString)
                if (useSpans) {
                    ret.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.pharmacy_opens_closes_soon)), 0, openStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                ret
            }
            HoursBucket.ClosingSoon -> {
                var closeStr = ""
                var openTimeStr = ""
                var closeOnSameDay = false
                if (timeClose != null) {
                    closeStr = Utils.formatTime(context, timeClose.time, gmt)
                    closeStr = closeStr.replace(":00", "")
                    // The next opening is appended after the closing time only when the close
                    // falls on today's date.
                    closeOnSameDay = isSameDay(cal, timeClose)
                }
                if (timeNext != null) {
                    openTimeStr = getOpenTimeStr(context, timeClose, timeNext, gmt, offset, bucket)
                }
                val closesSoonStr = context.getString(R.string.closes_soon)
                val closeDetailedStr = if (closeOnSameDay)
                    context.getString(R.string.closes_time_open_time, closeStr, openTimeStr)
                else context.getString(R.string.closes_time, closeStr)
                val ret = SpannableString(closesSoonStr + closeDetailedStr)
                if (useSpans) {
                    ret.setSpan(ForegroundColorSpan(ContextCompat.getColor(context,
                        R.color.pharmacy_opens_closes_soon)), 0, closesSoonStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                ret
            }
        }
    }

    /**
     * Formats the next opening as a plain time with the today wording when it is later on today's
     * date and the bucket is ClosingSoon. Otherwise it uses the weekday form, passing whether the
     * opening is within 24 hours of now.
     */
    private fun getOpenTimeStr(context: Context, timeClose: Calendar?, timeNext: Calendar, gmt: TimeZone, offset: Int, bucket: HoursBucket): String {
        val now = getTodayCalendar()
        // Uses the same offset as getHoursSummary's calendar, so the same-day and 24-hour checks
        // compare like with like.
        now.add(Calendar.MILLISECOND, offset)
        val tomorrow = now.clone() as Calendar
        tomorrow.add(Calendar.DAY_OF_YEAR, 1)

        val opensLaterToday = isSameDay(timeNext, now) && timeNext.compareTo(now) > 0
        val withinDay = timeNext.timeInMillis - now.timeInMillis <= MILLISECONDS_IN_DAY
        return if (opensLaterToday && bucket == HoursBucket.ClosingSoon) {
            var timeToday = Utils.formatTime(context, timeNext.time, gmt)
            timeToday = timeToday.replace(":00", "")
            context.getString(R.string.time_today, timeToday)
        } else {
            Utils.formatTimeWithDOW(context, timeNext.time, withinDay, gmt)
        }
    }

    /**
     * A period that opens and closes on the same day at the same time counts as open around the
     * clock; a null period does not.
     */
    private fun is24hrPharmacy(p: Period?): Boolean {
        if (p != null) {
            return p.open.day == p.close.day && p.open.time == p.close.time
        }
        return false
    }

    /**
     * Rates the time against the periods that open on its weekday, or against the single period
     * when that period is a 24-hour one. Returns at once when a period is Open or the combined
     * result is Open24hr; otherwise it returns the best bucket seen, or null when no period
     * matches.
     */
    @JvmStatic
    fun getHoursBucket(hours: OpeningHours?, time: Calendar): HoursBucket? {
        hours ?: return null
        val dow = time.get(Calendar.DAY_OF_WEEK) - 1
        val is24Hr = hours.periods.size == 1 && is24hrPharmacy(hours.periods[0])
        var chosenBucket: HoursBucket? = null
        val operatingPeriods = hours.periods.filter { period -> period.open.day == dow || is24Hr }
        for (p in operatingPeriods) {
            val open = getDateFromString(p.open.time, time, dow)
            // For the 24-hour period, close day plus dow minus open day equals dow, so open and
            // close land on the same instant and periodBucket reports Open24hr.
            val nextClose = getDateFromString(p.close.time, time, p.close.day + dow - p.open.day)
            val periodBucket = periodBucket(open, time, nextClose)

            chosenBucket = findBestHoursBucket(periodBucket, chosenBucket)
            if (chosenBucket === HoursBucket.Open || chosenBucket === HoursBucket.Open24hr) {
                return periodBucket
            }
        }
        return chosenBucket
    }

    // time is "HHmm"; day is the 0-based day of week the time falls on
    @JvmStatic
    private fun getDateFromString(time: String?, currentDayTime: Calendar, day: Int): Calendar? {
        // Works on a clone, so the caller's calendar is not moved.
        val openDayTime = currentDayTime.clone() as Calendar
        if (time != null && time.length == 4) {
            // Non-digit characters make toInt throw NumberFormatException.
            val h = time.substring(0, 2).toInt()
            val m = time.substring(2, 4).toInt()
            // Calendar numbers weekdays from 1, hence the +1, and a negative gap is raised by 7 so
            // the date only moves forward. Example: on a Wednesday (4), day 1 gives 1+1-4 = -2,
            // which becomes 5 days ahead, the next Monday. Day 7 from a Saturday gives 1 day
            // ahead.
            var diffInDays = day + 1 - openDayTime.get(Calendar.DAY_OF_WEEK)
            while (diffInDays < 0) {
                diffInDays += 7
            }
            openDayTime.add(Calendar.DATE, diffInDays)
            openDayTime.set(Calendar.HOUR_OF_DAY, h)
            openDayTime.set(Calendar.MINUTE, m)
            return openDayTime
        } else {
            return null
        }
    }

    /**
     * Compares year and day-of-year in each calendar's own zone. Two nulls compare equal, and a
     * single null never matches.
     */
    private fun isSameDay(one: Calendar?, two: Calendar?): Boolean {
        return (one?.get(Calendar.DAY_OF_YEAR) == two?.get(Calendar.DAY_OF_YEAR)
                && one?.get(Calendar.YEAR) == two?.get(Calendar.YEAR))
    }

}
