/*
 * open logs in and clears YxzActivity.INVITAION_CODE, waits for the code to read A1001, taps the
 * cl8 tile and builds GameCategiryActivity from the recorded intent. The first test checks the six
 * game names under tab 0, their order under tab 1 and the two names under tab 2. It then taps the
 * second row and checks the started XGameH5Activity's query, including its sign. The second test
 * types into the search field and checks that the list narrows to the matching names, returns to
 * six for an empty word and drops to none for an unknown word.
 */
package com.evdalin.htsw.games;

import static com.evdalin.htsw.games.GameEarnTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evdalin.htsw.Net;
import com.evdalin.htsw.R;
import com.evdalin.htsw.activity.YxzActivity;
import com.evdalin.htsw.game.ui.XGameH5Activity;
import com.evdalin.htsw.game.ui.activity.GameCategiryActivity;
import com.evdalin.htsw.utils.Md5Utils;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TreeMap;

/** APP-12: the X-game list opened from the game-earn screen: tabs, local search, a row opens its task page. */
@RunWith(RobolectricTestRunner.class)
public class GameCategoryTest {

    private static GameCategiryActivity open() throws Exception {
        Net.login("1001", "13800000000");
        // The code is a static field, so it is cleared first; otherwise a value left by an earlier
        // test would satisfy the await below at once.
        YxzActivity.INVITAION_CODE = "";
        YxzActivity earn = Robolectric.buildActivity(YxzActivity.class).setup().get();
        Net.await(() -> "A1001".equals(YxzActivity.INVITAION_CODE));
        earn.findViewById(R.id.cl8).performClick();
        return Robolectric.buildActivity(GameCategiryActivity.class, shadowOf(earn).getNextStartedActivity()).setup().get();
    }

    @Test
    public void tabsListTheGamesAndARowOpensItsSignedTaskPage() throws Exception {
        GameCategiryActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Net.await(() -> list.getAdapter().getItemCount() == 6);
        assertEquals("三国霸业,王者射击,消消乐大师,疯狂赛车,开心农场,仙侠传奇", rows(list, R.id.tv_name));

        TabLayout tabs = screen.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        Net.await(() -> rows(list, R.id.tv_name).startsWith("疯狂赛车"));
        assertEquals("疯狂赛车,仙侠传奇,王者射击,开心农场,三国霸业,消消乐大师", rows(list, R.id.tv_name));
        tabs.getTabAt(2).select();
        Net.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("仙侠传奇,三国霸业", rows(list, R.id.tv_name));

        // The rows(...) call above has measured and laid out the list, so getChildAt(1) is the
        // second visible row, 三国霸业 under tab 2.
        list.getChildAt(1).findViewById(R.id.ll_root).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(XGameH5Activity.class.getName(), next.getComponent().getClassName());
        Uri url = Uri.parse(next.getStringExtra("url_path"));
        assertEquals("apps.xyouxi.cn", url.getHost());
        assertEquals("3002", url.getQueryParameter("round_id"));
        assertEquals("A1001", url.getQueryParameter("mt_user_id"));
        // The expected sign is built from every query value except sign, ordered by parameter name
        // through the TreeMap, with '#' after each value and the secret appended. The result is
        // Base64-encoded without line breaks and then MD5-hashed. For parameters b=2 and a=1, the
        // plain text is "1#2#" followed by the secret.
        TreeMap<String, String> sorted = new TreeMap<>();
        for (String name : url.getQueryParameterNames()) if (!name.equals("sign")) sorted.put(name, url.getQueryParameter(name));
        StringBuilder plain = new StringBuilder();
        for (String value : sorted.values()) plain.append(value).append('#');
        plain.append("YOUR_XGAME_SECRET");
        assertEquals(Md5Utils.md5(Base64.encodeToString(plain.toString().getBytes(), Base64.NO_WRAP)), url.getQueryParameter("sign"));
    }

    @Test
    public void searchKeepsOnlyTheGamesWhoseNameHoldsTheWord() throws Exception {
        GameCategiryActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Net.await(() -> list.getAdapter().getItemCount() == 6);
        EditText search = screen.findViewById(R.id.et_search);
        search.setText("王者");
        Net.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("王者射击", rows(list, R.id.tv_name));
        search.setText("传奇");
        // The result is read right after the tv_search click with no wait, so the click itself
        // must filter the list.
        screen.findViewById(R.id.tv_search).performClick();
        assertEquals("仙侠传奇", rows(list, R.id.tv_name));
        // Clearing the word must bring back all six rows before the unknown word is tried.
        search.setText("");
        Net.await(() -> list.getAdapter().getItemCount() == 6);
        search.setText("没有这个游戏");
        Net.await(() -> list.getAdapter().getItemCount() == 0);
    }
}
