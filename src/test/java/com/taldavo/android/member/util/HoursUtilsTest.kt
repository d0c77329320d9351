/*
 * Checks the opening-hours helper against periods written as JSON and read with Gson into
 * OpeningHours. Each period has an open and a close day and an HHmm time, and day 0 is Sunday. One
 * test sets the default time zone so the device clock reads about noon, then compares the rendered
 * summary text and its colour span. The other uses fixed instants in one UTC week to check the
 * open, closing-soon, opening-soon, closed and 24-hour buckets. It also checks the open and close
 * time lookups, including overnight periods, in-place sorting and wrapping into the next week. The
 * default zone is restored after each test.
 */
package com.taldavo.android.member.util

import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.taldavo.android.member.R
import com.taldavo.android.member.entities.hours.OpeningHours
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.SimpleTimeZone
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HoursUtilsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Captured at construction so the zone changed by the summary test can be put back.
     */
    private val savedZone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(savedZone)

    /**
     * One period as JSON. Days run 0 to 6 from Sunday, matching how the tests derive them from
     * Calendar.DAY_OF_WEEK minus one.
     */
    private fun p(openDay: Int, open: String, closeDay: Int, close: String) =
        """{"open":{"day":$openDay,"time":"$open"},"close":{"day":$closeDay,"time":"$close"}}"""

    private fun hours(vararg periods: String): OpeningHours =
        Gson().fromJson("""{"periods":[${periods.joinToString(",")}]}""", OpeningHours::class.java)

    /**
     * Renders without colour and turns narrow no-break spaces, which some locale data put before
     * AM and PM, into plain spaces, so the expected strings can use ordinary spaces.
     */
    private fun summary(vararg periods: String) =
        HoursUtils.getHoursSummary(context, hours(*periods), false).toString().replace('\u202f', ' ')

    /** P3: the summary for the device's local time (the zone is set so that it is about noon there). */
    @Test
    fun summaryTellsOpenClosedAndSoon() {
        // Minutes past midnight UTC now; an offset of noon minus that makes local time noon. For
        // example, at 15:00 UTC (900 minutes) the offset is -180 minutes, which gives 12:00 local
        // time.
        val utcMinutes = (System.currentTimeMillis() / 60000 % 1440).toInt()
        TimeZone.setDefault(SimpleTimeZone((12 * 60 - utcMinutes) * 60000, "Noon"))
        // Today's day in the period numbering, read after the zone change so it is the local day.
        val d = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1
        val next = (d + 1) % 7
        val afterNext = (d + 2) % 7
        val in30 = Date(System.currentTimeMillis() + 30 * 60000)
        // Half an hour ahead in local time, both as a period time and as the text the summary
        // should print; removing :00 follows the whole-hour form the summary uses, as in Closes at
        // 5 PM.
        val soon = SimpleDateFormat("HHmm", Locale.US).format(in30)
        val soonText = SimpleDateFormat("h:mm a", Locale.US).format(in30).replace(":00", "")

        // About noon inside 08:00 to 17:00 reads as open, with the closing hour.
        assertEquals("Open now · Closes at 5 PM", summary(p(d, "0800", d, "1700"), p(next, "0800", next, "1700")))
        // A 00:00 to 00:00 period reads as open all day, even on Sunday when today is another day.
        assertEquals("Open now · Open 24 hours", summary(p(0, "0000", 0, "0000")))
        // Today's period ended at 09:00, so the summary points to tomorrow's opening without a day
        // name; in the next case, two days ahead, the short weekday name is added.
        assertEquals("Closed · Opens 8:00 AM", summary(p(d, "0800", d, "0900"), p(next, "0800", next, "1700")))
        // shortWeekdays is indexed from Calendar.SUNDAY, which is 1, hence the plus one.
        val dayName = DateFormatSymbols.getInstance().shortWeekdays[afterNext + 1]
        assertEquals("Closed · Opens $dayName 8:00 AM", summary(p(d, "0800", d, "0900"), p(afterNext, "0800", afterNext, "1700")))
        // An opening 30 minutes from now counts as opening soon.
        assertEquals("Opens soon · $soonText", summary(p(d, soon, d, "2300")))
        // A closing 30 minutes from now counts as closing soon. The summary then names the next
        // opening: today's later period when there is one, otherwise tomorrow's.
        assertEquals("Closes soon · Closes at $soonText · Opens today at 6 PM",
            summary(p(d, "0800", d, soon), p(d, "1800", d, "2000")))
        assertEquals("Closes soon · Closes at $soonText · Opens 8:00 AM", summary(p(d, "0800", d, soon), p(next, "0800", next, "1700")))
        // No period opens today: no summary.
        assertNull(HoursUtils.getHoursSummary(context, hours(p(next, "0800", next, "1700")), false))

        // With colouring on, one green span covers only the status words.
        val coloured = HoursUtils.getHoursSummary(context, hours(p(d, "0800", d, "1700")), true)!!
        val span = coloured.getSpans(0, coloured.length, ForegroundColorSpan::class.java).single()
        assertEquals(ContextCompat.getColor(context, R.color.color_green_text), span.foregroundColor)
        assertEquals("Open now".length, coloured.getSpanEnd(span))
    }

    /**
     * A UTC calendar on the given weekday of one fixed week, with seconds and milliseconds zeroed
     * by clear, so instants compare exactly.
     */
    private fun at(dow: Int, hour: Int, minute: Int): Calendar =
        GregorianCalendar(TimeZone.getTimeZone("UTC")).apply {
            clear()
            set(2026, Calendar.DECEMBER, 13 + dow, hour, minute) // 13 December 2026 is a Sunday
        }

    @Test
    fun bucketsAndTimesFollowThePeriods() {
        val wed430 = at(3, 16, 30)
        // Every bucket below is taken at Wednesday 16:30.
        fun bucket(vararg ps: String) = HoursUtils.getHoursBucket(hours(*ps), wed430)
        // Closing 30 minutes away is closing soon, closing 90 minutes away is plain open, and an
        // opening 45 minutes away is opening soon.
        assertEquals(HoursUtils.HoursBucket.ClosingSoon, bucket(p(3, "0800", 3, "1700")))
        assertEquals(HoursUtils.HoursBucket.Open, bucket(p(3, "0800", 3, "1800")))
        assertEquals(HoursUtils.HoursBucket.OpeningSoon, bucket(p(3, "1715", 3, "1900")))
        // A time between two periods of the same day is closed.
        assertEquals(HoursUtils.HoursBucket.Closed, bucket(p(3, "0800", 3, "1200"), p(3, "1900", 3, "2100")))
        // A midnight-to-midnight period gives the 24-hour bucket even though it falls on Monday.
        assertEquals(HoursUtils.HoursBucket.Open24hr, bucket(p(1, "0000", 1, "0000")))
        // No period opens on Wednesday, so there is no bucket.
        assertNull(bucket(p(4, "0800", 4, "1700")))
        // Overnight Monday 22:00 to Tuesday 02:00 is open on Monday at 23:00 and closes on Tuesday.
        val overnight = hours(p(1, "2200", 2, "0200"))
        assertEquals(HoursUtils.HoursBucket.Open, HoursUtils.getHoursBucket(overnight, at(1, 23, 0)))
        // The close time lands on the following day, at Tuesday 02:00.
        assertEquals(at(2, 2, 0).timeInMillis, HoursUtils.getCloseTimeFromStart(1, overnight, at(1, 23, 0))!!.timeInMillis)

        // Periods sort by open day, then by open time; the earliest later opening is found.
        val week = hours(p(5, "1330", 5, "1700"), p(2, "0900", 2, "1700"), p(5, "0900", 5, "1200"))
        // From Friday 08:00, the first Friday opening, at 09:00, is found.
        assertEquals(at(5, 9, 0).timeInMillis, HoursUtils.getOpenTimeFromStart(5, week, at(5, 8, 0))!!.timeInMillis)
        // The JSON listed the periods as Friday 13:30, Tuesday, Friday 09:00, so by this point the
        // helper has sorted week.periods in place.
        assertEquals(listOf("2 0900", "5 0900", "5 1330"), week.periods.map { "${it.open.day} ${it.open.time}" })
        // The next-open lookup skips the opening already past at 10:00 and returns 13:30.
        assertEquals(at(5, 13, 30).timeInMillis, HoursUtils.getNextOpenTimeFromStart(5, week, at(5, 10, 0))!!.timeInMillis)
        // From Saturday evening the next opening wraps to the next week's Tuesday.
        val tuesday = HoursUtils.getNextOpenTimeFromStart(6, week, at(6, 20, 0))!!
        assertEquals(Calendar.TUESDAY, tuesday.get(Calendar.DAY_OF_WEEK))
        assertEquals(9, tuesday.get(Calendar.HOUR_OF_DAY))
        // From Friday 14:00 no opening is left that day, and this lookup does not look past the
        // day, so it returns null.
        assertNull(HoursUtils.getOpenTimeFromStart(5, week, at(5, 14, 0)))
    }
}
