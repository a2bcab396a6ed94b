/*
 * Builds a page with two ad lists and loads them through three requests sent together from
 * initView, with no ordering between them. One signed GET fills the top task list and decides
 * whether the top section is visible; a second signed GET fills the game list page by page,
 * restarting at page 1 on pull-to-refresh and adding one page on load-more. A third request, a
 * POST to the member endpoint, fills gameTaskDataList on an OkHttp background thread. Each adapter
 * is built on a field list that its request later appends to, and each click handler reads that
 * same list by position to open the tapped ad's details.
 */
package com.evdalin.htsw.ui.kits.fragments.v3;

import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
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
import com.evdalin.htsw.adapter.v3.XianWanGameAdapter;
import com.evdalin.htsw.adapter.v3.ZhuanQianJXZAdapter;
import com.evdalin.htsw.ui.kits.BaseFragment;
import com.evdalin.htsw.ui.kits.MainActivity;
import com.evdalin.htsw.ui.kits.bean.v3.GameTaskData;
import com.evdalin.htsw.ui.kits.bean.v3.XianWanAdData;
import com.evdalin.htsw.utils.DeviceUtils;
import com.evdalin.htsw.utils.Md5Utils;
import com.evdalin.htsw.utils.OaidUtils;
import com.evdalin.htsw.utils.ToastUtil;
import com.evdalin.htsw.utils.Util;
import com.evdalin.htsw.utils.xianwan.XianWanUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameMoneyFragment extends BaseFragment {
    private RecyclerView recyclerView1, recyclerView2;
    private ConstraintLayout clTop;
    /**
     * Filled from the member task response in getGameList; that callback runs on an OkHttp worker
     * thread, not the main thread.
     */
    private List<GameTaskData> gameTaskDataList = new ArrayList<>();
    /**
     * Base URLs only; the signed query parameters are appended with Uri.Builder on every call.
     */
    private static String xwGameURL = "https://h5.17xianwan.com/try/API/try_api_list";
    private static String xwJxzUrl = "https://h5.17xianwan.com/adwall/api/myActionAdList";
    /**
     * Device SDK level, sent as androidosv and also part of the string whose MD5 becomes keycode,
     * so both must use the same value.
     */
    private final int osVersionCode = Build.VERSION.SDK_INT;
    private ZhuanQianJXZAdapter zhuanQianJXZAdapter;
    /**
     * Backing list of xianWanGameAdapter; pages are appended to it, and pull-to-refresh empties it
     * before reloading page 1.
     */
    private List<XianWanAdData> xianWanAdDataList = new ArrayList<>();
    /**
     * Backing list of zhuanQianJXZAdapter; whether it is empty after loading decides clTop's
     * visibility.
     */
    private List<XianWanAdData> jxzTaskDataList = new ArrayList<>();
    private XianWanGameAdapter xianWanGameAdapter;
    /**
     * 1-based page number for getNewGameList: set to 1 on refresh and raised by one before each
     * load-more request.
     */
    private int page = 1;
    private SmartRefreshLayout smartRefreshLayout;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_money;
    }

    @Override
    protected void initView(View rootView) {
        recyclerView1 = rootView.findViewById(R.id.recyclerView1);
        recyclerView2 = rootView.findViewById(R.id.recyclerView2);
        clTop = rootView.findViewById(R.id.cl_top);
        smartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        // Adapters are created on the field lists before any request is sent, so the response
        // handlers only need to add to those lists and call notifyDataSetChanged.
        zhuanQianJXZAdapter = new ZhuanQianJXZAdapter(getActivity(), jxzTaskDataList);
        recyclerView1.setAdapter(zhuanQianJXZAdapter);
        xianWanGameAdapter = new XianWanGameAdapter(getActivity(), xianWanAdDataList);
        recyclerView2.setAdapter(xianWanGameAdapter);
        // Header and footer give the refresh layout its pull-to-refresh and load-more indicators;
        // getNewGameList stops both when a request ends.
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        getJXZTaskList();//玩游戏，赚金额
        getGameList();
        getNewGameList(osVersionCode, page);//发现游戏
        setListener();
    }

    private void setListener() {
        zhuanQianJXZAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // jxzTaskDataList is the list zhuanQianJXZAdapter shows, so position selects the
                // tapped task.
                XianWanUtils.jumpToXWDetails(jxzTaskDataList.get(position).getAdid(), OaidUtils.getDeviceId(getActivity()));
            }
        });
        xianWanGameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                XianWanUtils.jumpToXWDetails(xianWanAdDataList.get(position).getAdid(), OaidUtils.getDeviceId(getActivity()));
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Order matters: page goes back to 1, the old rows are cleared and the adapter is
                // told before the request, so the response appends page 1 to an empty list instead
                // of after the old pages.
                page = 1;
                xianWanAdDataList.clear();
                xianWanGameAdapter.notifyDataSetChanged();
                getNewGameList(osVersionCode, page);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request; for example after two load-mores page is 3
                // and, with pagesize 20, the request asks for the third block of 20 entries.
                page = page + 1;
                getNewGameList(osVersionCode, page);
            }
        });
    }

    private void getJXZTaskList() {
        // Cleared up front; it is only refilled when the response status is 0.
        jxzTaskDataList.clear();
        // Signature input: the appid string, the DeviceUtils id, the OaidUtils id, the SDK level,
        // the literal 2, the user id and the secret string, joined with no separators; its MD5 is
        // sent as keycode, so the same values must also be sent as the query parameters below.
        String STRSIGN = "YOUR_XW_APPID" + DeviceUtils.getDeviceId(getActivity()) + OaidUtils.getDeviceId(getActivity()) + osVersionCode + "2" + Util.USERID + "YOUR_XW_APPSECRET";
        // Uri.Builder percent-encodes each appended value, so ids containing reserved characters
        // still form a valid query.
        Uri.Builder builder = Uri.parse(xwJxzUrl).buildUpon();
        builder.appendQueryParameter("ptype", String.valueOf(2));
        builder.appendQueryParameter("androidosv", String.valueOf(osVersionCode));
        builder.appendQueryParameter("msaoaid", OaidUtils.getDeviceId(getActivity()));
        builder.appendQueryParameter("appid", "YOUR_XW_APPID");
        builder.appendQueryParameter("deviceid", DeviceUtils.getDeviceId(getActivity()));
        builder.appendQueryParameter("appsign", Util.USERID);
        builder.appendQueryParameter("keycode", Md5Utils.md5(STRSIGN));
        builder.appendQueryParameter("xwversion", String.valueOf(2));
        // Volley delivers both listeners on the main thread, which is why the adapter and clTop
        // can be updated directly in them.
        JsonObjectRequest req = new JsonObjectRequest(com.android.volley.Request.Method.GET, builder.toString(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getInt throws if status is missing; the catch below swallows that,
                            // leaving the list empty and clTop unchanged. Any status other than 0
                            // also leaves both unchanged.
                            int status = response.getInt("status");
                            if (status == 0) {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<XianWanAdData>>() {
                                }.getType();
                                // getString returns the JSON text of the list array, which Gson
                                // then parses as a list of XianWanAdData; a JSON null there makes
                                // fromJson return null, addAll throw, and the catch below end the
                                // update.
                                List<XianWanAdData> xianWanAdDatas = gson.fromJson(response.getString("list"), listType);
                                jxzTaskDataList.addAll(xianWanAdDatas);
                                zhuanQianJXZAdapter.notifyDataSetChanged();
                                // The top section is hidden when the server returns zero tasks and
                                // shown otherwise.
                                if (jxzTaskDataList.size() == 0) {
                                    clTop.setVisibility(View.GONE);
                                } else {
                                    clTop.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showToast(getActivity(), "请求失败!");
            }
        });
        // The first attempt times out after 5000 ms; with one retry and multiplier 1.0 Volley adds
        // the current timeout to itself, so the retry waits 10000 ms, about 15 s in total.
        req.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        App.getInstance().addToRequestQueue(req);
    }

    private void getGameList() {
        // Cleared before the call; entries are added only when the response code is 200.
        gameTaskDataList.clear();
        // A new client is built on every call, with 5-second connect, read and write limits.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();
        String url = "https://api.app.example/api/member/abxTaskIndex";
        try {
            JSONObject obj = new JSONObject();
            obj.put("member_id", Util.USERID);
            obj.put("device_info", OaidUtils.getDeviceId(getActivity()));
            // Casts the host activity to MainActivity, so this request assumes the fragment sits
            // in a MainActivity; a different host throws ClassCastException, which the
            // JSONException catch does not handle.
            obj.put("base", ((MainActivity) getActivity()).getBase());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
            Request request = new Request.Builder().url(url).post(body).build();
            // enqueue runs the call off the main thread, and onFailure and onResponse run on an
            // OkHttp worker thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("TAG", e.getMessage());
                }

                @Override
                public void onResponse(Call call, final okhttp3.Response response) {
                    try {
                        // body().string() reads the whole body and closes it, so it can be read
                        // only once.
                        String responseText = response.body().string();
                        Log.e("TAG", "cpa list = " + responseText);
                        JSONObject jsonObject = new JSONObject(responseText);
                        // optInt gives 0 when code is missing, so only an explicit 200 goes on to
                        // parse the list.
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            JSONArray msgArr = data.getJSONArray("game_list");
                            // Each element needs all fourteen keys; a missing one throws
                            // JSONException, which ends the loop, and elements added before it
                            // stay in gameTaskDataList.
                            for (int i = 0; i < msgArr.length(); i++) {
                                JSONObject msgObj = msgArr.getJSONObject(i);
                                GameTaskData gameTaskData = new GameTaskData();
                                gameTaskData.setOrderId(msgObj.getString("orderId"));
                                gameTaskData.setRecommend(msgObj.getString("recommend"));
                                gameTaskData.setAvgMoney(msgObj.getDouble("avgMoney"));
                                gameTaskData.setType(msgObj.getString("type"));
                                gameTaskData.setVersion(msgObj.getInt("version"));
                                gameTaskData.setUnit(msgObj.getString("unit"));
                                gameTaskData.setIconLink(msgObj.getString("iconLink"));
                                gameTaskData.setAllPrice(msgObj.getDouble("allPrice"));
                                gameTaskData.setGameDetailUrl(msgObj.getString("gameDetailUrl"));
                                gameTaskData.setName(msgObj.getString("name"));
                                gameTaskData.setStartTime(msgObj.getString("startTime"));
                                gameTaskData.setId(msgObj.getInt("id"));
                                gameTaskData.setPackageName(msgObj.getString("packageName"));
                                gameTaskData.setEndTime(msgObj.getString("endTime"));
                                gameTaskDataList.add(gameTaskData);
                            }
                            // getActivity is read again here because the fragment may have been
                            // detached while the call was in flight; the null check skips the UI
                            // step in that case.
                            final android.app.Activity activity = getActivity();
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameters shadow the fields of the same names; both callers pass the fields. page and
     * pagesize are sent but are not part of the signature, so the keycode is the same for every
     * page.
     */
    private void getNewGameList(int osVersionCode, int page) {
        // Builds the same signature text as getJXZTaskList; String.valueOf(2) yields the same 2.
        String STRSIGN = "YOUR_XW_APPID" + DeviceUtils.getDeviceId(getActivity()) + OaidUtils.getDeviceId(getActivity()) + osVersionCode + String.valueOf(2) + Util.USERID + "YOUR_XW_APPSECRET";
        Uri.Builder builder = Uri.parse(xwGameURL).buildUpon();
        builder.appendQueryParameter("ptype", String.valueOf(2));
        builder.appendQueryParameter("androidosv", String.valueOf(osVersionCode));
        builder.appendQueryParameter("msaoaid", OaidUtils.getDeviceId(getActivity()));
        builder.appendQueryParameter("appid", "YOUR_XW_APPID");
        builder.appendQueryParameter("deviceid", DeviceUtils.getDeviceId(getActivity()));
        builder.appendQueryParameter("appsign", Util.USERID);
        builder.appendQueryParameter("keycode", Md5Utils.md5(STRSIGN));
        builder.appendQueryParameter("xwversion", String.valueOf(2));
        builder.appendQueryParameter("page", String.valueOf(page));
        // Fixed page size: page n asks for entries 20*(n-1)+1 through 20*n, for example page 2
        // gives entries 21 to 40.
        builder.appendQueryParameter("pagesize", String.valueOf(20));
        JsonObjectRequest req = new JsonObjectRequest(com.android.volley.Request.Method.GET, builder.toString(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int status = response.getInt("status");
                            if (status == 0) {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<XianWanAdData>>() {
                                }.getType();
                                // This endpoint returns its entries under items, while
                                // getJXZTaskList reads list.
                                List<XianWanAdData> xianWanAdDatas = gson.fromJson(response.getString("items"), listType);
                                // Appends rather than replaces, so load-more accumulates pages; a
                                // refresh relies on the clear done before the request.
                                xianWanAdDataList.addAll(xianWanAdDatas);
                                xianWanGameAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Refresh and load-more indicators are stopped whatever the outcome.
                            if (smartRefreshLayout != null) {
                                smartRefreshLayout.finishRefresh();
                                smartRefreshLayout.finishLoadMore();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The failure path also stops both indicators, because this one method serves the
                // first load, refresh and load-more alike.
                ToastUtil.showToast(getActivity(), "请求失败!");
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
        // The first attempt waits 5000 ms and the single retry 10000 ms, the same policy as the
        // task list.
        req.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        App.getInstance().addToRequestQueue(req);
    }

    @Override
    public void onResume() {
        // Only delegates to the base class; nothing is reloaded on resume, so the lists keep what
        // initView's requests loaded.
        super.onResume();
    }

}
