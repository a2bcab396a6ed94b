package com.cmcm.cmgame.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cmcm.cmgame.IGameExitInfoCallback;
import com.cmcm.cmgame.IGamePlayTimeCallback;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.ad.AdConfigStore;
import com.cmcm.cmgame.ad.GameAdController;
import com.cmcm.cmgame.ad.RewardAdListener;
import com.cmcm.cmgame.ad.TemplateAdLoader;
import com.cmcm.cmgame.byte_.shortcut.ShortcutGuide;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.int_.dialogs.GameGuideDialog;
import com.cmcm.cmgame.int_.dialogs.ShareDialog2;
import com.cmcm.cmgame.login.GameApiRequests;
import com.cmcm.cmgame.magic.MagicDialogManager;
import com.cmcm.cmgame.magicdialog.bean.PopConfig;
import com.cmcm.cmgame.quit.QuitDialogController;
import com.cmcm.cmgame.ui.popup.MoreMenuPopup;
import com.cmcm.cmgame.utils.AccountCallbackHolder;
import com.cmcm.cmgame.utils.GameLauncher;
import com.cmcm.cmgame.utils.SDKUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game page's base: loads the game's H5 url in a WebView, with the more menu (refresh, exit),
 * the share sheet, the quit and guide dialogs, the shortcut guide and the play-time reports.
 */
public class BaseH5GameActivity extends Activity implements MoreMenuPopup.MoreMenuListener,
        ShareDialog2.ShareDialogListener, GameGuideDialog.GuideDialogListener {
    /**
     * Keys of the launching intent's extras, read once in onCreate; any of them may be absent and
     * then reads as null.
     */
    static final String EXTRA_GAME_ID = "ext_game_id";
    static final String EXTRA_GAME_NAME = "ext_game_name";
    static final String EXTRA_GAME_URL = "ext_game_url";
    static final String EXTRA_FROM_PAGE = "ext_from_page";
    /** The host listens for this local broadcast (game_id, game_name, game_state, play_time, ...). */
    public static final String ACTION_GAME_STATE = "cmgamesdk_game_state";
    /** Scene of the related games asked for at start; the quit dialogs recommend them. */
    static final String RELATED_SCENE = "game_quit";
    /** The phone login's "from" when it is opened from the game page. */
    static final int FROM_GAME_PAGE = 1;
    /** Scene of the operations popups shown on the game page. */
    static final String POPUP_SCENE = "game_page";

    protected String gameId;
    protected String gameName;
    protected String gameUrl;
    protected String fromPage;
    protected WebView webView;
    protected ViewGroup bannerContainer;
    protected ViewGroup interactionContainer;
    /** The page's reward video, interstitial and banner; the template interstitial shown at start. */
    protected GameAdController gameAdController;
    private TemplateAdLoader templateAdLoader;
    private ShortcutGuide shortcutGuide;
    private MoreMenuPopup moreMenu;
    /**
     * 0 means the page is not in front and no time is being counted.
     */
    private long resumedAt;
    /** Milliseconds played, summed over the times the page was in front. */
    private long playedMs;
    /**
     * Keeps the play-end report to one, whichever of onPause or onDestroy reaches it first.
     */
    private boolean endReported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        gameId = intent.getStringExtra(EXTRA_GAME_ID);
        gameName = intent.getStringExtra(EXTRA_GAME_NAME);
        gameUrl = intent.getStringExtra(EXTRA_GAME_URL);
        fromPage = intent.getStringExtra(EXTRA_FROM_PAGE);
        setTitle(gameName);
        setContentView(R.layout.cmgame_sdk_activity_h5_game);
        webView = findViewById(R.id.cmgame_sdk_web_view);
        bannerContainer = findViewById(R.id.cmgame_sdk_banner_container);
        interactionContainer = findViewById(R.id.cmgame_sdk_interaction_container);
        findViewById(R.id.cmgame_sdk_btn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu(v);
            }
        });
        findViewById(R.id.cmgame_sdk_btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        findViewById(R.id.cmgame_sdk_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuitDialogController.getInstance().showQuitDialog(BaseH5GameActivity.this, gameId);
            }
        });
        // This needs the web view's parent, so it comes after the layout is set and the views are
        // found.
        addMoveView();
        initWebView();
        initAd();
        // Related games are fetched at start so the quit and guide dialogs have them when they are
        // needed.
        GameApiRequests.fetchRelatedGames(RELATED_SCENE, gameId);
        shortcutGuide = new ShortcutGuide(this, gameId);
        shortcutGuide.startWatch();
        loadGame();
        // "start" goes out with 0 play time, once the page is set up.
        sendGameState("start", 0);
    }

    /** The host's floating view (CmGameSdk.setMoveView), laid over the game. */
    private void addMoveView() {
        View moveView = AccountCallbackHolder.getMoveView();
        if (moveView != null) {
            // A view can have only one parent, and adding it while attached throws, so it is
            // detached from any earlier page first.
            if (moveView.getParent() instanceof ViewGroup) {
                ((ViewGroup) moveView.getParent()).removeView(moveView);
            }
            ((ViewGroup) webView.getParent()).addView(moveView);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Game audio and video may start without a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        // A plain WebViewClient keeps link loads inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
    }

    /**
     * Where the page's ads start: the ad controller is made here, once, with the banner and
     * interstitial containers of the layout.
     */
    protected void initAd() {
        // The interstitial layout is inflated into its container before the controller is given
        // that container.
        getLayoutInflater().inflate(R.layout.cmgame_sdk_interaction_ad, interactionContainer);
        gameAdController = new GameAdController();
        gameAdController.initAd(this, AdConfigStore.getGameInfo(gameId), interactionContainer, bannerContainer);
        gameAdController.loadRewardAd();
        gameAdController.loadInteractionAd();
        gameAdController.loadBannerAd();
        gameAdController.showBannerAd();
        templateAdLoader = new TemplateAdLoader(this);
        templateAdLoader.loadTemplateAd(gameId);
        // The popup is shown only when the config fetch succeeds; a failure shows nothing.
        MagicDialogManager.getInstance().fetchPopConfig(new MagicDialogManager.Callback<PopConfig>() {
            @Override
            public void onSuccess(PopConfig config) {
                MagicDialogManager.getInstance().asyncShowMagicDialog(BaseH5GameActivity.this, POPUP_SCENE);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /** Shows the page's reward video (the game asks for it); the listener hears of its show, end and reward. */
    public boolean showRewardAd(RewardAdListener listener) {
        // False before initAd has made the controller.
        return gameAdController != null && gameAdController.showRewardAd(listener);
    }

    /** Shows the page's interstitial (the game asks for it between rounds). */
    public void showInteractionAd() {
        if (gameAdController != null) {
            gameAdController.showInteractionAd();
        }
    }

    /** Loads the game's url with the SDK's common parameters; an empty url loads nothing. */
    protected void loadGame() {
        if (!TextUtils.isEmpty(gameUrl)) {
            webView.loadUrl(SDKUtil.appendCommonParams(gameUrl));
        }
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public WebView getWebView() {
        return webView;
    }

    void showMoreMenu(View anchor) {
        // The menu is made once and reused on later taps.
        if (moreMenu == null) {
            moreMenu = new MoreMenuPopup(this);
            moreMenu.setListener(this);
        }
        moreMenu.measureContent();
        moreMenu.showAsDropDown(anchor, 0, 0, Gravity.END);
        moreMenu.slideIn(1);
    }

    void showShareDialog() {
        ShareDialog2 dialog = new ShareDialog2(this, gameId, 0);
        dialog.setListener(this);
        dialog.show();
    }

    /** The guide dialog (mode 1 from the back key, 2 from the menu's exit) with the related games. */
    void showGuideDialog(int mode) {
        new GameGuideDialog(this, mode, QuitDialogController.getRelatedGameIds(gameId), gameId, gameName, this).show();
    }

    @Override
    public void onBackPressed() {
        // The shortcut guide, when due, comes before the quit guide.
        if (shortcutGuide.shouldShowGuide()) {
            // This back press is spent on the shortcut guide, and the page stays open.
            shortcutGuide.markShown();
            return;
        }
        // The back key never calls super, so it never closes the page by itself; the guide dialog
        // decides.
        showGuideDialog(1);
    }

    @Override
    public void onRefresh() {
        webView.reload();
    }

    @Override
    public void onReload() {
        webView.reload();
    }

    @Override
    public void onExit() {
        showGuideDialog(2);
    }

    @Override
    public void onFeedback() {
        // The SDK has no feedback page; the tap only closes the menu or sheet.
    }

    /** Sign-in and phone binding both go to the phone login (shown only when it is enabled). */
    @Override
    public void onLogin() {
        PhoneLoginActivity.start(this, FROM_GAME_PAGE);
    }

    @Override
    public void onBind() {
        PhoneLoginActivity.start(this, FROM_GAME_PAGE);
    }

    @Override
    public void onShared() {
    }

    @Override
    public void onConfirm() {
        // Confirming in the guide dialog is what closes the page.
        finish();
    }

    /**
     * Cancelling the guide leaves the game running.
     */
    @Override
    public void onCancel() {
    }

    /** A recommended game from the guide dialog: this page closes and that game opens. */
    @Override
    public void onGameStart(String adGameId) {
        // An unknown id opens nothing, but this page still closes.
        GameInfo info = AdConfigStore.getGameInfo(adGameId);
        if (info != null) {
            GameLauncher.launch(info, null);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // elapsedRealtime is monotonic, so clock changes do not distort the play time.
        resumedAt = SystemClock.elapsedRealtime();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        // Guards against a pause that has no matching resume, which would otherwise add time
        // twice.
        if (resumedAt > 0) {
            // For example, resumed at 10000 ms and paused at 25500 ms adds 15500 ms.
            playedMs += SystemClock.elapsedRealtime() - resumedAt;
            resumedAt = 0;
        }
        // When finishing, the report goes out at pause so it does not wait for onDestroy.
        if (isFinishing()) {
            reportPlayEnd();
        }
    }

    @Override
    protected void onDestroy() {
        // This covers a page destroyed without finishing at pause; endReported stops a second
        // report.
        reportPlayEnd();
        shortcutGuide.dismissDialog();
        if (gameAdController != null) {
            gameAdController.destroy();
        }
        if (templateAdLoader != null) {
            templateAdLoader.destroy();
        }
        webView.destroy();
        super.onDestroy();
    }

    /** Seconds played so far on this page. */
    public int getPlayTimeSeconds() {
        // Counts the current time in front while the page is resumed: 61000 ms stored plus 4500 ms
        // running gives 65 seconds.
        long ms = playedMs + (resumedAt > 0 ? SystemClock.elapsedRealtime() - resumedAt : 0);
        // Rounded down to whole seconds: 65999 ms gives 65.
        return (int) (ms / 1000);
    }

    /** Once per page: the play time goes to the server, the host's callbacks and the state broadcast. */
    private void reportPlayEnd() {
        if (endReported) {
            return;
        }
        // The flag is set before any work, so no later path reports again, even if a callback
        // below throws.
        endReported = true;
        int seconds = getPlayTimeSeconds();
        try {
            // put with a fixed name and an int value does not throw; the catch is there only for
            // the checked exception.
            GameApiRequests.reportPlayTime(gameId, new JSONObject().put("play_time", seconds).toString());
        } catch (JSONException ignored) {
        }
        notifyHost(seconds);
        sendGameState("end", seconds);
    }

    /** Tells the host's play-time and exit callbacks (set through CmGameSdk) how long was played. */
    void notifyHost(int seconds) {
        IGamePlayTimeCallback playTime = AccountCallbackHolder.getPlayTimeCallback();
        if (playTime != null) {
            playTime.gamePlayTimeCallback(gameId, seconds);
        }
        IGameExitInfoCallback exit = AccountCallbackHolder.getExitInfoCallback();
        if (exit != null) {
            exit.gameExitInfoCallback(gameId);
        }
    }

    private void sendGameState(String state, long playTime) {
        Intent intent = new Intent(ACTION_GAME_STATE);
        intent.putExtra("game_id", gameId);
        intent.putExtra("game_name", gameName);
        intent.putExtra("game_state", state);
        // Sent as a long, so receivers must read it with getLongExtra; getIntExtra returns its
        // default.
        intent.putExtra("play_time", playTime);
        intent.putExtra("launch_from", fromPage);
        // A local broadcast reaches only receivers in this process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
