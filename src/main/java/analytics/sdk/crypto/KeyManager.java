/*
 * Exposes the shared KeyHolder's init error and random source, copied once when Holder first
 * builds the instance. Packet keys come through Provider, which asks the holder's key provider on
 * every call and pairs the secret key with its encoded form.
 */
package analytics.sdk.crypto;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import crypto.EncryptedKey;
import crypto.KeyHolder;

/** The process-wide packet keys, taken from crypto.KeyHolder. */
public final class KeyManager {
    public final GeneralSecurityException initError;
    public final SecureRandom random;
    public final Provider keyProvider;

    private KeyManager(KeyHolder holder) {
        initError = holder.initError;
        random = holder.random;
        keyProvider = new Provider(holder);
    }

    /** Hands out the current (rotating) key. */
    public static final class Provider {
        private final KeyHolder holder;

        Provider(KeyHolder holder) {
            this.holder = holder;
        }

        /**
         * Nothing is cached here, so a key replaced in the holder is seen on the next call.
         */
        public KeyInfo currentKey() {
            EncryptedKey key = holder.keyProvider.getEncryptedKey();
            return new KeyInfo(key.secretKey, key.encodedKey);
        }
    }

    public static final class Holder {
        /**
         * Built when Holder is first initialized, so the JVM's class-initialization rules give one
         * instance without explicit locking.
         */
        private static final KeyManager INSTANCE = new KeyManager(KeyHolder.Instance.getInstance());

        public static KeyManager getInstance() {
            return INSTANCE;
        }
    }
}
