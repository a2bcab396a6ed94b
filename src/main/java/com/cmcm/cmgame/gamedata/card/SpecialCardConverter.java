/*
 * Turns a special card's desc JSON into a SearchCardInfo with Gson and returns null if parsing
 * throws. The card counts as one grid cell, so its end row and column equal its start ones.
 */
package com.cmcm.cmgame.gamedata.card;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.converter.CardDescConverter;
import com.cmcm.cmgame.new_.search.SearchCardInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class SpecialCardConverter extends CardDescConverter {

    /**
     * A null desc yields null as well; itemId is ignored.
     */
    @Override
    public BaseCardDescInfo parseData(String itemId, CubeLayoutInfo cubeCellInfo) {
        try {
            JsonObject json = cubeCellInfo.getDesc();
            return new Gson().fromJson(json, SearchCardInfo.class);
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
