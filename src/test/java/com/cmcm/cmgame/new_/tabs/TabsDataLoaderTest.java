/*
 * Checks that TabsDataLoader leaves out a sub-tab with no games and passes the remaining tab ids
 * and titles to its callback in matching order. The layout is parsed by Gson from a lenient
 * single-quoted JSON string and laid out by CardGamesRequester.layoutSubCards. It is then bound as
 * the first cell under the scene-tabs game id, the id that layoutSubCards was given.
 */
package com.cmcm.cmgame.new_.tabs;

import static org.junit.Assert.assertEquals;

import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.converter.CardGamesRequester;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** GAME-3: the tabs card of the game centre's feed pairs each tab's id with its title and cards. */
@RunWith(RobolectricTestRunner.class)
public class TabsDataLoaderTest {

    @Test
    public void aSubTabWithoutGamesIsLeftOutAndTheOthersKeepTheirIds() {
        // Two sub-tabs: tab-empty has an empty data list, and tab-casual holds one card with one
        // game.
        String layout = "[{view:'tabs',id:'tabs',desc:{title:'分类',data:["
                + "{view:'sub_tab',id:'tab-empty',desc:{title:'空',data:[]}},"
                + "{view:'sub_tab',id:'tab-casual',desc:{title:'休闲',data:["
                + "{view:'card_three_one',id:'casual-games',desc:{title:'休闲游戏',data:['tetris']}}]}}]}}]";
        List<CubeLayoutInfo> cells = Arrays.asList(new Gson().fromJson(layout, CubeLayoutInfo[].class));
        // Positions are not checked, so the setter ignores them.
        CardGamesRequester.layoutSubCards(0, 0, "scene-tabs", cells, new CardGamesRequester.PositionSetter() {
            @Override
            public void setRow(int row) {
            }

            @Override
            public void setColumn(int col) {
            }
        });
        final Object[] got = new Object[2];
        TabsDataLoader loader = new TabsDataLoader((ids, names, contents) -> {
            got[0] = ids;
            got[1] = names;
        });
        loader.setParent(new CubeContext() {
            @Override
            public String getGameId() {
                return "scene-tabs";
            }

            @Override
            public String getTabId() {
                return "";
            }
        });
        loader.bind(cells.get(0), 0);
        // With tab-empty dropped, each list holds exactly one entry.
        assertEquals(Collections.singletonList("tab-casual"), got[0]);
        assertEquals(Collections.singletonList("休闲"), got[1]);
    }
}
