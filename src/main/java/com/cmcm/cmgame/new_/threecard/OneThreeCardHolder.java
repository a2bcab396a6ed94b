/*
 * View holder for the one-three card, showing a title, an optional right-side text or icon action,
 * and a three-column grid of games. The presenter it creates pushes data in through the
 * OneThreeCardView methods. bindCube registers the exposure listener, and onBindExtra resets the
 * visible parts and reattaches the adapter; unbind removes the listener and detaches the adapter.
 * Clicks on the right text or icon open the action link and report event 21.
 */
package com.cmcm.cmgame.new_.threecard;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.callback.CallbackRegistry;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.holder.BaseCubeViewHolder;
import com.cmcm.cmgame.report.ReportEvent;
import com.cmcm.cmgame.ui.image.ImageLoader2;
import com.cmcm.cmgame.utils.GridSpacingDecoration;
import com.cmcm.cmgame.utils.ViewUtils;

import java.util.List;

class OneThreeCardHolder extends BaseCubeViewHolder<OneThreeCardPresenter> implements OneThreeCardView {
    private TextView titleView;
    private OneThreeCardAdapter adapter = new OneThreeCardAdapter();
    private RecyclerView recyclerView;
    /**
     * Package-visible because ExposureChecker reads these two views to decide whether the card is
     * shown.
     */
    ImageView rightImageView;
    TextView rightTextView;
    /**
     * True from each bind until ExposureChecker reports the exposure and clears it.
     */
    boolean exposed;
    CubeLayoutInfo cubeInfo;
    private View titleContainer;
    /**
     * A single listener instance per holder, so the same object is added in bindCube and removed
     * in unbind.
     */
    private CallbackRegistry.Listener exposureListener = new ExposureChecker(this);

    OneThreeCardHolder(View itemView) {
        super(itemView);
        initViews();
        initRecyclerView();
    }

    private void initViews() {
        titleView = (TextView) itemView.findViewById(R.id.cmgame_sdk_tvTitle);
        rightTextView = (TextView) itemView.findViewById(R.id.cmgame_sdk_right_text);
        rightImageView = (ImageView) itemView.findViewById(R.id.cmgame_sdk_right_img);
        titleContainer = itemView.findViewById(R.id.title_container);
    }

    /**
     * Relies on the cubeInfo stored in onBindExtra, so it only works after a bind.
     */
    final void reportClick() {
        CubeContext cubeContext = getPresenter().getParent();
        new ReportEvent().report(21, "",
                cubeContext.getGameId(),
                cubeInfo.getId());
    }

    /**
     * Called on every bind so a reused holder does not show the previous card's title or action
     * until the presenter shows them again.
     */
    private void hideViews() {
        titleView.setVisibility(View.GONE);
        rightTextView.setVisibility(View.GONE);
        rightImageView.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        Context context = itemView.getContext();
        recyclerView = (RecyclerView) itemView.findViewById(R.id.cmgame_sdk_item_recyclerview);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Three columns; the same margin dimension is used for both spacings.
        GridLayoutManager lm = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(lm);
        int per = context.getResources().getDimensionPixelOffset(R.dimen.cmgame_sdk_game_card_margin);
        recyclerView.addItemDecoration(new GridSpacingDecoration(per, per));
    }


    @Override
    public boolean isVisible() {
        // ActionUriFilter uses this check with the 0.1f threshold to refuse refreshes for cards
        // that are not on screen.
        return ViewUtils.isViewVisible(itemView, 0.1f);
    }

    @Override
    public void unbind() {
        super.unbind();
        CallbackRegistry.getInstance().removeListener(exposureListener);
        // Detaching the adapter here is why onBindExtra sets it again on every bind.
        recyclerView.setAdapter(null);
    }

    @Override
    public OneThreeCardPresenter createPresenter() {
        return new OneThreeCardPresenter(this);
    }

    @Override
    public void bindCube(CubeLayoutInfo cubeLayout, CubeContext menuHelper, int index) {
        super.bindCube(cubeLayout, menuHelper, index);
        // The listener is added after super.bindCube, so exposure checks come after this bind's
        // state is set.
        CallbackRegistry.getInstance().addListener(exposureListener);
    }

    @Override
    protected void onBindExtra(CubeLayoutInfo cubeLayout, CubeContext cardView, int index) {
        // Stored first because reportClick and ExposureChecker read it.
        cubeInfo = cubeLayout;
        hideViews();
        // Reset to visible because hideTitleContainer may have hidden it for a previous card.
        titleContainer.setVisibility(View.VISIBLE);
        // Re-arms the one-time exposure report for this bind.
        exposed = true;
        adapter.setCardView(cardView);
        adapter.setSceneId(cubeLayout.getId());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showGames(List<GameInfo> list) {
        adapter.setGames(list);
    }

    @Override
    public void showText(String text, Uri url) {
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(text);
        // A new listener on each call carries the current link.
        rightTextView.setOnClickListener(new CardClickListener(this, url));
    }

    @Override
    public void hideTitleContainer() {
        if (titleContainer.getVisibility() == View.VISIBLE) {
            titleContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    @Override
    public void showIcon(String icon, Uri url) {
        rightImageView.setVisibility(View.VISIBLE);
        ImageLoader2.load(itemView.getContext(), icon, rightImageView);
        rightImageView.setOnClickListener(new ImageClickListener(this, url));
    }
}
