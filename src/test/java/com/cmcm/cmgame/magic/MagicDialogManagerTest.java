/*
 * Drives MagicDialogManager from the popup config fetch to showing the game_page popup twice in
 * one activity. Once the config is fetched, the first showMagicDialog puts up a PopItemDialog.
 * After that dialog is dismissed, a second call must add no new dialog, which the test checks by
 * the latest dialog staying the same object.
 */
package com.cmcm.cmgame.magic;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.cmcm.cmgame.dialog.view.PopItemDialog;
import com.evdalin.htsw.Net;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** GAME-6: the seeded popup of the game page shows once, then its show count intercepts it. */
@RunWith(RobolectricTestRunner.class)
public class MagicDialogManagerTest {

    @Test
    public void theSeededPopupShowsOnceThenItsCountInterceptsIt() throws Exception {
        // A one-element array lets the anonymous callback set a flag that the lambda given to
        // Net.await can read.
        final boolean[] fetched = new boolean[1];
        MagicDialogManager.getInstance().fetchPopConfig(new MagicDialogManager.Callback<com.cmcm.cmgame.magicdialog.bean.PopConfig>() {
            @Override
            public void onSuccess(com.cmcm.cmgame.magicdialog.bean.PopConfig config) {
                fetched[0] = true;
            }

            @Override
            public void onFailure(String msg) {
            }
        });
        // showMagicDialog runs only after this wait, so the fetched config is in place first.
        Net.await(() -> fetched[0]);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        MagicDialogManager.getInstance().showMagicDialog(activity, "game_page");
        // Runs the main looper's pending work so that a dialog posted to it is shown before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first instanceof PopItemDialog && first.isShowing());

        first.dismiss();
        MagicDialogManager.getInstance().showMagicDialog(activity, "game_page");
        shadowOf(Looper.getMainLooper()).idle();
        // The second call showed nothing new: ShadowDialog still reports the dismissed first
        // dialog as the latest.
        assertSame(first, ShadowDialog.getLatestDialog());
    }
}
