// Replacement for the open-source MagicIndicator library (not served here): what MagicIndicator
// hands the pager's movement to.
package net.lucode.hackware.magicindicator.abs;

/** A view that draws the pager's position; implemented by the navigators. */
public interface IPagerNavigator {

    /**
     * The library's method also takes the offset in pixels.
     */
    void onPageScrolled(int position, float positionOffset);

    void onPageSelected(int position);
}
