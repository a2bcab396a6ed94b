package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.else_layout.CubeModel;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.converter.CardGamesRequester;
import com.cmcm.cmgame.ui.recycler.adapter.MultiTypeAdapter;

import java.util.List;

/** A scene's card feed on its own page (cfgame://cube?scene=&title=): the title over the scene's cards, drawn as in GameView. */
public class CubeActivity extends Activity implements CubeContext {
    public static final String EXTRA_SCENE = "scene";
    public static final String EXTRA_TITLE = "title";

    public static void start(Context context, String scene, String title) {
        Intent intent = new Intent(context, CubeActivity.class);
        intent.putExtra(EXTRA_SCENE, scene);
        intent.putExtra(EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String scene;
    private MultiTypeAdapter<CubeLayoutInfo> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scene = getIntent().getStringExtra(EXTRA_SCENE);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter<>();
        GameView.addCardDelegates(adapter, this, this);
        list.setAdapter(adapter);
        root.addView(title);
        root.addView(list, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(root);
        CubeModel.requestLayout(scene, new CubeModel.LayoutListener() {
            @Override
            public void onSuccess(final List<CubeLayoutInfo> cells, boolean fromCache) {
                CardGamesRequester.layoutSubCards(0, 0, scene, cells, null);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setItems(cells);
                    }
                });
            }

            @Override
            public void onFailed(Throwable e) {
                GameLog.error("CubeActivity", "layout of " + scene + " failed", e);
            }
        }, true);
    }

    /** The scene, under which its card descriptions are kept. */
    @Override
    public String getGameId() {
        return scene;
    }

    @Override
    public String getTabId() {
        return "";
    }
}
