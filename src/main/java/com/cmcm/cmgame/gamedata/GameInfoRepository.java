package com.cmcm.cmgame.gamedata;

import com.cmcm.cmgame.else_layout.CubeModel;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfoWrapper;
import com.cmcm.cmgame.utils.MainThreadPoster;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The games known to the SDK, by game id: filled from the layout and games replies. */
public final class GameInfoRepository {
    /**
     * A ConcurrentHashMap takes no null key or value, hence the null checks before every put.
     */
    private static final Map<String, GameInfo> GAMES = new ConcurrentHashMap<>();

    /** Gets the games asked for, in the order asked; ids the server does not know are left out. */
    public interface GameQueryCallback {
        void onQueryFinished(List<GameInfo> gameInfos);
    }

    private GameInfoRepository() {
    }

    public static void save(List<GameInfoWrapper> wrappers) {
        if (wrappers == null) return;
        for (GameInfoWrapper w : wrappers) {
            GameInfo g = w == null ? null : w.getInfo();
            // A later entry with the same id replaces the earlier one.
            if (g != null && g.getGameId() != null) GAMES.put(g.getGameId(), g);
        }
    }

    /** Every game known so far (the search screen searches these). */
    public static List<GameInfo> getAllGameInfos() {
        // A copy in no set order; later changes to the map do not show in it.
        return new ArrayList<>(GAMES.values());
    }

    public static GameInfo getGameInfo(String gameId) {
        return gameId == null ? null : GAMES.get(gameId);
    }

    public static GameInfo getGameInfoById(String gameId) {
        return getGameInfo(gameId);
    }

    /** Answers from the known games when all are known, else after asking the server for the rest. */
    public static void queryGameInfos(final List<String> gameIds, final GameQueryCallback callback) {
        final List<String> missing = new ArrayList<>();
        for (String id : gameIds) {
            if (getGameInfo(id) == null) missing.add(id);
        }
        // When every game is known, the callback runs at once on the caller's thread, not posted.
        if (missing.isEmpty()) {
            callback.onQueryFinished(known(gameIds));
            return;
        }
        CubeModel.requestGameInfo(missing, new CubeModel.GameInfoListener() {
            @Override
            public void onSuccess(List<GameInfo> gameInfoList) {
                // Games the reply carries are all kept, even ones not asked for.
                for (GameInfo g : gameInfoList) {
                    if (g.getGameId() != null) GAMES.put(g.getGameId(), g);
                }
                answer(gameIds, callback);
            }

            @Override
            public void onFailure() {
                // On failure the callback still runs, with whatever was already known; unknown ids
                // are left out.
                answer(gameIds, callback);
            }
        });
    }

    /** The callers toast, start the game page and fill views: a server's answer reaches them on the main thread. */
    private static void answer(final List<String> gameIds, final GameQueryCallback callback) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                callback.onQueryFinished(known(gameIds));
            }
        });
    }

    private static List<GameInfo> known(List<String> gameIds) {
        // Keeps the asked order: asking for a, b, c with b unknown gives a, c. An id asked twice
        // appears twice.
        List<GameInfo> out = new ArrayList<>();
        for (String id : gameIds) {
            GameInfo g = getGameInfo(id);
            if (g != null) out.add(g);
        }
        return out;
    }
}
