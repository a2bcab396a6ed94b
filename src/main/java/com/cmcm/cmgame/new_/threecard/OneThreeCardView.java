/*
 * Operations the presenter calls on the card: show games, a title, or a text or icon action with
 * its link, hide the title container, and report visibility.
 */
package com.cmcm.cmgame.new_.threecard;

import android.net.Uri;

import com.cmcm.cmgame.cube.CardBaseView;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.List;

public interface OneThreeCardView extends CardBaseView {
    void showGames(List<GameInfo> list);

    void hideTitleContainer();

    void showTitle(String title);

    void showIcon(String icon, Uri url);

    void showText(String text, Uri url);

    boolean isVisible();
}
