/*
 * Takes a comment typed by the user and posts it with the video id from the fragment's arguments
 * and the current user's hash. On success the dialog dismisses itself. Any close, whether after
 * sending or by the user, reaches the host's listener through onDismiss. A failed request shows
 * the server's detail as a toast and leaves the dialog open with the text intact, so the user can
 * send again. Build it with newInstance so the arguments carry the "video_id" key that send()
 * reads back.
 */
package com.draralio.sdk.ui.comment.add;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.common.util.ToastUtil;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.ui.R;

import java.util.HashMap;
import java.util.Map;

/** A sheet to write a comment on a video; sent for the logged-in user, then it closes. */
public class AddCommentFragment extends DialogFragment {
    /**
     * A plain field, not part of the arguments, so it is lost if the system recreates the fragment
     * and must then be set again.
     */
    private DialogInterface.OnDismissListener dismissListener;
    private EditText input;

    public static AddCommentFragment newInstance(String videoId) {
        AddCommentFragment fragment = new AddCommentFragment();
        Bundle args = new Bundle();
        args.putString("video_id", videoId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yl_fragment_add_comment, container, false);
        input = view.findViewById(R.id.et_comment);
        view.findViewById(R.id.btn_send).setOnClickListener(v -> send());
        return view;
    }

    private void send() {
        // Trimmed first, so input of only spaces counts as empty and shows the hint toast instead
        // of sending a request.
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show(getContext(), R.string.yl_comment_input);
            return;
        }
        Map<String, String> map = new HashMap<>();
        // With no arguments the request goes out with an empty video id rather than failing here.
        map.put("video_id", getArguments() == null ? "" : getArguments().getString("video_id"));
        map.put("content", text);
        map.put("user_hash", YLUser.getInstance().getUserHash());
        YLCommonRequest.request.requestPost(Urls.getCommonUrl(Path.COMMENT_ADD), map, new YLCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                // The reply can come back after the fragment was removed, so it dismisses only
                // while added; the state-loss variant also allows dismissing after the state was
                // saved.
                if (isAdded()) dismissAllowingStateLoss();
            }

            @Override
            public void onError(int code, String msg, String detail) {
                ToastUtil.show(getContext(), detail);
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Called after super, so the dialog is already closed when the host hears of it.
        if (dismissListener != null) dismissListener.onDismiss(dialog);
    }
}
