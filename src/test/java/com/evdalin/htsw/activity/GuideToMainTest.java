/*
 * Walks the guide's three pages. On each pass it checks the pager's current item, finds the
 * fragment whose "position" argument matches, clicks that fragment's next control and idles the
 * looper. After the third page the guide must have started MainActivity and be finishing. Building
 * MainActivity from that intent must show a visible HomeFragmentV3 in content_layout.
 */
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

/** APP-1: the launcher's guide: each page's control moves the pager on, the last leads into MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class GuideToMainTest {

    @Test
    public void guidePagesLeadOneByOneIntoMainActivityWithTheHomeTab() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        for (int position = 0; position < 3; position++) {
            assertEquals(position, guide.viewPager.getCurrentItem());
            for (Fragment page : guide.getSupportFragmentManager().getFragments()) {
                // The page argument holds the position as a string, so the loop index is turned
                // into a string before comparing.
                if (String.valueOf(position).equals(page.getArguments().getString("position"))) {
                    page.getView().findViewById(R.id.tv_guide_next).performClick();
                }
            }
            // Idling runs the queued work from the click before the next pass checks
            // getCurrentItem.
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // MainActivity is built from the guide's own intent, so any extras the guide set reach it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content_layout);
        assertTrue(shown instanceof HomeFragmentV3);
        assertTrue(shown.isVisible());
    }
}
