/*
 * Shows the signed-in member's invitation statistics and the friends they invited, split into a
 * today tab and an all-time tab, with an optional search by friend ID. initData binds the adapter
 * to inviteDataList and fires the first request. getInvitationInfo hands the parsed "data" object
 * to refreshView. refreshView stores both lists and calls setDefault, which copies the chosen
 * tab's list into inviteDataList and switches between the list and the empty layout. The tab,
 * refresh and search clicks change isToday and isSearch before calling setDefault or requesting
 * again, so those two fields carry state between the handlers and the next response.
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

public class InviteDetailActivity extends BaseActivity {
    private static final String TAG = "InviteDetailActivity";

    private ImageView ivBack, iv_shuaXin;
    private TextView
            tv_validFriend, tv_doInvite, tv_todayInvite, tv_allInvite, tv_search;
    private EditText ed_search;
    private RecyclerView recyclerView;
    private ConstraintLayout view_tab, cl_emptyLay;
    /**
     * Backing list given to the adapter; it is only cleared and refilled, never reassigned, so the
     * adapter keeps seeing the current rows.
     */
    private List<InviteData> inviteDataList = new ArrayList<>();
    /**
     * Replaced by a freshly parsed list on every successful response, so it holds the last server
     * copy that setDefault copies from.
     */
    private List<InviteData> allInviteList = new ArrayList<>();
    private List<InviteData> todayInviteList = new ArrayList<>();
    private InviteDetailAdapter inviteDetailAdapter;
    private int todayInvite;//今日邀请
    private int allInvite;//全部邀请
    private int validFriends;//有效好友
    /**
     * True while the last request was sent with a child_id; refreshView reads it when a response
     * arrives.
     */
    private boolean isSearch = false;
    /**
     * Selected tab, where 0 is today and 1 is all; the refresh handler resets it to 0 and a search
     * sets it to 1.
     */
    private int isToday=0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_detail;
    }

    @Override
    protected void initView() {

        ivBack = findViewById(R.id.iv_back);
        recyclerView = findViewById(R.id.recyclerView);
        tv_validFriend = findViewById(R.id.tv_validFriend);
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
    protected void initData() {
        inviteDetailAdapter = new InviteDetailAdapter(InviteDetailActivity.this, inviteDataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(inviteDetailAdapter);
        // Runs after the adapter is attached, so refreshView can safely call notifyDataSetChanged
        // on it.
        getInvitationInfo(isSearch);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(v -> finish());
        // The invite button simply triggers the back button's click, closing this screen.
        tv_doInvite.setOnClickListener(v -> ivBack.performClick());
        // Tab clicks only swap the already-loaded lists and make no network call.
        tv_todayInvite.setOnClickListener(v -> {
            isToday = 0;
            setDefault(0);
        });
        tv_allInvite.setOnClickListener(v -> {
            isToday = 1;
            setDefault(1);
        });
        // Refresh clears the search text and flags before requesting, so the request omits
        // child_id and the today tab is shown.
        iv_shuaXin.setOnClickListener(v -> {
            ed_search.setText("");
            isToday = 0;
            setDefault(0);
            isSearch = false;
            getInvitationInfo(false);
        });
        tv_search.setOnClickListener(v -> {
            // A blank or spaces-only ID shows a toast asking for the friend ID and sends no
            // request.
            if (ed_search.getText().toString().trim().equals("")) {
                ToastUtil.showToast(this, "请填写好友ID");
            }else {
                // Search results are shown on the all tab, so isToday is set before the response
                // arrives and refreshView keeps that tab.
                isToday = 1;
                setDefault(1);
                isSearch=true;
                getInvitationInfo(true);
            }

        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Param 0 selects the today tab's list and 1, or any other value, the all tab's. The two tab
     * labels swap their background and text colours, and the empty layout replaces the list when
     * the chosen list has no rows.
     */
    private void setDefault(int param) {
        if (param == 0) {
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

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch down, the soft keyboard is hidden when InputUtils decides the touch falls
        // outside the focused input, and then normal dispatch continues.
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
        // Other actions go to the window first and fall back to the activity's onTouchEvent when
        // nothing in the window consumes them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    private void getInvitationInfo(boolean search) {
        Uri.Builder builder = Uri.parse("http://api.example/api/member/invitationInfo").buildUpon();
        // member_id always comes from Util.USERID, and child_id is added only for a search, using
        // the trimmed text from the search box.
        builder.appendQueryParameter("member_id", Util.USERID);
        if (search) {
            builder.appendQueryParameter("child_id", ed_search.getText().toString().trim());
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Log.e("WeChat", response.toString());
                            // Only a "success" status updates the screen; any other status is
                            // ignored without feedback, and a missing key is caught and printed.
                            if (response.getString("status").equals("success")) {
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
                ToastUtil.showToast(InviteDetailActivity.this, "请求失败!");

            }
        });
        // A 5000 ms timeout with one retry; with a backoff multiplier of 1.0 the retry's timeout
        // grows to 5000 + 5000 × 1.0 = 10000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        App.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private void refreshView(JSONObject jo) throws JSONException {
        try {

            // The three totals feed the friend count and the two tab titles, for example
            // "今日邀请（3人）" when day_invite_total is 3.
            todayInvite = jo.getInt("day_invite_total");
            allInvite = jo.getInt("all_invite_total");
            validFriends = jo.getInt("all_invite_count");
            tv_validFriend.setText(validFriends + "");
            tv_todayInvite.setText("今日邀请（" + todayInvite + "人）");
            tv_allInvite.setText("全部邀请（" + allInvite + "人）");
            Type listTypes = new TypeToken<ArrayList<InviteData>>() {
            }.getType();
            Gson gson = new Gson();

            String allSJson = jo.getString("reward_info");
            // reward_info fills the all tab and day_reward_info fills the today tab, both parsed
            // as arrays of InviteData.
            allInviteList = gson.fromJson(allSJson, listTypes);
            String toDaySJson = jo.getString("day_reward_info");
            todayInviteList = gson.fromJson(toDaySJson, listTypes);


            inviteDataList.clear();
            if (isToday == 0) {
                inviteDataList.addAll(todayInviteList);
            } else {
                inviteDataList.addAll(allInviteList);
            }

            // This visibility choice is applied again by the setDefault call at the end, which
            // bases it on the selected tab's list.
            if (!isSearch) {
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
            // Reapplies the tab colours, list contents and empty state for isToday, so a search,
            // which sets isToday to 1, ends up showing allInviteList.
            setDefault(isToday);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
