/*
 * Wraps one MediaPlayer whose lifetime this view controls: setDataSource resets the player and
 * picks a url, prepareAndPlay prepares it asynchronously, and the prepared listener then starts
 * playback by itself. Every state move goes through changeState, which also starts or stops the
 * 500 ms ticker that copies position and duration into the shared PlayData. The TextureView's
 * surface may arrive before or after the player exists, so each side attaches it when it is the
 * later one. onMeasure and applyScale keep the drawn video at the video's own aspect ratio.
 */
package com.draralio.sdk.player.ylplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.draralio.sdk.reprotlib.body.player.PlayData;

import java.io.IOException;
import java.util.UUID;

/**
 * Video view on Android's MediaPlayer drawing into a TextureView. It keeps a PlayerState, tells
 * state changes to an OnPlayerStateChanged, info codes to an OnPlayerViewCallBack, and refreshes
 * its PlayData (position, duration) every 500 ms while playing.
 */
public class YLPlayerView extends FrameLayout implements TextureView.SurfaceTextureListener {
    /**
     * The only child added here; applyScale changes its scale, never its layout size.
     */
    private final TextureView textureView;
    private final PlayData playData = new PlayData();
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private PlayerState state = PlayerState.RESET;
    private PlayerStyle style = PlayerStyle.FIT;
    private OnPlayerViewCallBack playerCallback;
    private OnPlayerStateChanged stateChanged;
    private Runnable progressListener;
    private String dataSource;
    /**
     * seeking is set by onSeekStart and cleared by seekTo; while it is true the ticker keeps
     * rescheduling but leaves pos alone, so a dragged seek bar is not pulled back.
     */
    private boolean looping, seeking;
    /**
     * Zero until the player reports a size; onMeasure and applyScale treat zero as unknown.
     */
    private int videoWidth, videoHeight;
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // A tick already posted when the state left START or RESUME stops here without
            // rescheduling, so the loop ends with the playing states.
            if (state != PlayerState.START && state != PlayerState.RESUME) {
                return;
            }
            if (!seeking) {
                playData.pos = getCurrentPosition();
                playData.duration = getDuration();
                if (progressListener != null) {
                    progressListener.run();
                }
            }
            // Reschedules even while seeking, so refreshes go on as soon as seekTo clears the
            // flag.
            postDelayed(this, 500);
        }
    };

    public YLPlayerView(Context context) {
        super(context);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public PlayerState getState() {
        return state;
    }

    public PlayData getPlayData() {
        return playData;
    }

    public void setPlayerCallback(OnPlayerViewCallBack callback) {
        this.playerCallback = callback;
    }

    public void setOnPlayerStateChanged(OnPlayerStateChanged listener) {
        this.stateChanged = listener;
    }

    /** Run on the main thread after each progress refresh of getPlayData(). */
    public void setProgressListener(Runnable listener) {
        this.progressListener = listener;
    }

    public void setStyle(PlayerStyle style) {
        this.style = style;
        applyScale();
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public void setVolume(float left, float right) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(left, right);
        }
    }

    public void setDataSource(String url) {
        // Resets first, so a new url is never set on a player left in another state; a fresh
        // taskID marks each play in PlayData.
        reset();
        this.dataSource = url;
        playData.taskID = UUID.randomUUID().toString();
        playData.pos = 0;
        playData.duration = 0;
    }

    public void prepareAndPlay() {
        if (dataSource == null) {
            return;
        }
        // The player is created on the first play and then reused; reset() returns a reused one to
        // the idle state that MediaPlayer needs before setDataSource.
        if (mediaPlayer == null) {
            createPlayer();
        } else {
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setDataSource(dataSource);
        } catch (IOException | RuntimeException e) {
            changeState(PlayerState.ERROR);
            return;
        }
        // prepareTime here and preparedTime in onPrepared bracket the preparing time in uptime
        // milliseconds.
        playData.prepareTime = SystemClock.uptimeMillis();
        changeState(PlayerState.PREPARING);
        mediaPlayer.prepareAsync();
    }

    public void start() {
        if (mediaPlayer == null) {
            return;
        }
        // From PAUSE the state becomes RESUME, from PREPARED or COMPLETE it becomes START, and
        // both keep the ticker running; states such as PREPARING or START fall through with no
        // effect.
        if (state == PlayerState.PAUSE) {
            mediaPlayer.start();
            changeState(PlayerState.RESUME);
        } else if (state == PlayerState.PREPARED || state == PlayerState.COMPLETE) {
            if (state == PlayerState.COMPLETE) {
                // After completion the position sits at the end, so playback restarts from 0.
                mediaPlayer.seekTo(0);
            }
            mediaPlayer.start();
            changeState(PlayerState.START);
        } else if (state == PlayerState.STOP || state == PlayerState.ERROR) {
            // A stopped MediaPlayer must be prepared again before it can start, hence the full
            // prepare path.
            prepareAndPlay();
        }
    }

    public void pause() {
        if (state == PlayerState.START || state == PlayerState.RESUME) {
            mediaPlayer.pause();
            changeState(PlayerState.PAUSE);
        }
    }

    public void stop() {
        // Only values PREPARED (2) through COMPLETE (6) can stop: PAUSE (5) passes, PREPARING (1)
        // does not.
        if (mediaPlayer != null && state.value >= PlayerState.PREPARED.value && state.value <= PlayerState.COMPLETE.value) {
            mediaPlayer.stop();
            changeState(PlayerState.STOP);
        }
    }

    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        // Skipped when already RESET so listeners never hear RESET to RESET.
        if (state != PlayerState.RESET) {
            changeState(PlayerState.RESET);
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // With the field null, a later prepareAndPlay builds a new player.
            mediaPlayer = null;
        }
        changeState(PlayerState.RELEASE);
    }

    /** The user started dragging a seek bar: progress refreshes wait for seekTo. */
    public void onSeekStart() {
        seeking = true;
    }

    public void seekTo(int millis) {
        seeking = false;
        if (isPrepared()) {
            mediaPlayer.seekTo(millis);
            // pos is set at once so the UI shows the target before the next tick reads the player.
            playData.pos = millis;
        }
    }

    public long getCurrentPosition() {
        // Outside the prepared range the player is not asked and 0 is returned, the same for
        // getDuration.
        return isPrepared() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return isPrepared() ? mediaPlayer.getDuration() : 0;
    }

    private boolean isPrepared() {
        // The range follows the enum's value order, 2 to 6 inclusive: PREPARED, START, RESUME,
        // PAUSE and COMPLETE.
        return mediaPlayer != null && state.value >= PlayerState.PREPARED.value && state.value <= PlayerState.COMPLETE.value;
    }

    private void createPlayer() {
        mediaPlayer = new MediaPlayer();
        // A looping flag set before the player existed is applied here.
        mediaPlayer.setLooping(looping);
        // If the texture is already available the surface attaches now; otherwise
        // onSurfaceTextureAvailable attaches it later.
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                playData.preparedTime = SystemClock.uptimeMillis();
                playData.duration = mp.getDuration();
                changeState(PlayerState.PREPARED);
                // changeState ran the listeners, which may have paused, stopped or reset the
                // player; playback starts by itself only if the state is still PREPARED.
                if (state == PlayerState.PREPARED) {
                    start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A completion after an error does not overwrite ERROR; pos is set to the duration
                // so progress shows the end.
                if (state != PlayerState.ERROR) {
                    playData.pos = playData.duration;
                    changeState(PlayerState.COMPLETE);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                changeState(PlayerState.ERROR);
                // Returning true tells MediaPlayer the error was handled, so it does not also call
                // the completion listener.
                return true;
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (playerCallback != null) {
                    playerCallback.onInfo(YLPlayerView.this, what, extra);
                }
                return false;
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                videoWidth = width;
                videoHeight = height;
                // A new size re-measures the view's height and, through onLayout, the texture
                // scale.
                requestLayout();
            }
        });
    }

    private void changeState(PlayerState newState) {
        PlayerState old = state;
        state = newState;
        // Each change removes a pending tick first, so at most one tick loop runs, and it is
        // posted again only for START or RESUME.
        removeCallbacks(ticker);
        if (newState == PlayerState.START || newState == PlayerState.RESUME) {
            post(ticker);
        }
        // state is already updated, so getState() inside the listener returns newState.
        if (stateChanged != null) {
            stateChanged.onStateChanged(this, old, newState);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only when the parent does not fix the height, it follows the video's aspect from the
        // width: 1080 wide with a 1280x720 video gives 1080*720/1280 = 607; before a size is known
        // 16:9 is used, which also gives 607.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = videoWidth > 0 ? width * videoHeight / videoWidth : width * 9 / 16;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Layout gives the view's final size, which applyScale needs.
        applyScale();
    }

    /** Scales the texture so the video keeps its aspect: inside the view (FIT) or covering it (FILL). */
    private void applyScale() {
        float sx = 1f, sy = 1f;
        if (videoWidth > 0 && videoHeight > 0 && getWidth() > 0 && getHeight() > 0) {
            // ratio is the video aspect over the view aspect: a 16:9 video (1.78) in a square view
            // gives 1.78, so the video is wider than the view.
            float ratio = (videoWidth / (float) videoHeight) / (getWidth() / (float) getHeight());
            boolean wider = ratio > 1f;
            if (style == PlayerStyle.FIT) {
                // FIT with ratio 1.78 gives sx 1 and sy 0.56, bars above and below; a narrower
                // video (ratio below 1) keeps full height and shrinks width to ratio.
                sy = wider ? 1f / ratio : 1f;
                sx = wider ? 1f : ratio;
            } else {
                // FILL with ratio 1.78 gives sx 1.78 and sy 1, so the texture overflows sideways
                // and is cropped by the view.
                sx = wider ? ratio : 1f;
                sy = wider ? 1f : 1f / ratio;
            }
        }
        textureView.setScaleX(sx);
        textureView.setScaleY(sy);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // The Surface is kept for a player created later as well as given to the current one.
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            // The player is detached before the texture goes; returning true lets the TextureView
            // release the SurfaceTexture.
            mediaPlayer.setSurface(null);
        }
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
