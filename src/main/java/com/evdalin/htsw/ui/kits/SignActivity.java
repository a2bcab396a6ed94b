/*
 * Sign-in overview screen. On every resume it either shows a login prompt when no user id is
 * stored, or fetches activity/signInfo for that user and fills the five text views. The button
 * repeats the same user check to choose between login and SignDetailActivity. initData stays empty
 * because loading in onResume also refreshes the screen when the user comes back from signing in.
 */
package com.evdalin.htsw.ui.kits;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evdalin.htsw.App;
import com.evdalin.htsw.R;
import com.evdalin.htsw.utils.TextUtil;
import com.evdalin.htsw.utils.ToastUtil;
import com.evdalin.htsw.utils.Util;

import org.json.JSONObject;

/**
 * Sign-in overview: the signed-day streak and today's state and tasks from activity/signInfo;
 * "sign in" leads to {@link SignDetailActivity} (or to login when no user is stored).
 */
public class SignActivity extends BaseActivity {
	private TextView tv_signDays, tv_signStatus, tv_taskMoney, tv_taskVideo, tv_toSign;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_sign;
	}

	@Override
	protected void initView() {
		tv_signDays = findViewById(R.id.tv_signDays);
		tv_signStatus = findViewById(R.id.tv_signStatus);
		tv_taskMoney = findViewById(R.id.tv_taskMoney);
		tv_taskVideo = findViewById(R.id.tv_taskVideo);
		tv_toSign = findViewById(R.id.tv_toSign);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
		findViewById(R.id.iv_back).setOnClickListener(v -> finish());
		// The user id is checked at click time, since login may have happened after the last
		// resume.
		tv_toSign.setOnClickListener(v -> {
			if (TextUtil.isEmpty(Util.USERID)) {
				Util.openShanYanBind();
			} else {
				startActivity(new Intent(this, SignDetailActivity.class));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returns before any request is made; the days and task views keep whatever text they had.
		if (TextUtil.isEmpty(Util.USERID)) {
			tv_signStatus.setText("登录后即可签到");
			tv_toSign.setText("去登录");
			return;
		}
		Uri.Builder uriBuilder = Uri.parse("http://htsw.example/api/activity/signInfo").buildUpon();
		uriBuilder.appendQueryParameter("user_id", Util.USERID);
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, uriBuilder.toString(), null,
				response -> {
					try {
						// Other status values are ignored silently. A missing key throws, and the
						// exception is printed, which can leave the views partly filled.
						if (response.getString("status").equals("success")) {
							showSign(response.getJSONObject("data"));
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}, error -> ToastUtil.showToast(SignActivity.this, "请求失败!"));
		// A 5 s timeout with the default retry count; backoff 1.0 gives each retry the same
		// timeout.
		request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		App.getInstance().addToRequestQueue(request);
	}

	private void showSign(JSONObject data) throws Exception {
		// Any nonzero status counts as signed today.
		boolean signed = data.getInt("status") != 0;
		tv_signDays.setText("已连续签到" + data.getInt("all_day") + "天");
		// The current day number from "day" appears only while today is not yet signed.
		tv_signStatus.setText(signed ? "今日已签到" : "今日未签到（第" + data.getInt("day") + "天）");
		tv_taskMoney.setText("任务奖励：" + data.getDouble("money") + "/" + data.getDouble("need_money"));
		tv_taskVideo.setText("激励视频：" + data.getInt("video_num") + "/" + data.getInt("need_video") + "次");
		tv_toSign.setText(signed ? "查看签到" : "去签到");
	}
}
