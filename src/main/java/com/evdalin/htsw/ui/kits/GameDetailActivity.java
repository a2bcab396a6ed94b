package com.evdalin.htsw.ui.kits;

import com.evdalin.htsw.game.ui.AiYinliH5Activity;

/**
 * A game task's detail page (extra "url", the game_detail_url / detail_url of the ABX task
 * platform), shown with the same JS interface as that platform's wall.
 */
public class GameDetailActivity extends AiYinliH5Activity {

    @Override
    protected String getUrl() {
        // Null when the starting intent has no "url" extra.
        return getIntent().getStringExtra("url");
    }

    @Override
    public boolean isHideToolBar() {
        // Keeps the toolbar visible for this page.
        return false;
    }

    @Override
    public String tvTitle() {
        return "游戏详情";
    }
}
