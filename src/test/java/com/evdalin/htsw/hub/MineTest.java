/*
 * Logs member 1001 in and sets its reward and invitation count in the members table. It then opens
 * the mine tab of MainActivity and waits for the money text, which is filled asynchronously from
 * member/getMemberInfo. After that it checks the invite count, the id label and the hidden login
 * button, and which activities the cash-out and record buttons start.
 */
package com.evdalin.htsw.hub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.evdalin.htsw.Net;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.CashoutAlipayAty;
import com.evdalin.htsw.ui.kits.CashoutRecordAty;
import com.evdalin.htsw.ui.kits.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/** APP-4: the mine tab shows the member from member/getMemberInfo and opens cash-out and its records. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Test
    public void mineTabShowsTheMemberAndOpensCashOut() throws Exception {
        Net.login("1001", "13800000000");
        // The values are set before the activity starts, so the first member info load returns
        // them.
        StandIn.find("members", "member_id", "1001").put("now_reward", "7.50").put("invitation_count", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_mine).performClick();
        View mine = HubTest.shown(main).getView();
        TextView money = mine.findViewById(R.id.tv_money);
        Net.await(() -> "7.50".contentEquals(money.getText()));
        // Only the money is awaited, so these fields are read without waiting and must be filled
        // no later than the money is.
        assertEquals("3", ((TextView) mine.findViewById(R.id.tv_invite)).getText().toString());
        assertEquals("ID：1001", ((TextView) mine.findViewById(R.id.tv_userId)).getText().toString());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_login).getVisibility());

        mine.findViewById(R.id.tv_cashout).performClick();
        // Each click is matched against the next started intent, so a button that starts nothing
        // makes getNextStartedActivity return null and the line fail.
        assertEquals(CashoutAlipayAty.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        mine.findViewById(R.id.tv_cashRecord).performClick();
        assertEquals(CashoutRecordAty.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
