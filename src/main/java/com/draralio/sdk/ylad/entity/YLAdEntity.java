package com.draralio.sdk.ylad.entity;

import java.util.List;

/** One ad as the SDK handles it: the network it came from and its materials (title, icon, text, video). */
public class YLAdEntity {
    private int alli;
    private List<Material> materials;
    private ExtraData extraData;
    /**
     * Final and created with the ad, so it is never null. Callers write its public fields, and
     * AdReporter reads them at the moment a report is sent.
     */
    private final AdReportParams adReportParams = new AdReportParams();

    public int getAlli() {
        return alli;
    }

    public List<Material> getMaterials() {
        return materials;
    }

    public void setMaterials(List<Material> materials) {
        this.materials = materials;
    }

    /** Report urls of the ad's video: buffering and play events; null when the ad reports none. */
    public ExtraData getExtraData() {
        return extraData;
    }

    /** Values of the next video report (times in ms; playType 1 start, 2 pause, 3 resume). */
    public AdReportParams getAdReportParams() {
        return adReportParams;
    }

    public static class ExtraData {
        private List<String> buffer;
        private List<String> play;

        public List<String> getBuffer() {
            return buffer;
        }

        public List<String> getPlay() {
            return play;
        }
    }

    /**
     * Plain mutable fields with no synchronization. A report carries whatever values were last
     * written before it fires.
     */
    public static class AdReportParams {
        public long videoTime;
        public long beginTimeMill;
        public long endTimeMill;
        public long currentMill;
        public int playType;
        public long timeStamp;
    }

    public static class Material {
        private String title;
        private String icon;
        private String subTitle;
        private String videoUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        /**
         * Unlike the other material fields, videoUrl has no setter.
         */
        public String getVideoUrl() {
            return videoUrl;
        }
    }
}
