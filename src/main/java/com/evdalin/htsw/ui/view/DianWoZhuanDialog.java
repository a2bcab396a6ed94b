/*
 * Bottom-anchored dialog that shows one task at a time from one of three tabs (recommended, game,
 * app centre) and lets the user step to the next task or start the one on the card. The
 * constructor receives the task lists and a JSON `base` object. onCreate binds the views, copies
 * up to 20 items per list and calls setData, which fills the card and the reward rows and then
 * advances the active tab's cursor. Starting a task goes through doTask (OkHttp POST) for
 * order-based tasks, XianWanUtils for games, or the Volley chain requestCanceYyzlTask, rokTask and
 * requestApplyTask for app-centre tasks. getYingYongList refreshes the in-progress list that
 * tvDoTask checks before claiming.
 */
package com.evdalin.htsw.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evdalin.htsw.App;
import com.evdalin.htsw.R;
import com.evdalin.htsw.adapter.v3.DianWoZhuanDialogAdapter;
import com.evdalin.htsw.ui.kits.GameDetailActivity;
import com.evdalin.htsw.ui.kits.TaskTrialDetailAty;
import com.evdalin.htsw.ui.kits.TaskTrialQuickDetailAty;
import com.evdalin.htsw.ui.kits.TaskscreenshotDetailAty;
import com.evdalin.htsw.ui.kits.bean.v3.DianWoZhaunData;
import com.evdalin.htsw.ui.kits.bean.v3.DianWoZhuanFalseData;
import com.evdalin.htsw.ui.kits.bean.v3.HomeAllTaskData;
import com.evdalin.htsw.ui.kits.bean.v3.XianWanAdData;
import com.evdalin.htsw.ui.kits.bean.v3.YyzTaskData;
import com.evdalin.htsw.utils.OaidUtils;
import com.evdalin.htsw.utils.TToast;
import com.evdalin.htsw.utils.TextUtil;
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
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DianWoZhuanDialog extends Dialog {
    /**
     * Holds the conflict prompt built in doTask so that requestCancelTask can close it after a
     * successful cancel; it stays null until that prompt has been created.
     */
    private AlertDialog dialog;
    private RecyclerView recycleView;
    private TextView tvTuiJian, tvGame, tvYingYong, tvTaskName, tvTaskDesc, tvMoney, tvNextTask, tvDoTask;
    private ImageView ivTaskLogo;
    private DianWoZhuanDialogAdapter dianWoZhuanDialogAdapter;
    /**
     * allCount, gameCount and yyzCount are the next index to show for each tab. shown is the index
     * of the task now on the card, and tvDoTask and rokTask use it. Whenever setData renders a
     * task, it zeroes the two cursors of the inactive tabs.
     */
    private int allCount, gameCount, yyzCount, shown;
    /**
     * Set from detail_url when doTask gets a code 200 reply.
     */
    private String yyzUrl;
    //应用中心
    List<YyzTaskData> yyzTaskDataList = new ArrayList<>();
    //进行中
    List<YyzTaskData> jxzTaskList = new ArrayList<>();
    /**
     * gameTaskDataList and homeAllTaskDataList are capped copies made in initDefault, so every
     * cursor stays below 20.
     */
    private List<XianWanAdData> gameTaskDataList = new ArrayList<>();
    private List<HomeAllTaskData> homeAllTaskDataList = new ArrayList<>();
    /**
     * names and money are paired by index: setData reads money[i] for each i below names.length,
     * so both arrays must keep the same length.
     */
    private String[] names = new String[]{"游戏试玩", "游戏试玩", "游戏试玩", "游戏试玩", "游戏试玩",};
    private String[] money = new String[]{"+0.50元", "+0.50元", "+0.50元", "+0.50元", "+0.50元"};
    /**
     * This is the adapter's backing list. setData clears it and refills it on every render.
     */
    private List<DianWoZhuanFalseData> dianWoZhuanFalseDataList = new ArrayList<>();
    private DianWoZhaunData dianWoZhaunData;
    /**
     * 1 is the recommended tab, 2 the game tab and 3 the app-centre tab; the next-task button
     * re-renders whichever tab this holds.
     */
    private int type = 1;
    private Activity activity;
    /**
     * Forwarded unchanged as the "base" field of the doTask and requestCancelTask request bodies.
     */
    private JSONObject base;

    /**
     * Only stores its arguments; no view exists until onCreate, so nothing here may touch the
     * layout.
     */
    public DianWoZhuanDialog(@NonNull Activity activity, int themeResId, DianWoZhaunData dianWoZhaunData, JSONObject base) {
        super(activity, themeResId);
        this.dianWoZhaunData = dianWoZhaunData;
        this.activity = activity;
        this.base = base;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_dianwozhuan);
        // Must follow setContentView, because initView looks views up in the dialog's content and
        // initDefault immediately writes to them.
        this.initView();
        // The window attributes are changed after the content is set, so the dialog spans the full
        // width and sits at the bottom of the screen with its height wrapping the content.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // 设置对话框的大小
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
    }

    private void initView() {
        tvTuiJian = findViewById(R.id.tv_tuiJian);
        tvGame = findViewById(R.id.tv_game);
        tvYingYong = findViewById(R.id.tv_yingYong);
        tvTaskName = findViewById(R.id.tv_taskName);
        tvTaskDesc = findViewById(R.id.tv_taskDesc);
        tvMoney = findViewById(R.id.tv_money);
        tvNextTask = findViewById(R.id.tv_nextTask);
        tvDoTask = findViewById(R.id.tv_doTask);
        ivTaskLogo = findViewById(R.id.iv_logo);
        recycleView = findViewById(R.id.recyclerView);
        // Starts the asynchronous fetch of in-progress tasks. Until its response arrives,
        // jxzTaskList is empty and tvDoTask treats app-centre tasks as having no conflict.
        getYingYongList();
        this.initDefault();
        this.setListener();
    }

    /**
     * Copies at most the first 20 items of each source list; for example, 35 items give indices 0
     * to 19 and 7 items are copied whole. The getters must return non-null lists because their
     * size is read. The method then styles the recommended tab as selected and renders it.
     */
    private void initDefault() {
        if (dianWoZhaunData.getTuiJianTaskList().size() > 20) {
            for (int i = 0; i < 20; i++) {
                homeAllTaskDataList.add(dianWoZhaunData.getTuiJianTaskList().get(i));
            }
        } else {
            homeAllTaskDataList.addAll(dianWoZhaunData.getTuiJianTaskList());
        }
        if (dianWoZhaunData.getGameList().size() > 20) {
            for (int i = 0; i < 20; i++) {
                gameTaskDataList.add(dianWoZhaunData.getGameList().get(i));
            }
        } else {
            gameTaskDataList.addAll(dianWoZhaunData.getGameList());
        }
        if (dianWoZhaunData.getYingYongList().size() > 20) {
            for (int i = 0; i < 20; i++) {
                yyzTaskDataList.add(dianWoZhaunData.getYingYongList().get(i));
            }
        } else {
            yyzTaskDataList.addAll(dianWoZhaunData.getYingYongList());
        }
        // The selected tab gets the drawable background and white text; the other two lose their
        // background and use dark grey text.
        tvTuiJian.setBackground(activity.getResources().getDrawable(R.mipmap.ic_home_dianwozhuan_type));
        tvGame.setBackground(null);
        tvYingYong.setBackground(null);
        tvTuiJian.setTextColor(Color.parseColor("#FFFFFF"));
        tvGame.setTextColor(Color.parseColor("#333333"));
        tvYingYong.setTextColor(Color.parseColor("#333333"));
        this.setData(type);
    }

    private void setListener() {
        tvTuiJian.setOnClickListener(view -> {
            tvTuiJian.setBackground(activity.getResources().getDrawable(R.mipmap.ic_home_dianwozhuan_type));
            tvGame.setBackground(null);
            tvYingYong.setBackground(null);
            tvTuiJian.setTextColor(Color.parseColor("#FFFFFF"));
            tvGame.setTextColor(Color.parseColor("#333333"));
            tvYingYong.setTextColor(Color.parseColor("#333333"));
            // Because setData zeroes the inactive tabs' cursors whenever it renders a task,
            // switching to a non-empty tab normally shows that tab's first item.
            type = 1;
            setData(type);
        });
        tvGame.setOnClickListener(view -> {
            tvTuiJian.setBackground(null);
            tvGame.setBackground(activity.getResources().getDrawable(R.mipmap.ic_home_dianwozhuan_type));
            tvYingYong.setBackground(null);
            tvTuiJian.setTextColor(Color.parseColor("#333333"));
            tvGame.setTextColor(Color.parseColor("#FFFFFF"));
            tvYingYong.setTextColor(Color.parseColor("#333333"));
            type = 2;
            setData(type);
        });
        tvYingYong.setOnClickListener(view -> {
            tvTuiJian.setBackground(null);
            tvGame.setBackground(null);
            tvYingYong.setBackground(activity.getResources().getDrawable(R.mipmap.ic_home_dianwozhuan_type));
            tvTuiJian.setTextColor(Color.parseColor("#333333"));
            tvGame.setTextColor(Color.parseColor("#333333"));
            tvYingYong.setTextColor(Color.parseColor("#FFFFFF"));
            type = 3;
            setData(type);
        });
        // Re-renders the current tab; setData has already advanced the cursor, so this shows the
        // following task and wraps to index 0 after the last one.
        tvNextTask.setOnClickListener(view ->
                setData(type));
        // the counters already point past the shown task; shown keeps its index
        tvDoTask.setOnClickListener(view -> {
            // For a recommended task, abx_type 1 is claimed through doTask by order id and any
            // other value opens GameDetailActivity with the task's detail URL. The dialog is
            // dismissed at once, before doTask's reply arrives.
            if (type == 1 && !homeAllTaskDataList.isEmpty()) {
                if (homeAllTaskDataList.get(shown).getAbx_type() == 1) {
                    doTask(homeAllTaskDataList.get(shown).getOrderId(), homeAllTaskDataList.get(shown).getTaskType());
                } else {
                    Intent intent = new Intent(activity, GameDetailActivity.class);
                    intent.putExtra("url", homeAllTaskDataList.get(shown).getGameDetailUrl());
                    activity.startActivity(intent);
                }
                dismiss();
            } else if (type == 2 && !gameTaskDataList.isEmpty()) {
                // Game tasks are opened through XianWanUtils by ad id and device id, without a
                // server call from this class.
                XianWanUtils.jumpToXWDetails(gameTaskDataList.get(shown).getAdid(), OaidUtils.getDeviceId(activity));
                dismiss();
            } else if (type == 3 && !yyzTaskDataList.isEmpty()) {
                // App-centre tasks with flag 1 use the Volley apply flow; any other flag goes
                // through doTask like an order-based task. Nothing in this branch dismisses the
                // dialog, so that happens later in the network callbacks.
                if (yyzTaskDataList.get(shown).getFlag() == 1) {
                    // If a task is already in progress, the user is asked first. Confirming
                    // cancels the first in-progress task, and a successful cancel calls rokTask to
                    // apply for the shown task.
                    if (jxzTaskList.size() > 0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("提示");
                        builder.setMessage("当前已存在进行中的任务，是否放弃进行中的任务，领取本任务？");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The in-progress task's type is turned into a string; "2" selects
                                // the trial cancel endpoint and any other value selects the
                                // screenshot one.
                                requestCanceYyzlTask(jxzTaskList.get(0).getTask_id(), jxzTaskList.get(0).getType() + "");

                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.create().show();
                    } else {
                        rokTask();
                    }
                } else {
                    doTask(yyzTaskDataList.get(shown).getOrderId(), yyzTaskDataList.get(shown).getTaskType());
                }
            }
        });
    }

    /**
     * Renders the task at the active tab's cursor onto the card, rebuilds the reward rows, then
     * moves the cursor forward with wrap-around. If the chosen list is empty, no branch runs: the
     * card keeps its previous content and the rows stay empty.
     */
    private void setData(int type) {
        dianWoZhuanFalseDataList.clear();
        // A new adapter is built on the same backing list each time, so the RecyclerView always
        // shows the list that was just cleared.
        dianWoZhuanDialogAdapter = new DianWoZhuanDialogAdapter(activity, dianWoZhuanFalseDataList);
        recycleView.setAdapter(dianWoZhuanDialogAdapter);
        DianWoZhuanFalseData dianWoZhuanFalseData = new DianWoZhuanFalseData();
        RequestOptions options = new RequestOptions();
        options.fitCenter();
        // Captured before the cursor moves so that tvDoTask and rokTask act on the item that is
        // displayed. For example, with allCount 2 on a 3-item list, shown becomes 2 and allCount
        // wraps to 0.
        shown = type == 1 ? allCount : type == 2 ? gameCount : yyzCount;
        if (type == 1 && !homeAllTaskDataList.isEmpty()) {
            // Order-based tasks (abx_type 1) get a single head row built from price. Other tasks
            // read the game fields and get the head row plus one row per entry of names and money,
            // six rows in all.
            if (homeAllTaskDataList.get(allCount).getAbx_type() == 1) {
                Glide.with(activity).load(homeAllTaskDataList.get(allCount).getAppIcon()).apply(options).into(ivTaskLogo);
                tvTaskName.setText(homeAllTaskDataList.get(allCount).getAppName());
                tvTaskDesc.setText(homeAllTaskDataList.get(allCount).getKeywords());
                tvMoney.setText("+" + homeAllTaskDataList.get(allCount).getPrice());
                dianWoZhuanFalseData.setName("累赢奖励");
                dianWoZhuanFalseData.setMoney("+" + homeAllTaskDataList.get(allCount).getPrice() + "元");
                dianWoZhuanFalseDataList.add(0, dianWoZhuanFalseData);
            } else {
                Glide.with(activity).load(homeAllTaskDataList.get(allCount).getIconLink()).apply(options).into(ivTaskLogo);
                tvTaskName.setText(homeAllTaskDataList.get(allCount).getName());
                tvTaskDesc.setText(homeAllTaskDataList.get(allCount).getRecommend());
                tvMoney.setText("+" + homeAllTaskDataList.get(allCount).getAvgMoney());
                dianWoZhuanFalseData.setName("游戏试玩");
                dianWoZhuanFalseData.setMoney(homeAllTaskDataList.get(allCount).getAvgMoney() + "元");
                dianWoZhuanFalseDataList.add(0, dianWoZhuanFalseData);
                for (int i = 0; i < names.length; i++) {
                    DianWoZhuanFalseData dianWoZhuanFalseData1 = new DianWoZhuanFalseData();
                    dianWoZhuanFalseData1.setName(names[i]);
                    dianWoZhuanFalseData1.setMoney(money[i]);
                    dianWoZhuanFalseDataList.add(dianWoZhuanFalseData1);
                }
            }
            // Wraps to the first item after the last one, so repeated taps cycle through the list.
            if (allCount == homeAllTaskDataList.size() - 1) {
                allCount = 0;
            } else {
                allCount = allCount + 1;
            }
            // Resetting the other cursors means returning to a tab later starts again from its
            // first item.
            gameCount = 0;
            yyzCount = 0;
        } else if (type == 2 && !gameTaskDataList.isEmpty()) {
            Glide.with(activity).load(gameTaskDataList.get(gameCount).getImgurl()).apply(options).into(ivTaskLogo);
            tvTaskName.setText(gameTaskDataList.get(gameCount).getAdname());
            tvTaskDesc.setText(gameTaskDataList.get(gameCount).getIntro());
            // showmoney is displayed as received, while the head row is built from avgMoney with a
            // "+" prefix and a currency suffix.
            tvMoney.setText(gameTaskDataList.get(gameCount).getShowmoney());
            dianWoZhuanFalseData.setName("游戏试玩");
            dianWoZhuanFalseData.setMoney("+" + gameTaskDataList.get(gameCount).getAvgMoney() + "元");
            dianWoZhuanFalseDataList.add(0, dianWoZhuanFalseData);
            for (int i = 0; i < names.length; i++) {
                DianWoZhuanFalseData dianWoZhuanFalseData1 = new DianWoZhuanFalseData();
                dianWoZhuanFalseData1.setName(names[i]);
                dianWoZhuanFalseData1.setMoney(money[i]);
                dianWoZhuanFalseDataList.add(dianWoZhuanFalseData1);
            }
            allCount = 0;
            if (gameCount == gameTaskDataList.size() - 1) {
                gameCount = 0;
            } else {
                gameCount = gameCount + 1;
            }
            yyzCount = 0;
        } else if (type == 3 && !yyzTaskDataList.isEmpty()) {
            // Flag 1 tasks use icon, name and describe; other tasks use appIcon, appName and
            // keywords. Both kinds take the price for the amount and for the single head row.
            if (yyzTaskDataList.get(yyzCount).getFlag() == 1) {
                Glide.with(activity).load(yyzTaskDataList.get(yyzCount).getIcon()).apply(options).into(ivTaskLogo);
                tvTaskName.setText(yyzTaskDataList.get(yyzCount).getName());
                tvTaskDesc.setText(yyzTaskDataList.get(yyzCount).getDescribe());
            } else {
                Glide.with(activity).load(yyzTaskDataList.get(yyzCount).getAppIcon()).apply(options).into(ivTaskLogo);
                tvTaskName.setText(yyzTaskDataList.get(yyzCount).getAppName());
                tvTaskDesc.setText(yyzTaskDataList.get(yyzCount).getKeywords());
            }
            tvMoney.setText("+" + yyzTaskDataList.get(yyzCount).getPrice());
            dianWoZhuanFalseData.setName("累赢奖励");
            dianWoZhuanFalseData.setMoney("+" + yyzTaskDataList.get(yyzCount).getPrice() + "元");
            dianWoZhuanFalseDataList.add(0, dianWoZhuanFalseData);
            allCount = 0;
            gameCount = 0;
            if (yyzCount == yyzTaskDataList.size() - 1) {
                yyzCount = 0;
            } else {
                yyzCount = yyzCount + 1;
            }
        }
        // Needed because rows were added to the backing list after the adapter was attached.
        dianWoZhuanDialogAdapter.notifyDataSetChanged();
    }

    /**
     * Claims an order-based task by POSTing JSON with member_id, device_info, base, orderId and
     * taskType, using a new client with 5-second timeouts. Code 102 means another task is in
     * progress and prompts to cancel it. Code 200 stores detail_url and dismisses. Any other code
     * shows the server's msg. OkHttp callbacks run off the main thread, so every UI step is posted
     * with runOnUiThread.
     */
    private void doTask(String orderId, int type) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("member_id", Util.USERID);
            jsonParam.put("device_info", OaidUtils.getDeviceId(activity));
            jsonParam.put("base", base);
            jsonParam.put("orderId", orderId);
            jsonParam.put("taskType", type);
            String url = "http://api.server.example/api/member/robTaskIndex";
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParam.toString());
            Request request = new Request.Builder().url(url).post(requestBody).build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    Log.e("TAG", e.getMessage());
                }

                @Override
                public void onResponse(@NonNull Call call, final @NonNull Response response) {
                    try {
                        // The body can be read only once, so the whole text is kept in result for
                        // both logging and parsing.
                        String result = response.body().string();
                        Log.e("TAG", "cpa list = " + result);
                        JSONObject resultJson = new JSONObject(result);
                        int code = resultJson.optInt("code");
                        JSONObject data = resultJson.optJSONObject("data");
                        if (code == 102) {
                            // taskId and taskType identify the task that is already in progress;
                            // confirming passes them to requestCancelTask.
                            String taskId = data.getString("taskId");
                            int taskType = data.getInt("taskType");
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setTitle("提示");
                                    builder.setMessage("当前已存在进行中的任务，是否放弃进行中的任务，领取本任务？");
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            requestCancelTask(taskId, taskType);
                                        }
                                    });
                                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    // Kept in the field so that requestCancelTask can dismiss this
                                    // prompt when its cancel succeeds.
                                    dialog = builder.create();
                                    dialog.show();
                                }
                            });
                        } else if (code == 200) {
                            yyzUrl = data.getString("detail_url");
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismiss();
                                }
                            });
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    TToast.show(activity, resultJson.optString("msg"));
                                }
                            });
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
     * Cancels an in-progress task through a JSON POST shaped like doTask's, with taskId in place
     * of orderId. On code 200 it shows a toast and closes the stored prompt; the null check covers
     * the case where no prompt was ever built. Code 400 shows msg, and other codes produce no UI.
     * The new task is not claimed here.
     */
    private void requestCancelTask(String taskId, int type) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("member_id", Util.USERID);
            jsonParam.put("device_info", OaidUtils.getDeviceId(activity));
            jsonParam.put("base", base);
            jsonParam.put("taskId", taskId);
            jsonParam.put("taskType", type);
            String url = "http://api.server.example/api/member/delRobTask";
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParam.toString());
            Request request = new Request.Builder().url(url).post(requestBody).build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    Log.e("TAG", e.getMessage());
                }

                @Override
                public void onResponse(@NonNull Call call, final @NonNull Response response) {
                    try {
                        String result = response.body().string();
                        Log.e("TAG", "cpa list = " + result);
                        JSONObject resultJson = new JSONObject(result);
                        int code = resultJson.optInt("code");
                        if (code == 200) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    TToast.show(activity, "取消成功");
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                        } else if (code == 400) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    TToast.show(activity, resultJson.optString("msg"));
                                }
                            });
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
     * Cancels an in-progress app-centre task with a Volley GET carrying format, nojsoncallback,
     * member_id and id. Only a "success" status continues, by calling rokTask to apply for the
     * shown task. Any other status is ignored, and a network error shows a toast.
     */
    final void requestCanceYyzlTask(final String task_id, final String type) {

        String url = "2".equals(type) ?
                "http://api.server.example/api/task/CancelTrialTask" : "http://api.server.example/api/task/CancelScreenTask";
        Log.d("CancelScreenTask", url);
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("format", "json");
        builder.appendQueryParameter("nojsoncallback", "1");
        builder.appendQueryParameter("member_id", Util.USERID);
        builder.appendQueryParameter("id", task_id);
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.GET, builder.toString(), null,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.d("CancelScreenTask", response.getString("status"));
                            if (response.getString("status").equals("success")) {
                                rokTask();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showToast(activity, "请求失败!");
            }
        });
        // Volley's DefaultRetryPolicy takes the initial timeout in milliseconds, the retry count
        // and the backoff multiplier: 5000 ms, one retry, no growth of the timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        // The request goes on the application-wide Volley queue. Volley delivers its listeners on
        // the main thread, which is why the callbacks touch views directly.
        App.getInstance().addToRequestQueue(request);
    }

    /**
     * Applies for the app-centre task at index shown, passing its id, task_type and type as
     * strings. It is public and is reached both directly and after a successful cancel.
     */
    public void rokTask() {
        if (!TextUtil.isEmpty(yyzTaskDataList.get(shown).getId() + "")) {
            requestApplyTask(yyzTaskDataList.get(shown).getId() + "", yyzTaskDataList.get(shown).getTask_type() + "",
                    yyzTaskDataList.get(shown).getType() + "");
        } else {
            ToastUtil.showToast(activity, "请求失败!");
        }
    }

    /**
     * Applies for a task by GET: type "2" uses the trial endpoint and "1" uses the screenshot
     * endpoint. On success it refreshes the in-progress list and opens the matching detail screen
     * with the id. On failure, code "203" prompts to cancel the conflicting task and any other
     * code shows msg.
     */
    private void requestApplyTask(final String id, String tasktype, final String type) {
        String url = "";
        if ("2".equals(type)) {
            url = "http://api.server.example/api/task/applyTrialTask";
        } else if ("1".equals(type)) {
            url = "http://api.server.example/api/task/applyScreenshotTask";
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("format", "json");
        builder.appendQueryParameter("nojsoncallback", "1");
        builder.appendQueryParameter("member_id", Util.USERID);
        builder.appendQueryParameter("id", id);
        Log.d("applyTrialTask", builder.toString());
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.GET, builder.toString(), null,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("status").equals("success")) {

                                ToastUtil.showToast(activity, "申请成功");
                                getYingYongList();
                                if ("1".equals(type)) {
                                    Intent intent = new Intent(activity,
                                            TaskscreenshotDetailAty.class);
                                    intent.putExtra("id", id);
                                    activity.startActivity(intent);
                                } else if ("2".equals(type)) {
                                    Intent intent;
                                    // A task_type of 2 opens the quick trial screen and any other
                                    // number opens the standard one. A non-numeric value throws,
                                    // the catch below swallows it, and dismiss is skipped.
                                    if (Integer.parseInt(tasktype) == 2) {
                                        intent = new Intent(activity,
                                                TaskTrialQuickDetailAty.class);
                                    } else {
                                        intent = new Intent(activity,
                                                TaskTrialDetailAty.class);
                                    }
                                    intent.putExtra("id", id);
                                    activity.startActivity(intent);
                                }
                            } else {

                                // Android's JSONObject.getString coerces non-string values, so a
                                // numeric 203 also matches.
                                if (response.getString("code").equals("203")) {
                                    // This prompt belongs to the activity, so it stays visible
                                    // after dismiss below closes this dialog.
                                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                                    builder.setTitle("提示");
                                    builder.setMessage("当前已存在进行中的任务，是否放弃进行中的任务，领取本任务？");
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                // The server returns the conflicting task's id in
                                                // "data". An empty value or the literal text "null"
                                                // cannot be cancelled, so only a toast is shown.
                                                if (response.getString("data").isEmpty() || "null".equals(response.getString("data"))) {
                                                    ToastUtil.showToast(activity, "放弃失败");
                                                } else {
                                                    // The conflicting task's "type" decides which cancel
                                                    // endpoint is used, and a successful cancel
                                                    // re-enters rokTask.
                                                    requestCanceYyzlTask(response.getString("data"), response.getString("type"));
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
                                    builder.create().show();

                                } else {
                                    String msg = response.getString("msg");
                                    ToastUtil.showToast(activity, msg);
                                }

                            }
                            // Runs after both the success and the failure branch, so the dialog
                            // closes whatever the status, unless an exception was thrown first.
                            dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showToast(activity, "请求失败!");
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        App.getInstance().addToRequestQueue(request);
    }


    /**
     * Fetches the member's task list and, on code 200, replaces jxzTaskList with the "underway"
     * array parsed by Gson. Other codes leave the list unchanged. It is called from initView and
     * after each successful apply.
     */
    private void getYingYongList() {
        Uri.Builder builder = Uri.parse("http://api.server.example/api/member/taskList").buildUpon();
        builder.appendQueryParameter("member_id", Util.USERID);
        JsonObjectRequest request = new JsonObjectRequest(
                com.android.volley.Request.Method.GET, builder.toString(), null,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("code") == 200) {
                                Gson gson = new Gson();
                                // The anonymous TypeToken subclass keeps the generic element type,
                                // so Gson builds YyzTaskData objects instead of maps.
                                Type type = new TypeToken<ArrayList<YyzTaskData>>() {
                                }.getType();
                                List<YyzTaskData> mDatas = gson.fromJson(response.getString("underway"), type);

                                if (jxzTaskList.size() > 0) {
                                    jxzTaskList.clear();
                                }
                                jxzTaskList.addAll(mDatas);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showToast(activity, "请求失败!");
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        App.getInstance().addToRequestQueue(request);

    }


}
