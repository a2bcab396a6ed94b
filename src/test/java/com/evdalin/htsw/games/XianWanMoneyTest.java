/*
 * Drives the two XianWan money pages under Robolectric after Net.login stores member 1001. Each
 * page is added to a host activity with show. The tests wait through Net.await for the lists,
 * which fill asynchronously, before they compare row names gathered by GameEarnTest.rows. The
 * first test follows a tap on an in-progress row to the started detail intent and recomputes the
 * URL's keycode. The second test lays the game page out, scrolls it to the bottom and swipes up,
 * then expects the game list to grow from 20 to 25 rows.
 */
package com.evdalin.htsw.games;

import static com.evdalin.htsw.games.GameEarnTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evdalin.htsw.BuildConfig;
import com.evdalin.htsw.Net;
import com.evdalin.htsw.R;
import com.evdalin.htsw.game.ui.XWanH5Activity;
import com.evdalin.htsw.ui.kits.MainActivity;
import com.evdalin.htsw.ui.kits.fragments.v3.GameMoneyFragment;
import com.evdalin.htsw.ui.kits.fragments.v3.JXZMoneyFragment;
import com.evdalin.htsw.utils.Md5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

/** APP-13: the XianWan money pages list the member's ads in progress; a row opens the signed detail page. */
@RunWith(RobolectricTestRunner.class)
public class XianWanMoneyTest {

    /**
     * Adds the fragment to the host's content view and commits synchronously with commitNow, so
     * the fragment's view exists when the caller calls getView straight afterwards; with a plain
     * commit the view would not exist until the looper ran the transaction.
     */
    private static <T extends Fragment> T show(FragmentActivity host, T page) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    @Test
    public void adsInProgressAreListedAndARowOpensTheSignedDetailPage() throws Exception {
        Net.login("1001", "13800000000");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JXZMoneyFragment page = show(host, new JXZMoneyFragment());
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        // The adapter is empty until the asynchronous answer arrives, so reading the rows any
        // earlier would give no names; the two rows awaited here are the two names asserted next.
        Net.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("斗地主试玩,钓鱼达人试玩", rows(list, R.id.tv_name));

        // Position 1 is the second row, so the adid checked below belongs to the second named ad.
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(XWanH5Activity.class.getName(), detail.getComponent().getClassName());
        Uri url = Uri.parse(detail.getStringExtra("url_path"));
        assertEquals("h5.17xianwan.com", url.getHost());
        assertEquals("7102", url.getQueryParameter("adid"));
        // The keycode is rebuilt from the URL's own deviceid and msaoaid values, so the check
        // holds whatever device ids the page sent; only the fixed parts and the order of
        // concatenation must match: XW_ID, deviceid, msaoaid, SDK level, "2", the member id, then
        // XW_KEY.
        assertEquals(Md5Utils.md5(BuildConfig.XW_ID + url.getQueryParameter("deviceid") + url.getQueryParameter("msaoaid")
                + Build.VERSION.SDK_INT + "2" + "1001" + BuildConfig.XW_KEY), url.getQueryParameter("keycode"));
    }

    @Test
    public void gameMoneyPageShowsTheAdsInProgressAboveTheGameListThatPullingUpExtends() throws Exception {
        Net.login("1001", "13800000000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameMoneyFragment page = show(main, new GameMoneyFragment());
        RecyclerView games = page.getView().findViewById(R.id.recyclerView2);
        // The first page of games holds 20 entries, and the first row's name must equal the adname
        // of the first xw_games record.
        Net.await(() -> games.getAdapter().getItemCount() == 20);
        RecyclerView mine = page.getView().findViewById(R.id.recyclerView1);
        Net.await(() -> mine.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.cl_top).getVisibility());
        assertEquals("斗地主试玩,钓鱼达人试玩", rows(mine, R.id.tv_name));
        assertEquals(StandIn.list("xw_games").getJSONObject(0).getString("adname"), rows(games, R.id.tv_name).split(",")[0]);

        View layout = page.getView();
        // The page has no size until it is measured and laid out here, so the scroll and touch
        // events below would hit nothing; a width of 360 and a height of at most 4000 give room
        // for both lists.
        layout.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        layout.layout(0, 0, 360, layout.getMeasuredHeight());
        // Only the direct children are searched, and any NestedScrollView found is scrolled to its
        // end, so the swipe that follows starts at the bottom edge where pulling up loads more.
        for (int i = 0; i < ((ViewGroup) layout).getChildCount(); i++) {
            if (((ViewGroup) layout).getChildAt(i) instanceof NestedScrollView) {
                ((NestedScrollView) ((ViewGroup) layout).getChildAt(i)).fullScroll(View.FOCUS_DOWN);
            }
        }
        long t = SystemClock.uptimeMillis();
        // A press at y=500, a move to y=300 50 ms later and a release there 10 ms after that make
        // a 200-pixel upward swipe, and it must add one more page of 5 games: 20 + 5 = 25.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 300, 0));
        Net.await(() -> games.getAdapter().getItemCount() == 25);
    }
}
