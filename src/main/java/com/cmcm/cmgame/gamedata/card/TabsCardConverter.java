/*
 * Parses a tabs card's desc into TabsDescInfo and lays out its child entries through
 * CardGamesRequester.layoutSubCards. A TabsPositionAdapter writes the resulting row and column
 * back into this converter. getEndRow and getEndColumn then report those values instead of the
 * start position.
 */
package com.cmcm.cmgame.gamedata.card;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.TabsDescInfo;
import com.cmcm.cmgame.gamedata.converter.CardDescConverter;
import com.cmcm.cmgame.gamedata.converter.CardGamesRequester;
import com.cmcm.cmgame.utils.ListUtils;
import com.google.gson.Gson;

/**
 * Tabs类型卡片的Converter实现
 */
public class TabsCardConverter extends CardDescConverter {

    /**
     * Package-private so TabsPositionAdapter can set them; they stay unchanged when parsing fails
     * or the data list is empty.
     */
    int row;
    int column;

    @Override
    public BaseCardDescInfo parseData(String itemId, CubeLayoutInfo cubeCellInfo) {
        // The start column is forced to 0 before layout, so the children always begin at column 0
        // whatever start column was set earlier; the start row is kept.
        this.setStartColumn(0);

        /* 初始化tab数据 */
        try {
            TabsDescInfo cardInfo = new Gson().fromJson(cubeCellInfo.getDesc(), TabsDescInfo.class);

            if (ListUtils.isEmpty(cardInfo.getData()))
                return null;

            // 排布子卡片，并通过回调更新行列位置
            CardGamesRequester.layoutSubCards(
                    getStartColumn(), getStartRow(), itemId,
                    cardInfo.getData(), new TabsPositionAdapter(this));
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
