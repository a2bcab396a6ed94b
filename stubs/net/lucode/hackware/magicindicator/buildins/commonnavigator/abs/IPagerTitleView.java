// Replacement for the open-source MagicIndicator library (not served here).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A tab title of CommonNavigator. */
public interface IPagerTitleView {

    /** How far its page is selected: 1 when it is the current page, 0 when it is away. */
    void onSelectFraction(float fraction);
}
