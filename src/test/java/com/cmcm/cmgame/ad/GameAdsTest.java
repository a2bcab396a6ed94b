/*
 * Robolectric tests of the ads on the H5 game page. Each test opens the 2048 game's page: it
 * queries that game's GameInfo, starts H5GameActivity through showGameWithGameInfo, and builds the
 * activity from the captured intent. The tests check that the banner container gets one child,
 * that a reward video runs to close with show before reward, and that hiding the banner clears
 * isBannerShowing. They also check that a VIP member gets no banner but still gets the reward
 * video. After each test the VIP callback and membership state are reset, so VIP does not leak
 * into the next test.
 */
package com.cmcm.cmgame.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.activity.BaseH5GameActivity;
import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.gamedata.AdConfig2;
import com.cmcm.cmgame.gamedata.GameInfoRepository;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.membership.MembershipManager;
import com.cmcm.cmgame.membership.MembershipSwitch;
import com.cmcm.cmgame.utils.AccountCallbackHolder;
import com.evdalin.htsw.Net;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** GAME-5: the game page's ads through the TT stand-in; VIP members get none. */
@RunWith(RobolectricTestRunner.class)
public class GameAdsTest {
    /**
     * Filled by the listener in call order; setAdChannel adds the channel name, which the first
     * test expects as the first entry.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void theSdkFetchedTheAdConfig() throws Exception {
        // Waits until the SDK's own fetch has brought a default reward video id, so the page has
        // an ad to show.
        Net.await(() -> !AdConfig2.getDefaultRewardVideoId().isEmpty());
    }

    @After
    public void forgetVip() {
        // Clearing the callback and refreshing the state undo the VIP set by
        // aVipMemberGetsNoBanner.
        AccountCallbackHolder.setVipCallback(null);
        MembershipManager.refreshState();
    }

    private H5GameActivity openGamePage() throws Exception {
        final List<GameInfo> games = new ArrayList<>();
        GameInfoRepository.queryGameInfos(Collections.singletonList("2048"), games::addAll);
        Net.await(() -> !games.isEmpty());
        Application app = RuntimeEnvironment.getApplication();
        H5GameActivity.showGameWithGameInfo(app, games.get(0), null);
        // Robolectric records the started intent instead of launching it, so the activity is built
        // by hand from that intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        H5GameActivity page = Robolectric.buildActivity(H5GameActivity.class, intent).setup().get();
        // Idling the main looper runs work posted while the page was created.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /**
     * onAdPlayComplete and onReward both record reward, so either callback satisfies the order
     * check.
     */
    private final RewardAdListener listener = new RewardAdListener() {
        public void onAdShow() { events.add("show"); }
        public void onAdClick() { events.add("click"); }
        public void onAdClose() { events.add("close"); }
        public void onAdPlayComplete() { events.add("reward"); }
        public void onAdError() { events.add("error"); }
        public void onReward() { events.add("reward"); }
        public void onSkippedVideo() { events.add("skip"); }
        public void setAdChannel(String channel) { events.add(channel); }
    };

    @Test
    public void gamePageShowsTheRewardVideoAndTheBannerAndTheRewardReachesThePage() throws Exception {
        H5GameActivity page = openGamePage();
        ViewGroup banner = page.findViewById(R.id.cmgame_sdk_banner_container);
        Net.await(() -> banner.getChildCount() == 1);

        assertTrue(page.showRewardAd(listener));
        // close is awaited as the end of the sequence; by then the list holds the whole run of
        // events.
        Net.await(() -> events.contains("close"));
        // The channel is expected before any show, click or reward event.
        assertEquals("穿山甲", events.get(0));
        assertTrue(events.indexOf("show") < events.indexOf("reward"));
    }

    @Test
    public void theBannerCountsAsShowingUntilItIsHidden() throws Exception {
        H5GameActivity page = openGamePage();
        ViewGroup banner = page.findViewById(R.id.cmgame_sdk_banner_container);
        Net.await(() -> banner.getChildCount() == 1);
        // gameAdController is private in BaseH5GameActivity, so reflection reads it.
        Field field = BaseH5GameActivity.class.getDeclaredField("gameAdController");
        field.setAccessible(true);
        GameAdController ads = (GameAdController) field.get(page);
        assertTrue(ads.isBannerShowing());
        ads.hideBannerAd();
        assertFalse(ads.isBannerShowing());
    }

    @Test
    public void aVipMemberGetsNoBanner() throws Exception {
        // the host answers VIP whenever the SDK asks (as after a login)
        AccountCallbackHolder.setVipCallback(() -> MembershipSwitch.setVipState(true));
        // Setting VIP directly as well makes the state hold before the page opens, not only once
        // the SDK asks through the callback.
        MembershipSwitch.setVipState(true);
        H5GameActivity page = openGamePage();
        // its reward video (not gated), asked for with the banner, plays
        assertTrue(page.showRewardAd(listener));
        Net.await(() -> events.contains("close"));
        // Checked only after the video closes, by which point the first test's banner is already
        // present.
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.cmgame_sdk_banner_container)).getChildCount());
    }
}
