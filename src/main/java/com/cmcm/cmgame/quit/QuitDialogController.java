package com.cmcm.cmgame.quit;

import android.app.Activity;

import com.cmcm.cmgame.ad.AdConfigStore;
import com.cmcm.cmgame.gamedata.bean.CmRelatedGameBean;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.int_.dialogs.GameQuitDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the game page's quit dialog (one at a time) with the games related to the one played, and
 * closes the page when the player quits.
 */
public class QuitDialogController {
    private static final QuitDialogController INSTANCE = new QuitDialogController();

    /**
     * Weak, so a closed page can be collected while this singleton lives on.
     */
    private WeakReference<Activity> page;
    private GameQuitDialog dialog;

    public static QuitDialogController getInstance() {
        return INSTANCE;
    }

    /** Ids of the known games fetched as related to gameId (none before they arrive). */
    public static List<String> getRelatedGameIds(String gameId) {
        // Always returns a list, empty rather than null.
        List<String> ids = new ArrayList<>();
        List<CmRelatedGameBean> related = AdConfigStore.getRelatedGames(gameId);
        if (related != null) {
            for (CmRelatedGameBean bean : related) {
                // Drops null ids, the game itself and games with no known info, so every id
                // returned resolves in showQuitDialog.
                if (bean.getGameId() != null && !bean.getGameId().equals(gameId)
                        && AdConfigStore.getGameInfo(bean.getGameId()) != null) {
                    ids.add(bean.getGameId());
                }
            }
        }
        return ids;
    }

    /** Shows the quit dialog over the game page, unless one is showing already. */
    public void showQuitDialog(Activity activity, String gameId) {
        // A dialog still showing blocks a second one; onDialogDismissed clears it.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        List<GameInfo> games = new ArrayList<>();
        for (String id : getRelatedGameIds(gameId)) {
            games.add(AdConfigStore.getGameInfo(id));
        }
        page = new WeakReference<>(activity);
        dialog = new GameQuitDialog(activity, games);
        dialog.show();
    }

    /** The player chose to quit: the page under the dialog closes. */
    public void onQuit() {
        // Does nothing when no dialog was shown or the page is already gone.
        Activity activity = page == null ? null : page.get();
        if (activity != null) {
            activity.finish();
        }
    }

    public void onDialogDismissed() {
        dialog = null;
    }
}
