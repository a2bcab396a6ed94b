/*
 * Forwards the row and column values from CardGamesRequester.layoutSubCards into the owning
 * TabStubCardConverter's fields, which become that converter's end row and end column.
 */
package com.cmcm.cmgame.gamedata.card;

import com.cmcm.cmgame.gamedata.converter.CardGamesRequester;

/**
 * TabStubCardConverter中PositionSetter的实现
 */
class TabStubPositionAdapter implements CardGamesRequester.PositionSetter {

    final TabStubCardConverter owner;

    TabStubPositionAdapter(TabStubCardConverter parser) {
        owner = parser;
    }

    @Override
    public void setRow(int row) {
        owner.row = row;
    }

    @Override
    public void setColumn(int col) {
        owner.column = col;
    }
}
