package crypto;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

/**
 * Process-wide holder; if provider creation fails, keyProvider stays null and initError holds the
 * cause.
 */
public final class KeyHolder {

    /**
     * 私有构造函数, 初始化
     */
    private KeyHolder() {
        try {
            this.keyProvider = CryptoKeyProvider.create();
        } catch (GeneralSecurityException e) {
            this.initError = e;
            return;
        }
    }

    /**
     * 初始化失败时的异常
     */
    public GeneralSecurityException initError;

    /**
     * 密钥生成器
     */
    public CryptoKeyProvider keyProvider;

    public SecureRandom random = new SecureRandom();

    /**
     * 单例, Initialization on Demand Holder
     */
    public static final class Instance {

        /**
         * 单例对象
         */
        private static final KeyHolder INSTANCE = new KeyHolder();

        /**
         * 获取单例
         *
         * @return 单例
         */
        public static KeyHolder getInstance() {
            return INSTANCE;
        }
    }
}
