/*
 * Drives the provider page. It reads the fragment arguments into the model, starts the first
 * loads, and relays model results to the fragment on the UI thread through doUITask. It also holds
 * the list style, which the header toggles, and applies a confirmed follow change locally before
 * posting it through the event engine and reporting it.
 */
package com.draralio.sdk.ui.cp.detail;

import android.os.Bundle;
import android.view.View;

import com.draralio.sdk.common.event.YLEventEngine;
import com.draralio.sdk.common.ui.mvp.YLPresenter;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.reprotlib.ReporterEngine;
import com.draralio.sdk.reprotlib.body.UserEvent;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.event.FollowChangedEvent;
import com.draralio.sdk.ui.event.FollowRefreshEvent;

import java.util.List;

public class CpDetailPresenter extends YLPresenter<CpDetailFragment, CpDetailModel>
{
    /**
     * Current layout, where 1 shows one item per row and 2 shows three. It starts equal to
     * videoType and is toggled from the header.
     */
    int listStyle;

    @Override
    protected void initIntentData() {
        super.initIntentData();
        // The type defaults to 1 when missing. Without arguments, provider stays null, so
        // loadCpInfo and checkFollowState return early.
        doUITask(new Runnable() {
            @Override
            public void run() {
                Bundle data = ui.get().getArguments();
                if(data != null){
                    model.provider = (Provider) data.getSerializable("Provider");
                    model.videoType = data.getInt("VideoType", 1);
                    listStyle = model.videoType;
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The header shows the argument provider before loadCpInfo refreshes it, and the list
        // style is applied before the first page arrives.
        ui.get().showProvider(model.provider);
        ui.get().setListStyle(model.videoType);
        model.loadCpInfo();
        loadNextPage();
        model.checkFollowState();
    }

    void loadNextPage(){
        model.loadVideos();
    }

    public void showError(String msg){
        // The message passed in is not shown; the toast always uses a fixed text.
        showToast("网络连接错误");
    }

    public void notifyItemsInserted(final int index, final int count){
        doUITask(new Runnable() {
            @Override
            public void run() {
                // The footer reflects hasMore as the model has just set it: more pages keep the
                // loading look, none shows the no-data look.
                ui.get().setLoading(model.hasMore);
                ui.get().adapter.notifyItemRangeInsert(index , count);
            }
        });
    }

    public void  showProvider(final Provider provider){
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().showProvider(provider);
            }
        });
    }

    public void showFollowState(final Provider provider){
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().showFollowState(provider);
            }
        });
    }

    public List<MediaInfo> getMediaList(){
        return model.mediaList;
    }

    public boolean isUgcType() {
        // Fixed by the arguments, unlike isListStyle, which follows the header toggle.
        return model.videoType == 2;
    }

    public boolean isListStyle() {
        return  listStyle == 2;
    }

    public void onHeadClick(final View view){
        doUITask(new Runnable() {
            @Override
            public void run() {
                if(view.getId() == R.id.im_list_style){
                    // Only 1 and 2 toggle; any other value stays as it is and is applied again.
                    if (listStyle == 1){
                        listStyle = 2;
                    }else if (listStyle == 2){
                        listStyle = 1;
                    }
                    ui.get().setListStyle(listStyle);
                }else if(view.getId() == R.id.tv_follow){
                    requestFollow(getProvider());
                }
            }
        });
    }

    private void requestFollow(Provider provider){
        if(provider == null) return;
        model.requestFollow(provider);
    }

    public int getVideoType() {
        return model.videoType;
    }

    /**
     * Runs only after the server accepted the request. A provider that is not followed and has 10
     * fans becomes followed with 11; the reverse gives 9. The report then records 1 for a follow
     * and 0 for an unfollow.
     */
    public void toggleFollow(Provider provider){
        provider.setFollowd(!provider.isFollowd());
        int diff = provider.isFollowd() ? 1 : -1;
        provider.setFans(provider.getFans() + diff);
        showFollowState(provider);
        FollowChangedEvent event = new FollowChangedEvent();
        event.setProvider(provider);
        YLEventEngine.getDefault().post(event);
        YLEventEngine.getDefault().post(new FollowRefreshEvent());
        ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_FOLLOW, provider.getId(), "", provider.isFollowd() ? 1 : 0);
    }

    public void onFollowError() {

    }

    public boolean hasMore() {
        return model.hasMore;
    }

    public Provider getProvider() {
        return model.provider;
    }

    /**
     * This is the next page to fetch, one ahead of the last page loaded.
     */
    public int getNowPage() {
        return model.page;
    }
}
