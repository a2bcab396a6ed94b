/*
 * Opens MainActivity as member 1001 with READ_PHONE_STATE granted, then switches to the game tab.
 * It takes the TaskCenterFragment's list once the list's row count equals the length of StandIn's
 * activities list. One test checks that row 0 starts NewerGiftActivity and row 3 starts
 * SignActivity. The other checks that row 5 starts nothing and only toasts 活动已结束！.
 */
package com.evdalin.htsw.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdalin.htsw.Net;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.MainActivity;
import com.evdalin.htsw.ui.kits.NewerGiftActivity;
import com.evdalin.htsw.ui.kits.SignActivity;
import com.evdalin.htsw.ui.kits.fragments.TaskCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** APP-6: the game tab lists the activities; a row opens its screen, an ended one only toasts. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterTest {

    /**
     * These are fields rather than locals because openTab assigns list inside the await lambda,
     * which cannot assign a local variable.
     */
    private MainActivity main;
    private RecyclerView list;

    private void openTab() throws Exception {
        Net.login("1001", "13800000000");
        // The permission is granted before MainActivity is built, so the screen sees it from its
        // first start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_game).performClick();
        Net.await(() -> {
            // On early passes the fragment or its view may not exist yet, so the lookup repeats
            // inside the condition until a TaskCenterFragment with a view is found.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof TaskCenterFragment && f.getView() != null) list = f.getView().findViewById(R.id.recyclerView);
            }
            return list != null && Ui.rows(list) == standin.StandIn.list("activities").length();
        });
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        openTab();
        Ui.clickRow(list, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewerGiftActivity.class.getName(), next.getComponent().getClassName());
        Ui.clickRow(list, 3);
        assertEquals(SignActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void endedActivityOnlyToasts() throws Exception {
        openTab();
        Ui.clickRow(list, 5);
        // A null next intent shows that the ended row started no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("活动已结束！", Ui.toast());
    }
}
