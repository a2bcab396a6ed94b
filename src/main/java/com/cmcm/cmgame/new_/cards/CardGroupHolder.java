/*
 * Shows one cube as a two-column grid of half-width cards inside a nested RecyclerView. The
 * constructor builds that grid once, with its layout manager, spacing decoration and a
 * HalfCardAdapter. Each bindCube looks up a HalfCardDescInfo by game id and cube id. It applies
 * the description's aspect ratio first, then the cube context and source id, and finally the
 * items. The order matters because only setItems triggers a rebind, and that rebind is what
 * applies the new ratio to the cards.
 */
package com.cmcm.cmgame.new_.cards;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.log.GameLog;
import com.cmcm.cmgame.gamedata.card.CardDataManager;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.holder.BaseCubeViewHolder;
import com.cmcm.cmgame.cube.CardBaseView;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.utils.GridSpacingDecoration;

public class CardGroupHolder extends BaseCubeViewHolder<CardGroupViewHolder>  implements CardBaseView {

    private static final String TAG = "VideoGroupHolder";

    private RecyclerView recyclerView;
    private HalfCardAdapter adapter;
    private GridLayoutManager layoutManager;

    protected CardGroupHolder(@NonNull View itemView) {
        super(itemView);
        initRecycler();
    }

    /**
     * Parses a "width:height" string into an adapter ratio: "16:9" gives 16 and 9, so the ratio is
     * about 1.78. A string with no colon, such as "16", uses a height of 0, which updateRatio
     * ignores. A null or non-numeric scale throws, and the exception is logged; in both cases the
     * previous ratio is kept.
     */
    private void applyScale(HalfCardDescInfo desc) {
        if (desc == null) {
            return;
        }

        try {
            String[] wh = desc.getScale().split(":");
            String width = wh[0];
            String height = "0";
            if (wh.length >= 2) {
                height = wh[1];
            }

            int w = Integer.parseInt(width);
            int h = Integer.parseInt(height);
            adapter.updateRatio(w, h);
        } catch (Exception e) {
            GameLog.e(TAG, "BannerCardItemPresenter#refreshScale", e);
        }
    }

    private void initRecycler() {
        Context context = itemView.getContext();
        recyclerView = itemView.findViewById(R.id.cmgame_sdk_item_recyclerview);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Two columns per row, which gives each card half the width.
        layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        int space = context.getResources()
                .getDimensionPixelOffset(R.dimen.cmgame_sdk_video_card_margin);
        // The same pixel margin is passed for both spacing arguments.
        recyclerView.addItemDecoration(new GridSpacingDecoration(space, space));
        adapter = new HalfCardAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindCube(CubeLayoutInfo cube, CubeContext cubeContext, int position) {
        super.bindCube(cube, cubeContext, position);
        HalfCardDescInfo desc = (HalfCardDescInfo) CardDataManager.getInstance()
                        .getCardDesc(cubeContext.getGameId(), cube.getId());
        // With no description the method returns early, so the adapter keeps the items, ratio and
        // context from its previous bind.
        if (desc == null) {
            return;
        }
        GameLog.d(TAG, "onResult() called with: result = [" + desc + "]");
        applyScale(desc);
        adapter.setCubeContext(cubeContext);
        adapter.setSourceId(cube.getId());
        adapter.setItems(desc.getData());
    }

    @NonNull
    @Override
    protected CardGroupViewHolder createPresenter() {
        // The returned presenter's bind does nothing, so all binding for this cube happens in
        // bindCube above.
        return new CardGroupViewHolder(this);
    }
}
