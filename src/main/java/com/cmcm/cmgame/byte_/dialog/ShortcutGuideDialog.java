/*
 * Shows a non-cancelable dialog that offers to create a home-screen shortcut for one game, filling
 * both icons and the title from a GameShortcutInfo. The close button dismisses it, the create
 * button hands the info and the loaded big icon to ShortcutCreator, and the settings button opens
 * the shortcut permission page. reportEvent sends a report carrying the game title when the dialog
 * starts and on create and settings clicks, each with its own action number.
 */
package com.cmcm.cmgame.byte_.dialog;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.byte_.model.GameShortcutInfo;
import com.cmcm.cmgame.byte_.shortcut.ShortcutCreator;
import com.cmcm.cmgame.report.ReportEvent;
import com.cmcm.cmgame.int_.dialogs.BaseDialog;
import com.cmcm.cmgame.ui.image.ImageLoader2;
import com.cmcm.shortcut.core.ShortcutCore;

public class ShortcutGuideDialog extends BaseDialog implements View.OnClickListener {

    private GameShortcutInfo shortcutInfo;
    private ImageView bigImage;

    public ShortcutGuideDialog(Activity activity) {
        super(activity);
        // Back presses and outside touches do not close the dialog; only the close button calls
        // dismiss.
        setCancelable(false);
    }

    public void showWithInfo(GameShortcutInfo info) {
        // initViews and the click handlers read this field; when it is null the icons and title
        // stay unset, the create click returns early and no reports are sent.
        this.shortcutInfo = info;
        super.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cmgame_sdk_create_game_shortcut_dialog;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.close_btn).setOnClickListener(this);
        ImageView littleImg = (ImageView) findViewById(R.id.little_img);
        bigImage = (ImageView) findViewById(R.id.big_img);
        findViewById(R.id.create_shortcut_btn).setOnClickListener(this);
        findViewById(R.id.open_setting_btn).setOnClickListener(this);

        TextView gameTitle = (TextView) findViewById(R.id.game_title);
        TextView openDetail = (TextView) findViewById(R.id.open_setting_detail);

        // The detail string resource holds HTML markup, which is rendered here as styled text.
        Spanned spanned = Html.fromHtml(getContext().getString(R.string.cmgame_sdk_create_game_shortcut_open_setting_detail));
        openDetail.setText(spanned);

        if (shortcutInfo != null) {
            ImageLoader2.load(getContext(), shortcutInfo.getIconUrl(), littleImg);
            ImageLoader2.load(getContext(), shortcutInfo.getIconUrl(), bigImage);
            gameTitle.setText(shortcutInfo.getTitle());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.close_btn) {
            dismiss();
        } else if (id == R.id.create_shortcut_btn) {
            onCreateShortcutClicked();
        } else if (id == R.id.open_setting_btn) {
            openShortcutSettings();
            reportEvent(24);
        }
    }

    private void openShortcutSettings() {
        ShortcutCore.getInstance().openPermissionSetting(getContext());
    }

    private void onCreateShortcutClicked() {
        if (shortcutInfo == null) {
            return;
        }

        reportCreateClick();

        // The big image's current drawable becomes the shortcut icon, so the icon is whatever
        // ImageLoader2 has loaded into that view by the time of the click.
        new ShortcutCreator().createShortcut(getContext(), shortcutInfo, bigImage.getDrawable());
    }

    private void reportEvent(int eventId) {
        // The game name in every report comes from the info, so nothing is reported without it.
        if (shortcutInfo == null) {
            return;
        }

        new ReportEvent()
                .setGameName(shortcutInfo.getTitle())
                .setAction(eventId)
                .report();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports on every onStart, so a dialog that is stopped and started again reports once
        // more.
        reportDialogShown();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void reportDialogShown() {
        reportEvent(22);
    }

    private void reportCreateClick() {
        reportEvent(23);
    }
}
