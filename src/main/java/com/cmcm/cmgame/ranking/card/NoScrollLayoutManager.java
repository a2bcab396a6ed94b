/*
 * Linear layout manager whose canScrollVertically always returns false, so the ranking
 * RecyclerView never scrolls vertically by itself.
 */
package com.cmcm.cmgame.ranking.card;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

class NoScrollLayoutManager extends LinearLayoutManager {

    final RankingViewHolder rankingHolder;

    NoScrollLayoutManager(RankingViewHolder rankingHolder, Context context) {
        super(context);
        this.rankingHolder = rankingHolder;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
