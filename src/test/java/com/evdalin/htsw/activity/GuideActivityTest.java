package com.evdalin.htsw.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evdalin.htsw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void guideOpensOnFirstPageAndItsControlMovesToTheSecond() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(0, activity.viewPager.getCurrentItem());
        androidx.fragment.app.Fragment page0 = activity.getSupportFragmentManager().getFragments().get(0);
        page0.getView().findViewById(R.id.tv_guide_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.viewPager.getCurrentItem());
    }
}
