/*
 * Chained setters collect the context, game id, scene, extra parameters and target. to() then
 * looks up the game, builds its page URL and sends it. WeChat targets use the WeChat open SDK; QQ
 * and QZone both open the same generic chooser. Only a send that was handed on is reported to
 * gamemoneysdk_share_info, as step "2" with the game id and scene.
 */
package com.cmcm.cmgame.sharelib;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.ad.AdConfigStore;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.utils.SDKUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a game's page: to WeChat (friend or Moments) through the WeChat open SDK the host app
 * uses, to QQ and QZone through the system share sheet. Built as
 * {@code new CmShare().with(ctx).gameId(id)...media(m).to()}.
 */
public class CmShare {
    /** The host app's WeChat app id (the one its WeChat sign-in registers). */
    static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    public enum SHARE_TYPE { SEND_WEB }

    public enum SHARE_MEDIA { WEIXIN, WEIXIN_CIRCLE, QQ, QZONE }

    private Context context;
    private int action;
    private String gameId;
    private String extParam;
    private SHARE_TYPE type = SHARE_TYPE.SEND_WEB;
    private SHARE_MEDIA media;

    public CmShare with(Context context) {
        this.context = context;
        return this;
    }

    public CmShare action(int action) {
        this.action = action;
        return this;
    }

    public CmShare gameId(String gameId) {
        this.gameId = gameId;
        return this;
    }

    public CmShare extParam(String extParam) {
        this.extParam = extParam;
        return this;
    }

    public CmShare type(SHARE_TYPE type) {
        this.type = type;
        return this;
    }

    public CmShare media(SHARE_MEDIA media) {
        this.media = media;
        return this;
    }

    /** The game's page with the share parameters; empty when the game or its url is unknown. */
    String buildUrl(GameInfo info) {
        // A missing game, a missing H5 record or an empty URL all give "", which to() reads as
        // nothing to share.
        if (info == null || info.getH5Game() == null || TextUtils.isEmpty(info.getH5Game().getH5_game_url())) {
            return "";
        }
        String url = info.getH5Game().getH5_game_url();
        // Extra parameters are added only when set; otherwise the stored URL is used as is.
        if (!TextUtils.isEmpty(extParam)) {
            url = SDKUtil.appendParam(url, extParam);
        }
        return url;
    }

    /** Sends the share; reports it as shared (2) once handed on. False when nothing could be sent. */
    public boolean to() {
        GameInfo info = AdConfigStore.getGameInfo(gameId);
        String url = buildUrl(info);
        // An unknown game yields an empty URL and stops here, so the send methods below always get
        // a non-null GameInfo.
        if (context == null || url.isEmpty() || media == null) {
            return false;
        }
        boolean sent;
        if (media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            sent = toWeChat(info, url);
        } else {
            sent = toShareSheet(info, url);
        }
        // A false result, for example when WeChat is not installed or sendReq refuses, sends no
        // report.
        if (sent) {
            CmShareBean bean = new CmShareBean();
            bean.setGameId(gameId);
            bean.setAction(action);
            new gamemoneysdk_share_info().reportShareAction(bean, "2");
        }
        return sent;
    }

    private boolean toWeChat(GameInfo info, String url) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID, false);
        // Without the WeChat app nothing can be sent, so the user sees a toast and to() returns
        // false.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, R.string.cmgame_sdk_share_no_app, Toast.LENGTH_SHORT).show();
            return false;
        }
        api.registerApp(WX_APP_ID);
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = info.getName();
        msg.description = info.getSlogan();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current milliseconds gives each request its own transaction string.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // WEIXIN_CIRCLE posts to Moments (timeline); WEIXIN sends to a chat (session).
        req.scene = media == SHARE_MEDIA.WEIXIN_CIRCLE ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }

    private boolean toShareSheet(GameInfo info, String url) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, info.getName());
        // The URL travels inside the plain text, after the game's name.
        send.putExtra(Intent.EXTRA_TEXT, info.getName() + " " + url);
        Intent chooser = Intent.createChooser(send, info.getName());
        // The flag lets the chooser start from a context that is not an Activity, such as the
        // application context.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
        // Returns true once the chooser starts, so the share is reported even if the user then
        // backs out of the chooser.
        return true;
    }
}
