/*
 * Reads a LittlePageConfig from the Intent, builds a presenter around it, and shows its list in a
 * RecyclerView that snaps one card at a time. The adapter shares the presenter's list. When a
 * scroll settles, the fully visible position becomes current and the presenter hears of it, which
 * may start a load. After the next layout, the single engine plays that card's video in the card's
 * player view. An empty starting list is first filled from the source; otherwise the page jumps to
 * the video named by nowVideoId. The engine follows the activity's resume, pause and destroy.
 */
package com.draralio.sdk.ui.little;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.YLRecycleAdapter;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.player.ylplayer.engine.YLMultiPlayerEngine;
import com.draralio.sdk.player.ylplayer.ui.UGCPlayerUI;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.List;

/**
 * The short-video page: one video a screen, paged vertically, more loaded from its source near the end.
 * One player with the short-video controller plays the video on screen and moves to the next when scrolled.
 */
public class YLLittleVideoActivity extends FragmentActivity {
    public static final String EXTRA_CONFIG = "little_config";
    LittlePresenter presenter;
    RecyclerView recyclerView;
    YLMultiPlayerEngine engine;
    private YLRecycleAdapter<MediaInfo> adapter;
    /**
     * -1 until something is selected; select ignores a position equal to it, so a settled scroll
     * that stays on the same card does not restart the video.
     */
    private int current = -1;

    public static void start(Activity activity, LittlePageConfig config) {
        if (activity == null || config == null) return;
        activity.startActivity(new Intent(activity, YLLittleVideoActivity.class).putExtra(EXTRA_CONFIG, config));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a config there is nothing to show, so the page closes before inflating anything.
        LittlePageConfig config = (LittlePageConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (config == null) {
            finish();
            return;
        }
        setContentView(R.layout.yl_activity_little);
        engine = new YLMultiPlayerEngine(this).withController(new UGCPlayerUI());
        presenter = new LittlePresenter(config);
        // Attached before any call that could reach back to this activity through the presenter.
        presenter.attach(this);
        recyclerView = findViewById(R.id.little_recycle);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // Snapping leaves exactly one card fully visible when idle; if none is, the finder returns
        // -1, which select ignores.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        adapter = new YLRecycleAdapter<MediaInfo>().itemCreator((context, parent, viewType) -> new CardHolder(context, parent));
        // The adapter holds the presenter's own list object, so inserts made by the presenter only
        // need the notify calls in onDataInserted.
        adapter.setDataList(presenter.getMediaList());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int state) {
                if (state == RecyclerView.SCROLL_STATE_IDLE) select(manager.findFirstCompletelyVisibleItemPosition());
            }
        });
        int start = 0;
        List<MediaInfo> list = presenter.getMediaList();
        for (int i = 0; i < list.size(); i++) {
            // The last matching entry wins; with no match playback starts at 0.
            if (list.get(i).getVideo_id() != null && list.get(i).getVideo_id().equals(config.nowVideoId)) start = i;
        }
        // An empty UGC feed starts fresh (2), while other sources ask for the next page (0); the
        // rows arrive through onDataInserted, which scrolls to 0.
        if (list.isEmpty()) presenter.load(config.littleType == YLLittleType.UGC_FEED ? 2 : 0);
        else scrollTo(start);
    }

    /** The video at this position of the list is now the one shown. */
    public int getCurrentPosition() {
        return current;
    }

    void scrollTo(int position) {
        recyclerView.scrollToPosition(position);
        // Selects right away instead of waiting on the scroll listener, so a jump made in code
        // starts playback too.
        select(position);
    }

    private void select(int position) {
        if (position < 0 || position == current) return;
        current = position;
        presenter.onPageSelected(position);
        // Posted so the card's holder exists after layout; rechecking current drops a post made
        // stale because the user moved on.
        recyclerView.post(() -> {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (position == current && holder != null) {
                engine.play(presenter.getMediaList().get(position), holder.itemView.findViewById(R.id.little_player), 0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (engine != null) engine.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (engine != null) engine.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (engine != null) engine.release();
    }

    void onDataInserted(boolean refresh, int start, int count) {
        if (refresh) {
            adapter.notifyDataSetChange();
            // Reset so that scrollTo(0) is not ignored when position 0 was already current before
            // the refresh.
            current = -1;
            scrollTo(0);
        } else {
            adapter.notifyItemRangeInsert(start, count);
            // The first rows on an empty page start playback at 0; later inserts leave the user's
            // position alone.
            if (current < 0 && !presenter.getMediaList().isEmpty()) scrollTo(0);
        }
    }

    private static class CardHolder extends BaseViewHolder<MediaInfo> {
        private ImageView cover;
        private TextView title;
        private TextView author;

        CardHolder(android.content.Context context, ViewGroup parent) {
            super(context, parent, R.layout.yl_item_little);
        }

        @Override
        protected void initView() {
            cover = itemView.findViewById(R.id.little_cover);
            title = itemView.findViewById(R.id.little_title);
            author = itemView.findViewById(R.id.little_author);
        }

        @Override
        public void onBindViewHolder(MediaInfo data, List<MediaInfo> list) {
            if (data == null) return;
            // A radius of 1 keeps the cover almost square while still going through the rounded
            // loader.
            ImageLoader.loadRound(cover, data.getImage(), 1, R.drawable.yl_ui_bg_video_place_holder);
            title.setText(data.getTitle());
            author.setText(data.getProvider() == null ? "" : data.getProvider().getName());
        }
    }
}
