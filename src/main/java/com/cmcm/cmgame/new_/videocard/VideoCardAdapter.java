/*
 * Adapter for the grid of video cards. Each bound row gets its title, description and icon, a
 * newly built CardVideoPlayer placed in the row's container, and a click listener. The game id
 * used for reports comes from the item's target string, the tab id from the CubeContext given to
 * setDelegate, and the template id from setTemplateId. setDelegate must be called before rows
 * bind, because its tab id is read during binding. An optional width/height ratio sizes every
 * player container.
 */
package com.cmcm.cmgame.new_.videocard;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.cmcm.cmgame.new_.cards.RoundOutlineProvider;
import com.cmcm.cmgame.ui.image.ImageLoader2;
import com.cmcm.cmgame.cube.CubeContext;

import java.util.ArrayList;
import java.util.List;

public class VideoCardAdapter extends RecyclerView.Adapter<VideoCardAdapter.VideoViewHolder> {
    private ArrayList<VideoCardInfo.VideoItem> items = new ArrayList<>();
    /**
     * Width divided by height. A value of 0 means no ratio was set, and rows then keep the
     * container's own sizing.
     */
    private float ratio = 0;
    CubeContext delegate;
    String templateId;

    @Override
    public int getItemCount() {
        return items.size();
    }

    // Returns the part of the target after the first '='
    private String parseParam(String target) {
        // A null target gives an empty game id.
        if (target == null) {
            return "";
        }
        // With no '=' present, indexOf returns -1 and the whole string comes back. For example,
        // "x=1=2" gives "1=2", and "abc" gives "abc".
        int index = target.indexOf('=');
        return target.substring(index + 1, target.length());
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        // Applied only when a ratio was set, so a zero ratio never reaches the container.
        if (ratio != 0) {
            holder.setRatio(ratio);
        }
        VideoCardInfo.VideoItem item = items.get(position);
        holder.titleView.setText(item.getTitle());
        holder.subtitleView.setText(item.getDesc());
        ImageLoader2.load(context, item.getIcon(), holder.iconView);

        // A new player is built on every bind and is given the holder's container as its root
        // view.
        CardVideoPlayer player = new CardVideoPlayer(context);
        String gameId = parseParam(item.getTarget());
        player.setGameId(gameId);
        // Reads the delegate set by setDelegate; a null delegate throws here.
        player.setTabId(delegate.getTabId());
        player.setTemplateId(templateId);
        player.setRootView(holder.playerContainer);
        // Context.getDrawable exists only from API 21, so older devices get no preview image.
        if (Build.VERSION.SDK_INT >= 21) {
            Drawable background = context.getDrawable(R.drawable.cmgame_sdk_bg_rectangle_gray);
            player.setPreviewImage(background);
        }
        // Playback starts at once only when the item has a URL. After that, the player's own
        // visibility checks pause or resume it.
        if (!TextUtils.isEmpty(item.getVideoUrl())) {
            player.setVideoUrl(item.getVideoUrl());
            player.start();
        }

        // The listener keeps the adapter rather than copies, so it reads the delegate and
        // templateId as they are at click time.
        holder.itemView.setOnClickListener(new VideoClickListener(this, item, gameId));
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.cmgame_sdk_item_video, parent, false);
        return new VideoViewHolder(view);
    }

    public void setItems(List<VideoCardInfo.VideoItem> items) {
        // A null list leaves the current items untouched, while an empty list clears them.
        if (items == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setRatio(int width, int height) {
        // A zero height is ignored and the previous ratio is kept. The 1.0f factor forces float
        // division, so 16 by 9 gives about 1.78 rather than 1.
        if (height != 0) {
            ratio = 1.0f * width / height;
        }
    }

    public void setDelegate(CubeContext cubeContext) {
        delegate = cubeContext;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }


    static class VideoViewHolder extends RecyclerView.ViewHolder {
        RatioFrameLayout playerContainer;
        TextView titleView;
        TextView subtitleView;
        ImageView iconView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            playerContainer = itemView.findViewById(R.id.video_player_container);
            titleView = itemView.findViewById(R.id.title_tv);
            subtitleView = itemView.findViewById(R.id.subtitle_tv);
            iconView = itemView.findViewById(R.id.icon_img);

            // Rounded clipping of the whole card uses outline APIs from API 21, so older devices
            // skip it.
            if (Build.VERSION.SDK_INT >= 21) {
                Context context = itemView.getContext();
                int radius = (int) context.getResources().getDimension(R.dimen.cmgame_sdk_video_card_radius);
                itemView.setOutlineProvider(new RoundOutlineProvider(this, radius));
                itemView.setClipToOutline(true);
            }
        }

        public void setRatio(float ratio) {
            playerContainer.setRatio(ratio);
        }
    }

}
