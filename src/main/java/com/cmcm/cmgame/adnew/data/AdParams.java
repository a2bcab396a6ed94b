/*
 * Holds the settings for one ad request: game id and name, how many ads to load, and a banner
 * container with a width in dp. Callers read them through getters and set them only through the
 * nested Builder.
 */
package com.cmcm.cmgame.adnew.data;

import android.view.ViewGroup;

public class AdParams {

    private static final int DEFAULT_LOAD_AD_COUNT = 1;

    private String gameId;
    private String gameName;
    /**
     * Defaults to 1 unless the builder sets a positive count.
     */
    private int loadAdCount = DEFAULT_LOAD_AD_COUNT;

    private ViewGroup bannerContainer;
    /**
     * Stays 0 when setWidth is never called.
     */
    private int widthDp;

    private AdParams() {
    }

    public static Builder createBuild() {
        return new Builder();
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public int getLoadAdCount() {
        return loadAdCount;
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public int getWidthDp() {
        return widthDp;
    }

    public static class Builder {
        /**
         * The builder writes into this one instance directly instead of copying fields at build
         * time.
         */
        private final AdParams p = new AdParams();

        private Builder() {

        }

        public Builder setGameId(String id) {
            p.gameId = id;
            return this;
        }

        public Builder setGameName(String name) {
            p.gameName = name;
            return this;
        }

        public Builder setLoadAdCount(int count) {
            // Zero or negative counts are rejected with IllegalArgumentException, so loadAdCount
            // is always at least 1.
            if (count <= 0) {
                throw new IllegalArgumentException("loadAdCount must > 0");
            }

            p.loadAdCount = count;
            return this;
        }

        public Builder setContainer(ViewGroup container) {
            p.bannerContainer = container;
            return this;
        }

        public Builder setWidth(int widthDp) {
            p.widthDp = widthDp;
            return this;
        }

        /**
         * Returns the same instance the builder fills. Repeated build calls yield one object, and
         * later setter calls still change it.
         */
        public AdParams build() {
            return p;
        }
    }
}
