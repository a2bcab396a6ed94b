/*
 * Shows a new-member reward with two tasks, watching rewarded videos and finishing app tasks, and
 * a claim button. getNewMemberActivity runs on each resume and again after each successful upload
 * or claim. It fetches the progress counts and passes them to runderUI, which stores them and
 * redraws the progress text, backgrounds and task images. A finished rewarded video calls
 * uploadVideoTask, and a successful upload triggers another fetch. The claim button sets isClick
 * and calls collectNewerTask, which sends the claim only when both counts have reached their
 * totals. Otherwise it shows a toast and fetches again.
 */
package com.evdalin.htsw.ui.kits;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.ToastUtils;
import com.evdalin.htsw.App;
import com.evdalin.htsw.R;
import com.evdalin.htsw.activity.YxzActivity;
import com.evdalin.htsw.helper.gdtbannerad.GDTRewardVideoAdHelper;
import com.evdalin.htsw.listener.OnClickEvent;
import com.evdalin.htsw.listener.OnRewardVideoCompetedListener;
import com.evdalin.htsw.utils.ChuanShanJiaAdUtils;
import com.evdalin.htsw.utils.GlideUtils;
import com.evdalin.htsw.utils.SystemUtil;
import com.evdalin.htsw.utils.TextUtil;
import com.evdalin.htsw.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class NewerGiftActivity extends BaseActivity {

    private static final String TAG = "NewerGiftActivity";

    private ImageView ivBack;
    private View view_back;
    private ImageView iv_video;
    private ImageView iv_yingYong;
    private TextView tv_submit;
    private TextView tv_videoNumKey;
    private TextView tv_videoNumValue;
    private TextView tv_yingYongNumKey;
    private TextView tv_yingYongNumValue;

    private View view_videoTask;
    private View view_yingYongTask;

    /**
     * Progress and targets from the last newMemberActivity response, written only by runderUI. All
     * four are 0 before the first response, and in that state the check in collectNewerTask passes
     * as 0 >= 0.
     */
    private int videoNum;
    private int taskNum;
    private int allVideo;
    private int allTask;

    /**
     * Set when the claim button is tapped and never cleared here. From then on, runderUI draws the
     * after-claim image set, which prompts for unfinished tasks.
     */
    private boolean isClick = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newer_gift;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        iv_video = findViewById(R.id.iv_video);
        tv_videoNumKey = findViewById(R.id.tv_videoNumKey);
        tv_videoNumValue = findViewById(R.id.tv_videoNumValue);
        iv_yingYong = findViewById(R.id.iv_yingYong);
        tv_yingYongNumKey = findViewById(R.id.tv_yingYongNumKey);
        tv_yingYongNumValue = findViewById(R.id.tv_yingYongNumValue);
        tv_submit = findViewById(R.id.tv_submit);
        view_videoTask = findViewById(R.id.view_videoTask);
        view_yingYongTask = findViewById(R.id.view_yingYongTask);
        view_back = findViewById(R.id.view_back);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(v -> {
            finish();
        });

        view_back.setOnClickListener(v -> ivBack.performClick());

        // Loads a rewarded video from the loader that matches Util.ADVTYPE and registers
        // uploadVideoTask as the completion callback, so a video is reported only when it
        // finishes. With an empty or unrecognised ADVTYPE, the tap does nothing.
        iv_video.setOnClickListener(new OnClickEvent(2000L) {
            @Override
            public void singleClick(View v) {
                ChuanShanJiaAdUtils chuanShanJiaAdUtils;

                //请求视频广告信息
                if (!TextUtil.isEmpty(Util.ADVTYPE)) {
                    if (Util.ADVTYPE.equals("chuanshanjia")) {
                        //穿山甲
                        chuanShanJiaAdUtils = new ChuanShanJiaAdUtils();
                        ChuanShanJiaAdUtils.loadRewardVideoAd(NewerGiftActivity.this, "946016265");

                        chuanShanJiaAdUtils.setOnRewardVideoCompetedListener(new OnRewardVideoCompetedListener() {
                            @Override
                            public void OnVideoFinishedListener() {
                                uploadVideoTask();
                            }
                        });

                    } else if (Util.ADVTYPE.equals("youlianghui")) {
                        //优量汇
                        GDTRewardVideoAdHelper gdtRewardVideoAdHelper = new GDTRewardVideoAdHelper();

                        gdtRewardVideoAdHelper.loadRewardVideoAd(NewerGiftActivity.this, "5091282635520068");

                        gdtRewardVideoAdHelper.setOnRewardVideoCompetedListener(new OnRewardVideoCompetedListener() {
                            @Override
                            public void OnVideoFinishedListener() {
                                uploadVideoTask();
                            }
                        });
                    }
                }
            }
        });

        // The whole video-task row forwards to iv_video, so it gets the same ad flow.
        view_videoTask.setOnClickListener(v -> iv_video.performClick());

        iv_yingYong.setOnClickListener(v -> {
            startActivity(new Intent(NewerGiftActivity.this, YxzActivity.class));
        });

        // The whole app-task row forwards to iv_yingYong, which opens YxzActivity.
        view_yingYongTask.setOnClickListener(v -> iv_yingYong.performClick());

        tv_submit.setOnClickListener(v -> {
            // isClick is set before the claim call, so the fetch that follows it renders with the
            // after-claim images.
            isClick = true;
            collectNewerTask();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the counts on every resume, so returning from YxzActivity or from a video ad
        // shows updated progress.
        getNewMemberActivity();
    }

    /**
     * Stores the four counts from the response and redraws both task rows. A missing key throws
     * JSONException, which is caught at the end, so everything after the failing read keeps its
     * previous state.
     */
    private void runderUI(JSONObject jsonObject) {
        try {
            videoNum = jsonObject.getInt("video_num");
            taskNum = jsonObject.getInt("task_num");
            allVideo = jsonObject.getInt("all_video");
            allTask = jsonObject.getInt("all_task");

            tv_videoNumKey.setText("完成" + allVideo + "个视频");
            // A count at or above its total counts as done, and the text is capped at the total:
            // video_num 5 with all_video 3 shows 3/3. The app-task text below shows taskNum as it
            // is.
            if (videoNum == allVideo || videoNum > allVideo) {
                tv_videoNumValue.setText("已完成" + allVideo + "/" + allVideo + "个");
                view_videoTask.setBackground(getResources().getDrawable(R.mipmap.ic_newer_task_bg));
            } else {
                tv_videoNumValue.setText("已完成" + videoNum + "/" + allVideo + "个");
                view_videoTask.setBackground(getResources().getDrawable(R.mipmap.ic_newer_task_nomal_bg));
            }

            tv_yingYongNumKey.setText("完成" + allTask + "个任务收支");
            tv_yingYongNumValue.setText("已完成" + taskNum + "/" + allTask + "个");
            if (taskNum == allTask || taskNum > allTask) {
                view_yingYongTask.setBackground(getResources().getDrawable(R.mipmap.ic_newer_task_bg));
            } else {
                view_yingYongTask.setBackground(getResources().getDrawable(R.mipmap.ic_newer_task_nomal_bg));
            }

            // Before any claim tap, finished tasks show ic_newer_ywc_bg and unfinished ones show
            // their idle images. After a tap, an unfinished app task shows ic_do_task. An
            // unfinished video task shows ic_watch_video only when the app task is done, and
            // otherwise keeps ic_newer_qgk_bg.
            if (!isClick) {
                //判断状态改变UI
                if ((videoNum == allVideo || videoNum > allVideo)) {
                    GlideUtils.displayLocal(R.mipmap.ic_newer_ywc_bg, NewerGiftActivity.this, iv_video);
                } else {
                    GlideUtils.displayLocal(R.mipmap.ic_newer_qgk_bg, NewerGiftActivity.this, iv_video);
                }

                if ((taskNum == allTask || taskNum > allTask)) {
                    GlideUtils.displayLocal(R.mipmap.ic_newer_ywc_bg, NewerGiftActivity.this, iv_yingYong);
                } else {
                    GlideUtils.displayLocal(R.mipmap.ic_newer_qwc_bg, NewerGiftActivity.this, iv_yingYong);
                }
            } else {
                //判断状态改变UI
                if ((videoNum == allVideo || videoNum > allVideo)) {
                    //视频任务完成
                    GlideUtils.displayLocal(R.mipmap.ic_newer_ywc_bg, NewerGiftActivity.this, iv_video);
                    //判断是否完成收支任务
                    if ((taskNum == allTask || taskNum > allTask)) {
                        //收支任务完成
                        GlideUtils.displayLocal(R.mipmap.ic_newer_ywc_bg, NewerGiftActivity.this, iv_yingYong);
                    } else {
                        //收支任务未完成
                        GlideUtils.displayLocal(R.mipmap.ic_do_task, NewerGiftActivity.this, iv_yingYong);
                    }
                } else {
                    //判断是否完成收支任务
                    if ((taskNum == allTask || taskNum > allTask)) {
                        //收支任务完成
                        GlideUtils.displayLocal(R.mipmap.ic_newer_ywc_bg, NewerGiftActivity.this, iv_yingYong);
                        GlideUtils.displayLocal(R.mipmap.ic_watch_video, NewerGiftActivity.this, iv_video);
                    } else {
                        //收支任务未完成
                        GlideUtils.displayLocal(R.mipmap.ic_do_task, NewerGiftActivity.this, iv_yingYong);
                        GlideUtils.displayLocal(R.mipmap.ic_newer_qgk_bg, NewerGiftActivity.this, iv_video);
                    }
                }
            }

            // activity_money is read as a double, so an amount of 5 is shown as 5.0 in the button
            // text.
            tv_submit.setText("领取" + jsonObject.getDouble("activity_money") + "元");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getNewMemberActivity() {
        // user_id is added only when Util.USERID is non-null and non-empty; otherwise the request
        // is sent without it.
        Uri.Builder builder = Uri.parse("http://api.example/api/activity/newMemberActivity").buildUpon();
        if (Util.USERID != null && !"".equals(Util.USERID)) {
            builder.appendQueryParameter("user_id", Util.USERID);
        }

        JsonObjectRequest jsonRequest = new JsonObjectRequest
                (Request.Method.GET, builder.toString(), null, new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jo) {

                        try {
                            Log.e("WeChat", jo.toString());
                            if (jo.getString("status").equals("success")) {
                                Log.e("WeChat", jo.toString());
                                JSONObject data = jo.getJSONObject("data");
                                // The two results are thrown away. These reads only matter when
                                // portrait or nickname is missing: the JSONException then skips
                                // runderUI.
                                data.getString("portrait");
                                data.getString("nickname");
                                Log.e("aaarrrraaaaa", "是否开启Root====" + SystemUtil.isSuEnable());
                                runderUI(data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley error only shows a toast, and the shown counts stay as they
                        // were.
                        ToastUtils.showShort("请求失败!");
                    }
                });
        // 设置超时时间
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        App.getInstance().addToRequestQueue(jsonRequest);

    }

    //上传视频任务
    private void uploadVideoTask() {
        // Reports one watched video. On a status of success, the counts are fetched again so the
        // video row shows the server's new video_num.
        Uri.Builder builder = Uri.parse("http://api.example/api/activity/newMemberActivityVideo").buildUpon();
        if (Util.USERID != null && !"".equals(Util.USERID)) {
            builder.appendQueryParameter("user_id", Util.USERID);
        }

        JsonObjectRequest jsonRequest = new JsonObjectRequest
                (Request.Method.GET, builder.toString(), null, new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jo) {

                        try {
                            Log.e("WeChat", jo.toString());
                            if (jo.getString("status").equals("success")) {
                                //刷新数据
                                getNewMemberActivity();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtils.showShort("请求失败!");
                    }
                });
        // 设置超时时间
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        App.getInstance().addToRequestQueue(jsonRequest);
    }

    //领取新人福利
    private void collectNewerTask() {
        // Uses the same completion test as runderUI on the stored counts. For example, videoNum 2
        // with allVideo 3 skips the claim request, shows the toast and fetches the counts again.
        if (videoNum >= allVideo && taskNum >= allTask) {
            // Sends the claim with the same optional user_id. On success the counts are fetched
            // again, and because isClick is already true, runderUI draws the after-claim images.
            Uri.Builder builder = Uri.parse("http://api.example/api/activity/gainNewMemberActivity").buildUpon();
            if (Util.USERID != null && !"".equals(Util.USERID)) {
                builder.appendQueryParameter("user_id", Util.USERID);
            }

            JsonObjectRequest jsonRequest = new JsonObjectRequest
                    (Request.Method.GET, builder.toString(), null, new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jo) {

                            try {
                                Log.e("WeChat", jo.toString());
                                if (jo.getString("status").equals("success")) {
                                    //刷新数据
                                    getNewMemberActivity();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ToastUtils.showShort("请求失败!");
                        }
                    });
            // 设置超时时间
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
            App.getInstance().addToRequestQueue(jsonRequest);
        } else {
            ToastUtils.showShort("完成新人专享任务才能领取奖励哦！");
            // Fetches again so that, with isClick now true, unfinished tasks switch to their
            // prompt images.
            getNewMemberActivity();
        }
    }
}
