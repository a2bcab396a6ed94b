package com.draralio.sdk.ylad.entity;

import java.util.List;

/** One ad as the SDK handles it: the network it came from and its materials (title, icon, text, video). */
public class YLAdEntity {
    private int alli;
    private List<Material> materials;

    public int getAlli() {
        return alli;
    }

    public List<Material> getMaterials() {
        return materials;
    }

    public void setMaterials(List<Material> materials) {
        this.materials = materials;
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

        public String getVideoUrl() {
            return videoUrl;
        }
    }
}
