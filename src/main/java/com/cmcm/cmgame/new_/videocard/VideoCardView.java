/*
 * The calls the presenter makes to fill a video card: the item list, the aspect ratio and the
 * title.
 */
package com.cmcm.cmgame.new_.videocard;

import com.cmcm.cmgame.cube.CardBaseView;

import java.util.List;

public interface VideoCardView extends CardBaseView {
    void setItems(List<VideoCardInfo.VideoItem> items);

    void setScale(int width, int height);

    void setTitle(String title);
}
