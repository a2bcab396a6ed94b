/*
 * Holds one paged comment list for one video: loadComments resets the page counter and calls load,
 * which asks for page + 1 and, on success, records it as the new page. The adapter's preload
 * callback calls load again while hasMore is true, and load returns early while its loading flag
 * is set. A first page replaces the list and later pages append to it; the loading view shows
 * empty or error only when nothing is listed. The Builder fills the fields and wires the adapter,
 * so recyclerView must be set before build for the list to attach.
 */
package com.draralio.sdk.ui.comment;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.OnPreLoadListener;
import com.draralio.sdk.common.ui.recycle.YLRecycleAdapter;
import com.draralio.sdk.data.entity.CommentList;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.ui.widget.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Loads a video's comments page by page into a list; a closed add-comment sheet loads them again. */
public class CommentController implements DialogInterface.OnDismissListener {
    /**
     * Sent as "sz"; a page with fewer items than this ends paging.
     */
    public static final int PAGE_SIZE = 20;
    private Context context;
    private FragmentManager fragmentManager;
    private RecyclerView recyclerView;
    private LoadingView loadingView;
    private final List<CommentList.Comment> comments = new ArrayList<>();
    private YLRecycleAdapter<CommentList.Comment> adapter;
    /**
     * Sent as "comment_type"; 0 until setCommentType is called.
     */
    private int commentType;
    private String videoId;
    /**
     * The last page loaded; 0 before any, so the first request asks for page 1.
     */
    private int page;
    private boolean hasMore;
    private boolean loading;

    public static class Builder {
        /**
         * Each Builder fills one controller, and build returns that same instance.
         */
        private final CommentController c = new CommentController();

        public Builder context(Context context) {
            c.context = context;
            return this;
        }

        public Builder fragmentManager(FragmentManager manager) {
            c.fragmentManager = manager;
            return this;
        }

        public Builder recyclerView(RecyclerView view) {
            c.recyclerView = view;
            return this;
        }

        public Builder loadingView(LoadingView view) {
            c.loadingView = view;
            return this;
        }

        public CommentController build() {
            c.adapter = new YLRecycleAdapter<CommentList.Comment>()
                    .itemCreator((context, parent, viewType) -> new CommentHolder(context, parent))
                    .preLoadNumber(3)
                    .preLoadListener(new OnPreLoadListener() {
                        @Override
                        public void onLoadMore() {
                            // Goes through load, so a preload while a request is pending does
                            // nothing.
                            c.load();
                        }

                        @Override
                        public boolean hasMore() {
                            return c.hasMore;
                        }
                    });
            // The adapter gets the controller's own list, which load fills in place before
            // notifyDataSetChange.
            c.adapter.setDataList(c.comments);
            // A recyclerView given after build never receives the adapter.
            if (c.recyclerView != null) c.recyclerView.setAdapter(c.adapter);
            return c;
        }
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    /** Loads the video's comments from the first page. */
    public void loadComments(String videoId) {
        this.videoId = videoId;
        // Back to page 0 so the next request asks for page 1, and its success clears the old
        // comments.
        page = 0;
        hasMore = false;
        // Cleared so an earlier pending request does not block the fresh load.
        loading = false;
        load();
    }

    private void load() {
        // Nothing is requested before a video id is known or while a request is pending.
        if (loading || videoId == null) return;
        loading = true;
        // next is captured so the callback records the page it asked for: after page 2 the request
        // sends "pg" 3 and success sets page to 3.
        final int next = page + 1;
        Map<String, String> map = new HashMap<>();
        map.put("video_id", videoId);
        map.put("comment_type", String.valueOf(commentType));
        map.put("pg", String.valueOf(next));
        map.put("sz", String.valueOf(PAGE_SIZE));
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.COMMENT_LIST), map, new YLCallBack<CommentList>() {
            @Override
            public void onSuccess(CommentList list) {
                loading = false;
                // A missing data list counts as empty, which also makes hasMore false.
                List<CommentList.Comment> data = list.getData() == null ? new ArrayList<CommentList.Comment>() : list.getData();
                // Clearing waits for the reply, so old comments stay visible until the first page
                // arrives.
                if (next == 1) comments.clear();
                page = next;
                // A full page of 20 means more may follow; 19 or fewer ends paging, and a last
                // page of exactly 20 costs one more request that comes back empty.
                hasMore = data.size() >= PAGE_SIZE;
                comments.addAll(data);
                adapter.notifyDataSetChange();
                // An empty list after a reply shows the EMPTY state; otherwise the loading view
                // hides.
                if (loadingView != null) loadingView.show(comments.isEmpty() ? LoadingView.Type.EMPTY : LoadingView.Type.HIDE);
            }

            @Override
            public void onError(int code, String msg, String detail) {
                loading = false;
                // An error after some comments are listed keeps them and shows no error; page is
                // unchanged, so the next load asks for the same page again.
                if (loadingView != null && comments.isEmpty()) loadingView.show(LoadingView.Type.ERROR);
            }
        });
    }

    /** The add-comment sheet closed: show the list again with the new comment. */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Starts again from page 1 for the same video so the newly added comment appears.
        loadComments(videoId);
    }

    private static class CommentHolder extends BaseViewHolder<CommentList.Comment> {
        private TextView name;
        private TextView content;

        CommentHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.yl_item_comment);
        }

        @Override
        protected void initView() {
            name = itemView.findViewById(R.id.comment_name);
            content = itemView.findViewById(R.id.comment_content);
        }

        @Override
        public void onBindViewHolder(CommentList.Comment data, List<CommentList.Comment> list) {
            // A null item leaves the row's earlier texts in place.
            if (data == null) return;
            name.setText(data.nickname);
            content.setText(data.content);
        }
    }
}
