package com.cmcm.cmgame.gamedata;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The games known to the SDK, by game id. */
public final class GameInfoRepository {
    private static final Map<String, GameInfo> GAMES = new ConcurrentHashMap<>();

    private GameInfoRepository() {
    }

    public static void putGameInfos(List<GameInfo> games) {
        if (games == null) return;
        for (GameInfo g : games) {
            if (g != null && g.getGameId() != null) GAMES.put(g.getGameId(), g);
        }
    }

    public static GameInfo getGameInfo(String gameId) {
        return gameId == null ? null : GAMES.get(gameId);
    }

    public static GameInfo getGameInfoById(String gameId) {
        return getGameInfo(gameId);
    }
}
