package com.evdalin.htsw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.MainActivity;
import com.evdalin.htsw.ui.kits.fragments.HomeFragmentV3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideToMainTest {

    @Test
    public void lastGuidePageLeadsToMainActivityWithTheHomeTab() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.viewPager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment last = null;
        for (Fragment page : guide.getSupportFragmentManager().getFragments()) {
            if ("2".equals(page.getArguments().getString("position"))) last = page;
        }
        last.getView().findViewById(R.id.tv_guide_next).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content_layout);
        assertTrue(shown instanceof HomeFragmentV3);
        assertTrue(shown.isVisible());
    }
}
