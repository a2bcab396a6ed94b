/*
 * Exercises cash-out for member 1001 against the StandIn tables: binding Alipay, the gates that
 * refuse a withdrawal, a withdrawal that lowers the balance, and paging through the records. open
 * starts CashoutAlipayAty and waits until the grid holds six amounts and the balance reads 5.0.
 * openBound marks WeChat and Alipay as bound first. Amounts are chosen with tapRow, and results
 * are read from the toast helper or from the members, cash_records and cash_progress tables.
 */
package com.evdalin.htsw.invite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.evdalin.htsw.Net;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.BindAliPayActivity;
import com.evdalin.htsw.ui.kits.CashoutAlipayAty;
import com.evdalin.htsw.ui.kits.CashoutRecordAty;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/** APP-19: binding Alipay, the withdraw gates, withdrawing (money moves) and the paged records. */
@RunWith(RobolectricTestRunner.class)
public class CashoutTest {

    /** The text of the newest toast, "" when none. */
    static String toast() {
        // Returning "" when no toast exists lets the await predicates compare text without a null
        // check.
        Toast t = ShadowToast.getLatestToast();
        return t == null ? "" : find(t.getView());
    }

    /**
     * Searches depth-first and returns the first non-empty TextView text it finds; an empty
     * TextView yields "", so the parent moves on to its next child.
     */
    private static String find(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String s = find(((ViewGroup) v).getChildAt(i));
                if (!s.isEmpty()) return s;
            }
        }
        return "";
    }

    /** Lays the list out and taps the row of the adapter position. */
    static void tapRow(RecyclerView rv, int position) {
        // A RecyclerView creates no view holders before layout; without it,
        // findViewHolderForAdapterPosition would return null and the click would throw.
        layout(rv);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static void layout(RecyclerView rv) {
        // An exact 720 by 2000 area is large enough to bind all six amount rows, so any of them
        // can be tapped.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 2000);
    }

    private static JSONObject member() {
        return StandIn.find("members", "member_id", "1001");
    }

    private static ActivityController<CashoutAlipayAty> open() throws Exception {
        ActivityController<CashoutAlipayAty> c = Robolectric.buildActivity(CashoutAlipayAty.class, new Intent()).setup();
        RecyclerView amounts = c.get().findViewById(R.id.recycleView);
        // Both conditions must hold: the six amounts have loaded, and the balance of 5.00 from the
        // member record shows as 5.0.
        Net.await(() -> amounts.getAdapter().getItemCount() == 6
                && ((TextView) c.get().findViewById(R.id.tvNowReward)).getText().toString().equals("5.0"));
        return c;
    }

    @Test
    public void boundAlipayShowsOnTheCashOutScreen() throws Exception {
        Net.login("1001", "13800000000");
        member().put("openid", "o1001"); // WeChat bound, as member/bindWxOrMobile leaves it
        ActivityController<CashoutAlipayAty> c = open();
        CashoutAlipayAty cash = c.get();
        cash.findViewById(R.id.btnSubmit).performClick();
        Net.await(() -> toast().equals("请先绑定支付宝账号"));

        cash.findViewById(R.id.tv_toBindZfb).performClick();
        BindAliPayActivity bind = Robolectric.buildActivity(BindAliPayActivity.class,
                shadowOf(cash).getNextStartedActivity()).setup().get();
        ((EditText) bind.findViewById(R.id.et_main_input_name)).setText("张三");
        ((EditText) bind.findViewById(R.id.et_main_input_sfzhm)).setText("11010519491231002X");
        ((EditText) bind.findViewById(R.id.et_main_input_zfbzh)).setText("u1001@example.com");
        bind.findViewById(R.id.tv_main_login_btn).performClick();
        Net.await(bind::isFinishing);
        assertEquals("u1001@example.com", member().getString("alipay"));
        // Pausing and resuming makes the screen reload when it resumes, so it shows the Alipay
        // account that was just bound.
        c.pause().resume();
        TextView alipay = cash.findViewById(R.id.tv_toBindZfb);
        Net.await(() -> alipay.getText().toString().equals("支付宝账号：u1001@example.com"));
    }

    private CashoutAlipayAty openBound() throws Exception {
        Net.login("1001", "13800000000");
        member().put("openid", "o1001").put("alipay", "u1001@example.com").put("realname", "张三");
        return open().get();
    }

    @Test
    public void withdrawMovesMoneyIntoARecord() throws Exception {
        CashoutAlipayAty cash = openBound();
        tapRow(cash.findViewById(R.id.recycleView), 1); // 2 yuan
        cash.findViewById(R.id.btnSubmit).performClick();
        // A 2-yuan withdrawal from 5.00 leaves 3.00 in the member record, and the screen later
        // shows it as 3.0.
        Net.await(() -> member().getString("now_reward").equals("3.00"));
        JSONArray records = StandIn.list("cash_records");
        // The newest record is the last one in the table.
        JSONObject record = records.getJSONObject(records.length() - 1);
        assertEquals("2.00", record.getString("amount"));
        assertEquals("张三", record.getString("realname"));
        Net.await(() -> ((TextView) cash.findViewById(R.id.tvNowReward)).getText().toString().equals("3.0"));
    }

    @Test
    public void withoutWeChatBoundTheCashOutIsRefused() throws Exception {
        Net.login("1001", "13800000000");
        member().put("alipay", "u1001@example.com").put("realname", "张三");
        CashoutAlipayAty cash = open().get();
        cash.findViewById(R.id.btnSubmit).performClick();
        Net.await(() -> toast().equals("请先绑定微信"));
        // The refused withdrawal must leave the balance at its starting 5.00.
        assertEquals("5.00", member().getString("now_reward"));
    }

    @Test
    public void theNewcomerAmountWaitsForTheRewardVideos() throws Exception {
        CashoutAlipayAty cash = openBound();
        tapRow(cash.findViewById(R.id.recycleView), 0); // 0.3 yuan for newcomers: five reward videos first
        cash.findViewById(R.id.btnSubmit).performClick();
        Net.await(() -> toast().equals("请先完成提现要求里的任务"));
        cash.findViewById(R.id.tv_whtchVideo).performClick();
        TextView videos = cash.findViewById(R.id.tv_videoNum);
        Net.await(() -> videos.getText().toString().contains("已观看1/5"));
        // One video watched counts as 1 of the 5 required, both on screen and in cash_progress.
        assertEquals(1, StandIn.find("cash_progress", "member_id", "1001").getInt("videos"));
    }

    @Test
    public void aRechargeAmountWaitsForTheRechargeTask() throws Exception {
        CashoutAlipayAty cash = openBound();
        tapRow(cash.findViewById(R.id.recycleView), 2); // 5 yuan: a game recharge first
        cash.findViewById(R.id.btnSubmit).performClick();
        Net.await(() -> toast().equals("完成充值任务才可提现哦！"));
    }

    @Test
    public void anAmountOverTheBalanceIsFlaggedWhenChosen() throws Exception {
        CashoutAlipayAty cash = openBound();
        tapRow(cash.findViewById(R.id.recycleView), 3); // 10 yuan, more than the 5.00 balance
        // The shortfall is reported when the amount is tapped, before any submit.
        assertEquals("余额不足", toast());
    }

    @Test
    public void aDecimalAmountShowsInTheGrid() throws Exception {
        Net.login("1001", "13800000000");
        // The option is changed before open runs, so the grid loads the decimal value.
        StandIn.list("cash_options").getJSONObject(1).put("money", "2.5"); // a decimal amount: 2.5 yuan
        RecyclerView amounts = open().get().findViewById(R.id.recycleView);
        layout(amounts);
        TextView money = amounts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_money);
        assertEquals("2.5元", money.getText().toString());
    }

    @Test
    public void recordsPageUntilTheLastPage() throws Exception {
        Net.login("1001", "13800000000");
        CashoutRecordAty records = Robolectric.buildActivity(CashoutRecordAty.class, new Intent()).setup().get();
        ListView list = records.findViewById(R.id.xListView);
        // the list counts its pull header and load-more footer too
        Net.await(() -> list.getCount() == 10 + 2);
        // The last adapter position is the load-more footer; it is asked for its view to read the
        // footer text and to tap it.
        TextView footer = (TextView) list.getAdapter().getView(list.getCount() - 1, null, list);
        assertEquals("查看更多", footer.getText().toString());
        footer.performClick();
        // The second page adds 2 records, giving 12 in all, and the footer text is emptied because
        // nothing more is left to load.
        Net.await(() -> list.getCount() == 12 + 2);
        assertEquals("", footer.getText().toString()); // the last page: no more to load
    }
}
