/*
 * Read-only race row: member id, invite count, money and image url are all strings, so ranking by
 * count or money needs parsing first.
 */
package com.evdalin.htsw.ui.kits.bean.v3;

/** A row of the invite race (activity/topRace). */
public class TopRaceData {
    private String member_id;
    private String invite_num;
    private String money;
    private String img;

    public String getMember_id() {
        return member_id;
    }

    public String getInvite_num() {
        return invite_num;
    }

    public String getMoney() {
        return money;
    }

    public String getImg() {
        return img;
    }
}
