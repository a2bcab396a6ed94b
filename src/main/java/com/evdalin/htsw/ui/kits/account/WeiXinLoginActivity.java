/*
 * WeChat sign-in that works in two modes, decided by handleIntent. Started plainly, it sends a
 * SendAuth request and finishes. When WeChat delivers the answer, in onCreate or onNewIntent,
 * onResp trades the code for an access token and openid, then for the user profile, chaining the
 * two GETs through send. The profile is posted on EventBus as a BindWeChatEvent. Every path ends
 * in finish, with a toast on failure.
 */
package com.evdalin.htsw.ui.kits.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evdalin.htsw.App;
import com.evdalin.htsw.bean.event.BindWeChatEvent;
import com.evdalin.htsw.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat sign-in entry. Started plainly, it sends a SendAuth request through the WeChat SDK and
 * closes; started by WeChat with the answer (as the app's WeChat entry), it trades the code for the
 * user's profile and posts it as a {@link BindWeChatEvent}.
 */
public class WeiXinLoginActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Used to create the API object, to register the app before sending the request, and as
     * "appid" in the token exchange.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    private static final String SNS_URL = "https://api.weixin.qq.com/sns/";
    /**
     * Created in onCreate; onNewIntent only runs on an already created instance, so it is set
     * there.
     */
    protected IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        // handleIntent returns false when the intent holds no WeChat message, i.e. a plain start,
        // and only then is sign-in requested.
        if (!api.handleIntent(getIntent(), this)) {
            sendAuth();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent before the WeChat answer in it is
        // handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    private void sendAuth() {
        // Without WeChat installed no request is sent; the screen still closes after the toast.
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast(this, "请先安装微信");
        } else {
            api.registerApp(APP_ID);
            SendAuth.Req req = new SendAuth.Req();
            // The userinfo scope is what lets the later userinfo call return nickname, avatar and
            // the other profile fields.
            req.scope = "snsapi_userinfo";
            req.state = "com_evdalin_htsw";
            api.sendReq(req);
        }
        // Closes right after sending; WeChat's answer comes back through a new start or
        // onNewIntent.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful SendAuth answer goes on. Anything else shows a toast, with a user
        // cancel told apart from other failures.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Uri uri = Uri.parse(SNS_URL + "oauth2/access_token").buildUpon()
                    .appendQueryParameter("appid", APP_ID)
                    .appendQueryParameter("secret", APP_SECRET)
                    .appendQueryParameter("code", ((SendAuth.Resp) resp).code)
                    .appendQueryParameter("grant_type", "authorization_code").build();
            // The userinfo request is sent from inside the token request's success callback, using
            // the access_token and openid it returned; the event is posted only after both
            // succeed.
            send(uri, token -> send(Uri.parse(SNS_URL + "userinfo").buildUpon()
                    .appendQueryParameter("access_token", token.optString("access_token"))
                    .appendQueryParameter("openid", token.optString("openid")).build(), user -> {
                EventBus.getDefault().post(new BindWeChatEvent(user.optString("openid"),
                        user.optString("headimgurl"), user.optString("nickname"),
                        user.optString("unionid"), user.optString("sex")));
                finish();
            }));
        } else {
            ToastUtil.showToast(this, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "已取消授权" : "授权失败");
            finish();
        }
    }

    /** GETs a WeChat API url; an answer carrying errcode counts as a failure. */
    private void send(Uri uri, Response.Listener<org.json.JSONObject> next) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, uri.toString(), null, jo -> {
            // WeChat can report a failure in the body of a normal response, so a nonzero errcode
            // is treated as an error; an absent errcode or 0 passes on.
            if (jo.has("errcode") && jo.optInt("errcode") != 0) {
                ToastUtil.showToast(this, jo.optString("errmsg", "授权失败"));
                finish();
            } else {
                next.onResponse(jo);
            }
        }, error -> {
            ToastUtil.showToast(this, "请求失败!");
            finish();
        });
        // 5 s timeout, one retry, and the same timeout on the retry.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        App.getInstance().addToRequestQueue(request);
    }
}
