/*
 * Takes every cube whose view is "tabs", inflates the tabs layout for it, and wraps that layout in
 * a TabsViewHolder.
 */
package com.cmcm.cmgame.new_.tabs;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.ui.recycler.delegate.CubeDelegate;
import com.cmcm.cmgame.cube.CubeContext;

public class TabsPresenter extends CubeDelegate<TabsViewHolder> {

    public TabsPresenter(@NonNull CubeContext parent) {
        super(parent);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cmgame_sdk_item_view_tabs;
    }

    @Override
    public boolean isForViewType(@NonNull CubeLayoutInfo cubeLayoutInfo, int position) {
        // TextUtils.equals returns false for a null view rather than throwing.
        return TextUtils.equals(cubeLayoutInfo.getView(), "tabs");
    }

    @Override
    @NonNull
    public TabsViewHolder createViewHolder(@NonNull View view) {
        return new TabsViewHolder(view);
    }
}
