package com.evdalin.htsw.bean.event;

/** Asks the main screen to switch to the home tab. */
public class CashOutEvent {
}
