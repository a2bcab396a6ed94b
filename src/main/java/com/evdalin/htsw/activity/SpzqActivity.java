package com.evdalin.htsw.activity;

import org.json.JSONObject;

/** "Video earning" zone of the home tab: the tasks of the task list about (short) videos. */
public class SpzqActivity extends JdrwActivity {

    @Override
    protected String title() {
        return "视频赚钱";
    }

    @Override
    protected boolean inZone(JSONObject task) {
        // Keyword match only, whatever the task's type.
        return mentions(task, "视频", "抖音");
    }
}
