/*
 * Turns a channel card's desc JSON into a HalfCardDescInfo with Gson and gives null if parsing
 * throws. The end row and column equal the start ones, so the card is placed as a single grid
 * cell.
 */
package com.cmcm.cmgame.gamedata.card;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.converter.CardDescConverter;
import com.cmcm.cmgame.new_.cards.HalfCardDescInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class ChannelCardConverter extends CardDescConverter {

    /**
     * A null desc also yields null, because Gson returns null for it.
     */
    @Override
    public BaseCardDescInfo parseData(String itemId, CubeLayoutInfo cubeCellInfo) {
        try {
            JsonObject json = cubeCellInfo.getDesc();
            return new Gson().fromJson(json, HalfCardDescInfo.class);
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
