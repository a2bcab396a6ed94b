package com.draralio.sdk.ylad.constant;

public final class YLAdConstants {
    private YLAdConstants() {
    }

    /** Ad positions; value is the position name the config uses. */
    public enum AdName {
        /**
         * Each value must equal the position name in the ad config.
         */
        FEED("feed"), BANNER("banner"), VERTICAL_BOX("vertical_box"), FEED_VERTICAL("feed_vertical");

        public final String value;

        AdName(String value) {
            this.value = value;
        }
    }
}
