package analytics.sdk.crypto;

import java.security.GeneralSecurityException;

import crypto.CryptoKeyProvider;

/** The encrypted packet header is written for protocol version 1. */
public final class CryptoHeader {

    public static void checkVersion() throws GeneralSecurityException {
        // Any version other than 1 throws, so no header is written for a protocol it was not laid
        // out for.
        int version = CryptoKeyProvider.getProtocolVersion();
        if (version != 1) throw new GeneralSecurityException("unsupported crypto protocol " + version);
    }
}
