/*
 * Turns a video card's desc JSON into a VideoCardInfo with Gson. The card fills one cell, so its
 * end row and column equal the start ones.
 */
package com.cmcm.cmgame.gamedata.card;

import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.converter.CardDescConverter;
import com.cmcm.cmgame.new_.videocard.VideoCardInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * 视频内容类型卡片的Converter
 */
public class VideoCardConverter extends CardDescConverter {

    private final static String TAG = "VideoCardDataConverter";

    /**
     * A null desc returns null without calling Gson. A parse exception is logged under this
     * class's tag and also gives null, while the other card converters here return null without
     * logging.
     */
    @Override
    public BaseCardDescInfo parseData(String itemId, CubeLayoutInfo cubeCellInfo) {
        try {
            JsonObject json = cubeCellInfo.getDesc();
            if (json != null) {
                return new Gson().fromJson(json, VideoCardInfo.class);
            }
        } catch (Exception e) {
            GameLog.error(TAG, "parseData", e);
        }
        return null;
    }

    @Override
    public int getEndRow() {
        return getStartRow();
    }

    @Override
    public int getEndColumn() {
        return getStartColumn();
    }
}
