/*
 * Shows a list of task entries loaded from a server, with a countdown and the activity period,
 * plus an optional banner ad. initData sends a GET request and then builds the adapter over
 * gameRechargeDataList, the list shared by the adapter, the response callback and the click
 * handler. When the response arrives, the list is refilled and runderUI fills in the time texts.
 * Each pull-to-refresh repeats the request and increments requestCount, so the countdown is set up
 * only from the first response. Tapping a row opens another screen or shows a toast, depending on
 * the row's status.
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
import com.evdalin.htsw.activity.NewYyzActivity;
import com.evdalin.htsw.adapter.v3.YingYongTaskAdapter;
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

public class YingYongTaskActivity extends BaseActivity{

    private final static String TAG = YingYongTaskActivity.class.getSimpleName();

    ImageView ivBack;

    TextView tvTaskCountDown;
    TextView tvTaskTime;
    TextView tvActivityTimeValue;

    RecyclerView taskRecyclerView;

    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Default of 86400000 ms, which is 24 hours. runderUI overwrites it with the server's
     * countdown before setCountDown reads it.
     */
    private long timeStamp = 86400000;  //设置时间
    private CountDownTimer countDownTimer;

    private YingYongTaskAdapter gameRechargeAdapter;

    private List<GameRechargeData> gameRechargeDataList = new ArrayList<>();

    /**
     * Stays 0 until the first pull-to-refresh. runderUI checks for 0 so a refresh does not start a
     * second timer or overwrite the countdown text.
     */
    private int requestCount = 0;

    private FrameLayout expressContainer;  //banner广告

    View view_back;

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
        // The request is asynchronous, so setData creates the adapter before the callback runs and
        // uses it.
        getRechargeActivity();
        setData();

        swipeRefreshLayout.setColorSchemeResources(R.color.yellow, android.R.color.white, android.R.color.white, R.color.yellow);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(view -> {
            finish();
        });

        view_back.setOnClickListener(view->{
            ivBack.performClick();
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestCount++;
                getRechargeActivity();
            }
        });

        // Needs setData to have run first, because gameRechargeAdapter is only assigned there and
        // is null before that.
        gameRechargeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Status 0 opens NewYyzActivity, 1 shows "completed" and 3 shows "sold out". Any
                // other status, such as 2, does nothing on tap.
                if (gameRechargeDataList.get(position).getStatus()== 0) {
                    Intent intent = new Intent(YingYongTaskActivity.this, NewYyzActivity.class);
                    startActivity(intent);
                } else if (gameRechargeDataList.get(position).getStatus()== 1) {
                    ToastUtil.showToast(YingYongTaskActivity.this,"活动已完成！");
                }else if (gameRechargeDataList.get(position).getStatus()== 3) {
                    ToastUtil.showToast(YingYongTaskActivity.this,"活动已抢光！");
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick from writing to the text view after the activity is gone. The
        // timer is null when the countdown was one day or more.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setData(){
        //显示广告
        if (!TextUtil.isEmpty(Util.ADVTYPE)){
            if (Util.ADVTYPE.equals("chuanshanjia")){
                ChuanShanJiaAdUtils.loadBannerAd(this,"CSJ_BANNER_AD_ID",expressContainer);
            }else if (Util.ADVTYPE.equals("youlianghui")){
                YouLiangHuiAdUtils youLiangHuiAdUtils = new YouLiangHuiAdUtils();
                youLiangHuiAdUtils.loadBannerAd(this,"YLH_BANNER_AD_ID",expressContainer);
            }
        }

        // The adapter holds the same list instance that the response callback clears and refills,
        // so notifyDataSetChanged is enough to redraw it.
        gameRechargeAdapter = new YingYongTaskAdapter(YingYongTaskActivity.this, gameRechargeDataList);
        taskRecyclerView.setAdapter(gameRechargeAdapter);
    }

    private void setCountDown() {
        countDownTimer = new CountDownTimer(timeStamp, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                //再格式化成天，时分秒
                long day = millisUntilFinished / (24 * 60 * 60 * 1000);
                millisUntilFinished = millisUntilFinished - day * (24 * 60 * 60 * 1000);
                long hour = millisUntilFinished / (60 * 60 * 1000);
                millisUntilFinished = millisUntilFinished - hour * (60 * 60 * 1000);
                long min = millisUntilFinished / (60 * 1000);
                millisUntilFinished = millisUntilFinished - min * (60 * 1000);
                long s = millisUntilFinished / 1000;
                String strHour;
                String strMin;
                String strS;
                // Pads each part to two digits. Hours can reach 23 here because whole days were
                // already removed.
                if (hour < 10) {
                    strHour = "0" + hour;
                } else {
                    strHour = String.valueOf(hour);
                }
                if (min < 10) {
                    strMin = "0" + min;
                } else {
                    strMin = String.valueOf(min);
                }
                if (s < 10) {
                    strS = "0" + s;
                } else {
                    strS = String.valueOf(s);
                }
                tvTaskCountDown.setText(strHour + ":" + strMin + ":" + strS);

            }

            @Override
            public void onFinish() {

                // The last tick may fire before reaching zero, so the display is forced to all
                // zeros at the end.
                tvTaskCountDown.setText("00:00:00");
            }
        };

        countDownTimer.start();

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_yingyong_task;
    }


    private void runderUI(JSONObject jsonObject){
        try {
            // "countdown" is in seconds and is converted to milliseconds for CountDownTimer.
            // Example: 3600 becomes 3600000.
            timeStamp = jsonObject.getLong("countdown") * 1000;

            // The division is done on longs before widening to double, so the fraction is dropped.
            // 172800 gives 2, shown as "2天", and anything under 86400 gives 0, which starts the
            // live timer instead.
            double day = jsonObject.getLong("countdown") / 60 / 60 / 24;
            if (requestCount == 0) {
                if (day < 1) {
                    setCountDown();
                } else {
                    tvTaskCountDown.setText((int) day + "天");
                }
            }

            // If reading "countdown" throws, execution jumps to the catch, and the remaining
            // lines, including the period texts, are skipped.
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }

            String startTime = jsonObject.getString("start_time");
            String endTime = jsonObject.getString("end_time");

            tvTaskTime.setText("活动时间: "+ startTime+"~"+endTime);
            tvActivityTimeValue.setText(startTime+"~"+endTime);


        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    //新任务赛闯关
    private void getRechargeActivity() {
        Uri.Builder builder = Uri.parse("http://app.example/api/activity/taskActivity").buildUpon();
        // user_id is added only when Util.USERID is non-empty. Otherwise the request goes out
        // without it.
        if (Util.USERID != null && !"".equals(Util.USERID)) {
            builder.appendQueryParameter("user_id", Util.USERID);
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                builder.toString(),
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            // The list is emptied and the view redrawn before parsing, so a
                            // non-success status or a parse error leaves an empty list rather than
                            // stale rows.
                            gameRechargeDataList.clear();
                            gameRechargeAdapter.notifyDataSetChanged();
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            Log.e("WeChat", jsonObject.toString());
                            String status = jsonObject.getString("status");
                            if (status.equals("success")) {
                                Log.e("WeChat", jsonObject.toString());

                                JSONObject object = jsonObject.getJSONObject("data");
                                Gson gson = new Gson();
                                Type type = new TypeToken<ArrayList<GameRechargeData>>() {
                                }.getType();
                                // config_list is read as a JSON string and turned into
                                // GameRechargeData objects by Gson. The rest of the data object
                                // goes to runderUI.
                                List<GameRechargeData> featureList = gson.fromJson(object.getString("config_list"), type);
                                gameRechargeDataList.addAll(featureList);
                                gameRechargeAdapter.notifyDataSetChanged();
                                runderUI(object);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Stops the refresh spinner on failure too, so a failed pull-to-refresh does not
                // keep spinning.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                ToastUtil.showToast(YingYongTaskActivity.this, "请求失败!");
            }
        });
        //设置请求超时时间，尝试次数
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1f));
        App.getInstance().addToRequestQueue(jsonObjectRequest);
    }




}
