/*
 * Builds and caches Retrofit instances for subclasses that supply a base URL and their own
 * interceptors. The static environment set by init decides whether HTTP bodies are logged, so init
 * should run before the first getRetrofit call for that setting to apply. Each new Retrofit gets
 * its own OkHttpClient with the SSL factory, 15-second connect and write timeouts, a logging
 * network interceptor, and the subclass's application interceptors.
 */
package com.galriza.network.base;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 1、用抽象类的形式，统一维护apiService下面的所有Retrifit的实例
 * 2、增加自定义拦截器对接口进行操作
 */
public abstract class INetApi implements INetBaseUrl {
    private int DEFAULT_TIMEOUT = 15;
    private int DEFAULT_SMALL_TIMEOUT = 15;

    private static INetEnvironment mNetEnvironment;

    /**
     * 初始化网络
     * @param netEnvironment
     */
    public static void init(INetEnvironment netEnvironment, Context context) {
        // Static, so one environment is shared by every INetApi subclass.
        mNetEnvironment = netEnvironment;
    }

    //存放地址+apiservice
    private Map<String, Retrofit> mRetrofits = new HashMap<>();

    public Retrofit getRetrofit(Class netApi) {
        // The cache key is the base URL joined to the API class name, for example base B and class
        // UserApi give B + "com...UserApi". If getBaseUrl returns something else later, a new
        // entry and client are built rather than the old one reused.
        if (mRetrofits.get(getBaseUrl() + netApi.getName()) != null) {
            return mRetrofits.get(getBaseUrl() + netApi.getName());
        }

        Retrofit mRetrofit = new Retrofit.Builder()
                .client(getOkHttpClient())
                .baseUrl(getBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        mRetrofits.put(getBaseUrl() + netApi.getName(), mRetrofit);
        return mRetrofit;
    }


    /**
     * 统一的OKHTTPCLIENT
     */
    private OkHttpClient getOkHttpClient() {
        final HttpsUtils.SSLParams sslSocketFactory = HttpsUtils.getSslSocketFactory();  //获取证书工厂
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .sslSocketFactory(sslSocketFactory.sSLSocketFactory, sslSocketFactory.trustManager)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_SMALL_TIMEOUT, TimeUnit.SECONDS);

        //判断当前环境是否为DEBUG 如果是打印网络请求的日志
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Without init, mNetEnvironment is null and logging stays at NONE.
        boolean isDebug = mNetEnvironment != null && mNetEnvironment.isDebug();
        interceptor.level(isDebug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        builder.addNetworkInterceptor(interceptor);

        // Subclass interceptors are added after the logging one, as application interceptors; a
        // null or empty array adds none.
        if (getInterceptor() != null && getInterceptor().length > 0) {
            Interceptor[] interceptors = getInterceptor();
            for (Interceptor netInteptor : interceptors) {
                builder.addInterceptor(netInteptor);
            }
        }
        return builder.build();
    }

    /**
     * 需要重写拦截器的需要把自定义拦截器返回
     */
    public abstract Interceptor[] getInterceptor();
}
