/*
 * getInstance builds one helper per process, whose constructor loads the AES key under KEY_ALIAS
 * from the Android keystore or generates a 256-bit GCM key there; encrypt and decrypt then share
 * that key. A keystore failure in the constructor is thrown as IllegalStateException from
 * getInstance. Example: 5 bytes of plain text become 12 IV bytes, 5 cipher bytes and a 16-byte
 * tag, 33 bytes in all, which Base64 turns into 44 characters.
 */
package com.fentazo.auctions.util;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Encrypts the stored credentials with an AES key that the Android keystore makes on first use and
 * keeps, so no file of the app's holds it. Values are stored as Base64 of the IV followed by the
 * cipher text.
 */
public final class KeyStoreHelper {

    private static final String TAG = "KeyStoreHelper";
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    private static final String KEY_ALIAS = "credentials_key";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    private static KeyStoreHelper sInstance;

    private final SecretKey key;

    private KeyStoreHelper() {
        SecretKey secretKey;
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            // The Android keystore takes no stream or password, but load(null) must still run
            // before aliases can be read.
            keyStore.load(null);
            if (keyStore.containsAlias(KEY_ALIAS)) {
                secretKey = (SecretKey) keyStore.getKey(KEY_ALIAS, null);
            } else {
                KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
                // GCM with no padding here must match TRANSFORMATION, or cipher.init rejects the
                // key.
                generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setKeySize(256)
                        .build());
                secretKey = generator.generateKey();
            }
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
        key = secretKey;
    }

    public static synchronized KeyStoreHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new KeyStoreHelper();
        }
        return sInstance;
    }

    /**
     * Null gives null.
     */
    public String encrypt(String plainText) {
        if (plainText == null) {
            return null;
        }
        try {
            // The keystore makes the IV.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // The IV is stored at whatever length the cipher gives, while decrypt reads back
            // exactly IV_LENGTH bytes, so the two must agree.
            byte[] iv = cipher.getIV();
            byte[] cipherText = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + cipherText.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(cipherText, 0, out, iv.length, cipherText.length);
            // NO_WRAP keeps the value on one line; decrypt decodes with the same flag.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            LogUtil.LOGE(TAG, e, "Encryption failed");
            return null;
        }
    }

    /**
     * Null, or a value that can't be read with this key, gives null.
     */
    public String decrypt(String encrypted) {
        if (encrypted == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            // An input of IV_LENGTH bytes or fewer has no cipher text or tag, so it is refused
            // before the cipher runs.
            if (in.length <= IV_LENGTH) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
            // doFinal checks the 128-bit tag, so a changed value, or one made with another key,
            // fails here with a GeneralSecurityException and returns null.
            byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            LogUtil.LOGE(TAG, e, "Decryption failed");
            return null;
        }
    }
}
