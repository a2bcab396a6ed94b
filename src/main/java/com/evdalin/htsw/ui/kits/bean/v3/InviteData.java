/*
 * Read-only invitee reward row: id, money and time are strings, and status is an int that defaults
 * to 0 when absent.
 */
package com.evdalin.htsw.ui.kits.bean.v3;

/** An invitee reward row (member/invitationInfo). */
public class InviteData {
    private String id;
    private String money;
    private String time;
    private int status;

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }
}
