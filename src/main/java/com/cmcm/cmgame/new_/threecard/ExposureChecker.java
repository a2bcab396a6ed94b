/*
 * Reports a card's exposure once per bind. The holder registers this listener with
 * CallbackRegistry while bound, and each change notification checks whether the card's right text
 * or icon is shown; if so, event 20 is sent.
 */
package com.cmcm.cmgame.new_.threecard;

import com.cmcm.cmgame.callback.CallbackRegistry;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.report.ReportEvent;
import com.cmcm.cmgame.utils.ViewUtils;

class ExposureChecker implements CallbackRegistry.Listener {
    final OneThreeCardHolder holder;

    ExposureChecker(OneThreeCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onChanged() {
        if (holder.cubeInfo == null) {
            return;
        }
        // The holder sets exposed to true on every bind, and it is cleared here, so a bound card
        // reports at most once.
        if (!holder.exposed) {
            return;
        }
        if (ViewUtils.isViewShown(holder.rightImageView) || ViewUtils.isViewShown(holder.rightTextView)) {
            holder.exposed = false;
            CubeContext cubeContext = holder.getPresenter().getParent();
            new ReportEvent().report(20, "",
                    cubeContext.getGameId(),
                    holder.cubeInfo.getId());
        }
    }
}
