/*
 * Binds one game entry in a list: the name, a stored online count, a click that launches the game,
 * and an icon loaded once the item is at least 10 percent visible. The icon load is tried on a
 * main-thread post after bind and again whenever the shared callback registry fires.
 * iconLoadPending limits each bind to one load. recycle removes the registry listener and clears
 * the icon.
 */
package com.cmcm.cmgame.gamedata.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.activity.LoadCostReporter;
import com.cmcm.cmgame.callback.CallbackRegistry;
import com.cmcm.cmgame.common.view.GameItemView;
import com.cmcm.cmgame.common.view.MaskLoadingView;
import com.cmcm.cmgame.ui.image.ImageLoader2;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ActionReporter;
import com.cmcm.cmgame.report.GameReporter;
import com.cmcm.cmgame.report.ReportEvent;
import com.cmcm.cmgame.utils.ActivityUtils;
import com.cmcm.cmgame.utils.FirstPacketManager;
import com.cmcm.cmgame.utils.GameLauncher;
import com.cmcm.cmgame.utils.PreferencesUtils;
import com.cmcm.cmgame.utils.RandomUtils;
import com.cmcm.cmgame.utils.ViewUtils;

public class GameViewHolder extends RecyclerView.ViewHolder {

    ImageView gameIconView;
    private TextView gameNameView;
    private TextView onlineNumView;
    MaskLoadingView maskLoadingView;

    /**
     * 游戏列表项布局宿主
     */
    GameItemView gameItemView;

    public GameViewHolder(View itemView) {
        super(itemView);
        gameIconView = itemView.findViewById(R.id.cmgame_sdk_gameIconIv);
        gameNameView = itemView.findViewById(R.id.cmgame_sdk_gameNameTv);
        onlineNumView = itemView.findViewById(R.id.cmgame_sdk_onlineNumTv);
        maskLoadingView = itemView.findViewById(R.id.mask_view);
        // The item's root view must be a GameItemView, or this cast throws ClassCastException.
        gameItemView = (GameItemView) itemView;
    }

    GameInfo gameInfo;
    private CubeContext tabProvider;
    /**
     * Position sent with click and launch reports. bindItemView sets it from the game's Point,
     * with point.x going to recycleIndexY and point.y to recycleIndexX. With no Point, a reused
     * holder keeps the previous item's values.
     */
    int recycleIndexX = 0;
    int recycleIndexY = 0;
    String themeName = "";

    /**
     * setTabProvider must have been called before bind, since getTabId is read here.
     */
    private void bindItemView() {
        gameItemView.setGameInfo(gameInfo);
        gameItemView.setThemeName(themeName);
        gameItemView.setStyleVer("v4");
        gameItemView.setTabId(tabProvider.getTabId());
        Point point = gameInfo.getPoint();
        if (point != null) {
            recycleIndexY = point.x;
            recycleIndexX = point.y;
        }
        gameItemView.setRecycleViewIndexX(recycleIndexX);
        gameItemView.setRecycleViewIndexY(recycleIndexY);
    }

    private CallbackRegistry.Listener loadListener = new GameViewCallback(this);

    private void unregisterListener() {
        CallbackRegistry.getInstance().removeListener(loadListener);
    }

    /**
     * True while the current bind still needs its icon. bind and recycle set it, and loadIcon
     * clears it when a load starts.
     */
    private boolean iconLoadPending = true;

    /**
     * Skips when the hosting Activity is destroyed. Also skips while the item is under 10 percent
     * visible, which leaves the load pending for a later registry callback.
     */
    final void loadIcon() {
        Context context = gameIconView.getContext();
        if (context instanceof Activity && ActivityUtils.isDestroyed((Activity) context)) {
            return;
        }
        if (iconLoadPending && ViewUtils.isViewVisible(itemView, 0.1f)) {
            iconLoadPending = false;
            ImageLoader2.loadWithPlaceholder(
                    context, gameInfo.getIconUrl(), gameIconView, R.drawable.cmgame_sdk_default_loading_game);
        }
    }

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private void postIconLoad() {
        mainHandler.post(new RefreshIconRunnable(this));
    }

    private void registerListener() {
        CallbackRegistry.getInstance().addListener(loadListener);
    }

    final void reportClick() {
        new ReportEvent().report(3, gameInfo.getName(), recycleIndexX, recycleIndexY,
                ReportEvent.formatTags(gameInfo.getTypeTagList()), themeName, 0,
                1, tabProvider.getTabId());
        GameReporter.getInstance().reportClick(gameInfo
                .getGameId(), "", gameInfo.getTypeTagList(), "hp_list", themeName,
                "v4", recycleIndexX, recycleIndexY);
    }

    private void resetItemView() {
        itemView.post(new ResetIconRunnable(this));
    }

    /**
     * A null gameInfo leaves the text, the click listener and the listener registration from the
     * previous bind in place.
     */
    public void bind(GameInfo gameInfo) {
        iconLoadPending = true;
        this.gameInfo = gameInfo;
        if (this.gameInfo != null) {
            gameNameView.setText(gameInfo.getName());

            // 加载 mock 数据
            int gameAndRoom = PreferencesUtils.getInt(gameInfo.getGameId(), RandomUtils.randomInRange(10000, 20000));
            int mockOnline = gameAndRoom + RandomUtils.nextInt(50);
            PreferencesUtils.putInt(gameInfo.getGameId(), mockOnline);
            onlineNumView.setText(String.format(
                onlineNumView.getResources().getString(R.string.cmgame_sdk_format_online_num),
                mockOnline
            ));
            onlineNumView.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(new ItemClickListener(this, gameInfo));

            bindItemView();
            resetItemView();
            // Registered on every bind, and removed only in recycle.
            registerListener();
            // 真正去执行加载游戏图标
            postIconLoad();
        }
    }

    /**
     * The start time and loading event are recorded even when the call then returns because the
     * mask is already loading. That return stops a second click from starting another download.
     */
    void startGame(Context context) {
        LoadCostReporter.getInstance().initStartTime(System.currentTimeMillis());
        new ActionReporter().report("section_home_game_loading", "a");
        if (maskLoadingView.isShown() && maskLoadingView.isLoading()) {
            return;
        }
        FirstPacketManager manager = new FirstPacketManager(context);
        manager.init(gameInfo.getH5Game().getH5_game_url());
        // When first-packet loading is enabled and needs an update, launch waits for
        // HolderLoadCallback.finish. Otherwise the game starts at once and the load is marked as
        // not first.
        if (manager.isEnable() && manager.isNeedUpdate()) {
            manager.loadUrl(gameInfo.getH5Game().getH5_game_url(), new HolderLoadCallback(this));
        } else {
            LoadCostReporter.getInstance().setIsFirst(false);
            GameReporter.ReportEvent event = new GameReporter.ReportEvent("hp_list", themeName,
                    "v4", recycleIndexX, recycleIndexY);
            GameLauncher.launch(gameInfo, event);
        }

    }

    public void recycle() {
        unregisterListener();
        gameIconView.setImageBitmap(null);
        iconLoadPending = true;
    }

    public void setTabProvider(CubeContext tabProvider) {
        this.tabProvider = tabProvider;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }
}
