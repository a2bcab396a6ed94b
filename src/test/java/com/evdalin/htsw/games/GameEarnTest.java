/*
 * Tests the game-earn screen YxzActivity. rows lays a RecyclerView out at 720 by 4000 and joins
 * one text view per visible row with commas. texts gathers every text in a view tree, so a toast
 * drawn in its own view can be read. The tests cover the member's invitation code and
 * game_abx_access record, the pager page counts, the tiles' wall intents, an unknown member's
 * re-login toast, a 12-game list and a recreated screen.
 */
package com.evdalin.htsw.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evdalin.htsw.Net;
import com.evdalin.htsw.R;
import com.evdalin.htsw.activity.YxzActivity;
import com.evdalin.htsw.game.ui.AiYinliH5Activity;
import com.evdalin.htsw.game.ui.JXWH5Activity;
import com.evdalin.htsw.utils.Md5Utils;
import com.xyxcpl.sdk.XYXSDK;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/** APP-10: the game-earn screen: invitation code, wall tiles, the two carousels and the native ad. */
@RunWith(RobolectricTestRunner.class)
public class GameEarnTest {

    /** Lays a list out as on screen and returns the texts of the rows' view with the given id. */
    static String rows(RecyclerView list, int id) {
        // Exact measure and layout make the list create its row views, since getChildCount is zero
        // before layout; only the rows that fit in 4000 pixels are read, not every adapter item.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        StringBuilder texts = new StringBuilder();
        // Row 0 gets no leading comma, so three rows give "a,b,c" and an empty list gives "".
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.append(i == 0 ? "" : ",").append(((TextView) list.getChildAt(i).findViewById(id)).getText());
        }
        return texts.toString();
    }

    /** The texts a view shows (the toast library shows its text in its own view). */
    static String texts(View view) {
        // A TextView ends the recursion. A group joins its children's texts with no separator, so
        // "请重新" and "登陆" read as one string, and a view that is neither gives "".
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        // The instanceof check sits in the loop condition, so the cast only runs for a ViewGroup;
        // any other view skips the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void gameEarnScreenOpensTheWallsAndShowsTheCarousels() throws Exception {
        Net.login("1001", "13800000000");
        // The static code is cleared so the await below only passes once this screen has fetched
        // A1001.
        YxzActivity.INVITAION_CODE = "";
        YxzActivity screen = Robolectric.buildActivity(YxzActivity.class).setup().get();
        // The SDK's user id already reads 1001 right after setup.
        assertEquals("1001", XYXSDK.getUserId());
        // Both conditions are awaited together: the code must be fetched, and exactly one access
        // record must exist for this single screen.
        Net.await(() -> "A1001".equals(YxzActivity.INVITAION_CODE) && StandIn.list("game_abx_access").length() == 1);
        assertEquals("A1001", StandIn.list("game_abx_access").getJSONObject(0).getString("target_id"));

        ViewPager dnb = screen.findViewById(R.id.dnb_viewPager);
        ViewPager ssb = screen.findViewById(R.id.ssb_viewPager);
        Net.await(() -> dnb.getAdapter() != null && ssb.getAdapter() != null);
        assertEquals(5, dnb.getAdapter().getCount());
        assertEquals(3, ssb.getAdapter().getCount());
        // The first fragment in the manager is taken as the first game page; it holds 10 rows.
        RecyclerView firstPage = screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        JSONArray games = StandIn.list("xw_games");
        assertEquals(10, firstPage.getAdapter().getItemCount());
        // Only the first visible name is compared, against the adname of the first xw_games entry.
        assertTrue(rows(firstPage, R.id.tv_name).startsWith(games.getJSONObject(0).getString("adname")));
        // The native ad counts as placed once express_container has at least one child.
        assertTrue(((ViewGroup) screen.findViewById(R.id.express_container)).getChildCount() > 0);

        screen.findViewById(R.id.cl6).performClick();
        Intent abx = shadowOf(screen).getNextStartedActivity();
        assertEquals(AiYinliH5Activity.class.getName(), abx.getComponent().getClassName());
        // The AiYinli wall URL must carry the token of the access record created for A1001.
        assertEquals(StandIn.list("game_abx_access").getJSONObject(0).getString("token"),
                Uri.parse(abx.getStringExtra("url_path")).getQueryParameter("token"));

        screen.findViewById(R.id.cl1).performClick();
        Intent jxw = shadowOf(screen).getNextStartedActivity();
        assertEquals(JXWH5Activity.class.getName(), jxw.getComponent().getClassName());
        Uri wall = Uri.parse(jxw.getStringExtra("url_path"));
        assertEquals("A1001", wall.getQueryParameter("resource_id"));
        // The wall's sign is the MD5 of mid, the resource id A1001 and token joined with no
        // separator; for mid m and token t that is md5(m + "A1001" + t).
        assertEquals(Md5Utils.md5(wall.getQueryParameter("mid") + "A1001" + wall.getQueryParameter("token")),
                wall.getQueryParameter("sign"));
    }

    @Test
    public void unknownMemberIsAskedToLogInAgainAndGetsNoWallAccess() throws Exception {
        // Member 9999 has no record, which is expected to end in a re-login toast.
        Net.login("9999", "13900000000");
        YxzActivity.INVITAION_CODE = "";
        Robolectric.buildActivity(YxzActivity.class).setup();
        Net.await(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains("请重新登陆"));
        // For the unknown member the code stays empty and no access record is written.
        assertEquals("", YxzActivity.INVITAION_CODE);
        assertEquals(0, StandIn.list("game_abx_access").length());
    }

    @Test
    public void aGameListShorterThanTwentyStillFillsTheTaskPagers() throws Exception {
        // XianWan answers with 12 games, fewer than a full page of 20
        JSONArray games = StandIn.list("xw_games");
        while (games.length() > 12) games.remove(12);
        // The list is cut to 12 games before login and before the screen is built, so the screen
        // only ever sees the short list; the first page still shows 10 rows, and the dnb pager
        // still has 5 pages.
        Net.login("1001", "13800000000");
        YxzActivity screen = Robolectric.buildActivity(YxzActivity.class).setup().get();
        ViewPager dnb = screen.findViewById(R.id.dnb_viewPager);
        ViewPager ssb = screen.findViewById(R.id.ssb_viewPager);
        Net.await(() -> dnb.getAdapter() != null && ssb.getAdapter() != null);
        assertEquals(5, dnb.getAdapter().getCount());
        RecyclerView firstPage = screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        // 10 of the 12 games fill the first page; the rest go to later pages.
        assertEquals(10, firstPage.getAdapter().getItemCount());
        assertTrue(rows(firstPage, R.id.tv_name).startsWith(games.getJSONObject(0).getString("adname")));
    }

    @Test
    public void gameEarnScreenWithBuiltPagersSurvivesBeingRecreated() throws Exception {
        // the full game list, then a configuration change
        Net.login("1001", "13800000000");
        ActivityController<YxzActivity> controller = Robolectric.buildActivity(YxzActivity.class).setup();
        YxzActivity old = controller.get();
        ViewPager dnb = old.findViewById(R.id.dnb_viewPager);
        ViewPager ssb = old.findViewById(R.id.ssb_viewPager);
        Net.await(() -> dnb.getAdapter() != null && ssb.getAdapter() != null);
        // recreate destroys this instance and builds a new one, so controller.get() now returns a
        // different object, as assertNotSame checks.
        controller.recreate();
        YxzActivity again = controller.get();
        assertNotSame(old, again);
        assertEquals(Lifecycle.State.RESUMED, again.getLifecycle().getCurrentState());
        ViewPager pager = again.findViewById(R.id.dnb_viewPager);
        // A count of 2 expects one access record from the first instance and one from the
        // recreated one.
        Net.await(() -> pager.getAdapter() != null && StandIn.list("game_abx_access").length() == 2);
    }
}
