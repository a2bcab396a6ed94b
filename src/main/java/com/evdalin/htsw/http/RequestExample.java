package com.evdalin.htsw.http;

import android.os.Handler;
import android.os.Looper;

import com.evdalin.htsw.BuildConfig;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The one-key login server (BuildConfig.SERVER_URL): trades the login token for the encrypted
 * mobile number.
 */
public class RequestExample {
    /**
     * Form-encoded POST; the field names appId, token and sign are the keys the server receives.
     */
    interface Api {
        @FormUrlEncoded
        @POST("open/flashsdk/mobile-query")
        Call<ResponseBody> mobileQuery(@Field("appId") String appId, @Field("token") String token, @Field("sign") String sign);
    }

    /** Answers come on the main thread (the callers show toasts), as Retrofit does on a device. */
    private final Api api = new Retrofit.Builder().baseUrl(BuildConfig.SERVER_URL)
            .callbackExecutor(new Handler(Looper.getMainLooper())::post).build().create(Api.class);

    /**
     * @param appid   the app id
     * @param asessid the token from the one-key login
     * @param sign    SignUtils.getSign({appId, token}, app key)
     */
    public Call<ResponseBody> getOneKeyLoginMobile(String appid, String asessid, String sign) {
        // Returns the call unstarted; the caller enqueues or executes it, and enqueued callbacks
        // run on the main thread.
        return api.mobileQuery(appid, asessid, sign);
    }
}
