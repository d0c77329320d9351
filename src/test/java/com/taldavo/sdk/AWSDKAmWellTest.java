/*
 * Checks that makeAuthenticationFromJson turns sign-in response text into an Authentication. The
 * fields read are the flags, the member details, the outstanding disclaimer and the two-factor
 * block, which has a configuration, a required action, phone digits, a trust token and links
 * looked up by rel. A minimal response leaves the optional parts null. Text that is not a JSON
 * object makes the parser throw a RuntimeException.
 */
package com.taldavo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.taldavo.sdk.entity.authentication.Authentication;
import com.taldavo.sdk.entity.authentication.TwoFactorAuthConfiguration;
import com.taldavo.sdk.entity.authentication.TwoFactorAuthRequiredAction;
import com.taldavo.sdk.entity.authentication.TwoFactorAuthentication;
import com.taldavo.sdk.internal.entity.AbsSDKEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AWSDKAmWellTest {

    /**
     * A partial sign-in: not fully authenticated, partly enrolled, with a required two-factor
     * login and two links, so every field read below has a value.
     */
    public static final String SIGN_IN_RESPONSE = "{\"fullyAuthenticated\":false,\"partiallySdkEnrolled\":true,"
            + "\"isCredentialsSystemGenerated\":true,"
            + "\"member\":{\"id\":{\"encryptedId\":\"m-1\",\"persistentId\":\"p-1\"},\"fullName\":\"Ann Lee\"},"
            + "\"outstandingDisclaimer\":{\"legalText\":\"Accept the terms\"},"
            + "\"twoFactorAuthentication\":{\"configuration\":\"required\",\"requiredAction\":\"LOGIN\","
            + "\"twoFactorAuthPhoneLastFourDigits\":\"1234\",\"twoFactorTrustDeviceToken\":\"trust-9\","
            + "\"links\":[{\"rel\":\"validateVerificationCode\",\"url\":\"http://localhost:8089/validate\"},"
            + "{\"rel\":\"twoFactorAuthLogin\",\"url\":\"http://localhost:8089/login\"}]}}";

    @Test
    public void makeAuthenticationFromJsonReadsTheSignInResponse() {
        final Authentication authentication = AWSDKAmWell.makeAuthenticationFromJson(SIGN_IN_RESPONSE);

        assertFalse(authentication.isFullyAuthenticated());
        // partiallySdkEnrolled set to true surfaces as needing to complete enrollment.
        assertTrue(authentication.needsToCompleteEnrollment());
        assertTrue(authentication.isCredentialsSystemGenerated());
        assertEquals("Ann Lee", authentication.getConsumerInfo().getFullName());
        assertEquals("Accept the terms", authentication.getOutstandingDisclaimer().getLegalText());
        final TwoFactorAuthentication twoFactor = authentication.getTwoFactorAuthentication();
        // The configuration and required action strings map to enum constants, including the
        // lowercase required value.
        assertEquals(TwoFactorAuthConfiguration.REQUIRED, twoFactor.getConfiguration());
        assertEquals(TwoFactorAuthRequiredAction.LOGIN, twoFactor.getRequiredAction());
        assertEquals("1234", twoFactor.getPhoneNumberLastFourDigits());
        assertEquals("trust-9", twoFactor.getTwoFactorTrustDeviceToken());
        // Links are reached through the base entity class and found by rel; a rel that is not in
        // the list gives null.
        assertEquals("http://localhost:8089/validate", ((AbsSDKEntity) twoFactor).getLink("validateVerificationCode").getUrl());
        assertNull(((AbsSDKEntity) twoFactor).getLink("twoFactorAuthSetup"));
    }

    @Test
    public void makeAuthenticationFromJsonOfAFullSignInAndOfBadText() {
        // Only the flag is present, so the absent blocks stay null and enrollment is not needed.
        final Authentication authentication = AWSDKAmWell.makeAuthenticationFromJson("{\"fullyAuthenticated\":true}");
        assertTrue(authentication.isFullyAuthenticated());
        assertFalse(authentication.needsToCompleteEnrollment());
        assertNull(authentication.getOutstandingDisclaimer());
        assertNull(authentication.getTwoFactorAuthentication());

        // Markup, truncated JSON and a JSON array must each fail.
        for (String bad : new String[] { "<html>Server error</html>", "{\"fullyAuthenticated\":", "[1,2]" }) {
            try {
                AWSDKAmWell.makeAuthenticationFromJson(bad);
                // fail throws an AssertionError, which the RuntimeException catch below does not
                // swallow, so a parse that succeeds still fails the test.
                fail("no error for " + bad);
            } catch (RuntimeException expected) {
                // the responder fragments catch this and log it
            }
        }
    }
}
