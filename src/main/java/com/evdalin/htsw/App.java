package com.evdalin.htsw;

import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.blankj.utilcode.util.Utils;
import com.cmcm.cmgame.CmGameAppInfo;
import com.cmcm.cmgame.CmGameSdk;

/**
 * The application: holds the one Volley queue that every screen sends its requests through.
 */
public class App extends Application {
    /** Whether this build is the A/B test package; the screens read it to pick their variant. */
    public static boolean isAbApk = false;

    /**
     * Set in onCreate, so getContext throws a NullPointerException if called before that.
     */
    private static App instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        CmGameAppInfo gameInfo = new CmGameAppInfo();
        gameInfo.setAppId(getString(R.string.cmgame_app_id));
        gameInfo.setAppHost(getString(R.string.cmgame_app_host));
        CmGameSdk.init(this, gameInfo);
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public <T> void addToRequestQueue(Request<T> request) {
        // Created and started on the first request, then reused for every later one. Its disk
        // cache lives in the app cache dir.
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new DiskBasedCache(getCacheDir()), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        requestQueue.add(request);
    }
}
