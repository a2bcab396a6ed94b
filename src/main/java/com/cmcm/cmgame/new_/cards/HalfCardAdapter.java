/*
 * Binds a list of half-width cards, each with a background, an optional icon, a title block and a
 * button. The owning holder sets the ratio, cube context and source id before it calls setItems,
 * because setItems is the only method that triggers a rebind. Each bind sends a ReportEvent with
 * id 14, so a card is reported again whenever it is rebound while scrolling. A tap opens the
 * card's target through HalfCardClickListener.
 */
package com.cmcm.cmgame.new_.cards;

import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.view.RatioFrameLayout;
import com.cmcm.cmgame.ui.image.ImageLoader2;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.report.ReportEvent;

import java.util.ArrayList;
import java.util.List;

public class HalfCardAdapter extends RecyclerView.Adapter<HalfCardAdapter.HalfCardViewHolder> {

    /**
     * The adapter owns this list: setItems copies the caller's entries into it, so later changes
     * to the caller's list are not shown.
     */
    private ArrayList<HalfCardDescInfo.HalfCardItem> items = new ArrayList<>();
    /**
     * A value of 0 means no ratio has been set, and binds then leave each card's existing ratio
     * unchanged.
     */
    private float ratio = 0f;
    /**
     * Package-private because HalfCardClickListener reads both fields at click time. cubeContext
     * must be set before the first bind, because onBindViewHolder dereferences it.
     */
    String sourceId;
    CubeContext cubeContext;

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<HalfCardDescInfo.HalfCardItem> items) {
        // A null list is ignored, and the current items stay shown. An empty list clears the grid.
        if (items == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HalfCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cmgame_sdk_item_half_card, parent, false);
        return new HalfCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HalfCardViewHolder holder, int position) {
        final HalfCardDescInfo.HalfCardItem item = items.get(position);
        // A null entry is skipped, so the holder keeps whatever it last displayed.
        if (item == null) {
            return;
        }
        // A recycled holder keeps the ratio it was last given whenever no ratio has been set here.
        if (ratio != 0f) {
            holder.setRatio(ratio);
        }

        // Without a title the text block is hidden and any click listener left on a recycled
        // holder from an earlier item is cleared.
        if (TextUtils.isEmpty(item.getTitle())) {
            holder.contentLayout.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
        } else {
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.titleView.setText(item.getTitle());
            holder.subtitleView.setText(item.getSubtitle());
            holder.targetButton.setText(item.getButtonText());
            // The button text is set before this check, and the button is hidden when that text is
            // empty or null.
            if (TextUtils.isEmpty(item.getButtonText())) {
                holder.targetButton.setVisibility(View.GONE);
            } else {
                holder.targetButton.setVisibility(View.VISIBLE);
            }
            holder.itemView.setOnClickListener(new HalfCardClickListener(this, item));
        }

        ImageLoader2.load(holder.itemView.getContext(), item.getBackground(),
                holder.backgroundView);
        // The background is always requested, but the icon is loaded only when its URL is
        // non-empty.
        if (!TextUtils.isEmpty(item.getIcon())) {
            ImageLoader2.load(holder.itemView.getContext(), item.getIcon(), holder.iconView);
        }
        new ReportEvent().setEventId(14)
                .setTarget(item.getTarget())
                .setGameId(cubeContext.getGameId())
                .setSourceId(sourceId)
                .report();
    }

    public void updateRatio(int w, int h) {
        if (h == 0) {
            return;
        }
        // Multiplying by 1.0f forces float division: 16 and 9 give about 1.78, whereas integer
        // division would give 1. A zero height returns early, which avoids dividing by zero and
        // keeps the old ratio.
        ratio = 1.0f * w / h;
    }

    public void setCubeContext(CubeContext cubeContext) {
        this.cubeContext = cubeContext;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }


    /**
     * Caches the card's child views once per inflated layout. On API 21 and above it also clips
     * the whole card to a rounded outline whose radius comes from a dimension resource.
     */
    static class HalfCardViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView subtitleView;
        ImageView iconView;
        TextView targetButton;
        ImageView backgroundView;
        View contentLayout;

        RatioFrameLayout cardRoot;


        public HalfCardViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_tv);
            subtitleView = itemView.findViewById(R.id.subtitle_tv);
            targetButton = itemView.findViewById(R.id.target_btn);
            iconView = itemView.findViewById(R.id.icon_img);
            backgroundView = itemView.findViewById(R.id.background_img);
            contentLayout = itemView.findViewById(R.id.content_layout);

            cardRoot = itemView.findViewById(R.id.game_card_root);
            // Outline providers and outline clipping exist only from API 21, so below that this
            // code leaves the corners unclipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int radius = (int) itemView.getContext().getResources()
                        .getDimension(R.dimen.cmgame_sdk_video_card_radius);
                itemView.setOutlineProvider(new RoundOutlineProvider(HalfCardViewHolder.this,
                        radius));
                itemView.setClipToOutline(true);
            }
        }


        public void setRatio(float ratio) {
            cardRoot.setRatio(ratio);
        }

    }
}
