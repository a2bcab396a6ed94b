/*
 * Matches refresh deep links to one card. A link applies only when its scene and view_id query
 * parameters equal the presenter's game id and cube id and the card is visible, and a match
 * reloads the card's games.
 */
package com.cmcm.cmgame.new_.threecard;

import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.cmgame.deeplink.DeepLinkMatcher;

class ActionUriFilter implements DeepLinkMatcher {
    final OneThreeCardPresenter presenter;

    ActionUriFilter(OneThreeCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean matches(Uri uri) {
        if (!TextUtils.equals(uri.getQueryParameter("scene"), presenter.getGameId())) {
            return false;
        }
        if (!TextUtils.equals(uri.getQueryParameter("view_id"), presenter.cubeInfo.getId())) {
            return false;
        }
        // An off-screen card returns false and does not reload.
        if (!presenter.getModel().isVisible()) {
            return false;
        }
        presenter.loadGames();
        return true;
    }
}
