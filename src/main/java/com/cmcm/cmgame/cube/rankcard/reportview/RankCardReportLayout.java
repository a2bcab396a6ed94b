/*
 * Reports its game's exposure on CallbackRegistry changes while attached. Instead of a boolean
 * flag, it remembers the GameInfo object it last reported. Binding a different object therefore
 * re-arms the report with no reset call, while rebinding the same instance does not report again.
 */
package com.cmcm.cmgame.cube.rankcard.reportview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cmcm.cmgame.callback.CallbackRegistry;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ReportEvent;
import com.cmcm.cmgame.utils.ViewUtils;

/** A ranking entry that reports its game's exposure (action 1) once, when half of it is on screen. */
public class RankCardReportLayout extends RelativeLayout implements CallbackRegistry.Listener {
    private GameInfo gameInfo;
    private String tabId = "";
    private String templateId = "";
    /**
     * Compared by identity (==), so an equal but distinct GameInfo object counts as new and is
     * reported again.
     */
    private GameInfo reportedGame;

    public RankCardReportLayout(Context context) {
        super(context);
    }

    public RankCardReportLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching only registers the listener. No check runs until the registry's next change,
        // so being attached alone does not report.
        CallbackRegistry.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        CallbackRegistry.getInstance().removeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onChanged() {
        // At least half of the layout must be visible, as ViewUtils.isViewVisible measures with
        // 0.5.
        if (gameInfo == null || gameInfo == reportedGame || !ViewUtils.isViewVisible(this, 0.5f)) {
            return;
        }
        reportedGame = gameInfo;
        new ReportEvent().setAction(1).setGameName(gameInfo.getName()).setTabId(tabId)
                .setTemplateId(templateId).report();
    }
}
