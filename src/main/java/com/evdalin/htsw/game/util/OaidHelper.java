package com.evdalin.htsw.game.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Asks the MSA SDK for the OAID and keeps it in {@link #S_OAID}. An OAID known before the
 * constructor returns is only stored (the caller reads S_OAID); one that arrives later is also
 * handed to the updater on the main thread. Devices without an OAID never answer.
 */
public class OaidHelper implements IIdentifierListener {
    public static String S_OAID = "";
    private final AppIdsUpdater updater;
    /**
     * True while InitSdk runs; an OAID given during that call is only stored in S_OAID, not sent
     * to the updater.
     */
    private volatile boolean initializing = true;

    public interface AppIdsUpdater {
        void onIdsValid(String oaid);
    }

    public OaidHelper(AppIdsUpdater updater, Context context) {
        this.updater = updater;
        MdidSdkHelper.InitSdk(context.getApplicationContext(), false, this);
        initializing = false;
    }

    @Override
    public void OnSupport(boolean isSupported, IdSupplier supplier) {
        // Unsupported devices and a null supplier give no OAID; an empty one returns early and
        // leaves S_OAID unchanged.
        final String oaid = isSupported && supplier != null ? supplier.getOAID() : null;
        if (TextUtils.isEmpty(oaid)) {
            return;
        }
        S_OAID = oaid;
        if (!initializing && updater != null) {
            // Posted so the updater always runs on the main thread, whatever thread the SDK
            // answers on.
            new Handler(Looper.getMainLooper()).post(() -> updater.onIdsValid(oaid));
        }
    }
}
