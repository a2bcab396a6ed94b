package com.evdalin.htsw;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.evdalin.htsw.utils.Util;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandIn;

/** Test helpers: waiting for the stand-in's answers, its routes, and a stored user as login leaves it. */
public final class Net {
    private Net() {
    }

    /** Runs the main looper until the condition holds; the stand-in answers on other threads. */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out waiting", done.call());
    }

    /** Stores a member as the login leaves it ("htsw_user" prefs and Util's globals). */
    public static void login(String memberId, String mobile) {
        RuntimeEnvironment.getApplication().getSharedPreferences("htsw_user", Context.MODE_PRIVATE).edit()
                .putString("user_id", memberId).putString("status", "1").putString("user_mobile", mobile).commit();
        Util.USERID = memberId;
        Util.MOBILE = mobile;
        Util.STATUS = "1";
    }

    /** The stand-in's routes by key, for a test that has one answer otherwise and puts it back. */
    @SuppressWarnings("unchecked")
    public static Map<String, StandIn.Route> routes() throws Exception {
        Field routes = StandIn.class.getDeclaredField("ROUTES");
        routes.setAccessible(true);
        return (Map<String, StandIn.Route>) routes.get(null);
    }
}
