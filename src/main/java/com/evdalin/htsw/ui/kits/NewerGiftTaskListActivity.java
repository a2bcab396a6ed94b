/*
 * Shows the new-member task list and lets the user apply for, open or report each task. Each
 * resume first fetches a content string, then posts the user id, device id and device details
 * built from that string. The response's task_list and game_list are merged into currList, and the
 * shared adapter is refreshed on the UI thread. A tap dispatches on the row's dataType and status:
 * it may apply for the task, open a detail screen, report to the server or show a toast. mPosition
 * carries the tapped row into the apply and cancel callbacks, so a cancel-then-retry acts on that
 * same row.
 */
package com.evdalin.htsw.ui.kits;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ayl.deviceinfo.BaseInfo;
import com.ayl.deviceinfo.BatteryInfo;
import com.ayl.deviceinfo.NetInfo;
import com.ayl.deviceinfo.util.AllInfo;
import com.ayl.deviceinfo.util.NetWorkSpeedUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evdalin.htsw.App;
import com.evdalin.htsw.R;
import com.evdalin.htsw.adapter.v3.NewerTaskListAdapter;
import com.evdalin.htsw.ui.kits.bean.v3.NewerTaskListData;
import com.evdalin.htsw.utils.LogUtil;
import com.evdalin.htsw.utils.OaidUtils;
import com.evdalin.htsw.utils.ToastUtil;
import com.evdalin.htsw.utils.Util;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewerGiftTaskListActivity extends BaseActivity {
    private static final String TAG = "NewerGiftTaskListActivity";
    /**
     * Queried on every resume; on code 200 its data.content becomes the client id fed to the
     * device-info builder in getBase.
     */
    private static final String LUA_CINFO = "https://api.aibianxian.net/igame/api/v1.0/cpa/getLuaCInfo";
    private ImageView ivBack;
    private RecyclerView recyclerView;
    /**
     * Written from an OkHttp callback thread in queryLuaCInfo and read later in getBase. If the
     * query fails or returns a non-200 code, it keeps its previous value, which is empty on the
     * first load.
     */
    private String content = "";
    private NewerTaskListAdapter newerTaskListAdapter;
    /**
     * The same list object is handed to the adapter, so it is only ever cleared and refilled on
     * the UI thread, never reassigned.
     */
    private List<NewerTaskListData> currList = new ArrayList<>();
    /**
     * Read at call time by rokTask and requestApplyTask rather than passed in. A retry after a
     * cancel therefore uses whatever row was tapped last.
     */
    private int mPosition = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_newer_task_list;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    protected void initData() {
        // The adapter keeps a reference to currList, so notifyDataSetChanged after clear/addAll is
        // enough to redraw; no new adapter is needed.
        newerTaskListAdapter = new NewerTaskListAdapter(this,currList);
        recyclerView.setAdapter(newerTaskListAdapter);

    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(v -> finish());
        // Needs newerTaskListAdapter to exist already; it is created in initData.
        newerTaskListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before dispatch because rokTask takes no argument and reads the row
                // through mPosition.
                mPosition = position;
                // Rows parsed from task_list keep dataType 0; rows built from game_list are set to
                // 1 in getNewMemberActivityTask.
                if (currList.get(position).getDataType() == 0){
                    // Status 0 applies for the task and 1 opens its detail screen. Statuses 2, 4
                    // and 5 show the under-review, rejected and passed toasts, and any other
                    // status does nothing.
                    switch (currList.get(position).getStatus()) {
                        case 0:
                            rokTask();
                            break;
                        case 1:
                            // Type 1 goes to the screenshot detail screen and reports with type 1;
                            // any other type takes the trial screens and reports with type 2.
                            if (currList.get(position).getType() == 1) {
                                Intent intent = new Intent(NewerGiftTaskListActivity.this, TaskscreenshotDetailAty.class);
                                // The screen receives task_id as "id", while the report below
                                // sends the row's getId, a different field.
                                intent.putExtra("id",  currList.get(position).getTask_id() + "");
                                startActivity(intent);
                                uploadTask(String.valueOf(currList.get(position).getId()),1);
                            } else {
                                // task_type 2 selects the quick trial screen; every other value
                                // opens the normal trial screen.
                                if (currList.get(position).getTask_type() == 2) {
                                    Intent mIntent = new Intent(NewerGiftTaskListActivity.this, TaskTrialQuickDetailAty.class);
                                    mIntent.putExtra("id", currList.get(position).getTask_id() + "");
                                    startActivity(mIntent);
                                } else {
                                    Intent mIntent = new Intent(NewerGiftTaskListActivity.this, TaskTrialDetailAty.class);
                                    mIntent.putExtra("id", currList.get(position).getTask_id() + "");
                                    startActivity(mIntent);
                                }
                                uploadTask(String.valueOf(currList.get(position).getId()),2);
                            }
                            break;
                        case 2:
                            ToastUtil.showToast(NewerGiftTaskListActivity.this, "任务审核中！");
                            break;
                        case 4:
                            ToastUtil.showToast(NewerGiftTaskListActivity.this, "任务审核未通过！");
                            break;
                        case 5:
                            ToastUtil.showToast(NewerGiftTaskListActivity.this, "任务已通过！");
                            break;
                    }
                } else {
                    // Game rows open no screen; they only report their task_id with type 0.
                    uploadTask(String.valueOf(currList.get(position).getTask_id()),0);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes statuses after returning from a detail screen.
        // queryLuaCInfo always ends by calling getNewMemberActivityTask.
        queryLuaCInfo();
    }

    /**
     * 申请当前选中的任务
     */
    public void rokTask() {
        // The row's getId is sent as the apply id, and task_type and type are sent as strings.
        // requestApplyTask separately reads the row's task_id through mPosition to use as the
        // detail-screen id.
        requestApplyTask(String.valueOf(currList.get(mPosition).getId()), String.valueOf(currList.get(mPosition).getTask_type()), String.valueOf(currList.get(mPosition).getType()));
    }

    /**
     * Every BaseInfo map is merged into one flat HashMap, so a later info's key overwrites an
     * earlier one with the same name. Any exception yields an empty object, so the caller still
     * sends its request with an empty base.
     */
    private JSONObject getBase(){
        JSONObject base;
        try {
            AllInfo.InfoBuilder builder = new AllInfo.InfoBuilder(this).addClientId(content);
            List<BaseInfo> infos = builder.getAllInfo();
            for (BaseInfo info : infos) {
                if (info instanceof NetInfo) {
                    // The max speed is divided by 1024 as a float; for example, 2048 becomes 2.0.
                    info.getMap().put("downloadSpeed", NetWorkSpeedUtils.getMaxSpeed() * 1.0f / 1024);
                }
            }
            BatteryInfo batteryInfo = new BatteryInfo(); // 电池信息
            batteryInfo.buildParams();
            // The battery info is added to the local list so its map joins the merge below, and it
            // is also registered on the builder.
            infos.add(batteryInfo);
            builder.addInfo(batteryInfo);
            Map<String, Object> map = new HashMap<>();
            for (BaseInfo info : infos) {
                map.putAll(info.getMap());
            }
            base = new JSONObject(map);
        } catch (Exception e) {
            e.printStackTrace();
            base = new JSONObject();
        }
        return base;
    }

    private void getNewMemberActivityTask() {
        // A new client is built per call, with 5-second connect, read and write timeouts.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(5, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(5, TimeUnit.SECONDS)//设置写入超时时间
                .build();
        try {
            JSONObject json = new JSONObject();
            json.put("user_id", Util.USERID);
            json.put("device_info", OaidUtils.getDeviceId(this));
            json.put("base", getBase());
            // The JSON body carries user_id, device_info and the merged base object.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            Request request = new Request.Builder()
                    .url("http://tasks.example/api/activity/newMemberActivityTask")
                    .post(body)
                    .build();

            Call call = mOkHttpClient.newCall(request);
            // enqueue runs the callbacks off the main thread, which is why every UI change below
            // goes through runOnUiThread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failure is only logged, so the list keeps its previous rows.
                    Log.e("TAG", e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        String date = response.body().string();
                        Log.e("TAG", "cpa list = " + date);
                        JSONObject jsonObject = new JSONObject(date);
                        int code = jsonObject.optInt("code");
                        // Only code 200 replaces the list; every other code, -1 included, shows
                        // the server's msg in a toast.
                        if (code == 200){
                            JSONObject data = jsonObject.optJSONObject("data");
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<NewerTaskListData>>() {}.getType();
                            // task_list is read as a string and parsed with Gson into typed rows.
                            // Copying it into newList lets the game rows be appended after the
                            // task rows.
                            List<NewerTaskListData> taskList = gson.fromJson(data.getString("task_list"),type);
                            List<NewerTaskListData> newList = new ArrayList<>(taskList);
                            JSONArray game_list = data.getJSONArray("game_list");
                            // Each game_list object becomes one row with dataType 1. A missing key
                            // makes getString, getDouble or getInt throw JSONException, which
                            // abandons the whole update.
                            for (int i=0;i<game_list.length();i++){
                                JSONObject object = game_list.getJSONObject(i);
                                NewerTaskListData itemNewerTaskListData = new NewerTaskListData();
                                itemNewerTaskListData.setRecommend(object.getString("recommend"));
                                itemNewerTaskListData.setAvg_money(object.getDouble("avg_money"));
                                itemNewerTaskListData.setIcon_link(object.getString("icon_link"));
                                itemNewerTaskListData.setGame_detail_url(object.getString("game_detail_url"));
                                itemNewerTaskListData.setGame_name(object.getString("game_name"));
                                itemNewerTaskListData.setTask_id(object.getInt("task_id"));
                                itemNewerTaskListData.setDataType(1);
                                newList.add(itemNewerTaskListData);
                            }
                            LogUtil.e("testaaaaaa","数据列表是==="+newList.toString());
                            // The swap happens on the UI thread because the adapter reads currList
                            // there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    currList.clear();
                                    currList.addAll(newList);
                                    newerTaskListAdapter.notifyDataSetChanged();
                                }
                            });
                        } else if (code == -1){
                            runOnUiThread(() -> ToastUtil.showToast(NewerGiftTaskListActivity.this, jsonObject.optString("msg")));
                        } else {
                            runOnUiThread(() -> ToastUtil.showToast(NewerGiftTaskListActivity.this, jsonObject.optString("msg")));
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

    private void queryLuaCInfo() {
        // Uses the same 5-second timeouts as getNewMemberActivityTask.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(5, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(5, TimeUnit.SECONDS)//设置写入超时时间
                .build();
        Request request = new Request.Builder()
                .url(LUA_CINFO)
                .get()
                .build();

        Call call = mOkHttpClient.newCall(request);
        // Whatever the outcome, the list load is posted to the UI thread afterwards, either from
        // finally or from onFailure.
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String date = response.body().string();
                    JSONObject jsonObject = new JSONObject(date);
                    int code = jsonObject.getInt("code");
                    if (code == 200){
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Only a code of 200 with a data.content string updates content; any other
                        // reply leaves it as it was.
                        content = data.getString("content");
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Being in finally, the load still runs after a parse error or a non-200 code.
                    runOnUiThread(() -> getNewMemberActivityTask());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure still loads the list, using whatever content currently holds.
                runOnUiThread(() -> getNewMemberActivityTask());
            }
        });
    }

    /**
     * 申请试玩或者截图任务
     *
     */
    private void requestApplyTask(String task_id,String tasktype,String type) {
        // The row's task_id is captured now for the detail screen; it differs from the task_id
        // argument, which holds the row's getId.
        final String detail_id = String.valueOf(currList.get(mPosition).getTask_id());
        String url = "";
        // Type "2" selects the trial apply endpoint and "1" the screenshot one; any other value
        // leaves url empty.
        if ("2".equals(type)){
            url = "http://tasks.example/api/task/applyTrialTask";
        } else if ("1".equals(type)){
            url = "http://tasks.example/api/task/applyScreenshotTask";
        }
        // The query carries format=json, nojsoncallback=1, the member id and the apply id.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("format", "json");
        builder.appendQueryParameter("nojsoncallback", "1");
        builder.appendQueryParameter("member_id", Util.USERID);
        builder.appendQueryParameter("id", task_id);
        Log.d("applyTrialTask", builder.toString());
        JsonObjectRequest mRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET, builder.toString(),
                null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // On success the list is reloaded and a success toast is shown. Then a type
                    // "1" task opens the screenshot screen, and a type "2" task opens a trial
                    // screen; each also reports with its type.
                    if (response.getString("status").equals("success")) {
                        getNewMemberActivityTask();
                        ToastUtil.showToast(NewerGiftTaskListActivity.this, "申请成功");
                        if ("1".equals(type)){
                            Intent intent = new Intent(NewerGiftTaskListActivity.this, TaskscreenshotDetailAty.class);
                            intent.putExtra("id", detail_id);
                            startActivity(intent);
                            uploadTask(task_id,1);
                        } else if ("2".equals(type)){
                            // tasktype is parsed to an int. For example, "2" opens
                            // TaskTrialQuickDetailAty, while "1" opens TaskTrialDetailAty.
                            int id = Integer.parseInt(tasktype);
                            uploadTask(task_id,2);
                            if (id == 2) {
                                Intent mIntent = new Intent(NewerGiftTaskListActivity.this, TaskTrialQuickDetailAty.class);
                                mIntent.putExtra("id", detail_id);
                                startActivity(mIntent);
                            } else {
                                Intent mIntent = new Intent(NewerGiftTaskListActivity.this, TaskTrialDetailAty.class);
                                mIntent.putExtra("id", detail_id);
                                startActivity(mIntent);
                            }
                        }

                    } else {
                        //当前还存在进行中的任务
                        if (response.getString("code").equals("203")) {
                            // Confirming cancels the running task, using the id and type that this
                            // same 203 response returns in its data and type fields.
                            AlertDialog.Builder builder = new AlertDialog.Builder(NewerGiftTaskListActivity.this);
                            builder.setTitle("提示");
                            builder.setMessage("当前已存在进行中的任务，是否放弃进行中的任务，领取本任务？");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        if (!response.getString("data").isEmpty() && !"null".equals(response.getString("data"))) {// 此处必须排除null
                                            requestCancelTask(response.getString("data"), response.getString("type"));
                                        } else {
                                            ToastUtil.showToast(NewerGiftTaskListActivity.this, "放弃失败");
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                            // Cancel only closes the dialog; nothing is sent.
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            builder.create().show();
                        } else {
                            // Any other failure code shows the server's msg as a toast.
                            String msg = response.getString("msg");
                            ToastUtil.showToast(NewerGiftTaskListActivity.this, msg);
                        }
                    }
                } catch (Exception e) {
                    // A missing status, code or msg key throws JSONException, which is caught
                    // here, so no toast appears.
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Network or HTTP errors from Volley end up here.
                ToastUtil.showToast(NewerGiftTaskListActivity.this, "请求失败!");
            }
        });
        // Allows 5000 ms per attempt, with one retry and a backoff multiplier of 1.0, so there are
        // at most two attempts of 5000 ms each.
        mRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 1, 1.0f));
        // The request goes onto the queue shared through App.
        App.getInstance().addToRequestQueue(mRequest);
    }

    /**
     * 放弃进行中的任务
     *
     * @param task_id 申请试玩或者截图返回的ID
     * @param type    1截图任务 2试玩任务
     */
    private void requestCancelTask(String task_id, String type) {
        String screenshot_url;
        // Only "2" selects the trial cancel endpoint; every other type value, including "1", uses
        // the screenshot one.
        if ("2".equals(type)) {
            screenshot_url = "http://tasks.example/api/task/CancelTrialTask";
        } else {
            screenshot_url = "http://tasks.example/api/task/CancelScreenTask";
        }
        Log.d("CancelScreenTask", screenshot_url);
        Uri.Builder builder = Uri.parse(screenshot_url).buildUpon();
        builder.appendQueryParameter("format", "json");
        builder.appendQueryParameter("nojsoncallback", "1");
        builder.appendQueryParameter("member_id", Util.USERID);
        builder.appendQueryParameter("id", task_id);
        JsonObjectRequest mRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET, builder.toString(),
                null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.d("CancelScreenTask", response.getString("status"));
                    if (response.getString("status").equals("success")) {
                        //放弃成功后重新申请当前任务
                        rokTask();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showToast(NewerGiftTaskListActivity.this, "请求失败!");
            }
        });
        mRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 1, 1.0f));
        App.getInstance().addToRequestQueue(mRequest);
    }

    /**
     * 用户申请、提交试玩、截图任务
     *
     */
    private void uploadTask(String task_id,int type) {
        // Reports an action to the server. The type values used in this class are 0 for game rows,
        // 1 for screenshot tasks and 2 for trial tasks.
        Uri.Builder builder = Uri.parse("http://tasks.example/api/activity/memberApplyTask").buildUpon();
        builder.appendQueryParameter("user_id", Util.USERID);
        builder.appendQueryParameter("task_id", task_id);
        builder.appendQueryParameter("type", String.valueOf(type));
        JsonObjectRequest mRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET, builder.toString(),
                null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The status is logged under the same tag the cancel request uses.
                    Log.d("CancelScreenTask", response.getString("status"));
                    if (response.getString("status").equals("success")) {

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failed reports show the same toast as failed apply and cancel requests.
                ToastUtil.showToast(NewerGiftTaskListActivity.this, "请求失败!");
            }
        });
        mRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 1, 1.0f));
        App.getInstance().addToRequestQueue(mRequest);
    }
}
