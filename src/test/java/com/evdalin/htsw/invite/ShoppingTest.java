package com.evdalin.htsw.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdalin.htsw.R;
import com.evdalin.htsw.Net;
import com.evdalin.htsw.ui.kits.SearchActivity;
import com.evdalin.htsw.ui.kits.ShoppingTaskActivity;
import com.evdalin.htsw.utils.sp.SearchSP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** APP-20: the Taobao rebate list, search with history and hot words, and the taobao: link. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingTest {

    /** The title on the first item row (below the header), once laid out. */
    private static String firstTitle(RecyclerView items) {
        // findViewHolderForAdapterPosition gives null until the rows are laid out, so layout runs
        // first; a row that is still missing gives "", which keeps a wait polling instead of
        // throwing.
        CashoutTest.layout(items);
        RecyclerView.ViewHolder row = items.findViewHolderForAdapterPosition(1);
        return row == null ? "" : ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void searchKeepsHistoryHotWordsSearchAndItemsOpenTaobao() throws Exception {
        ShoppingTaskActivity shop = Robolectric.buildActivity(ShoppingTaskActivity.class, new Intent()).setup().get();
        RecyclerView items = shop.findViewById(R.id.recyclerView);
        Net.await(() -> items.getAdapter().getItemCount() == 1 + 4); // header + the seeded items

        shop.findViewById(R.id.view_search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.ed_search)).setText("咖啡");
        search.findViewById(R.id.tv_search).performClick();
        // The search screen must finish straight after the search tap; the reloaded list is then
        // expected on the shopping screen, which is still open.
        assertTrue(search.isFinishing());
        assertEquals(Collections.singletonList("咖啡"), SearchSP.getSearchHistory());
        Net.await(() -> items.getAdapter().getItemCount() == 1 + 1 && firstTitle(items).startsWith("咖啡"));

        // A second search screen built from an empty intent must show the saved history section
        // with its one entry, so the history outlives the screen that wrote it.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.cl_searchHistory).getVisibility());
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.rv_searchHistory)).getAdapter().getItemCount());
        // Tapping hot-word row 0 must reload the shopping list without any typing.
        CashoutTest.tapRow(again.findViewById(R.id.rv_hotSearch), 0); // 手机壳
        Net.await(() -> items.getAdapter().getItemCount() == 1 + 1 && firstTitle(items).startsWith("手机壳"));

        // Drains every intent the shopping screen has started so far, so that the next check sees
        // only what the item tap starts.
        while (shadowOf(shop).getNextStartedActivity() != null) {
            // the screen's earlier requests (e.g. ad permissions) are not what is checked here
        }
        CashoutTest.tapRow(items, 1);
        // Without the Taobao package the tap starts nothing and only shows a toast asking the user
        // to install the Taobao app first.
        assertNull(shadowOf(shop).getNextStartedActivity());
        assertEquals("检测到您未安装手机淘宝app，请先安装！", CashoutTest.toast());

        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        // Registering a package named com.taobao.taobao with the shadow package manager is what
        // makes the same tap open the link instead.
        shadowOf(shop.getPackageManager()).installPackage(taobao);
        CashoutTest.tapRow(items, 1);
        Intent link = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("taobao://s.click.taobao.example/item/6001", link.getDataString());
    }
}
