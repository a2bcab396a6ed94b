/*
 * Shows one page of task records whose status is picked by taskStatus, loaded from a GET endpoint
 * and listed in a pull-to-refresh RecyclerView. initView wires the views, loads a cached template
 * list from SharedPreferences and starts the first fetch; the refresh header fetches again. On a
 * "success" reply, refreshView rebuilds the shared list in place and notifies the adapter. Each
 * row gets a fallback icon from the template list when the server sends none. A tap opens a detail
 * screen chosen by the row's type.
 */
package com.evdalin.htsw.ui.kits.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fendasz.moku.planet.exception.MokuException;
import com.fendasz.moku.planet.helper.MokuHelper;
import com.fendasz.moku.planet.source.bean.ClientSampleTaskData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.e.comm.util.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.evdalin.htsw.App;
import com.evdalin.htsw.R;
import com.evdalin.htsw.adapter.YyzTaskStatusAdapter;
import com.evdalin.htsw.bean.event.DoTaskEvent;
import com.evdalin.htsw.ui.kits.TaskTrialDetailAty;
import com.evdalin.htsw.ui.kits.TaskTrialQuickDetailAty;
import com.evdalin.htsw.ui.kits.TaskscreenshotDetailAty;
import com.evdalin.htsw.ui.kits.bean.YyzTaskData;
import com.evdalin.htsw.utils.ToastUtil;
import com.evdalin.htsw.utils.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class YyzShzFragment extends Fragment {
    private SmartRefreshLayout swipeContainer;
    /**
     * The adapter holds this same list object, so it must be cleared and refilled in place, never
     * replaced, or the adapter would keep showing the old list.
     */
    private List<YyzTaskData> yyzTaskDataList = new ArrayList<>();
    private YyzTaskStatusAdapter yyzTaskStatusAdapter;
    /**
     * Sent to the server as the task_status filter and stamped on every row; when it is 3, row
     * taps do nothing.
     */
    private int taskStatus;
    private RecyclerView rvUnderReview;
    private TextView tvDoTask;
    private ConstraintLayout clEmptyLay;
    /**
     * May be null or empty when nothing usable was cached; refreshView checks both before using
     * it.
     */
    private List<ClientSampleTaskData> mgxqList;//模板数据

    public YyzShzFragment() {
    }

    public YyzShzFragment(int taskStatus) {
        this.taskStatus = taskStatus;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the status after the fragment is recreated, since the field would otherwise
        // fall back to 0.
        if (savedInstanceState != null) {
            taskStatus = savedInstanceState.getInt("task_status");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("task_status", taskStatus);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yyz_shz, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The adapter and listeners must be set before getTaskList runs, because a reply fills
     * yyzTaskDataList and notifies that adapter.
     */
    private void initView(View v) {
        swipeContainer = v.findViewById(R.id.swipe_container);
        rvUnderReview = v.findViewById(R.id.rv_underReview);
        tvDoTask = v.findViewById(R.id.tv_doTask);
        clEmptyLay = v.findViewById(R.id.cl_emptyLay);
        rvUnderReview.setLayoutManager(new LinearLayoutManager(getActivity()));
        yyzTaskStatusAdapter = new YyzTaskStatusAdapter(getActivity(), yyzTaskDataList);
        rvUnderReview.setAdapter(yyzTaskStatusAdapter);

        swipeContainer.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeContainer.setEnableLoadMore(false);//禁止上啦加载

        //获取模版数据
        SharedPreferences preferences = getActivity().getSharedPreferences("MGXQListData", Context.MODE_PRIVATE);
        // The template list is stored as one JSON string under "listStr" and turned back into a
        // typed list with a Gson TypeToken.
        String listStr = preferences.getString("listStr", "");
        Gson gson = new Gson();
        Type templateListType = new TypeToken<List<ClientSampleTaskData>>() {
        }.getType();
        mgxqList = gson.fromJson(listStr, templateListType);
        getTaskList(); //获取列表数据


        initListener();

    }

    private void initListener() {
        // Posts an event and leaves it to whatever subscribes to DoTaskEvent to act on it.
        tvDoTask.setOnClickListener(v -> {
            EventBus.getDefault().post(new DoTaskEvent());
        });

        yyzTaskStatusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (taskStatus == 3) {

                } else {
                    // Type 3 opens the MokuHelper detail screen by taskDataId. Types 1 and 2 open
                    // the screenshot and quick-trial screens by record id. Any other type opens
                    // the trial detail screen. A MokuException is only printed.
                    if (yyzTaskDataList.get(position).getType() == 3) {//moku

                        try {
                            MokuHelper.startMokuDetailActivity(getActivity(), yyzTaskDataList.get(position).getTaskDataId());
                        } catch (MokuException e) {
                            e.printStackTrace();
                        }

                    } else if (yyzTaskDataList.get(position).getType() == 1) {//截图
                        Intent intent = new Intent(getActivity(), TaskscreenshotDetailAty.class);
                        // The record id is sent as a string extra, e.g. id 42 becomes "42".
                        intent.putExtra("id", "" + yyzTaskDataList.get(position).getId());
                        startActivity(intent);
                    } else if (yyzTaskDataList.get(position).getType() == 2) {
                        Intent intent = new Intent(getActivity(), TaskTrialQuickDetailAty.class);
                        intent.putExtra("id", "" + yyzTaskDataList.get(position).getId());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), TaskTrialDetailAty.class);
                        intent.putExtra("id", "" + yyzTaskDataList.get(position).getId());
                        startActivity(intent);
                    }

                }

            }
        });

        // A pull-down gets the list again; the spinner stops in either response listener.
        swipeContainer.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getTaskList();
            }
        });
    }

    /**
     * 获取任务记录
     */
    private void getTaskList() {
        Uri.Builder builder = Uri.parse("http://api.example/api/task/GetTrialTaskHistory").buildUpon();

        // Both query parameters are added only for a non-empty user id, so without one the request
        // carries no task_status filter either.
        if (Util.USERID != null && !"".equals(Util.USERID)) {
            builder.appendQueryParameter("member_id", Util.USERID);
            builder.appendQueryParameter("task_status", "" + taskStatus);
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // The spinner is stopped before the status check, so it stops even when
                        // the reply is not "success" or parsing throws.
                        if (swipeContainer != null) {
                            swipeContainer.finishRefresh();
                        }
                        try {
                            // A missing "status" key or a parse error inside refreshView lands in
                            // the catch and is only printed, leaving the list as it was before
                            // that step.
                            if (jsonObject.getString("status").equals("success")) {
                                refreshView(jsonObject);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (swipeContainer != null) {
                    swipeContainer.finishRefresh();
                }
                ToastUtil.showToast(getActivity(), "请求失败!");
            }
        });
        // Volley waits 5000 ms, retries once, and with multiplier 1.0 raises the timeout by 5000 ×
        // 1.0, so the retry waits 10000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        App.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * 刷新任务记录列表
     */
    private void refreshView(JSONObject jsonObject) throws Exception {
        // Clearing comes first, so an empty data array leaves the list empty and shows the empty
        // layout.
        yyzTaskDataList.clear();
        JSONArray data = jsonObject.getJSONArray("data");
        if (data.length() > 0) {
            showEmptyLayout(false);
            for (int i = 0; i < data.length(); i++) {
                YyzTaskData taskData = new YyzTaskData();
                taskData.setId(data.getJSONObject(i).getInt("id"));
                taskData.setIcon(data.getJSONObject(i).getString("icon"));
                taskData.setTaskDataCybemoney(data.getJSONObject(i).getDouble("taskDataCybemoney"));
                taskData.setTaskDataId(data.getJSONObject(i).getInt("taskDataId"));
                taskData.setTaskDataName(data.getJSONObject(i).getString("taskDataName"));
                taskData.setType(data.getJSONObject(i).getInt("type"));
                // Every row carries the page's status, not a value from the server.
                taskData.setCurrentStatus(taskStatus);

                // With an empty server icon, the template list is searched by taskDataId. There is
                // no break, so the last match wins, and with no match the icon stays empty. For
                // example, taskDataId 7 takes the icon of the last template entry whose taskDataId
                // is 7.
                if (StringUtil.isEmpty(data.getJSONObject(i).getString("icon"))) {
                    if (mgxqList != null && mgxqList.size() > 0) {
                        for (int j = 0; j < mgxqList.size(); j++) {
                            if (data.getJSONObject(i).getInt("taskDataId") == mgxqList.get(j).getTaskDataId()) {
                                taskData.setIcon(mgxqList.get(j).getIcon());
                            }
                        }
                    }
                } else {
                    taskData.setIcon(data.getJSONObject(i).getString("icon"));
                }
                yyzTaskDataList.add(taskData);
            }
        } else {
            showEmptyLayout(true);
        }
        // One full notify after the whole list is rebuilt, also when it is emptied.
        yyzTaskStatusAdapter.notifyDataSetChanged();
    }

    /**
     * 控制空白页面的显示和隐藏
     */
    private void showEmptyLayout(boolean isShow) {
        // The refresh layout and the empty layout are swapped so only one is visible. With the
        // refresh layout gone, pull-to-refresh is not reachable while the empty page shows.
        if (isShow) {
            swipeContainer.setVisibility(View.GONE);
            clEmptyLay.setVisibility(View.VISIBLE);
        } else {
            swipeContainer.setVisibility(View.VISIBLE);
            clEmptyLay.setVisibility(View.GONE);
        }
    }

}
