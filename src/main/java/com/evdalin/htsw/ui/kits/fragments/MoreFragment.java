/*
 * Shows the current user's id, phone, head image, balance and invite count, and offers login and
 * two cash-out screens. Login state is only whether the global user id is empty. Each resume or
 * un-hide calls refresh, which first redraws from the globals and then, for a logged-in user,
 * posts a member-info request whose reply overwrites balance, invites, phone and portrait.
 * Cash-out entries go through open, which sends a logged-out user to login instead.
 */
package com.evdalin.htsw.ui.kits.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evdalin.htsw.App;
import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.kits.CashoutAlipayAty;
import com.evdalin.htsw.ui.kits.CashoutRecordAty;
import com.evdalin.htsw.utils.GlideUtils;
import com.evdalin.htsw.utils.TextUtil;
import com.evdalin.htsw.utils.ToastUtil;
import com.evdalin.htsw.utils.Util;

import org.json.JSONObject;

/**
 * The mine tab: the stored user (Util globals) and their balance and invitations from
 * member/getMemberInfo, entries to cash-out and its records; login when no user is stored.
 */
public class MoreFragment extends com.evdalin.htsw.ui.kits.BaseFragment {
    /**
     * View references bound once in initView and reused by every refresh and response callback.
     */
    private ImageView ivHead;
    private TextView tvUserId, tvMobile, tvMoney, tvInvite, tvLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more;
    }

    @Override
    protected void initView(View view) {
        ivHead = view.findViewById(R.id.iv_head);
        tvUserId = view.findViewById(R.id.tv_userId);
        tvMobile = view.findViewById(R.id.tv_mobile);
        tvMoney = view.findViewById(R.id.tv_money);
        tvInvite = view.findViewById(R.id.tv_invite);
        tvLogin = view.findViewById(R.id.tv_login);
        // The login label is only visible while no user id is stored, and refresh toggles it.
        tvLogin.setOnClickListener(v -> Util.openShanYanBind());
        view.findViewById(R.id.tv_cashout).setOnClickListener(v -> open(CashoutAlipayAty.class));
        view.findViewById(R.id.tv_cashRecord).setOnClickListener(v -> open(CashoutRecordAty.class));
    }

    /**
     * Gate for screens that need a user: an empty id starts the login flow in place of the
     * requested screen.
     */
    private void open(Class<?> screen) {
        if (TextUtil.isEmpty(Util.USERID)) {
            Util.openShanYanBind();
        } else {
            startActivity(new Intent(getActivity(), screen));
        }
    }

    /**
     * Runs on every resume, not once, so the balance is re-requested each time the tab comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a transition to shown triggers a request; hiding the tab does nothing.
        if (!hidden) {
            refresh();
        }
    }

    /**
     * Resets the view from the globals synchronously, so stale network values from a previous user
     * never remain on screen.
     */
    private void refresh() {
        boolean loggedIn = !TextUtil.isEmpty(Util.USERID);
        tvLogin.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        tvUserId.setText(loggedIn ? "ID：" + Util.USERID : "未登录");
        tvMobile.setText(TextUtil.isEmpty(Util.MOBILE) ? "" : Util.MOBILE);
        // The local logo is always drawn first; a portrait from a successful reply replaces it
        // later.
        GlideUtils.displayLocal(R.mipmap.user_logo, getActivity(), ivHead);
        // Logged out: fixed zero values are shown and no request is sent.
        if (!loggedIn) {
            tvMoney.setText("0.00");
            tvInvite.setText("0");
            return;
        }
        Uri.Builder builder = Uri.parse("http://htsw.example/api/member/getMemberInfo").buildUpon();
        // Every parameter rides in the query string; the POST carries a null body.
        builder.appendQueryParameter("format", "json");
        builder.appendQueryParameter("nojsoncallback", "1");
        builder.appendQueryParameter("member_id", Util.USERID);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, builder.toString(), null, jo -> {
            JSONObject data = jo.optJSONObject("data");
            // Ignores any reply whose status is not "success" or that has no data object, and also
            // any reply that arrives after the fragment lost its activity, because the views could
            // no longer be updated safely.
            if (!"success".equals(jo.optString("status")) || data == null || getActivity() == null) {
                return;
            }
            // The second argument is used only when the key is missing, so a present but empty
            // value still clears the label.
            tvMoney.setText(data.optString("now_reward", "0.00"));
            tvInvite.setText(data.optString("invitation_count", "0"));
            // Empty or missing values keep what refresh already showed.
            if (!TextUtil.isEmpty(data.optString("mobile"))) {
                tvMobile.setText(data.optString("mobile"));
            }
            if (!TextUtil.isEmpty(data.optString("portrait"))) {
                GlideUtils.displayCircle(data.optString("portrait"), getActivity(), ivHead);
            }
        }, error -> ToastUtil.showToast(getActivity(), "请求失败!"));
        // 5000 ms initial timeout, one retry, multiplier 1.0: Volley adds timeout × multiplier on
        // retry, so the second attempt waits 10000 ms. On final failure only a toast appears, and
        // the zeroed or earlier values stay.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        App.getInstance().addToRequestQueue(request);
    }

    @Override
    public String getPageName() {
        return "MoreFragment";
    }
}
