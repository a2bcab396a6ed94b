/*
 * Owns a single YLPlayerView and moves it between containers: play stops the current video,
 * reparents the view into the item's container, sets the new url and prepares it. The view's state
 * changes and progress ticks are forwarded to the current controller UI, which is a child of the
 * player view and so travels with it. toFull stores the normal parent and layout params, and
 * exitFull restores them; a non-null normalParent is what marks full screen.
 */
package com.draralio.sdk.player.ylplayer.engine;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.player.ylplayer.OnPlayerStateChanged;
import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.player.ylplayer.YLPlayerView;
import com.draralio.sdk.player.ylplayer.ui.IYLPlayerUI;

/**
 * One YLPlayerView moved into whichever item container plays next, with a controller UI laid over
 * it that gets the player's states and progress. Full screen moves the player into the activity's
 * content view and back.
 */
public class YLMultiPlayerEngine implements IYLPlayerEngine {
    private final YLPlayerView playerView;
    private IYLPlayerUI playerUI;
    /**
     * Set only by pauseForce and cleared only by resumeForce; while set, resume() does nothing, so
     * ordinary resume calls cannot override it.
     */
    private boolean forcePaused;
    private ViewGroup normalParent;
    private ViewGroup.LayoutParams normalParams;

    public YLMultiPlayerEngine(Context context) {
        playerView = new YLPlayerView(context);
        playerView.setOnPlayerStateChanged(new OnPlayerStateChanged() {
            @Override
            public void onStateChanged(YLPlayerView view, PlayerState oldState, PlayerState newState) {
                if (playerUI != null) {
                    playerUI.onPlayStateChange(view.getPlayData(), oldState, newState);
                }
            }
        });
        playerView.setProgressListener(new Runnable() {
            @Override
            public void run() {
                if (playerUI != null) {
                    playerUI.onProgress(playerView.getPlayData());
                }
            }
        });
    }

    @Override
    public YLMultiPlayerEngine play(MediaInfo mediaInfo, View view, int divider) {
        // Leaving full screen first puts the view back in its list container before it moves to
        // the new one.
        exitFull();
        // stop() has no effect unless the player is in the prepared range, so calling it before
        // any play does nothing.
        playerView.stop();
        moveTo((ViewGroup) view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // setDataSource resets the player and gives the play a new task id; the title is written
        // after it into the same PlayData.
        playerView.setDataSource(mediaInfo.getUrl());
        playerView.getPlayData().title = mediaInfo.getTitle();
        if (playerUI != null) {
            playerUI.resetUI();
            // divider reaches the controller as its seek bar padding.
            playerUI.notifySeekBarPaddingChanged(divider);
            playerUI.show();
        }
        playerView.prepareAndPlay();
        return this;
    }

    @Override
    public YLMultiPlayerEngine withController(IYLPlayerUI ui) {
        // The previous controller's view is detached so only one overlay sits on the player.
        if (playerUI != null && playerUI.getView() != null) {
            playerView.removeView(playerUI.getView());
        }
        playerUI = ui;
        ui.playerEngine(this);
        // Reuses a view the UI already has, otherwise lets it create one with the player view as
        // parent.
        View controller = ui.getView() != null ? ui.getView() : ui.createView(playerView);
        if (controller != null) {
            if (ui.getRootID() != 0) {
                controller.setId(ui.getRootID());
            }
            // A view may have only one parent, so it is taken out of any earlier one before being
            // added.
            if (controller.getParent() instanceof ViewGroup) {
                ((ViewGroup) controller.getParent()).removeView(controller);
            }
            playerView.addView(controller, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    @Override
    public void pause() {
        playerView.pause();
    }

    /** Resumes unless a forced pause holds the player. */
    @Override
    public void resume() {
        if (!forcePaused) {
            playerView.start();
        }
    }

    @Override
    public void retry() {
        playerView.prepareAndPlay();
    }

    @Override
    public void stop() {
        playerView.stop();
    }

    @Override
    public void pauseForce() {
        forcePaused = true;
        playerView.pause();
    }

    @Override
    public void resumeForce() {
        forcePaused = false;
        playerView.start();
    }

    @Override
    public boolean toFull() {
        // Refuses when already full, when the view has no parent, or when its context is not an
        // Activity, since the content view is found through the Activity.
        if (normalParent != null || !(playerView.getParent() instanceof ViewGroup)
                || !(playerView.getContext() instanceof Activity)) {
            return false;
        }
        ViewGroup parent = (ViewGroup) playerView.getParent();
        ViewGroup content = ((Activity) playerView.getContext()).findViewById(android.R.id.content);
        normalParams = playerView.getLayoutParams();
        moveTo(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Set only after the move, marking full screen.
        normalParent = parent;
        if (playerUI != null) {
            playerUI.onFull();
        }
        return true;
    }

    @Override
    public boolean exitFull() {
        if (normalParent == null) {
            return false;
        }
        moveTo(normalParent, normalParams);
        normalParent = null;
        if (playerUI != null) {
            playerUI.onExitFull();
        }
        return true;
    }

    @Override
    public void release() {
        // The normal parent is restored first so the view is then removed from the list container,
        // not the activity content.
        exitFull();
        playerView.release();
        if (playerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
    }

    @Override
    public YLPlayerView getCurrentPlayerView() {
        return playerView;
    }

    private void moveTo(ViewGroup container, ViewGroup.LayoutParams params) {
        // addView needs a view with no parent, so any current parent gives it up first.
        if (playerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        container.addView(playerView, params);
    }
}
