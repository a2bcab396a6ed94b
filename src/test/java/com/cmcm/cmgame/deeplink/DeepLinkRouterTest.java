/*
 * Robolectric tests of DeepLinkRouter.openUrl, which returns 200 when a handler takes a link and
 * 404 when none does. The first test follows a cfgame game link to the H5GameActivity intent
 * carrying its game id, then tries an unknown host, then a game id the server does not know. That
 * last link shows a not-supported toast and starts nothing. The second test checks that
 * unregistering a matcher removes it under both keys it was registered with.
 */
package com.cmcm.cmgame.deeplink;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.activity.H5GameActivity;
import com.evdalin.htsw.Net;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** GAME-6: cfgame:// links from the cards route to their screens. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkRouterTest {

    @Test
    public void aGameLinkOpensThatGamesPageAndAnUnknownHostIs404() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(200, DeepLinkRouter.openUrl(app, "cfgame://game?game_id=2048"));
        final Intent[] started = new Intent[1];
        // Once an intent is caught, the short-circuit stops further calls, so
        // getNextStartedActivity does not consume another started activity.
        Net.await(() -> started[0] != null || (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(H5GameActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("2048", started[0].getStringExtra("ext_game_id"));

        assertEquals(404, DeepLinkRouter.openUrl(app, "cfgame://no_such_page?id=1"));

        // a game the server does not know: no page
        assertEquals(200, DeepLinkRouter.openUrl(app, "cfgame://game?game_id=no_such_game"));
        // 200 only means a handler took the link; the unknown game shows up as the not-supported
        // toast.
        Net.await(() -> app.getString(R.string.cmgame_sdk_not_support_game).equals(ShadowToast.getTextOfLatestToast()));
        // Nothing was started after the toast, so no page opened for the unknown game.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aMatcherUnregisteredHandlesNoLinkUnderAnyOfItsKeys() {
        // a card's matcher registered under two hosts, then unregistered
        Application app = RuntimeEnvironment.getApplication();
        DeepLinkMatcher matcher = uri -> true;
        DeepLinkHandlerRegistry.register("cfaction", "refresh_a", matcher);
        DeepLinkHandlerRegistry.register("cfaction", "refresh_b", matcher);
        DeepLinkHandlerRegistry.unregister(matcher);
        assertEquals(404, DeepLinkRouter.openUrl(app, "cfaction://refresh_a"));
        assertEquals(404, DeepLinkRouter.openUrl(app, "cfaction://refresh_b"));
    }
}
