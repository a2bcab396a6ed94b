/*
 * Turns a reward card's desc JSON into a RewardCardDescInfo with Gson and returns null when
 * parsing throws. The card takes one grid cell, so its end row and column equal its start row and
 * column.
 */
package com.cmcm.cmgame.gamedata.card;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.RewardCardDescInfo;
import com.cmcm.cmgame.gamedata.converter.CardDescConverter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * 奖励卡片相关的Converter
 */
public class RewardCardConverter extends CardDescConverter {

    /**
     * A null desc also gives null; itemId is unused.
     */
    @Override
    public BaseCardDescInfo parseData(String itemId, CubeLayoutInfo cubeCellInfo) {
        try {
            JsonObject element = cubeCellInfo.getDesc();
            return new Gson().fromJson(element, RewardCardDescInfo.class);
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
