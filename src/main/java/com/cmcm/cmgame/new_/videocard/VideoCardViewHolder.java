/*
 * Card row that holds a title and a two-column grid of video cards. The constructor finds the
 * views and builds the grid with its spacing decoration and adapter. onBindExtra passes the cube
 * context and the entry's id, used as the template id, to the adapter. The presenter then fills
 * the card through setItems, setScale and setTitle from the stored description.
 */
package com.cmcm.cmgame.new_.videocard;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.holder.BaseCubeViewHolder;
import com.cmcm.cmgame.utils.GridSpacingDecoration;

import java.util.List;

public class VideoCardViewHolder extends BaseCubeViewHolder<VideoCardPresenter> implements VideoCardView {

    private GridLayoutManager layoutManager;
    private TextView titleText;
    private TextView rightText;
    private ImageView rightImage;
    private RecyclerView recyclerView;
    private VideoCardAdapter adapter;
    private View titleContainer;

    protected VideoCardViewHolder(View itemView) {
        super(itemView);

        bindViews();
        setupRecycler();
    }

    private void bindViews() {
        titleText = itemView.findViewById(R.id.cmgame_sdk_tvTitle);
        rightText = itemView.findViewById(R.id.cmgame_sdk_right_text);
        rightImage = itemView.findViewById(R.id.cmgame_sdk_right_img);
        titleContainer = itemView.findViewById(R.id.title_container);
    }

    private void setupRecycler() {
        Context context = itemView.getContext();
        recyclerView = itemView.findViewById(R.id.cmgame_sdk_item_recyclerview);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The grid has two columns, and the spacing decoration below receives the same margin for
        // both of its arguments.
        layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.cmgame_sdk_video_card_margin);
        recyclerView.addItemDecoration(new GridSpacingDecoration(margin, margin));
        adapter = new VideoCardAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Runs on each bind, so a reused holder hands the adapter the context and id of its current
     * entry.
     */
    @Override
    protected void onBindExtra(CubeLayoutInfo data, CubeContext cubeContext, int position) {
        adapter.setDelegate(cubeContext);
        adapter.setTemplateId(data.getId());
    }

    @Override
    public void setItems(List<VideoCardInfo.VideoItem> items) {
        adapter.setItems(items);
    }

    @Override
    public void setScale(int width, int height) {
        // Forwards the raw numbers; the adapter turns them into a ratio and skips a zero height.
        adapter.setRatio(width, height);
    }

    @Override
    protected VideoCardPresenter createPresenter() {
        return new VideoCardPresenter(this);
    }

    @Override
    public void setTitle(String name) {
        // The title is shown whenever one is set, even when it is empty or null.
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(name);
    }
}
