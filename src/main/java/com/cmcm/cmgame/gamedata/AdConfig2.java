package com.cmcm.cmgame.gamedata;

import com.cmcm.cmgame.gamedata.bean.CmGameAdConfig;
import com.cmcm.cmgame.utils.AccountCallbackHolder;
import com.cmcm.cmgame.utils.GameAdUtils;

import java.util.Map;

/**
 * The TT (穿山甲) ad slots of the SDK's ad config: section "ttAdConfig" of the channel, else of "common". Ids are ""
 * and probabilities -1 when not set; the express sizes are null when no width is set.
 */
public final class AdConfig2 {
    private static final String SECTION = "ttAdConfig";

    /** An express (template) ad's accepted size in dp. */
    public static final class ExpressConfig {
        private final int width;
        private final int height;

        ExpressConfig(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getExpress_width() {
            return width;
        }

        public int getExpress_height() {
            return height;
        }
    }

    private AdConfig2() {
    }

    private static Object value(String key) {
        return value(SECTION, key);
    }

    /** The key's value in a section of the ad config: the channel's first, else "common"'s; null when neither sets it. */
    public static Object value(String sectionName, String key) {
        CmGameAdConfig config = GameAdUtils.getAdConfig();
        // With no ad config at all, every key reads as unset.
        if (config == null || config.getAdConfig() == null) {
            return null;
        }
        // Channel first, then common: a key set in both takes the channel's value, and a key set
        // only in common still applies.
        for (String channel : new String[]{AccountCallbackHolder.getCn(), "common"}) {
            Object section = config.getAdConfig().get(channel);
            // A channel entry or section that is not a map is skipped rather than treated as an
            // error.
            if (section instanceof Map && ((Map<?, ?>) section).get(sectionName) instanceof Map) {
                Object v = ((Map<?, ?>) ((Map<?, ?>) section).get(sectionName)).get(key);
                // An explicit null counts as unset and falls through to common.
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static String id(String key) {
        Object v = value(key);
        return v == null ? "" : v.toString();
    }

    private static int probability(String key) {
        Object v = value(key);
        try {
            // Parsed through Double, so "30", "30.0" and 30.7 all read, with the fraction dropped
            // (30.7 gives 30). Unparseable text gives -1, the same as unset.
            return v == null ? -1 : Double.valueOf(v.toString()).intValue();
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static ExpressConfig size(String widthKey, String heightKey) {
        Object w = value(widthKey);
        Object h = value(heightKey);
        // With no width there is no size, even if a height is set. A missing height reads as 0.
        if (w == null) {
            return null;
        }
        // Unlike probability, text that does not parse as a number is not caught here and throws
        // NumberFormatException.
        return new ExpressConfig(Double.valueOf(w.toString()).intValue(), h == null ? 0 : Double.valueOf(h.toString()).intValue());
    }

    /** The template interstitial's size. */
    public static ExpressConfig getConfig() {
        return size("express_width", "express_height");
    }

    /** The template banner's size. */
    public static ExpressConfig getExpressConfig() {
        return size("express_banner_width", "express_banner_height");
    }

    public static String getDefaultRewardVideoId() {
        return id("reward_video_id");
    }

    public static String getDefaultFullScreenAdId() {
        return id("full_video_id");
    }

    public static String getDefaultInteractionAdId() {
        return id("express_interaction_id");
    }

    public static String getInteractionAdId() {
        return id("interaction_id");
    }

    public static String getExpressBannerAdId() {
        return id("express_banner_id");
    }

    public static String getNativeBannerAdId() {
        return id("native_banner_id");
    }

    public static int getRewardAdProbability() {
        return probability("rv_ad_p");
    }

    public static int getBannerAdProbability() {
        return probability("bn_ad_p");
    }

    public static int getInterAdProbability() {
        return probability("exi_ad_p");
    }
}
