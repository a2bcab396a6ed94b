package com.evdalin.htsw.bean.event;

/** Asks the guide to show the page at {@link #getPosition()}. */
public class ChangeGuideEvent {
    private final int position;

    public ChangeGuideEvent(int position) {
        // Zero-based page index. GuideFragment posts position + 1.
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
