/*
 * Horizontal RecyclerView of banner pictures. The constructor wires a LinearLayoutManager, a
 * PagerSnapHelper and the inner adapter. setBanners replaces the list the adapter reads, and
 * setRatio derives the height from the measured width. A tap opens the banner's target through
 * DeepLinkRouter and reports event 18 with that target and the feed's game id.
 */
package com.cmcm.cmgame.common.promotebanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.deeplink.DeepLinkRouter;
import com.cmcm.cmgame.gamedata.bean.BannerDescInfo;
import com.cmcm.cmgame.report.ReportEvent;
import com.cmcm.cmgame.ui.image.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner card's pictures, paged sideways one at a time; its height follows its width by the
 * card's ratio. A tap opens the banner's deep link and reports it (event 18).
 */
public class PromoteBannerView extends RecyclerView {
    /**
     * The adapter reads this list directly. setBanners copies into it, so later changes to the
     * caller's list do not reach the adapter.
     */
    private final List<BannerDescInfo.Data> banners = new ArrayList<>();
    private CubeContext cubeContext;
    /**
     * Width/height ratio. It stays 0 until setRatio, and 0 leaves the height to normal
     * measurement.
     */
    private float ratio;

    public PromoteBannerView(Context context) {
        this(context, null);
    }

    public PromoteBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        // Snaps scrolling so that one banner page settles in view at a time.
        new PagerSnapHelper().attachToRecyclerView(this);
        setAdapter(new BannerAdapter());
    }

    public void setCubeContext(CubeContext cubeContext) {
        this.cubeContext = cubeContext;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setBanners(List<BannerDescInfo.Data> data) {
        banners.clear();
        // A null list makes addAll throw, after the old banners have already been cleared.
        banners.addAll(data);
        // A full refresh is used because the whole list was replaced.
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        if (ratio > 0 && !Float.isInfinite(ratio) && width > 0) {
            // Example: width 1080 with ratio 2.5 gives an exact height of 432. An infinite, zero,
            // negative or NaN ratio, or a zero width, keeps the parent's height spec.
            heightSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    private class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // MATCH_PARENT in both directions makes each page as wide and tall as the view, so
            // there is one banner per page.
            image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The holder is an anonymous subclass because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final BannerDescInfo.Data banner = banners.get(position);
            ImageLoader2.load(holder.itemView.getContext(), banner.getImg(), (ImageView) holder.itemView);
            // The listener is replaced on every bind, so a recycled view opens the banner bound
            // now, not an earlier one.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cubeContext is read at tap time; the game id is "" if setCubeContext was
                    // never called.
                    DeepLinkRouter.openUrl(v.getContext(), banner.getTarget());
                    new ReportEvent().setEventId(18).setTarget(banner.getTarget())
                            .setGameId(cubeContext == null ? "" : cubeContext.getGameId()).report();
                }
            });
        }

        @Override
        public int getItemCount() {
            return banners.size();
        }
    }
}
