/*
 * Parses a game card's desc JSON into GameCardDescInfo and rejects cards that list no games. The
 * card fills one cell, so its end row and column equal the start ones.
 */
package com.cmcm.cmgame.gamedata.card;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameCardDescInfo;
import com.cmcm.cmgame.gamedata.converter.CardDescConverter;
import com.cmcm.cmgame.utils.ListUtils;
import com.google.gson.Gson;

/**
 * 游戏卡片类型的converter
 */
public class GameCardConverter extends CardDescConverter {

    /**
     * Returns null when Gson throws, when ListUtils.isEmpty reports the game list empty, or when
     * the desc is null, since getData on the null result throws and the exception is caught.
     */
    @Override
    public BaseCardDescInfo parseData(String itemId, CubeLayoutInfo cubeCellInfo) {
        GameCardDescInfo cardInfo;
        try {
            cardInfo = new Gson().fromJson(cubeCellInfo.getDesc(), GameCardDescInfo.class);
            if (ListUtils.isEmpty(cardInfo.getData()))
                return null;
        } catch (Exception e) {
            return null;
        }
        return cardInfo;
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
