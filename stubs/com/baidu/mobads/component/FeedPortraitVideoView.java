/*
 * Stand-in for the closed Baidu Mobile Ads SDK (not served here): a portrait video ad's view: shows the title; play/pause/resume report to the listener (no video is decoded).
 */
package com.baidu.mobads.component;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mobad.feeds.XAdNativeResponse;

/**
 * The progress settings are only stored and never drawn. stop reports nothing to the listener,
 * play reports playRenderingStart even while already playing, and playCompletion and playError are
 * never called.
 */
public class FeedPortraitVideoView extends FrameLayout {
    private final TextView title;
    private IFeedPortraitListener listener;
    private boolean playing;
    private boolean showProgress;
    private int progressHeightDp;

    public FeedPortraitVideoView(Context context) {
        super(context);
        title = new TextView(context);
        addView(title);
    }

    public void setAdData(XAdNativeResponse response) {
        title.setText(response.getTitle());
    }

    public void setShowProgress(boolean show) {
        showProgress = show;
    }

    public void setProgressHeightInDp(int dp) {
        progressHeightDp = dp;
    }

    public void setFeedPortraitListener(IFeedPortraitListener l) {
        listener = l;
    }

    public void play() {
        playing = true;
        if (listener != null) listener.playRenderingStart();
    }

    public void pause() {
        if (!playing) return;
        playing = false;
        if (listener != null) listener.playPause();
    }

    public void resume() {
        if (playing) return;
        playing = true;
        if (listener != null) listener.playResume();
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }
}
