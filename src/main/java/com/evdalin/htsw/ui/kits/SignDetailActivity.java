/*
 * Shows a user's daily sign-in progress and lets them claim the day's sign-in once its tasks are
 * met. Each time the screen resumes, getSignDetailInfo fetches the progress, and runderUI copies
 * it into fields and labels. doSign checks those same fields before it asks the server to sign. A
 * finished reward video calls uploadVideo, which fetches the progress again so the counts stay
 * current. All network calls go through the app-wide Volley queue, and their callbacks touch the
 * views, so they rely on the activity still being alive.
 */
package com.evdalin.htsw.ui.kits;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evdalin.htsw.App;
import com.evdalin.htsw.R;
import com.evdalin.htsw.activity.YxzActivity;
import com.evdalin.htsw.helper.gdtbannerad.GDTRewardVideoAdHelper;
import com.evdalin.htsw.listener.OnClickEvent;
import com.evdalin.htsw.listener.OnRewardVideoCompetedListener;
import com.evdalin.htsw.utils.ChuanShanJiaAdUtils;
import com.evdalin.htsw.utils.TextUtil;
import com.evdalin.htsw.utils.ToastUtil;
import com.evdalin.htsw.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class SignDetailActivity extends BaseActivity {
	private static final String TAG = "SignDetailActivity";
	private TextView tv_continueSignDays;
	private TextView tv_moneyKey;
	private TextView tv_taskRewardValue;
	private TextView tv_videoKey;
	private TextView tv_videoValue;
	private TextView tv_needInviteNum;
	private TextView tv_invitedNum;
	private TextView tv_submit;
	private TextView tv_doTask;
	private TextView tv_toInvite;
	private ImageView iv_back;
	private View view_video;
	private TextView inviteDesc;
	private ConstraintLayout cl_invite;
	/**
	 * Progress counters filled by runderUI from the server reply and read again by doSign; they
	 * stay at their defaults of zero until the first successful fetch.
	 */
	private int lianXuSignDays;
	private int currDay;
	private int signStatus;
	private double needMoney;
	private double currMoney;
	private int needVideo;
	private int currVideo;
	private int needInviteNum;
	private int currInviteNum;
	private TextView tv_title;
	private TextView tv_signRewardTip;
	private TextView tv_huoDe;
	private TextView tv_yuana;
	private TextView tv_rwjl;
	private TextView tv_rewardLeft;
	private TextView tv_yuanb;
	private TextView tv_kan;
	private TextView tv_ci;
	private TextView tv_jlsp;
	private TextView tv_yaoQing;
	private TextView tv_wei;
	private TextView tv_yxhy;
	private TextView tv_ren;
	private TextView tv_inviteLet;
	private TextView tv_signDesc;
	private TextView tv_signRule;
	private View view_back;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_sign_detail;
	}

	@Override
	protected void initView() {
		iv_back = findViewById(R.id.iv_back);
		tv_continueSignDays = findViewById(R.id.tv_continueSignDays);
		tv_moneyKey = findViewById(R.id.tv_moneyKey);
		tv_taskRewardValue = findViewById(R.id.tv_taskRewardValue);
		tv_doTask = findViewById(R.id.tv_doTask);
		tv_videoKey = findViewById(R.id.tv_videoKey);
		tv_videoValue = findViewById(R.id.tv_videoValue);
		tv_needInviteNum = findViewById(R.id.tv_needInviteNum);
		tv_invitedNum = findViewById(R.id.tv_invitedNum);
		tv_toInvite = findViewById(R.id.tv_toInvite);
		inviteDesc = findViewById(R.id.inviteDesc);
		tv_submit = findViewById(R.id.tv_submit);
		cl_invite = findViewById(R.id.cl_invite);
		view_video = findViewById(R.id.view_video);
		view_back = findViewById(R.id.view_back);
		tv_title = findViewById(R.id.tv_title);
		tv_signRewardTip = findViewById(R.id.tv_signRewardTip);
		tv_huoDe = findViewById(R.id.tv_huoDe);
		tv_yuana = findViewById(R.id.tv_yuana);
		tv_rwjl = findViewById(R.id.tv_rwjl);
		tv_rewardLeft = findViewById(R.id.tv_rewardLeft);
		tv_yuanb = findViewById(R.id.tv_yuanb);
		tv_kan = findViewById(R.id.tv_kan);
		tv_ci = findViewById(R.id.tv_ci);
		tv_jlsp = findViewById(R.id.tv_jlsp);
		tv_yaoQing = findViewById(R.id.tv_yaoQing);
		tv_wei = findViewById(R.id.tv_wei);
		tv_yxhy = findViewById(R.id.tv_yxhy);
		tv_ren = findViewById(R.id.tv_ren);
		tv_inviteLet = findViewById(R.id.tv_inviteLet);
		tv_signDesc = findViewById(R.id.tv_signDesc);
		tv_signRule = findViewById(R.id.tv_signRule);

	}

	@Override
	protected void initData() {
		// The font is loaded from the APK assets each time initData runs. Only the title and the
		// numeric progress labels below get it; the other labels keep the layout's font.
		Typeface mFontTypeFace = Typeface.createFromAsset(getAssets(), "huawenxingkai.ttf");
		tv_title.setTypeface(mFontTypeFace);
		tv_continueSignDays.setTypeface(mFontTypeFace);
		tv_moneyKey.setTypeface(mFontTypeFace);
		tv_taskRewardValue.setTypeface(mFontTypeFace);
		tv_videoKey.setTypeface(mFontTypeFace);
		tv_needInviteNum.setTypeface(mFontTypeFace);
		tv_invitedNum.setTypeface(mFontTypeFace);
	}

	@Override
	protected void initListener() {
		iv_back.setOnClickListener((v) -> {
			finish();
		});

		// The larger back area forwards its tap to iv_back, so both paths end in the same
		// finish().
		view_back.setOnClickListener((v) -> {
			iv_back.performClick();
		});

		// The money task is done on another screen. onResume refetches on return, so the money
		// progress shown here catches up after the user comes back.
		tv_doTask.setOnClickListener((v) -> {
			Intent intent = new Intent(SignDetailActivity.this, YxzActivity.class);
			startActivity(intent);
		});

		// singleClick holds the tap handling here, with 2000 ms passed to OnClickEvent's
		// constructor.
		view_video.setOnClickListener(new OnClickEvent(2000L) {
			@Override
			public void singleClick(View v) {
				// The ad network is picked from Util.ADVTYPE. If it is empty or matches neither
				// name, tapping does nothing.
				if (!TextUtil.isEmpty(Util.ADVTYPE)) {
					if (Util.ADVTYPE.equals("chuanshanjia")) {
						ChuanShanJiaAdUtils cJUtils = new ChuanShanJiaAdUtils();
						ChuanShanJiaAdUtils.loadRewardVideoAd(SignDetailActivity.this, "YOUR_CSJ_REWARD_VIDEO_CODE_ID");
						cJUtils.setOnRewardVideoCompetedListener(new OnRewardVideoCompetedListener() {
							@Override
							public void OnVideoFinishedListener() {
								// Only a completed video reports progress to the server; closing
								// the ad early never reaches uploadVideo.
								uploadVideo();
							}
						});
					} else if (Util.ADVTYPE.equals("youlianghui")) {
						GDTRewardVideoAdHelper glRewardVideoAdHelper = new GDTRewardVideoAdHelper();
						glRewardVideoAdHelper.loadRewardVideoAd(SignDetailActivity.this, "YOUR_GDT_REWARD_VIDEO_POS_ID");
						glRewardVideoAdHelper.setOnRewardVideoCompetedListener(new OnRewardVideoCompetedListener() {
							@Override
							public void OnVideoFinishedListener() {
								uploadVideo();
							}
						});
					}
				}
			}
		});

		tv_submit.setOnClickListener((v) -> {
			doSign();
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetching on every resume, and not only on create, keeps the counters fresh after
		// returning from the task screen or an ad.
		getSignDetailInfo();
	}

	/**
	 * All nine values are read before any text is set. If a key is missing or not a number, the
	 * fields read before it are already overwritten but no label changes, so doSign may check
	 * partly new values against old labels.
	 */
	private void runderUI(JSONObject data) {
		try {
			lianXuSignDays = data.getInt("all_day");
			currDay = data.getInt("day");
			signStatus = data.getInt("status");
			needMoney = data.getDouble("need_money");
			currMoney = data.getDouble("money");
			needVideo = data.getInt("need_video");
			currVideo = data.getInt("video_num");
			needInviteNum = data.getInt("need_invite");
			currInviteNum = data.getInt("invite_num");

			tv_continueSignDays.setText("已连续签到" + lianXuSignDays + "天");
			tv_moneyKey.setText(String.valueOf(needMoney));
			tv_taskRewardValue.setText(currMoney + "/" + needMoney);
			// Once the money target is reached, the task button is disabled so the task screen
			// cannot be opened again. For example, 1.5 of 1.0 shows "1.5/1.0" and "已完成".
			if (currMoney >= needMoney) {
				tv_doTask.setText("已完成");
				tv_doTask.setEnabled(false);
			} else {
				tv_doTask.setText("去完成");
				tv_doTask.setEnabled(true);
			}

			// The invite task appears only on days 12–15 (four days) and 23–30 (eight days), which
			// matches the durations in the texts below. doSign enforces the same two ranges, so
			// the two places must be changed together.
			if (currDay > 11 && currDay < 16) {
				cl_invite.setVisibility(View.VISIBLE);
				inviteDesc.setText(
						"说明：该任务持续4天，4天内累计邀请"
								+ needInviteNum
								+ "位有效好友即可完成该任务，前3天未完成该任务也可正常签到。");
			} else if (currDay > 22 && currDay < 31) {
				cl_invite.setVisibility(View.VISIBLE);
				inviteDesc.setText(
						"说明：该任务持续8天，8天内累计邀请"
								+ needInviteNum
								+ "位有效好友即可完成该任务，前7天未完成该任务也可正常签到。");
			} else {
				cl_invite.setVisibility(View.GONE);
			}

			tv_videoKey.setText(String.valueOf(needVideo));
			// The shown count is capped at the target, so 5 watched of 3 needed reads "3/3次". The
			// invite label below has no such cap.
			if (currVideo == needVideo || currVideo > needVideo) {
				tv_videoValue.setText(needVideo + "/" + needVideo + "次");
			} else {
				tv_videoValue.setText(currVideo + "/" + needVideo + "次");
			}

			tv_needInviteNum.setText(String.valueOf(needInviteNum));
			tv_invitedNum.setText(currInviteNum + "/" + needInviteNum);

		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
		}
	}

	private void getSignDetailInfo() {
		Uri.Builder uriBuilder = Uri.parse("http://htsw.example/api/activity/signInfo").buildUpon();
		uriBuilder.appendQueryParameter("user_id", Util.USERID);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
				uriBuilder.toString(),
				null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					// Any status other than "success" is ignored silently and the screen keeps its
					// previous values. A missing "status" or "data" key throws, and the catch
					// below logs it.
					if (response.getString("status").equals("success")) {
						JSONObject data = response.getJSONObject("data");
						runderUI(data);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showToast(SignDetailActivity.this, "请求失败!");
			}
		});

		// 5000 ms timeout with Volley's default retry count. A backoff multiplier of 1.0 keeps the
		// timeout from growing between retries.
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		App.getInstance().addToRequestQueue(jsonObjectRequest);
	}

	private void doSign() {
		// Sign-in is blocked only when both the money and the video task are unfinished, so
		// finishing either one lets the check pass. With money 0/1 and video 3/3, the request goes
		// ahead.
		if (currMoney < needMoney && currVideo < needVideo) {
			ToastUtil.showToast(this, "请先完成签到任务");
			return;
		}

		// On invite days the invite target must also be met, whatever the state of the other two
		// tasks. For example, on day 13 with 1 of 2 invites, sign-in is refused.
		if ((currDay > 11 && currDay < 16 || currDay > 22 && currDay < 31) && currInviteNum < needInviteNum) {
			ToastUtil.showToast(this, "请先完成签到任务");
			return;
		}

		// The request carries only the user id. The server gets no task counts from this screen
		// and makes its own decision, which comes back in "msg".
		Uri.Builder uriBuilder = Uri.parse("http://htsw.example/api/activity/getSign").buildUpon();
		uriBuilder.appendQueryParameter("user_id", Util.USERID);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
				uriBuilder.toString(),
				null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					// On success the server's message is shown and the screen closes. On refusal
					// the message is shown and the screen stays open so the user can keep working
					// on the tasks.
					if (response.getString("status").equals("success")) {
						ToastUtil.showToast(SignDetailActivity.this, response.getString("msg"));
						finish();
					} else {
						ToastUtil.showToast(SignDetailActivity.this, response.getString("msg"));
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showToast(SignDetailActivity.this, "请求失败!");
			}
		});

		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		App.getInstance().addToRequestQueue(jsonObjectRequest);
	}

	/**
	 * Called after a reward video finishes. It records the watch on the server and, on success,
	 * refetches the progress so the video count and the sign button's checks use the new total.
	 */
	private void uploadVideo() {
		Uri.Builder uriBuilder = Uri.parse("http://htsw.example/api/activity/signVideo").buildUpon();
		uriBuilder.appendQueryParameter("user_id", Util.USERID);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
				uriBuilder.toString(),
				null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					if (response.getString("status").equals("success")) {
						// Refreshing from the server instead of adding one to currVideo here keeps
						// the count exactly as the server records it.
						getSignDetailInfo();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed upload only shows a toast. The watch is not queued or retried beyond
				// Volley's own retries, so the video count may not include it.
				ToastUtil.showToast(SignDetailActivity.this, "请求失败!");
			}
		});

		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
		App.getInstance().addToRequestQueue(jsonObjectRequest);
	}

}
