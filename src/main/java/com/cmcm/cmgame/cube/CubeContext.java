package com.cmcm.cmgame.cube;

/** What a card of a feed knows about the feed it sits in. */
public interface CubeContext {
    /** The feed's scene id, under which its card descriptions are kept. */
    String getGameId();

    /** The tab the feed is the page of; "" for the main feed. */
    String getTabId();
}
