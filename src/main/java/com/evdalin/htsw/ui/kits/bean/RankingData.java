/*
 * Read-only invite ranking row. The fields are never set by the class itself, so each getter
 * returns null until they are filled from outside.
 */
package com.evdalin.htsw.ui.kits.bean;

/** A row of the invite ranking list. */
public class RankingData {
    private String portrait;
    private String nickname;
    /**
     * The count and reward are kept as text; any arithmetic needs parsing first.
     */
    private String invitation_count;
    private String invitation_reward;

    public String getPortrait() {
        return portrait;
    }

    public String getNickname() {
        return nickname;
    }

    public String getInvitation_count() {
        return invitation_count;
    }

    public String getInvitation_reward() {
        return invitation_reward;
    }
}
