/*
 * Holds one store of parsed card descriptions for the whole process, keyed by the scene id and
 * card id joined with a slash. The ConcurrentHashMap lets several threads put and get without
 * extra locking.
 */
package com.cmcm.cmgame.gamedata.card;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The parsed card descriptions of the feeds, by feed (scene) id and card id. */
public final class CardDataManager {
    private static final CardDataManager INSTANCE = new CardDataManager();

    private final Map<String, BaseCardDescInfo> cards = new ConcurrentHashMap<>();

    private CardDataManager() {
    }

    public static CardDataManager getInstance() {
        return INSTANCE;
    }

    public void putCardDesc(String sceneId, String cardId, BaseCardDescInfo desc) {
        // A second put for the same pair replaces the first. ConcurrentHashMap throws
        // NullPointerException for a null desc.
        cards.put(key(sceneId, cardId), desc);
    }

    public BaseCardDescInfo getCardDesc(String sceneId, String cardId) {
        return cards.get(key(sceneId, cardId));
    }

    private static String key(String sceneId, String cardId) {
        return sceneId + "/" + cardId;
    }
}
