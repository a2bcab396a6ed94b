/*
 * Looks up the card description for the parent's game id and this layout entry's id in
 * CardDataManager, then pushes the ratio, items and title to the view. Nothing is pushed when no
 * description is found.
 */
package com.cmcm.cmgame.new_.videocard;

import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.ui.presenter.CubePresenter;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.card.CardDataManager;

class VideoCardPresenter extends CubePresenter<VideoCardView> {

    VideoCardPresenter(VideoCardView view) {
        super(view);
    }

    @Override
    public void bind(CubeLayoutInfo cubeLayoutInfo, int i) {
        String gameId = getParent().getGameId();
        CardDataManager cardDataManager = CardDataManager.getInstance();
        // The cast assumes that the description stored under this id is a VideoCardInfo.
        VideoCardInfo videoCardInfo = (VideoCardInfo) cardDataManager.getCardDesc(gameId,
                cubeLayoutInfo.getId());
        if (videoCardInfo != null) {
            refreshScale(videoCardInfo);
            getModel().setItems(videoCardInfo.getData());
            getModel().setTitle(videoCardInfo.getName());
        }
    }

    private void refreshScale(VideoCardInfo data) {
        if (data == null) {
            return;
        }
        try {
            // For example, "16:9" gives 16 and 9, while "16" alone gives a height of 0, which the
            // adapter ignores. A null scale or a non-numeric part throws, and the exception is
            // only logged, so the old ratio stays.
            String[] scales = data.getScale().split(":");
            String widthScale = scales[0];
            String heightScale = "0";
            if (scales.length >= 2) {
                heightScale = scales[1];
            }
            int width = Integer.parseInt(widthScale);
            int height = Integer.parseInt(heightScale);
            getModel().setScale(width, height);
        } catch (Exception e) {
            GameLog.e("VideoGroupPresenter", "BannerCardItemPresenter#refreshScale", e);
        }
    }
}
