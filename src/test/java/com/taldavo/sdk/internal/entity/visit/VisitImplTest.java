/*
 * Checks VisitImpl rules for payment, transfer and visit type. It also checks how a visit copies
 * state from a VisitContextImpl, from another visit and from a SpeedPassImpl. The copy steps form
 * a chain: a visit is filled from a context and then copied into another visit. That second visit
 * then takes a speed pass twice, first without and then with a selected provider. The file ends
 * with the request body a speed pass builds and with VisitConsumer keeping the consumer's ids,
 * href and links.
 */
package com.taldavo.sdk.internal.entity.visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.taldavo.sdk.internal.entity.consumer.ConsumerImpl;
import com.taldavo.sdk.internal.entity.practice.OnDemandSpecialtyImpl;
import com.taldavo.sdk.internal.entity.provider.ProviderImpl;
import com.taldavo.sdk.internal.util.GsonUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class VisitImplTest {

    private static final String CONSUMER = "{\"id\":{\"encryptedId\":\"c-1\",\"persistentId\":\"7\"},\"fullName\":\"Ann Lee\","
            + "\"href\":\"http://localhost:8089/members/c-1\",\"links\":[{\"rel\":\"payment\",\"url\":\"http://localhost:8089/pay\"}]}";

    private static <T> T fromJson(String json, Class<T> type) {
        return GsonUtil.getGson().fromJson(json, type);
    }

    @Test
    public void paymentTransferAndTypeRules() {
        // A free cost needs no payment method unless forcePaymentRequired is set, while a cost
        // that is not free needs one.
        final VisitImpl free = fromJson("{\"visitCost\":{\"free\":true}}", VisitImpl.class);
        assertFalse(free.requiresPaymentMethod());
        free.forcePaymentRequired = true;
        assertTrue(free.requiresPaymentMethod());
        assertTrue(fromJson("{\"visitCost\":{\"free\":false}}", VisitImpl.class).requiresPaymentMethod());

        // A suggested provider alone is not a transfer, but a provider for manual transfer is.
        assertFalse(fromJson("{\"suggestedProviderForTransfer\":{\"fullName\":\"Dr. B\"}}", VisitImpl.class).hasVisitTransfer());
        assertTrue(fromJson("{\"providerForManualTransfer\":{\"fullName\":\"Dr. B\"}}", VisitImpl.class).hasVisitTransfer());

        // The type name is DIRECT by default and becomes ASK_ME after copying a context with
        // firstAvailableVisit true.
        assertEquals("DIRECT", free.getVisitTypeName());
        // Contexts are read with getParcelGson rather than getGson, here and in the next test.
        final VisitContextImpl askMe = GsonUtil.getParcelGson().fromJson("{\"firstAvailableVisit\":true}", VisitContextImpl.class);
        free.copyFromContext(askMe);
        assertEquals("ASK_ME", free.getVisitTypeName());
    }

    @Test
    public void visitCopiesItsContextAnotherVisitAndASpeedPass() {
        final VisitContextImpl context = GsonUtil.getParcelGson().fromJson("{\"firstAvailableVisit\":true,\"paymentPending\":true,"
                + "\"paymentRequired\":true,\"visitConsumer\":" + CONSUMER + ",\"invitedGuestEmails\":[\"g@x.org\"],"
                + "\"topics\":[{\"title\":\"Cough\"}],\"otherTopic\":\"Rash\",\"callbackNumber\":\"5551234567\","
                + "\"shareHealthSummary\":true,\"triageQuestions\":[{\"question\":\"Fever?\"}],\"visitReason\":\"r-1\","
                + "\"firstAvailableSearchStartTime\":1000,\"consumerFeedbackQuestion\":{\"questionText\":\"How was it?\"}}",
                VisitContextImpl.class);
        final VisitImpl visit = new VisitImpl();
        // Each context field is copied, and the consumer is the same instance, not a copy.
        visit.copyFromContext(context);
        assertTrue(visit.isFirstAvailableVisit());
        assertTrue(visit.isPaymentPending());
        assertTrue(visit.isPaymentRequired());
        assertSame(context.getVisitConsumer(), visit.getVisitConsumer());
        assertEquals(Collections.singleton("g@x.org"), visit.getInvitedGuestEmails());
        assertEquals("Cough", visit.getTopics().get(0).getTitle());
        assertEquals("Rash", visit.getOtherTopic());
        assertEquals("5551234567", visit.getCallbackNumber());
        assertTrue(visit.isShareHealthSummary());
        assertEquals("Fever?", visit.getTriageQuestions().get(0).getQuestion());
        assertEquals("r-1", visit.getVisitReason());
        // The number 1000 in the JSON becomes a Date of 1000 milliseconds.
        assertEquals(new Date(1000), visit.getFirstAvailableSearchStartTime());
        assertEquals("How was it?", visit.getConsumerFeedbackQuestion().getQuestionText());
        // With paymentRequired copied and no visit cost set, the visit needs a payment method.
        assertTrue(visit.requiresPaymentMethod());

        visit.setVisitCost(fromJson("{\"free\":true}", VisitCostImpl.class));
        final VisitImpl copy = new VisitImpl();
        // copyFrom shares the topic list, cost and feedback question by reference, so a change
        // through one visit shows in the other.
        copy.copyFrom(visit);
        assertTrue(copy.isFirstAvailableVisit());
        assertSame(visit.getTopics(), copy.getTopics());
        assertSame(visit.getVisitCost(), copy.getVisitCost());
        assertSame(visit.getConsumerFeedbackQuestion(), copy.getConsumerFeedbackQuestion());
        assertEquals("5551234567", copy.getCallbackNumber());

        final SpeedPassImpl speedPass = fromJson("{\"id\":{\"encryptedId\":\"sp-1\",\"persistentId\":\"11\"},\"member\":" + CONSUMER
                + ",\"modality\":{\"modalityType\":\"VIDEO\"}}", SpeedPassImpl.class);
        speedPass.setOnDemandSpecialty(fromJson("{\"id\":{\"encryptedId\":\"spec-1\"}}", OnDemandSpecialtyImpl.class));
        // Without a selected provider the visit stays first available; the specialty's encrypted
        // id becomes the visit reason, and the member becomes the visit consumer with its payment
        // link.
        copy.copyFromSpeedPass(speedPass);
        assertTrue(copy.isFirstAvailableVisit());
        assertEquals("spec-1", copy.getVisitReason());
        assertEquals("http://localhost:8089/pay", copy.getVisitConsumer().getLink("payment").getUrl());
        final ProviderImpl provider = fromJson("{\"id\":{\"encryptedId\":\"p-1\"},\"fullName\":\"Dr. Lee\"}", ProviderImpl.class);
        speedPass.setSelectedProvider(provider);
        // Copying again after a provider is selected turns first available off and assigns that
        // same provider instance.
        copy.copyFromSpeedPass(speedPass);
        assertFalse(copy.isFirstAvailableVisit());
        assertSame(provider, copy.getAssignedProvider());

        // The request body flattens the speed pass ids, the provider and specialty ids and the
        // modality type, and nests the member with its id.
        final JsonObject request = GsonUtil.getGson().toJsonTree(speedPass.buildVisitRequest()).getAsJsonObject();
        assertEquals("sp-1", request.get("encryptedId").getAsString());
        assertEquals("11", request.get("persistentId").getAsString());
        assertEquals("p-1", request.get("providerId").getAsString());
        assertEquals("spec-1", request.get("onDemandSpecialtyId").getAsString());
        assertEquals("VIDEO", request.get("modalityType").getAsString());
        assertEquals("c-1", request.getAsJsonObject("member").getAsJsonObject("id").get("encryptedId").getAsString());
        speedPass.setOnDemandSpecialty(null);
        speedPass.setSelectedProvider(null);
        // With provider and specialty cleared, the body leaves providerId out instead of sending
        // null.
        assertFalse(GsonUtil.getGson().toJsonTree(speedPass.buildVisitRequest()).getAsJsonObject().has("providerId"));
    }

    @Test
    public void visitConsumerKeepsTheConsumersIdHrefAndLinks() {
        final ConsumerImpl consumer = fromJson(CONSUMER, ConsumerImpl.class);
        // VisitConsumer keeps the consumer's encrypted and persistent ids, href and links, so a
        // payment link can still be found from a visit.
        final VisitConsumer visitConsumer = new VisitConsumer(consumer);
        assertEquals("c-1", visitConsumer.getId().getEncryptedId());
        assertEquals("7", visitConsumer.getId().getPersistentId());
        assertEquals("http://localhost:8089/members/c-1", visitConsumer.getHref());
        assertEquals("http://localhost:8089/pay", visitConsumer.getLink("payment").getUrl());
    }
}
