/*
 * Pairs a secret key with its encrypted encoding; only code in the crypto package can construct
 * one.
 */
package crypto;

import javax.crypto.SecretKey;

/**
 * 密钥对实体
 */

public final class EncryptedKey {

    EncryptedKey(SecretKey key, byte[] encoded) {
        this.secretKey = key;
        this.encodedKey = encoded;
    }

    public SecretKey secretKey;

    public byte[] encodedKey;
}
