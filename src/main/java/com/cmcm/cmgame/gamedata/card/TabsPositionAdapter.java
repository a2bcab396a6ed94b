/*
 * Passes the row and column reported by CardGamesRequester.layoutSubCards into TabsCardConverter's
 * fields, which that converter returns as its end row and column.
 */
package com.cmcm.cmgame.gamedata.card;

import com.cmcm.cmgame.gamedata.converter.CardGamesRequester;

/**
 * TabsCardConverter中PositionSetter的实现
 */
class TabsPositionAdapter implements CardGamesRequester.PositionSetter {

    final TabsCardConverter parser;

    TabsPositionAdapter(TabsCardConverter parser) {
        this.parser = parser;
    }

    @Override
    public void setRow(int row) {
        parser.row = row;
    }

    @Override
    public void setColumn(int col) {
        parser.column = col;
    }
}
