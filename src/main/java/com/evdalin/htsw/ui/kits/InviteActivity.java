/*
 * Shows the user's invitation screen. It fetches invitation statistics and a five-step reward
 * table from two GET endpoints, fills the text views from the replies, and wires buttons that
 * share, copy text and open related screens. The views that initView looks up are used by
 * initData, initListener and both response callbacks, so those must run after it. The statistics
 * reply also sets the shared Util.INVITECODE and the daRenStatus flag, which the copy buttons read
 * at tap time. Meanwhile a horizontal auto-scrolling list shows fixed strings, and a banner ad may
 * load depending on Util.ADVTYPE.
 */
package com.evdalin.htsw.ui.kits;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evdalin.htsw.App;
import com.evdalin.htsw.R;
import com.evdalin.htsw.adapter.AutoPollAdapter;
import com.evdalin.htsw.ui.ShareDialog;
import com.evdalin.htsw.ui.kits.bean.RewardInfoData;
import com.evdalin.htsw.ui.view.AutoPollRecyclerView;
import com.evdalin.htsw.utils.ChuanShanJiaAdUtils;
import com.evdalin.htsw.utils.TextUtil;
import com.evdalin.htsw.utils.ToastUtil;
import com.evdalin.htsw.utils.Util;
import com.evdalin.htsw.utils.YouLiangHuiAdUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteActivity extends BaseActivity {

    private ImageView iv_back;
    private AutoPollRecyclerView mRecyclerView;
    /**
     * Strings for the scrolling list, filled once in initData before being handed to
     * AutoPollAdapter.
     */
    private List<String> list = new ArrayList<>();
    private FrameLayout expressContainer;
    private TextView tv_todayInviteNum,tv_allInviteNum,tv_todayReward,tv_allReward;
    private TextView tv_paiHangBang,tv_chongDingSai,tv_inviewSubmit,tv_allValidFriends,tv_allRewardKey;
    private TextView tv_inviteCode,tv_copyInviteCode,tv_inviteNumValue,tv_bindDaRen,tv_weChat,tv_rewardValue,tv_activeTime;
    private TextView activiteTimeValue;
    private View view_back;
    private TextView tv_rewardValue1,tv_rewardValue2,tv_rewardValue3,tv_rewardValue4,tv_rewardValue5;
    /**
     * Sent as a Serializable extra to InviteDetailActivity; it is an ArrayList, so the cast in the
     * listener holds.
     */
    private List<RewardInfoData> rewardInfoDataList = new ArrayList<>();
    /**
     * Total from all_invitation, set by refreshView; it stays 0 until a successful statistics
     * reply arrives.
     */
    private int validFriends;
    /**
     * Each tap on the share button creates a new dialog and replaces this reference.
     */
    private ShareDialog myDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    protected void initView() {
        iv_back = findViewById(R.id.iv_back);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        expressContainer = findViewById(R.id.express_container);
        tv_todayInviteNum = findViewById(R.id.tv_todayInviteNum);
        tv_allInviteNum = findViewById(R.id.tv_allInviteNum);
        tv_todayReward = findViewById(R.id.tv_todayReward);
        tv_allReward = findViewById(R.id.tv_allReward);
        tv_paiHangBang = findViewById(R.id.tv_paiHangBang);
        tv_chongDingSai = findViewById(R.id.tv_chongDingSai);
        tv_inviewSubmit = findViewById(R.id.tv_inviewSubmit);
        tv_allValidFriends = findViewById(R.id.tv_allValidFriends);
        tv_allRewardKey = findViewById(R.id.tv_allRewardKey);
        tv_inviteCode = findViewById(R.id.tv_inviteCode);
        tv_copyInviteCode = findViewById(R.id.tv_copyInviteCode);
        tv_inviteNumValue = findViewById(R.id.tv_inviteNumValue);
        tv_bindDaRen = findViewById(R.id.tv_bindDaRen);
        tv_weChat = findViewById(R.id.tv_weChat);
        tv_rewardValue = findViewById(R.id.tv_rewardValue);
        tv_activeTime = findViewById(R.id.tv_activeTime);
        activiteTimeValue = findViewById(R.id.activiteTimeValue);
        view_back = findViewById(R.id.view_back);
        tv_rewardValue1 = findViewById(R.id.tv_rewardValue1);
        tv_rewardValue2 = findViewById(R.id.tv_rewardValue2);
        tv_rewardValue3 = findViewById(R.id.tv_rewardValue3);
        tv_rewardValue4 = findViewById(R.id.tv_rewardValue4);
        tv_rewardValue5 = findViewById(R.id.tv_rewardValue5);
    }

    @Override
    protected void initData() {

        // Both requests are asynchronous, so their views update in whichever order the replies
        // arrive, after the rest of initData has run.
        getInviteInfo();
        getInviteMoney();

        list.add("17338邀请赚3元 刚刚");
        list.add("19617邀请赚5元 刚刚");
        list.add("12904邀请赚10元 刚刚");
        list.add("10642邀请赚30元 刚刚");
        list.add("10145邀请赚10元 刚刚");
        list.add("13187邀请赚5元 刚刚");
        list.add("10640邀请赚10 刚刚");
        list.add("18502邀请赚3元 刚刚");
        list.add("10641邀请赚30元 刚刚");
        list.add("17761邀请赚10元 刚刚");
        list.add("14098邀请赚3元 刚刚");
        list.add("15896邀请赚5元 刚刚");
        list.add("10643邀请赚5元 刚刚");
        list.add("14194邀请赚10元 刚刚");
        list.add("11058邀请赚10元 刚刚");
        list.add("16740邀请赚10元 刚刚");
        list.add("10649邀请赚30元 刚刚");
        list.add("15650邀请赚30元 刚刚");
        list.add("19951邀请赚5元 刚刚");
        list.add("17153邀请赚30元 刚刚");
        list.add("10655邀请赚10元 刚刚");
        list.add("18865邀请赚10元 刚刚");
        list.add("14520邀请赚30元 刚刚");
        list.add("18138邀请赚5元 刚刚");
        list.add("15489邀请赚5元 刚刚");
        list.add("17780邀请赚5元 刚刚");
        list.add("11532邀请赚3元 刚刚");
        list.add("10973邀请赚10元 刚刚");
        list.add("15574邀请赚10元 刚刚");
        list.add("12435邀请赚10元 刚刚");


        AutoPollAdapter autoPollAdapter = new AutoPollAdapter(InviteActivity.this, list);
        // Horizontal orientation makes the entries scroll sideways in a single row.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(autoPollAdapter);
        mRecyclerView.start();

        // An empty or unrecognised ADVTYPE loads no banner, and expressContainer stays empty.
        if (!TextUtil.isEmpty(Util.ADVTYPE)){
            if (Util.ADVTYPE.equals("chuanshanjia")){
                ChuanShanJiaAdUtils.loadBannerAd(this,"YOUR_CSJ_BANNER_AD_ID",expressContainer);
            }else if (Util.ADVTYPE.equals("youlianghui")){
                new YouLiangHuiAdUtils().loadBannerAd(this,"YOUR_YLH_BANNER_AD_ID",expressContainer);
            }
        }

        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        // Repeats 1000 times after the first run, so the button keeps shaking until finish clears
        // it.
        shake.setRepeatCount(1000);
        tv_inviewSubmit.startAnimation(shake);
    }


    @Override
    public void finish() {
        super.finish();
        // Guards the case where finish runs before initView has assigned the view.
        if (tv_inviewSubmit != null) {
            tv_inviewSubmit.clearAnimation();
        }
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(v -> finish());
        // Forwards to iv_back, so both controls close the screen through the same finish path.
        view_back.setOnClickListener(v -> iv_back.performClick());
        tv_inviewSubmit.setOnClickListener(v -> {
            myDialog = new ShareDialog(InviteActivity.this, R.style.MyDialog);
            myDialog.show();
        });
        tv_paiHangBang.setOnClickListener(v -> startActivity(new Intent(this,InviteRankingListActivity.class)));
        // Passes FromWhere=FromInvite and finishes this screen, so going back from the race screen
        // does not return here.
        tv_chongDingSai.setOnClickListener(v -> {
            Intent intent = new Intent(this,InviteTopRaceActivity.class);
            intent.putExtra("FromWhere","FromInvite");
            startActivity(intent);
            finish();
        });
        tv_allValidFriends.setOnClickListener(v -> {
            Intent intent = new Intent(this,InviteDetailActivity.class);
            intent.putExtra("list", (Serializable) rewardInfoDataList);
            intent.putExtra("validFriends",validFriends);
            startActivity(intent);
        });
        // These three labels forward to tv_allValidFriends, so all of them open the same detail
        // screen with the same extras.
        tv_allRewardKey.setOnClickListener(v -> tv_allValidFriends.performClick());
        tv_allReward.setOnClickListener(v -> tv_allValidFriends.performClick());
        tv_allInviteNum.setOnClickListener(v -> tv_allValidFriends.performClick());
        tv_copyInviteCode.setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies whatever Util.INVITECODE holds at tap time; before refreshView sets it, that
            // is its earlier value.
            ClipData clipData = ClipData.newRawUri("Label", Uri.parse(Util.INVITECODE));
            cm.setPrimaryClip(clipData);
            Toast.makeText(this, "复制成功！", Toast.LENGTH_SHORT).show();
        });
        tv_bindDaRen.setOnClickListener(v -> {
            // daRenStatus is 0 by default and when the server's user_type is 0, which shows the
            // refusal; any other value copies the contact number instead.
            if (daRenStatus==0){
                Toast.makeText(this,"累计有效邀请人数不足，暂时无法申请成为达人",Toast.LENGTH_SHORT).show();
            }else {
                // 复制客服微信号
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData1 = ClipData.newRawUri("Label", Uri.parse("12300000000"));
                clipboardManager.setPrimaryClip(clipData1);
                Toast.makeText(this,"复制成功！",Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * 获取邀请人数信息
     */
    private void getInviteInfo() {
        Uri.Builder builder = Uri.parse("http://api.example/api/activity/invitationActivity").buildUpon();
        // user_id is added only for a non-null, non-empty USERID; otherwise the request is sent
        // without it.
        if (Util.USERID != null && !"".equals(Util.USERID)) {
            builder.appendQueryParameter("user_id", Util.USERID);
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.e("WeChat", response.toString());
                    // A missing status key throws and is caught below; a status other than success
                    // leaves every view unchanged without notice.
                    if (response.getString("status").equals("success")) {
                        Log.e("WeChat", response.toString());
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
                // Network and HTTP failures only show a toast, and the views keep their previous
                // text.
                ToastUtil.showToast(InviteActivity.this, "请求失败!");
            }
        });
        // Volley starts at 5000 ms and allows one retry; with multiplier 1.0 the timeout grows by
        // itself, so the retry waits up to 10000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                1, 1.0f));

        App.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * 获取邀请赚钱数目
     */
    private void getInviteMoney(){
        Uri.Builder builder = Uri.parse("http://api.example/api/member/invitationTask").buildUpon();
        if (Util.USERID != null && !"".equals(Util.USERID)) {
            // This endpoint takes the same user id under the key member_id rather than user_id.
            builder.appendQueryParameter("member_id", Util.USERID);
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.e("WeChat", response.toString());
                    if (response.getString("status").equals("success")) {
                        Log.e("WeChat", response.toString());
                        JSONObject jo = response.getJSONObject("data");
                        JSONArray jsonArray = jo.getJSONArray("money_list");
                        // Only a list of exactly five entries is shown; for example [3, 5, 10, 20,
                        // 30] shows 3元 through 30元, while any other length leaves the five labels
                        // as laid out.
                        if (jsonArray.length()==5){
                            tv_rewardValue1.setText(jsonArray.getInt(0)+"元");
                            tv_rewardValue2.setText(jsonArray.getInt(1)+"元");
                            tv_rewardValue3.setText(jsonArray.getInt(2)+"元");
                            tv_rewardValue4.setText(jsonArray.getInt(3)+"元");
                            tv_rewardValue5.setText(jsonArray.getInt(4)+"元");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showToast(InviteActivity.this, "请求失败!");
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                1, 1.0f));

        App.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Set from user_type in refreshView and read by the tv_bindDaRen listener.
     */
    private int daRenStatus = 0;
    /**
     * Because the whole body is inside a catch of Exception, a JSONException never reaches the
     * caller. A missing key stops the updates at that point: fields set before it keep their new
     * values, and later ones stay unchanged.
     */
    private void refreshView(JSONObject jo) throws JSONException {
        try {
            validFriends = jo.getInt("all_invitation");
            tv_todayInviteNum.setText(""+jo.getInt("day_invitation"));
            tv_allInviteNum.setText(""+validFriends);
            // The cast truncates, so 0.5 becomes 0 and the today label shows "0". Any amount of 1
            // or more shows day_invite_reward as a double, for example "3.0".
            int dayInviteMoney = (int) jo.getDouble("day_invitation_money");
            int allInviteGain = (int) jo.getDouble("all_invitation_gain");
            if (dayInviteMoney!=0){
                tv_todayReward.setText(""+jo.getDouble("day_invite_reward"));
            }else {
                tv_todayReward.setText("0");
            }
            if (allInviteGain!=0){
                tv_allReward.setText(""+jo.getDouble("all_invite_reward"));
            }else {
                tv_allReward.setText("0");
            }
            // Stored in the shared Util field so that the copy button can read it later.
            Util.INVITECODE = jo.getString("invitaion_code");
            tv_inviteCode.setText("我的邀请码："+jo.getString("invitaion_code"));
            tv_weChat.setText("客服微信:12300000000");
            daRenStatus = jo.getInt("user_type");
            String startTime = jo.getString("start_time");
            String endTime = jo.getString("end_time");
            // The same start and end range is written to both time labels.
            tv_activeTime.setText("活动时间："+startTime+" - "+endTime);
            activiteTimeValue.setText(startTime+" - "+endTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
