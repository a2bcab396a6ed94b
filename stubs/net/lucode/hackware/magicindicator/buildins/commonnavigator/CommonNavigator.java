// Replacement for the open-source MagicIndicator library (not served here): a row of tab
// titles from an adapter with an indicator drawn over them.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/** The titles and the indicator are made from the adapter when the navigator is attached. */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private final List<View> titles = new ArrayList<>();
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private boolean adjustMode;
    private int position;
    private float positionOffset;

    public CommonNavigator(Context context) {
        super(context);
    }

    /** True: the titles share the width equally; false: each takes its own width. */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        if (isAttachedToWindow()) {
            build();
        }
    }

    /**
     * This stub builds on window attachment and on setAdapter only, whereas the library builds
     * when attached to its MagicIndicator and rebuilds on the adapter's notifyDataSetChanged.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        build();
    }

    private void build() {
        removeAllViews();
        titles.clear();
        indicator = null;
        if (adapter == null) {
            return;
        }
        // Titles sit in a plain row that never scrolls; outside adjust mode the library puts them
        // in a horizontal scroll view instead.
        LinearLayout row = new LinearLayout(getContext());
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            row.addView(title, adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            titles.add(title);
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            indicator.onTitlesProvided(titles);
        }
        onPageScrolled(position, positionOffset);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        this.position = position;
        this.positionOffset = positionOffset;
        for (int i = 0; i < titles.size(); i++) {
            float fraction = i == position ? 1 - positionOffset : i == position + 1 ? positionOffset : 0;
            ((IPagerTitleView) titles.get(i)).onSelectFraction(fraction);
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        onPageScrolled(position, 0);
    }
}
