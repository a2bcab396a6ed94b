/*
 * A BaseFragment with a null page name, layout id 0 and an empty initView, so it binds no views
 * and loads no data.
 */
package com.evdalin.htsw.ui.kits.fragments.v3;

import android.view.View;

import com.evdalin.htsw.ui.kits.BaseFragment;

public class GameWoCanYuFragment extends BaseFragment {

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View rootView) {

    }
}
