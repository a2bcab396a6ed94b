/*
 * Base class for player overlays that can wrap one nested overlay (itemUI) and pass engine
 * binding, view creation, state changes, progress, reset and fullscreen events down to it.
 * createView builds the subclass root through OnCreateView and then puts the nested overlay's view
 * inside that root. The show, hide, buffer, controller-toggle and padding hooks do nothing here
 * and are left for subclasses to override. The engine is held through a WeakReference, so every
 * use must check both the reference and get() for null.
 */
package com.draralio.sdk.player.ylplayer.ui;

import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.player.ylplayer.engine.IYLPlayerEngine;
import com.draralio.sdk.reprotlib.body.player.PlayData;

import java.lang.ref.WeakReference;

/**
 * @Description 播放器UI控制 抽象类
 */

public abstract class AbsYLPlayerUI implements IYLPlayerUI {
    /**
     * Null until playerEngine() is called, and get() can return null once the engine is collected,
     * so both must be checked before use.
     */
    protected WeakReference<IYLPlayerEngine> playerEngine;
    protected View rootView;
    protected IYLPlayerUI itemUI;

    @Override
    public IYLPlayerUI playerEngine(IYLPlayerEngine playerEngine) {
        this.playerEngine = new WeakReference<>(playerEngine);
        // The nested overlay only gets the engine if it was set before this call, because itemUI()
        // does not forward an engine bound earlier, so itemUI must be called first.
        if (itemUI != null) {
            itemUI.playerEngine(playerEngine);
        }
        return this;
    }

    @Override
    public IYLPlayerUI itemUI(IYLPlayerUI ui) {
        // Replaces any earlier nested overlay, but a view that createView already added to
        // rootView stays in place.
        this.itemUI = ui;
        return this;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public View createView(ViewGroup p) {
        this.rootView = OnCreateView(p);
        if (itemUI != null) {
            View view = itemUI.getView();
            // An existing nested view is reused; otherwise the nested overlay is built with
            // rootView as its parent, which requires the subclass root to be a ViewGroup.
            if (view == null) {
                view = itemUI.createView((ViewGroup) rootView);
            }
            if (view != null) {
                ((ViewGroup) rootView).addView(view);
            }
        }
        return rootView;
    }

    protected abstract View OnCreateView(ViewGroup p);

    @Override
    public void onPlayStateChange(PlayData playData, PlayerState oldState, PlayerState newState) {
        if (itemUI != null) {
            itemUI.onPlayStateChange(playData, oldState, newState);
        }
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void showBuffer() {
    }

    @Override
    public void hideBuffer() {
    }

    @Override
    public void showOrHideControllerUI() {
    }

    @Override
    public void notifySeekBarPaddingChanged(int playerPadding) {
    }

    @Override
    public void resetUI() {
        if (itemUI != null) {
            itemUI.resetUI();
        }
    }

    @Override
    public void onProgress(PlayData data) {
        if (itemUI != null) {
            itemUI.onProgress(data);
        }
    }

    @Override
    public void onFull() {
        if (itemUI != null) {
            itemUI.onFull();
        }
    }

    @Override
    public void onExitFull() {
        if (itemUI != null) {
            itemUI.onExitFull();
        }
    }
}
