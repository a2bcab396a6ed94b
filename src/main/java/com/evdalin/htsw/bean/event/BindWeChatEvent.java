/*
 * The five WeChat profile fields are set once in the constructor and can only be read afterwards,
 * so every holder of the event sees the values it was built with.
 */
package com.evdalin.htsw.bean.event;

/** The WeChat user who just authorised the app, to be bound to the account. */
public class BindWeChatEvent {
    private final String openId, headimgurl, nickname, unionid, sex;

    public BindWeChatEvent(String openId, String headimgurl, String nickname, String unionid, String sex) {
        this.openId = openId;
        this.headimgurl = headimgurl;
        this.nickname = nickname;
        this.unionid = unionid;
        this.sex = sex;
    }

    public String getOpenId() {
        return openId;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getSex() {
        return sex;
    }
}
