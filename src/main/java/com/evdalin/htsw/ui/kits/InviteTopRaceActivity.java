/*
 * Displays an invitation ranking for two periods, the current one (benQi) and the previous one
 * (shangQi), above a header with the user's invitation count and avatar. Each onResume sends two
 * Volley requests. requestUserInfo fills the header through refreshView. getTopRaceList refills
 * both period lists and copies the one chosen by showShangQi into topRaceDataList. topRaceDataList
 * is the one list bound to TopRaceAdapter, so the tab listeners and the response handler change
 * its contents in place and then notify the adapter. When the shown list is empty, cl_emptyLay
 * replaces the RecyclerView.
 */
package com.evdalin.htsw.ui.kits;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evdalin.htsw.App;
import com.evdalin.htsw.R;
import com.evdalin.htsw.adapter.TopRaceAdapter;
import com.evdalin.htsw.ui.kits.bean.v3.TopRaceData;
import com.evdalin.htsw.utils.ChuanShanJiaAdUtils;
import com.evdalin.htsw.utils.GlideUtils;
import com.evdalin.htsw.utils.TextUtil;
import com.evdalin.htsw.utils.Util;
import com.evdalin.htsw.utils.YouLiangHuiAdUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InviteTopRaceActivity extends BaseActivity {

    private static final String TAG = "InviteTopRaceActivity";

    private ImageView ivBack;
    private View view_back;
    private ImageView iv_invite;
    private TextView tv_benQi;
    private TextView tv_shangQi;
    private FrameLayout expressContainer;      // 广告View容器
    private RecyclerView recyclerView;
    private TopRaceAdapter topRaceAdapter;
    private TextView tv_userName;
    private TextView tv_userReward;
    private TextView tv_time;
    private ImageView iv_header;
    private ConstraintLayout cl_emptyLay;

    /**
     * Current-period rows, parsed from the response's list array; empty until the first ranking
     * response arrives.
     */
    private List<TopRaceData> topRaceDataListBenQi = new ArrayList<>();
    /**
     * Previous-period rows, parsed from the response's last_list array; empty until the first
     * ranking response arrives.
     */
    private List<TopRaceData> topRaceDataListShangQi = new ArrayList<>();
    /**
     * The list handed to TopRaceAdapter. Each tab click and each ranking response clears it,
     * copies one period into it and notifies the adapter, so it must never be replaced by a new
     * list.
     */
    private List<TopRaceData> topRaceDataList = new ArrayList<>();

    /**
     * Set from the intent extra FromWhere. The value FromInvite makes the back path reopen
     * InviteActivity before finishing.
     */
    private String fromWhere = "";
    /**
     * The selected tab. A ranking response that arrives after a tab click uses it to refill
     * topRaceDataList with the matching period instead of falling back to the current one.
     */
    private boolean showShangQi = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_top_race;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        view_back = findViewById(R.id.view_back);
        iv_invite = findViewById(R.id.iv_invite);
        tv_benQi = findViewById(R.id.tv_benQi);
        tv_shangQi = findViewById(R.id.tv_shangQi);
        expressContainer = findViewById(R.id.express_container);
        recyclerView = findViewById(R.id.recyclerView);
        tv_userName = findViewById(R.id.tv_userName);
        tv_userReward = findViewById(R.id.tv_userReward);
        tv_time = findViewById(R.id.tv_time);
        iv_header = findViewById(R.id.iv_header);
        cl_emptyLay = findViewById(R.id.cl_emptyLay);
    }

    @Override
    protected void initData() {
        fromWhere = getIntent().getStringExtra("FromWhere");

        // Both period lists are still empty here, because their data only comes from
        // getTopRaceList, which runs in onResume, so the adapter starts with no rows.
        topRaceDataList.addAll(topRaceDataListBenQi);
        topRaceAdapter = new TopRaceAdapter(this, topRaceDataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(topRaceAdapter);

        //请求广告
        if (!TextUtil.isEmpty(Util.ADVTYPE)) {
            // Chooses the banner loader by the configured Util.ADVTYPE. An empty or unrecognised
            // value loads no banner and leaves expressContainer empty.
            if (Util.ADVTYPE.equals("chuanshanjia")) {
                //穿山甲
                ChuanShanJiaAdUtils.loadBannerAd(this, "945992354", expressContainer);
            } else if (Util.ADVTYPE.equals("youlianghui")) {
                //优量汇
                YouLiangHuiAdUtils youLiangHuiAdUtils = new YouLiangHuiAdUtils();
                youLiangHuiAdUtils.loadBannerAd(this, "6051784663269539", expressContainer);
            }

        }
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(v -> {
            // With FromWhere equal to FromInvite, InviteActivity is started before this screen
            // finishes. With a missing or other value, the screen just finishes.
            if (!TextUtil.isEmpty(fromWhere)) {
                if (fromWhere.equals("FromInvite")) {
                    startActivity(new Intent(InviteTopRaceActivity.this, InviteActivity.class));
                }
            }
            finish();
        });

        // The larger view_back area forwards to ivBack, so both go through the same back logic.
        view_back.setOnClickListener(v -> ivBack.performClick());

        // Selects the current period: clears showShangQi, copies the current-period rows into the
        // adapter's list, styles this tab as selected with white text, and shows the empty layout
        // when the period has no rows.
        tv_benQi.setOnClickListener(v -> {
            showShangQi = false;
            topRaceDataList.clear();
            topRaceDataList.addAll(topRaceDataListBenQi);
            topRaceAdapter.notifyDataSetChanged();
            tv_benQi.setBackground(getResources().getDrawable(R.mipmap.ic_top_race_benqi));
            tv_shangQi.setBackground(getResources().getDrawable(R.mipmap.ic_top_race_shangqi));
            tv_benQi.setTextColor(Color.parseColor("#FFFFFF"));
            tv_shangQi.setTextColor(Color.parseColor("#0C956A"));

            if (topRaceDataList.size() == 0) {
                cl_emptyLay.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
            } else {
                cl_emptyLay.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        });

        // Mirror of the current-period tab: sets showShangQi, shows the previous-period rows and
        // styles this tab as selected.
        tv_shangQi.setOnClickListener(v -> {
            showShangQi = true;
            topRaceDataList.clear();
            topRaceDataList.addAll(topRaceDataListShangQi);
            topRaceAdapter.notifyDataSetChanged();
            // The same two drawables are reused with their roles swapped, so ic_top_race_benqi
            // always marks the selected tab and ic_top_race_shangqi the other one.
            tv_benQi.setBackground(getResources().getDrawable(R.mipmap.ic_top_race_shangqi));
            tv_shangQi.setBackground(getResources().getDrawable(R.mipmap.ic_top_race_benqi));
            tv_shangQi.setTextColor(Color.parseColor("#FFFFFF"));
            tv_benQi.setTextColor(Color.parseColor("#0C956A"));

            if (topRaceDataList.size() == 0) {
                cl_emptyLay.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
            } else {
                cl_emptyLay.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        });

        // The invite button always opens InviteActivity and closes this screen, whatever FromWhere
        // holds.
        iv_invite.setOnClickListener(v -> {
            startActivity(new Intent(InviteTopRaceActivity.this, InviteActivity.class));
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests are sent again on every resume, so coming back to this screen refreshes
        // the header and the ranking.
        requestUserInfo();
        getTopRaceList();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the same path as the back icon runs, so the FromInvite
        // redirect also applies to the system back key.
        ivBack.performClick();
    }

    /**
     * 个人数据
     */
    private void requestUserInfo() {
        // Posts member_id taken from Util.USERID. Only a status of success leads to refreshView.
        // Request errors are ignored, so the header keeps its previous values.
        Uri.Builder builder = Uri.parse("http://api.example/api/member/getMemberInfo").buildUpon();
        builder.appendQueryParameter("format", "json");
        builder.appendQueryParameter("nojsoncallback", "1");
        builder.appendQueryParameter("member_id", Util.USERID);

        JsonObjectRequest jsonRequest = new JsonObjectRequest
                (Request.Method.POST, builder.toString(), null, new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jo) {

                        try {
                            if (jo.getString("status").equals("success")) {
                                JSONObject data = jo.getJSONObject("data");
                                refreshView(data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        // 设置超时时间
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        // Uses the app-wide queue from App. The policy above gives a 5000 ms timeout and one
        // retry, and the multiplier 1.0 keeps the retry's timeout at 5000 ms.
        App.getInstance().addToRequestQueue(jsonRequest);
    }

    /**
     * Fills the header from member data. invitation_count becomes the reward text, the user ID is
     * shown as the name, and a non-empty portrait loads as a circular image, otherwise the local
     * user_logo. A missing key throws JSONException, which is caught here, and fields not yet set
     * keep their old text.
     */
    private void refreshView(final JSONObject jo) {

        try {
            tv_userReward.setText(jo.getString("invitation_count"));
            tv_userName.setText(Util.USERID);
            if (!TextUtil.isEmpty(jo.getString("portrait"))) {
                GlideUtils.displayCircle(jo.getString("portrait"), this, iv_header);
            } else {
                GlideUtils.displayLocal(R.mipmap.user_logo, this, iv_header);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 排行数据
     */
    private void getTopRaceList() {
        // Posts with no parameters. The response data carries list for the current period,
        // last_list for the previous period, and start_time and end_time.
        Uri.Builder builder = Uri.parse("http://api.example/api/activity/topRace").buildUpon();
        JsonObjectRequest jsonRequest = new JsonObjectRequest
                (Request.Method.POST, builder.toString(), null, new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jo) {

                        try {
                            if (jo.getString("status").equals("success")) {
                                JSONObject jsonObject = jo.getJSONObject("data");
                                // All three lists are cleared before parsing, so that repeated
                                // resumes do not add duplicate rows.
                                topRaceDataList.clear();
                                topRaceDataListBenQi.clear();
                                topRaceDataListShangQi.clear();

                                Gson gson = new Gson();
                                Type type1 = new TypeToken<ArrayList<TopRaceData>>() {
                                }.getType();
                                List<TopRaceData> listBenQi = gson.fromJson(jsonObject.getString("list"), type1);
                                topRaceDataListBenQi.addAll(listBenQi);

                                Type type2 = new TypeToken<ArrayList<TopRaceData>>() {
                                }.getType();
                                List<TopRaceData> listShangQi = gson.fromJson(jsonObject.getString("last_list"), type2);
                                topRaceDataListShangQi.addAll(listShangQi);

                                // Keeps the selected tab across refreshes. For example, after a
                                // tap on the previous-period tab and a return to the screen,
                                // showShangQi is true, so last_list is shown again.
                                topRaceDataList.addAll(showShangQi ? topRaceDataListShangQi : topRaceDataListBenQi);
                                topRaceAdapter.notifyDataSetChanged();

                                String startTime = jsonObject.getString("start_time");
                                String endTime = jsonObject.getString("end_time");

                                // Shows the period range as start-end followed by a fixed period
                                // label.
                                tv_time.setText(startTime + "-" + endTime + " (第五期)");

                                // Same empty-state switch as the tab listeners, applied to
                                // whichever period was just copied in.
                                if (topRaceDataList.size() == 0) {
                                    cl_emptyLay.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.INVISIBLE);
                                } else {
                                    cl_emptyLay.setVisibility(View.INVISIBLE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        // 设置超时时间
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        App.getInstance().addToRequestQueue(jsonRequest);
    }
}
