package com.evdalin.htsw.ui.kits.bean.v3;

/** A home banner (activity/indexBanner): image url and action "1".."5". */
public class HomeBannerData {
    private String url;
    /**
     * action is kept as text, so match it against strings such as "1", not against ints.
     */
    private String action;

    public String getUrl() {
        return url;
    }

    public String getAction() {
        return action;
    }
}
