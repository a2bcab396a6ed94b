/*
 * Shows a paged, pull-to-refresh list of ad tasks fetched from a remote ad-wall endpoint. initView
 * builds the adapter around the shared jxzTaskDataList, requests page 1, and then installs the
 * listeners. A refresh resets page to 1 and clears the list, while load-more increments page and
 * appends the results. Each request carries an MD5 keycode computed over the same values it sends
 * as query parameters. Responses with status 0 are parsed with Gson into the list the adapter
 * holds, and every outcome ends the refresh and load-more states.
 */
package com.evdalin.htsw.ui.kits.fragments.v3;

import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.evdalin.htsw.App;
import com.evdalin.htsw.R;
import com.evdalin.htsw.adapter.v3.JXZMoneyAdapter;
import com.evdalin.htsw.ui.kits.BaseFragment;
import com.evdalin.htsw.ui.kits.bean.v3.XianWanAdData;
import com.evdalin.htsw.utils.DeviceUtils;
import com.evdalin.htsw.utils.Md5Utils;
import com.evdalin.htsw.utils.OaidUtils;
import com.evdalin.htsw.utils.ToastUtil;
import com.evdalin.htsw.utils.Util;
import com.evdalin.htsw.utils.xianwan.XianWanUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JXZMoneyFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private JXZMoneyAdapter jxzMoneyAdapter;
    /**
     * Base address only; getJXZTaskList appends every query parameter to it on each request.
     */
    private static String xwJxzUrl = "https://h5.17xianwan.com/adwall/api/myActionAdList";
    /**
     * The adapter renders this exact object, so it is cleared and appended in place rather than
     * replaced, and each change is followed by notifyDataSetChanged.
     */
    private List<XianWanAdData> jxzTaskDataList = new ArrayList<>();
    /**
     * Read once per instance, so the androidosv parameter and the keycode hash always use the same
     * value.
     */
    private final int osVersionCode = Build.VERSION.SDK_INT;
    /**
     * Page index starting at 1; refresh resets it and load-more increments it before requesting.
     */
    private int page = 1;

    @Override
    protected void initView(View viewRoot) {
        recyclerView = (RecyclerView) viewRoot.findViewById(R.id.recyclerView);
        smartRefreshLayout = (SmartRefreshLayout) viewRoot.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        jxzMoneyAdapter = new JXZMoneyAdapter(getActivity(), jxzTaskDataList);
        recyclerView.setAdapter(jxzMoneyAdapter);
        // Empties rows this instance kept from any earlier view before the first page is queued.
        jxzTaskDataList.clear();
        // Volley delivers responses on the main thread, so setListener below finishes before any
        // result can arrive.
        getJXZTaskList(page);
        setListener();
    }

    private void setListener() {
        jxzMoneyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same list the adapter draws, so the adid belongs to the
                // tapped row.
                XianWanUtils.jumpToXWDetails(jxzTaskDataList.get(position).getAdid(), OaidUtils.getDeviceId(getActivity()));
            }
        });
        //刷新监听事件
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Order matters: reset the page, empty the list, show the empty state, and only
                // then fetch page 1 so old rows are not mixed with new ones.
                page = 1;
                jxzTaskDataList.clear();
                jxzMoneyAdapter.notifyDataSetChanged();
                getJXZTaskList(page);
            }
        });
        //加载更多监听事件
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented first, so after the initial page 1 the first load-more asks for page
                // 2 and appends its rows.
                page++;
                getJXZTaskList(page);
            }
        });
    }

    /**
     * Builds a signed GET URL for currentPage and queues it. Nothing is returned; results reach
     * the list only through the listeners below.
     */
    private void getJXZTaskList(int currentPage) {
        int ptype = 2;
        int xwversion = 2;
        String deviceId = DeviceUtils.getDeviceId(getActivity());
        String oaidDeviceId = OaidUtils.getDeviceId(getActivity());
        String appid = "YOUR_APP_ID";
        String appsign = Util.USERID;
        int pagesize = 20;
        // The hash covers the values in exactly this order. Ints are appended as decimal text, so
        // SDK 29 followed by ptype 2 contributes "292", and changing any value or the order
        // changes the keycode.
        String deviceStr = appid + deviceId + oaidDeviceId + osVersionCode + ptype + appsign + "YOUR_APP_SECRET";
        // The keycode is the MD5 of deviceStr, sent below so it can be checked against the same
        // parameters.
        String keyCode = Md5Utils.md5(deviceStr);
        Uri.Builder builder = Uri.parse(xwJxzUrl).buildUpon();
        builder.appendQueryParameter("ptype", String.valueOf(ptype));
        builder.appendQueryParameter("androidosv", String.valueOf(osVersionCode));
        // These must be the same locals used in deviceStr, otherwise the keycode would not match
        // the sent values.
        builder.appendQueryParameter("msaoaid", oaidDeviceId);
        builder.appendQueryParameter("appid", appid);
        builder.appendQueryParameter("deviceid", deviceId);
        builder.appendQueryParameter("appsign", appsign);
        builder.appendQueryParameter("keycode", keyCode);
        builder.appendQueryParameter("xwversion", String.valueOf(xwversion));
        builder.appendQueryParameter("page", String.valueOf(currentPage));
        builder.appendQueryParameter("pagesize", String.valueOf(pagesize));

        // A GET request with no body; the two listeners split success from network failure.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // getInt throws if status is absent, which lands in the catch block below.
                    int status = response.getInt("status");
                    // Only status 0 is treated as success; any other value just ends loading and
                    // shows a toast.
                    if (status == 0) {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                        // XianWanAdData elements instead of plain maps.
                        Type listType = new TypeToken<ArrayList<XianWanAdData>>() {
                        }.getType();
                        // If "list" is missing, getString throws and the catch block handles the
                        // error. A JSON null makes benList null, and addAll then throws inside the
                        // same try.
                        List<XianWanAdData> benList = gson.fromJson(response.getString("list"), listType);
                        // Appending lets pages accumulate; only a refresh empties the list
                        // beforehand.
                        jxzTaskDataList.addAll(benList);
                        jxzMoneyAdapter.notifyDataSetChanged();
                        // Both finish calls are made so that whichever gesture started the request
                        // stops its spinner. Failed responses finish them in the else and catch blocks.
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                        }
                        Log.e("ggggbbbbbbnnnnnn", "获取的数据集合大小是=======" + jxzTaskDataList.size());
                    } else {
                        finishLoading();
                        ToastUtil.showToast(getActivity(), "请求失败!");
                    }

                } catch (Exception e) {
                    // Also catches Gson parse errors and the null-list case, and recovers the same
                    // way as a non-zero status.
                    e.printStackTrace();
                    finishLoading();
                    ToastUtil.showToast(getActivity(), "请求失败!");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the refresh and load-more indicators are finished as well.
                finishLoading();
                ToastUtil.showToast(getActivity(), "请求失败!");
            }
        });
        // 5000 ms timeout with one retry; backoff 1.0 adds 5000 ms, so the retry waits 10000 ms
        // and the worst case is about 15 s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        // Sent through the app-wide queue held by App.getInstance().
        App.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Ends both states because this method cannot tell which gesture started the request; it is
     * skipped while the layout field is still unset.
     */
    private void finishLoading() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onResume() {
        // Only delegates, so returning to the screen does not reload; data changes only through
        // initView, refresh or load-more.
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the recyclerView and smartRefreshLayout ids cast in initView.
        return R.layout.fragment_jxz_money;
    }

    @Override
    public String getPageName() {
        return null;
    }

}
