/*
 * Checks the hub, MainActivity: it asks for privacy consent until the user agrees, restores a
 * stored login into Util's static fields and the video SDK's YLUser, and switches fragments in
 * response to the bottom tabs and EventBus events. Util's fields and the stored preferences
 * outlive a single test, so most tests log member 1001 in first, while the logged-out test clears
 * Util.USERID. Every fragment assertion goes through shown, which drains the main looper before it
 * looks for the visible fragment.
 */
package com.evdalin.htsw.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.draralio.sdk.data.user.YLUser;
import com.evdalin.htsw.Net;
import com.evdalin.htsw.R;
import com.evdalin.htsw.bean.event.CashOutEvent;
import com.evdalin.htsw.bean.event.LessMoneyEvent;
import com.evdalin.htsw.bean.event.TabZhuanQianEvent;
import com.evdalin.htsw.ui.kits.InviteActivity;
import com.evdalin.htsw.ui.kits.MainActivity;
import com.evdalin.htsw.ui.kits.fragments.HomeFragmentV3;
import com.evdalin.htsw.ui.kits.fragments.MoreFragment;
import com.evdalin.htsw.ui.kits.fragments.TaskCenterFragment;
import com.evdalin.htsw.utils.Util;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** APP-2: the hub's privacy consent, stored user, bottom tabs and the events that switch them. */
@RunWith(RobolectricTestRunner.class)
public class HubTest {

    /**
     * Idles the main looper first so that fragment transactions queued by a click or an event have
     * finished, then returns the first visible fragment in the manager's order, or null when none
     * is visible.
     */
    static Fragment shown(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f;
        }
        return null;
    }

    @Test
    public void privacyConsentIsAskedUntilAgreed() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A first start with no stored consent must show the dialog; if no dialog was shown,
        // getLatestAlertDialog returns null and this line throws.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        // Agreeing must save a non-empty round_id in the htsw_ysxy preferences; the empty default
        // means no consent was stored.
        assertFalse(app.getSharedPreferences("htsw_ysxy", Context.MODE_PRIVATE).getString("round_id", "").isEmpty());

        // Reset clears the remembered dialog, so the null check below can only see a dialog from
        // the second start.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void storedUserIsRestoredAndLoggedIntoTheVideoSdk() throws Exception {
        Net.login("1001", "13800000000");
        // Clearing the static id makes the activity load it again from storage, so the asserts
        // below check that restore, not the value Net.login left in the field.
        Util.USERID = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("1001", Util.USERID);
        assertEquals("13800000000", Util.MOBILE);
        assertEquals("1001", YLUser.getInstance().getUserHash());
        // The clientId in the activity's base data arrives asynchronously, so it is awaited before
        // the home fragment is checked.
        Net.await(() -> !main.getBase().optString("clientId").isEmpty());
        assertTrue(shown(main) instanceof HomeFragmentV3);
    }

    @Test
    public void bottomTabsSwitchTheShownPage() {
        Net.login("1001", "13800000000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The game and zhuanqian tabs both show TaskCenterFragment, while the invite tab does not
        // switch the page; it starts InviteActivity.
        main.findViewById(R.id.rl_game).performClick();
        assertTrue(shown(main) instanceof TaskCenterFragment);
        main.findViewById(R.id.rl_mine).performClick();
        assertTrue(shown(main) instanceof MoreFragment);
        main.findViewById(R.id.rl_home).performClick();
        assertTrue(shown(main) instanceof HomeFragmentV3);
        main.findViewById(R.id.rl_zhuanqian).performClick();
        assertTrue(shown(main) instanceof TaskCenterFragment);
        main.findViewById(R.id.rl_invite).performClick();
        assertEquals(InviteActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eventsSwitchTheTabs() {
        Net.login("1001", "13800000000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // LessMoneyEvent and TabZhuanQianEvent both bring the task center forward and CashOutEvent
        // returns to home; shown idles the looper after each post, so the switch is complete
        // before the check.
        EventBus.getDefault().post(new LessMoneyEvent());
        assertTrue(shown(main) instanceof TaskCenterFragment);
        EventBus.getDefault().post(new CashOutEvent());
        assertTrue(shown(main) instanceof HomeFragmentV3);
        EventBus.getDefault().post(new TabZhuanQianEvent());
        assertTrue(shown(main) instanceof TaskCenterFragment);
    }

    @Test
    public void loggedOutGameAndMineTabsStayHome() {
        // With no user id, taps on the mine and game tabs must leave the home fragment showing.
        Util.USERID = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_mine).performClick();
        main.findViewById(R.id.rl_game).performClick();
        assertTrue(shown(main) instanceof HomeFragmentV3);
    }
}
