/*
 * Shows a pop item's picture in a dialog. showPopItem stores the item and shows the dialog, and
 * initViews loads the picture and wires the close button and the image to onClick. Clicking the
 * image runs the configured action, dismisses the dialog and marks the popup read.
 */
package com.cmcm.cmgame.dialog.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.magic.MagicDialogManager;
import com.cmcm.cmgame.dialog.util.DialogActions;
import com.cmcm.cmgame.magicdialog.bean.PopItemBean;
import com.cmcm.cmgame.int_.dialogs.BaseDialog;
import com.cmcm.cmgame.ui.image.ImageLoader2;

/**
 * 展示弹窗图片，点击图片后执行弹窗配置的操作。
 */
public class PopItemDialog extends BaseDialog
        implements View.OnClickListener {

    private PopItemBean popItem;

    public PopItemDialog(Activity activity) {
        super(activity);
    }

    public void showPopItem(PopItemBean popItem) {
        // The item must be stored before show because initViews reads it; a null item shows
        // nothing.
        if (null == popItem) return;
        this.popItem = popItem;
        super.show();
    }

    @Override
    protected void initViews() {
        final String picUrl = popItem.getPicture_url();

        final View close = findViewById(R.id.cmgame_sdk_dialog_close);
        close.setOnClickListener(this);

        final ImageView img = findViewById(R.id.cmgame_sdk_dialog_image);
        ImageLoader2.load(getContext(), picUrl, img);

        img.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cmgame_sdk_magic_dialog_activity;
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.cmgame_sdk_dialog_close) {
            dismiss();
        } else if (id == R.id.cmgame_sdk_dialog_image) {
            DialogActions.handleClick(getContext(), popItem);
            dismiss();
            // Only an image click marks the popup read; closing with the button does not.
            MagicDialogManager.getInstance().markPopupRead(popItem.getPopups_id());
        }
    }

}
