/*
 * Turns a banner card's desc JSON into a BannerDescInfo with Gson and returns null when parsing
 * throws. The card occupies one grid cell, so its end row and column equal its start row and
 * column.
 */
package com.cmcm.cmgame.gamedata.card;

import com.cmcm.cmgame.gamedata.bean.BannerDescInfo;
import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.converter.CardDescConverter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * 头图轮播类型卡片的converter
 */
public class BannerCardConverter extends CardDescConverter {

    /**
     * itemId is not used; a null desc makes Gson return null.
     */
    @Override
    public BaseCardDescInfo parseData(String itemId, CubeLayoutInfo cubeCellInfo) {
        try {
            JsonObject element = cubeCellInfo.getDesc();
            return new Gson().fromJson(element, BannerDescInfo.class);
        } catch (Exception e) {
            return null;
        }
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
