/*
 * Adapter for games ranked fourth and below. setData replaces the list and refreshes every row,
 * and each bind fills the rank number, name, joined tags, slogan and click handling. Icons are not
 * loaded during bind: the row shows a placeholder and registers a listener with the shared
 * callback registry, which loads the real icon once the row is on screen. Recycling unregisters
 * that listener, clears the image and re-arms the load flag.
 */
package com.cmcm.cmgame.ranking.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.cube.rankcard.reportview.RankCardReportLayout;
import com.cmcm.cmgame.callback.CallbackRegistry;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.RankingItemViewHolder> {

    /**
     * setData copies entries into this list, so later changes to the caller's list don't affect
     * the rows shown.
     */
    private ArrayList<GameInfo> items = new ArrayList<>();
    private String tabId;
    private String templateId;

    public void setData(List<GameInfo> d) {
        // A null list is ignored and keeps the current rows, while an empty list clears them.
        if (d == null) {
            return;
        }
        items.clear();
        items.addAll(d);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    @Override
    public RankingItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.cmgame_sdk_ranking_adapter_item, parent, false);
        return new RankingItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RankingItemViewHolder holder, int pos) {
        GameInfo item = items.get(pos);
        // The item count is passed so the holder can hide the divider under the last row.
        holder.bind(item, pos, tabId, templateId, getItemCount());
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    @Override
    public void onViewRecycled(RankingItemViewHolder holder) {
        super.onViewRecycled(holder);
        // Unregisters the icon listener, so a holder waiting in the pool stops reacting to
        // registry notifications.
        holder.recycle();
    }

    public static class RankingItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Read by IconLoadCallback, along with icon and needsIconLoad, which is why these fields
         * are package-private.
         */
        GameInfo gameInfo;
        ImageView icon;
        private TextView rankNum;
        private RankCardReportLayout rootView;
        private TextView titleLabel;
        private TextView tagView;
        private TextView descView;
        private final View divider;
        /**
         * Set to true on bind and recycle, and cleared after the first lazy load, so the icon is
         * fetched once per binding.
         */
        boolean needsIconLoad = true;
        /**
         * A single listener instance per holder, so recycle removes exactly the listener that bind
         * added.
         */
        private CallbackRegistry.Listener iconCallback = new IconLoadCallback(this);

        RankingItemViewHolder(View itemView) {
            super(itemView);
            rootView = (RankCardReportLayout) itemView.findViewById(R.id.root_view);
            rankNum = (TextView) itemView.findViewById(R.id.cmgame_sdk_rank_adapter_item_ranking_num);
            icon = (ImageView) itemView.findViewById(R.id.cmgame_sdk_rank_adapter_item_game_icon_img);
            titleLabel = (TextView) itemView.findViewById(R.id.cmgame_sdk_rank_adapter_item_game_title_tv);
            tagView = (TextView) itemView.findViewById(R.id.cmgame_sdk_rank_adapter_item_game_tag_tv);
            descView = (TextView) itemView.findViewById(R.id.cmgame_sdk_rank_adapter_item_game_desc_tv);
            divider = itemView.findViewById(R.id.cmgame_sdk_rank_adapter_item_divide_line);
        }

        private void unregisterIconCallback() {
            CallbackRegistry.getInstance().removeListener(iconCallback);
        }

        private void registerIconCallback() {
            CallbackRegistry.getInstance().addListener(iconCallback);
        }

        void bind(GameInfo item, int pos, String tabId, String templateId, int size) {
            gameInfo = item;
            needsIconLoad = true;
            rootView.setGameInfo(item);
            rootView.setTabId(tabId);
            rootView.setTemplateId(templateId);
            // The placeholder is set first, so a reused row never shows the previous game's icon
            // before the lazy load.
            icon.setImageResource(R.drawable.cmgame_sdk_default_loading_game);
            titleLabel.setText(item.getName());
            StringBuilder sb = new StringBuilder();
            // Example: tags [Puzzle, Casual] give "Puzzle | Casual". A single tag gets no
            // separator, and an empty list leaves the tag text empty.
            for (int i = 0; i < item.getTypeTagList().size(); i++) {
                String tag = (String) item.getTypeTagList().get(i);
                sb.append(tag);
                if (i < item.getTypeTagList().size() - 1) {
                    sb.append(" | ");
                }
            }
            // 列表从第四名开始排
            rankNum.setText(String.format(
                    Locale.getDefault(),
                    "%d",
                    pos + 4));
            tagView.setText(sb);
            descView.setText(item.getSlogan());
            itemView.setOnClickListener(new ItemClickListener(this, item, tabId, templateId));

            // The divider is hidden on the last row only; with three items, position 2 hides it.
            if (pos == size - 1) {
                divider.setVisibility(View.INVISIBLE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
            // Registered last, so any notification already sees the new gameInfo and needsIconLoad
            // set to true.
            registerIconCallback();
        }

        public void recycle() {
            unregisterIconCallback();
            // Clears the image, so the holder keeps no bitmap while it waits in the pool.
            icon.setImageBitmap(null);
            needsIconLoad = true;
        }
    }
}
