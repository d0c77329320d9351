/*
 * Checks that SDK entities survive Android parcelling and compare by value. Each parcel check
 * builds an entity from JSON with the shared Gson and passes it through crossParcel. crossParcel
 * packs the entity in an Intent extra, marshals the extras Bundle into a Parcel and reads it back.
 * The copy must be a new object with the same class, links, dates and locally set flags. The
 * equality test pins which fields take part in equals and hashCode for two-factor state and
 * topics, and checks that two classes sharing an id stay unequal.
 */
package com.taldavo.sdk.internal.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.taldavo.sdk.AWSDKAmWell;
import com.taldavo.sdk.entity.device.DeviceData;
import com.taldavo.sdk.internal.entity.authentication.AuthenticationImpl;
import com.taldavo.sdk.internal.entity.authentication.TwoFactorAuthenticationImpl;
import com.taldavo.sdk.internal.entity.consumer.ConsumerImpl;
import com.taldavo.sdk.internal.entity.consumer.search.DocumentRecordSearchRequestImpl;
import com.taldavo.sdk.internal.entity.visit.SpeedPassImpl;
import com.taldavo.sdk.internal.entity.visit.TopicImpl;
import com.taldavo.sdk.internal.entity.visit.VisitImpl;
import com.taldavo.sdk.internal.util.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AbsParcelableEntityTest {

    /**
     * Consumer JSON with ids, a full name, an href and one payment link, nested inside visit JSON
     * so the parcel checks can see that nested links come back.
     */
    static final String CONSUMER = "{\"id\":{\"encryptedId\":\"c-1\",\"persistentId\":\"7\"},\"fullName\":\"Ann Lee\","
            + "\"href\":\"http://localhost:8089/members/c-1\",\"links\":[{\"rel\":\"payment\",\"url\":\"http://localhost:8089/pay\"}]}";

    /** Sends the entity through an Intent extra that is marshalled into a Parcel and back. */
    @SuppressWarnings("unchecked")
    static <T extends Parcelable> T crossParcel(T entity) {
        final Intent intent = new Intent().putExtra("entity", entity);
        final Parcel parcel = Parcel.obtain();
        try {
            // Writing the extras Bundle, rather than the entity alone, marshals the entity the way
            // a real Intent extra is.
            parcel.writeBundle(intent.getExtras());
            // Rewinds to the start; without this readBundle would begin past the data just
            // written.
            parcel.setDataPosition(0);
            // Passes the test class's loader so the Bundle can find the SDK entity classes when it
            // unparcels them.
            final Bundle bundle = parcel.readBundle(AbsParcelableEntityTest.class.getClassLoader());
            return (T) bundle.getParcelable("entity");
        } finally {
            // Returns the Parcel to its pool even when reading throws.
            parcel.recycle();
        }
    }

    @Test
    public void authenticationCrossesAnIntentWithItsLinks() {
        final AuthenticationImpl authentication = (AuthenticationImpl) AWSDKAmWell.makeAuthenticationFromJson(
                com.taldavo.sdk.AWSDKAmWellTest.SIGN_IN_RESPONSE);

        final AuthenticationImpl copy = crossParcel(authentication);

        // A different instance that is still equal shows the value went through the parcel, not a
        // shared reference.
        assertNotSame(authentication, copy);
        assertEquals(authentication, copy);
        final TwoFactorAuthenticationImpl twoFactor = copy.getTwoFactorAuthentication();
        assertEquals(authentication.getTwoFactorAuthentication(), twoFactor);
        // The two-factor link, trust token and disclaimer text come from the sign-in response
        // JSON, so these checks cover nested objects and their links after the parcel.
        assertEquals("http://localhost:8089/validate", twoFactor.getLink("validateVerificationCode").getUrl());
        assertEquals("trust-9", twoFactor.getTwoFactorTrustDeviceToken());
        assertEquals("Accept the terms", copy.getOutstandingDisclaimer().getLegalText());
    }

    @Test
    public void localStateAndFieldsOfInterfaceTypeSurviveTheParcel() {
        final TopicImpl topic = GsonUtil.getGson().fromJson("{\"id\":{\"encryptedId\":\"t-1\"},\"title\":\"Cough\"}", TopicImpl.class);
        // selected is set after parsing, so it is local state that only the parcel can carry over.
        topic.setSelected(true);
        final TopicImpl topicCopy = crossParcel(topic);
        assertTrue(topicCopy.isSelected());
        assertEquals("Cough", topicCopy.getTitle());

        // Parsed as SpeedPassImpl but held as VisitImpl; the class check below shows the parcel
        // recreates the subclass, not the declared type.
        final VisitImpl visit = GsonUtil.getGson().fromJson("{\"id\":{\"encryptedId\":\"v-1\"},\"member\":" + CONSUMER + "}", SpeedPassImpl.class);
        visit.setTopics(Collections.singletonList(topic));
        // The 123 milliseconds in this Date check that the parcel keeps the full millisecond
        // value, not whole seconds.
        visit.setFirstAvailableSearchStartTime(new Date(1_700_000_000_123L));
        final VisitImpl visitCopy = crossParcel(visit);
        assertSame(SpeedPassImpl.class, visitCopy.getClass());
        assertEquals(visit, visitCopy);
        assertEquals(new Date(1_700_000_000_123L), visitCopy.getFirstAvailableSearchStartTime());
        assertTrue(visitCopy.getTopics().get(0).isSelected());
        assertEquals("http://localhost:8089/pay", ((ConsumerImpl) visitCopy.getConsumer()).getLink("payment").getUrl());

        // DeviceData holds the consumer through an interface type; the copy must still come back
        // as a ConsumerImpl.
        final DeviceData deviceData = new DeviceData();
        deviceData.setConsumer(visit.getConsumer());
        deviceData.setNetworkSsid("home");
        final DeviceData deviceCopy = crossParcel(deviceData);
        assertEquals(visit.getConsumer(), deviceCopy.getConsumer());
        assertSame(ConsumerImpl.class, deviceCopy.getConsumer().getClass());
        assertEquals("home", deviceCopy.getNetworkSsid());

        // a request comes back with the same body
        final DocumentRecordSearchRequestImpl request = (DocumentRecordSearchRequestImpl)
                new DocumentRecordSearchRequestImpl.DocumentRecordSearchRequestBuilder().setSortOrder("asc").build();
        // With sortOrder asc the body holds sortAsc, pageSize and startIndex, so all three must
        // survive for the two strings to match.
        assertEquals(GsonUtil.getGson().toJson(request), GsonUtil.getGson().toJson(crossParcel(request)));
    }

    @Test
    public void entitiesCompareByValue() {
        // The three records differ only in the trust token or in requiredAction, which isolates
        // the fields that equals uses.
        final TwoFactorAuthenticationImpl a = GsonUtil.getGson().fromJson(
                "{\"configuration\":\"optional\",\"requiredAction\":\"SETUP\",\"twoFactorTrustDeviceToken\":\"x\"}",
                TwoFactorAuthenticationImpl.class);
        final TwoFactorAuthenticationImpl sameButToken = GsonUtil.getGson().fromJson(
                "{\"configuration\":\"optional\",\"requiredAction\":\"SETUP\",\"twoFactorTrustDeviceToken\":\"y\"}",
                TwoFactorAuthenticationImpl.class);
        final TwoFactorAuthenticationImpl otherAction = GsonUtil.getGson().fromJson(
                "{\"configuration\":\"optional\",\"requiredAction\":\"LOGIN\"}", TwoFactorAuthenticationImpl.class);
        // These two differ only by twoFactorTrustDeviceToken, yet they are equal with the same
        // hash, so the token is left out of equals and hashCode; a different requiredAction makes
        // them unequal.
        assertEquals(a, sameButToken);
        assertEquals(a.hashCode(), sameButToken.hashCode());
        assertNotEquals(a, otherAction);

        final TopicImpl cough = GsonUtil.getGson().fromJson("{\"id\":{\"encryptedId\":\"t-1\"},\"title\":\"Cough\"}", TopicImpl.class);
        final TopicImpl renamed = GsonUtil.getGson().fromJson("{\"id\":{\"encryptedId\":\"t-1\"},\"title\":\"Fever\"}", TopicImpl.class);
        final TopicImpl other = GsonUtil.getGson().fromJson("{\"id\":{\"encryptedId\":\"t-2\"},\"title\":\"Cough\"}", TopicImpl.class);
        // Same encrypted id with different titles is equal, and a different id is not, so topic
        // equality rests on the id alone.
        assertEquals(cough, renamed);
        assertEquals(cough.hashCode(), renamed.hashCode());
        assertNotEquals(cough, other);
        // same id, other class
        assertNotEquals(GsonUtil.getGson().fromJson("{\"id\":{\"encryptedId\":\"v-1\"}}", VisitImpl.class),
                GsonUtil.getGson().fromJson("{\"id\":{\"encryptedId\":\"v-1\"}}", SpeedPassImpl.class));
    }
}
