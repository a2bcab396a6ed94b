/*
 * Hands out a key pair: a 128-bit AES key plus that key encrypted with a built-in RSA public key,
 * using OAEP with SHA-256. One pair is cached and reused until it is 1200 seconds old or has been
 * handed out 1000 times, and then it is replaced. The static LOCK guards the cache fields. Key
 * generation and RSA encryption run outside the lock, so two threads can build replacements at the
 * same time, and a re-check under the lock decides which pair is kept.
 */
package crypto;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * 加密密匙管理类
 */
public final class CryptoKeyProvider {

    /**
     * 公钥
     */
    private PublicKey publicKey;

    /**
     * 密钥生成器
     */
    private KeyGenerator aesKeyGenerator;

    /**
     * 提供器生成时间计数
     */
    private long lastRefreshTime;

    /**
     * 密匙对缓存
     */
    private EncryptedKey cachedKey;

    /**
     * 使用次数计数
     */
    private int usageCount;

    private CryptoKeyProvider() throws GeneralSecurityException {

        SecureRandom random = new SecureRandom();

        // 构造公钥
        X509EncodedKeySpec publicKeySpec = buildPublicKeySpec();
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        publicKey = keyFactory.generatePublic(publicKeySpec);
        aesKeyGenerator = KeyGenerator.getInstance("AES");
        aesKeyGenerator.init(128, random);
        usageCount = 0;
        lastRefreshTime = 0;
    }

    static CryptoKeyProvider create() throws GeneralSecurityException {
        return new CryptoKeyProvider();
    }

    /**
     * 构造公钥
     */
    private static X509EncodedKeySpec buildPublicKeySpec() {
        String key = "30819f300d06092a864886f70d010101050003818d0030818902818100b646df99e524554bcb6eb8ad331f94cd142a79546abae324cb52afe5551ad9db5ae41c2ea1fd62a23c3ef137f581274fab30475b55a68142775f8b1d80bf4548e0d10d9d866b7d0af7a52f75cafda3a22fcdafc99740915960dcec35e893f3c202b580b1e8dd2e9b43395d2bf36a1a9b51d5506be8fa56ccbed79d3558d356cf0203010001";
        // Turns the hex text into bytes, two characters per byte: the first digit is shifted left
        // by 4 and added to the second, so "ff" gives 255, which is stored as byte -1. The text
        // length must be even, or charAt(i + 1) runs past the end.
        byte[] data = new byte[key.length() / 2];

        for (int i = 0; i < key.length(); i += 2) {
            data[i / 2] = (byte) ((Character.digit(key.charAt(i), 16) << 4)
                    + Character.digit(key.charAt(i + 1), 16));
        }
        return new X509EncodedKeySpec(data);
    }

    /**
     * 获取协议版本
     *
     * @return 版本
     */
    public static int getProtocolVersion() {
        return 1;
    }

    /**
     * 获取加密密匙
     *
     * @return 加密密匙
     */
    public final EncryptedKey getEncryptedKey() {

        EncryptedKey internalKey;
        long currentTime = System.currentTimeMillis() / 1000;

        synchronized (LOCK) {
            // Fast path that reuses the cached pair. On the first call lastRefreshTime is 0, so
            // the age check fails and a new pair is built. Example: a pair refreshed at second
            // 5000 with 999 uses is still reused at second 6199, and its count becomes 1000; the
            // next call builds a new pair.
            if (currentTime - lastRefreshTime < 1200 && usageCount < 1000) {
                usageCount++;
                internalKey = cachedKey;
                return internalKey;
            }
        }

        SecretKey aesKey = aesKeyGenerator.generateKey();
        Cipher rsaCipher = null;
        byte[] encodedKey = null;

        try {
            rsaCipher = Cipher.getInstance("RSA/ECB/OAEPwithSHA-256andMGF1Padding");
            rsaCipher.init(Cipher.ENCRYPT_MODE, publicKey);
            encodedKey = rsaCipher.doFinal(aesKey.getEncoded());
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }

        internalKey = new EncryptedKey(aesKey, encodedKey);

        synchronized (LOCK) {
            // Checked again under the lock because another thread may have replaced the pair in
            // the meantime. In that case this thread's new pair is dropped, and the newer cached
            // pair is counted and returned.
            if (currentTime - lastRefreshTime >= 1200 || usageCount >= 1000) {
                cachedKey = internalKey;
                lastRefreshTime = currentTime;
                usageCount = 0;
            }

            usageCount++;
            internalKey = cachedKey;
            return internalKey;
        }
    }

    /**
     * 锁变量
     */
    private static final Object LOCK = new Object();
}
