/*
 * Loads an invitation leaderboard from the server, shows the top three entries in a podium and
 * lists the remaining entries in a RecyclerView. It can also place a banner ad under the ranking.
 * initData queues the request, then creates the adapter over rankingDataList. The response
 * listener fills that same list in place and notifies the adapter, so the two share one list
 * object. Which banner helper loads into expressContainer depends on the value of Util.ADVTYPE.
 */
package com.evdalin.htsw.ui.kits;

import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evdalin.htsw.App;
import com.evdalin.htsw.R;
import com.evdalin.htsw.adapter.RankingListAdapter;
import com.evdalin.htsw.ui.kits.bean.RankingData;
import com.evdalin.htsw.utils.ChuanShanJiaAdUtils;
import com.evdalin.htsw.utils.GlideUtils;
import com.evdalin.htsw.utils.TextUtil;
import com.evdalin.htsw.utils.ToastUtil;
import com.evdalin.htsw.utils.Util;
import com.evdalin.htsw.utils.YouLiangHuiAdUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InviteRankingListActivity extends BaseActivity {
    private static final String TAG = "InviteRankingListActivity";

    private ImageView ivBack, iv_headCenter, iv_ranking_head_left, iv_ranking_head_right;
    private TextView
            tv_validFriend1, tv_validFriend2, tv_validFriend3, tv_youXiaoHaoYou1, tv_youXiaoHaoYou2, tv_youXiaoHaoYou3;
    private RecyclerView recyclerView;
    /**
     * Backing list of the adapter; it holds only entries after the podium when at least three are
     * returned.
     */
    private List<RankingData> rankingDataList = new ArrayList<>();
    private RankingListAdapter rankingListAdapter;
    private FrameLayout expressContainer;//穿山甲 优量汇 广告容器

    private String[] names = {
            "用户01",
            "用户02",
            "用户03",
            "用户04",
            "用户05",
            "用户06",
            "用户07",
            "用户08",
            "用户09",
            "用户10",
            "用户11",
            "用户12",
            "用户13",
            "用户14",
            "用户15",
            "用户16",
            "用户17"

    };

    private int[] validFriends = {3877, 3634, 3298, 3016, 2965, 2776, 2580, 2488
            , 2297, 2139, 2066, 2001, 1916, 1554, 1498, 1305, 1293,};

    private String[] rewards = {"+6998.00", "+6270.00", "+6010.00", "+5806.00", "+5589.00", "+5472.00", "+5116.00", "+4988.00",
            "+4637.00", "+4492.00", "+4423.00", "+4278.00", "+4193.00", "+4089.00",
            "+3901.00", "+3591.00", "+3006.00"
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_rank_list;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        expressContainer = findViewById(R.id.express_container);
        tv_validFriend1 = findViewById(R.id.tv_validFriend1);
        tv_validFriend2 = findViewById(R.id.tv_validFriend2);
        tv_validFriend3 = findViewById(R.id.tv_validFriend3);
        recyclerView = findViewById(R.id.recyclerView);
        iv_headCenter = findViewById(R.id.iv_headCenter);
        iv_ranking_head_left = findViewById(R.id.iv_ranking_head_left);
        iv_ranking_head_right = findViewById(R.id.iv_ranking_head_right);
        tv_youXiaoHaoYou1 = findViewById(R.id.tv_youXiaoHaoYou1);
        tv_youXiaoHaoYou2 = findViewById(R.id.tv_youXiaoHaoYou2);
        tv_youXiaoHaoYou3 = findViewById(R.id.tv_youXiaoHaoYou3);
    }

    @Override
    protected void initData() {
        // The request is only queued here, and its listener runs later, so the adapter created
        // below is already set when the response fills rankingDataList.
        getRankingList();
        rankingListAdapter = new RankingListAdapter(InviteRankingListActivity.this, rankingDataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(rankingListAdapter);
        // An empty Util.ADVTYPE, or a value other than the two checked, loads no banner and leaves
        // the container as it is.
        if (!TextUtil.isEmpty(Util.ADVTYPE)) {
            if (Util.ADVTYPE.equals("chuanshanjia")) {
                ChuanShanJiaAdUtils.loadBannerAd(this, "YOUR_CSJ_BANNER_ID", expressContainer);
            } else if (Util.ADVTYPE.equals("youlianghui")) {
                new YouLiangHuiAdUtils().loadBannerAd(this, "YOUR_GDT_BANNER_ID", expressContainer);
            }
        }
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(view -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void getRankingList() {
        Uri.Builder builder = Uri.parse("http://api.example/Api/Activity/rankingList").buildUpon();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.e("WeChat", response.toString());
                            // Only a "success" status changes the screen; on any other status the
                            // list and podium keep their current contents.
                            if (response.getString("status").equals("success")) {
                                // Cleared first so that a repeated successful response replaces
                                // the rows instead of adding to them.
                                rankingDataList.clear();
                                Log.e("WeChat", response.toString());

                                Type listTypes = new TypeToken<ArrayList<RankingData>>() {
                                }.getType();
                                Gson gson = new Gson();
                                List<RankingData> list = gson.fromJson(response.getString("data"), listTypes);
                                // With three or more entries, index 0 goes to the centre podium, 1
                                // to the left and 2 to the right, and the rest go to the list; for
                                // five entries, indexes 3 and 4 become the list's two rows.
                                if (list.size() >= 3) {
                                    for (int i = 0; i < list.size(); i++) {
                                        if (i > 2) {
                                            rankingDataList.add(list.get(i));
                                        }
                                    }
                                    String httpheadImage1 = list.get(0).getPortrait();
                                    GlideUtils.displayCircle(httpheadImage1, InviteRankingListActivity.this, iv_headCenter);

                                    String httpheadImage2 = list.get(1).getPortrait();
                                    GlideUtils.displayCircle(httpheadImage2, InviteRankingListActivity.this, iv_ranking_head_left);
                                    String httpheadImage3 = list.get(2).getPortrait();
                                    GlideUtils.displayCircle(httpheadImage3, InviteRankingListActivity.this, iv_ranking_head_right);

                                    // Each podium label is prefixed with "有效好友" and followed by
                                    // that entry's invitation count.
                                    tv_youXiaoHaoYou1.setText("有效好友" + list.get(0).getInvitation_count());
                                    tv_youXiaoHaoYou2.setText("有效好友" + list.get(1).getInvitation_count());
                                    tv_youXiaoHaoYou3.setText("有效好友" + list.get(2).getInvitation_count());
                                    // The reward amount is wrapped in a font tag so that
                                    // Html.fromHtml draws it in orange between the surrounding
                                    // words.
                                    String _reward1 = "获得<font color = '#FB7D41'>" + list.get(0).getInvitation_reward() + "元</font>奖励";
                                    String _reward2 = "获得<font color = '#FB7D41'>" + list.get(1).getInvitation_reward() + "元</font>奖励";
                                    String _reward3 = "获得<font color = '#FB7D41'>" + list.get(2).getInvitation_reward() + "元</font>奖励";
                                    tv_validFriend1.setText(Html.fromHtml(_reward1));
                                    tv_validFriend2.setText(Html.fromHtml(_reward2));
                                    tv_validFriend3.setText(Html.fromHtml(_reward3));

                                } else {
                                    // With fewer than three entries, the podium views keep their
                                    // layout defaults and every entry goes into the list.
                                    rankingDataList.addAll(list);
                                }


                                rankingListAdapter.notifyDataSetChanged();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showToast(InviteRankingListActivity.this, "请求失败!");

            }
        });
        // A 5000 ms timeout with one retry, where the retry waits 5000 + 5000 × 1.0 = 10000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        App.getInstance().addToRequestQueue(jsonObjectRequest);


    }
}
