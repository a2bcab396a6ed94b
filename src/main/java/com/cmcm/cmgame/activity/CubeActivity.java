/*
 * Opens a page for one scene: start puts the scene and title into the intent, and onCreate stacks
 * a title text above a GameView built for that scene. It sets the layout as content and then calls
 * inflate on the feed.
 */
package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.cmgame.GameView;

/** A scene's card feed on its own page (cfgame://cube?scene=&title=): the title over a GameView of the scene. */
public class CubeActivity extends Activity {
    public static final String EXTRA_SCENE = "scene";
    public static final String EXTRA_TITLE = "title";

    public static void start(Context context, String scene, String title) {
        Intent intent = new Intent(context, CubeActivity.class);
        intent.putExtra(EXTRA_SCENE, scene);
        intent.putExtra(EXTRA_TITLE, title);
        // As in the other launchers, an intent started from a non-Activity context needs the
        // new-task flag, or startActivity fails.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        GameView feed = new GameView(this, getIntent().getStringExtra(EXTRA_SCENE));
        root.addView(title);
        // In the vertical layout the feed's match-parent height takes up the space left under the
        // title.
        root.addView(feed, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(root);
        feed.inflate(this);
    }
}
