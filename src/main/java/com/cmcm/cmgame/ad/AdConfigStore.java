/*
 * Holds ad state in static fields for the whole process: one ad config and a map of related-game
 * lists keyed by URL, plus a game info lookup handed to GameInfoRepository.
 */
package com.cmcm.cmgame.ad;

import com.cmcm.cmgame.gamedata.GameInfoRepository;
import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.cmcm.cmgame.gamedata.bean.CmRelatedGameBean;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdConfigStore {
    private static CmGameAdConfig adConfig;
    private static Map<String, List<CmRelatedGameBean>> relatedGamesMap = new HashMap<>();

    /**
     * 设置广告配置
     *
     * @param config 广告配置
     */
    public synchronized static void setAdConfig(CmGameAdConfig config) {
        // A null config or one with no entries is dropped, so an empty config never replaces the
        // stored one.
        if (config == null || config.getAdConfig() == null || config.getAdConfig().size() == 0) {
            return;
        }
        // The first config is kept until a remote one arrives; e.g. a local config stored first is
        // replaced by a later remote one, but a later local config is ignored.
        if (adConfig == null || config.isFromRemote()) {
            adConfig = config;
        }
    }

    public static List<CmRelatedGameBean> getRelatedGames(String url) {
        return relatedGamesMap.get(url);
    }

    public synchronized static void putRelatedGames(String url, List<CmRelatedGameBean> gameBeanList) {
        relatedGamesMap.put(url, gameBeanList);
    }

    public static CmGameAdConfig getAdConfig() {
        return adConfig;
    }

    public static GameInfo getGameInfo(String gameId) {
        return GameInfoRepository.getGameInfoById(gameId);
    }

}
