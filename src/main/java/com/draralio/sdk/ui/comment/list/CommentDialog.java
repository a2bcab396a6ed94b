/*
 * Shows a bottom-anchored list of comments for one video. newInstance packs the video id, comment
 * type and source into arguments that onCreate reads back. The views are found in onViewCreated,
 * and onActivityCreated then builds the CommentController that loads the list into them. Adding a
 * comment requires a logged-in and valid user and opens AddCommentFragment, whose dismissal is
 * reported to the controller. On dismissal the optional listener runs, and for sources 0 and 10 a
 * configuration callback is told that the comments are hidden.
 */
package com.draralio.sdk.ui.comment.list;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.common.util.ToastUtil;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.comment.CommentController;
import com.draralio.sdk.ui.comment.add.AddCommentFragment;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.configs.LittleVideoConfig;
import com.draralio.sdk.uibase.ui.widget.LoadingView;

public class CommentDialog extends DialogFragment {
    private View closeButton;
    private RecyclerView recyclerView;
    private View addCommentView, rootView;
    private LoadingView loadingView;
    private CommentController commentController;
    private String videoId;
    /**
     * Defaults apply when no arguments are set: source 0 reports to the feed callback on dismiss,
     * and type 2 shows the add-comment entry.
     */
    private int source = 0, commentType = 2;
    private Context hostContext;
    private DialogInterface.OnDismissListener dismissListener;

    public static CommentDialog newInstance(String videoId, int commentType, int source) {
        CommentDialog fragment = new CommentDialog();
        Bundle args = new Bundle();
        args.putString("video_id", videoId);
        args.putInt("comment_type", commentType);
        args.putInt("from", source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            videoId = getArguments().getString("video_id");
            source = getArguments().getInt("from");
            commentType = getArguments().getInt("comment_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the XML root's layout params are ignored; the window
        // attributes in onCreateDialog set the size.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.yl_fragment_comment, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hostContext = getContext();
        initViews(view);
        setListeners();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // hostContext is already set here because onAttach runs before onCreateDialog.
        Dialog dialog = new Dialog(hostContext, R.style.BottomSheet);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Height is a fixed 464 dp, and the width is the shorter screen side, so in landscape the
        // sheet is only as wide as the screen height.
        attributes.height = FSScreen.dip2px(464);
        attributes.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        attributes.width = Math.min(FSScreen.getScreenWidth(), FSScreen.getScreenHeight());
        window.setAttributes(attributes);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostContext = context;
    }

    private void initViews(View view) {
        loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        closeButton = view.findViewById(R.id.ic_close_comment);
        addCommentView = view.findViewById(R.id.layout_add_comment);
        // Types above 1 show the add-comment entry; 0 and 1 hide it.
        if (commentType > 1) {
            addCommentView.setVisibility(View.VISIBLE);
        } else {
            addCommentView.setVisibility(View.GONE);
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_video);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void setListeners() {
        addCommentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果用户未登录，或者手机号未生效
                if (!YLUser.getInstance().isLogin()) {
                    ToastUtil.show(hostContext, R.string.yl_like_comment_must_login);
                    return;
                }
                if (!YLUser.getInstance().isValid()) {
                    ToastUtil.show(hostContext, R.string.yl_like_comment_phone);
                    return;
                }
                AddCommentFragment fragment = AddCommentFragment.newInstance(videoId);
                // The controller is the instance built in onActivityCreated, and it receives the
                // dismissal of the add-comment screen.
                fragment.setOnDismissListener(commentController);
                fragment.show(getFragmentManager(),
                        AddCommentFragment.class.getSimpleName());
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here because onViewCreated has run by now, so the RecyclerView and LoadingView
        // passed in already exist.
        commentController = new CommentController.Builder().context(hostContext).fragmentManager(getFragmentManager()).recyclerView(recyclerView).loadingView(loadingView).build();
        commentController.setCommentType(commentType);
        commentController.loadComments(videoId);
        // The loading indicator appears once loading starts; the controller holds the same
        // LoadingView.
        loadingView.show(LoadingView.Type.LOADING);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The external listener runs before the configuration callbacks.
        if (dismissListener != null) dismissListener.onDismiss(dialog);
        // Source 0 notifies the feed configuration and source 10 the little-video one. Any other
        // source notifies neither, and each callback is skipped when none is registered.
        if (source == 0) {
            if (FeedConfig.getInstance().getCommentCallback() != null) {
                FeedConfig.getInstance().getCommentCallback().onCommentHide(videoId);
            }
        } else if (source == 10) {
            if (LittleVideoConfig.getInstance().getCommentCallback() != null) {
                LittleVideoConfig.getInstance().getCommentCallback().onCommentHide(videoId);
            }
        }
    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    public void setOnDissmissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }
}
