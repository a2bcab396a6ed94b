/*
 * Shows a menu with login, refresh, feedback and exit items that slides horizontally in and out
 * and reports item clicks to a MoreMenuListener. Slide distances come from the content's measured
 * width, which stays 0 until measureContent or a layout pass has run; at 0 no slide is visible. A
 * dismiss while readyToDismiss is false only starts the slide-out, and the animation's end
 * callback closes the window.
 */
package com.cmcm.cmgame.ui.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.report.ClickReporter;
import com.cmcm.cmgame.utils.AccountCallbackHolder;
import com.cmcm.cmgame.utils.PreferencesUtils;

public class MoreMenuPopup extends PopupWindow implements View.OnClickListener {
    private MoreMenuListener listener;

    // 2: slides towards the left edge, 1: towards the right edge, anything else: no slide
    private int slideDirection;
    private int contentWidth;
    private int contentHeight;
    /**
     * While false, dismiss() animates instead of closing; it is set only when the slide-out ends.
     */
    boolean readyToDismiss;

    public MoreMenuPopup(@NonNull Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.cmgame_sdk_popup_window_more_list, null);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setupLoginItem(contentView);
        contentView.findViewById(R.id.cmgame_sdk_item_login).setOnClickListener(this);
        contentView.findViewById(R.id.cmgame_sdk_item_refresh).setOnClickListener(this);
        contentView.findViewById(R.id.cmgame_sdk_item_feedback).setOnClickListener(this);
        contentView.findViewById(R.id.cmgame_sdk_item_exit).setOnClickListener(this);

        // Touches outside the popup reach it so it can close, and that close goes through the
        // overridden dismiss, so it also slides out.
        setOutsideTouchable(true);
        // Style 0 turns off the window's own enter and exit animations, leaving the translation
        // animators as the only motion.
        setAnimationStyle(0);
    }

    private void slideOut() {
        View content = getContentView();
        // With a measured width of 300, direction 2 moves from 0 to -300 and direction 1 from 0 to
        // 300; any other value stays at 0 but still waits 200 ms before closing.
        final ObjectAnimator out = ObjectAnimator.ofFloat(content, "translationX", 0f,
                        slideDirection == 2 ? -content.getMeasuredWidth() : slideDirection == 1 ?
                                content.getMeasuredWidth() : 0)
                .setDuration(200);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                // The flag must be set before calling dismiss again, or that call would start
                // another slide-out instead of closing.
                setFocusable(false);
                readyToDismiss = true;
                dismiss();
            }
        });
        out.setInterpolator(new AccelerateInterpolator());
        out.start();
    }

    @Override
    public void dismiss() {
        if (readyToDismiss) {
            super.dismiss();
        } else {
            slideOut();
        }
    }

    public int getContentWidth() {
        return contentWidth;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    @Override
    public void onClick(View v) {
        // The login container and its text view both lead to the login branch; ids not listed fall
        // straight through to the animated dismiss that every click ends with.
        final int id = v.getId();
        if (R.id.cmgame_sdk_item_refresh == id) {
            if (listener != null) {
                listener.onRefresh();
            }
        } else if (R.id.cmgame_sdk_item_feedback == id) {
            if (listener != null) {
                listener.onFeedback();
            }
        } else if (R.id.cmgame_sdk_item_login == id || R.id.cmgame_sdk_item_login_tv == id) {
            // The click is reported before the listener runs, and it is reported even when no
            // listener is set.
            new ClickReporter().report
                    ("右上角反馈入口", 2, "", "");
            if (listener != null) {
                listener.onLogin();
            }
        } else if (R.id.cmgame_sdk_item_exit == id) {
            if (listener != null) {
                listener.onExit();
            }
        }
        dismiss();
    }

    private void setupLoginItem(View contentView) {
        TextView loginTv = contentView.findViewById(R.id.cmgame_sdk_item_login_tv);
        // When login is disabled, the text view is hidden and gets no click listener, but the
        // login container still receives clicks from the constructor.
        boolean gameContext = AccountCallbackHolder.isLoginEnabled();
        if (!gameContext) {
            loginTv.setVisibility(View.GONE);
            return;
        }
        loginTv.setVisibility(View.VISIBLE);
        // Shows the logged-in label when a masked mobile number is stored in preferences, and the
        // login label when that value is empty or absent.
        int loginTextRes = TextUtils.isEmpty(PreferencesUtils.getString("key_masked_mobile", "")) ? R.string
                .cmgame_sdk_item_login : R.string.cmgame_sdk_item_logged;
        loginTv.setText(loginTextRes);
        loginTv.setOnClickListener(this);
    }

    /**
     * Stores the direction so slideOut later leaves toward the side the menu came from; with
     * direction 1 and a width of 300 the content enters from 300 to 0.
     */
    public void slideIn(int direction) {
        slideDirection = direction;
        View content = getContentView();
        int fromX;
        if (direction == 2) {
            fromX = -content.getMeasuredWidth();
        } else if (direction == 1) {
            fromX = content.getMeasuredWidth();
        } else {
            fromX = 0;
        }
        ObjectAnimator in = ObjectAnimator.ofFloat(content, "translationX", fromX, 0).setDuration(200);
        in.setInterpolator(new AccelerateInterpolator());
        in.start();
    }

    public void measureContent() {
        // UNSPECIFIED puts no size limits on the content, so the cached sizes are its natural
        // size.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        contentWidth = getContentView().getMeasuredWidth();
        contentHeight = getContentView().getMeasuredHeight();
    }

    public void setListener(MoreMenuListener listener) {
        this.listener = listener;
    }

    public interface MoreMenuListener {
        void onFeedback();

        void onRefresh();

        void onExit();

        void onLogin();
    }
}
