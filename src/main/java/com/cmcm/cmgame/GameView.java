/*
 * Shows the game centre as a vertical RecyclerView of cards. inflate builds the list, adds every
 * card delegate and asks CubeModel for the scene's layout. FeedListener passes each layout it
 * receives to CardGamesRequester, then to showFeed on the main thread, which replaces the items
 * and tells the host once that the list is ready.
 */
package com.cmcm.cmgame;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.callback.CallbackRegistry;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.common.view.cubeview.CubeVisibilityManager;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.cube.cardgame.GameCardItemFactory;
import com.cmcm.cmgame.cube.flowad.FlowAdItemFactory;
import com.cmcm.cmgame.else_layout.CubeModel;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.converter.CardGamesRequester;
import com.cmcm.cmgame.new_.banner.BannerCardFactory;
import com.cmcm.cmgame.new_.cards.CardGroupPresenter;
import com.cmcm.cmgame.new_.incentives.IncentivesCardFactory;
import com.cmcm.cmgame.new_.recent.RecentPlayCardFactory;
import com.cmcm.cmgame.new_.search.SearchCardFactory;
import com.cmcm.cmgame.new_.tabs.TabsPresenter;
import com.cmcm.cmgame.new_.threecard.OneThreeCardFactory;
import com.cmcm.cmgame.new_.videocard.VideoCardBinder;
import com.cmcm.cmgame.ranking.card.RankingItemFactory;
import com.cmcm.cmgame.ui.recycler.adapter.MultiTypeAdapter;
import com.cmcm.cmgame.utils.AccountCallbackHolder;
import com.cmcm.cmgame.utils.AdLoader;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The game centre: the card feed of a scene ("main" unless given). {@link #inflate} shows the cached layout at
 * once, then the server's; each cell's card description is parsed (converters) and the card
 * drawn by the delegate of its view. Scrolling tells the cards to check what is on screen.
 */
public class GameView extends FrameLayout implements CubeContext {
    /**
     * Static and weak: each inflate replaces it, TabsPagerView reads it for its tab pages, and the
     * reference alone does not keep a finished activity in memory.
     */
    private static WeakReference<Activity> activityRef = new WeakReference<>(null);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String scene = "main";
    private RecyclerView recyclerView;
    private MultiTypeAdapter<CubeLayoutInfo> adapter;
    /**
     * Set by the first showFeed that finds a callback, so the host hears list-ready at most once
     * per view even when the layout arrives twice.
     */
    private boolean listReadyTold;

    public GameView(Context context) {
        super(context);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The feed of another scene (a cfgame://cube link's page). */
    public GameView(Context context, String scene) {
        super(context);
        this.scene = scene;
    }

    /** The activity of the game centre shown last; null once it is gone. */
    public static Activity getActivity() {
        return activityRef.get();
    }

    /**
     * Must run before any layout arrives, since it creates the adapter that showFeed fills.
     */
    public void inflate(Activity activity) {
        activityRef = new WeakReference<>(activity);
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MultiTypeAdapter<>();
        addCardDelegates(adapter, this, activity);
        recyclerView.setAdapter(adapter);
        // Scrolling moves cards on or off screen, so every scroll step asks the registered
        // listeners to recheck.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                CallbackRegistry.getInstance().notifyListeners();
            }
        });
        // Layout passes catch changes that come without a scroll, such as the first cards
        // appearing after setItems.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                CallbackRegistry.getInstance().notifyListeners();
            }
        });
        addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        CubeModel.requestLayout(scene, new FeedListener(), true);
    }

    /** Every card delegate, bound to the feed (or tab page) the cards sit in. */
    public static void addCardDelegates(MultiTypeAdapter<CubeLayoutInfo> adapter, CubeContext context,
                                        Activity activity) {
        adapter.addDelegate(new RankingItemFactory(context));
        adapter.addDelegate(new VideoCardBinder(context));
        adapter.addDelegate(new RecentPlayCardFactory(context));
        adapter.addDelegate(new IncentivesCardFactory(context));
        adapter.addDelegate(new SearchCardFactory(context));
        adapter.addDelegate(new TabsPresenter(context));
        adapter.addDelegate(new CardGroupPresenter(context));
        adapter.addDelegate(new OneThreeCardFactory(context));
        adapter.addDelegate(new BannerCardFactory(context));
        adapter.addDelegate(new GameCardItemFactory(context));
        // Only the flow-ad delegate needs the activity. With none, as when TabsPagerView passes a
        // cleared GameView.getActivity(), it gets a null loader.
        adapter.addDelegate(new FlowAdItemFactory(context, activity == null ? null : new AdLoader(activity)));
    }

    @Override
    public String getGameId() {
        return scene;
    }

    @Override
    public String getTabId() {
        // The top-level feed has no tab; TabContext in TabsPagerView gives cards inside a tab a
        // real id.
        return "";
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // changedView may be this view or an ancestor; either way the new visibility is passed on.
        CubeVisibilityManager.getInstance().notifyVisibilityChanged(visibility);
    }

    private void showFeed(final List<CubeLayoutInfo> cells) {
        adapter.setItems(cells);
        IGameListReadyCallback ready = AccountCallbackHolder.getListReadyCallback();
        // A null callback leaves the flag unset, so a callback registered before a later layout
        // still gets told.
        if (!listReadyTold && ready != null) {
            listReadyTold = true;
            ready.onGameListReady();
        }
    }

    /** Called with the cached layout, then with the server's (either may be missing). */
    private class FeedListener implements CubeModel.LayoutListener {
        @Override
        public void onSuccess(final List<CubeLayoutInfo> cells, boolean fromCache) {
            // The cells go to CardGamesRequester on the delivering thread, before the post below,
            // so that call is made before showFeed hands the same list to the adapter.
            CardGamesRequester.layoutSubCards(0, 0, scene, cells, null);
            // The adapter must be changed on the main thread, whichever thread delivered the
            // layout.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showFeed(cells);
                }
            });
        }

        @Override
        public void onFailed(Throwable e) {
            // A failed layout is only logged; whatever the feed already shows stays.
            GameLog.error("GameView", "layout of " + scene + " failed", e);
        }
    }
}
