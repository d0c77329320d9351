/*
 * Stores the member's account key encrypted with an Android Keystore AES key that requires user
 * authentication, so the key can later be unlocked through a biometric prompt. To save it, a
 * caller gets an encrypt-mode cipher from retrieveCipherToEncryptAccountKey, which creates the
 * Keystore key on first use. The biometric prompt authorizes that cipher, and saveAccountKey then
 * writes the Base64 ciphertext and IV to shared preferences. To log in,
 * retrieveCipherToDecryptAccountKey builds a decrypt-mode cipher from the stored IV, and after
 * authentication retrieveAccountKey decrypts the stored ciphertext. Turning the feature off, or
 * finding the key permanently invalidated, clears the ciphertext and IV.
 */
package com.taldavo.android.member.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;

import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.MemberAppData;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class BiometricLoginHelper {

  private static final String ANDROID_KEY_STORE = "AndroidKeyStore";

  private static final String KEY_NAME = "biometric_key";

  private static final String SHARED_PREF_BIOMETRIC_LOGIN_ENABLED = "biometric_login_enabled";

  private static final String ENCRYPTED_ACCOUNT_KEY = "encrypted_account_key";

  private static final String ENCRYPTION_IV = "encryption_iv";

  private static final String LOG_TAG = BiometricLoginHelper.class.getName();

  /**
   * Keystore key generation and the cipher helpers need API 23; isMinSdk gates every capability
   * check on this value.
   */
  public  static final int MIN_SDK = Build.VERSION_CODES.M;

  private BiometricLoginHelper() {
  }

  /**
   * Returns the string resource as a Spannable colored with color_accessible_blue from index 0 to
   * its full length; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncolored.
   */
  public static Spannable getNegativeButtonTextColor(
      Context context, @StringRes int labelResourceId) {
    String buttonLabelString = context.getString(labelResourceId);
    int color = ContextCompat.getColor(context, R.color.color_accessible_blue);
    Spannable spannable = new SpannableString(buttonLabelString);
    spannable.setSpan(
        new ForegroundColorSpan(color),
        0,
        buttonLabelString.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spannable;
  }

  public static boolean isMinSdk() {
    return Build.VERSION.SDK_INT >= MIN_SDK;
  }

  public static boolean canAuthenticate(Context context) {
    // True only on API 23 or later when BiometricManager reports BIOMETRIC_SUCCESS; any other
    // status, such as no enrolled biometrics, gives false.
    return isMinSdk() && BiometricManager.from(context).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
  }

  public static boolean canLogin(Context context) {
    // Login is possible only when authentication is available and an encrypted account key is
    // already stored; an empty stored value means the key was never saved or has been cleared.
    return canAuthenticate(context) && !TextUtils.isEmpty(Utils.getSharedPreferenceString(context, ENCRYPTED_ACCOUNT_KEY));
  }

  public static boolean needToSaveAccountKey(Context context) {
    // True when the user has enabled biometric login but no encrypted key is stored, for example
    // after clearStoredAccountKey, so the encrypt flow has to run again.
    return biometricLoginIsEnabled(context) && !canLogin(context);
  }

  public static boolean biometricLoginIsEnabled(Context context) {
    // Both the device check and the saved flag, which defaults to false, must hold, so the flag
    // alone never enables login on an unsupported device.
    return canAuthenticate(context) && Utils.getSharedPreferenceBoolean(context, SHARED_PREF_BIOMETRIC_LOGIN_ENABLED, false);
  }

  public static void setBiometricLoginEnabled(Context context, boolean biometricLoginEnabled) {
    Utils.writeSharedPreferenceBoolean(context, SHARED_PREF_BIOMETRIC_LOGIN_ENABLED, biometricLoginEnabled);
    // Disabling also wipes the stored ciphertext and IV; enabling only records the flag and leaves
    // saving the key to saveAccountKey.
    if (!biometricLoginEnabled) {
      clearStoredAccountKey(context);
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.M)
  public static boolean saveAccountKey(final Context context, BiometricPrompt.CryptoObject cryptoObject) {
    boolean isSuccess = false;
    // With an empty in-memory account key, nothing is encrypted and the method returns false.
    String accountKey = MemberAppData.getInstance().getAccountKey();
    if (!TextUtils.isEmpty(accountKey)) {
      Cipher cipher = cryptoObject.getCipher();
      if (cipher != null) {
        try {
          // The cipher must already be in encrypt mode and authorized by the biometric prompt, as
          // set up by retrieveCipherToEncryptAccountKey; the IV chosen at init is read back next.
          byte[] encryptedBytes = cipher.doFinal(accountKey.getBytes(Charset.defaultCharset()));
          byte[] iv = cipher.getIV();
          if (encryptedBytes != null && iv != null) {
            // Base64 turns both byte arrays into strings for preferences; the IV is kept beside
            // the ciphertext because CBC decryption needs that same IV.
            final String encryptedAccountKey = Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
            final String ivString = Base64.encodeToString(iv, Base64.DEFAULT);
            
            SharedPreferences prefs = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putString(ENCRYPTED_ACCOUNT_KEY, encryptedAccountKey);
            editor.putString(ENCRYPTION_IV, ivString);
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            editor.apply();
          }
          isSuccess = true;

        } catch (BadPaddingException | IllegalBlockSizeException e) {
          LogUtil.d(LOG_TAG, "Failed to encrypt", e);
          isSuccess = false;
        }
      }
    }
    return isSuccess;
  }

  public static void clearStoredAccountKey(Context context) {
    LogUtil.d(LOG_TAG, "Clear stored account key");
    SharedPreferences prefs = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
    final SharedPreferences.Editor editor = prefs.edit();
    // Putting null for a key removes that entry from this preferences file.
    editor.putString(ENCRYPTED_ACCOUNT_KEY, null);
    editor.putString(ENCRYPTION_IV, null);
    editor.apply();
  }

  @RequiresApi(api = Build.VERSION_CODES.M)
  public static Cipher retrieveCipherToEncryptAccountKey() {
    // Passing true creates the Keystore key on first use, since encrypting is the step that sets
    // biometric login up.
    SecretKey secretKey = retrieveSecretKey(true);
    Cipher cipher = null;
    try {
      cipher = getCipher();
    } catch (NoSuchPaddingException | NoSuchAlgorithmException e) {
      LogUtil.d(LOG_TAG, "Failed to get cipher", e);
    }
    if (cipher != null && secretKey != null) {
      try {
        // With no IV given, the provider picks one during init; if init fails, including when the
        // key has been invalidated, the cipher is set to null and null is returned.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        LogUtil.d(LOG_TAG, "Started authentication with a crypto object");
      } catch (InvalidKeyException e) {
        LogUtil.d(LOG_TAG, "Failed to init cipher", e);
        cipher = null;
      }
    }
    return cipher;
  }

  @RequiresApi(api = Build.VERSION_CODES.M)
  public static String retrieveAccountKey(final Context context, BiometricPrompt.CryptoObject cryptoObject) {
    String decryptedAccountKey = null;
    Cipher cipher = cryptoObject.getCipher();
    if (cipher != null) {
      final String encryptedAccountKeyString =
          Utils.getSharedPreferenceString(context, ENCRYPTED_ACCOUNT_KEY);
      // Decodes the ciphertext written by saveAccountKey; the cipher must have been initialized
      // with the matching IV by retrieveCipherToDecryptAccountKey and authorized by the prompt.
      byte[] encryptedAccountKeyBytes = Base64.decode(encryptedAccountKeyString, Base64.DEFAULT);
      try {
        // Decryption errors are logged, and the result then stays null.
        byte[] decryptedBytes = cipher.doFinal(encryptedAccountKeyBytes);
        if (decryptedBytes != null) {
          decryptedAccountKey = new String(decryptedBytes,
              Charset.defaultCharset());
        }
      } catch (BadPaddingException | IllegalBlockSizeException e) {
        LogUtil.d(LOG_TAG, "Failed to decrypt", e);
      }
    }
    return decryptedAccountKey;
  }

  @RequiresApi(api = Build.VERSION_CODES.M)
  public static Cipher retrieveCipherToDecryptAccountKey(
      Context context) throws KeyPermanentlyInvalidatedException {
    // Passing false never creates a key here, because only the key that encrypted the stored value
    // can decrypt it.
    SecretKey secretKey = retrieveSecretKey(false);
    Cipher cipher = null;
    try {
      cipher = getCipher();
    } catch (NoSuchPaddingException | NoSuchAlgorithmException e) {
      LogUtil.d(LOG_TAG, "Failed to get cipher", e);
    }

    final String ivString = Utils.getSharedPreferenceString(context, ENCRYPTION_IV);
    // Init needs the IV saved alongside the ciphertext; without it, or without a key or a cipher,
    // no init is attempted.
    if (cipher != null && secretKey != null && !TextUtils.isEmpty(ivString)) {
      byte[] iv = Base64.decode(ivString, Base64.DEFAULT);
      try {
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
        LogUtil.d(LOG_TAG, "Started authentication with a crypto object");
      } catch (KeyPermanentlyInvalidatedException e) {
        throw new KeyPermanentlyInvalidatedException(e.getMessage());
      } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
        LogUtil.d(LOG_TAG, "Failed to init cipher", e);
      }
    }
    return cipher;
  }

  @RequiresApi(api = Build.VERSION_CODES.M)
  private static SecretKey retrieveSecretKey(boolean generateIfMissing) {
    SecretKey secretKey = null;
    try {
      // Any keystore error is logged and treated the same as a missing key.
      secretKey = getSecretKey(KEY_NAME);
    } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException | UnrecoverableKeyException e) {
      LogUtil.d(LOG_TAG, "Failed to get secret key", e);
    }

    if (secretKey == null && generateIfMissing) {
      try {
        // Reloads the key by alias after generating it, so the returned object is the stored
        // Keystore key; if generation fails, the method returns null.
        generateKey(KEY_NAME, true);
        secretKey = getSecretKey(KEY_NAME);
        LogUtil.d(LOG_TAG, "Generated a key");
      } catch (InvalidAlgorithmParameterException | CertificateException
          | NoSuchAlgorithmException | NoSuchProviderException | KeyStoreException | IOException
          | UnrecoverableKeyException e) {
        LogUtil.d(LOG_TAG, "Failed to generate key", e);
      }
    }
    return secretKey;
  }


  @RequiresApi(api = Build.VERSION_CODES.M)
  public static void checkSecretKeyRemoved(Context context) {
    try {
      LogUtil.d(LOG_TAG, "Check secret key removed");
      // Used only as a probe: the returned cipher is discarded, and an invalidated key triggers
      // deletion of the key and the stored values.
      retrieveCipherToDecryptAccountKey(context);
    } catch (KeyPermanentlyInvalidatedException e) {
      LogUtil.d(LOG_TAG, "Secret key removed");
      deleteSecretKey(context);
    }
  }

  private static void deleteSecretKey(Context context) {
    try {
      LogUtil.d(LOG_TAG, "Delete secrete key ");
      KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
      keyStore.load(null);
      // Removing the alias makes the next retrieveCipherToEncryptAccountKey generate a fresh key,
      // and the old ciphertext is cleared because it can no longer be decrypted.
      keyStore.deleteEntry(KEY_NAME);
      clearStoredAccountKey(context);
    } catch (Exception e) {
      LogUtil.d(LOG_TAG, "Failed to delete secret key", e);
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.M)
  private static void generateKey(
      String keyName, boolean invalidatedByBiometricEnrollment)
      throws NoSuchProviderException, NoSuchAlgorithmException,
          InvalidAlgorithmParameterException {
    // The key's block mode and padding must match the AES/CBC/PKCS7 transform built by getCipher,
    // or cipher init fails.
    final KeyGenParameterSpec.Builder builder =
        new KeyGenParameterSpec.Builder(
                keyName, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
            // Require the user to authenticate with a fingerprint to authorize every use
            // of the key
            .setUserAuthenticationRequired(true);

    // setInvalidatedByBiometricEnrollment exists only from API 24; on API 23 the builder keeps the
    // platform default.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      builder.setInvalidatedByBiometricEnrollment(invalidatedByBiometricEnrollment);
    }

    KeyGenerator keyGenerator =
        KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
    keyGenerator.init(builder.build());
    keyGenerator.generateKey();
  }

  @RequiresApi(api = Build.VERSION_CODES.M)
  private static SecretKey getSecretKey(String keyName)
      throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException,
      UnrecoverableKeyException {
    final KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
    keyStore.load(null);
    // The AndroidKeyStore loads with a null parameter, and getKey returns null when the alias is
    // absent, which retrieveSecretKey treats as a missing key.
    return (SecretKey) keyStore.getKey(keyName, null);
  }

  @RequiresApi(api = Build.VERSION_CODES.M)
  private static Cipher getCipher() throws NoSuchPaddingException, NoSuchAlgorithmException {
    // The joined constants form the string AES/CBC/PKCS7Padding.
    String transform = KeyProperties.KEY_ALGORITHM_AES + "/"
        + KeyProperties.BLOCK_MODE_CBC + "/"
        + KeyProperties.ENCRYPTION_PADDING_PKCS7;

    return Cipher.getInstance(transform);
  }
}
