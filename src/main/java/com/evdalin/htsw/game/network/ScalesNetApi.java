/*
 * Provides one shared INetApi instance aimed at a fixed base URL and hands out Retrofit-created
 * ScalesNetService proxies from it. The instance is built lazily on first use, after INetApi.init
 * is called with a non-debug environment and the application context. addSubscibe runs a request
 * on the RxJava IO scheduler and delivers the results to the observer on the Android main thread.
 */
package com.evdalin.htsw.game.network;

import com.galriza.network.base.INetApi;
import com.galriza.network.base.INetEnvironment;
import com.evdalin.htsw.App;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ScalesNetApi extends INetApi {
  Interceptor[] interceptor;

  private static volatile ScalesNetApi mGaNetApi;

  @Override
  public String getBaseUrl() {
    return "http://api.example/";
  }

  /**
   * Double-checked locking on the volatile field means init runs and the instance is constructed
   * once, even when several threads call at the same time.
   */
  private static ScalesNetApi getInstance() {
    if (mGaNetApi == null) {
      synchronized (ScalesNetApi.class) {
        if (mGaNetApi == null) {
          init(new INetEnvironment() {
            @Override
            public boolean isDebug() {
              return false;
            }
          }, App.getContext());
          mGaNetApi = new ScalesNetApi();
        }
      }
    }
    return mGaNetApi;
  }

  private ScalesNetApi() {
    interceptor = new Interceptor[1];
    interceptor[0] = new Interceptor() {
      @Override
      public Response intercept(Chain chain) throws IOException {
        // Rebuilds the request without changes and passes it on, so this interceptor leaves
        // requests as they are.
        Request request = chain.request().newBuilder().build();
        return chain.proceed(request);
      }
    };
  }

  private <T> T getScalesService(Class<T> clzz) {
    return getInstance().getRetrofit(clzz).create(clzz);
  }

  public static ScalesNetService getScalesNetService() {
    return getInstance().getScalesService(ScalesNetService.class);
  }

  @Override
  public Interceptor[] getInterceptor() {
    return interceptor;
  }

  public static <T> void addSubscibe(Observable<T> sObservable, Observer<T> sObserver) {
    sObservable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(sObserver);
  }
}
