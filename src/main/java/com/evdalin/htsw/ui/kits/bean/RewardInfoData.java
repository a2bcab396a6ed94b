package com.evdalin.htsw.ui.kits.bean;

import java.io.Serializable;

/** An invite reward record (reward_info of member/invitationInfo), passed between screens. */
public class RewardInfoData implements Serializable {
}
