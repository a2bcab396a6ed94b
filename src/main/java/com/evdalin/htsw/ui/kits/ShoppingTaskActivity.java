/*
 * Shows a pageable list of shopping items from a remote JSON API, with a search mode and a banner
 * ad slot above the page. While contentStr is empty, the list comes from the rebate endpoint; once
 * a SearchGoodsEvents arrives with text, the same list is filled from the search endpoint.
 * Pull-to-refresh, load-more and the event handler all share one list, the pageIndex counter and
 * contentStr, and each picks its endpoint by contentStr. Each successful response is parsed into
 * TaoBaoShoppingData objects that are appended to the adapter's list. On start, Util.ADVTYPE picks
 * which ad loader fills the express container, and onDestroy releases the loaded ad and the event
 * subscription.
 */
package com.evdalin.htsw.ui.kits;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.evdalin.htsw.App;
import com.evdalin.htsw.R;
import com.evdalin.htsw.adapter.TaoBaoItemAdapter;
import com.evdalin.htsw.bean.event.SearchGoodsEvents;
import com.evdalin.htsw.config.TTAdManagerHolder;
import com.evdalin.htsw.ui.kits.bean.TaoBaoShoppingData;
import com.evdalin.htsw.ui.view.DislikeDialog;
import com.evdalin.htsw.utils.TextUtil;
import com.evdalin.htsw.utils.ToastUtil;
import com.evdalin.htsw.utils.Util;
import com.evdalin.htsw.utils.YouLiangHuiAdUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * initView must run before initData and initListener, because those use the views, the adapter and
 * the EventBus registration that it sets up.
 */
public class ShoppingTaskActivity extends BaseActivity {

    private SmartRefreshLayout smartRefreshLayout;
    private TextView edSearch, tvSearch;
    private ImageView ivBack;
    private RecyclerView recyclerView;
    private View headView;
    /**
     * The adapter holds this same list instance, so items are cleared and appended in place and
     * never replaced with a new list object. Both parsers append to it.
     */
    private List<TaoBaoShoppingData> taoBaoShoppingDataList = new ArrayList<>();
    private TaoBaoItemAdapter taoBaoItemAdapter;
    /**
     * This is the page that was last requested. Refresh and new searches reset it to 1, and
     * load-more increments it before sending the request.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Empty means the default rebate list is shown. Any other text means the list comes from the
     * search endpoint with this text as the query.
     */
    private String contentStr = "";
    private View viewSearch;
    private FrameLayout mExpressContainer;
    /**
     * This holds the one express ad returned by the ad SDK, kept so onDestroy can destroy it. It
     * stays null if no ad was loaded.
     */
    private TTNativeExpressAd mTTAd;
    /**
     * This is set just before render() so the render callbacks can log the elapsed milliseconds.
     */
    private long startTime = 0;
    private TTAdNative mTTAdNative;
    /**
     * This flips to true on the first download progress callback and is never reset in this class.
     */
    private boolean mHasShowDownloadActive = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_task;
    }

    @Override
    protected void initView() {
        // Registering here enables searchGoodsEvents to receive events, and it is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        headView = View.inflate(this, R.layout.shopping_head, null);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        ivBack = findViewById(R.id.iv_back);
        edSearch = findViewById(R.id.ed_search);
        tvSearch = findViewById(R.id.tv_search);
        recyclerView = findViewById(R.id.recyclerView);
        mExpressContainer = findViewById(R.id.express_container);
        viewSearch = findViewById(R.id.view_search);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        taoBaoItemAdapter = new TaoBaoItemAdapter(this, taoBaoShoppingDataList);
        // The inflated head layout sits above the items as an adapter header, so it is not one of
        // the entries in taoBaoShoppingDataList.
        taoBaoItemAdapter.setHeaderView(headView);
        recyclerView.setAdapter(taoBaoItemAdapter);
    }

    @Override
    protected void initData() {
        // The first page loads from the default rebate endpoint, because contentStr starts out
        // empty.
        getTaoBaoList(pageIndex);
        // The ad source depends on the string in Util.ADVTYPE: "chuanshanjia" loads the SDK
        // express banner and "youlianghui" hands the container to the banner helper class. Any
        // other value, or an empty one, shows no ad.
        if (!TextUtil.isEmpty(Util.ADVTYPE)){
            if (Util.ADVTYPE.equals("chuanshanjia")){
                initAd();
            }else if (Util.ADVTYPE.equals("youlianghui")){
                YouLiangHuiAdUtils adUtils = new YouLiangHuiAdUtils();
                adUtils.loadBannerAd(this,"YOUR_BANNER_POS_ID",mExpressContainer);
            }
        }
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(v -> finish());
        // Pull-down empties the list and restarts at page 1 in the current mode (default or
        // search), so the first response after this rebuilds the list from scratch.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                taoBaoShoppingDataList.clear();
                pageIndex = 1;
                if (TextUtil.isEmpty(contentStr)) {
                    getTaoBaoList(pageIndex);
                } else {
                    searchGoods(contentStr,pageIndex);
                }
                // The spinner is closed as soon as the request is queued, not when the response
                // arrives, because the Volley call is asynchronous.
                smartRefreshLayout.finishRefresh(true);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Pull-up advances the page before requesting, e.g. from page 1 to page 2. The new
                // page's items are appended after the existing ones.
                pageIndex++;
                if (TextUtil.isEmpty(contentStr)) {
                    getTaoBaoList(pageIndex);
                } else {
                    searchGoods(contentStr,pageIndex);
                }
                refreshLayout.finishLoadMore(true);
            }
        });
        taoBaoItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is opened only if the package "com.taobao.taobao" is present; otherwise
                // a toast asks the user to install that app.
                if (isAppInstalled(ShoppingTaskActivity.this,"com.taobao.taobao")){
                    Intent taobaoIntent = new Intent();
                    taobaoIntent.setAction("android.intent.action.VIEW");
                    // The item's coupon share URL is prefixed with the scheme string, so the VIEW
                    // intent is resolved by an app that handles that scheme.
                    taobaoIntent.setData(Uri.parse("taobao:"+ taoBaoShoppingDataList.get(position).getCoupon_share_url()));
                    startActivity(taobaoIntent);
                }else{
                    ToastUtil.showToast(ShoppingTaskActivity.this,"检测到您未安装手机淘宝app，请先安装！");
                }
            }
        });
        // Tapping the search bar opens SearchActivity, and the chosen query comes back here as a
        // SearchGoodsEvents through EventBus.
        viewSearch.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(ShoppingTaskActivity.this,SearchActivity.class);
            startActivity(intent);
        });
        // The search text view reuses the bar's click handler, so both open the same search
        // screen.
        tvSearch.setOnClickListener(v -> viewSearch.performClick());
    }

    /**
     * This requests one page of the default list as a GET and appends the results through
     * refreshView on the main thread where Volley delivers them.
     */
    private void getTaoBaoList(int pageIndex){
        String url = "http://shop-api.example/api/task/taobaoRebate";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // Uri.Builder encodes each parameter, so page 3 with pageSize 20 yields the query
        // "?page=3&size=20".
        builder.appendQueryParameter("page",String.valueOf(pageIndex));
        builder.appendQueryParameter("size",String.valueOf(pageSize));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Only a "status" of "success" is parsed; any other status is ignored
                    // silently. A missing "status" key throws a JSONException, which the catch
                    // below logs.
                    if (response.getString("status").equals("success")){
                        refreshView(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure only shows a toast and leaves the list and pageIndex
                // as they are.
                ToastUtil.showToast(ShoppingTaskActivity.this, "请求失败!");
            }
        });
        // The timeout is 5000 ms with one retry and a multiplier of 1.0. Volley adds timeout times
        // multiplier before retrying, so the second attempt waits up to 10000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                5*1000,
                1,
                1.0f));
        // The request goes onto the app-wide Volley queue held by App, not onto a queue owned by
        // this activity.
        App.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Every element of "data" must have each key read below, because getString throws on a missing
     * key. Elements parsed before that point stay in the list, and the exception reaches the
     * onResponse catch.
     */
    private void refreshView(JSONObject jsonObject) throws Exception{
        JSONArray dataArray = jsonObject.getJSONArray("data");
        for (int i=0;i<dataArray.length();i++){
            TaoBaoShoppingData taoBaoShoppingData = new TaoBaoShoppingData();
            taoBaoShoppingData.setCategory_id(dataArray.getJSONObject(i).getString("category_id"));
            taoBaoShoppingData.setClick_url(dataArray.getJSONObject(i).getString("click_url"));
            taoBaoShoppingData.setCommission_rate(dataArray.getJSONObject(i).getString("commission_rate"));
            taoBaoShoppingData.setCoupon_amount(dataArray.getJSONObject(i).getString("coupon_amount"));
            taoBaoShoppingData.setCoupon_click_url(dataArray.getJSONObject(i).getString("coupon_click_url"));
            taoBaoShoppingData.setCoupon_end_time(dataArray.getJSONObject(i).getString("coupon_end_time"));
            taoBaoShoppingData.setCoupon_remain_count(dataArray.getJSONObject(i).getString("coupon_remain_count"));
            taoBaoShoppingData.setCoupon_share_url(dataArray.getJSONObject(i).getString("coupon_share_url"));
            taoBaoShoppingData.setCoupon_start_fee(dataArray.getJSONObject(i).getString("coupon_start_fee"));
            taoBaoShoppingData.setCoupon_start_time(dataArray.getJSONObject(i).getString("coupon_start_time"));
            taoBaoShoppingData.setCoupon_total_count(dataArray.getJSONObject(i).getString("coupon_total_count"));
            taoBaoShoppingData.setItem_description(dataArray.getJSONObject(i).getString("item_description"));
            taoBaoShoppingData.setItem_id(dataArray.getJSONObject(i).getString("item_id"));
            taoBaoShoppingData.setLevel_one_category_id(dataArray.getJSONObject(i).getString("level_one_category_id"));
            taoBaoShoppingData.setLevel_one_category_name(dataArray.getJSONObject(i).getString("level_one_category_name"));
            taoBaoShoppingData.setNick(dataArray.getJSONObject(i).getString("nick"));
            taoBaoShoppingData.setPict_url(dataArray.getJSONObject(i).getString("pict_url"));
            taoBaoShoppingData.setReserve_price(dataArray.getJSONObject(i).getString("reserve_price"));
            taoBaoShoppingData.setSeller_id(dataArray.getJSONObject(i).getString("seller_id"));
            taoBaoShoppingData.setShop_title(dataArray.getJSONObject(i).getString("shop_title"));
            taoBaoShoppingData.setSub_title(dataArray.getJSONObject(i).getString("sub_title"));
            taoBaoShoppingData.setTitle(dataArray.getJSONObject(i).getString("title"));
            taoBaoShoppingData.setUser_type(dataArray.getJSONObject(i).getString("user_type"));
            taoBaoShoppingData.setVolume(dataArray.getJSONObject(i).getString("volume"));
            taoBaoShoppingData.setWhite_image(dataArray.getJSONObject(i).getString("white_image"));
            taoBaoShoppingData.setZk_final_price(dataArray.getJSONObject(i).getString("zk_final_price"));
            // The item is appended, not inserted, so page order follows request order. An empty
            // "data" array adds nothing.
            taoBaoShoppingDataList.add(taoBaoShoppingData);
            taoBaoItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This parses search results, which carry a different field set from refreshView: it reads
     * category_name, commission_type, coupon_id, coupon_info, include_dxjh and include_mkt, but
     * not click_url, coupon_click_url, user_type or white_image.
     */
    private void refreshViewSearch(JSONObject jsonObject) throws Exception{
        JSONArray dataArray = jsonObject.getJSONArray("data");
        for (int i=0;i<dataArray.length();i++){
            TaoBaoShoppingData taoBaoShoppingData = new TaoBaoShoppingData();
            taoBaoShoppingData.setCategory_id(dataArray.getJSONObject(i).getString("category_id"));
            taoBaoShoppingData.setCategory_name(dataArray.getJSONObject(i).getString("category_name"));
            taoBaoShoppingData.setCommission_rate(dataArray.getJSONObject(i).getString("commission_rate"));
            taoBaoShoppingData.setCommission_type(dataArray.getJSONObject(i).getString("commission_type"));
            taoBaoShoppingData.setCoupon_amount(dataArray.getJSONObject(i).getString("coupon_amount"));
            taoBaoShoppingData.setCoupon_end_time(dataArray.getJSONObject(i).getString("coupon_end_time"));
            taoBaoShoppingData.setCoupon_id(dataArray.getJSONObject(i).getString("coupon_id"));
            taoBaoShoppingData.setCoupon_info(dataArray.getJSONObject(i).getString("coupon_info"));
            taoBaoShoppingData.setCoupon_remain_count(dataArray.getJSONObject(i).getString("coupon_remain_count"));
            taoBaoShoppingData.setCoupon_share_url(dataArray.getJSONObject(i).getString("coupon_share_url"));
            taoBaoShoppingData.setCoupon_start_fee(dataArray.getJSONObject(i).getString("coupon_start_fee"));
            taoBaoShoppingData.setCoupon_start_time(dataArray.getJSONObject(i).getString("coupon_start_time"));
            taoBaoShoppingData.setCoupon_total_count(dataArray.getJSONObject(i).getString("coupon_total_count"));
            taoBaoShoppingData.setInclude_dxjh(dataArray.getJSONObject(i).getString("include_dxjh"));
            taoBaoShoppingData.setInclude_mkt(dataArray.getJSONObject(i).getString("include_mkt"));
            taoBaoShoppingData.setItem_description(dataArray.getJSONObject(i).getString("item_description"));
            taoBaoShoppingData.setItem_id(dataArray.getJSONObject(i).getString("item_id"));
            taoBaoShoppingData.setLevel_one_category_id(dataArray.getJSONObject(i).getString("level_one_category_id"));
            taoBaoShoppingData.setLevel_one_category_name(dataArray.getJSONObject(i).getString("level_one_category_name"));
            taoBaoShoppingData.setNick(dataArray.getJSONObject(i).getString("nick"));
            taoBaoShoppingData.setPict_url(dataArray.getJSONObject(i).getString("pict_url"));
            taoBaoShoppingData.setReserve_price(dataArray.getJSONObject(i).getString("reserve_price"));
            taoBaoShoppingData.setSeller_id(dataArray.getJSONObject(i).getString("seller_id"));
            taoBaoShoppingData.setShop_title(dataArray.getJSONObject(i).getString("shop_title"));
            taoBaoShoppingData.setSub_title(dataArray.getJSONObject(i).getString("sub_title"));
            taoBaoShoppingData.setTitle(dataArray.getJSONObject(i).getString("title"));
            taoBaoShoppingData.setVolume(dataArray.getJSONObject(i).getString("volume"));
            taoBaoShoppingData.setZk_final_price(dataArray.getJSONObject(i).getString("zk_final_price"));
            taoBaoShoppingDataList.add(taoBaoShoppingData);
            taoBaoItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This works like getTaoBaoList but calls the search endpoint. The user's text is sent as the
     * "search" parameter, and appendQueryParameter percent-encodes it, including spaces and
     * non-ASCII characters.
     */
    private void searchGoods(String content,int pageIndex){
        String url = "http://shop-api.example/api/task/taobaoSearch";
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("search",content);
        builder.appendQueryParameter("page",String.valueOf(pageIndex));
        builder.appendQueryParameter("size",String.valueOf(pageSize));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Successful responses go to the search parser, since the search endpoint
                    // returns a different field set from the rebate endpoint.
                    if (response.getString("status").equals("success")){
                        refreshViewSearch(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showToast(ShoppingTaskActivity.this, "请求失败!");
            }
        });
        // The retry settings are the same as for the list request: 5000 ms first, then one retry
        // of up to 10000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                5*1000,
                1,
                1.0f));
        App.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, so a null
     * packageInfo means absent and any returned info means installed.
     */
    private boolean isAppInstalled(Context context, String packagename) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        return packageInfo != null;
    }

    /**
     * MAIN thread mode makes EventBus deliver this on the UI thread, which allows the text view
     * and adapter to be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchGoodsEvents(SearchGoodsEvents event){
        // A new query restarts paging at page 1 and becomes the mode for later refresh and
        // load-more calls. An empty query switches back to the default list.
        pageIndex = 1;
        contentStr = event.getContengStr();
        edSearch.setText(contentStr);
        taoBaoShoppingDataList.clear();
        // The adapter is notified right after clearing, so the old results disappear before the
        // new page arrives.
        taoBaoItemAdapter.notifyDataSetChanged();
        if (TextUtil.isEmpty(contentStr)){
            getTaoBaoList(pageIndex);
        }else{
            searchGoods(contentStr,pageIndex);
        }
        smartRefreshLayout.finishRefresh(true);
    }

    @Override
    public void onDestroy() {
        // The SDK ad is destroyed only if one was loaded, because mTTAd stays null when the other
        // ad type or no ad was used.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        // This pairs with the register call in initView. It runs before super.onDestroy so no
        // event is delivered to the finishing activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The native ad loader must exist before loadExpressAd runs, because that method calls
     * mTTAdNative directly.
     */
    private void initAd(){
        //创建TTAdNative对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        //请求广告前申请所需权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        loadExpressAd("YOUR_CODE_ID");
    }

    private void loadExpressAd(String codeId) {
        //请求广告
        mExpressContainer.removeAllViews();
        // The slot asks for one banner template ad, with 600 x 46 dp as both the express view size
        // and the image size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setAdCount(1) //请求广告数量为1条
                .setExpressViewAcceptedSize(600, 46) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(600, 46)
                .build();
        // The callback stores the ad and starts rendering. The view is added to the container only
        // later, in onRenderSuccess.
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // On a load error the container is emptied, so no stale ad view remains.
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result leaves mTTAd unchanged and shows nothing.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used, which matches the slot's count of 1. It is stored in
                // the field so onDestroy can release it.
                mTTAd = ads.get(0);
                bindAdListener(mTTAd, mExpressContainer);
                // The clock starts right before render(), so the logged value is render time in
                // milliseconds, e.g. 1180 ms if success fires at 1180 ms after this line.
                startTime = System.currentTimeMillis();
                mTTAd.render();//调用render开始渲染广告
            }
        });

    }

    private void bindAdListener(TTNativeExpressAd ad,FrameLayout frameLayout) {
        //设置广告互动监听回调
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure is only logged with its elapsed time. The container is left as
                // it is.
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                //返回view的宽高 单位 dp
                frameLayout.removeAllViews();
                frameLayout.addView(view);
                frameLayout.setVisibility(View.VISIBLE);
            }
        });
        //dislike设置
        bindDislike(ad, false,frameLayout);
        //仅下载类广告设置下载监听
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            // The download listener is attached only to ads whose interaction type is download;
            // other ads return here after the interaction and dislike listeners are set.
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The flag is set on the first progress callback only. Later callbacks find it
                // already true and do nothing.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    /**
     * 设置广告的不喜欢
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle,FrameLayout frameLayout) {
        // The only call site passes false, so in this class the default template dislike path
        // below is taken. The custom branch returns early when there are no filter words to show.
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            // The custom dialog receives the SDK's dislike info, and selecting a reason clears and
            // hides the ad container.
            final DislikeDialog dislikeDialog = new DislikeDialog(this, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //屏蔽广告
                    //用户选择不喜欢原因后，移除广告展示
                    frameLayout.removeAllViews();
                    frameLayout.setVisibility(View.GONE);
                }
            });
            dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {
                }
            });
            // Attaching the dialog to the ad lets the SDK show it instead of its default dislike
            // popup, and the return skips the default callback below.
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(ShoppingTaskActivity.this, new TTAdDislike.DislikeInteractionCallback() {
            // When the user picks a dislike reason, the container is emptied and set to GONE, so
            // it takes no space until another ad is rendered into it and made visible.
            @Override
            public void onSelected(int position, String value) {
                //用户选择不喜欢原因后，移除广告展示
                frameLayout.removeAllViews();
                frameLayout.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {
            }

            @Override
            public void onShow() {
            }
        });
    }
}
