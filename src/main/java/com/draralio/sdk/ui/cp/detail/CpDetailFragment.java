/*
 * Shows a content provider's page as a RecyclerView grid: a header row with the provider's profile
 * and controls, the provider's videos, and a loading footer. The fragment only builds views.
 * CpDetailPresenter reads its arguments, owns the list style and the media list, and calls back
 * into setListStyle, showProvider, showFollowState and setLoading. The adapter's preload hooks ask
 * the presenter for further pages, and the model appends new items to the media list handed to the
 * adapter. Header clicks go to the presenter, while item clicks open a player screen or a feed
 * jump directly.
 */
package com.draralio.sdk.ui.cp.detail;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.event.ThreadMode;
import com.draralio.sdk.common.event.YLSubscribe;
import com.draralio.sdk.common.ui.inter.OnItemClickListener;
import com.draralio.sdk.common.ui.mvp.YLBaseFragment;
import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IRecycleViewItemType;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.common.ui.recycle.OnPreLoadListener;
import com.draralio.sdk.common.ui.recycle.YLRecycleAdapter;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.event.FollowChangedEvent;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.configs.YLUIConfig;
import com.draralio.sdk.ui.feed.LoadingFooterHolder;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.YLLittleType;
import com.draralio.sdk.ui.little.YLLittleVideoActivity;

public final class CpDetailFragment extends YLBaseFragment<CpDetailPresenter>
{
    /**
     * Three columns per row, so a cell with span 3 fills the whole row.
     */
    public static final int spanCount = 3;
    /**
     * Span for the header and the footer, and in list style 1 for every item.
     */
    public static final int spanSize = 3;
    RecyclerView recyclerView;
    /**
     * Built once in initView and given to the adapter as its header, so the fragment can update it
     * directly.
     */
    HeadViewHolder headHolder;
    YLRecycleAdapter<MediaInfo> adapter;
    GridLayoutManager layoutManager;
    /**
     * Created only when the adapter asks for a footer, so it stays null until then; setLoading
     * checks for that.
     */
    LoadingFooterHolder footerHolder;

    /**
     * Arguments travel in the fragment Bundle under "Provider" and "VideoType". The presenter
     * reads them back with the same keys and defaults the type to 1.
     */
    public static CpDetailFragment newInstance(Provider provider,int videoType){
        CpDetailFragment fragment = new CpDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Provider",provider);
        bundle.putInt("VideoType",videoType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean useEvent() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.yl_fragment_cp_deatil,null);
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recycle_view);
        recyclerView.setBackgroundColor(ContextCompat.getColor(requireContext(), YLUIConfig.getInstance().getCpContentColor()));
        layoutManager = new GridLayoutManager(requireContext(),spanCount);
        // This is a starting lookup in which every position between header and footer gets one
        // cell; setListStyle replaces it when the presenter applies the list style. With 5 items,
        // positions 0 and 6 span 3 and positions 1 to 5 span 1.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // header and footer take the whole row
                return (position == 0 || position > presenter.getMediaList().size()) ? spanSize : 1;
            }
        });
        // Gaps apply only for ugc type or list style 2. Each item gets 1dp below it, and 1dp on
        // its right unless its adapter position is a multiple of three. Because the header sits at
        // position 0, items 1, 2 and 3 form the first row: 1 and 2 get a right gap, and 3, in the
        // last column, does not.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if(presenter.isUgcType() || presenter.isListStyle()){
                    int index = parent.getChildAdapterPosition(view);
                    if(index > 0)
                    {
                        outRect.left = FSScreen.dip2px(0);
                        outRect.bottom = FSScreen.dip2px(1);
                        outRect.right = index % spanCount != 0 ? FSScreen.dip2px(1) : FSScreen.dip2px(0);
                    }
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        // The header holder must exist before the adapter is built, because headCreator returns
        // this instance instead of inflating a new one.
        headHolder = new HeadViewHolder(requireContext(),recyclerView);
        adapter  = createAdapter();
        // getMediaList returns the model's list, and later pages are appended to that same list
        // object.
        adapter.setDataList(presenter.getMediaList());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds the adapter in one chain and stores it in the field; initView then assigns the
     * returned value again.
     */
    private YLRecycleAdapter<MediaInfo> createAdapter() {
        adapter = new YLRecycleAdapter<MediaInfo>()
                .itemType(new IRecycleViewItemType<MediaInfo>() {
                    // Every item gets the current list style as its view type. Style 1 creates a
                    // VideoItemHolder and any other value a UgcItemHolder, so switching style and
                    // refreshing rebuilds the cells with the other holder.
                    @Override
                    public int getItemTypeForDataPosition(MediaInfo data, int position) {
                        return presenter.listStyle;
                    }
                })
                .preLoadNumber(4)
                .headCreator(new IViewHolderCreator<Object>() {
                    @Override
                    public BaseViewHolder<Object> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        // Returns the shared header instead of creating one, after wiring its
                        // clicks to presenter.onHeadClick, which tells the follow button and the
                        // style icon apart by view id.
                        headHolder.setClickListener(new HeadClickListener() {
                            @Override
                            public void onClick(View view) {
                                presenter.onHeadClick(view);
                            }
                        });
                        return (BaseViewHolder<Object>) headHolder;
                    }
                })
                .footCreator(new IViewHolderCreator<Object>() {
                    @Override
                    public BaseViewHolder<Object> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        // Storing the footer lets setLoading switch it between LOADING and NO_DATA
                        // later; it starts as LOADING.
                        footerHolder = new LoadingFooterHolder(context,parent);
                        footerHolder.setStyle(LoadingFooterHolder.Style.LOADING);
                        return (BaseViewHolder<Object>) footerHolder;
                    }
                })
                .itemCreator(new IViewHolderCreator<MediaInfo>() {
                    @Override
                    public BaseViewHolder<MediaInfo> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        if(viewType == 1){
                            return new VideoItemHolder(context,parent);
                        }else{
                            UgcItemHolder holder = new UgcItemHolder(context,parent);
                            // UGC cells also need the video type taken from the arguments.
                            holder.setVideoType(presenter.getVideoType());
                            return holder;
                        }
                    }
                })
                .preLoadListener(new OnPreLoadListener() {
                    @Override
                    public void onLoadMore() {
                        presenter.loadNextPage();
                    }

                    @Override
                    public boolean hasMore() {
                        return presenter.hasMore();
                    }
                })
                .clickListener(new OnItemClickListener<MediaInfo>() {
                    @Override
                    public void onClick(View view, int position, MediaInfo data) {
                        // Stops when the fragment is detached, because both targets need the
                        // Activity.
                        if(getActivity() == null) return;
                        if (data == null) return;

                        // Position 0 is the header, so only video cells open anything.
                        if(position > 0){
                            if (presenter.isUgcType()) {
                                Provider provider = presenter.getProvider();
                                if (provider == null) return;
                                // nowPage is the model's page minus one, because page already
                                // names the next page to fetch. After two loads page is 3, so the
                                // player gets 2, the last page loaded. The full list and the
                                // tapped video id let the player start at that video.
                                LittlePageConfig config = new LittlePageConfig()
                                        .setAdEnable(false)
                                        .setVideoType(presenter.getVideoType())
                                        .setCpId(provider.getId())
                                        .setNowPage(presenter.getNowPage() - 1).setLittleType(YLLittleType.CP)
                                        .setMediaList(presenter.getMediaList())
                                        .setNowVideoId(data.getVideo_id());
                                YLLittleVideoActivity.start(getActivity(), config);
                            } else {
                                // Non-UGC videos go through FeedConfig.jump instead.
                                FeedConfig.jump(getActivity(),data);
                            }
                        }
                    }
                });
        return adapter;
    }

    /**
     * Runs on the main thread. The presenter's toggleFollow posts this event type, so a follow
     * change updates the header's follow button and fan count.
     */
    @YLSubscribe(threadMode = ThreadMode.MAIN)
    public void onFollowChanged(FollowChangedEvent event){
        if(event == null) return;
        if(event.getProvider() == null) return;
        showFollowState(event.getProvider());
    }

    /**
     * Called by the presenter at start and after each style toggle. Type 2 puts three items per
     * row and any other type one per row; header and footer always fill the row. With 4 items and
     * type 2, positions 1 to 4 span 1 and positions 0 and 5 span 3; with type 1 every position
     * spans 3.
     */
    void  setListStyle(int type){
        if(headHolder != null)  headHolder.setStyleIcon(type);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (type == 2 && position != 0 && position <= presenter.getMediaList().size()) ? 1 : spanSize;
            }
        });
        // A full refresh makes every row take its new span and, through the item type, the
        // matching holder.
        adapter.notifyDataSetChange();
    }

    void showFollowState(Provider provider){
        if(headHolder != null) headHolder.updateFollowState(provider);
    }

    void showProvider(Provider provider){
        if(headHolder != null) headHolder.bindProvider(provider);
    }

    /**
     * true keeps the footer's loading look and false shows the no-data look. Calls made before the
     * footer exists are dropped.
     */
    void setLoading(boolean isLoading){
        if(footerHolder != null) {
            if (isLoading) {
                footerHolder.setStyle(LoadingFooterHolder.Style.LOADING);
            } else {
                footerHolder.setStyle(LoadingFooterHolder.Style.NO_DATA);
            }
        }
    }
}
