/*
 * Plays one url at a time through a MediaPlayer drawn into a TextureView or SurfaceView, chosen
 * once in the constructor from the do__2 settings. A preview ImageView sits above the video until
 * the first frame renders. setVideoUrl releases any earlier player, builds a new one, hands it a
 * surface that already exists, and prepares asynchronously; a start before preparation only
 * records playWhenReady, which onPrepared honours. The static PLAYING list, shared by all
 * instances, lets a start without multi-play pause every other playing player; pause, release and
 * detaching from the window take a player off it.
 */
package com.syterex.omgvideoplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syterex.omgvideoplayer.cache.file.ExtensionKeyGenerator;
import com.syterex.omgvideoplayer.cache.file.MaxSizeLimiter;
import com.syterex.omgvideoplayer.cache.file.SizeLimiter;
import com.syterex.omgvideoplayer.overlay.DefaultOverlay;
import com.syterex.omgvideoplayer.overlay.OverlayView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Video player view on Android's MediaPlayer: a render view, an optional controller layout and a
 * preview image shown until the first frame. Cached copies (named by ExtensionKeyGenerator in
 * cacheDir/omg-video-cache, kept under 512 MB) are played instead of the url when present.
 */
public class BaseVideoPlayer extends FrameLayout {
    /**
     * Shared by every instance: start adds this player and pause or release removes it, so the
     * list holds players whose last call was start.
     */
    private static final List<BaseVideoPlayer> PLAYING = new ArrayList<>();
    /**
     * One limiter for every player; 512 * 1024 * 1024 is 536,870,912 bytes.
     */
    private static final SizeLimiter CACHE_LIMITER = new MaxSizeLimiter(512L * 1024 * 1024);

    /**
     * Added after render, so it covers the video until onInfo reports rendering start, and it is
     * shown again on an error.
     */
    private final ImageView preview;
    private final View render;
    /** The controller layout over the video, when the settings name one. */
    private OverlayView controller;
    /**
     * Replaced on each setVideoUrl and null after release; each method that uses it checks for
     * null first.
     */
    private MediaPlayer mediaPlayer;
    private String url;
    /**
     * mute and replay are kept so a player created later gets them; prepared gates start, pause
     * and isPlaying; playWhenReady carries a start asked for before preparation.
     */
    private boolean mute, multiPlay, replay, useCache, prepared, playWhenReady;

    public BaseVideoPlayer(Context context, do__2 config) {
        super(context);
        // The render type is read only here; the config object is not kept, so changing it later
        // does not affect this view.
        if (config.renderType == if_.SurfaceView) {
            SurfaceView surface = new SurfaceView(context);
            surface.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    // The surface can appear before or after setVideoUrl; this callback covers the
                    // after case, and setVideoUrl covers the before case.
                    if (mediaPlayer != null) {
                        mediaPlayer.setDisplay(holder);
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                }
            });
            render = surface;
        } else {
            TextureView texture = new TextureView(context);
            texture.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(android.graphics.SurfaceTexture st, int w, int h) {
                    if (mediaPlayer != null) {
                        mediaPlayer.setSurface(new android.view.Surface(st));
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(android.graphics.SurfaceTexture st, int w, int h) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(android.graphics.SurfaceTexture st) {
                    // Returning true lets the TextureView release the SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(android.graphics.SurfaceTexture st) {
                }
            });
            render = texture;
        }
        // Added first, so it is drawn below the preview and any controller.
        addView(render, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A layout id of 0 means no controller; any other id makes a DefaultOverlay that is
        // attached and shown at once.
        if (config.layoutRes != 0) {
            controller = new DefaultOverlay();
            controller.setLayoutRes(config.layoutRes);
            controller.setPlayer(this);
            controller.attachTo(this);
            controller.show();
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (mediaPlayer != null) {
            // setVolume takes left and right gains from 0 to 1; mute sets both to 0 and unmute
            // both to 1.
            float v = mute ? 0f : 1f;
            mediaPlayer.setVolume(v, v);
        }
    }

    /** With multi-play off, starting this player pauses the others. */
    public void enableMultiPlay(boolean enable) {
        this.multiPlay = enable;
    }

    public void setReplay(boolean replay) {
        this.replay = replay;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(replay);
        }
    }

    public void useVideoCache(boolean use) {
        // Read only in setVideoUrl, so it must be set before the url to take effect.
        this.useCache = use;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        setKeepScreenOn(screenOn);
    }

    public void setRootView(ViewGroup root) {
        // The view is taken out of its current parent first, since addView throws for a child that
        // already has a parent.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPreviewImage(Drawable drawable) {
        preview.setImageDrawable(drawable);
    }

    /** The cache file a url is kept in. */
    public File getCacheFile(String url) {
        // The subdirectory is not created here, so exists() stays false until something writes a
        // file into it.
        return new File(new File(getContext().getCacheDir(), "omg-video-cache"),
                new ExtensionKeyGenerator().generate(url));
    }

    public void setVideoUrl(String url) {
        // Releasing first drops the old player from PLAYING and clears prepared and playWhenReady,
        // so a start pending for the old url does not carry over.
        release();
        this.url = url;
        mediaPlayer = new MediaPlayer();
        // The stored replay is applied because setReplay only reached whatever player existed when
        // it was called.
        mediaPlayer.setLooping(replay);
        // A surface that exists already gets no callback again, so the new player is handed it here.
        if (render instanceof TextureView && ((TextureView) render).isAvailable()) {
            mediaPlayer.setSurface(new android.view.Surface(((TextureView) render).getSurfaceTexture()));
        } else if (render instanceof SurfaceView && ((SurfaceView) render).getHolder().getSurface().isValid()) {
            mediaPlayer.setDisplay(((SurfaceView) render).getHolder());
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // prepared is set before start is called, since start only records playWhenReady
                // and returns while prepared is false.
                prepared = true;
                // Re-applies the stored mute to this player, covering a setMute made while no
                // player existed.
                setMute(mute);
                if (playWhenReady) {
                    start();
                }
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    // Only the first-frame event hides the preview; returning false leaves every
                    // info event unhandled.
                    preview.setVisibility(GONE);
                }
                return false;
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Clearing both flags makes a later start wait again; the player itself stays
                // until the next setVideoUrl or release.
                prepared = false;
                playWhenReady = false;
                preview.setVisibility(VISIBLE);
                // Returning true marks the error as handled, so MediaPlayer does not also call a
                // completion listener.
                return true;
            }
        });
        try {
            File cached = getCacheFile(url);
            // The cache is used only when it is enabled and the file exists; in that case the
            // limiter is told of the use through touch.
            if (useCache && cached.exists()) {
                CACHE_LIMITER.touch(cached);
                mediaPlayer.setDataSource(cached.getAbsolutePath());
            } else {
                mediaPlayer.setDataSource(url);
            }
            // prepareAsync returns at once; onPrepared or onError follows later.
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // setDataSource can throw IOException or runtime exceptions; releasing leaves
            // mediaPlayer null, so start and pause then do nothing.
            release();
        }
    }

    public void start() {
        if (mediaPlayer == null) {
            return;
        }
        // Before preparation the request is only recorded; onPrepared calls start again once the
        // player is ready.
        if (!prepared) {
            playWhenReady = true;
            return;
        }
        if (!multiPlay) {
            // Loops over a copy because other.pause() removes that player from PLAYING, which
            // would throw ConcurrentModificationException on the live list.
            for (BaseVideoPlayer other : new ArrayList<>(PLAYING)) {
                if (other != this) {
                    other.pause();
                }
            }
        }
        mediaPlayer.start();
        // Keeps a second entry out when start is called on a player that is already listed.
        if (!PLAYING.contains(this)) {
            PLAYING.add(this);
        }
    }

    public void pause() {
        playWhenReady = false;
        PLAYING.remove(this);
        // isPlaying is asked only once the player is prepared, and pause is called only when it is
        // actually playing.
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public String getVideoUrl() {
        return url;
    }

    public void release() {
        // Removed first, so the static list does not keep this view after its player is gone.
        PLAYING.remove(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        playWhenReady = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A detached player stops playing but is not released, so it can be started again after
        // reattaching.
        pause();
    }

    /** Player settings. */
    public static class do__2 {
        /**
         * 0 means no controller layout.
         */
        int layoutRes;
        if_ renderType = if_.TextureView;
        byte_ screenMode = byte_.NORMAL;
        int_ engine = int_.MEDIA_PLAYER;

        /** Controller layout inflated over the video. */
        public do__2 do__4(int layoutRes) {
            this.layoutRes = layoutRes;
            // Each setter returns this so settings chain, for example new
            // do__2().do__4(layoutId).do__7(if_.SurfaceView).
            return this;
        }

        public do__2 do__5(int_ engine) {
            this.engine = engine;
            return this;
        }

        public do__2 do__7(if_ renderType) {
            this.renderType = renderType;
            return this;
        }

        public do__2 do__8(byte_ screenMode) {
            this.screenMode = screenMode;
            return this;
        }
    }

    /** Render view type. */
    public enum if_ { TextureView, SurfaceView }

    /** Screen mode. */
    public enum byte_ { NORMAL, FULL_SCREEN }

    /** Decoder. */
    public enum int_ { MEDIA_PLAYER }
}
