/*
 * Shows a list of tasks fetched from the backend and, above it, a header with the signed-in user's
 * in-progress tasks, plus a second list of tasks supplied by MokuHelper and ApiDataHelper.
 * onResume and the refresh gestures call getHome, whose JSON response refreshView parses into two
 * HashMap lists; those lists are shared with the head and main adapters. loadData and the refresh
 * gestures call requestMGXQList for the second list. Tapping a main-list task goes through rokTask
 * to requestApplyTask. If a task is already in progress, requestCancelTask runs first, and when it
 * succeeds it calls rokTask again for the remembered mPosition.
 */
package com.evdalin.htsw.ui.kits.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ayl.deviceinfo.BaseInfo;
import com.ayl.deviceinfo.BatteryInfo;
import com.ayl.deviceinfo.NetInfo;
import com.ayl.deviceinfo.util.AllInfo;
import com.ayl.deviceinfo.util.NetWorkSpeedUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fendasz.moku.planet.entity.ApiDataCallBack;
import com.fendasz.moku.planet.exception.MokuException;
import com.fendasz.moku.planet.helper.ApiDataHelper;
import com.fendasz.moku.planet.helper.MokuHelper;
import com.fendasz.moku.planet.source.bean.ClientSampleTaskData;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.evdalin.htsw.App;
import com.evdalin.htsw.R;
import com.evdalin.htsw.adapter.MgxqItemAllAdapter;
import com.evdalin.htsw.adapter.YyzAllItemAdapter;
import com.evdalin.htsw.adapter.YyzHeadWdrwAdapter;
import com.evdalin.htsw.ui.kits.TaskTrialDetailAty;
import com.evdalin.htsw.ui.kits.TaskTrialQuickDetailAty;
import com.evdalin.htsw.ui.kits.TaskscreenshotDetailAty;
import com.evdalin.htsw.ui.view.LoadingDialog;
import com.evdalin.htsw.utils.TextUtil;
import com.evdalin.htsw.utils.ToastUtil;
import com.evdalin.htsw.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页试玩
 */
public class YyzAllFragment extends BaseFragment {
    private static final String TAG = "YyzAllFragment";
    public static String appKey = "YOUR_APP_KEY";
    public static String secret = "YOUR_APP_SECRET";
    private RecyclerView mRcYyz;
    private YyzAllItemAdapter yyzItemAdapter;
    private LinearLayout mLlHeadWdrw;
    private RecyclerView mRcHeadWdrw;
    private YyzHeadWdrwAdapter yyzHeadWdrwAdapter;

    /**
     * In-progress tasks, shared with yyzHeadWdrwAdapter. If the list is non-empty, tapping a
     * main-list task asks the user to cancel first, and only element 0 is cancelled.
     */
    private ArrayList<HashMap<String, String>> wdrwHashMapList = new ArrayList<>();
    /**
     * Main task rows, shared with yyzItemAdapter; rokTask reads this list by mPosition, so it must
     * still hold the tapped row when a cancel callback re-enters rokTask.
     */
    private ArrayList<HashMap<String, String>> rwlbHashMapList = new ArrayList<>();
    private View headView;

    /**
     * Position of the last tapped main-list item, kept in a field because the apply may run later
     * from the asynchronous cancel callback instead of from the click itself.
     */
    private int mPosition = 0;
    private String token = "";
    private String content = "";

    private RecyclerView mMGXQRecycleView;
    private MgxqItemAllAdapter mgxqItemAdapter;
    /**
     * mgxqList and list receive the same SDK results; list backs mgxqItemAdapter and click
     * lookups, while mgxqList is what gets serialized to SharedPreferences.
     */
    private List<ClientSampleTaskData> mgxqList = new ArrayList<>();
    private List<ClientSampleTaskData> list = new ArrayList<ClientSampleTaskData>();//MokuSDK
    private NestedScrollView nestScrollView;

    //魔咕
    private LoadingDialog loadingDialog;
    /**
     * Stays null if startSdk throws in initView, and every SDK list request is skipped while it is
     * null.
     */
    private ApiDataHelper mApiDataHelper;//MokuSDK
    private int pageNum = 0;

    private LinearLayout llMore;
    private SmartRefreshLayout swipeRefreshLayout;
    private RelativeLayout view_dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_yyz_all, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so tasks applied for or finished in a detail screen are reflected
        // in the header when the user comes back.
        getHome();//请求首页信息
        if (nestScrollView != null) {
            // Both calls return the scroll view to the top; fullScroll moves focus upward and
            // scrollTo pins the offset at zero.
            nestScrollView.fullScroll(View.FOCUS_UP);
            nestScrollView.scrollTo(0, 0);
        }
    }

    private void initView(View v) {
        mRcYyz = v.findViewById(R.id.rc_yyz);
        mRcYyz.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives the same list instance that refreshView clears and refills, so the
        // fragment and adapter always read one shared list.
        yyzItemAdapter = new YyzAllItemAdapter(getActivity(), rwlbHashMapList);
        // Inflated with no parent because it becomes the main adapter's header view, so the
        // in-progress list scrolls together with the task list.
        headView = View.inflate(getActivity(), R.layout.fragment_yyz_head_new, null);
        mLlHeadWdrw = headView.findViewById(R.id.ll_head_wdrw);

        mMGXQRecycleView = v.findViewById(R.id.rc_mgxq);//魔咕
        mMGXQRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));//魔咕
        // Bound to list, not mgxqList; item clicks in requestMGXQList index this same list.
        mgxqItemAdapter = new MgxqItemAllAdapter(getActivity(), list);
        mMGXQRecycleView.setAdapter(mgxqItemAdapter);//魔咕

        nestScrollView = v.findViewById(R.id.nestScrollView);
        loadingDialog = new LoadingDialog(getActivity(), R.style.MyDialog);

        llMore = v.findViewById(R.id.ll_more);
        //下拉刷新
        swipeRefreshLayout = v.findViewById(R.id.swipe_container);
        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Both SDK lists are cleared before refetching because requestMGXQList appends
                // results; without this each refresh would duplicate the rows.
                mgxqList.clear();
                list.clear();
                // The spinner is closed right away instead of waiting for the network, so the
                // requests below finish in the background.
                swipeRefreshLayout.finishRefresh();
                getHome();//请求首页信息
                if (mApiDataHelper != null) {
                    requestMGXQList();
                }
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more repeats the refresh steps exactly: it clears and reloads everything
                // rather than fetching a further page.
                mgxqList.clear();
                list.clear();
                swipeRefreshLayout.finishLoadMore();
                getHome();//请求首页信息
                if (mApiDataHelper != null) {
                    requestMGXQList();
                }
            }
        });

        yyzItemAdapter.addHeaderView(headView);
        yyzItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mPosition = position;
                // A user with no id is sent to the binding flow instead of applying for a task.
                if (TextUtil.isEmpty(Util.USERID)) {
                    Util.openShanYanBind();
                } else {

                    //判断任务大厅是否存在未完成的试玩任务
                    if (wdrwHashMapList.size() > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(YyzAllFragment.this.getActivity());
                        builder.setTitle("提示");
                        builder.setMessage("当前已存在进行中的任务，是否放弃进行中的任务，领取本任务？");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //放弃该任务
                                requestCancelTask(wdrwHashMapList.get(0).get("task_id"), wdrwHashMapList.get(0).get("type"));
                            }
                        });
                        // Cancelling only closes the dialog; no task is applied.
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                        builder.create().show();
                    } else {
                        rokTask();
                    }

                }
            }
        });
        mRcYyz.setAdapter(yyzItemAdapter);


        mRcHeadWdrw = headView.findViewById(R.id.rc_head_wdrw);
        mRcHeadWdrw.setLayoutManager(new LinearLayoutManager(getActivity()));
        yyzHeadWdrwAdapter = new YyzHeadWdrwAdapter(getActivity(), wdrwHashMapList);
        mRcHeadWdrw.setAdapter(yyzHeadWdrwAdapter);
        yyzHeadWdrwAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row values come from optString, so they are never null and equals is safe
                // here. Type "1" opens the screenshot detail; otherwise task_type "2" opens the
                // quick trial detail and anything else the normal trial detail.
                if (wdrwHashMapList.get(position).get("type").equals("1")) {
                    Intent intent = new Intent(getActivity(), TaskscreenshotDetailAty.class);
                    intent.putExtra("id", wdrwHashMapList.get(position).get("task_id"));
                    startActivity(intent);
                } else {
                    //判断是否是快速任务 1普通 2快速
                    if (wdrwHashMapList.get(position).get("task_type").equals("2")) {
                        Intent intent = new Intent(getActivity(), TaskTrialQuickDetailAty.class);
                        intent.putExtra("id", wdrwHashMapList.get(position).get("task_id"));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), TaskTrialDetailAty.class);
                        intent.putExtra("id", wdrwHashMapList.get(position).get("task_id"));
                        startActivity(intent);
                    }

                }
            }
        });


        //初始化SDK
        MokuHelper.initSdk(getActivity());//MokuSDK
        //启动SDK
        try {
            MokuHelper.startSdk(getActivity(), Util.USERID);//MokuSDK
            mApiDataHelper = ApiDataHelper.getInstance(getActivity());//MokuSDK
        } catch (MokuException e) {
            e.printStackTrace();
        }

        llMore.setOnClickListener(v1 -> {

        });

    }


    //请求首页信息
    private void getHome() {
        Uri.Builder builder = Uri.parse("http://api.example/api/member/getMemberInfoIndex").buildUpon();
        // member_id is sent only for a signed-in user; an anonymous request omits it.
        if (Util.USERID != null && !"".equals(Util.USERID)) {
            builder.appendQueryParameter("member_id", Util.USERID);
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.e("WeChat", response.toString());
                    // Only status "success" updates the views; other statuses are ignored, and a
                    // missing key throws JSONException, which the catch below absorbs.
                    if (response.getString("status").equals("success")) {
                        Log.e("WeChat",response.toString());
                        JSONObject jo = response.getJSONObject("data");
                        refreshView(jo);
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
        // 5000 ms initial timeout, one retry, multiplier 1. Volley adds timeout times multiplier
        // per retry, so the retry waits 10000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1f));
        // Queued on the app-wide Volley queue, so the listeners run on the main thread and may
        // touch views.
        App.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    //刷新界面
    private void refreshView(JSONObject jo) {


        try {
            // Both lists are emptied and handed to the adapters before parsing, so stale rows are
            // cleared from the screen even if parsing later throws.
            wdrwHashMapList.clear();//未完成列表
            rwlbHashMapList.clear();
            yyzHeadWdrwAdapter.setNewData(wdrwHashMapList);
            yyzItemAdapter.setNewData(rwlbHashMapList);

            // underway_list is read only for a signed-in user. getJSONArray throws when the key is
            // missing, which skips task_list too and leaves both lists empty.
            if (!TextUtil.isEmpty(Util.USERID)) {
                JSONArray underway_list = jo.getJSONArray("underway_list");

                if (underway_list.length() > 0) {
                    for (int i = 0; i < underway_list.length(); i++) {

                        HashMap<String, String> hashMap = new HashMap<String, String>();

                        // optString returns an empty string for missing keys, so every value
                        // stored in these maps is a non-null String.
                        hashMap.put("id", underway_list.getJSONObject(i).optString("id"));
                        hashMap.put("task_id", underway_list.getJSONObject(i).optString("task_id"));
                        hashMap.put("member_id", underway_list.getJSONObject(i).optString("member_id"));
                        hashMap.put("status", underway_list.getJSONObject(i).optString("status"));
                        hashMap.put("start_time", underway_list.getJSONObject(i).optString("start_time"));
                        hashMap.put("expire_time", underway_list.getJSONObject(i).optString("expire_time"));
                        hashMap.put("remote_ip", underway_list.getJSONObject(i).optString("remote_ip"));
                        hashMap.put("bundle_id", underway_list.getJSONObject(i).optString("bundle_id"));


                        hashMap.put("name", underway_list.getJSONObject(i).optString("name"));

                        hashMap.put("link", underway_list.getJSONObject(i).optString("link"));
                        hashMap.put("icon", underway_list.getJSONObject(i).optString("icon"));


                        hashMap.put("type", underway_list.getJSONObject(i).optString("type"));
                        hashMap.put("describe", underway_list.getJSONObject(i).optString("describe"));

                        hashMap.put("task_type", underway_list.getJSONObject(i).optString("task_type"));


                        // A constant marker added to each row; it does not come from the response.
                        hashMap.put("plattype","1");

                        wdrwHashMapList.add(hashMap);
                    }
                }
            }

            // task_list is required. If it is missing, the exception is caught below and the main
            // list stays empty.
            JSONArray task_list = jo.getJSONArray("task_list");
            for (int i = 0; i < task_list.length(); i++) {

                HashMap<String, String> hashMap = new HashMap<String, String>();

                hashMap.put("id", task_list.getJSONObject(i).optString("id"));
                hashMap.put("name", task_list.getJSONObject(i).optString("name"));
                hashMap.put("market_id", task_list.getJSONObject(i).optString("market_id"));
                hashMap.put("link", task_list.getJSONObject(i).optString("link"));
                hashMap.put("bundle_id", task_list.getJSONObject(i).optString("bundle_id"));
                hashMap.put("icon", task_list.getJSONObject(i).optString("icon"));
                hashMap.put("short_guide", task_list.getJSONObject(i).optString("short_guide"));
                hashMap.put("long_guide", task_list.getJSONObject(i).optString("long_guide"));
                hashMap.put("img1", task_list.getJSONObject(i).optString("img1"));
                hashMap.put("img2", task_list.getJSONObject(i).optString("img2"));
                hashMap.put("img3", task_list.getJSONObject(i).optString("img3"));
                hashMap.put("img4", task_list.getJSONObject(i).optString("img4"));
                hashMap.put("now_nums", task_list.getJSONObject(i).optString("now_nums"));
                hashMap.put("apply_nums", task_list.getJSONObject(i).optString("apply_nums"));
                hashMap.put("all_nums", task_list.getJSONObject(i).optString("all_nums"));
                hashMap.put("complete_nums", task_list.getJSONObject(i).optString("complete_nums"));
                hashMap.put("review_nums", task_list.getJSONObject(i).optString("review_nums"));
                hashMap.put("start_time", task_list.getJSONObject(i).optString("start_time"));
                hashMap.put("end_time", task_list.getJSONObject(i).optString("end_time"));
                hashMap.put("price", task_list.getJSONObject(i).optString("price"));
                hashMap.put("unit_price", task_list.getJSONObject(i).optString("unit_price"));
                hashMap.put("is_audit", task_list.getJSONObject(i).optString("is_audit"));
                hashMap.put("porder", task_list.getJSONObject(i).optString("porder"));
                hashMap.put("t_status", task_list.getJSONObject(i).optString("t_status"));
                hashMap.put("tags", task_list.getJSONObject(i).optString("tags"));
                hashMap.put("expire_duration", task_list.getJSONObject(i).optString("expire_duration"));
                hashMap.put("task_type", task_list.getJSONObject(i).optString("task_type"));
                hashMap.put("type", task_list.getJSONObject(i).optString("type"));
                hashMap.put("describe", task_list.getJSONObject(i).optString("describe"));
                hashMap.put("add_time", task_list.getJSONObject(i).optString("add_time"));
                hashMap.put("steps", task_list.getJSONObject(i).optString("steps"));
                hashMap.put("market_name", task_list.getJSONObject(i).optString("market_name"));

                hashMap.put("plattype","1");


                hashMap.put("now_nums", task_list.getJSONObject(i).optString("now_nums"));

                rwlbHashMapList.add(hashMap);
            }

            // The header shows only for a signed-in user with at least one in-progress task. For
            // example, two underway tasks make it visible; zero tasks, or no user, hide it.
            if (!TextUtil.isEmpty(Util.USERID)) {

                if (wdrwHashMapList.size() > 0) {
                    mLlHeadWdrw.setVisibility(View.VISIBLE);
                } else {
                    mLlHeadWdrw.setVisibility(View.GONE);
                }
            } else {
                mLlHeadWdrw.setVisibility(View.GONE);
            }
            // Passing the refilled lists again triggers notifyDataSetChanged so the adapters
            // redraw the parsed rows.
            yyzItemAdapter.setNewData(rwlbHashMapList);
            yyzHeadWdrwAdapter.setNewData(wdrwHashMapList);
            Log.e("WeChat", String.valueOf(wdrwHashMapList.size()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取任务列表
     */
    private void requestMGXQList() {
        if (this.mApiDataHelper != null) {
            this.mApiDataHelper.getTaskList(getActivity(), new ApiDataCallBack<List<ClientSampleTaskData>>() {
                @Override
                public void success(int info, List<ClientSampleTaskData> clientSampleTaskData) throws Exception {
                    // Results are appended, not replaced, so callers clear both lists first; the
                    // loop keeps list in step with mgxqList.
                    mgxqList.addAll(clientSampleTaskData);
                    for (int i = 0; i < clientSampleTaskData.size(); i++) {
                        list.add(clientSampleTaskData.get(i));
                    }
                    mgxqItemAdapter.notifyDataSetChanged();


                    // The more row becomes visible only after SDK results have arrived.
                    llMore.setVisibility(View.VISIBLE);

                    // Closes the dialog opened in loadData; the error callback does the same.
                    dissmissLoadingDialog();

                    // Mode 0 is MODE_PRIVATE. The file is cleared and the whole mgxqList stored as
                    // Gson JSON under listStr, and commit writes synchronously.
                    SharedPreferences.Editor editor = YyzAllFragment.this.getActivity().getSharedPreferences("MGXQListData", 0).edit();
                    String listStr = new Gson().toJson(mgxqList);
                    editor.clear();
                    editor.putString("listStr", listStr);
                    editor.commit();


                    // The listener is set again on every success. It looks up the clicked item in
                    // list by position and passes the task id as an int to the SDK detail screen.
                    mgxqItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {//MokuSDK
                            if (list != null && list.size() > 0) {
                                try {
                                    MokuHelper.startMokuDetailActivity(getActivity(), list.get(position).getTaskDataId().intValue());
                                } catch (MokuException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                }

                @Override
                public void error(int info, String errorMsg) throws Exception {
                    dissmissLoadingDialog();
                    ToastUtil.showToast(getActivity(), "请求失败!");
                }
            });
        }
    }

    /**
     * Merges the maps of every device-info entry into one JSONObject; on a key collision a later
     * entry's value overwrites an earlier one. Network entries get downloadSpeed as the maximum
     * speed divided by 1024, for example 2048 becomes 2.0. Battery info is built and added both to
     * the local list and to the builder. Any exception yields an empty JSONObject.
     */
    private JSONObject getBase() {
        try {
            AllInfo.InfoBuilder builderAll = new AllInfo.InfoBuilder(getActivity()).addClientId(content);
            List<BaseInfo> list = builderAll.getAllInfo();
            for (BaseInfo bean : list) {
                if (bean instanceof NetInfo) {
                    float maxDownloadSpeed = ((float) NetWorkSpeedUtils.getMaxSpeed() * 1.0f) / 1024;
                    bean.getMap().put("downloadSpeed", maxDownloadSpeed);
                }
            }
            BatteryInfo batteryInfo = new BatteryInfo();
            batteryInfo.buildParams();
            list.add(batteryInfo);
            builderAll.addInfo(batteryInfo);
            Map<String, Object> mergeMap = new HashMap<>();
            for (BaseInfo info : list) {
                mergeMap.putAll(info.getMap());
            }
            return new JSONObject(mergeMap);
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }


    public void showToast(String toast) {
        Toast.makeText(getActivity(), toast, Toast.LENGTH_SHORT).show();
    }

    //取消任务
    private void requestCancelTask(String task_id, String type) {

        String url;
        // Type "2" tasks use the trial cancel endpoint; every other type uses the screenshot
        // cancel endpoint.
        if ("2".equals(type)) {
            url = "http://api.example/api/task/CancelTrialTask";
        } else {
            url = "http://api.example/api/task/CancelScreenTask";
        }
        Log.d("CancelScreenTask", url);
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("format", "json");
        builder.appendQueryParameter("nojsoncallback", "1");
        // The task id is sent as id, and the member id identifies whose task is cancelled.
        builder.appendQueryParameter("member_id", Util.USERID);
        builder.appendQueryParameter("id", task_id);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.d("CancelScreenTask", response.getString("status"));
                    // A successful cancel immediately applies the task the user tapped, via
                    // mPosition. Any other status is dropped silently.
                    if (response.getString("status").equals("success")) {
                        rokTask();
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
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1f));
        App.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Applies for the main-list row at mPosition. An empty id shows the failure toast instead;
     * otherwise id, task_type and type go to requestApplyTask.
     */
    public void rokTask() {
        if (!TextUtil.isEmpty(rwlbHashMapList.get(mPosition).get("id"))) {
            requestApplyTask(rwlbHashMapList.get(mPosition).get("id"), rwlbHashMapList.get(mPosition).get("task_type"),
                    rwlbHashMapList.get(mPosition).get("type"));
        } else {
            ToastUtil.showToast(getActivity(), "请求失败!");
        }
    }

    //申请任务
    private void requestApplyTask(String id, String tasktype, String type) {

        String url = "";
        // Type "2" selects the trial apply endpoint and type "1" the screenshot apply endpoint.
        if ("2".equals(type)) {
            //试玩任务
            url = "http://api.example/api/task/applyTrialTask";
        } else if ("1".equals(type)) {
            //截图任务
            url = "http://api.example/api/task/applyScreenshotTask";
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("format", "json");
        builder.appendQueryParameter("nojsoncallback", "1");
        builder.appendQueryParameter("member_id", Util.USERID);
        builder.appendQueryParameter("id", id);
        Log.d("applyTrialTask", builder.toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString("status").equals("success")) {
                        // Refetches the home data so the newly applied task appears in the
                        // in-progress header.
                        getHome();//请求首页信息
                        ToastUtil.showToast(getActivity(), "申请成功");
                        if ("1".equals(type)) {
                            Intent intent = new Intent(getActivity(), TaskscreenshotDetailAty.class);
                            intent.putExtra("id", id);
                            startActivity(intent);
                        } else if ("2".equals(type)) {
                            // parseInt throws NumberFormatException if task_type is not numeric;
                            // the catch below swallows it, so no screen opens.
                            if (Integer.parseInt(tasktype) == 2) {
                                Intent intent = new Intent(getActivity(), TaskTrialQuickDetailAty.class);
                                intent.putExtra("id", id);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), TaskTrialDetailAty.class);
                                intent.putExtra("id", id);
                                startActivity(intent);
                            }
                        }
                    } else if (response.getString("code").equals("203")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(YyzAllFragment.this.getActivity());
                        builder.setTitle("提示");
                        builder.setMessage("当前已存在进行中的任务，是否放弃进行中的任务，领取本任务？");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                try {
                                    // getString returns the text "null" for a JSON null, so both
                                    // the empty string and "null" are rejected before calling
                                    // cancel.
                                    if (!response.getString("data").isEmpty() &&
                                            !"null".equals(response.getString("data"))) {
                                        requestCancelTask(response.getString("data"), response.getString("type"));
                                    } else {
                                        ToastUtil.showToast(getActivity(), "放弃失败");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override

                            public void onClick(DialogInterface dialog, int which) {

                            }

                        });

                        // 显示dialog的方法

                        builder.create().show();
                    } else {
                        // Any other failure shows the server's msg text; a missing msg throws and
                        // is swallowed.
                        String msg = response.getString("msg");
                        ToastUtil.showToast(getActivity(), msg);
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
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1f));
        App.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    @Override
    protected void loadData() {
        // Opens the loading dialog before the SDK list request; requestMGXQList closes it in both
        // its success and error callbacks.
        showLoadingDialog();
        requestMGXQList();
        Log.e(TAG, "当前是否可见====loadData");
    }

    private void showLoadingDialog() {
        // The null check guards against a call made before initView has created the dialog.
        if (this.loadingDialog != null) {
            this.loadingDialog.show();
        }
    }

    private void dissmissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


}
