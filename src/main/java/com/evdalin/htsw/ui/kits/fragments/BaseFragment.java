package com.evdalin.htsw.ui.kits.fragments;

import androidx.fragment.app.Fragment;

/**
 * Base of the lazily loaded pages: {@link #loadData()} runs once, the first time the page is
 * resumed while visible (ViewPager pages are resumed only when current).
 */
public abstract class BaseFragment extends Fragment {
    private boolean loaded;

    @Override
    public void onResume() {
        super.onResume();
        loadOnce();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown while not resumed loads later, in onResume.
        if (isResumed()) {
            loadOnce();
        }
    }

    private void loadOnce() {
        // All three checks are needed. A ViewPager page resumes only when current, but a hidden
        // page, or one whose visible hint is false, must still wait.
        if (!loaded && !isHidden() && getUserVisibleHint()) {
            // The flag is set before loading, so a loadData that throws is not retried on later
            // resumes.
            loaded = true;
            loadData();
        }
    }

    /** Loads the page's data; called once, when the page first becomes visible. */
    protected abstract void loadData();
}
