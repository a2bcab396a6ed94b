/*
 * Shows an exit dialog with up to six recommended game cards in a three-column grid, plus quit and
 * close buttons. The constructor trims the game list, onCreate sets the layout and then builds
 * views and listeners, and show() sizes the window and sends a display report. Clicks send a
 * report for quit or cancel, ask the quit controller to quit on quit, and always end in dismiss(),
 * which tells the controller the dialog has closed. Each card shows an icon, a name and an online
 * count that is stored per game in preferences and grows on every bind.
 */
package com.cmcm.cmgame.int_.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.quit.QuitDialogController;
import com.cmcm.cmgame.report.ReportTracker;
import com.cmcm.cmgame.ui.image.ImageLoader2;
import com.cmcm.cmgame.utils.ActivityUtils;
import com.cmcm.cmgame.utils.DensityUtil;
import com.cmcm.cmgame.utils.GridSpacingDecoration;
import com.cmcm.cmgame.utils.PreferencesUtils;
import com.cmcm.cmgame.utils.RandomUtils;

import java.util.ArrayList;
import java.util.List;

public class GameQuitDialog extends AlertDialog implements View.OnClickListener {

    private ImageView closeButton;
    private TextView quitButton;
    private RecyclerView recommendList;
    private TextView recommendTip;
    private GameCardAdapter adapter;
    private View divider;
    private LinearLayout buttonLayout;
    /**
     * Sent as the second byte of every report, so the show, quit and cancel reports all carry the
     * same value.
     */
    int reportType = 3;

    /**
     * Sent as the page argument of every report; no shown code reassigns it.
     */
    private String reportPage = "";
    /**
     * The dialog's own copy of at most six games; it is never null, so the adapter can take it
     * directly.
     */
    private List<GameInfo> games;

    // 游戏列表
    public GameQuitDialog(Context context, List<GameInfo> games) {
        super(context, android.R.style.Theme_Dialog);
        reportType = 3;
        this.games = new ArrayList<>();
        // Null or empty input leaves the list empty, so the grid shows no cards and no error
        // occurs.
        if (games != null && !games.isEmpty()) {
            // Only the first six entries are kept: given nine games, indices 0 to 5 are copied and
            // 6 to 8 are dropped.
            if (games.size() > 6) {
                for (int i = 0; i < 6; i++) {
                    this.games.add(games.get(i));
                }
            } else {
                this.games.addAll(games);
            }
        }
    }

    private void initViews() {
        quitButton = findViewById(R.id.cmgame_sdk_tv_quit_btn);
        closeButton = findViewById(R.id.cmgame_sdk_iv_close_btn);
        recommendList = findViewById(R.id.cmgame_sdk_game_recommend_layout);
        recommendTip = findViewById(R.id.cmgame_sdk_tv_tv_recommend_tip);
        divider = findViewById(R.id.cmgame_sdk_line);
        buttonLayout = findViewById(R.id.cmgame_sdk_buttonlayout);
        // Three columns, so the six-game cap fills at most two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new SingleSpanLookup(this));
        recommendList.setLayoutManager(layoutManager);
        recommendList.setItemAnimator(new DefaultItemAnimator());
        adapter = new GameCardAdapter();
        recommendList.setAdapter(adapter);
        // The adapter copies the items into its own list, so later changes to games do not reach
        // the grid.
        adapter.setItems(games);

        final int gridSpace = getContext().getResources().getDimensionPixelOffset(
                R.dimen.cmgame_sdk_game_card_margin);
        // The same pixel gap is passed for both spacing arguments.
        recommendList.addItemDecoration(new GridSpacingDecoration(gridSpace, gridSpace));

        // The recommend label is read as HTML, so markup in the string resource is rendered rather
        // than shown as text.
        recommendTip.setText(
                Html.fromHtml(getContext().getResources().getString(R.string.cmgame_sdk_label_game_recommend)));
    }

    private void bindListeners() {
        quitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        // The controller is told before the window closes. Because onClick always ends here, every
        // click-driven close notifies it, and on quit this call comes after onQuit().
        QuitDialogController.getInstance().onDialogDismissed();
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Only the quit id and the cancel id send a report; the close button is bound but falls
        // through to dismiss with no report. Quit also has the quit controller close the game page.
        if (v.getId() == R.id.cmgame_sdk_tv_quit_btn) {
            // The first byte differs per event: 1 on show, 3 on quit and 4 on cancel. The other
            // three arguments are the same in all reports.
            new ReportTracker().report((byte) 3,
                    (byte) reportType, reportPage, (byte) 3);
            QuitDialogController.getInstance().onQuit();
        } else if (v.getId() == R.id.cmgame_sdk_tv_cancel_btn) {
            new ReportTracker().report((byte) 4,
                    (byte) reportType, reportPage, (byte) 3);
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews(), which looks up every view id in it.
        setContentView(R.layout.cmgame_sdk_dialog_game_quit2);
        if (getWindow() != null) {
            // Replaces the theme's window background, so only the inflated layout draws a
            // background.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        initViews();
        bindListeners();
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), because the first show creates the dialog and its window;
        // attributes set here override the size the theme gave.
        adjustWindowSize();
        new ReportTracker().report((byte) 1,
                (byte) reportType, reportPage, (byte) 3);
    }

    private void adjustWindowSize() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();

            float width = DensityUtil.getWidthInPx(getContext());
            float height = DensityUtil.getHeightInPx(getContext());
            double correctWidth;

            // In landscape the width becomes the full screen height, e.g. 1920x1080 gives 1080; in
            // portrait it becomes 83% of the width, e.g. 1080x1920 gives 896.4.
            if (width > height) {
                correctWidth = height;
            } else {
                correctWidth = width * 0.83;
            }
            // The cast truncates, so 896.4 becomes 896 px; the height wraps the content.
            layoutParams.width = (int) (correctWidth);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    private class GameCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The adapter owns this list; setItems replaces its contents and keeps the same instance.
         */
        ArrayList<GameInfo> items = new ArrayList<>();

        public void setItems(List<GameInfo> items) {
            this.items.clear();
            this.items.addAll(items);
            // A full rebind follows each replacement, because no per-item change notices are sent.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast cannot fail, because onCreateViewHolder only ever creates GameCardHolder.
            GameCardHolder gameCardHolder = (GameCardHolder) holder;
            gameCardHolder.bind(items.get(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.cmgame_sdk_item_game_classify_grid, parent, false);
            return new GameCardHolder(root);
        }
    }

    class GameCardHolder extends RecyclerView.ViewHolder {
        final GameQuitDialog dialog = GameQuitDialog.this;

        private ImageView icon;
        private TextView nameView;
        private TextView onlineView;

        public GameCardHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.cmgame_sdk_gameIconIv);
            nameView = itemView.findViewById(R.id.cmgame_sdk_gameNameTv);
            onlineView = itemView.findViewById(R.id.cmgame_sdk_onlineNumTv);
        }

        /**
         * Unwraps one level of ContextWrapper and returns true only when that base is an Activity
         * that ActivityUtils reports as invalid; in every other case it returns false.
         */
        private boolean isContextInvalid() {
            Context context = icon.getContext();
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
                if (context instanceof Activity && ActivityUtils.isActivityInvalid((Activity) context)) {
                    return true;
                }
            }
            return false;
        }

        void bind(GameInfo info) {
            // Nothing is bound for an invalid activity, so no image load starts and no count is
            // written.
            if (isContextInvalid()) {
                return;
            }
            // A null info leaves whatever the recycled views showed before.
            if (info != null) {
                ImageLoader2.loadWithPlaceholder(icon.getContext(),
                        info.getIconUrl(), icon, R.drawable.cmgame_sdk_default_loading_game);
                nameView.setText(info.getName());
                nameView.setTextSize(12);
                // The stored count grows on every bind. The first bind seeds it from
                // randomInRange(10000, 20000), e.g. 15000; adding a nextInt(50) result such as 23
                // gives 15023, which is saved, and the next bind starts from 15023.
                int online = PreferencesUtils.getInt(info.getGameId(), RandomUtils.randomInRange(10000, 20000));
                online += RandomUtils.nextInt(50);
                PreferencesUtils.putInt(info.getGameId(), online);
                onlineView.setText(String.format(
                        onlineView.getResources().getString(R.string.cmgame_sdk_format_online_num), online));
                onlineView.setVisibility(View.VISIBLE);
                onlineView.setTextSize(8);
                // The click listener gets both this holder and the game it shows.
                itemView.setOnClickListener(new GameItemClickListener(this, info));
            }
        }
    }

}
