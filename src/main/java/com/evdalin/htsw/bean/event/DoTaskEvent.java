package com.evdalin.htsw.bean.event;

/** Asks the task screen to go back to its first tab, to start a task. */
public class DoTaskEvent {
}
