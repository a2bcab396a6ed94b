/*
 * Turns a ranking card's desc JSON into a RankCardDescInfo with Gson and returns null when parsing
 * throws or the desc is null. The card takes one cell, so its end row and column are its start row
 * and column.
 */
package com.cmcm.cmgame.gamedata.card;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.RankCardDescInfo;
import com.cmcm.cmgame.gamedata.converter.CardDescConverter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * 排行榜卡片的converter实现
 */
public class RankCardConverter extends CardDescConverter {

    /**
     * The itemId argument does not affect the result.
     */
    @Override
    public BaseCardDescInfo parseData(String itemId, CubeLayoutInfo cubeCellInfo) {
        try {
            JsonObject json = cubeCellInfo.getDesc();
            return new Gson().fromJson(json, RankCardDescInfo.class);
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
