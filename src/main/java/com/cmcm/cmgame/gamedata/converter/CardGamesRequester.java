package com.cmcm.cmgame.gamedata.converter;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.card.BannerCardConverter;
import com.cmcm.cmgame.gamedata.card.CardDataManager;
import com.cmcm.cmgame.gamedata.card.ChannelCardConverter;
import com.cmcm.cmgame.gamedata.card.GameCardConverter;
import com.cmcm.cmgame.gamedata.card.GameCardPositionConverter;
import com.cmcm.cmgame.gamedata.card.RankCardConverter;
import com.cmcm.cmgame.gamedata.card.RewardCardConverter;
import com.cmcm.cmgame.gamedata.card.SpecialCardConverter;
import com.cmcm.cmgame.gamedata.card.TabStubCardConverter;
import com.cmcm.cmgame.gamedata.card.TabsCardConverter;
import com.cmcm.cmgame.gamedata.card.VideoCardConverter;

import java.util.List;

/**
 * Lays a list of layout cells out on the feed's grid: each cell's desc goes through the converter
 * of its view and the card description is kept in {@link CardDataManager} under (itemId, cell id).
 * Each card starts where the one before it ended.
 */
public final class CardGamesRequester {

    /** Told the row and column where the laid-out cards end. */
    public interface PositionSetter {
        void setRow(int row);

        void setColumn(int col);
    }

    private CardGamesRequester() {
    }

    /** The converter of a view name; null for views whose card needs no description. */
    static CardDescConverter converterFor(String view) {
        // A switch on a null String throws, so null views are returned as having no converter.
        if (view == null) {
            return null;
        }
        switch (view) {
            case "ranking":
                return new RankCardConverter();
            case "card_video":
                return new VideoCardConverter();
            case "card_reward":
                return new RewardCardConverter();
            case "card_search":
                return new SpecialCardConverter();
            case "tabs":
                return new TabsCardConverter();
            case "sub_tab":
                return new TabStubCardConverter();
            case "card_half":
                return new ChannelCardConverter();
            case "card_three_one":
                return new GameCardPositionConverter();
            case "card_game_list":
                return new GameCardConverter();
            case "banner":
                return new BannerCardConverter();
            default:
                return null;
        }
    }

    /**
     * column and row are the start cell. The setter gets the end cell, or the start unchanged when
     * nothing was laid out; null cells count as empty.
     */
    public static void layoutSubCards(int column, int row, String itemId, List<CubeLayoutInfo> cells,
                                      PositionSetter setter) {
        if (cells != null) {
            for (CubeLayoutInfo cell : cells) {
                CardDescConverter converter = converterFor(cell.getView());
                // A view without a converter, or a desc parsed to null, is skipped and leaves the
                // position unchanged.
                if (converter == null) {
                    continue;
                }
                // The start must be set before parseData, which may read it to work out the end.
                converter.setStartColumn(column);
                converter.setStartRow(row);
                BaseCardDescInfo desc = converter.parseData(itemId, cell);
                if (desc == null) {
                    continue;
                }
                // A later cell with the same id overwrites the earlier desc.
                CardDataManager.getInstance().putCardDesc(itemId, cell.getId(), desc);
                // Read after parseData so the next card starts where this one ended.
                column = converter.getEndColumn();
                row = converter.getEndRow();
            }
        }
        // A null setter just drops the end position.
        if (setter != null) {
            setter.setRow(row);
            setter.setColumn(column);
        }
    }
}
