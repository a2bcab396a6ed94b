package com.evdalin.htsw.ui.kits.bean.v3;

/** A game task of member/abxTaskIndex game_list; same fields as HomeAllTaskData. */
public class GameTaskData extends HomeAllTaskData {
}
