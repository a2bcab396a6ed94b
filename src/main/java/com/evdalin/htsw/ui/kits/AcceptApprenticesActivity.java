/*
 * Shows the member's invitees in two tabs, today's and all, from one GET to the invitationInfo
 * endpoint. initData attaches the adapter to inviteDataList and sends the first request.
 * refreshView reads both totals and both invitee lists from the response's data object. setDefault
 * then copies the selected tab's list into inviteDataList, restyles the tabs and toggles the empty
 * layout. Tab clicks only call setDefault and reuse the lists from the last response. Search
 * re-queries with the typed friend ID and switches to the all tab, and refresh clears the search
 * and returns to the today tab.
 */
package com.evdalin.htsw.ui.kits;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.evdalin.htsw.adapter.InviteDetailAdapter;
import com.evdalin.htsw.ui.kits.bean.v3.InviteData;
import com.evdalin.htsw.utils.InputUtils;
import com.evdalin.htsw.utils.ToastUtil;
import com.evdalin.htsw.utils.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AcceptApprenticesActivity extends BaseActivity {

    private static final String TAG = "AcceptApprenticesActivity";
    private ImageView ivBack;
    private RecyclerView recyclerView;
    private TextView tv_doInvite, tv_yxyqValue, tv_yhjlValue;
    private ConstraintLayout cl_emptyLay;
    private ImageView iv_shuaXin;
    private TextView tv_todayInvite, tv_allInvite;
    private ConstraintLayout view_tab;
    private TextView tv_search;
    private EditText ed_search;
    /**
     * This is the list handed to InviteDetailAdapter in initData. Every update clears and refills
     * this same instance and then calls notifyDataSetChanged, instead of assigning a new list.
     */
    private List<InviteData> inviteDataList = new ArrayList<>();
    private InviteDetailAdapter inviteDetailAdapter;
    /**
     * True while the last request was a search. refreshView reads this field, not the parameter of
     * getInvitationInfo, to decide which list sets the empty view.
     */
    private boolean isSearch = false;
    private int isToday = 0;//0查询今日邀请 ，1查询全部邀请
    /**
     * These totals come from day_invite_total and all_invite_total and are written into the two
     * tab labels.
     */
    private int todayInvite, allInvite;//今日邀请人数，全部邀请人数

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accept_apprentices_detail;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        recyclerView = findViewById(R.id.recyclerView);
        tv_yxyqValue = findViewById(R.id.tv_yxyqValue);
        tv_yhjlValue = findViewById(R.id.tv_yhjlValue);
        tv_doInvite = findViewById(R.id.tv_doInvite);
        cl_emptyLay = findViewById(R.id.cl_emptyLay);
        iv_shuaXin = findViewById(R.id.iv_shuaXin);
        tv_todayInvite = findViewById(R.id.tv_todayInvite);
        tv_allInvite = findViewById(R.id.tv_allInvite);
        view_tab = findViewById(R.id.view_tab);
        tv_search = findViewById(R.id.tv_search);
        ed_search = findViewById(R.id.ed_search);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(v -> finish());
        // The invite button only triggers the back arrow's click, so it also finishes the
        // activity.
        tv_doInvite.setOnClickListener(v -> ivBack.performClick());
        // Switching tabs sends no request; setDefault redisplays the lists kept from the last
        // successful response.
        tv_todayInvite.setOnClickListener(v -> {
            isToday = 0;
            setDefault(0);
        });
        tv_allInvite.setOnClickListener(v -> {
            isToday = 1;
            setDefault(1);
        });
        // Refresh resets to a plain query. The search box is emptied, the today tab is selected
        // and isSearch is cleared before the request, so only member_id goes into the URL.
        iv_shuaXin.setOnClickListener(v -> {
            ed_search.setText("");
            isToday = 0;
            setDefault(0);
            isSearch = false;
            getInvitationInfo(isSearch);
        });
        tv_search.setOnClickListener(v -> {
            // An empty or whitespace-only ID stops here with a toast, and no request is sent.
            if (ed_search.getText().toString().trim().equals("")) {
                ToastUtil.showToast(this, "请填写好友ID");
                return;
            }
            isToday = 1;//查询全部
            setDefault(1);
            // isSearch must be set before the call, so that child_id is appended and refreshView
            // later bases the empty view on the all list.
            isSearch = true;
            getInvitationInfo(isSearch);
        });
    }

    @Override
    protected void initData() {
        // setDefault and refreshView both call notifyDataSetChanged on this adapter, so it has to
        // exist before either of them runs.
        inviteDetailAdapter = new InviteDetailAdapter(this, inviteDataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(inviteDetailAdapter);
        getInvitationInfo(isSearch);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private List<InviteData> allInviteList = new ArrayList<>();//全部邀请
    private List<InviteData> todayInviteList = new ArrayList<>();//今日邀请

    /**
     * Position 0 gives the today tab a white background with grey text, gives the all tab a tinted
     * background with red text, and shows today's list. Any other value swaps the two styles and
     * shows the all list. The empty layout replaces the RecyclerView whenever the chosen list has
     * no items.
     */
    private void setDefault(int position) {
        if (position == 0) {
            tv_todayInvite.setBackgroundColor(Color.parseColor("#FFFFFF"));
            tv_todayInvite.setTextColor(Color.parseColor("#666666"));
            tv_allInvite.setBackgroundColor(Color.parseColor("#63FFAB9B"));
            tv_allInvite.setTextColor(Color.parseColor("#EF4A40"));

            inviteDataList.clear();
            inviteDataList.addAll(todayInviteList);
            inviteDetailAdapter.notifyDataSetChanged();
            if (todayInviteList.size() == 0) {
                cl_emptyLay.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                cl_emptyLay.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            tv_todayInvite.setBackgroundColor(Color.parseColor("#63FFAB9B"));
            tv_todayInvite.setTextColor(Color.parseColor("#EF4A40"));
            tv_allInvite.setBackgroundColor(Color.parseColor("#FFFFFF"));
            tv_allInvite.setTextColor(Color.parseColor("#666666"));

            inviteDataList.clear();
            inviteDataList.addAll(allInviteList);
            inviteDetailAdapter.notifyDataSetChanged();
            if (allInviteList.size() == 0) {
                cl_emptyLay.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                cl_emptyLay.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * On ACTION_DOWN it asks InputUtils whether the touch should dismiss the keyboard for the
     * focused view, and if so hides it before the normal dispatch. Other actions go to the window
     * first and fall back to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (InputUtils.isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * The parameter, not the field, decides whether child_id is added, and the member id comes
     * from Util.USERID. With isSearch true and the box holding " 123 ", the query gains
     * child_id=123, because the text is trimmed.
     */
    private void getInvitationInfo(boolean isSearch) {
        Uri.Builder builder = Uri.parse("http://app-api.example/api/member/invitationInfo").buildUpon();
        builder.appendQueryParameter("member_id", Util.USERID);
        if (isSearch) {
            builder.appendQueryParameter("child_id", ed_search.getText().toString().trim());
        }
        String url = builder.toString();
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.e("WeChat", response.toString());
                            // Only a status of success updates the screen. Any other status is
                            // dropped without a message, and a missing key throws into the catch
                            // below.
                            if (response.getString("status").equals("success")) {
                                refreshView(response.getJSONObject("data"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showToast(AcceptApprenticesActivity.this, "请求失败!");
            }
        });
        // The timeout is 5000 ms with one retry. Volley grows the timeout by itself times the 1.0
        // multiplier, so the retry waits up to 10000 ms.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                1.0f));
        // The request joins the app-wide Volley queue, and Volley delivers the callbacks on the
        // main thread, so they can touch the views directly.
        App.getInstance().addToRequestQueue(jsonObjRequest);
    }

    /**
     * Reads the two totals and labels the tabs, then parses reward_info and day_reward_info with
     * Gson into new lists that replace the stored ones.
     */
    private void refreshView(JSONObject jsonObject) throws JSONException {
        try {
            //加载数据页面
            todayInvite = jsonObject.getInt("day_invite_total");
            allInvite = jsonObject.getInt("all_invite_total");
            tv_todayInvite.setText("今日邀请（" + todayInvite + "人）");
            tv_allInvite.setText("全部邀请（" + allInvite + "人）");

            Gson gson = new Gson();
            Type listType = new TypeToken<ArrayList<InviteData>>() {
            }.getType();
            // These assignments replace the list instances, so setDefault, which copies from these
            // fields, shows the fresh data on later tab clicks.
            allInviteList = gson.fromJson(jsonObject.getString("reward_info"), listType);//全部邀请
            todayInviteList = gson.fromJson(jsonObject.getString("day_reward_info"), listType);//今日邀请
            inviteDataList.clear();
            if (isToday == 0) {
                inviteDataList.addAll(todayInviteList);
            } else {
                inviteDataList.addAll(allInviteList);
            }
            if (!isSearch) {//为true为查询，为false为刷新
                // A non-search response bases the empty view on today's list, and a search bases
                // it on the all list.
                if (todayInviteList.size() == 0) {
                    cl_emptyLay.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    cl_emptyLay.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                if (allInviteList.size() == 0) {
                    cl_emptyLay.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    cl_emptyLay.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
            inviteDetailAdapter.notifyDataSetChanged();
            // Re-applies the tab styling and refills inviteDataList from the selected tab's list.
            // Its visibility choice replaces the one made just above.
            setDefault(isToday);
        } catch (
                Exception e) {
            // A failure here is only logged, and anything set before the failing step, such as the
            // tab labels, stays as set.
            e.printStackTrace();
        }
    }

}
