/*
 * Binds one row of the topic list. The row shows a 1-based rank number coloured by position, a
 * rounded cover, the title, and a two-line description holding the video count and view text. The
 * row is highlighted when its topic id equals the id given through setSelectedTopicId, which
 * TopicBottomDialog sets when it creates each holder.
 */
package com.draralio.sdk.ui.little.topic;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.data.entity.TopicList;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class TopicItemHolder extends BaseViewHolder {
    private TextView titleView;
    private RelativeLayout itemRoot;
    private ImageView coverImage;
    private TextView descView;
    private TextView numView;
    /**
     * Rank colours for positions 0, 1 and 2; colorForPosition uses grey for any later position.
     */
    private String[] titleColors = new String[]{"#E66400", "#EA9A50", "#FFE127"};
    private String selectedTopicId;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Style{
    }

    public TopicItemHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_item_topic);
    }

    /**
     * A null selection highlights no row unless a topic's own id is also null, since
     * TextUtils.equals treats two nulls as equal.
     */
    public void setSelectedTopicId(String selectedTopicId) {
        this.selectedTopicId = selectedTopicId;
    }

    @Override
    protected void initView() {
        itemRoot = itemView.findViewById(R.id.item_root);
        numView = itemView.findViewById(R.id.text_num);
        coverImage = itemView.findViewById(R.id.img_topic_item);
        titleView = itemView.findViewById(R.id.item_topic_title);
        descView = itemView.findViewById(R.id.item_topic_desc);
    }

    @Override
    public void onBindViewHolder(Object data, List payloads) {
        bindData((TopicList.TopicEntity) data, payloads);
    }

    public void bindData(TopicList.TopicEntity data, List<TopicList.TopicEntity> payloads) {

        if (data == null) {
            return;
        }

        int pos = getViewHolderPosition();
        // A negative position skips the rank number. Otherwise the number is 1-based, so position
        // 0 shows "1".
        if (pos >= 0) {
            numView.setText(String.valueOf(pos + 1));
            numView.setTextColor(colorForPosition(pos));
        }
        // An empty or null cover URL skips the image load.
        if (!TextUtils.isEmpty(data.getCover())) {
            ImageLoader.loadRound(coverImage, data.getCover(), FSScreen.dip2px(5));
        }
        titleView.setText(data.getTitle());
        // For example, a video count of 12 and a view text of "x" give "12个视频" on the first line
        // and "x" on the second.
        descView.setText(String.format("%s个视频\n%s", data.getVideo_num(), data.getView_dis()));

        // Both branches set the background, so a recycled row never keeps a highlight from an
        // earlier topic; #33ffffff is white at alpha 0x33 and #00000000 is fully transparent.
        if (isSelectedTopic(data)) {
            itemRoot.setBackgroundColor(Color.parseColor("#33ffffff"));
        } else {
            itemRoot.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

    /**
     * Maps 0 to #E66400, 1 to #EA9A50, 2 to #FFE127 and anything above 2 to #9E9E9E; negative
     * positions are clamped to 0 first, so they get the first colour.
     */
    private int colorForPosition(int position) {
        if (position < 0) position = 0;
        if (position > 2) {
            return Color.parseColor("#9E9E9E");
        } else {
            return Color.parseColor(titleColors[position]);
        }
    }

    private boolean isSelectedTopic(TopicList.TopicEntity entity) {
        return entity != null && TextUtils.equals(entity.getTopic_id(), selectedTopicId);
    }
}
