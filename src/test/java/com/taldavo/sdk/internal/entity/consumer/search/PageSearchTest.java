/*
 * Checks the paged search request builders and the result pages. For requests it covers defaults,
 * filters and date formats in the Gson bodies. For pages it covers how a page exposes its items
 * and the requests for the next and previous pages. body turns any request into a JsonObject so
 * fields can be read by name. Several asserts compare the whole string, which pins both field
 * order and which fields appear.
 */
package com.taldavo.sdk.internal.entity.consumer.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taldavo.sdk.entity.SDKLocalDate;
import com.taldavo.sdk.entity.consumer.search.BasePageRequest;
import com.taldavo.sdk.entity.consumer.search.DocumentRecordSearchRequest;
import com.taldavo.sdk.entity.consumer.search.PostVisitFollowUpSearchRequest;
import com.taldavo.sdk.entity.consumer.search.PracticeFollowUpSearchRequest;
import com.taldavo.sdk.entity.consumer.search.VisitReportSearchRequest;
import com.taldavo.sdk.internal.entity.consumer.VisitSearchRequestImpl;
import com.taldavo.sdk.internal.util.DateUtil;
import com.taldavo.sdk.internal.util.GsonUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class PageSearchTest {

    /**
     * Serializes with the shared Gson and parses back into a tree, so single fields can be read
     * and the compact form can be compared.
     */
    private static JsonObject body(Object request) {
        return JsonParser.parseString(GsonUtil.getGson().toJson(request)).getAsJsonObject();
    }

    @Test
    public void searchRequestBuildersGiveDefaultsFiltersAndDates() {
        final Date start = new Date(1_700_000_000_000L);
        final Date end = new Date(1_710_000_000_000L);

        final PostVisitFollowUpSearchRequest.Builder followUpsBuilder =
                new PostVisitFollowUpSearchRequestImpl.PostVisitFollowUpSearchRequestBuilder();
        final PostVisitFollowUpSearchRequest followUps = followUpsBuilder.setType("appointment").setResolved(false).setStartDate(start).setEndDate(end).build();
        // No page size or start index was set, so they default to MAX_PAGE_SIZE and 0; the body
        // shows that page size as 100.
        assertEquals(BasePageRequest.MAX_PAGE_SIZE, followUps.getPageSize());
        assertEquals(0, followUps.getStartIndex());
        assertEquals(start, followUps.getStartDate());
        final JsonObject followUpsBody = body(followUps);
        // Dates in the body are the DateUtil.format strings of the Date values, not epoch numbers.
        assertEquals(DateUtil.format(start), followUpsBody.get("startDate").getAsString());
        assertEquals(DateUtil.format(end), followUpsBody.get("endDate").getAsString());
        assertEquals("appointment", followUpsBody.get("type").getAsString());
        assertFalse(followUpsBody.get("resolved").getAsBoolean());
        assertEquals(100, followUpsBody.get("pageSize").getAsInt());

        final DocumentRecordSearchRequest documents = new DocumentRecordSearchRequestImpl.DocumentRecordSearchRequestBuilder()
                .setSortOrder("asc").build();
        assertEquals("asc", documents.getSortOrder());
        // Only sortAsc, pageSize and startIndex appear, so unset fields are left out, and the
        // sortOrder string is sent as the boolean sortAsc.
        assertEquals("{\"sortAsc\":true,\"pageSize\":100,\"startIndex\":0}", body(documents).toString());
        // DESC gives sortAsc false.
        assertFalse(body(new DocumentRecordSearchRequestImpl.DocumentRecordSearchRequestBuilder().setSortOrder("DESC").build())
                .get("sortAsc").getAsBoolean());

        final PracticeFollowUpSearchRequest.Builder practiceBuilder = new PracticeFollowUpSearchRequestImpl.PracticeFollowUpSearchRequestBuilder();
        final PracticeFollowUpSearchRequest practice = practiceBuilder.setResolved(true).setPageSize(10).setStartIndex(20).build();
        // The page size 10 and start index 20 set here replace the defaults of 100 and 0.
        assertEquals("{\"resolved\":true,\"pageSize\":10,\"startIndex\":20}", body(practice).toString());

        final VisitReportSearchRequest reports = new VisitReportSearchRequestImpl.VisitReportSearchRequestBuilder()
                .setIsScheduledOnly(true).setDispositions(Collections.singleton("COMPLETED")).build();
        assertTrue(reports.isScheduledOnly());
        // No start date was set, so it stays null and is absent from the body.
        assertNull(reports.getStartDate());
        assertEquals("{\"scheduledOnly\":true,\"dispositions\":[\"COMPLETED\"],\"pageSize\":100,\"startIndex\":0}", body(reports).toString());

        final VisitSearchRequestImpl visits = new VisitSearchRequestImpl();
        visits.setStartDate(new SDKLocalDate(2024, 1, 2));
        visits.setEndDate(new SDKLocalDate(2024, 2, 3));
        // SDKLocalDate is written as separate year, month and day fields, and month 1 is written
        // as 1.
        assertEquals("{\"year\":2024,\"month\":1,\"day\":2}", body(visits).get("startDate").toString());
        assertEquals("{\"year\":2024,\"month\":2,\"day\":3}", body(visits).get("endDate").toString());
    }

    @Test
    public void aPageOfResultsGivesItsItemsAndTheNextAndPreviousRequests() {
        // In this JSON the next and previous requests sit one page size (2) after and before the
        // current start index 2, at 4 and 0.
        final String next = "{\"type\":\"appointment\",\"resolved\":false,\"startDate\":\"2024-01-01\",\"pageSize\":2,\"startIndex\":4}";
        final String previous = "{\"type\":\"appointment\",\"resolved\":false,\"startDate\":\"2024-01-01\",\"pageSize\":2,\"startIndex\":0}";
        // The JSON key limit is read as the page size, and list is read as the search items.
        final PostVisitFollowUpSearchResultImpl page = GsonUtil.getGson().fromJson("{\"limit\":2,\"startIndex\":2,"
                + "\"list\":[{\"type\":\"appointment\",\"description\":\"See Dr. Lee\"},{\"type\":\"appointment\",\"description\":\"X-ray\"}],"
                + "\"nextPageRequest\":" + next + ",\"previousPageRequest\":" + previous + "}", PostVisitFollowUpSearchResultImpl.class);

        assertEquals(2, page.getPageSize());
        assertEquals(2, page.getStartIndex());
        assertEquals(2, page.getSearchItems().size());
        assertEquals("X-ray", page.getSearchItems().get(1).getDescription());
        assertEquals(4, page.getNextPageRequest().getStartIndex());
        // getRecordType returns the type filter of the next page request.
        assertEquals("appointment", page.getNextPageRequest().getRecordType());
        // The page requests serialize back to exactly the strings they were parsed from, so they
        // can be sent again unchanged.
        assertEquals(next, GsonUtil.getGson().toJson(page.getNextPageRequest()));
        assertEquals(previous, GsonUtil.getGson().toJson(page.getPreviousPageRequest()));

        final OnlineVisitFollowUpSearchResultImpl onlinePage = GsonUtil.getGson().fromJson("{\"limit\":1,\"startIndex\":0,"
                + "\"list\":[{\"id\":{\"encryptedId\":\"f-1\"}}],\"nextPageRequest\":{\"pageSize\":1,\"startIndex\":1}}",
                OnlineVisitFollowUpSearchResultImpl.class);
        assertEquals(1, onlinePage.getSearchItems().size());
        assertEquals("{\"pageSize\":1,\"startIndex\":1}", GsonUtil.getGson().toJson(onlinePage.getNextPageRequest()));
        // The online page JSON has no previousPageRequest, so the getter gives null rather than an
        // empty request.
        assertNull(onlinePage.getPreviousPageRequest());
    }
}
