/*
 * Card view holder that shows a game ranking; the presenter it creates pushes a title and a ranked
 * game list into it. The first three games fill fixed top slots with an icon, a name, a generated
 * online count and click handling. Games from the fourth on go to a nested, non-scrolling
 * RecyclerView adapter. bindCube stores the tab and template ids and attaches the adapter before
 * calling the base binding. Those ids travel with each slot and list row for click reporting, and
 * unbind detaches the adapter.
 */
package com.cmcm.cmgame.ranking.card;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.ui.image.ImageLoader2;
import com.cmcm.cmgame.cube.rankcard.reportview.RankCardReportLayout;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.holder.BaseCubeViewHolder;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.ranking.card.adapter.RankingAdapter;
import com.cmcm.cmgame.report.ReportEvent;
import com.cmcm.cmgame.utils.ListUtils;
import com.cmcm.cmgame.utils.PreferencesUtils;
import com.cmcm.cmgame.utils.RandomUtils;

import java.util.ArrayList;
import java.util.List;

public class RankingViewHolder extends BaseCubeViewHolder<RankingPresenter> implements RankingView {
    private RankCardReportLayout firstItem;
    private RankCardReportLayout secondItem;
    private RankCardReportLayout thirdItem;
    private ImageView firstIcon;
    private ImageView secondIcon;
    private ImageView thirdIconBg;
    private TextView firstName;
    private TextView secondName;
    private TextView thirdName;
    private TextView firstOnline;
    private TextView secondOnline;
    private TextView thirdOnline;
    private TextView titleView;
    private RecyclerView recyclerView;
    private RankingAdapter rankingAdapter;
    private String tabId;
    private String templateId;

    /**
     * Ranked games in display order. showGames replaces the contents wholesale, and the list
     * itself is only cleared and refilled, never reassigned.
     */
    private List<GameInfo> gameInfoList = new ArrayList<>();

    RankingViewHolder(View itemView) {
        super(itemView);
        initViews();
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rankingRecyclerView);
        // Vertical scrolling is disabled, so the rest of the ranking stays fixed within the card.
        final LinearLayoutManager layoutManager = new NoScrollLayoutManager(this, itemView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is created once per holder and reattached on each bindCube, because unbind
        // removes it from the RecyclerView.
        createAdapter();
    }

    private void initViews() {
        secondItem = (RankCardReportLayout) itemView.findViewById(R.id.cmgame_sdk_rank_rl_second_item);
        firstItem = (RankCardReportLayout) itemView.findViewById(R.id.cmgame_sdk_rank_rl_first_item);
        thirdItem = (RankCardReportLayout) itemView.findViewById(R.id.cmgame_sdk_rank_rl_third_item);
        secondIcon = (ImageView) itemView.findViewById(R.id.cmgame_sdk_rank_game_icon_second);
        firstIcon = (ImageView) itemView.findViewById(R.id.cmgame_sdk_rank_game_icon_first);
        thirdIconBg = (ImageView) itemView.findViewById(R.id.cmgame_sdk_rank_game_icon_circle_bg_third);
        secondName = (TextView) itemView.findViewById(R.id.cmgame_sdk_rank_game_name_second);
        firstName = (TextView) itemView.findViewById(R.id.cmgame_sdk_rank_game_name_first);
        thirdName = (TextView) itemView.findViewById(R.id.cmgame_sdk_rank_game_name_third);
        secondOnline = (TextView) itemView.findViewById(R.id.cmgame_sdk_rank_game_online_num_second);
        firstOnline = (TextView) itemView.findViewById(R.id.cmgame_sdk_rank_game_online_num_first);
        thirdOnline = (TextView) itemView.findViewById(R.id.cmgame_sdk_rank_game_online_num_third);
        titleView = (TextView) itemView.findViewById(R.id.cmgame_sdk_rank_title_tv);

        initRecyclerView();
    }

    private void bindGames() {
        // With no games, the whole card is hidden instead of showing empty slots.
        if (gameInfoList == null || gameInfoList.size() == 0) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        List<GameInfo> tempData = new ArrayList<>();
        // Parallel arrays indexed by rank 0 to 2, so slot i takes its views from the same index of
        // each array.
        RelativeLayout[] relativeLayouts = {firstItem, secondItem, thirdItem};
        ImageView[] iconViews = {firstIcon, secondIcon, thirdIconBg};
        TextView[] nameViews = {firstName, secondName, thirdName};
        TextView[] onlineNameViews = {firstOnline, secondOnline, thirdOnline};
        // 前三名显示在顶部，其余游戏交给列表展示
        for (int i = 0; i < gameInfoList.size(); i++) {
            GameInfo gameInfo = gameInfoList.get(i);
            // Example: with five games, indexes 0–2 fill the top slots and games 3 and 4 go to the
            // list, where the adapter numbers them 4 and 5.
            if (i >= 3) {
                tempData.add(gameInfo);
            } else {
                ImageLoader2.loadWithPlaceholder(
                        iconViews[i].getContext(),
                        gameInfo.getIconUrlSquare(),
                        iconViews[i],
                        R.drawable.cmgame_sdk_default_loading_game);
                nameViews[i].setText(gameInfo.getName());
                bindOnlineNum(gameInfo, onlineNameViews[i]);
                // Top slots are made visible here; with fewer than three games the unused
                // slots are hidden after this loop.
                RankCardReportLayout view = (RankCardReportLayout) relativeLayouts[i];
                view.setGameInfo(gameInfo);
                view.setTabId(tabId);
                view.setTemplateId(templateId);
                view.setVisibility(View.VISIBLE);
                bindClick(view, gameInfo);
            }
        }
        // Starting at the game count hides only the unused slots. With two games, only the third
        // slot becomes INVISIBLE and keeps its layout space; with three or more games, the loop
        // does nothing.
        for (int i = gameInfoList.size(); i < relativeLayouts.length; i++) {
            relativeLayouts[i].setVisibility(View.INVISIBLE);
        }
        // The ids are set before setData, because setData triggers notifyDataSetChanged and the
        // rebound rows read them.
        rankingAdapter.setTabId(tabId);
        rankingAdapter.setTemplateId(templateId);
        rankingAdapter.setData(tempData);
    }

    private void createAdapter() {
        rankingAdapter = new RankingAdapter();
    }

    @Override
    public void bindCube(CubeLayoutInfo model, CubeContext cubeContext, final int position) {
        tabId = cubeContext.getTabId();
        templateId = model.getId();
        // Reattached here because unbind sets the adapter to null.
        recyclerView.setAdapter(rankingAdapter);
        super.bindCube(model, cubeContext, position);
    }

    @Override
    public void unbind() {
        super.unbind();
        recyclerView.setAdapter(null);
    }

    private void bindClick(RelativeLayout relativeLayout, GameInfo gameInfo) {
        relativeLayout.setOnClickListener(new GameClickListener(this, gameInfo));
    }

    /**
     * Called from GameClickListener after a launch; it uses the tab and template ids stored by the
     * latest bindCube.
     */
    final void reportClick(String gameName) {
        ReportEvent reportEvent = new ReportEvent();
        reportEvent.reportClick(gameName, tabId, templateId);
    }

    private void bindOnlineNum(GameInfo gameInfo, TextView textView) {
        // The base count is read from preferences keyed by game id, with a random value between
        // 10000 and 20000 as the default. A random jitter is added on top, e.g. a base of 15000
        // plus 23 shows 15023.
        int baseOnlineNumber = PreferencesUtils.getInt(gameInfo.getGameId(), RandomUtils.randomInRange(10000, 20000));
        int integer = RandomUtils.nextInt(50);
        int onlineNumber = baseOnlineNumber + integer;
        // The resource string serves as the format pattern and receives the integer count.
        String onlineStr = String.format(
                textView.getResources().getString(R.string.cmgame_sdk_format_online_num), onlineNumber);
        textView.setText(onlineStr);
    }

    @Override
    public void showGames(List<GameInfo> gameInfos) {
        // A null or empty result leaves the current games and the card's visibility untouched.
        if (ListUtils.isEmpty(gameInfos)) {
            return;
        }
        this.gameInfoList.clear();
        this.gameInfoList.addAll(gameInfos);
        bindGames();
    }

    @Override
    protected RankingPresenter createPresenter() {
        return new RankingPresenter(this);
    }

    @Override
    public void showTitle(String title) {
        // The title stays as it is unless a non-empty one arrives; once made visible, this holder
        // never hides it again.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (titleView.getVisibility() != View.VISIBLE) {
            titleView.setVisibility(View.VISIBLE);
        }
        titleView.setText(title);
    }
}
