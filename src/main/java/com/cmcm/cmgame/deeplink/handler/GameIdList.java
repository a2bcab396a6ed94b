/*
 * One-element list of game ids, seeded with the given id when built, used as the id list for a
 * single-game info query.
 */
package com.cmcm.cmgame.deeplink.handler;

import java.util.ArrayList;

class GameIdList extends ArrayList<String> {
    final GameLinkHandler handler;
    final String gameId;

    GameIdList(GameLinkHandler handler, int capacity, String gameId) {
        super(capacity);
        this.handler = handler;
        this.gameId = gameId;
        this.add(gameId);
    }
}
