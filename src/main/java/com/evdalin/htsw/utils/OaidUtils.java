/*
 * Supplies a device identifier for the app. Below Android Q it returns the IMEI when
 * READ_PHONE_STATE is granted, and an empty string otherwise. From Q on it reads the OAID cached
 * in OaidHelper.S_OAID; if that is empty, it constructs an OaidHelper whose callback delivers the
 * value later. The static mDeviceInfo is written by the synchronous method on Q and above and read
 * by the listener method as a shortcut, so a value fetched once is returned straight away
 * afterwards.
 */
package com.evdalin.htsw.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evdalin.htsw.game.util.OaidHelper;

public class OaidUtils {
    private static final String TAG = "TAGG";
    /**
     * Last OAID seen, shared by both getDeviceId overloads; it stays null until the Q-and-above
     * path of the synchronous method runs.
     */
    public static String mDeviceInfo;

    public static String getDeviceId(Context context){
        Log.i(TAG, "getDeviceId: ");
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }else{
                return PhoneUtils.getIMEI();
            }
        } else {
            mDeviceInfo = OaidHelper.S_OAID;
            try {
                if (TextUtil.isEmpty(OaidHelper.S_OAID)){
                    // With no cached OAID, the helper fetches it asynchronously. Its callback
                    // stores the value, shows a toast telling the user to re-enter, and finishes
                    // the calling Activity, so the next entry can read a filled value.
                    new OaidHelper(new OaidHelper.AppIdsUpdater() {
                        @Override
                        public void onIdsValid(String oaid) {
                            ToastUtils.showShort("重新进入");
                            mDeviceInfo = oaid;
                            if (context instanceof Activity){
                                ((Activity) context).finish();
                            }
                        }
                    },context);
                }
                // This is reread right after the helper is constructed; if the callback has not
                // run yet, it still holds the empty S_OAID, so the first call can return an empty
                // id.
                mDeviceInfo = OaidHelper.S_OAID;
                Log.i(TAG, "mDeviceInfo: " + mDeviceInfo);
                return mDeviceInfo;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // Reached only when the try block threw, returning whatever mDeviceInfo held at that
        // moment.
        return mDeviceInfo;
    }

    public static void getDeviceId(Context context,OaidResultListener listener) {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (listener != null) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    listener.onResult("");
                }else{
                    listener.onResult(PhoneUtils.getIMEI());
                }
            }
        } else {
            // A value already stored by the synchronous method is returned without touching
            // OaidHelper.
            if (!TextUtils.isEmpty(mDeviceInfo)) {
                if (listener != null) {
                    listener.onResult(mDeviceInfo);
                }
                return;
            }
            try {
                // Without a cached OAID, the result arrives later through onIdsValid instead of
                // during this call.
                if (TextUtils.isEmpty(OaidHelper.S_OAID)){
                    new OaidHelper(new OaidHelper.AppIdsUpdater() {
                        @Override
                        public void onIdsValid(String oaid) {
                            listener.onResult(oaid);
                        }
                    },context);
                }else{
                    listener.onResult(OaidHelper.S_OAID);
                }

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

    }

    /**
     * Receives the identifier: the IMEI or an empty string below Q, the OAID from Q on.
     */
    public interface OaidResultListener {

        void onResult(String oaid);

    }
}
