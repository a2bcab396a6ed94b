// Replacement for the open-source MagicIndicator library (not served here).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/** The mark under the tab titles of CommonNavigator, which follows the pager. */
public interface IPagerIndicator {

    /** The title views, one per page, in the indicator's own coordinates. */
    void onTitlesProvided(List<View> titles);

    void onPageScrolled(int position, float positionOffset);
}
