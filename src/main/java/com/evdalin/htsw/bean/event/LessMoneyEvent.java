package com.evdalin.htsw.bean.event;

/** Asks the main screen to open the game (earn) tab, e.g. when the balance is too low to cash out. */
public class LessMoneyEvent {
}
