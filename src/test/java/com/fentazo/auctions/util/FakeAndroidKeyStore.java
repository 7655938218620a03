/*
 * Stands in for the Android keystore as a JCA provider named "AndroidKeyStore". Generator makes a
 * random AES key sized and named by a KeyGenParameterSpec and records it in the shared map KEYS
 * under the spec's alias. Store answers KeyStore lookups from that same map. install() replaces
 * any provider of that name already registered, so each test's app gets a fresh provider object.
 * The keys themselves live in the static map, not in the provider instance.
 */
package com.fentazo.auctions.util;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * The device's Android keystore, which Robolectric lacks: a provider named "AndroidKeyStore" whose key
 * generator makes the AES key that a KeyGenParameterSpec asks for and whose key store keeps it in memory
 * under the spec's alias.
 */
public final class FakeAndroidKeyStore extends Provider {
    private static final String NAME = "AndroidKeyStore";
    /**
     * Shared by every Generator and Store instance; a concurrent map because key generation and
     * lookups can come from different threads.
     */
    private static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    private FakeAndroidKeyStore() {
        super(NAME, 1.0, "Android keystore in memory");
        // Lets KeyStore.getInstance("AndroidKeyStore") resolve to Store and an AES KeyGenerator
        // from this provider resolve to Generator. The classes are created by name, so they must
        // stay public with no-argument constructors.
        put("KeyStore." + NAME, Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    /** Installs this sandbox's provider in place of one that an earlier test's sandbox installed. */
    public static void install() {
        // Security.addProvider adds nothing when a provider of the same name is already installed,
        // so the old one has to go first; the removal does nothing when none is there.
        Security.removeProvider(NAME);
        Security.addProvider(new FakeAndroidKeyStore());
    }

    /**
     * Precondition: engineInit must receive a KeyGenParameterSpec before a key is generated,
     * because the spec supplies both the size and the alias.
     */
    public static final class Generator extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            spec = (KeyGenParameterSpec) params;
        }

        /**
         * Without a spec there is no alias to keep the key under, so plain initialisation is
         * refused.
         */
        @Override
        protected void engineInit(SecureRandom random) {
            throw new UnsupportedOperationException("a KeyGenParameterSpec is required");
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            throw new UnsupportedOperationException("a KeyGenParameterSpec is required");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // The spec's size is in bits; 256 gives 32 random bytes.
            byte[] bytes = new byte[spec.getKeySize() / 8];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            // A later key generated with the same alias replaces this one in the map.
            KEYS.put(spec.getKeystoreAlias(), key);
            return key;
        }
    }

    /**
     * Each method reads or changes KEYS directly. Passwords are ignored, and every entry is a
     * secret key with no certificates.
     */
    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            // Null when nothing was generated under the alias.
            return KEYS.get(alias);
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        /**
         * KeyStore accepts no other call until load has run, so load only has to succeed; the keys
         * already live in KEYS.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        /**
         * Keys enter the store only through Generator.
         */
        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }
    }
}
