package com.evdalin.htsw.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdalin.htsw.ui.kits.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/** Pages of a ViewPager made of the app's BaseFragments. */
public class ViewPagerAdapter extends FragmentViewPagerAdapter {

    public ViewPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        // Copied because a List<BaseFragment> is not a List<Fragment>. Later changes to the
        // caller's list are not seen.
        super(fm, new ArrayList<Fragment>(fragments));
    }
}
