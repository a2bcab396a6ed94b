/*
 * Adds a list of topics to the standard answer envelope. Each topic carries its display fields and
 * its own list of MediaInfo. It has no entry in YLCommonRequest's path table, so a request there
 * does not parse into it.
 */
package com.draralio.sdk.data.entity;

import com.draralio.sdk.common.net.BaseEntity;

import java.io.Serializable;
import java.util.List;

/** Ranked topics, each with its videos. */
public class TopicList extends BaseEntity implements Serializable {
    /**
     * The JSON key is "data", but the getter is named getTopicList.
     */
    private List<TopicEntity> data;

    public List<TopicEntity> getTopicList() {
        return data;
    }

    public static class TopicEntity implements Serializable {
        private String topic_id;
        private String title;
        /**
         * Kept as the server's ready-made display string, not as a number.
         */
        private String view_dis;
        private String cover;
        private int video_num;
        /**
         * May be null or shorter than video_num when the server sends only some of the videos.
         */
        private List<MediaInfo> video_list;

        public String getTopic_id() {
            return topic_id;
        }

        public String getTitle() {
            return title;
        }

        public String getView_dis() {
            return view_dis;
        }

        public String getCover() {
            return cover;
        }

        public int getVideo_num() {
            return video_num;
        }

        public List<MediaInfo> getVideo_list() {
            return video_list;
        }
    }
}
