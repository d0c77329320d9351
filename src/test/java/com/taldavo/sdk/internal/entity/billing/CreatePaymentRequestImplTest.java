/*
 * Checks how a card payment request finds its payment link, either from a visit's consumer or from
 * a consumer directly. It also checks how the request copies parts of an AddressImpl and which
 * fields it serializes. The first test sets card and address fields and compares the getters with
 * the Gson body. The second test replaces one address with another. The last test pins credit card
 * type equality to the type code.
 */
package com.taldavo.sdk.internal.entity.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.taldavo.sdk.internal.entity.AddressImpl;
import com.taldavo.sdk.internal.entity.consumer.ConsumerImpl;
import com.taldavo.sdk.internal.entity.visit.VisitConsumer;
import com.taldavo.sdk.internal.entity.visit.VisitImpl;
import com.taldavo.sdk.internal.util.GsonUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreatePaymentRequestImplTest {

    /**
     * Consumer with only an id and a payment link; both constructors are expected to reach that
     * link.
     */
    private static final String CONSUMER = "{\"id\":{\"encryptedId\":\"c-1\"},\"links\":[{\"rel\":\"payment\",\"url\":\"http://localhost:8089/c-1/pay\"}]}";

    @Test
    public void paymentRequestForAVisitCarriesTheCardAndOnlyItsBodyFields() {
        final VisitImpl visit = GsonUtil.getGson().fromJson("{\"id\":{\"encryptedId\":\"enc-v\",\"persistentId\":\"42\"}}", VisitImpl.class);
        // The visit gets its consumer through a VisitConsumer, and the request reads the payment
        // link from there.
        visit.setVisitConsumer(new VisitConsumer(GsonUtil.getGson().fromJson(CONSUMER, ConsumerImpl.class)));
        final AddressImpl address = GsonUtil.getGson().fromJson("{\"address1\":\"1 Main St\",\"address2\":\"Apt 2\",\"city\":\"Boston\","
                + "\"state\":{\"code\":\"MA\",\"name\":\"Massachusetts\"},\"country\":{\"code\":\"US\"},\"zipCode\":\"02110\"}", AddressImpl.class);

        final CreatePaymentRequestImpl request = new CreatePaymentRequestImpl(visit);
        request.setNameOnCard("Ann Lee");
        request.setCreditCardNumber("4111111111111111");
        request.setCreditCardSecCode("123");
        request.setCreditCardYear(2030);
        // The month is set as 3 and read back as 3, but the body below holds 2, so the serialized
        // month is one less than the getter value.
        request.setCreditCardMonth(3);
        request.setAddress(address);

        assertEquals("http://localhost:8089/c-1/pay", request.getPaymentLink().getUrl());
        assertEquals(3, request.getCreditCardMonth());
        assertEquals("MA", request.getState());
        // State and country come from the codes of the address's nested state and country objects,
        // and the zip comes from zipCode.
        assertEquals("US", request.getCountryCode());
        assertEquals("02110", request.getCreditCardZip());
        final JsonObject body = JsonParser.parseString(GsonUtil.getGson().toJson(request)).getAsJsonObject();
        assertEquals(2, body.get("creditCardMonth").getAsInt());
        // engagementId carries the visit's encrypted id, not its persistent id 42.
        assertEquals("enc-v", body.get("engagementId").getAsString());
        assertEquals("1 Main St", body.get("address1").getAsString());
        assertEquals("Apt 2", body.get("address2").getAsString());
        assertEquals("Boston", body.get("city").getAsString());
        assertEquals("4111111111111111", body.get("creditCardNumber").getAsString());
        // paymentLink is readable through its getter but not serialized; the body holds exactly 12
        // fields, so adding or dropping a serialized field changes this count.
        assertFalse(body.has("paymentLink"));
        assertEquals(12, body.size());
    }

    @Test
    public void paymentRequestForAConsumerAndAddressWithoutStateOrCountry() {
        final CreatePaymentRequestImpl request = new CreatePaymentRequestImpl(GsonUtil.getGson().fromJson(CONSUMER, ConsumerImpl.class));
        request.setAddress(GsonUtil.getGson().fromJson("{\"address1\":\"1 Main St\",\"state\":{\"code\":\"MA\"}}", AddressImpl.class));
        // The second address has no state, yet getState still returns MA from the first, so
        // setAddress keeps the old state when the new address has none, while address1 is
        // replaced.
        request.setAddress(GsonUtil.getGson().fromJson("{\"address1\":\"2 Elm St\",\"zipCode\":\"10001\"}", AddressImpl.class));
        request.setCreditCardMonth(1);

        assertEquals("http://localhost:8089/c-1/pay", request.getPaymentLink().getUrl());
        assertEquals("2 Elm St", request.getAddress1());
        assertEquals("MA", request.getState());
        assertNull(request.getCountryCode());
        final JsonObject body = JsonParser.parseString(GsonUtil.getGson().toJson(request)).getAsJsonObject();
        // Month 1 becomes 0 in the body, the same one-less rule as in the visit case.
        assertEquals(0, body.get("creditCardMonth").getAsInt());
        // Built from a consumer with no visit, so the body has no engagementId.
        assertFalse(body.has("engagementId"));
    }

    @Test
    public void cardTypesCompareByTypeOnly() {
        final CreditCardTypeImpl visa = new CreditCardTypeImpl();
        visa.type = "VISA";
        visa.name = "Visa";
        final CreditCardTypeImpl visaRenamed = new CreditCardTypeImpl();
        visaRenamed.type = "VISA";
        visaRenamed.name = "Visa Debit";
        visaRenamed.cvvLength = 4;
        final CreditCardTypeImpl amex = new CreditCardTypeImpl();
        amex.type = "AMEX";

        // Same type with a different name and cvvLength is equal with the same hash; a different
        // type is unequal, and so is a String holding the same code.
        assertEquals(visa, visaRenamed);
        assertEquals(visa.hashCode(), visaRenamed.hashCode());
        assertNotEquals(visa, amex);
        assertNotEquals(visa, "VISA");
    }
}
