/*
 * Stand-in for the device's key store, the "AndroidKeyStore" JCA provider that Android installs and that is absent
 * under Robolectric. It keeps AES keys in memory under their aliases (KeyStore "AndroidKeyStore", KeyGenerator
 * "AES" inited with a KeyGenParameterSpec) and gives ciphers "AES/CBC/PKCS7Padding" for them. Its keys never show
 * their material, work only for the purposes, block modes and paddings their spec grants, pick their own IV when
 * encrypting, and once a new biometric is enrolled, keys that asked for it are permanently invalidated. The host's
 * part (RunApp, tests) installs it as the device would provide it.
 */
package com.taldavo.stub.keystore;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AndroidKeyStoreProvider extends Provider {

    public static final String NAME = "AndroidKeyStore";

    private final Map<String, StoredKey> keys = new ConcurrentHashMap<>();

    private AndroidKeyStoreProvider() {
        super(NAME, "1.0", "In-memory stand-in for the device key store");
        putService(new Service(this, "KeyStore", NAME, KeyStoreSpi.class.getName(), null, null) {
            @Override
            public Object newInstance(Object param) {
                return new Store();
            }
        });
        putService(new Service(this, "KeyGenerator", "AES", KeyGeneratorSpi.class.getName(), null, null) {
            @Override
            public Object newInstance(Object param) {
                return new Generator();
            }
        });
        putService(new Service(this, "Cipher", "AES/CBC/PKCS7Padding", CipherSpi.class.getName(), null, null) {
            @Override
            public Object newInstance(Object param) {
                return new AesCbcCipher();
            }
        });
    }

    /**
     * Installs a fresh, empty key store in place of any earlier one, as a device boot would: first in line, as
     * Android puts its key store's cipher provider, so ciphers inited with its keys are its own.
     */
    public static AndroidKeyStoreProvider install() {
        Security.removeProvider(NAME);
        AndroidKeyStoreProvider provider = new AndroidKeyStoreProvider();
        Security.insertProviderAt(provider, 1);
        return provider;
    }

    /** The user enrolled a new biometric: keys bound to the enrolled set are invalidated for good. */
    public void enrollBiometric() {
        for (StoredKey key : keys.values()) {
            if (key.spec.isUserAuthenticationRequired() && key.spec.isInvalidatedByBiometricEnrollment()) {
                key.invalidated = true;
            }
        }
    }

    /** A key of the store: its material stays inside (getEncoded gives null, as on the device). */
    static final class StoredKey implements SecretKey {
        final KeyGenParameterSpec spec;
        final SecretKeySpec material;
        volatile boolean invalidated;

        StoredKey(KeyGenParameterSpec spec, byte[] bytes) {
            this.spec = spec;
            this.material = new SecretKeySpec(bytes, "AES");
        }

        @Override
        public String getAlgorithm() {
            return KeyProperties.KEY_ALGORITHM_AES;
        }

        @Override
        public String getFormat() {
            return null;
        }

        @Override
        public byte[] getEncoded() {
            return null;
        }
    }

    final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            return keys.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        /**
         * Gives null for every alias in this stub, unlike Android's key store, which gives the
         * date the entry was created.
         */
        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        /**
         * Importing a key is refused in this stub, whereas Android's key store can import a secret
         * key when it is given with a KeyProtection through KeyStore.setEntry.
         */
        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException("keys are made by the key store's KeyGenerator");
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("keys are made by the key store's KeyGenerator");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException("no certificates in this key store");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            keys.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(keys.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return keys.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("the device key store is not exported");
        }

        /**
         * The stream is ignored in this stub, whereas Android's key store accepts only a null
         * stream and throws IllegalArgumentException for any other.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
            // the store lives in memory: nothing to load
        }
    }

    final class Generator extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;
        private SecureRandom random = new SecureRandom();

        /**
         * Throws IllegalStateException in this stub, where Android's generator throws
         * UnsupportedOperationException; the key-size overload below differs in the same way.
         */
        @Override
        protected void engineInit(SecureRandom random) {
            throw new IllegalStateException("the key store needs a KeyGenParameterSpec");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("KeyGenParameterSpec required");
            }
            // Any spec is taken here, and purposes, block modes and paddings are checked only when
            // a cipher is inited. Android's generator instead refuses at init an AES key size
            // other than 128, 192 or 256 bits.
            spec = (KeyGenParameterSpec) params;
            if (random != null) {
                this.random = random;
            }
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new IllegalStateException("the key store needs a KeyGenParameterSpec");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            if (spec == null) {
                throw new IllegalStateException("not initialised");
            }
            byte[] bytes = new byte[(spec.getKeySize() > 0 ? spec.getKeySize() : 128) / 8];
            random.nextBytes(bytes);
            StoredKey key = new StoredKey(spec, bytes);
            keys.put(spec.getKeystoreAlias(), key);
            return key;
        }
    }

    /** AES/CBC with PKCS#7 padding (the same as the JDK's PKCS5Padding for AES) on a key of this store. */
    static final class AesCbcCipher extends CipherSpi {
        private Cipher cipher;

        @Override
        protected void engineSetMode(String mode) throws NoSuchAlgorithmException {
            if (!KeyProperties.BLOCK_MODE_CBC.equalsIgnoreCase(mode)) {
                throw new NoSuchAlgorithmException(mode);
            }
        }

        @Override
        protected void engineSetPadding(String padding) {
        }

        @Override
        protected int engineGetBlockSize() {
            return 16;
        }

        @Override
        protected int engineGetOutputSize(int inputLen) {
            return cipher.getOutputSize(inputLen);
        }

        @Override
        protected byte[] engineGetIV() {
            return cipher == null ? null : cipher.getIV();
        }

        @Override
        protected AlgorithmParameters engineGetParameters() {
            return cipher == null ? null : cipher.getParameters();
        }

        @Override
        protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
            try {
                engineInit(opmode, key, (AlgorithmParameterSpec) null, random);
            } catch (InvalidAlgorithmParameterException e) {
                throw new InvalidKeyException(e.getMessage(), e);
            }
        }

        @Override
        protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException {
            try {
                engineInit(opmode, key, params == null ? null : params.getParameterSpec(IvParameterSpec.class), random);
            } catch (java.security.spec.InvalidParameterSpecException e) {
                throw new InvalidAlgorithmParameterException(e);
            }
        }

        @Override
        protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException {
            if (!(key instanceof StoredKey)) {
                throw new InvalidKeyException("not a key of the AndroidKeyStore");
            }
            StoredKey stored = (StoredKey) key;
            boolean encrypt = opmode == Cipher.ENCRYPT_MODE;
            int purpose = encrypt ? KeyProperties.PURPOSE_ENCRYPT : KeyProperties.PURPOSE_DECRYPT;
            if ((stored.spec.getPurposes() & purpose) == 0
                    || !Arrays.asList(stored.spec.getBlockModes()).contains(KeyProperties.BLOCK_MODE_CBC)
                    || !Arrays.asList(stored.spec.getEncryptionPaddings()).contains(KeyProperties.ENCRYPTION_PADDING_PKCS7)) {
                throw new InvalidKeyException("the key's spec does not allow this use");
            }
            // This stub never checks whether the user has authenticated. On a device, a key whose
            // spec requires user authentication cannot be used until the user authenticates.
            if (stored.invalidated) {
                throw new KeyPermanentlyInvalidatedException();
            }
            if (encrypt && params != null && stored.spec.isRandomizedEncryptionRequired()) {
                throw new InvalidAlgorithmParameterException("the key store picks the IV itself");
            }
            if (!encrypt && !(params instanceof IvParameterSpec)) {
                throw new InvalidAlgorithmParameterException("decryption needs the IV");
            }
            try {
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                if (params == null) {
                    cipher.init(opmode, stored.material, random == null ? new SecureRandom() : random);
                } else {
                    cipher.init(opmode, stored.material, params, random == null ? new SecureRandom() : random);
                }
            } catch (GeneralSecurityException e) {
                if (e instanceof InvalidAlgorithmParameterException) {
                    throw (InvalidAlgorithmParameterException) e;
                }
                throw new InvalidKeyException(e.getMessage(), e);
            }
        }

        @Override
        protected byte[] engineUpdate(byte[] input, int inputOffset, int inputLen) {
            return cipher.update(input, inputOffset, inputLen);
        }

        @Override
        protected int engineUpdate(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
                throws ShortBufferException {
            return cipher.update(input, inputOffset, inputLen, output, outputOffset);
        }

        @Override
        protected byte[] engineDoFinal(byte[] input, int inputOffset, int inputLen)
                throws IllegalBlockSizeException, BadPaddingException {
            return cipher.doFinal(input, inputOffset, inputLen);
        }

        @Override
        protected int engineDoFinal(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
                throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
            return cipher.doFinal(input, inputOffset, inputLen, output, outputOffset);
        }
    }
}
