package com.evdalin.htsw.ui.kits.bean.v3;

/** A name / money line of the game-earn top ticker. */
public class YXZTopData extends DianWoZhuanFalseData {
}
