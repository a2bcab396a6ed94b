/*
 * Guide dialog whose content is built by NoAdQuitPanel, with this dialog acting as both the
 * panel's host and its source of game ids. Panel actions arrive through the DialogHost callbacks.
 * Each callback forwards to the optional GuideDialogListener and records a ReportTracker dialog
 * action whose first byte marks the event: 1 show, 2 game start, 3 quit, 4 cancel. The stored mode
 * is included in every report.
 */
package com.cmcm.cmgame.int_.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.cmcm.cmgame.ad.AdConfigStore;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.quitdialog.panel.DialogHost;
import com.cmcm.cmgame.quitdialog.panel.GameIdSource;
import com.cmcm.cmgame.quitdialog.panel.NoAdQuitPanel;
import com.cmcm.cmgame.report.ReportTracker;

import java.util.ArrayList;
import java.util.List;

public class GameGuideDialog extends Dialog implements DialogHost, GameIdSource {
    private int mode = 1;
    private List<String> gameIds = new ArrayList<>();
    private GameGuideDialog.GuideDialogListener listener = null;
    private String gameId = "";
    private String gameName = "";

    public GameGuideDialog(Context context, int mode, List<String> games, String gameId, String gameName, GuideDialogListener listener) {
        this(context, android.R.style.Theme_Dialog);
        // Only modes 1 and 2 are kept; any other value, e.g. 5, leaves the default 1 in place.
        if (mode == 1 || mode == 2) {
            this.mode = mode;
        }

        // Ids are copied into the dialog's own list, so later changes to the caller's list have no
        // effect; a null or empty list leaves it empty.
        if (games != null && !games.isEmpty()) {
            this.gameIds.addAll(games);
        }

        this.listener = listener;
        this.gameId = gameId;
        this.gameName = gameName;
    }

    private GameGuideDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Dismisses first, then notifies onConfirm, then reports action 3 with the constructor's
     * gameId.
     */
    @Override
    public void onQuit() {
        this.dismiss();
        if (this.listener != null) {
            this.listener.onConfirm();
        }

        (new ReportTracker()).reportDialogAction((byte)3, (byte)this.mode, this.gameId, (byte)1);
    }

    /**
     * The cancel path has the same order as onQuit, but calls onCancel and reports action 4.
     */
    @Override
    public void dismiss2() {
        this.dismiss();
        if (this.listener != null) {
            this.listener.onCancel();
        }

        (new ReportTracker()).reportDialogAction((byte)4, (byte)this.mode, this.gameId, (byte)1);
    }

    @Override
    public List<String> getGameIds() {
        // Returns the internal list itself, so the panel shares it rather than getting a copy.
        return this.gameIds;
    }

    public int getMode() {
        return this.mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getWindow() != null) {
            this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // requestFeature has to run before setContentView below, or Android throws.
            this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        // The panel receives this dialog twice: once as the host for callbacks and once as the
        // game id source.
        NoAdQuitPanel panel = new NoAdQuitPanel(this, this);
        this.setContentView(panel.getRootView(), new ViewGroup.LayoutParams(panel.getDialogWidth(), panel.getDialogHeight()));
        panel.initViews();
    }

    @Override
    public void onGameStart(String gameId) {
        if (this.listener != null) {
            this.listener.onGameStart(gameId);
        }

        // Game start is reported with the game's name rather than its id, and only when
        // AdConfigStore knows the id; the listener is notified either way.
        GameInfo gameInfo = AdConfigStore.getGameInfo(gameId);
        if (gameInfo != null) {
            (new ReportTracker()).reportDialogAction((byte)2, (byte)this.getMode(), gameInfo.getName(), (byte)1);
        }

    }

    @Override
    public void show() {
        // The show report is sent only after super.show returns without throwing.
        super.show();
        (new ReportTracker()).reportDialogAction((byte)1, (byte)this.mode, this.gameId, (byte)1);
    }

    public interface GuideDialogListener {
        void onConfirm();

        void onCancel();

        void onGameStart(String adGameId);
    }
}
