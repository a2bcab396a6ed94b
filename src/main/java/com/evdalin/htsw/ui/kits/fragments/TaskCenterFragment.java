/*
 * Fetches a list of task-center entries from a remote JSON endpoint and shows them in a
 * pull-to-refresh list, opening a matching screen when an entry is tapped. initView binds the
 * views, then setData builds the adapter over the shared list, then setListener attaches the swipe
 * and item-click listeners. Each resume and each swipe sends a Volley GET. Its response callback
 * refills the list in place and notifies the adapter. Taps read the entry at the clicked position
 * from that same list, so list contents and adapter positions stay aligned.
 */
package com.evdalin.htsw.ui.kits.fragments;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evdalin.htsw.App;
import com.evdalin.htsw.R;
import com.evdalin.htsw.adapter.v3.TaskCenterAdapter;
import com.evdalin.htsw.ui.kits.BaseFragment;
import com.evdalin.htsw.ui.kits.GameRechargeActivity;
import com.evdalin.htsw.ui.kits.InviteActivity;
import com.evdalin.htsw.ui.kits.NewerGiftActivity;
import com.evdalin.htsw.ui.kits.SignActivity;
import com.evdalin.htsw.ui.kits.YingYongTaskActivity;
import com.evdalin.htsw.ui.kits.bean.v3.TaskCenterData;
import com.evdalin.htsw.utils.ToastUtil;
import com.evdalin.htsw.utils.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TaskCenterFragment extends BaseFragment {

    private RecyclerView recyclerView;
    /**
     * The adapter is handed this same instance, and the list is only cleared and refilled in
     * place, never reassigned, so notifyDataSetChanged is enough to show new data.
     */
    private List<TaskCenterData> taskCenterDataList = new ArrayList<>();
    private TaskCenterAdapter taskCenterAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_activite_center;
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refreshLayout);
        // setData must run before setListener, because setListener registers the click listener on
        // taskCenterAdapter, which is still null until setData creates it.
        setData();
        setListener();
    }

    private void setData() {
        taskCenterAdapter = new TaskCenterAdapter(getActivity(), taskCenterDataList);
        recyclerView.setAdapter(taskCenterAdapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.yellow,
                android.R.color.white, android.R.color.white, R.color.yellow);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched again each time the fragment returns to the foreground, not only on
        // first display.
        getActivityCenter();
    }

    private void getActivityCenter() {

        Uri.Builder builder = Uri.parse("http://api.example/api/activity/activityCenter").buildUpon();
        // user_id is appended only when Util.USERID is non-null and non-empty; otherwise the same
        // URL is requested without it.
        if (Util.USERID != null && !"".equals(Util.USERID)) {
            builder.appendQueryParameter("user_id", Util.USERID);
        }


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            // The list is cleared before the status check, so a response whose
                            // status is not "success" still ends with an empty list once the
                            // adapter is notified.
                            taskCenterDataList.clear();
                            Log.e("WeChat", jsonObject.toString());
                            if (jsonObject.getString("status").equals("success")) {
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                Gson gson = new Gson();
                                Type type = new TypeToken<ArrayList<TaskCenterData>>() {
                                }.getType();
                                // The entries are parsed from the string at
                                // data.member_activity_list. If a key is missing, getJSONObject or
                                // getString throws and control jumps to the catch. That skips the
                                // adapter notify and the spinner reset, and the list stays empty.
                                List<TaskCenterData> tcList = gson.fromJson(dataObject.getString("member_activity_list"), type);
                                taskCenterDataList.addAll(tcList);
                            }
                            taskCenterAdapter.notifyDataSetChanged();
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the list is left as it was, and only the toast and
                // spinner reset happen.
                ToastUtil.showToast(getActivity(), "请求失败!");
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        // Sets a 5000 ms timeout, one retry and a backoff multiplier of 1.0. The retry therefore
        // also waits 5000 ms, giving at most two attempts of 5000 ms each.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        // Volley delivers both callbacks on the main thread, so they can touch the adapter and the
        // refresh view directly.
        App.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private void setListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getActivityCenter();
            }
        });

        taskCenterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An entry with activity_status 2 only shows a toast and opens nothing. Otherwise
                // its type picks the screen, so type 3 opens SignActivity, and a type outside 1 to
                // 5 does nothing.
                if (taskCenterDataList.get(position).getActivity_status() == 2) {
                    ToastUtil.showToast(getActivity(), "活动已结束！");
                } else {
                    if (taskCenterDataList.get(position).getType() == 5) {
                        startActivity(new Intent(getActivity(), NewerGiftActivity.class));
                    } else if (taskCenterDataList.get(position).getType() == 4) {
                        startActivity(new Intent(getActivity(), YingYongTaskActivity.class));
                    } else if (taskCenterDataList.get(position).getType() == 3) {
                        startActivity(new Intent(getActivity(), SignActivity.class));
                    } else if (taskCenterDataList.get(position).getType() == 2) {
                        startActivity(new Intent(getActivity(), InviteActivity.class));
                    } else if (taskCenterDataList.get(position).getType() == 1) {
                        startActivity(new Intent(getActivity(), GameRechargeActivity.class));
                    }
                }
            }
        });
    }

    @Override
    public String getPageName() {
        return null;
    }
}
