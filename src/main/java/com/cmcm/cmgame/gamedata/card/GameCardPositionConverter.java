/*
 * Parses a game card's desc into GameCardDescInfo and gives each listed game a grid Point, three
 * games per row, starting one row below the start row. The last assigned column and row are kept
 * in fields and reported as the end column and row. The end position therefore reflects only the
 * most recent successful parseData.
 */
package com.cmcm.cmgame.gamedata.card;

import android.graphics.Point;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameCardDescInfo;
import com.cmcm.cmgame.gamedata.converter.CardDescConverter;
import com.cmcm.cmgame.utils.ListUtils;
import com.google.gson.Gson;

/**
 * 排列游戏卡片位置的Converter实现类
 */
public class GameCardPositionConverter extends CardDescConverter {

    /**
     * Absolute row and column of the last game placed; they keep older values when parseData
     * returns null.
     */
    private int row;
    private int column;

    @Override
    public BaseCardDescInfo parseData(String itemId, CubeLayoutInfo cubeCellInfo) {
        try {
            GameCardDescInfo cardInfo =
                    new Gson().fromJson(cubeCellInfo.getDesc(), GameCardDescInfo.class);
            if (ListUtils.isEmpty(cardInfo.getData()))
                return null;

            assignPoints(cardInfo);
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

    /**
     * Trace with start column 0, start row 2 and five games: (1,3), (2,3), (3,3), then the fourth
     * wraps to (1,4) and the fifth goes to (2,4). Point x is the column and y is the row. The end
     * row becomes 4 and the end column 2, which is the last game's column, not the widest one.
     */
    private void assignPoints(GameCardDescInfo cardInfo) {
        int localRow = 0, localCol = 0;
        for (String gameId : cardInfo.getData()) {
            // 行号从1开始
            if (localRow == 0)
                localRow++;

            // 按照3列计算，循环排布
            localCol++;
            if (localCol > 3) {
                localRow++;
                localCol = 1;
            }

            column = getStartColumn() + localCol;
            row = getStartRow() + localRow;
            cardInfo.putGamePoint(gameId, new Point(column, row));
        }
    }
}
