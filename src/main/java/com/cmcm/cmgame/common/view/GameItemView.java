/*
 * Tile root that reports its game's exposure. While attached it listens to CallbackRegistry, and
 * each onChanged checks that a game is set, not yet reported, and at least half visible. The first
 * passing check sends a ReportEvent (action 1 with name, indices, tags, theme and tab) and a
 * GameReporter exposure under "hp_list". Callers set the fields and then call reset(), which
 * re-arms the report and checks at once.
 */
package com.cmcm.cmgame.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cmcm.cmgame.callback.CallbackRegistry;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.GameReporter;
import com.cmcm.cmgame.report.ReportEvent;
import com.cmcm.cmgame.utils.ViewUtils;

/**
 * Root of a game tile: reports the tile's exposure once per bind, when at least half of it is on
 * screen (checked on every feed change while attached).
 */
public class GameItemView extends LinearLayout implements CallbackRegistry.Listener {
    private GameInfo gameInfo;
    private String themeName = "";
    private String styleVer = "";
    private String tabId = "";
    private int indexX;
    private int indexY;
    /**
     * Allows one report per bind. Only reset() clears it, so setGameInfo alone does not re-arm the
     * report.
     */
    private boolean reported;

    public GameItemView(Context context) {
        super(context);
    }

    public GameItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public void setStyleVer(String styleVer) {
        this.styleVer = styleVer;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setRecycleViewIndexX(int x) {
        this.indexX = x;
    }

    public void setRecycleViewIndexY(int y) {
        this.indexY = y;
    }

    /** Starts a new bind: the exposure is reported again for the game now shown. */
    public void reset() {
        reported = false;
        // Checks immediately, so a tile already on screen is reported without waiting for the next
        // feed change.
        onChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        CallbackRegistry.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener is removed before super, so a detached tile gets no further onChanged
        // calls.
        CallbackRegistry.getInstance().removeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onChanged() {
        if (reported || gameInfo == null || !ViewUtils.isViewVisible(this, 0.5f)) {
            return;
        }
        reported = true;
        // indexX and indexY are whatever the setters last gave, or 0 if they were never set.
        new ReportEvent().report(1, gameInfo.getName(), indexX, indexY,
                ReportEvent.formatTags(gameInfo.getTypeTagList()), themeName, 0, 0, tabId);
        GameReporter.getInstance().reportExposure(gameInfo.getGameId(), "", gameInfo.getTypeTagList(),
                "hp_list", themeName, styleVer, indexX, indexY);
    }
}
