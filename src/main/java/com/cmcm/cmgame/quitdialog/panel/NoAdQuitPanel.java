/*
 * Quit panel with no ads. Close and cancel both dismiss, quit asks the host to quit, and a grid
 * lists up to twelve recommended game ids from the source. Clicking a cell dismisses the dialog
 * and then starts that game. initViews() must be called after construction, and it sets up the
 * adapter before refreshVisibility() fills it.
 */
package com.cmcm.cmgame.quitdialog.panel;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.PanelContract;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.ad.AdConfigStore;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.ui.image.ImageLoader2;
import com.cmcm.cmgame.ui.recycler.adapter.MultiTypeAdapter;
import com.cmcm.cmgame.ui.recycler.delegate.ItemDelegate;

import java.util.ArrayList;
import java.util.List;

public class NoAdQuitPanel extends AbstractDialogPanel implements View.OnClickListener, PanelContract {

    private TextView recommendTip;
    RecyclerView gameList;
    private MultiTypeAdapter<String> gameAdapter;

    public NoAdQuitPanel(DialogHost host, GameIdSource gameSource) {
        super(host, gameSource);
    }

    private List<String> getRecommendGames() {
        final List<String> gameIds = loadGameIds();
        if (gameIds == null || gameIds.isEmpty()) {
            return new ArrayList<>();
        }
        // Caps the list at twelve: 20 ids give the first 12 and 5 ids give all 5. The sublist is
        // copied, so the result is not a view of the source list.
        return new ArrayList<>(gameIds.subList(0, Math.min(12, gameIds.size())));

    }

    /**
     * With no ids, the tip and the list are hidden and the adapter gets no items; otherwise both
     * are shown and the ids replace the adapter's items.
     */
    private void refreshVisibility() {
        final List<String> gameIds = getRecommendGames();
        if (gameIds.size() > 0) {
            recommendTip.setVisibility(View.VISIBLE);
            gameList.setVisibility(View.VISIBLE);
            gameAdapter.setItems(gameIds);
        } else {
            recommendTip.setVisibility(View.GONE);
            gameList.setVisibility(View.GONE);
        }
    }

    private void setupGameList() {
        gameAdapter = new MultiTypeAdapter<>();
        // A single delegate serves every item, since its isForViewType always returns true.
        gameAdapter.addDelegate(new RecommendAdapter(this));
        gameList.setLayoutManager(
                new GridLayoutManager(getContext(), getResources().getInteger(R.integer.cmgamesdk_quit_game_rec_game_row)));
        gameList.setAdapter(gameAdapter);
        // The spacing decoration is added later from the list's message queue, not during this
        // call.
        gameList.post(new SpacingPostTask(this));
    }

    public int getDialogWidth() {
        return getResources().getDimensionPixelOffset(R.dimen.cmgame_sdk_dialog_game_quit_none_ad_width);
    }

    public int getDialogHeight() {
        // The height wraps the content, while the width comes from a dimension resource.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void initViews() {
        findView(R.id.cmgame_sdk_iv_close_btn).setOnClickListener(this);
        findView(R.id.cmgame_sdk_tv_cancel_btn).setOnClickListener(this);
        findView(R.id.cmgame_sdk_tv_quit_btn).setOnClickListener(this);
        recommendTip = findView(R.id.cmgame_sdk_tv_tv_recommend_tip);
        recommendTip.setText(
                Html.fromHtml(getContext().getResources().getString(R.string.cmgame_sdk_label_game_recommend_2)));
        gameList = findView(R.id.rec_game_listview);
        setupGameList();
        // This must follow setupGameList(), which creates the gameAdapter used here.
        refreshVisibility();
    }

    @Override
    int getLayoutId() {
        return R.layout.cmgame_sdk_dialog_game_quit_none_ad;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.cmgame_sdk_iv_close_btn) {
            dismiss();
        } else if (id == R.id.cmgame_sdk_tv_cancel_btn) {
            dismiss();
        } else if (id == R.id.cmgame_sdk_tv_quit_btn) {
            quit();
        }
    }

    @Override
    public void onGameStart(String gameId) {
        // The dialog is dismissed before the game start is passed to the host.
        dismiss();
        startGame(gameId);
    }

    static class RecommendAdapter extends ItemDelegate<String, RecommendAdapter.RecommendHolder> {

        PanelContract panel;

        public RecommendAdapter(PanelContract panel) {
            this.panel = panel;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.cmgame_sdk_dialog_game_quit_none_ad_gamid_layout;
        }

        @Override
        public void bindViewHolder(RecommendHolder holder, String gameId, int position) {
            // Details are looked up by id, and the square icon URL is used for the cell.
            final GameInfo gameInfo = AdConfigStore.getGameInfo(gameId);
            ImageLoader2.load(holder.icon.getContext(), gameInfo.getIconUrlSquare(), holder.icon);
            holder.nameView.setText(gameInfo.getName());
            // The listener reads this delegate's panel when clicked, so one panel handles every
            // cell.
            holder.itemView.setOnClickListener(new GameClickListener(this, gameId));
        }

        @Override
        public boolean isForViewType(String item, int position) {
            return true;
        }

        @Override
        public RecommendHolder createViewHolder(View itemView) {
            return new RecommendHolder(itemView);
        }

        static class RecommendHolder extends RecyclerView.ViewHolder {

            private final ImageView icon;
            private final TextView nameView;

            public RecommendHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.game_icon);
                nameView = itemView.findViewById(R.id.game_name);
            }
        }
    }
}
