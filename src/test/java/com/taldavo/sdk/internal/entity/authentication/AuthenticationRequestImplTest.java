/*
 * Checks the exact JSON bodies of the sign-in and two-factor requests, field order included, and
 * that one two-factor builder can be reused to build independent requests.
 */
package com.taldavo.sdk.internal.entity.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import com.taldavo.sdk.internal.util.GsonUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationRequestImplTest {

    @Test
    public void signInRequestBodies() {
        final AuthenticationRequestImpl signIn = new AuthenticationRequestImpl("ann", "secret");
        signIn.setDeviceName("Pixel");
        signIn.setSdkApiKey("key-1");
        signIn.setTwoFactorTrustDeviceToken("trust-9");
        final JsonObject signInBody = JsonParser.parseString(GsonUtil.getGson().toJson(signIn)).getAsJsonObject();
        // Comparing whole strings pins field order as well as values, so reordering fields in the
        // request class breaks this assertion.
        assertEquals("{\"password\":\"secret\",\"username\":\"ann\",\"twoFactorTrustDeviceToken\":\"trust-9\","
                + "\"deviceName\":\"Pixel\",\"sdkApiKey\":\"key-1\"}", signInBody.toString());

        final TwoFactorAuthenticationRequest.Builder builder = new TwoFactorAuthenticationRequest.Builder()
                .withPhoneNumber("5551234567").withVerificationCode("000111").withRememberThisDevice(true)
                .withSdkApiKey("key-1").withDeviceName("Pixel").withDeviceToken("push-1");
        final TwoFactorAuthenticationRequest first = builder.build();
        // Calling withOptOut after the first build must not change the first request: its body
        // below still holds optOut false, and build returns a new object.
        final TwoFactorAuthenticationRequest second = builder.withOptOut(true).build();
        assertNotSame(first, second);

        final JsonObject firstBody = JsonParser.parseString(GsonUtil.getGson().toJson(first)).getAsJsonObject();
        assertEquals("{\"phoneNumber\":\"5551234567\",\"optOut\":false,\"rememberThisDevice\":true,\"verificationCode\":\"000111\","
                + "\"deviceName\":\"Pixel\",\"deviceToken\":\"push-1\",\"sdkApiKey\":\"key-1\"}", firstBody.toString());
        final JsonObject secondBody = JsonParser.parseString(GsonUtil.getGson().toJson(second)).getAsJsonObject();
        assertEquals(true, secondBody.get("optOut").getAsBoolean());
        // Nothing in the builder sets authKey, and the body must not contain that key.
        assertFalse(secondBody.has("authKey"));
    }
}
