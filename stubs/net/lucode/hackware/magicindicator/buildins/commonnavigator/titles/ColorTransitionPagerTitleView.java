// Replacement for the open-source MagicIndicator library (not served here): a tab title whose
// colour blends from the normal to the selected colour as its page scrolls in.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelectFraction(float fraction) {
        setTextColor((Integer) EVALUATOR.evaluate(fraction, mNormalColor, mSelectedColor));
    }
}
