/*
 * Plays an ad's video in one player view added to a container and moved by translation to sit over
 * the list item showing the ad. getOrCreate reuses the controller stored as a tag on an existing
 * player view in the container, so a container normally holds one player. playAd records the
 * entity, item view and listener, sizes and positions the player after layout, and starts
 * preparation. The state listener forwards state changes to the inner callback, AdReporter and
 * YLInnerAdListener, filling the entity's report params with durations and positions. The player
 * is shown on render start and hidden on completion, error and stop, swapping visibility with a
 * placeholder inside the item; pause, resume and stop act only on the entity instance currently
 * playing.
 */
package com.draralio.sdk.ylad.player;

import android.app.Activity;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.player.ylplayer.OnPlayerStateChanged;
import com.draralio.sdk.player.ylplayer.OnPlayerViewCallBack;
import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.player.ylplayer.PlayerStyle;
import com.draralio.sdk.player.ylplayer.YLPlayerView;
import com.draralio.sdk.ylad.R;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.callback.AdPlayerCallback;
import com.draralio.sdk.ylad.entity.YLAdEntity;
import com.draralio.sdk.ylad.report.AdReporter;

/**
 * 广告视频播放器
 */
public class AdPlayerController {
    private final String logTag = "YL_AD_PLAYER";
    private YLPlayerView playerView;
    /**
     * The ad being played; cleared by stopAd. Report params are written into this object on each
     * state change.
     */
    private YLAdEntity adEntity;
    private boolean muted = false;
    private OnPlayerStateChanged stateListener;
    /**
     * Item view the player follows; the scroll listener re-syncs against it while it is non-null.
     */
    private View adView;
    /**
     * Player's on-screen Y without translation, measured once after the first layout and
     * subtracted in syncPosition.
     */
    private int scrollOffset;

    private AdPlayerCallback innerCallback;

    /**
     * Id of a view inside adView that is hidden while the video renders and restored on hide; 0
     * turns the swap off.
     */
    private int containerId;
    private YLInnerAdListener listener;

    public AdPlayerController(ViewGroup container) {
        // A null container is rejected because the player must be added to a view hierarchy.
        if (container == null) {
            throw new RuntimeException("player must have a container");
        }
        initPlayer(container);
    }

    public static AdPlayerController getOrCreateFromActivity(Activity activity) {
        // Uses the activity's content view, so every ad in that activity shares one player.
        View decorContentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        ViewGroup container = (ViewGroup) decorContentView;
        return getOrCreate(container);
    }

    public static AdPlayerController getOrCreate(ViewGroup container) {
        // findViewWithTag searches the container and its descendants for the tag that initPlayer
        // sets.
        YLPlayerView playerView = (YLPlayerView) container.findViewWithTag("engine_ad_player");
        if (playerView == null) {
            return new AdPlayerController(container);
        } else {
            // Returns the controller stored under the second tag in initPlayer.
            return (AdPlayerController) playerView.getTag(R.id.engine_player);
        }
    }

    private void initPlayer(final ViewGroup container) {
        playerView = new YLPlayerView(container.getContext());
        // Posted so the hide runs from the view's queue once it is attached.
        playerView.post(new Runnable() {
            @Override
            public void run() {
                playerView.setVisibility(View.GONE);
            }
        });
        playerView.setTag("engine_ad_player");
        playerView.setTag(R.id.engine_player, this);
        // Width starts as match parent and is narrowed to the item width in playAd.
        ViewGroup.LayoutParams playerLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(playerView, playerLp);
        // Any scroll in the window's view tree moves the player along with the current item.
        playerView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (adView != null) {
                    syncPosition(adView, playerView);
                }
            }
        });
        playerView.post(new Runnable() {
            @Override
            public void run() {
                int[] playerLocation = new int[2];
                playerView.getLocationOnScreen(playerLocation);
                // Example: a player at screen y 200 with translationY 0 gives 200. An item later
                // at y 650 then gets translationY 450, putting the player's top at 650.
                scrollOffset = (int) (playerLocation[1] - playerView.getTranslationY());
            }
        });
        playerView.setPlayerCallback(new OnPlayerViewCallBack() {
            @Override
            public void onInfo(YLPlayerView player, int w, int h) {
                super.onInfo(player, w, h);
                // w carries the info code here, and the rendering-start code is what makes the
                // player visible.
                if (w == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    showPlayer();
                }
                //==缓冲开播数据统计==
                if (adEntity != null && adEntity.getExtraData() != null && adEntity.getExtraData().getBuffer() != null) {
                    adEntity.getAdReportParams().videoTime = getDuration();
                    adEntity.getAdReportParams().endTimeMill = getDuration();
                    adEntity.getAdReportParams().currentMill = getCurrentPosition();
                    adEntity.getAdReportParams().timeStamp = System.currentTimeMillis();
                    AdReporter.getInstance().reportBuffer(adEntity, false);
                }
            }
        });
        playerView.setOnPlayerStateChanged(new OnPlayerStateChanged() {
            @Override
            public void onStateChanged(YLPlayerView yl, PlayerState oldState, final PlayerState state) {
                if (stateListener != null) {
                    stateListener.onStateChanged(yl, oldState, state);
                }
                //==播放状态回调==
                if (state == PlayerState.START) {
                    // Mute is reapplied on every START because playAd only records the flag.
                    if (muted) {
                        playerView.setVolume(0, 0);
                    }
                    if (innerCallback != null) {
                        innerCallback.onPlayStart();
                    }
                    // onPlayStart fires before this check, so it reaches the callback even for ads
                    // without play tracking. Reporting and the listener need the play config.
                    if (adEntity == null || adEntity.getExtraData() == null || adEntity.getExtraData().getPlay() == null) {
                        return;
                    }
                    adEntity.getAdReportParams().videoTime = getDuration();
                    adEntity.getAdReportParams().beginTimeMill = 0;
                    adEntity.getAdReportParams().endTimeMill = getDuration();
                    adEntity.getAdReportParams().currentMill = 0;
                    // Play types as written here: 1 for start, 3 for resume, 2 for pause.
                    adEntity.getAdReportParams().playType = 1;
                    adEntity.getAdReportParams().timeStamp = System.currentTimeMillis();
                    AdReporter.getInstance().reportPlayStart(adEntity, false);
                    if (listener != null) {
                        listener.onVideoStart(202, true, adEntity);
                    }
                } else if (state == PlayerState.RESUME) {
                    if (adEntity == null || adEntity.getExtraData() == null || adEntity.getExtraData().getPlay() == null) {
                        return;
                    }
                    adEntity.getAdReportParams().videoTime = getDuration();
                    // Resume reports the span from the current position to the end.
                    adEntity.getAdReportParams().beginTimeMill = getCurrentPosition();
                    adEntity.getAdReportParams().endTimeMill = getDuration();
                    adEntity.getAdReportParams().currentMill = getCurrentPosition();
                    adEntity.getAdReportParams().playType = 3;
                    adEntity.getAdReportParams().timeStamp = System.currentTimeMillis();
                    AdReporter.getInstance().reportResume(adEntity);
                    if (listener != null) {
                        listener.onVideoResume(202, true, adEntity);
                    }
                } else if (state == PlayerState.PAUSE) {
                    if (adEntity == null || adEntity.getExtraData() == null || adEntity.getExtraData().getPlay() == null) {
                        return;
                    }
                    adEntity.getAdReportParams().videoTime = getDuration();
                    // Pause reports the current position as both end and current time.
                    adEntity.getAdReportParams().endTimeMill = getCurrentPosition();
                    adEntity.getAdReportParams().currentMill = getCurrentPosition();
                    adEntity.getAdReportParams().playType = 2;
                    adEntity.getAdReportParams().timeStamp = System.currentTimeMillis();
                    AdReporter.getInstance().reportPause(adEntity);
                    if (listener != null) {
                        listener.onVideoPause(202, true, adEntity);
                    }
                } else if (state == PlayerState.COMPLETE) {
                    // The player is hidden and onPlayComplete sent before the tracking check, so
                    // the placeholder returns even for untracked ads.
                    hidePlayer();
                    if (innerCallback != null) {
                        innerCallback.onPlayComplete();
                    }
                    if (adEntity == null || adEntity.getExtraData() == null || adEntity.getExtraData().getPlay() == null) {
                        return;
                    }
                    adEntity.getAdReportParams().videoTime = getDuration();
                    adEntity.getAdReportParams().endTimeMill = getDuration();
                    // Completion reports all times as the full duration.
                    adEntity.getAdReportParams().currentMill = getDuration();
                    adEntity.getAdReportParams().timeStamp = System.currentTimeMillis();
                    AdReporter.getInstance().reportComplete(adEntity, false);
                    if (listener != null) {
                        listener.onVideoComplete(202, true, adEntity);
                    }
                    hidePlayer();
                } else if (state == PlayerState.ERROR) {
                    // Hidden before the tracking check for the same reason as COMPLETE.
                    hidePlayer();
                    if (adEntity == null || adEntity.getExtraData() == null || adEntity.getExtraData().getPlay() == null) {
                        return;
                    }
                    AdReporter.getInstance().reportError(adEntity, false);
                    if (listener != null) {
                        listener.onVideoError(202, true, adEntity);
                    }
                    hidePlayer();
                } else if (state == PlayerState.PREPARED) {
                    if (innerCallback != null) {
                        // PREPARED only informs the inner callback, passing the player's play
                        // data.
                        innerCallback.onPrepared(adEntity, yl.getPlayData());
                    }
                }
            }
        });
    }

    public long getCurrentPosition() {
        if (playerView != null) {
            return playerView.getCurrentPosition();
        }
        return 0;
    }

    public long getDuration() {
        if (playerView != null) {
            return playerView.getDuration();
        }
        return 1;
    }

    public AdPlayerController setStyle(PlayerStyle style) {
        playerView.setStyle(style);
        return this;
    }

    public AdPlayerController setLooping(boolean isLooping) {
        playerView.setLooping(isLooping);
        return this;
    }

    public AdPlayerController setContainerId(int playContainerId) {
        containerId = playContainerId;
        return this;
    }

    public AdPlayerController playAdWithCallback(YLAdEntity ad, boolean isMuted, View itemView, YLInnerAdListener playerListener,AdPlayerCallback callback){
        // The callback is kept even if playAd then ignores the ad.
        this.innerCallback  = callback;
        return playAd(ad, isMuted, itemView, playerListener);
    }

    public AdPlayerController playAd(YLAdEntity ad, boolean isMuted, View itemView, YLInnerAdListener playerListener) {
        // The ad needs at least one material, and only the first material's non-empty video URL is
        // played.
        if (ad == null || ad.getMaterials() == null || ad.getMaterials().isEmpty() || TextUtils.isEmpty(ad.getMaterials().get(0).getVideoUrl())) {
            FSLogcat.e(logTag, "ad illegal, play ignore");
            return this;
        }
        this.muted = isMuted;
        this.listener = playerListener;
        //isPlaying()得变种方法,在已经开始播放或者也没暂停的话,就不走下面逻辑了.
        if (adView == itemView && playerView.getState().value >= PlayerState.PREPARING.value && playerView.getState().value < PlayerState.COMPLETE.value) {
            return this;
        }
        adView = itemView;
        // Posted so the item's width is known after layout. A width of 0 leaves the player's width
        // unchanged.
        adView.post(new Runnable() {
            @Override
            public void run() {
                int itemWidth = itemView.getWidth();
                if (itemWidth != 0 && playerView.getWidth() != itemWidth) {
                    ViewGroup.LayoutParams params = playerView.getLayoutParams();
                    params.width = itemWidth;
                    playerView.setLayoutParams(params);
                }
                syncPosition(itemView, playerView);
            }
        });
        // Set before preparation starts so the state callbacks that follow report against this ad.
        adEntity = ad;
        playerView.setDataSource(ad.getMaterials().get(0).getVideoUrl());
        playerView.prepareAndPlay();
        return this;
    }

    public void pauseAd(YLAdEntity ad) {
        // Compared by reference, so an equal but different entity object is ignored.
        if (ad != adEntity) {
            return;
        }
        if (playerView != null)
            playerView.pause();
    }

    public void resumeAd(YLAdEntity ad) {
        if (ad != adEntity) {
            return;
        }
        // COMPLETE and later states are not restarted by resume.
        if (playerView.getState().value >= PlayerState.COMPLETE.value) return;
        if (playerView != null)
            playerView.start();
    }

    public PlayerState getState() {
        if (playerView != null)
            return playerView.getState();
        return PlayerState.RESET;
    }

    public void stopAd(YLAdEntity ad) {
        if (ad != adEntity) {
            return;
        }
        // Hidden before adView is cleared so the item's placeholder is made visible again.
        hidePlayer();
        if (playerView != null) {
            playerView.stop();
            playerView.reset();
            // Clearing the item lets a later playAd on the same item start again instead of being
            // skipped.
            adView = null;
            adEntity = null;
            listener = null;
        }
    }

    private void showPlayer() {
        playerView.post(new Runnable() {
            @Override
            public void run() {
                playerView.setVisibility(View.VISIBLE);

            }
        });
        // The placeholder hides at once while the player becomes visible on the next frame.
        if (adView != null && containerId != 0) {
            View container = adView.findViewById(containerId);
            if (container != null) {
                container.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void hidePlayer() {
        if (adView != null && containerId != 0) {
            View container = adView.findViewById(containerId);
            if (container != null) {
                container.setVisibility(View.VISIBLE);
            }
        }
        playerView.post(new Runnable() {
            @Override
            public void run() {
                playerView.setVisibility(View.GONE);
            }
        });
    }

    // 让播放器跟随广告条目在屏幕上的位置
    private void syncPosition(View anchor, View target) {
        // Called from the scroll listener and from playAd's post; a null anchor leaves the player
        // where it is.
        if (anchor == null) return;
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        int[] targetLocation = new int[2];
        target.getLocationOnScreen(targetLocation);
        //同步Y方向
        target.setTranslationY(anchorLocation[1] - scrollOffset);
        //同步X方向
        int originX = (int) (targetLocation[0] - target.getTranslationX());
        // Example: a target at screen x 30 with translationX 10 has origin 20. An anchor at x 48
        // then gives translationX 28, placing the target at 48.
        target.setTranslationX(anchorLocation[0] - originX);
    }
}
