/*
 * Checks how login handles refused and cancelled answers. Before each test, Util's user and invite
 * ids are cleared, and after each test the shanyan.phone property is cleared. One test sends a
 * phone that the ShanYan bind refuses and waits for the refusal toast. The other opens
 * WeiXinLoginActivity with no answer, with a rejected code and with a user cancel, then checks
 * that the member's openid is still empty and that no wechat_tokens exist.
 */
package com.evdalin.htsw.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.evdalin.htsw.Net;
import com.evdalin.htsw.ui.kits.account.WeiXinLoginActivity;
import com.evdalin.htsw.utils.Util;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import standin.StandIn;

/** What the app's login does with the answers: a refused token,
 * WeChat absent, refused codes and cancelled authorisation. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    @Before
    public void loggedOut() {
        // These static fields survive from one test to the next, so they are cleared here to make
        // every test start logged out.
        Util.USERID = null;
        Util.INVITEID = null;
    }

    @After
    public void devicePhone() {
        // Clearing the property after each test stops a phone set in one test from reaching the
        // next.
        System.clearProperty("shanyan.phone");
    }

    @Test
    public void aRefusedTokenShowsTheAnswersMessageAndLogsNobodyIn() throws Exception {
        System.setProperty("shanyan.phone", "12345");
        // With this phone the bind answer is refused, so the test waits for the answer's message
        // as a toast and then checks that no user id was set.
        Util.openShanYanBind();
        Net.await(() -> "token无效".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Util.USERID);
    }

    @Test
    public void weChatAbsentRefusedOrCancelledBindsNothing() throws Exception {
        Net.login("1001", "13800000000");
        // Started without a WeChat answer, the entry activity finishes at once.
        assertTrue(Robolectric.buildActivity(WeiXinLoginActivity.class).setup().get().isFinishing());
        WeiXinLoginActivity bad = Robolectric.buildActivity(WeiXinLoginActivity.class,
                LoginTest.wechatAnswer(0, "forged")).setup().get();
        // The refusal of the forged code comes back asynchronously, so finishing is awaited here,
        // whereas the cancelled case below finishes at once.
        Net.await(bad::isFinishing);
        WeiXinLoginActivity cancelled = Robolectric.buildActivity(WeiXinLoginActivity.class,
                LoginTest.wechatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL, null)).setup().get();
        assertTrue(cancelled.isFinishing());
        assertEquals("", StandIn.find("members", "member_id", "1001").getString("openid"));
        assertEquals(0, StandIn.list("wechat_tokens").length());
    }
}
