// Replacement for the open-source MagicIndicator library (not served here).
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

/** Links a ViewPager to a MagicIndicator. */
public class ViewPagerHelper {

    /** Makes the indicator follow the pager's scrolling and page selection. */
    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        // Unlike the library's bind, scroll state changes are not forwarded.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
        indicator.onPageSelected(viewPager.getCurrentItem());
    }
}
