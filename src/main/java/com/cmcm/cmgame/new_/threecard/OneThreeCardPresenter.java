/*
 * Drives one card's content. bind reads the cached description for the game id and cube id, binds
 * the title and action, and gathers the games, using cached GameInfo first and requesting only the
 * missing ids. bind also registers a refresh deep link handler, which onDetached removes. A
 * matching link calls loadGames, which requests a partial layout; showFirstCard then reloads the
 * card from the first returned layout. Results from requests reach the view only through the
 * main-looper handler.
 */
package com.cmcm.cmgame.new_.threecard;

import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cmcm.cmgame.deeplink.DeepLinkHandlerRegistry;
import com.cmcm.cmgame.deeplink.DeepLinkMatcher;
import com.cmcm.cmgame.deeplink.DeepLinkRouter;
import com.cmcm.cmgame.gamedata.card.CardDataManager;
import com.cmcm.cmgame.gamedata.converter.CardGamesRequester;
import com.cmcm.cmgame.gamedata.GameInfoRepository;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.else_layout.CubeModel;
import com.cmcm.cmgame.ui.presenter.CubePresenter;
import com.cmcm.cmgame.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class OneThreeCardPresenter extends CubePresenter<OneThreeCardView> {
    /**
     * Package-visible for ActionUriFilter; set in loadCard and reused by loadGames.
     */
    CubeLayoutInfo cubeInfo;
    /**
     * Set only when loadCard finds a description; loadGames and showFirstCard read it.
     */
    private GameCardDescInfo cardDescInfo;
    /**
     * Bound to the main looper so posted runnables touch the view on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private DeepLinkMatcher refreshListener = new ActionUriFilter(this);

    public OneThreeCardPresenter(OneThreeCardView model) {
        super(model);
    }

    private void unregisterRefresh() {
        DeepLinkHandlerRegistry.unregister(refreshListener);
    }

    private void bindTitle(GameCardDescInfo desc) {
        String title = desc.getTitle();
        // An empty title leaves the title view hidden, as the holder's hideViews left it.
        if (!TextUtils.isEmpty(title)) {
            getModel().showTitle(title);
        }
    }

    /**
     * The title container stays only if there is a title or a usable action. For example, no title
     * plus an action of type "icon" with an empty icon hides it. With a title present, the action
     * is passed on without these checks, and bindAction silently skips an unusable one.
     */
    private void bindDesc(GameCardDescInfo desc) {
        if (desc == null) {
            getModel().hideTitleContainer();
            return;
        }
        if (TextUtils.isEmpty(desc.getTitle())) {
            // title is empty, we must check action.
            GameCardDescInfo.ActionInfo action = desc.getAction();
            if (action == null) {
                getModel().hideTitleContainer();
                return;
            }
            String type = action.getType();
            if (!"text".equals(type) && !"icon".equals(type)) {
                // no title, no action, sorry.
                getModel().hideTitleContainer();
                return;
            }
            // has action, but no text or icon.
            if (TextUtils.equals(type, "text") && TextUtils.isEmpty(action.getText())) {
                getModel().hideTitleContainer();
                return;
            }
            if (TextUtils.equals(type, "icon") && TextUtils.isEmpty(action.getIcon())) {
                getModel().hideTitleContainer();
                return;
            }
        }
        bindTitle(desc);
        bindAction(desc);
    }

    final void loadGames() {
        // Does nothing before the first loadCard.
        if (cubeInfo == null) {
            return;
        }
        String sceneId = getGameId();
        CubeModel.requestPartLayout(sceneId, cubeInfo.getView(), cubeInfo.getId(), cardDescInfo, new CardGamesCallback(this, sceneId));
    }

    private void registerRefresh() {
        DeepLinkHandlerRegistry.register("cfaction", "refresh_card", refreshListener);
    }

    private void bindAction(GameCardDescInfo cardDescInfo) {
        GameCardDescInfo.ActionInfo action = cardDescInfo.getAction();
        if (action == null) {
            return;
        }
        String target = action.getTarget();
        // Targets that are not deep links leave the right side hidden.
        if (!DeepLinkRouter.isDeepLink(target)) {
            return;
        }
        Uri uri = Uri.parse(target);
        if (TextUtils.equals(action.getType(), "text")) {
            String text = action.getText();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            getModel().showText(text, uri);
        } else if (TextUtils.equals(action.getType(), "icon")) {
            String icon = action.getIcon();
            if (TextUtils.isEmpty(icon)) {
                return;
            }
            getModel().showIcon(icon, uri);
        }
    }

    @Override
    public void bind(CubeLayoutInfo cubeInfo, int index) {
        loadCard(cubeInfo);
        // Registration follows loadCard, so cubeInfo is set before any refresh link can reach
        // loadGames.
        registerRefresh();
    }

    /**
     * Also run by ShowCardRunnable with a refreshed layout, which replaces cubeInfo. If no
     * description is found, the previous cardDescInfo and view state stay as they were.
     */
    final void loadCard(CubeLayoutInfo cubeInfo) {
        this.cubeInfo = cubeInfo;
        String viewId = cubeInfo.getId();
        GameCardDescInfo data = (GameCardDescInfo) CardDataManager.getInstance()
                .getCardDesc(getGameId(), viewId);
        if (data == null) {
            return;
        }
        this.cardDescInfo = data;
        bindDesc(data);
        if (ListUtils.isNotEmpty(data.getData())) {
            // gameIds is not empty, now we have to load the card's games
            loadCardGames(data);
        }
    }

    /**
     * Games are shown at once when every id is cached; otherwise only the missing ids are
     * requested, and the cached ones are completed later.
     */
    private void loadCardGames(GameCardDescInfo desc) {
        List<String> gameIds = desc.getData();
        // 1. take what is already known
        List<GameInfo> gameInfos = buildGameInfos(desc, gameIds);
        // 2. try to find missing
        List<String> missingIds = findMissingIds(gameIds, gameInfos);
        if (missingIds.size() == 0) {
            // show
            getModel().showGames(gameInfos);
        } else {
            // request gameInfo
            loadMissingGames(gameInfos, missingIds);
        }
    }

    private void loadMissingGames(List<GameInfo> gameInfos, List<String> missingIds) {
        CubeModel.requestGameInfo(missingIds, new GameListCallback(this, gameInfos));
    }

    @Override
    public void onDetached() {
        unregisterRefresh();
    }

    final void postGames(List<GameInfo> gameInfos) {
        // Posting keeps the view update on the main thread whichever thread the request callback
        // runs on.
        handler.post(new ShowGamesRunnable(this, gameInfos));
    }

    /**
     * Nested scan over both lists. For example, ids [a, b, c] with cached infos for a and c gives
     * [b]; a repeated uncached id is listed once per occurrence.
     */
    private List<String> findMissingIds(List<String> gameIds, List<GameInfo> gameInfos) {
        List<String> missing = new ArrayList<>();
        for (String id : gameIds) {
            boolean found = false;
            for (GameInfo info : gameInfos) {
                if (TextUtils.equals(id, info.getGameId())) {
                    found = true;
                }
            }
            if (!found) {
                missing.add(id);
            }
        }
        return missing;
    }

    /**
     * The order follows gameIds. Ids with no cached GameInfo are skipped, and each one found gets
     * its point from the description.
     */
    private List<GameInfo> buildGameInfos(GameCardDescInfo cardDescInfo, List<String> gameIds) {
        List<GameInfo> gameInfos = new ArrayList<>();
        for (String gameId : gameIds) {
            GameInfo gameInfo = GameInfoRepository.getGameInfo(gameId);
            Point point = cardDescInfo.getGamePoint(gameId);
            if (gameInfo != null) {
                gameInfo.setPoint(point);
                gameInfos.add(gameInfo);
            }
        }
        return gameInfos;
    }

    final void showFirstCard(String sceneId, List<CubeLayoutInfo> response) {
        if (ListUtils.isEmpty(response)) {
            return;
        }
        // The first game's point defaults to 0,0 and both values are decremented. For example,
        // point (2,3) gives (1,2), and no point gives (-1,-1).
        int gameX = 0;
        int gameY = 0;
        List<String> data = cardDescInfo.getData();
        if (ListUtils.isNotEmpty(data)) {
            String gameId = data.get(0);
            Point point = cardDescInfo.getGamePoint(gameId);
            if (point != null) {
                gameX = point.x;
                gameY = point.y;
            }
        }
        gameX--;
        gameY--;
        // The sub-cards are laid out with these values before the first layout is reloaded on the
        // main thread.
        CardGamesRequester.layoutSubCards(gameX, gameY, sceneId, response, null);
        CubeLayoutInfo info = response.get(0);
        handler.post(new ShowCardRunnable(this, info));
    }
}
