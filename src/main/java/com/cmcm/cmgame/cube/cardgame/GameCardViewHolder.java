/*
 * Renders one card cube: a title row with optional right-hand text or icon links, and a vertical
 * list of games below it. The presenter built in createPresenter pushes content in through
 * showTitle, showText, showIcon, showGames and hideTitleContainer. onBindExtra first stores the
 * layout info, hides every part of the title row but keeps its container visible, then attaches
 * the single adapter wired to the current cube context. unbind detaches the adapter again. The
 * right-side click listeners call back into openUri and reportCardShown, and the latter reads the
 * stored layout id, so it only works after a bind.
 */
package com.cmcm.cmgame.cube.cardgame;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.holder.BaseCubeViewHolder;
import com.cmcm.cmgame.ui.image.ImageLoader2;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.new_.threecard.OneThreeCardPresenter;
import com.cmcm.cmgame.new_.threecard.OneThreeCardView;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ReportEvent;
import com.cmcm.cmgame.utils.GridSpacingDecoration;
import com.cmcm.cmgame.utils.ViewUtils;

import java.util.List;

/**
 * Holder for the "card_game_list" cube, driven by {@link OneThreeCardPresenter}.
 */
public class GameCardViewHolder extends BaseCubeViewHolder<OneThreeCardPresenter> implements OneThreeCardView {

    private TextView titleText;
    private TextView rightText;
    private ImageView rightImage;
    private RecyclerView recyclerView;
    private View titleContainer;

    private LinearLayoutManager layoutManager;

    /**
     * Created once per holder and reused across binds; only its callback and source page change
     * per bind.
     */
    private GameListAdapter adapter;
    /**
     * Set in onBindExtra and read by reportCardShown, so it is null until the first bind.
     */
    private CubeLayoutInfo layoutInfo;

    protected GameCardViewHolder(View containerView) {
        super(containerView);

        bindViews();
        setupRecyclerView();
    }

    private void bindViews() {
        titleText = itemView.findViewById(R.id.cmgame_sdk_tvTitle);
        rightText = itemView.findViewById(R.id.cmgame_sdk_right_text);
        rightImage = itemView.findViewById(R.id.cmgame_sdk_right_img);
        titleContainer = itemView.findViewById(R.id.title_container);
    }

    /**
     * Called from both right-side click listeners after the Uri is opened; sends event 21 with the
     * parent's game id and this cube's layout id.
     */
    final void reportCardShown() {
        CubeContext parent = getPresenter().getParent();
        new ReportEvent().report(21, "", parent.getGameId(), layoutInfo.getId());
    }

    /**
     * Despite the name it also hides the title text, so every bind starts with an empty title row
     * and only the presenter's show calls bring parts back.
     */
    private void hideRightViews() {
        titleText.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
    }

    private void setupRecyclerView() {
        Context context = itemView.getContext();

        recyclerView = itemView.findViewById(R.id.cmgame_sdk_item_recyclerview);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // The card margin is passed to the spacing decoration as its first argument with 0 as the
        // second.
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.cmgame_sdk_video_card_margin);
        recyclerView.addItemDecoration(new GridSpacingDecoration(margin, 0));

        // Not attached here; onBindExtra attaches it after the callback and source page are set,
        // so items are never bound without them.
        adapter = new GameListAdapter();
    }

    @Override
    public boolean isVisible() {
        return ViewUtils.isViewVisible(itemView, 0.1F);

    }

    @Override
    public void unbind() {
        super.unbind();
        // Detaching the adapter lets its holders be recycled, which in turn unregisters their
        // exposure listeners.
        recyclerView.setAdapter(null);
    }

    @Override
    protected OneThreeCardPresenter createPresenter() {
        return new OneThreeCardPresenter(this);
    }

    @Override
    protected void onBindExtra(CubeLayoutInfo model, CubeContext cubeContext, int position) {
        this.layoutInfo = model;

        // Resets state from a previous bind, because a recycled holder may still show text or an
        // icon from another cube.
        hideRightViews();
        titleContainer.setVisibility(View.VISIBLE);

        adapter.setCallback(cubeContext);
        adapter.setFromPage(model.getId());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showText(String title, Uri uri) {
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(title);
        // A new listener per call captures this Uri, replacing any listener left over from an
        // earlier bind.
        rightText.setOnClickListener(new RightTextClickListener(this, uri));
    }

    @Override
    public void hideTitleContainer() {
        // Only hides the container; the next bind shows it again.
        if (titleContainer.getVisibility() == View.VISIBLE) {
            titleContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTitle(String title) {
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(title);
    }

    @Override
    public void showIcon(String iconUrl, Uri uri) {
        rightImage.setVisibility(View.VISIBLE);
        ImageLoader2.load(itemView.getContext(), iconUrl, rightImage);
        rightImage.setOnClickListener(new RightImageClickListener(this, uri));
    }

    @Override
    public void showGames(List<GameInfo> result) {
        adapter.setGames(result);
    }

}
