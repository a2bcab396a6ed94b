/*
 * Row of rewards built in code. setRewards clears the row and adds one vertical item per reward,
 * holding a 40dp icon loaded through ImageLoader2 with the reward name below it. Each item gets
 * zero width and weight 1, so the items split the width evenly. A tap opens the reward's target
 * and reports event 19 with the target, the game id from cubeContext and templateId, all read when
 * the tap happens.
 */
package com.cmcm.cmgame.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.deeplink.DeepLinkRouter;
import com.cmcm.cmgame.gamedata.bean.RewardCardDescInfo;
import com.cmcm.cmgame.report.ReportEvent;
import com.cmcm.cmgame.ui.image.ImageLoader2;

import java.util.List;

/**
 * The incentives card's row of rewards: one icon and name per reward, sharing the width; a tap
 * opens the reward's deep link and reports it (event 19).
 */
public class CmGameHeaderView extends LinearLayout {
    private CubeContext cubeContext;
    /**
     * Read at click time, so a templateId set after setRewards still goes into the report.
     */
    private String templateId = "";

    public CmGameHeaderView(Context context) {
        this(context, null);
    }

    public CmGameHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setCubeContext(CubeContext cubeContext) {
        this.cubeContext = cubeContext;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setRewards(List<RewardCardDescInfo.Data> rewards) {
        // The row is rebuilt from scratch: calling setRewards twice does not duplicate items, and
        // an empty list leaves the row empty.
        removeAllViews();
        for (final RewardCardDescInfo.Data reward : rewards) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            // 40dp converted to pixels, e.g. 120px at a density of 3.0.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                    getResources().getDisplayMetrics());
            ImageView icon = new ImageView(getContext());
            item.addView(icon, new LayoutParams(size, size));
            ImageLoader2.load(getContext(), reward.getIcon(), icon);
            TextView name = new TextView(getContext());
            name.setText(reward.getName());
            item.addView(name);
            // reward is final per loop pass, so each item's listener keeps its own reward.
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeepLinkRouter.openUrl(v.getContext(), reward.getTarget());
                    new ReportEvent().setEventId(19).setTarget(reward.getTarget())
                            .setGameId(cubeContext == null ? "" : cubeContext.getGameId())
                            .setTemplateId(templateId).report();
                }
            });
            // Width 0 with weight 1: three rewards on a 900px row get 300px each.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
