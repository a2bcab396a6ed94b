/*
 * Bottom-anchored dialog for one game offering share targets, feedback, reload, account binding
 * and a home-screen shortcut. onCreate sets up the window and starts a game info query. When
 * GameInfoCallback answers, bindGameInfo fills the header views, attaches this dialog as click
 * listener to every button, and reports the share panel when sharing is enabled. onClick carries
 * out the chosen action, notifies the optional ShareDialogListener for some buttons, and then
 * dismisses. gameId and gameName are package-visible so that the callback can replace them with
 * the looked-up values.
 */
package com.cmcm.cmgame.int_.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.view.CmGameRoundImageView;
import com.cmcm.cmgame.gamedata.GameInfoRepository;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.byte_.model.GameShortcutInfo;
import com.cmcm.cmgame.byte_.shortcut.ShortcutCreator;
import com.cmcm.cmgame.byte_.shortcut.ShortcutPermissionChecker;
import com.cmcm.cmgame.login.AccountManager;
import com.cmcm.cmgame.ui.image.ImageLoader2;
import com.cmcm.cmgame.report.ReportEvent;
import com.cmcm.cmgame.sharelib.CmShare;
import com.cmcm.cmgame.sharelib.CmShareBean;
import com.cmcm.cmgame.sharelib.gamemoneysdk_share_info;
import com.cmcm.cmgame.utils.PreferencesUtils;
import com.cmcm.cmgame.utils.SdkConfig;

import java.util.List;

public class ShareDialog2 extends Dialog implements View.OnClickListener {
    private ShareDialog2.ShareDialogListener listener;
    private CmGameRoundImageView iconView;
    /**
     * Share scene passed to CmShare and the share reports; buildShareParam adds extra parameters
     * only for values from 100002 to 200000.
     */
    private int action;
    /**
     * Starts as the constructor argument and is replaced by the id from the query result. Shares,
     * reports and createShortcut all read it.
     */
    String gameId;
    /**
     * Null until the query result arrives; reportShow and createShortcut use it.
     */
    String gameName;

    public ShareDialog2(Activity activity, String gameId, int action) {
        super(activity, R.style.cmgamesdk_dialog);
        this.gameId = gameId;
        this.action = action;
    }

    /**
     * Without shortcut permission the button is made INVISIBLE rather than GONE, so it keeps its
     * layout space; the click listener is attached in both cases.
     */
    private void initShortcutButton() {
        View view = this.findViewById(R.id.create_shortcut_btn);
        if (ShortcutPermissionChecker.hasShortcutPermission(this.getContext())) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }

        view.setOnClickListener(this);
    }

    /**
     * Queries a one-element list holding the current gameId; the result is handled by
     * GameInfoCallback.
     */
    private void loadGameInfo() {
        this.queryGames(new GameIdArrayList(this, 1), new GameInfoCallback(this));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The WeChat friend and Moments shares notify onShared; the QQ and Qzone shares make the
        // same CmShare call but notify nothing.
        if (id == R.id.share_wechat_friend_ly) {
            (new CmShare()).with(this.getContext()).action(this.action).gameId(this.gameId).extParam(this.buildShareParam(this.action)).type(CmShare.SHARE_TYPE.SEND_WEB).media(CmShare.SHARE_MEDIA.WEIXIN).to();
            if (this.listener != null) {
                this.listener.onShared();
            }
        } else if (id == R.id.share_wechat_friend_circle_ly) {
            (new CmShare()).with(this.getContext()).action(this.action).gameId(this.gameId).extParam(this.buildShareParam(this.action)).type(CmShare.SHARE_TYPE.SEND_WEB).media(CmShare.SHARE_MEDIA.WEIXIN_CIRCLE).to();
            if (this.listener != null) {
                this.listener.onShared();
            }
        } else if (id == R.id.share_qq_friend_ly) {
            (new CmShare()).with(this.getContext()).action(this.action).gameId(this.gameId).extParam(this.buildShareParam(this.action)).type(CmShare.SHARE_TYPE.SEND_WEB).media(CmShare.SHARE_MEDIA.QQ).to();
        } else if (id == R.id.share_qzone_ly) {
            (new CmShare()).with(this.getContext()).action(this.action).gameId(this.gameId).extParam(this.buildShareParam(this.action)).type(CmShare.SHARE_TYPE.SEND_WEB).media(CmShare.SHARE_MEDIA.QZONE).to();
        } else if (id == R.id.layout_feedback) {
            if (this.listener != null) {
                this.listener.onFeedback();
            }
        } else if (id == R.id.layout_reload) {
            if (this.listener != null) {
                this.listener.onReload();
            }
        } else if (id == R.id.layout_bind) {
            if (this.listener != null) {
                this.listener.onBind();
            }
        } else if (id == R.id.butn_cancel) {
            // Cancel only sends a share report, with code "3", and only when sharing is enabled;
            // bindGameInfo sends "1" when the panel is bound.
            if (SdkConfig.isShareEnabled()) {
                CmShareBean shareBean = new CmShareBean();
                shareBean.setGameId(this.gameId);
                shareBean.setAction(this.action);
                (new gamemoneysdk_share_info()).reportShareAction(shareBean, "3");
            }
        } else if (id == R.id.create_shortcut_btn) {
            // This button's listener is attached only in bindGameInfo, so iconView is already
            // assigned when createShortcut reads its drawable.
            this.createShortcut();
        }

        // Every click, including one with an unmatched id, closes the dialog.
        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getWindow() != null) {
            this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        this.setContentView(R.layout.cmgame_sdk_dialog_game_more_list);
        this.setCanceledOnTouchOutside(false);
        // ColorDrawable(0) is fully transparent and replaces the background resource set above.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Full screen width with content height, anchored to the bottom edge by the next call.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.getWindow().setGravity(Gravity.BOTTOM);
        // This later setting is the one in effect, so tapping outside closes the dialog.
        this.setCanceledOnTouchOutside(true);
        // Views are bound only when the query answers; until then the layout shows its defaults
        // and has no click listeners.
        this.loadGameInfo();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Reports action 23 with the game name; createShortcut calls it before building the shortcut.
     */
    private void reportShow() {
        (new ReportEvent()).setGameName(this.gameName).setAction(23).report();
    }

    /**
     * All game info lookups for this dialog go through here, so they can be redirected in one
     * place.
     */
    void queryGames(List<String> ids, GameInfoRepository.GameQueryCallback callback) {
        GameInfoRepository.queryGameInfos(ids, callback);
    }

    /**
     * Must run after setContentView, since it looks up every view by id. It fills the icon, name,
     * slogan, online count and uid, then attaches this dialog as the click listener of each
     * button.
     */
    final void bindGameInfo(GameInfo gameInfo) {
        this.iconView = (CmGameRoundImageView)this.findViewById(R.id.icon_image);
        ImageLoader2.load(this.getContext(), gameInfo.getIconUrlSquare(), this.iconView);
        TextView textName = (TextView)this.findViewById(R.id.text_name);
        textName.setText(gameInfo.getName());
        TextView textDes = (TextView)this.findViewById(R.id.text_des);
        textDes.setText(gameInfo.getSlogan());
        TextView textNum = (TextView)this.findViewById(R.id.text_num);
        // The online count is read from preferences keyed by game id and defaults to 0, so a game
        // with no stored value shows 0 in the format string.
        int playingNum = PreferencesUtils.getInt(gameInfo.getGameId(), 0);
        textNum.setText(String.format(this.getContext().getResources().getString(R.string.cmgame_sdk_format_online_num), playingNum));
        TextView textUid = (TextView)this.findViewById(R.id.text_uid);
        textUid.setText("用戶: " + AccountManager.getInstance().getUid2());
        TextView textBind = (TextView)this.findViewById(R.id.text_bind);
        this.findViewById(R.id.share_wechat_friend_ly).setOnClickListener(this);
        this.findViewById(R.id.share_wechat_friend_circle_ly).setOnClickListener(this);
        this.findViewById(R.id.share_qq_friend_ly).setOnClickListener(this);
        this.findViewById(R.id.share_qzone_ly).setOnClickListener(this);
        this.findViewById(R.id.layout_feedback).setOnClickListener(this);
        this.findViewById(R.id.layout_reload).setOnClickListener(this);
        this.findViewById(R.id.layout_bind).setOnClickListener(this);
        this.findViewById(R.id.butn_cancel).setOnClickListener(this);
        // With sharing off, the share divider, title and button group are hidden and no show
        // report is sent.
        if (!SdkConfig.isShareEnabled()) {
            this.findViewById(R.id.line_share).setVisibility(View.GONE);
            this.findViewById(R.id.share_title).setVisibility(View.GONE);
            this.findViewById(R.id.share_group).setVisibility(View.GONE);
        } else {
            CmShareBean shareBean = new CmShareBean();
            shareBean.setGameId(this.gameId);
            shareBean.setAction(this.action);
            (new gamemoneysdk_share_info()).reportShareAction(shareBean, "1");
        }

        // With phone login off, the bind row is hidden but keeps its space. Otherwise the label
        // reads "login" while no masked mobile number is stored, and "logged" once one is.
        if (!SdkConfig.isPhoneLoginEnabled()) {
            this.findViewById(R.id.layout_bind).setVisibility(View.INVISIBLE);
        } else {
            textBind.setText(TextUtils.isEmpty(PreferencesUtils.getString("key_masked_mobile", "")) ? R.string.cmgame_sdk_item_login : R.string.cmgame_sdk_item_logged);
        }

        this.initShortcutButton();
    }

    void createShortcut() {
        this.reportShow();
        GameShortcutInfo gameShortcutInfo = new GameShortcutInfo("", this.gameName, String.format("cfgame://game?game_id=%s", this.gameId));
        ShortcutCreator shortcutCreator = new ShortcutCreator();
        shortcutCreator.createShortcut(this.getContext(), gameShortcutInfo, this.iconView.getDrawable());
    }

    /**
     * Only for actions from 100002 to 200000 inclusive, builds a query string with the app id, the
     * action as scene_id, the parent uid and the current millis. For example, action 100005 gives
     * app_id=<appId>&scene_id=100005&parent_uid=<uid>&timestamp=<now>, while action 1 gives an
     * empty string.
     */
    private String buildShareParam(int action) {
        return action >= 100002 && action <= 200000 ? "app_id=" + SdkConfig.getAppId() + "&scene_id=" + action + "&parent_uid=" + SdkConfig.getUid() + "&timestamp=" + System.currentTimeMillis() : "";
    }

    /**
     * May be null; every listener call in onClick checks for null first.
     */
    public void setListener(ShareDialog2.ShareDialogListener listener) {
        this.listener = listener;
    }

    /**
     * onBind, onReload and onFeedback each follow their button, while onShared fires only for the
     * two WeChat targets.
     */
    public interface ShareDialogListener {
        void onBind();

        void onReload();

        void onFeedback();

        void onShared();
    }
}
