package com.evdalin.htsw.bean.event;

/** Asks the main screen to open the earn tab. */
public class TabZhuanQianEvent {
}
