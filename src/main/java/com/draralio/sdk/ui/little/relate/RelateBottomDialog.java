/*
 * Shows a bottom-sheet dialog that lists the videos related to one video id in a two-column grid,
 * and opens the little-video player when an item is tapped. newInstance stores the id in the
 * fragment arguments, onCreate reads it back, and onViewCreated builds the grid before it starts
 * the request. The request callback refills relateList and asks the adapter to refresh; a tap
 * rotates that same list so the tapped item plays first. onCreateDialog sizes the window, and
 * onDismiss passes the dismissal on to the listener given to setListener.
 */
package com.draralio.sdk.ui.little.relate;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.ui.inter.OnItemClickListener;
import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.common.ui.recycle.YLRecycleAdapter;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.common.util.ToastUtil;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.data.net.request.YLDataRequest;
import com.draralio.sdk.reprotlib.ReporterEngine;
import com.draralio.sdk.reprotlib.body.UserEvent;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.YLLittleType;
import com.draralio.sdk.ui.little.YLLittleVideoActivity;

import java.util.ArrayList;
import java.util.List;

public class RelateBottomDialog extends DialogFragment {

    /**
     * Number of columns handed to the GridLayoutManager in initViews.
     */
    public static final int spanCount = 2;
    YLRecycleAdapter<MediaInfo> adapter;
    /**
     * The load callback clears and refills this list in place rather than replacing it, and
     * playFromIndex reads it to build the play order, so it stays final.
     */
    private final List<MediaInfo> relateList = new ArrayList<>();
    private String videoId;

    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Keeping the id in the arguments bundle, rather than a field, lets it survive the fragment
     * being recreated by the system.
     */
    public static RelateBottomDialog newInstance(String videoId) {
        RelateBottomDialog fragment = new RelateBottomDialog();
        Bundle args = new Bundle();
        args.putString("video_id", videoId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The listener may be null; onDismiss checks it before calling it.
     */
    public void setListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments videoId stays null, and loadRelateVideos then returns without a
        // request, leaving the grid empty.
        if (getArguments() != null) {
            videoId = getArguments().getString("video_id");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the root's own layout attributes are not applied; the
        // visible size comes from the window settings in onCreateDialog.
        View view = inflater.inflate(R.layout.layout_relate_fragment, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // initViews must run first, because the load callback calls adapter.notifyDataSetChange
        // and the adapter is only created in initViews.
        loadRelateVideos(videoId);
    }

    private void initViews(View view) {

        RecyclerView recyclerView = view.findViewById(R.id.recycle_view);
        ImageView closeButton = view.findViewById(R.id.img_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        adapter = new YLRecycleAdapter<MediaInfo>()
                .itemCreator(new IViewHolderCreator<MediaInfo>() {
                    @Override
                    public BaseViewHolder<MediaInfo> createViewHolder(Context context, ViewGroup parent, int viewType) {

                        return new RelateItemHolder(context, parent);
                    }
                })
                .clickListener(new OnItemClickListener() {
                    @Override
                    public void onClick(View view, int position, Object data) {
                        handleItemClick(view, position, (MediaInfo) data);
                    }

                    public void handleItemClick(View view, int position, MediaInfo data) {
                        if (data == null) return;
                        playFromIndex(position, data);
                    }
                });

        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        // The list is still empty here; items appear once loadRelateVideos succeeds.
        adapter.setDataList(relateList);
    }

    /**
     * Starts playback at the tapped item while keeping every other related video in the queue. The
     * index is clamped into the list, then the list is rotated. For example, [A,B,C,D,E] with
     * index 3 becomes [D,E,A,B,C], and an index of 7 is clamped to 4, giving [E,A,B,C,D].
     */
    private void playFromIndex(int index, MediaInfo data) {

        if (relateList.isEmpty()) {
            return;
        }

        // Without a host activity there is nothing to start the player from, so the tap is
        // ignored.
        if (getActivity() == null) {
            return;
        }

        if (index < 0) index = 0;
        if (index > relateList.size() - 1) index = relateList.size() - 1;

        // rotate the list so playback starts at the clicked item
        List<MediaInfo> sorted = new ArrayList<>();
        sorted.addAll(relateList.subList(index, relateList.size()));
        // With index 0 this second part is empty, and the order is unchanged.
        sorted.addAll(relateList.subList(0, index));

        // The player opens in the RELATE mode with ads turned off and gets the rotated list as its
        // queue.
        LittlePageConfig config = new LittlePageConfig()
                .setLittleType(YLLittleType.RELATE)
                .setAdEnable(false)
                .setMediaList(sorted);
        YLLittleVideoActivity.start(getActivity(), config);

        if (data != null) {
            // Reports the tapped video's id together with the id this dialog was opened for.
            ReporterEngine.instance().reportRelateEvent(UserEvent.REC_PLAY, data.getVideo_id(), videoId);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.BottomSheet);

        //调整dialog背景大小
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window is 460 dp tall and as wide as the shorter screen side, so in landscape it
        // keeps the portrait width, centred along the bottom edge.
        lp.height = FSScreen.dip2px(460);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.width = Math.min(FSScreen.getScreenWidth(), FSScreen.getScreenHeight());
        dialogWindow.setAttributes(lp);
        // A tap outside the sheet dismisses it, which also runs onDismiss and the forwarded
        // listener.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private void loadRelateVideos(String videoId) {
        // A null or empty id sends no request and shows no toast.
        if (TextUtils.isEmpty(videoId)) {
            return;
        }

        YLDataRequest.instance().getRelateVideos(videoId, new YLCallBack<MediaList>() {
            @Override
            public void onSuccess(MediaList result) {
                handleResult(result);
            }

            @Override
            public void onError(int code, String msg, String toCache) {
                ToastUtil.show(getContext(), "数据获取失败");
            }

            public void handleResult(MediaList result) {
                // A null result or null data shows the same failure toast as onError and leaves
                // the current list untouched.
                if (result == null || result.getData() == null) {
                    ToastUtil.show(getContext(), "数据获取失败");
                    return;
                }
                // Clearing before adding makes a repeated load replace the items instead of
                // appending to them.
                relateList.clear();
                relateList.addAll(result.getData());
                adapter.notifyDataSetChange();
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The superclass runs first, then the external listener is told about the dismissal.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
