/*
 * Covers one-key login through Util.openShanYanBind, which sets member 1001 in Util and in the
 * htsw_user preferences and then starts a new MainActivity. It also covers binding WeChat from the
 * cash-out screen. wechatAnswer builds the intent the WeChat SDK delivers: it packs a
 * SendAuth.Resp into a Bundle, sends it with MMessageActV2, and reads the started intent back from
 * the shadow application. LoginRulesTest reuses it for refused and cancelled answers.
 */
package com.evdalin.htsw.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evdalin.htsw.Net;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.CashoutAlipayAty;
import com.evdalin.htsw.ui.kits.MainActivity;
import com.evdalin.htsw.ui.kits.account.WeiXinLoginActivity;
import com.evdalin.htsw.utils.Util;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

/** APP-3: one-key login through the ShanYan stand-in, and WeChat authorisation bound to the member. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** The intent WeChat delivers to the app's entry (the manifest's wxapi.WXEntryActivity) with the SDK's extras. */
    static Intent wechatAnswer(int errCode, String code) {
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "com_evdalin_htsw";
        Bundle extras = new Bundle();
        // The response writes its fields into the extras; the token key and the sendresp content
        // with the app id are then added beside them so the entry accepts them as a WeChat answer.
        resp.toBundle(extras);
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + WeiXinLoginActivity.APP_ID;
        args.bundle = extras;
        MMessageActV2.send(app, args);
        // send starts an activity instead of returning an intent, so the intent is taken from the
        // shadow's queue of started activities.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void oneKeyLoginStoresTheMemberAndRestartsTheHub() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Util.USERID = null;
        // A hub is started with no user set, so that the login below must fill Util.USERID itself.
        Robolectric.buildActivity(MainActivity.class).setup();
        Util.openShanYanBind();
        Net.await(() -> "1001".equals(Util.USERID));
        assertEquals("1001", app.getSharedPreferences("htsw_user", Context.MODE_PRIVATE).getString("user_id", null));
        assertEquals("13800000000", Util.MOBILE);
        // The login restarts the hub. The next started intent must target MainActivity, and
        // starting it must keep the restored id.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, next).setup();
        assertEquals("1001", Util.USERID);
    }

    @Test
    public void weChatAnswerBindsTheWeChatUser() throws Exception {
        Net.login("1001", "13800000000");
        CashoutAlipayAty cash = Robolectric.buildActivity(CashoutAlipayAty.class).setup().get();
        TextView bind = cash.findViewById(R.id.tv_bindWeiChat);
        // Waits until the screen shows the unbound label, so that the later change to the bound
        // label can only come from the answer.
        Net.await(() -> "去绑定".contentEquals(bind.getText()));

        Intent answer = wechatAnswer(0, "wx:alice");
        // The answer is addressed to the manifest's wxapi.WXEntryActivity name, yet it is driven
        // here through WeiXinLoginActivity.
        assertEquals("com.evdalin.htsw.wxapi.WXEntryActivity", answer.getComponent().getClassName());
        WeiXinLoginActivity entry = Robolectric.buildActivity(WeiXinLoginActivity.class, answer).setup().get();
        Net.await(() -> "已绑定".contentEquals(bind.getText()));
        assertTrue(entry.isFinishing());
        JSONObject member = StandIn.find("members", "member_id", "1001");
        // The stored openid must begin with o, and the nickname must equal the text after the wx:
        // prefix of the code that was sent.
        assertTrue(member.getString("openid").startsWith("o"));
        assertEquals("alice", member.getString("nickname"));
    }
}
