/*
 * Builds JSON objects of the parameters shared by requests, from AccountCallbackHolder,
 * DeviceUtils, AppUtils and AccountManager's token and payload. The two builders share most
 * fields. The payload variant joins app id and uid, and leaves out restore_payload, access_key,
 * payload and sdk_ver. Each call produces a fresh request_id and echo_token.
 */
package com.cmcm.cmgame.long_.request;

import android.content.Context;
import android.util.Log;

import com.cmcm.cmgame.login.AccountManager;
import com.cmcm.cmgame.utils.AccountCallbackHolder;
import com.cmcm.cmgame.utils.AppUtils;
import com.cmcm.cmgame.utils.DeviceUtils;
import com.cmcm.cmgame.utils.PreferencesUtils;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 构建请求的公共参数（json格式）
 */
public class CommonParamBuilder {

    /**
     * 生成request_id
     */
    private String generateRequestId() {
        // The id is the millisecond time in hex, a dash, then a non-negative random int in hex.
        // Example: t=255 and k=16 give "ff-10".
        long t = System.currentTimeMillis();
        Random r = new Random();
        int k = r.nextInt(Integer.MAX_VALUE);
        return Long.toHexString(t) + "-" + Integer.toHexString(k);
    }


    private String getLayoutPayload() {
        // Empty string when no layout payload has been saved.
        return PreferencesUtils.getString("sp_layout_payload", "");
    }

    public JSONObject buildCommonParams() {
        JSONObject data = new JSONObject();
        Context context = AccountCallbackHolder.getContext();
        try {
            data.put("app_id", AccountCallbackHolder.getAppId());
            data.put("device_id", DeviceUtils.getAndroidId(context));
            data.put("client_ver", Integer.toString(AppUtils.getVersionCode(context)));
            data.put("client_cn", "");
            data.put("client_iid", AccountCallbackHolder.getClientIid());
            data.put("token", AccountManager.getInstance().getToken2());
            // The uid comes from AccountCallbackHolder, not from AccountManager.getUid2.
            data.put("uid", Long.toString(AccountCallbackHolder.getUid()));
            data.put("restore_payload", AccountManager.getInstance().getRestorePayload());
            data.put("echo_token", Long.toString(System.currentTimeMillis() / 1000L)); // unix时间戳，精确到秒
            data.put("access_key", "YOUR_ACCESS_KEY");
            data.put("request_id", generateRequestId());
            data.put("payload", getLayoutPayload());
            data.put("sdk_ver", AccountCallbackHolder.getSdkVersion());
        } catch (JSONException e) {
            Log.e("CommonParamBuilder", "build ", e);
        }
        return data;
    }

    public JSONObject buildPayloadParams() {
        JSONObject payload = new JSONObject();
        Context context = AccountCallbackHolder.getContext();
        try {
            payload.put("app_id", AccountCallbackHolder.getAppId());
            payload.put("device_id", DeviceUtils.getAndroidId(context));
            payload.put("client_ver", Integer.toString(AppUtils.getVersionCode(context)));
            payload.put("client_cn", "");
            payload.put("client_iid", AccountCallbackHolder.getClientIid());
            payload.put("token", AccountManager.getInstance().getToken2());
            // Example: app id "a" and uid 5 give "a:5".
            payload.put("uid", AccountCallbackHolder.getAppId() + ":" + AccountCallbackHolder.getUid());
            payload.put("echo_token", Long.toString(System.currentTimeMillis() / 1000L)); // unix时间戳，精确到秒
            payload.put("request_id", generateRequestId());
        } catch (JSONException e) {
            Log.e("CommonParamBuilder", "getPayload ", e);
        }
        return payload;
    }

}
