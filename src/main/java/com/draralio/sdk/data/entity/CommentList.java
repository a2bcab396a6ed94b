/*
 * Adds a page of comments to the standard answer envelope.
 */
package com.draralio.sdk.data.entity;

import com.draralio.sdk.common.net.BaseEntity;

import java.util.List;

/** A page of a video's comments. */
public class CommentList extends BaseEntity {
    /**
     * Null when the answer carries no data field.
     */
    private List<Comment> data;

    public List<Comment> getData() {
        return data;
    }

    public static class Comment {
        public String id;
        public String nickname;
        public String avatar;
        public String content;
        /**
         * The name matches the JSON key, which Gson maps field by field.
         */
        public int like_num;
    }
}
