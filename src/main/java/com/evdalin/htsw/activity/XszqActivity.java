package com.evdalin.htsw.activity;

import org.json.JSONObject;

/** "Novel earning" zone of the home tab: the tasks of the task list about novels. */
public class XszqActivity extends JdrwActivity {

    @Override
    protected String title() {
        return "小说赚钱";
    }

    @Override
    protected boolean inZone(JSONObject task) {
        // Keyword match only, so a task that mentions several zones' words shows in each of them.
        return mentions(task, "小说");
    }
}
