/*
 * Pages through the media of one album, in both directions, around the items already shown. An
 * AlbumViewModel scoped to the presenter's activity stores the album state. Requests start from
 * its first or last media, and responses go into that view model instead of the loadData callback.
 * When the view model reports loaded data through onAlbumDataLoaded, the items are inserted at the
 * front or the back of the presenter's list. Page changes are sent back to the view model as its
 * current media.
 */
package com.draralio.sdk.ui.little.source;

import androidx.lifecycle.ViewModelProvider;

import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.common.ui.mvp.YLPresenter;
import com.draralio.sdk.data.entity.MediaAlbumInfo;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.ui.album.AlbumListener;
import com.draralio.sdk.ui.album.AlbumViewModel;
import com.draralio.sdk.ui.little.LittleModel;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.LittlePresenter;

import java.util.HashMap;
import java.util.List;

public class AlbumFeedModel extends LittleModel implements AlbumListener {
    private AlbumViewModel albumViewModel;

    @Override
    public void setPresenter(YLPresenter presenter) {
        bindPresenter((LittlePresenter) presenter);
    }

    public void bindPresenter(LittlePresenter presenter) {
        // The presenter field must be set first, because initAlbumViewModel reads it.
        super.setPresenter(presenter);
        initAlbumViewModel();
    }

    private void initAlbumViewModel() {
        // Without an activity, albumViewModel stays null, so loadFirstPage and loadNextPage then
        // do nothing.
        if (presenter.getActivity() == null)
            return;
        ViewModelProvider.AndroidViewModelFactory mFactory = ViewModelProvider.AndroidViewModelFactory
                .getInstance(presenter.getActivity().getApplication());
        // Using the activity as the owner gives the same AlbumViewModel instance to every
        // component in that activity.
        ViewModelProvider mProvider = new ViewModelProvider(presenter.getActivity(), mFactory);
        albumViewModel = mProvider.get(AlbumViewModel.class);
        albumViewModel.setAlbumListener(this);
    }

    @Override
    protected void loadData(final int loadType, YLCallBack<MediaList> back,
                        LittlePageConfig config) {
        // loadData's numbering is the reverse of the server's: 0 asks for items after the last
        // media (sent as load_type 1), and 1 asks for items before the first (sent as load_type
        // 0).
        if (loadType == 0) {
            loadNextPage();
        } else if (loadType == 1) {
            loadFirstPage();
        } else {
            // Any other load type fails at once through the callback.
            back.onError(0, "0", "");
        }
    }

    public void loadFirstPage() {
        if (albumViewModel != null)
            requestAlbum(albumViewModel.getFirstMedia(), 0);
    }

    public void loadNextPage() {
        if (albumViewModel != null)
            requestAlbum(albumViewModel.getLastMedia(), 1);
    }

    private void requestAlbum(MediaInfo mediaInfo, int loadType) {
        // Without album info no request is sent and no callback fires.
        if (mediaInfo == null || mediaInfo.getAlbumInfo() == null) return;
        MediaAlbumInfo albumInfo = mediaInfo.getAlbumInfo();
        requestAlbumList(albumInfo.getAlbum_id(), albumInfo.getOrder_num(), loadType);

    }

    private void requestAlbumList(String albumId, int orderNum,
                                  final int loadType) {
        HashMap<String, String> map = new HashMap<>();
        // The album id and order number of the reference media tell the server where the page
        // starts, and load_type gives the direction.
        map.put("album_id", albumId);
        map.put("order_num", String.valueOf(orderNum));
        map.put("load_type", String.valueOf(loadType));
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.VIDEO_UGC_ALBUM),
                map, new YLCallBack<MediaList>() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        handleAlbumList((MediaList) entity);
                    }

                    @Override
                    public void onSuccess(MediaList o) {
                        handleAlbumList(o);
                    }

                    public void handleAlbumList(MediaList list) {
                        // A null body or null data shows a parse-error toast and leaves the view
                        // model unchanged.
                        if (list == null || list.getData() == null) {
                            ((LittlePresenter) presenter).showToast("数据解析异常");
                            return;
                        }
                        // The data is stored in the view model rather than passed to the loadData
                        // callback.
                        albumViewModel.addAlbumList(loadType, list.getData());
                    }

                    @Override
                    public void onError(int code, String msg, String detail) {
                        ((LittlePresenter) presenter).showToast(detail);
                    }
                });
    }


    @Override
    public void onMediaSelected(MediaInfo mediaInfo) {
        presenter.selectMedia(mediaInfo);
    }

    @Override
    public void onAlbumDataLoaded(int loadType, List<MediaInfo> dataList, int startNum,
                          int pageCount) {
        // Even an empty result updates the load-more flags, so the list can stop offering more
        // pages.
        if (dataList == null || dataList.isEmpty()) {
            presenter.setLoadMoreState(albumViewModel.hasPrevious, albumViewModel.hasNext);
            return;
        }
        int postSize;
        // Prepend case: with 10 items shown and 5 loaded, the new items take indices 0 to 4 and
        // the insert is reported as (0, 5).
        if (loadType == 0) {
            presenter.prepareMediaList(dataList);
            presenter.getMediaList().addAll(0, dataList);
            postSize = dataList.size();
            presenter.notifyDataInserted(false, 0, postSize);
        } else if (loadType == 1) {
            // The start index is read before adding: 10 existing items plus 5 new gives an insert
            // at (10, 5).
            int start = presenter.getMediaList().size();
            presenter.prepareMediaList(dataList);
            presenter.getMediaList().addAll(dataList);
            postSize = dataList.size();
            presenter.notifyDataInserted(false, start, postSize);

        }
        presenter.setLoadMoreState(albumViewModel.hasPrevious, albumViewModel.hasNext);

    }

    @Override
    protected void onPageSelected(int position, MediaInfo mediaInfo) {
        super.onPageSelected(position, mediaInfo);
        // This keeps the view model's current media in step with the visible page.
        if (albumViewModel != null)
            albumViewModel.setCurrentMedia(mediaInfo);
    }

}
