/*
 * Runs three player controller UIs and AdPlayerController against videos whose lengths are
 * registered with ShadowMediaPlayer. Playback moves forward only by idling the main looper for a
 * set time. Each UI test sets a FrameLayout as the activity content and plays a MediaInfo into it
 * through YLMultiPlayerEngine, with the UI as controller. It then reads the UI's views and the
 * player's PlayerState. The ad test plays an ad's video over the same kind of item and checks the
 * callback order and the hidden player afterwards.
 */
package com.draralio.sdk.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.player.ylplayer.YLPlayerView;
import com.draralio.sdk.player.ylplayer.engine.YLMultiPlayerEngine;
import com.draralio.sdk.player.ylplayer.ui.HybridPlayerUI;
import com.draralio.sdk.player.ylplayer.ui.PGCPlayerUI;
import com.draralio.sdk.player.ylplayer.ui.UGCPlayerUI;
import com.draralio.sdk.reprotlib.body.player.PlayData;
import com.draralio.sdk.ylad.callback.AdPlayerCallback;
import com.draralio.sdk.ylad.entity.YLAdEntity;
import com.draralio.sdk.ylad.player.AdPlayerController;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Controller UIs driven by the engine over a MediaPlayer-backed player, and the ad player controller. */
@RunWith(RobolectricTestRunner.class)
public class PlayerUITest {
    /**
     * One activity per test instance; each test's item and the full-screen move both use its
     * content view.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Registers the URL with ShadowMediaPlayer so that a player given this data source reports the
     * duration in milliseconds. It returns the URL so the value can go straight into JSON.
     */
    private static String media(String url, int duration) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(duration, 0));
        return url;
    }

    /**
     * Advances the main looper by the given virtual time and runs what falls due; progress and
     * completion move only when this is called.
     */
    private static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Builds the engine, sets the UI as its controller and plays the item at position 0. It then
     * idles 1.5 s so the player has started and the UI has updated before the test reads them.
     */
    private YLMultiPlayerEngine play(Object ui, String url, ViewGroup item) {
        MediaInfo info = new Gson().fromJson("{\"url\":\"" + url + "\",\"title\":\"Clip\"}", MediaInfo.class);
        YLMultiPlayerEngine engine = new YLMultiPlayerEngine(activity);
        // The cast lets each test pass its concrete UI type through this one helper.
        engine.withController((com.draralio.sdk.player.ylplayer.ui.IYLPlayerUI) ui).play(info, item, 0);
        run(1500);
        return engine;
    }

    @Test
    public void pgcControllerPlaysPausesAndGoesFullScreen() {
        FrameLayout item = new FrameLayout(activity);
        activity.setContentView(item);
        PGCPlayerUI ui = new PGCPlayerUI();
        YLMultiPlayerEngine engine = play(ui, media("http://v.example/long.mp4", 65000), item);
        YLPlayerView player = engine.getCurrentPlayerView();
        View root = ui.getView();
        assertEquals(PlayerState.START, player.getState());
        // 65000 ms is shown as 01:05, in minutes and seconds.
        assertEquals("01:05", ((TextView) root.findViewById(R.id.total_time)).getText().toString());
        assertEquals("Clip", ((TextView) root.findViewById(R.id.video_title)).getText().toString());
        // After the 1500 ms idled in play, the progress bar must stand at 1000 or more.
        assertTrue(((SeekBar) root.findViewById(R.id.progress_bar)).getProgress() >= 1000);

        // The play icon toggles. The first tap pauses, and the second moves the player to RESUME,
        // not START.
        root.findViewById(R.id.play_icon).performClick();
        assertEquals(PlayerState.PAUSE, player.getState());
        root.findViewById(R.id.play_icon).performClick();
        assertEquals(PlayerState.RESUME, player.getState());

        // Expanding moves the player view into the activity's android.R.id.content and shows the
        // back icon; back returns it to the original item.
        root.findViewById(R.id.btn_expand).performClick();
        assertSame(activity.findViewById(android.R.id.content), player.getParent());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ic_back).getVisibility());
        root.findViewById(R.id.ic_back).performClick();
        assertSame(item, player.getParent());

        // Idling the full 65 s length brings the player to COMPLETE and shows the done layer; its
        // replay control starts playback again from START.
        run(65000);
        assertEquals(PlayerState.COMPLETE, player.getState());
        assertEquals(View.VISIBLE, root.findViewById(R.id.container_done).getVisibility());
        root.findViewById(R.id.play_done_re_layout).performClick();
        assertEquals(PlayerState.START, player.getState());
    }

    @Test
    public void ugcSeekBarOnlyForVideosOver30Seconds() {
        FrameLayout item = new FrameLayout(activity);
        activity.setContentView(item);
        UGCPlayerUI ui = new UGCPlayerUI();
        // A 20 s clip is under the 30 s limit, so the little seek bar stays GONE.
        YLMultiPlayerEngine engine = play(ui, media("http://v.example/short.mp4", 20000), item);
        View seek = ui.getView().findViewById(R.id.little_seek_bar);
        assertEquals(View.GONE, seek.getVisibility());

        // A 90 s clip played into the same engine and item keeps the same UI, so the same seek
        // view turns VISIBLE with its max set to the 90000 ms duration.
        engine.play(new Gson().fromJson("{\"url\":\"" + media("http://v.example/ugc.mp4", 90000) + "\"}", MediaInfo.class), item, 0);
        run(1500);
        assertEquals(View.VISIBLE, seek.getVisibility());
        assertEquals(90000, ((SeekBar) seek).getMax());
        // After a pause the UI shows its play icon; the 10 ms idle lets the posted UI work run
        // first.
        engine.pause();
        run(10);
        assertEquals(View.VISIBLE, ui.getView().findViewById(R.id.play_icon).getVisibility());
    }

    @Test
    public void hybridProgressOnlyForVideosOver30Seconds() {
        FrameLayout item = new FrameLayout(activity);
        activity.setContentView(item);
        HybridPlayerUI ui = new HybridPlayerUI();
        // The hybrid UI follows the same 30 s rule for its progress view: a 20 s clip hides it and
        // a 45 s clip shows it.
        YLMultiPlayerEngine engine = play(ui, media("http://v.example/hybrid-short.mp4", 20000), item);
        View progress = ui.getView().findViewById(R.id.video_progress);
        assertEquals(View.GONE, progress.getVisibility());
        engine.play(new Gson().fromJson("{\"url\":\"" + media("http://v.example/hybrid.mp4", 45000) + "\"}", MediaInfo.class), item, 0);
        run(1500);
        assertEquals(View.VISIBLE, progress.getVisibility());
    }

    @Test
    public void adPlayerPlaysOverTheItemAndHidesWhenDone() {
        FrameLayout item = new FrameLayout(activity);
        activity.setContentView(item);
        // getOrCreateFromActivity gives one controller per activity, so the second call returns
        // the same object.
        AdPlayerController controller = AdPlayerController.getOrCreateFromActivity(activity);
        assertSame(controller, AdPlayerController.getOrCreateFromActivity(activity));
        final List<String> calls = new ArrayList<>();
        // The ad's first material carries the video URL, registered as 15 s long.
        YLAdEntity ad = new Gson().fromJson("{\"materials\":[{\"videoUrl\":\""
                + media("http://v.example/ad.mp4", 15000) + "\"}]}", YLAdEntity.class);
        // The callback logs each stage so that the final check can compare their order and the
        // duration reported to onPrepared.
        controller.playAdWithCallback(ad, true, item, null, new AdPlayerCallback() {
            public void onPlayStart() { calls.add("start"); }
            public void onPlayComplete() { calls.add("complete"); }
            public void onPrepared(YLAdEntity a, PlayData d) { calls.add("prepared " + d.duration); }
        });
        run(1000);
        assertEquals(PlayerState.START, controller.getState());
        // Pause and resume are keyed by the ad entity. After resume, 16 s of idling covers the 15
        // s video, and the controller reaches COMPLETE.
        controller.pauseAd(ad);
        assertEquals(PlayerState.PAUSE, controller.getState());
        controller.resumeAd(ad);
        run(16000);
        assertEquals(PlayerState.COMPLETE, controller.getState());
        // prepared comes first and carries the registered 15000 ms, then start, with complete
        // last.
        assertEquals("[prepared 15000, start, complete]", calls.toString());
        // The ad player view is found under the activity content by its tag and is GONE once the
        // ad has completed.
        View player = activity.findViewById(android.R.id.content).findViewWithTag("engine_ad_player");
        assertEquals(View.GONE, player.getVisibility());
    }
}
