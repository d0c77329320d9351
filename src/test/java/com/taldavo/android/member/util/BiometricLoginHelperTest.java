/*
 * Exercises the biometric login helper against a Robolectric biometric manager and a test keystore
 * provider. It covers enabling login, encrypting the account key held in member data into shared
 * preferences with a cipher from the keystore, and decrypting it back. It also covers forgetting
 * that key when login is turned off, when a new enrollment invalidates the key, or when the device
 * cannot authenticate. The helper's state is read here from the private preferences file, under
 * encrypted_account_key and encryption_iv. canLogin is true only with a stored key on a device
 * that can authenticate.
 */
package com.taldavo.android.member.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.biometric.BiometricPrompt;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.stub.keystore.AndroidKeyStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class BiometricLoginHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Same file and mode the helper writes, so the test can read its stored entries directly.
     */
    private final SharedPreferences prefs = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
    private AndroidKeyStoreProvider keyStore;

    @Before
    public void setUp() {
        // A fresh keystore provider for each test; its handle is kept so a new fingerprint
        // enrollment can be simulated later.
        keyStore = AndroidKeyStoreProvider.install();
        setCanAuthenticate(true);
        // The plaintext the helper encrypts; the tests check that it never appears in the stored
        // value.
        MemberAppData.getInstance().setAccountKey("account-key-42");
    }

    /**
     * Sets the answer of the shadowed system biometric manager, which canAuthenticate reads.
     */
    private void setCanAuthenticate(boolean can) {
        ((ShadowBiometricManager) Shadow.extract(context.getSystemService(android.hardware.biometrics.BiometricManager.class)))
            .setCanAuthenticate(can);
    }

    /**
     * Runs the encrypt path as a successful prompt would, by handing the helper a crypto object
     * that wraps its own encrypt cipher, and returns the stored ciphertext.
     */
    private String saveAccountKey() {
        Cipher encrypt = BiometricLoginHelper.retrieveCipherToEncryptAccountKey();
        assertTrue(BiometricLoginHelper.saveAccountKey(context, new BiometricPrompt.CryptoObject(encrypt)));
        return prefs.getString("encrypted_account_key", null);
    }

    @Test
    public void enableSaveAndReadBackTheAccountKey() throws Exception {
        assertTrue(BiometricLoginHelper.canAuthenticate(context));
        assertFalse(BiometricLoginHelper.biometricLoginIsEnabled(context));
        BiometricLoginHelper.setBiometricLoginEnabled(context, true);
        assertTrue(BiometricLoginHelper.biometricLoginIsEnabled(context));
        // Login is enabled but no key is stored yet, so a save is pending and login is not yet
        // possible.
        assertTrue(BiometricLoginHelper.needToSaveAccountKey(context));
        assertFalse(BiometricLoginHelper.canLogin(context));

        String stored = saveAccountKey();
        // The stored text is not the plaintext, and an IV is kept beside it.
        assertFalse(stored.contains("account-key-42"));
        assertTrue(prefs.contains("encryption_iv"));
        assertTrue(BiometricLoginHelper.canLogin(context));
        assertFalse(BiometricLoginHelper.needToSaveAccountKey(context));

        // Round trip: a decrypt cipher from the helper, wrapped as the prompt would return it,
        // yields the original account key.
        Cipher decrypt = BiometricLoginHelper.retrieveCipherToDecryptAccountKey(context);
        assertEquals("account-key-42",
            BiometricLoginHelper.retrieveAccountKey(context, new BiometricPrompt.CryptoObject(decrypt)));
    }

    @Test
    public void turningOffOrLosingTheKeyForgetsTheStoredAccountKey() throws Exception {
        BiometricLoginHelper.setBiometricLoginEnabled(context, true);
        saveAccountKey();
        // Turning login off also clears both stored entries.
        BiometricLoginHelper.setBiometricLoginEnabled(context, false);
        assertFalse(BiometricLoginHelper.biometricLoginIsEnabled(context));
        assertNull(prefs.getString("encrypted_account_key", null));
        assertNull(prefs.getString("encryption_iv", null));

        // a valid key is kept by the check
        String first = saveAccountKey();
        // While the key is still valid, the check leaves the stored entries alone, so login stays
        // possible.
        BiometricLoginHelper.checkSecretKeyRemoved(context);
        assertTrue(BiometricLoginHelper.canLogin(context));

        // a new fingerprint invalidates the key: the check drops it and the stored account key
        keyStore.enrollBiometric();
        // the invalidated key gives no cipher to encrypt with, and saving fails without a crash
        assertFalse(BiometricLoginHelper.saveAccountKey(context,
            new BiometricPrompt.CryptoObject(BiometricLoginHelper.retrieveCipherToEncryptAccountKey())));
        // The check finds the invalidated key and clears the stored IV, after which login is no
        // longer possible.
        BiometricLoginHelper.checkSecretKeyRemoved(context);
        assertFalse(BiometricLoginHelper.canLogin(context));
        assertNull(prefs.getString("encryption_iv", null));
        // the next save works under a fresh key
        assertNotEquals(first, saveAccountKey());

        // no biometrics on the device: nothing is offered even with a stored key
        setCanAuthenticate(false);
        // With the shadow reporting no biometrics, canLogin is false even though a key was just
        // saved, so it checks the device as well as the stored entries.
        assertFalse(BiometricLoginHelper.canAuthenticate(context));
        assertFalse(BiometricLoginHelper.canLogin(context));
    }
}
