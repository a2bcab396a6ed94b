package com.cmcm.cmgame.gamedata;

/** The card views this SDK can show; the layout request names them so the server sends only these. */
public final class ViewNames {
    /**
     * A new card view needs its name here as well as a converter.
     */
    public static final String[] VIEWS = {
            "ranking", "card_video", "card_recent_play", "card_reward", "card_search", "tabs", "sub_tab",
            "card_half", "card_three_one", "banner", "card_game_list", "flow_ad"
    };

    private ViewNames() {
    }
}
