/*
 * Exercises the game centre feed. It covers GameActivity rendering the seeded layout,
 * CardGamesRequester placing game cards on a grid and storing card descriptions in
 * CardDataManager, and CubeModel reporting a cached layout before a server failure. It also checks
 * that GameView registers a separate card delegate, and so a separate view type, for each view
 * name on a MultiTypeAdapter. The very tall screen qualifier lets the whole feed lay out at once,
 * so text searches reach every card.
 */
package com.cmcm.cmgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.else_layout.CubeModel;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.RankCardDescInfo;
import com.cmcm.cmgame.gamedata.card.CardDataManager;
import com.cmcm.cmgame.gamedata.converter.CardGamesRequester;
import com.cmcm.cmgame.ui.recycler.adapter.MultiTypeAdapter;
import com.evdalin.htsw.Net;
import com.evdalin.htsw.ui.kits.GameActivity;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandIn;

/** GAME-3 / APP-22: the game centre's feed in GameActivity, its layout cache, converters and card delegates. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp-mdpi")
public class GameFeedTest {

    /**
     * Collects the text of each TextView whose view and ancestors are visible, depth first in
     * child order.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static List<String> screen(Activity activity) {
        List<String> out = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), out);
        return out;
    }

    @Test
    public void gameActivityShowsTheFeedOfTheStandInLayout() throws Exception {
        final Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // the seed's three-one card with its three games, and the ranking card's title and top game
        Net.await(() -> screen(activity).containsAll(Arrays.asList("热门推荐", "2048", "俄罗斯方块", "贪吃蛇大作战",
                "人气排行榜", "数独")));
        // The search card's hint is on screen along with the cards.
        assertTrue(screen(activity).contains("搜索游戏"));
    }

    /** Cells of the "main" layout as the stand-in has them. */
    private static List<CubeLayoutInfo> seedCells() throws Exception {
        // Parses the cells of the seeded "main" layout into CubeLayoutInfo with Gson.
        JSONArray cells = StandIn.find("gamesdk_layouts", "scene_id", "main").getJSONArray("layout");
        return Arrays.asList(new Gson().fromJson(cells.toString(), CubeLayoutInfo[].class));
    }

    @Test
    public void aGameCardWithoutGamesGetsNoDescriptionAndTakesNoCell() throws Exception {
        // Gson's fromJson on a string reads this lenient JSON, with unquoted keys and single
        // quotes.
        String layout = "[{view:'card_three_one',id:'empty',desc:{title:'空',data:[]}},"
                + "{view:'card_three_one',id:'full',desc:{title:'满',data:['a','b','c','d']}},"
                + "{view:'ranking',id:'rank',desc:{title:'榜',data:['a']}}]";
        List<CubeLayoutInfo> cells = Arrays.asList(new Gson().fromJson(layout, CubeLayoutInfo[].class));
        final int[] end = new int[2];
        // Placement starts at row 0, column 0; the setter receives the position where the last
        // game ends.
        CardGamesRequester.layoutSubCards(0, 0, "scene-x", cells, new CardGamesRequester.PositionSetter() {
            @Override
            public void setRow(int row) {
                end[0] = row;
            }

            @Override
            public void setColumn(int col) {
                end[1] = col;
            }
        });
        // A card with an empty game list gets no stored description.
        assertNull(CardDataManager.getInstance().getCardDesc("scene-x", "empty"));
        // four games, three a row from the first cell: they end on row 2, column 1
        assertEquals(2, end[0]);
        assertEquals(1, end[1]);
        // The ranking card's description is stored as a RankCardDescInfo, keyed by scene and card
        // id.
        RankCardDescInfo rank = (RankCardDescInfo) CardDataManager.getInstance().getCardDesc("scene-x", "rank");
        assertEquals("榜", rank.getTitle());
    }

    @Test
    public void theCachedLayoutIsShownWhenTheServerFails() throws Exception {
        final List<String> got = new ArrayList<>();
        // Passing false goes to the server, which succeeds. Then the first seeded layout is
        // removed so that the next server request fails.
        CubeModel.requestLayout("main", new Listener(got), false);
        Net.await(() -> got.contains("network"));
        StandIn.list("gamesdk_layouts").remove(0);

        got.clear();
        CubeModel.requestLayout("main", new Listener(got), true);
        Net.await(() -> got.contains("failed"));
        // With true, the cached copy is reported first with its cell count, followed by the
        // failure and no network success.
        assertEquals(Arrays.asList("cache:" + seedCellsCount(), "failed"), got);
    }

    /**
     * Counts the cells of the first layout in the seed file on disk, because the list in memory
     * has just lost that entry.
     */
    private static int seedCellsCount() throws Exception {
        return new org.json.JSONObject(new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/standin/seed-gamesdk.json")), "UTF-8"))
                .getJSONArray("gamesdk_layouts").getJSONObject(0).getJSONArray("layout").length();
    }

    private static class Listener implements CubeModel.LayoutListener {
        final List<String> got;

        Listener(List<String> got) {
            this.got = got;
        }

        @Override
        public void onSuccess(List<CubeLayoutInfo> cells, boolean fromCache) {
            // Records which path answered, with the cell count for cached answers.
            got.add(fromCache ? "cache:" + cells.size() : "network");
        }

        @Override
        public void onFailed(Throwable e) {
            got.add("failed");
        }
    }

    @Test
    public void eachViewNameGetsTheCardOfItsDelegate() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<CubeLayoutInfo> cells = new ArrayList<>(seedCells());
        // A view name with no delegate is added to check that it still gets a holder.
        cells.add(new Gson().fromJson("{view:'no_such_card',id:'x',desc:{}}", CubeLayoutInfo.class));
        MultiTypeAdapter<CubeLayoutInfo> adapter = new MultiTypeAdapter<>(cells);
        GameView.addCardDelegates(adapter, new GameView(activity), activity);
        FrameLayout parent = new FrameLayout(activity);
        List<String> holders = new ArrayList<>();
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < cells.size(); i++) {
            int type = adapter.getItemViewType(i);
            // Each view name must map to its own view type. A repeated type fails, with the view
            // name as the message.
            assertFalse(cells.get(i).getView(), types.contains(type));
            types.add(type);
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, type);
            assertNotNull(holder);
            holders.add(holder.getClass().getSimpleName());
        }
        // Holders follow the seed's cell order and end with the placeholder for the unknown name.
        assertEquals(Arrays.asList("SearchCardHolder", "BannerCardHolder", "IncentivesCardHolder", "OneThreeCardHolder",
                "RankingViewHolder", "VideoCardViewHolder", "RecentPlayCardHolder", "CardGroupHolder", "TabsViewHolder",
                "GameCardViewHolder", "FlowAdViewHolder", "PlaceholderViewHolder"), holders);
    }
}
