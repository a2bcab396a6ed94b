/*
 * Holds the invitaion_code value carried in the payload of the getUserInfo and bindYqmCode
 * responses.
 */
package com.evdalin.htsw.game.bean;

public class UserInfoBean {

  private String invitaion_code;

  public String getInvitaion_code() {
    return invitaion_code;
  }

  public void setInvitaion_code(String invitaion_code) {
    this.invitaion_code = invitaion_code;
  }
}
