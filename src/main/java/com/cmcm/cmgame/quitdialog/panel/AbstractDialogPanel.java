/*
 * Base for quit-dialog content. It inflates the subclass's layout once, when it is built, and
 * passes quit, dismiss and game-start requests to the host; game ids come from the source.
 */
package com.cmcm.cmgame.quitdialog.panel;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

/**
 * 弹框所显示的具体内容
 */
public abstract class AbstractDialogPanel {
    protected DialogHost host;
    private final View rootView;
    protected GameIdSource gameSource;

    public AbstractDialogPanel(DialogHost host, GameIdSource gameSource) {
        this.host = host;
        this.gameSource = gameSource;
        // getLayoutId() runs here, before any subclass constructor body, so it must not read
        // subclass fields. Inflating with a null parent drops the root's XML layout params.
        this.rootView = LayoutInflater.from(host.getContext()).inflate(getLayoutId(), null);
    }

    // 布局id
    abstract int getLayoutId();

    void quit() {
        host.onQuit();
    }

    public View getRootView() {
        return rootView;
    }

    Context getContext() {
        return host.getContext();
    }

    List<String> loadGameIds() {
        return gameSource.getGameIds();
    }

    Resources getResources() {
        return getContext().getResources();
    }

    void dismiss() {
        host.dismiss2();
    }

    void startGame(String id) {
        host.onGameStart(id);
    }

    <T extends View> T findView(int id) {
        return rootView.findViewById(id);
    }
}
