/*
 * Parses a tab card's desc into TabStubDescInfo and hands its child entries to
 * CardGamesRequester.layoutSubCards, starting from this card's start column and row. The layout
 * step reports the child area's position back through a TabStubPositionAdapter. The adapter writes
 * the package-private row and column fields, and getEndRow and getEndColumn return those fields.
 */
package com.cmcm.cmgame.gamedata.card;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.TabStubDescInfo;
import com.cmcm.cmgame.gamedata.converter.CardDescConverter;
import com.cmcm.cmgame.gamedata.converter.CardGamesRequester;
import com.cmcm.cmgame.utils.ListUtils;
import com.google.gson.Gson;

/**
 * Tab卡片对应的converter实现，用于承载子卡片列表
 */
public class TabStubCardConverter extends CardDescConverter {

    /**
     * Written only through TabStubPositionAdapter. They keep earlier values if parseData returns
     * early or no setter is called.
     */
    int row;
    int column;

    @Override
    public BaseCardDescInfo parseData(String itemId, CubeLayoutInfo cubeCellInfo) {
        try {
            TabStubDescInfo cardInfo = new Gson().fromJson(cubeCellInfo.getDesc(), TabStubDescInfo.class);

            // An empty child list returns null before any layout, so the end position is left
            // untouched.
            if (ListUtils.isEmpty(cardInfo.getData()))
                return null;

            //更新内部显示卡片的卡片信息，由其他convert负责实现子卡片相关内容
            CardGamesRequester.layoutSubCards(
                    getStartColumn(), getStartRow(), itemId,
                    cardInfo.getData(), new TabStubPositionAdapter(this));
            return cardInfo;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getEndRow() {
        return row;
    }

    @Override
    public int getEndColumn() {
        return column;
    }
}
