package analytics.sdk.crypto;

import javax.crypto.SecretKey;

/** The AES key of a packet and the same key wrapped by the collector's RSA key. */
public final class KeyInfo {
    public final SecretKey key;
    public final byte[] keyData;

    /**
     * Package-private: only Provider in this package builds these.
     */
    KeyInfo(SecretKey key, byte[] keyData) {
        this.key = key;
        this.keyData = keyData;
    }
}
