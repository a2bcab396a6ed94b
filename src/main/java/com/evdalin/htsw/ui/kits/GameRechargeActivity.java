/*
 * Shows a recharge campaign: a list of reward tiers, the campaign period and a countdown to its
 * end, with an optional banner ad. initData first queues the GET request, then setData creates the
 * adapter and loads the banner. The Volley response arrives asynchronously, refills
 * gameRechargeDataList in place and notifies the adapter, then runderUI reads the countdown and
 * dates. Pull-to-refresh repeats the request and increments requestCount, which keeps runderUI
 * from rebuilding the countdown after the first load. onDestroy cancels the timer.
 */
package com.evdalin.htsw.ui.kits;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.evdalin.htsw.activity.YxzActivity;
import com.evdalin.htsw.adapter.v3.GameRechargeAdapter;
import com.evdalin.htsw.ui.kits.bean.v3.GameRechargeData;
import com.evdalin.htsw.utils.ChuanShanJiaAdUtils;
import com.evdalin.htsw.utils.TextUtil;
import com.evdalin.htsw.utils.ToastUtil;
import com.evdalin.htsw.utils.Util;
import com.evdalin.htsw.utils.YouLiangHuiAdUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GameRechargeActivity extends BaseActivity {
    private static final String TAG = "GameRechargeActivity";
    private ImageView ivBack;
    private TextView tvTaskCountDown;
    private TextView tvTaskTime;
    private TextView tvActivityTimeValue;
    /**
     * Defaults to 24*60*60*1000 ms, one day. runderUI overwrites it with the server's countdown in
     * seconds times 1000 before any timer is built.
     */
    private long timeStamp = 86400000;
    private CountDownTimer countDownTimer;
    private RecyclerView taskRecyclerView;
    private GameRechargeAdapter gameRechargeAdapter;
    /**
     * The adapter is built around this same list instance, so responses must clear it and addAll
     * rather than reassign it.
     */
    private List<GameRechargeData> gameRechargeDataList = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private FrameLayout expressContainer;

    private View view_back;
    /**
     * Counts pull-to-refresh requests. A value of 0 means the response belongs to the first load
     * from initData.
     */
    private int requestCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_recharge;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTaskCountDown = findViewById(R.id.tv_taskCountDown);
        tvTaskTime = findViewById(R.id.tv_taskTime);
        tvActivityTimeValue = findViewById(R.id.tv_activityTimeValue);
        taskRecyclerView = findViewById(R.id.taskRecyclerView);
        swipeRefreshLayout = findViewById(R.id.swipe_refreshLayout);
        expressContainer = findViewById(R.id.express_container);
        view_back = findViewById(R.id.view_back);
    }

    @Override
    protected void initData() {
        // Volley delivers the response asynchronously, so the adapter that setData creates below
        // is already in place when onResponse notifies it.
        getRechargeActivity();
        setData();

        swipeRefreshLayout.setColorSchemeResources(R.color.yellow, android.R.color.white,
            android.R.color.white, R.color.yellow);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(v -> finish());
        view_back.setOnClickListener(v -> {
            ivBack.performClick();
        });
        //设置刷新监听器
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestCount++;
                getRechargeActivity();
            }
        });
        // This dereferences gameRechargeAdapter, so initListener depends on setData having already
        // run. Status 0 opens YxzActivity, statuses 1 and 3 show a toast, and any other status
        // does nothing.
        gameRechargeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (gameRechargeDataList.get(position).getStatus() == 0) {
                    startActivity(new Intent(GameRechargeActivity.this, YxzActivity.class));
                } else if (gameRechargeDataList.get(position).getStatus() == 1) {
                    ToastUtil.showToast(GameRechargeActivity.this, "活动已完成！");
                } else if (gameRechargeDataList.get(position).getStatus() == 3) {
                    ToastUtil.showToast(GameRechargeActivity.this, "活动已抢光！");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish updates of tvTaskCountDown once the
        // activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setData() {
        // The banner loads only when Util.ADVTYPE equals one of the two recognised values. An
        // empty or different value leaves expressContainer untouched.
        if (!TextUtil.isEmpty(Util.ADVTYPE)) {
            if (Util.ADVTYPE.equals("chuanshanjia")) {
                ChuanShanJiaAdUtils.loadBannerAd(this, "YOUR_CSJ_BANNER_ID", expressContainer);
            } else if (Util.ADVTYPE.equals("youlianghui")) {
                new YouLiangHuiAdUtils().loadBannerAd(this, "YOUR_GDT_BANNER_ID", expressContainer);
            }
        }
        gameRechargeAdapter = new GameRechargeAdapter(this, gameRechargeDataList);
        taskRecyclerView.setAdapter(gameRechargeAdapter);
    }

    private void setCountDown() {
        //创建CountDownTimer类并设置参数，实现onTick()和onFinish()
        countDownTimer = new CountDownTimer(timeStamp, 1000) {
            @Override//获取倒计时时间
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into hours, minutes and seconds within the current
                // day, then zero-pads each to two digits. For 3,725,000 ms this gives hours 1 with
                // a remainder of 125,000, then minutes 2 and seconds 5, shown as 01:02:05. Whole
                // days are dropped, and runderUI starts the timer only when less than one day
                // remains.
                long withinDay = millisUntilFinished - (millisUntilFinished / (1000 * 60 * 60 * 24)) * (1000 * 60 * 60 * 24);
                long hours = withinDay / (1000 * 60 * 60);
                long withinHour = withinDay - hours * (1000 * 60 * 60);
                long minute = withinHour / (1000 * 60);
                long seconds = (withinHour - minute * (1000 * 60)) / 1000;
                String str_hours;
                String str_minute;
                String str_seconds;
                if (hours < 10) {
                    str_hours = "0" + hours;
                } else {
                    str_hours = String.valueOf(hours);
                }
                if (minute < 10) {
                    str_minute = "0" + minute;
                } else {
                    str_minute = String.valueOf(minute);
                }
                if (seconds < 10) {
                    str_seconds = "0" + seconds;
                } else {
                    str_seconds = String.valueOf(seconds);
                }
                tvTaskCountDown.setText(str_hours + ":" + str_minute + ":" + str_seconds);
            }

            @Override//结束倒计时定义的操作
            public void onFinish() {
                // Runs once when the timer reaches zero and replaces the text of the last tick.
                tvTaskCountDown.setText("00:00:00");
            }
        };
        countDownTimer.start();
    }

    private void runderUI(JSONObject jsonObject) {
        try {
            // countdown is in seconds. day comes from long integer division before widening to
            // double, so it is always whole. For example, 90,000 s gives 1 and shows "1天", while
            // 3,600 s gives 0 and starts a 3,600,000 ms timer.
            timeStamp = jsonObject.getLong("countdown") * 1000;
            double day = jsonObject.getLong("countdown") / 60 / 60 / 24;
            if (requestCount == 0) { //不是刷新请求才同时处理countDownTimer
                if (day < 1) {
                    setCountDown();
                } else {
                    tvTaskCountDown.setText((int) day + "天");
                }
            }
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }

            // A missing key throws JSONException, which is caught below and leaves the date texts
            // unchanged, even though the countdown may already have been set.
            String start_time = jsonObject.getString("start_time");
            String end_time = jsonObject.getString("end_time");
            tvTaskTime.setText("活动时间: " + start_time + "~" + end_time);
            tvActivityTimeValue.setText(start_time + "~" + end_time);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询充值活动
     */
    private void getRechargeActivity() {
        // user_id is appended only for a non-null, non-empty Util.USERID; otherwise the request is
        // sent without it.
        Uri.Builder webUrl = Uri.parse("http://api.example/api/activity/rechargeActivity").buildUpon();
        if (Util.USERID != null && !"".equals(Util.USERID)) {
            webUrl.appendQueryParameter("user_id", Util.USERID);
        }
        JsonObjectRequest jsonObjectRequest =
            new JsonObjectRequest(Request.Method.GET, webUrl.toString(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            // The list is cleared before the status is checked, so a response
                            // without "success" leaves the list empty, and the adapter is
                            // notified of that change at once.
                            gameRechargeDataList.clear();
                            gameRechargeAdapter.notifyDataSetChanged();
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            Log.e("WeChat", jsonObject.toString());
                            // A missing "status" key, or a malformed "data" or "config_list",
                            // throws into the catch below and leaves the cleared list empty.
                            if (jsonObject.getString("status").equals("success")) {
                                Log.e("WeChat", jsonObject.toString());
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                Gson gson = new Gson();
                                // The anonymous TypeToken subclass captures the generic
                                // ArrayList<GameRechargeData> type so that Gson can build typed
                                // elements.
                                Type type = new TypeToken<ArrayList<GameRechargeData>>(){}.getType();
                                List<GameRechargeData> gameRechargeDataList1 =
                                    gson.fromJson(jsonObject1.getString("config_list"), type);
                                gameRechargeDataList.addAll(gameRechargeDataList1);
                                gameRechargeAdapter.notifyDataSetChanged();
                                // runderUI runs after the list and adapter are updated.
                                runderUI(jsonObject1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // On a network or HTTP error, the spinner stops and a toast is shown. The list
                    // keeps its previous contents because only onResponse clears it.
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    ToastUtil.showToast(GameRechargeActivity.this, "请求失败!");
                }
            });
        // Sets a 5000 ms initial timeout, with Volley's default retry count and backoff
        // multiplier.
        jsonObjectRequest.setRetryPolicy(
            new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getInstance().addToRequestQueue(jsonObjectRequest);
    }
}
