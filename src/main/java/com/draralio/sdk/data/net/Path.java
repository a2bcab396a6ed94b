/*
 * Holds path suffixes that are appended to the server base by Urls.getCommonUrl. YLCommonRequest
 * matches request URLs against some of these to choose the parse class. The paths it does not
 * list, such as follow, comment add and event report, parse as a plain BaseEntity.
 */
package com.draralio.sdk.data.net;

/** Paths of the video server. */
public final class Path {
    public static final String VIDEO_CP_VIDEO = "video/cp_video";
    public static final String VIDEO_CP_INFO = "video/cp_info";
    public static final String COMMU_USER_CHECK_FOLLOW = "commu/check_follow";
    public static final String COMMU_USER_FOLLOW = "commu/follow";
    public static final String VIDEO_UGC_ALBUM = "video/ugc_album";
    public static final String VIDEO_SEARCH = "video/search";
    public static final String VIDEO_UGC_FEED = "video/ugc_feed";
    public static final String VIDEO_RELATE = "video/relate";
    public static final String VIDEO_AD_CONFIG = "ad/config";
    public static final String COMMENT_LIST = "commu/comment_list";
    public static final String COMMENT_ADD = "commu/comment_add";
    public static final String REPORT_EVENT = "report/event";

    private Path() {
    }
}
