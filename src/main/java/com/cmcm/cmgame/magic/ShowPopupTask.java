/*
 * Runnable that MagicDialogManager posts to the main thread; it builds a PopItemDialog on the
 * stored activity and shows one popup item.
 */
package com.cmcm.cmgame.magic;

import android.app.Activity;

import com.cmcm.cmgame.dialog.view.PopItemDialog;
import com.cmcm.cmgame.magicdialog.bean.PopItemBean;

class ShowPopupTask implements Runnable {

    final MagicDialogManager manager;
    final Activity activity;
    final PopItemBean item;

    ShowPopupTask(MagicDialogManager manager, Activity activity, PopItemBean item) {
        this.manager = manager;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        PopItemDialog dialog = new PopItemDialog(activity);
        dialog.showPopItem(item);
    }
}
