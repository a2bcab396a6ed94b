package com.cmcm.cmgame.gamedata.converter;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

/**
 * Parses one layout cell's desc into its card description and says which grid cell (row, column)
 * the card ends on, from the cell it starts on.
 */
public abstract class CardDescConverter {
    /**
     * Set by the caller before parseData; zero until then.
     */
    private int startRow;
    private int startColumn;

    /** Null when the cell has nothing to show. */
    public abstract BaseCardDescInfo parseData(String itemId, CubeLayoutInfo cubeCellInfo);

    /**
     * Meaningful only after parseData returned non-null; it becomes the next card's start row.
     */
    public abstract int getEndRow();

    public abstract int getEndColumn();

    public int getStartRow() {
        return startRow;
    }

    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    public int getStartColumn() {
        return startColumn;
    }

    public void setStartColumn(int startColumn) {
        this.startColumn = startColumn;
    }
}
