/*
 * Read-only holder of a news item's title, source, time text and image list. The class itself
 * never sets its fields, so every getter returns null until they are filled from outside.
 */
package com.evdalin.htsw.ui.kits.bean;

import java.util.List;

/** A news list item. */
public class NewsDetailBean {
    private String title;
    private String source;
    private String content_time;
    /**
     * Can be null, not just empty, so callers should check before iterating.
     */
    private List<String> content_img_list;

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getContent_time() {
        return content_time;
    }

    public List<String> getContent_img_list() {
        return content_img_list;
    }
}
