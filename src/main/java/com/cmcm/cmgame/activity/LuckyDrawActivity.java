package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.cmcm.cmgame.R;

/** The lucky-draw page a cfgame://lucky_draw link opens; the tree has no draw of its own, so it shows its title. Extra: source. */
public class LuckyDrawActivity extends Activity {
    /**
     * The source extra is not read here, so every source shows the same title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.cmgame_sdk_lucky_draw_title);
        setContentView(title);
    }
}
