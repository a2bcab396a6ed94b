/*
 * Shows a tabs card: a row of equal-width titles over a non-scrolling list of the selected tab's
 * cards. setTabsData rebuilds the row and selects tab 0. A tap calls select, which gives the page
 * a fresh adapter with the main feed's delegates and a TabContext for that tab.
 */
package com.cmcm.cmgame;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.ui.recycler.adapter.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs card: a row of tab titles over the selected tab's page, itself a feed of the tab's
 * cards whose context carries the tab's id. The first tab is selected when the data is set.
 */
public class TabsPagerView extends LinearLayout {
    private final LinearLayout tabRow;
    private final RecyclerView page;
    private final List<TextView> tabViews = new ArrayList<>();
    private CubeContext cubeContext;
    /**
     * Index-aligned with the names given to setTabsData: tab i shows contents.get(i) under id
     * tabIds.get(i).
     */
    private List<String> tabIds = new ArrayList<>();
    private List<List<CubeLayoutInfo>> contents = new ArrayList<>();

    public TabsPagerView(Context context) {
        this(context, null);
    }

    public TabsPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabRow = new LinearLayout(context);
        tabRow.setOrientation(HORIZONTAL);
        addView(tabRow, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        page = new RecyclerView(context);
        page.setLayoutManager(new LinearLayoutManager(context));
        // With nested scrolling off and wrap_content height, the page grows to fit its cards
        // instead of scrolling itself.
        page.setNestedScrollingEnabled(false);
        addView(page, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCubeContext(CubeContext cubeContext) {
        this.cubeContext = cubeContext;
    }

    /**
     * ids and tabContents need at least names.size() entries, as select reads them at the tab's
     * index.
     */
    public void setTabsData(List<String> ids, List<String> names, List<List<CubeLayoutInfo>> tabContents) {
        tabIds = ids;
        contents = tabContents;
        tabRow.removeAllViews();
        tabViews.clear();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        for (int i = 0; i < names.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(names.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            tabViews.add(tab);
            // Width 0 with weight 1 gives each tab an equal share; three tabs get a third each.
            tabRow.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // With no names nothing is selected, so the lists are never indexed.
        if (!names.isEmpty()) {
            select(0);
        }
    }

    private void select(int index) {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setTypeface(null, i == index ? Typeface.BOLD : Typeface.NORMAL);
        }
        // A new adapter per selection: selecting tab 2 builds one from contents.get(2) whose cards
        // report tabIds.get(2).
        MultiTypeAdapter<CubeLayoutInfo> adapter = new MultiTypeAdapter<>(contents.get(index));
        GameView.addCardDelegates(adapter, new TabContext(tabIds.get(index)), GameView.getActivity());
        page.setAdapter(adapter);
    }

    /** A tab page's cards: the feed's scene, this tab's id. */
    private class TabContext implements CubeContext {
        private final String tabId;

        TabContext(String tabId) {
            this.tabId = tabId;
        }

        @Override
        public String getGameId() {
            // Read at call time, so a context set after selection is still seen; without one the
            // scene is empty.
            return cubeContext == null ? "" : cubeContext.getGameId();
        }

        @Override
        public String getTabId() {
            return tabId;
        }
    }
}
