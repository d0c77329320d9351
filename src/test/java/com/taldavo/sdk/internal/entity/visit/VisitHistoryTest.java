/*
 * Checks how visit history entities turn raw JSON into dates, styled text and typed configs. Dates
 * arrive as strings of epoch milliseconds and are turned into a local date in the JVM default time
 * zone when the getter is called. Tests therefore set that zone first, and restoreZone puts back
 * the zone captured when the test instance was created. Also covers provider notes parsed as HTML,
 * the Orbita waiting room config and the guest inviter flag.
 */
package com.taldavo.sdk.internal.entity.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.taldavo.sdk.entity.SDKLocalDate;
import com.taldavo.sdk.entity.visit.VisitIntegrationOrbitaConfig;
import com.taldavo.sdk.entity.visit.VisitReport;
import com.taldavo.sdk.internal.entity.practice.PracticeFollowUpItemImpl;
import com.taldavo.sdk.internal.util.GsonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class VisitHistoryTest {

    /**
     * Captured for each test instance before any test changes the default zone.
     */
    private final TimeZone deviceZone = TimeZone.getDefault();

    private static <T> T fromJson(String json, Class<T> type) {
        return GsonUtil.getGson().fromJson(json, type);
    }

    @After
    public void restoreZone() {
        // TimeZone.setDefault is global to the JVM, so without this a changed zone would leak into
        // later tests.
        TimeZone.setDefault(deviceZone);
    }

    @Test
    public void visitReportDateIsTheDayInTheDevicesZone() {
        // 2023-11-14T22:13:20Z
        final VisitReportImpl report = fromJson("{\"date\":\"1700000000000\",\"providerName\":\"Dr. Lee\"}", VisitReportImpl.class);
        // The same instant is 14 November in Los Angeles and 15 November in Tokyo, so getDate
        // reads the default zone at each call rather than once at parse time.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
        assertEquals(new SDKLocalDate(2023, 11, 14), report.getDate());
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        assertEquals(new SDKLocalDate(2023, 11, 15), report.getDate());
        // The raw value is the epoch milliseconds from the string, whatever the zone.
        assertEquals(1_700_000_000_000L, report.getRawDate());

        final VisitReportImpl undated = fromJson("{\"date\":\"\"}", VisitReportImpl.class);
        // An empty date string gives a null date and the NO_DATE raw value, and a missing date
        // also gives null.
        assertNull(undated.getDate());
        assertEquals(VisitReport.NO_DATE, undated.getRawDate());
        assertNull(fromJson("{}", VisitReportImpl.class).getDate());
    }

    @Test
    public void followUpItemDates() {
        // UTC makes 1700000000000 fall on 14 November for the agenda item below.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        final PostVisitFollowUpItemImpl item = fromJson("{\"createdDate\":\"60000\",\"time\":\"1700000000000\"}", PostVisitFollowUpItemImpl.class);
        // createdDate parses the string of milliseconds into a Date, and a missing value gives
        // null.
        assertEquals(new Date(60_000L), item.createdDate());
        assertEquals(1_700_000_000_000L, item.getTime());

        assertEquals(new Date(60_000L), fromJson("{\"createdDate\":\"60000\"}", PracticeFollowUpItemImpl.class).createdDate());
        assertNull(fromJson("{}", PracticeFollowUpItemImpl.class).createdDate());

        final ProviderEntriesImpl entries = fromJson("{\"followUpAgendaItems\":[{\"type\":\"exercise\",\"createdDate\":\"1700000000000\"},"
                + "{\"type\":\"diet\"}],\"postVisitFollowUpItems\":[{\"createdDate\":\"60000\"}]}", ProviderEntriesImpl.class);
        // Agenda items give a local date while post visit items give a Date; an agenda item
        // without createdDate gives null.
        assertEquals(new SDKLocalDate(2023, 11, 14), entries.getAgendaItemFollowUps().get(0).getCreatedDate());
        assertNull(entries.getAgendaItemFollowUps().get(1).getCreatedDate());
        assertEquals(new Date(60_000L), entries.getPostVisitFollowUpItems().get(0).createdDate());
    }

    @Test
    public void providerNotesAreStyledText() {
        final Spanned notes = fromJson("{\"notes\":\"  <b>Rest</b> and fluids \"}", ProviderEntriesImpl.class).getNotesSpanned();
        // The HTML is rendered into plain text, and trim drops the whitespace left around it.
        assertEquals("Rest and fluids", notes.toString().trim());
        final StyleSpan[] spans = notes.getSpans(0, notes.length(), StyleSpan.class);
        // One bold StyleSpan covers exactly Rest, so the b tag became styling rather than text.
        assertEquals(1, spans.length);
        assertEquals(Typeface.BOLD, spans[0].getStyle());
        assertEquals("Rest", notes.subSequence(notes.getSpanStart(spans[0]), notes.getSpanEnd(spans[0])).toString());

        // Empty or missing notes give null, not an empty Spanned.
        assertNull(fromJson("{\"notes\":\"\"}", ProviderEntriesImpl.class).getNotesSpanned());
        assertNull(fromJson("{}", ProviderEntriesImpl.class).getNotesSpanned());
    }

    @Test
    public void integrationConfigForOrbitaOnlyAndGuestInviter() {
        final VisitImpl visit = fromJson("{\"integrations\":{\"waitingRoom\":{\"context\":\"ORBITA\",\"config\":"
                + "{\"waitingRoomAIUrl\":\"http://localhost:8089/ai\",\"waitingRoomStatusUrl\":\"http://localhost:8089/status\"}},"
                + "\"other\":{\"context\":\"OTHER\",\"config\":{\"waitingRoomAIUrl\":\"http://localhost:8089/x\"}}}}", VisitImpl.class);
        // The ORBITA context yields a VisitIntegrationOrbitaConfig; the other context gets a null
        // config even though its JSON has a config object.
        final VisitIntegrationOrbitaConfig orbita = (VisitIntegrationOrbitaConfig) visit.getVisitIntegrations().get("waitingRoom").getConfig();
        assertEquals("http://localhost:8089/ai", orbita.getUrl());
        assertEquals("http://localhost:8089/status", orbita.getStatusUrl());
        assertNull(visit.getVisitIntegrations().get("other").getConfig());
        // ORBITA with no config object also gives null.
        assertNull(fromJson("{\"context\":\"ORBITA\"}", VisitIntegrationImpl.class).getConfig());

        // The MEMBER inviter value gives true here, and PROVIDER gives false.
        assertTrue(fromJson("{\"inviter\":\"MEMBER\",\"email\":\"g@x.org\"}", GuestInvite.class).isInviterMember());
        assertFalse(fromJson("{\"inviter\":\"PROVIDER\"}", GuestInvite.class).isInviterMember());
    }
}
