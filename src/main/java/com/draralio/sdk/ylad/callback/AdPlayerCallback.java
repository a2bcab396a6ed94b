package com.draralio.sdk.ylad.callback;

import com.draralio.sdk.reprotlib.body.player.PlayData;
import com.draralio.sdk.ylad.entity.YLAdEntity;

/** Told when an ad video is prepared, starts and completes. */
public interface AdPlayerCallback {
    void onPlayStart();

    void onPlayComplete();

    /**
     * Gives the ad and its play data once the video is prepared.
     */
    void onPrepared(YLAdEntity ad, PlayData playData);
}
