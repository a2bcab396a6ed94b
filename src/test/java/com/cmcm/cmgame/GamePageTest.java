/*
 * Covers opening a game from the centre and the H5 game page. A GameActivity tile starts
 * H5GameActivity with the game's title and URL, and a tap guard drops a second tap within half a
 * second. The page's close button opens GameQuitDialog with related games. ShortcutGuide shows
 * ShortcutGuideDialog once its configured time has passed, records the prompt in ShortcutTracker's
 * database and pins a shortcut. Game data comes from GameInfoRepository, whose query answers later
 * and is awaited with Net.await. Started activities are taken from the application shadow and
 * built by hand.
 */
package com.cmcm.cmgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.byte_.dialog.ShortcutGuideDialog;
import com.cmcm.cmgame.byte_.shortcut.ShortcutGuide;
import com.cmcm.cmgame.byte_.shortcut.ShortcutTracker;
import com.cmcm.cmgame.cloudconfig.ConfigReader;
import com.cmcm.cmgame.gamedata.GameInfoRepository;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.int_.dialogs.GameQuitDialog;
import com.evdalin.htsw.Net;
import com.evdalin.htsw.ui.kits.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** GAME-4: a tile opens the game page (once for quick taps); quit dialog, shortcut guide and creation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp-mdpi")
public class GamePageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Depth-first search for the first visible TextView whose text equals the given string, or
     * null when there is none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The tile (the clickable view) that shows the game's name in the game centre. */
    private static View tile(Activity activity, String name) {
        // Finds the name label, then climbs its parents to the nearest view with a click listener,
        // since the label itself may not handle taps; null if no ancestor has one.
        View view = find(activity.getWindow().getDecorView(), name);
        while (view != null && !view.hasOnClickListeners()) view = (View) view.getParent();
        return view;
    }

    /** Lets the clock run (the tap guard counts on it). */
    private static void idle(long ms) {
        // Advances the main looper's clock, running anything due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static GameInfo game(String id) throws Exception {
        List<GameInfo> got = new ArrayList<>();
        // Asks for one game and waits until the callback has delivered it, then returns the first
        // result.
        GameInfoRepository.queryGameInfos(Collections.singletonList(id), got::addAll);
        Net.await(() -> !got.isEmpty());
        return got.get(0);
    }

    private H5GameActivity openPage(String id) throws Exception {
        H5GameActivity.showGameWithGameInfo(app, game(id), null);
        // showGameWithGameInfo only records a start; building the activity from that intent brings
        // up the page.
        return Robolectric.buildActivity(H5GameActivity.class, nextStarted()).setup().get();
    }

    @Test
    public void aTileOfTheGameCentreOpensItsGamePageOncePerQuickTaps() throws Exception {
        Activity centre = Robolectric.buildActivity(GameActivity.class).setup().get();
        Net.await(() -> tile(centre, "俄罗斯方块") != null && tile(centre, "贪吃蛇大作战") != null);
        // Two seconds of clock first, so the first tap here falls outside the guard's window.
        idle(2000);
        tile(centre, "俄罗斯方块").performClick();
        // a second tap within half a second opens nothing
        tile(centre, "贪吃蛇大作战").performClick();

        Intent intent = nextStarted();
        // Only one start was recorded for the two taps.
        assertNull(nextStarted());
        assertEquals(H5GameActivity.class.getName(), intent.getComponent().getClassName());
        H5GameActivity page = Robolectric.buildActivity(H5GameActivity.class, intent).setup().get();
        assertEquals("俄罗斯方块", page.getTitle().toString());
        String loaded = shadowOf(page.getWebView()).getLastLoadedUrl();
        // The page loads the game's URL with query parameters added.
        assertTrue(loaded, loaded.startsWith("http://xyx.example/h5/tetris/index.html?"));

        // After 600 ms the guard's half second has passed, so a tap goes through again.
        idle(600);
        tile(centre, "贪吃蛇大作战").performClick();
        // The started intent carries the game URL in ext_game_url.
        assertTrue(nextStarted().getStringExtra("ext_game_url").contains("/snake/"));
    }

    @Test
    public void theQuitDialogShowsSixRelatedGamesAndItsQuitClosesThePage() throws Exception {
        H5GameActivity page = openPage("2048");
        // the seed's eight games less the one played are related; their infos are asked for
        List<String> ids = Arrays.asList("tetris", "snake", "sudoku", "jump", "bubble", "racing", "chess");
        List<GameInfo> infos = new ArrayList<>();
        // Loads the other seven games' infos and waits for the related-games list, so the quit
        // dialog has its data when it opens.
        GameInfoRepository.queryGameInfos(ids, infos::addAll);
        Net.await(() -> infos.size() == 7 && com.cmcm.cmgame.ad.AdConfigStore.getRelatedGames("2048") != null);

        page.findViewById(R.id.cmgame_sdk_btn_close).performClick();
        GameQuitDialog dialog = (GameQuitDialog) ShadowDialog.getLatestDialog();
        RecyclerView grid = dialog.findViewById(R.id.cmgame_sdk_game_recommend_layout);
        // Seven games are related, but the grid holds six.
        assertEquals(6, grid.getAdapter().getItemCount());
        // Opening the dialog alone does not close the page.
        assertFalse(page.isFinishing());

        dialog.findViewById(R.id.cmgame_sdk_tv_quit_btn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(page.isFinishing());
    }

    @Test
    public void theShortcutGuideShowsOnceAfterItsConfiguredTimeAndItsCreateButtonPinsTheShortcut() throws Exception {
        // Waits until the config value for the shortcut guide's time has been loaded.
        Net.await(() -> ConfigReader.getLong(3, "section_sdk_shortcut", "config_time", 0) == 1);
        // The result is dropped; the call only waits until tetris's info has loaded.
        game("tetris");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShortcutGuide guide = new ShortcutGuide(activity, "tetris");
        guide.startWatch();
        // Right after startWatch the configured time has not yet passed.
        assertFalse(guide.shouldShowGuide());
        // the configured time is one second
        Net.await(guide::shouldShowGuide);
        // the tracker's file, read below on a connection of its own: each call through the tracker closes
        // its shared one, so polling it would close it under the record task's write
        Field events = ShortcutTracker.class.getDeclaredField("events");
        // Reads the tracker's private helper only to get the database path.
        events.setAccessible(true);
        String records = ((SQLiteOpenHelper) events.get(ShortcutTracker.getInstance())).getReadableDatabase().getPath();
        // markShown shows the dialog and records the prompt, after which the guide no longer asks
        // to show.
        guide.markShown();
        ShortcutGuideDialog dialog = (ShortcutGuideDialog) ShadowDialog.getLatestDialog();
        assertFalse(guide.shouldShowGuide());

        // kept for the game's later pages
        Net.await(() -> {
            try (SQLiteDatabase db = SQLiteDatabase.openDatabase(records, null, SQLiteDatabase.OPEN_READONLY)) {
                // Exactly one prompt row is stored for tetris.
                return DatabaseUtils.queryNumEntries(db, "prompt_info", "gameId=?", new String[]{"tetris"}) == 1;
            }
        });
        assertTrue(ShortcutTracker.getInstance().getEvent("tetris") != null);

        // the game's icon, as the dialog's image loader fetches it
        Net.await(() -> ((ImageView) dialog.findViewById(R.id.big_img)).getDrawable() != null);
        // Create pins one shortcut labelled with the game's name and shows the success toast.
        dialog.findViewById(R.id.create_shortcut_btn).performClick();
        ShortcutManager manager = app.getSystemService(ShortcutManager.class);
        assertEquals(1, manager.getPinnedShortcuts().size());
        assertEquals("俄罗斯方块", manager.getPinnedShortcuts().get(0).getShortLabel().toString());
        assertEquals(app.getString(R.string.cmgame_sdk_create_game_shortcut_create_success_tips), ShadowToast.getTextOfLatestToast());
    }
}
