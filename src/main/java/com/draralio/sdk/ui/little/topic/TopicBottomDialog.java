/*
 * Shows a bottom sheet of topics that are passed in through the arguments, with no network
 * request. The topic whose video list contains the current video is highlighted. When the view is
 * created, a show event is reported listing every topic id. Tapping a row reports a click, posts a
 * LabelHolder for that topic on YLEventEngine and closes the sheet.
 */
package com.draralio.sdk.ui.little.topic;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.event.YLEventEngine;
import com.draralio.sdk.common.ui.inter.OnItemClickListener;
import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.common.ui.recycle.YLRecycleAdapter;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.TopicList;
import com.draralio.sdk.reprotlib.ReporterEngine;
import com.draralio.sdk.reprotlib.body.UserEvent;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.little.label.LabelHolder;

import java.util.List;

public class TopicBottomDialog extends DialogFragment {

    YLRecycleAdapter<TopicList.TopicEntity> adapter;
    private TopicList topicList;
    private RecyclerView recyclerView;
    private ImageView closeButton;
    private int videoType;

    /**
     * The TopicList travels through the arguments bundle with putSerializable, so the object read
     * in onCreate is a serialized copy, not the caller's instance.
     */
    public static TopicBottomDialog newInstance(String videoId, int videoType, TopicList topicList) {
        TopicBottomDialog fragment = new TopicBottomDialog();
        Bundle args = new Bundle();
        args.putString("video_id", videoId);
        args.putInt("video_type", videoType);
        args.putSerializable("topic_list", topicList);
        fragment.setArguments(args);
        return fragment;
    }

    private String videoId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            videoId = getArguments().getString("video_id");
            // Defaults to 0 when no value was stored under the key.
            videoType = getArguments().getInt("video_type");
            topicList = (TopicList) getArguments().getSerializable("topic_list");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_topic_fragment, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // The show event is sent each time the view is created, after the list has been set up.
        reportTopicShow();
    }

    private void reportTopicShow() {
        // A missing or empty topic list sends no show event.
        if (topicList == null || topicList.getTopicList() == null || topicList.getTopicList().isEmpty()) {
            return;
        }

        // Joins the ids in list order with commas and no trailing comma; ids "a", "b", "c" become
        // "a,b,c".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < topicList.getTopicList().size(); i++) {
            stringBuilder.append(topicList.getTopicList().get(i).getTopic_id());
            if (i < topicList.getTopicList().size() - 1) {
                stringBuilder.append(",");
            }
        }
        ReporterEngine.instance().reportTopicEvent(UserEvent.TOPIC_SHOW, "topicfeed", stringBuilder.toString());
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycle_view);

        closeButton = view.findViewById(R.id.img_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        adapter = new YLRecycleAdapter<TopicList.TopicEntity>()
                .itemCreator(new IViewHolderCreator<TopicList.TopicEntity>() {
                    @Override
                    public BaseViewHolder<TopicList.TopicEntity> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        // The selected id is computed again for each new holder, so a holder
                        // always starts out knowing which topic to highlight.
                        TopicItemHolder holder = new TopicItemHolder(context, parent);
                        holder.setSelectedTopicId(findTopicIdForVideo());
                        return holder;
                    }
                })
                .clickListener(new OnItemClickListener() {
                    @Override
                    public void onClick(View view, int position, Object data) {
                        handleItemClick(view, position, (TopicList.TopicEntity) data);
                    }

                    public void handleItemClick(View view, int position, TopicList.TopicEntity data) {
                        if (data == null) return;
                        ReporterEngine.instance().reportTopicEvent(UserEvent.TOPIC_CLICK, "topicfeed", data.getTopic_id());
                        // Reports the click, then posts an event carrying the tapped topic id,
                        // then dismisses; a null entry does none of these.
                        YLEventEngine.getDefault().post(new LabelHolder(data.getTopic_id()));
                        dismiss();
                    }
                });
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setDataList(topicList.getTopicList());
    }

    /**
     * Walks the topics in order and returns the id of the first topic whose video list holds a
     * video with this dialog's videoId, so if the video appears in several topics the earlier one
     * wins. It returns null when none match, and topics with a null video list are skipped.
     * TextUtils.equals treats two nulls as equal, so a null videoId matches a video whose id is
     * also null.
     */
    private String findTopicIdForVideo() {

        if (topicList == null || topicList.getTopicList() == null) {
            return null;
        }

        List<TopicList.TopicEntity> topics = topicList.getTopicList();
        for (TopicList.TopicEntity entity : topics) {
            if (entity.getVideo_list() == null) {
                continue;
            }

            List<MediaInfo> videos = entity.getVideo_list();
            for(MediaInfo media : videos) {
                if (TextUtils.equals(media.getVideo_id(), videoId)) {
                    return entity.getTopic_id();
                }
            }
        }
        return null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.BottomSheet);

        //调整dialog背景大小
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Same bottom-anchored sizing as the related dialog, but 464 dp tall.
        lp.height = FSScreen.dip2px(464);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.width = Math.min(FSScreen.getScreenWidth(), FSScreen.getScreenHeight());
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
