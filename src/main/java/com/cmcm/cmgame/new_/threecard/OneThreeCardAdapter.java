/*
 * Grid adapter for the card's game tiles. Each row inflates the classify-grid item layout, and
 * binding hands the card context and scene id to the GameViewHolder before it binds that row's
 * GameInfo.
 */
package com.cmcm.cmgame.new_.threecard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.holder.GameViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OneThreeCardAdapter extends RecyclerView.Adapter<GameViewHolder> {
    private String sceneId;
    private CubeContext cardView;
    /**
     * The adapter keeps its own list; setGames replaces its contents rather than keeping the
     * caller's list.
     */
    private List<GameInfo> games = new ArrayList<>();

    public OneThreeCardAdapter() {
    }

    @Override
    public void onBindViewHolder(GameViewHolder holder, int position) {
        GameInfo gameInfo = games.get(position);
        // Both values are set before bind so a reused holder gets the current card's context and
        // scene id.
        holder.setTabProvider(cardView);
        holder.setThemeName(sceneId);
        holder.bind(gameInfo);
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    @Override
    public GameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cmgame_sdk_item_game_classify_grid, parent, false);
        return new GameViewHolder(view);
    }

    public void setGames(List<GameInfo> games) {
        // Null or empty input is ignored, so earlier games stay on screen instead of being
        // cleared.
        if (games == null || games.size() == 0) {
            return;
        }
        this.games.clear();
        this.games.addAll(games);
        notifyDataSetChanged();
    }

    @Override
    public void onViewRecycled(GameViewHolder holder) {
        // Forwards each recycled holder to its own recycle().
        holder.recycle();
    }

    public void setCardView(CubeContext cardView) {
        this.cardView = cardView;
    }

    public void setSceneId(String s) {
        sceneId = s;
    }
}
