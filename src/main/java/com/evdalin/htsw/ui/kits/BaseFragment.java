package com.evdalin.htsw.ui.kits;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: inflates {@link #getLayoutId()} (none for 0) and hands the view to initView.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout id of 0 means no layout: initView then gets null and the fragment has no view.
        View view = getLayoutId() == 0 ? null : inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    /** The page's name for statistics. */
    public abstract String getPageName();
}
