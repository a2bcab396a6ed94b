package com.evdalin.htsw.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.evdalin.htsw.App;
import com.evdalin.htsw.BuildConfig;
import com.evdalin.htsw.http.RequestExample;
import com.evdalin.htsw.ui.kits.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The logged-in user and app-wide settings the screens share, and the one-key phone login.
 */
public class Util {
    /** Member id of the logged-in user; null or empty when logged out. */
    public static String USERID;
    /** The ad network to show: "chuanshanjia" (the first the screens check) or "youlianghui"; empty shows none. */
    public static String ADVTYPE = "chuanshanjia";
    public static String INVITECODE;
    public static String MOBILE;
    public static String STATUS;
    /** Whether the user signed in today (today_sign). */
    public static int USERSIGNSTATUS;
    /** Screen size in dp. */
    public static int SCREEN_WIDTH, SCREEN_HEIGHT;
    /** Invite data passed on to member/regLogin. */
    public static String INVITEKEY, INVITEID, SHARECHANNEL;
    /** When the trial app was opened (ms), 0 when no trial is running. */
    public static long OPENTIME;

    /**
     * Reads the app's own package, so the 0 fallback is for NameNotFoundException only.
     */
    public static int getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * One-key phone login (also used to bind the phone): opens the ShanYan login with
     * ShyConfigUtils' screen, trades its token for the mobile number (RequestExample), logs in
     * with it at member/regLogin, stores the user like MainActivity does (prefs "htsw_user" and
     * these globals) and starts MainActivity again. Failures are shown as toasts.
     */
    public static void openShanYanBind() {
        // The application context, because the flow outlives any screen and starts MainActivity
        // with NEW_TASK.
        final Context ctx = App.getContext();
        final OneKeyLoginManager manager = OneKeyLoginManager.getInstance();
        manager.init(ctx, BuildConfig.APP_ID, (initCode, initResult) -> {
            // The flow stops if init is not ready, and its result text is shown as-is.
            if (initCode != OneKeyLoginManager.CODE_READY) {
                TToast.show(ctx, initResult);
                return;
            }
            manager.setAuthThemeConfig(ShyConfigUtils.getConfig(ctx));
            // The first callback reports opening the auth page. The second carries the login
            // result, whose JSON holds the token.
            manager.openLoginAuth(true, (code, result) -> {
                if (code != OneKeyLoginManager.CODE_LOGIN_SUCCESS) TToast.show(ctx, result);
            }, (code, result) -> {
                if (code != OneKeyLoginManager.CODE_LOGIN_SUCCESS) {
                    TToast.show(ctx, result);
                    return;
                }
                try {
                    // A result without "token" throws JSONException and shows the login-failed
                    // toast.
                    queryMobile(ctx, new JSONObject(result).getString("token"));
                } catch (JSONException e) {
                    TToast.show(ctx, "登录失败");
                }
            });
        });
    }

    private static void queryMobile(final Context ctx, String token) {
        Map<String, String> params = new HashMap<>();
        // The sign covers exactly the appId and token sent in the request.
        params.put("appId", BuildConfig.APP_ID);
        params.put("token", token);
        new RequestExample().getOneKeyLoginMobile(BuildConfig.APP_ID, token, SignUtils.getSign(params, BuildConfig.APP_KEY))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Retrofit's body() is null on non-2xx responses. The
                            // NullPointerException is caught below and shown as a failed login.
                            JSONObject result = new JSONObject(response.body().string());
                            // Only 200000 counts as success. Any other code shows the server's
                            // message.
                            if (result.optInt("code") == 200000) {
                                // Key and IV are the two 16-character halves of the 32-character
                                // MD5 hex of the app key.
                                String key = SignUtils.md5(BuildConfig.APP_KEY);
                                String mobile = AESUtils.decrypt(result.optJSONObject("data").optString("mobileName"),
                                        key.substring(0, 16), key.substring(16));
                                regLogin(ctx, mobile);
                            } else {
                                TToast.show(ctx, result.optString("message"));
                            }
                        } catch (Exception e) {
                            TToast.show(ctx, "登录失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        TToast.show(ctx, "登录失败");
                    }
                });
    }

    private static void regLogin(final Context ctx, final String mobile) {
        Uri uri = Uri.parse("https://app-server.example/api/member/regLogin").buildUpon()
                .appendQueryParameter("format", "json")
                .appendQueryParameter("nojsoncallback", "1")
                .appendQueryParameter("mobile", mobile)
                .appendQueryParameter("device_imei", "")
                .appendQueryParameter("device_mac", "")
                .appendQueryParameter("invite_key", INVITEKEY)
                .appendQueryParameter("invite_id", INVITEID)
                .appendQueryParameter("share_channel", SHARECHANNEL).build();
        // Success needs both status "success" and a data object.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, uri.toString(), null, response -> {
            JSONObject data = response.optJSONObject("data");
            if (!"success".equals(response.optString("status")) || data == null) {
                TToast.show(ctx, "登录失败");
                return;
            }
            // Globals are set before the prefs write. apply() writes asynchronously, so
            // MainActivity can read the globals even before the prefs reach disk.
            USERID = data.optString("member_id");
            STATUS = data.optString("status");
            USERSIGNSTATUS = data.optInt("today_sign");
            MOBILE = mobile;
            ctx.getSharedPreferences("htsw_user", Context.MODE_PRIVATE).edit().putString("user_id", USERID)
                    .putString("status", STATUS).putString("user_mobile", mobile).apply();
            TToast.show(ctx, "登录成功");
            // MainActivity reads the stored user in onCreate.
            ctx.startActivity(new Intent(ctx, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }, error -> TToast.show(ctx, "请求失败!"));
        // 5-second timeout, Volley's default retry count, and a 1.0 multiplier so the timeout does
        // not grow between tries.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        App.getInstance().addToRequestQueue(request);
    }
}
