/*
 * Requests a provider's profile, whether the logged-in user follows it, and pages of its videos,
 * and sends follow or unfollow requests. Its state is shared with the presenter: the presenter
 * fills provider and videoType from the fragment arguments and reads mediaList, page and hasMore.
 * Each callback here first updates that state and then calls the presenter, which moves UI work
 * onto the main thread.
 */
package com.draralio.sdk.ui.cp.detail;

import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.common.ui.mvp.YLModel;
import com.draralio.sdk.data.entity.CpInfo;
import com.draralio.sdk.data.entity.CpIsFollowEntity;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.data.user.YLUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CpDetailModel extends YLModel<CpDetailPresenter>
{
    /**
     * True when the last page came back full, so another page may exist.
     */
    boolean hasMore;
    /**
     * Blocks overlapping page requests; it is cleared on both success and error.
     */
    boolean loading;
    /**
     * Only appended to and never replaced, because the fragment's adapter is given this list
     * through the presenter.
     */
    List<MediaInfo> mediaList = new ArrayList<>();
    /**
     * One-based number of the next page to request; it only advances on a successful response.
     */
    int page = 1;
    int videoType;
    Provider provider;

    void loadVideos(){
        if(loading) return;
        loading = true;
        // Before the first page arrives nothing is known, so paging stays off until a response
        // says otherwise.
        if(page == 1) hasMore = false;
        HashMap<String,String> map = new HashMap<>();
        map.put("cp_id", provider.getId());
        map.put("sz", 20 + "");
        // Pages hold 20 items, and the success handler compares against the same 20.
        map.put("pg", page + "");
        map.put("video_type", videoType + "");
        requestData(Urls.getCommonUrl(Path.VIDEO_CP_VIDEO), map, new YLCallBack() {
            @Override
            public void onSuccess(BaseEntity data) {
                onVideosLoaded((MediaList) data);
            }

            @Override
            public void onSuccess(Object data) {
                onVideosLoaded((MediaList) data);
            }

            private void onVideosLoaded(MediaList response) {
                loading = false;
                // A null response or a null list clears loading but leaves page and hasMore
                // unchanged.
                if(response != null && response.getData() != null){
                    // A full page suggests more may follow. Example: 20 returned items set hasMore
                    // true, while 7 set it false.
                    hasMore = response.getData().size() >= 20;
                    ++page;
                    // Plus one because adapter position 0 is the header. With 20 items already
                    // loaded, the new ones start at position 21.
                    int index = mediaList.size() + 1;
                    mediaList.addAll(response.getData());
                    presenter.notifyItemsInserted(index, response.getData().size());
                }
            }

            @Override
            public void onError(int type, String code, String msg) {
                loading = false;
                presenter.showError(msg);
            }
        });
    }

    void loadCpInfo(){
        if(provider == null) return;
        HashMap<String,String> map = new HashMap<>();
        map.put("cp_id", provider.getId());
        requestData(Urls.getCommonUrl(Path.VIDEO_CP_INFO), map, new YLCallBack() {
            @Override
            public void onSuccess(BaseEntity data) {
                onCpInfoLoaded((CpInfo) data);
            }

            @Override
            public void onSuccess(Object data) {
                onCpInfoLoaded((CpInfo) data);
            }

            private void onCpInfoLoaded(CpInfo response) {
                // The current follow flag is copied onto the fresh profile, so the order of this
                // reply and checkFollowState does not matter. If the follow check lands first, it
                // updates the old object and the flag is copied from there; if it lands later, it
                // updates the new one.
                if (response.getData() != null){
                    response.getData().setFollowd(provider.isFollowd());
                    provider = response.getData();
                    presenter.showProvider(provider);
                }
            }

            // An error leaves the provider taken from the arguments in place.
            @Override
            public void onError(int code, String msg, String detail) {

            }
        });
    }

    void checkFollowState(){
        // Only runs for a logged-in user, because the request needs the user hash.
        if(!YLUser.getInstance().isLogin()) return;
        if(null == provider) return;
        Map<String, String> map = new HashMap<>();
        map.put("ids", provider.getId());
        map.put("user_hash", YLUser.getInstance().getUserHash());
        requestData(Urls.getCommonUrl(Path.COMMU_USER_CHECK_FOLLOW), map, new YLCallBack() {
            @Override
            public void onSuccess(BaseEntity data) {
                onFollowChecked((CpIsFollowEntity) data);
            }

            @Override
            public void onSuccess(Object data) {
                onFollowChecked((CpIsFollowEntity) data);
            }

            private void onFollowChecked(CpIsFollowEntity entity) {
                // Only the first cp entry is read, and islike 1 means followed.
                if (entity.isOk() && entity.getData().cp.size() > 0) {
                    provider.setFollowd(entity.getData().cp.get(0).islike == 1);
                    presenter.showFollowState(provider);
                }
            }

            @Override
            public void onError(int type, String code, String msg) {

            }
        });
    }

    /**
     * The follow flag is not changed here; presenter.toggleFollow flips it only after the server
     * accepts the request. Nothing is sent when no user is logged in.
     */
    void requestFollow(final Provider provider){
        if(YLUser.getInstance().isLogin()){
            Map map = new HashMap();
            // an already followed provider gets unfollowed
            int isdel = provider.isFollowd() ? 1 : 0;
            map.put("id", provider.getId());
            map.put("is_del", isdel +"");
            map.put("user_hash", YLUser.getInstance().getUserHash());
            requestData(Urls.getCommonUrl(Path.COMMU_USER_FOLLOW), map, new YLCallBack<BaseEntity>() {
                @Override
                public void onSuccess(BaseEntity data) {
                    presenter.toggleFollow(provider);
                }

                @Override
                public void onError(int type, String code, String msg) {
                    presenter.onFollowError();
                }
            });
        }
    }
}
