/*
 * Screen where a signed-in user picks a withdrawal amount from a server-supplied list and submits
 * a withdrawal request. Submission is gated on a bound openid, mobile and alipay account and, for
 * some list item types, on task progress the server reports. onResume starts two fetches:
 * requestUserInfo feeds refreshView with the balance and binding state, and getCashList fills the
 * amount list and the video and recharge task counters. The submit handler and the adapter
 * callbacks read those shared fields. A successful withdrawal re-fetches both and opens a result
 * dialog, and EventBus delivers WeChat authorization results to bindWeChatEvent, which forwards
 * them to bindWeiXin.
 */
package com.evdalin.htsw.ui.kits;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evdalin.htsw.App;
import com.evdalin.htsw.R;
import com.evdalin.htsw.activity.JdrwActivity;
import com.evdalin.htsw.activity.NewYyzActivity;
import com.evdalin.htsw.activity.XszqActivity;
import com.evdalin.htsw.activity.YxzActivity;
import com.evdalin.htsw.adapter.v3.CashListAdapter;
import com.evdalin.htsw.bean.event.BindWeChatEvent;
import com.evdalin.htsw.bean.event.CashOutEvent;
import com.evdalin.htsw.bean.event.LessMoneyEvent;
import com.evdalin.htsw.config.TTAdManagerHolder;
import com.evdalin.htsw.helper.gdtbannerad.GDTRewardVideoAdHelper;
import com.evdalin.htsw.listener.OnClickEvent;
import com.evdalin.htsw.listener.OnRewardVideoCompetedListener;
import com.evdalin.htsw.ui.kits.bean.v3.CashData;
import com.evdalin.htsw.ui.view.DislikeDialog;
import com.evdalin.htsw.ui.view.LoadingDialog;
import com.evdalin.htsw.utils.ChuanShanJiaAdUtils;
import com.evdalin.htsw.utils.OaidUtils;
import com.evdalin.htsw.utils.TToast;
import com.evdalin.htsw.utils.TextUtil;
import com.evdalin.htsw.utils.ToastUtil;
import com.evdalin.htsw.utils.Util;
import com.evdalin.htsw.utils.YouLiangHuiAdUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class CashoutAlipayAty extends Activity{

	private Activity ctx;
	private List<HashMap<String, String>> lstDate = new ArrayList<HashMap<String,String>>() ;
	/**
	 * Amount chosen for the next withdrawal, set to 1.00 by the cash_one button or parsed from the
	 * tapped list item's money string; 0 means nothing has been chosen and the submit handler
	 * stops there.
	 */
	private double cashoutAmount = 0.0;
	/**
	 * Balance parsed from now_reward in refreshView; item clicks compare the chosen amount against
	 * it only to show a toast, not to block selection.
	 */
	private double nowReward = 0.0;
	/**
	 * Read from cash_one_count; a value above zero enables the cash_one button, which initViews
	 * starts disabled.
	 */
	private int cash_one_count = 0;
	private String mobile;
	/**
	 * Filled from the cash_type key; when it is above zero and an ad type is configured, plain
	 * list items are withdrawn only after a reward video finishes.
	 */
	private int cashOutCounts;
	private String alipayCount;
	private String user_realname;
	private CashListAdapter adapter;

	private  TextView tv_videoNum,tv_watchedVideoNum,
			tv_whtchVideo,tv_cashNumKey,tv_cashNumValue;
    private LinearLayout ll_videoTask;

    private FrameLayout mExpressContainer;
    private FrameLayout mExpressContainerLessMoney; // 余额不足弹框 ==广告
	private FrameLayout mExpressContainerCashSuccess;// 提现成功弹框==广告

    /**
     * Shared by all three express-ad loaders and read by the render callbacks to log elapsed
     * milliseconds, so a later load overwrites the start time of an earlier one.
     */
    private long startTime = 0;
	/**
	 * Last express ad loaded by any of the three loaders; each new load replaces it, and onDestroy
	 * destroys whichever one it holds.
	 */
	private TTNativeExpressAd mTTAd;
	/**
	 * Becomes true on the first download-progress callback of a download-type ad and stays true
	 * after that.
	 */
	private boolean mHasShowDownloadActive = false;
	private TTAdNative mTTAdNative;

	/**
	 * Image and target index for the low-balance dialog, cycling 0, 1, 2, 3, 4 and then -1; it is
	 * a field, so the position survives between dialog showings.
	 */
	private int currCashoutPosition=0; 
	/**
	 * Same cycle as currCashoutPosition but for the withdrawal-success dialog, so the two dialogs
	 * advance independently.
	 */
	private int currCashoutPosition2 =0;

	private int allTaskNum;  // 后台配置的总视频数
	/**
	 * Copied from small_cash.num; the submit handler blocks type 1 items while this is above zero.
	 */
	private int leftTaskNum; // 剩余的视频数
	/**
	 * Derived in getCashList as all_num minus num and only shown in the task text.
	 */
	private int finishedTaskNum; // 已完成的视频数
	private int czAllNum; // 后台配置的总数
	/**
	 * Derived as cash_recharge all_num minus num; type 3 items can be withdrawn only when this
	 * equals czAllNum.
	 */
	private int czFinishedNum; // 已完成的数
	private int czType; // 任务的类型

	private int cztxCishu;// 充值已经提现次数
	private int allCashNum;// 充值总次数

	private RecyclerView recycleView;
	private TextView tv_bindPhone, tvNowReward,tv_bindWeiChat,tv_toBindZfb;
	private List<CashData> cashDataList=new ArrayList<>();
	/**
	 * Index into cashDataList of the tapped item, -1 until the first tap; getCashList rebuilds the
	 * list without resetting it, so after a reload it points at the same index in the new list.
	 */
	private int currentPosition=-1;
	private TTAdDislike mTTAdDislike;
	private IWXAPI api;
	private LoadingDialog loadingDialog;
	private String openid;
	private int taskType;

	/**
	 * initViews must run before setListener because setListener uses the adapter and tv_whtchVideo
	 * that initViews creates; initViews also calls initData, which registers EventBus and creates
	 * mTTAdNative.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_cashout_alipay);
		initViews();
		setStatusBar();
		setListener();
	}

	/**
	 * On API 21 and above, removes the translucent flag and lets the layout extend under a
	 * transparent status bar while the system draws the bar background.
	 */
	private void setStatusBar() {
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}

	}

	/**
	 * Pushes member data into the views. Keys are read in order, and any missing key or unparsable
	 * now_reward throws into the catch below. For example, a response without openid leaves the
	 * three binding rows showing their previous state. The button is only ever enabled here, not
	 * disabled again.
	 */
	private void refreshView(JSONObject jo){
		try {
			// now_reward is read as a string and parsed, so a non-numeric value raises
			// NumberFormatException and stops every later update in this method.
			nowReward = Double.parseDouble(jo.getString("now_reward"));
			tvNowReward.setText(""+nowReward);
			cash_one_count = jo.getInt("cash_one_count");
			Button cash_one = findViewById(R.id.cash_one);
			if (cash_one_count>0){
				cash_one.setEnabled(true);
				cash_one.setSelected(false);
			}
			cashOutCounts = jo.getInt("cash_type");
			alipayCount = jo.getString("alipay");
			user_realname = jo.getString("realname");
			mobile = jo.getString("mobile");
			openid = jo.getString("openid");// wxin

			// An empty openid makes the row a red, clickable entry that starts loginToWeiXin; once
			// bound, the row is greyed and disabled so authorization cannot be started again.
			if (TextUtil.isEmpty(openid)){
				tv_bindWeiChat.setText("去绑定");
				tv_bindWeiChat.setTextColor(Color.parseColor("#EC3D2E"));
				tv_bindWeiChat.setEnabled(true);
			}else {
				tv_bindWeiChat.setText("已绑定");
				tv_bindWeiChat.setTextColor(Color.parseColor("#A0A0A0"));
				tv_bindWeiChat.setEnabled(false);
			}

			if (TextUtil.isEmpty(mobile)){
				tv_bindPhone.setText("去绑定");
				tv_bindPhone.setTextColor(Color.parseColor("#EC3D2E"));
				tv_bindPhone.setEnabled(true);
			}else {
				tv_bindPhone.setText(mobile);
				tv_bindPhone.setTextColor(Color.parseColor("#A0A0A0"));
				tv_bindPhone.setEnabled(false);
			}

			// The arrow icon is shown only while no alipay account is bound, matching the
			// clickable state of tv_toBindZfb.
			ImageView iv_bindAlipay = findViewById(R.id.iv_BindAliPay);
			if (TextUtil.isEmpty(alipayCount)){
				tv_toBindZfb.setText("去绑定");
				tv_toBindZfb.setTextColor(Color.parseColor("#ee642d"));
				tv_toBindZfb.setEnabled(true);
				iv_bindAlipay.setVisibility(View.VISIBLE);
			}else {
				tv_toBindZfb.setText("支付宝账号："+alipayCount);
				tv_toBindZfb.setTextColor(Color.parseColor("#A0A0A0"));
				tv_toBindZfb.setEnabled(false);
				iv_bindAlipay.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**提现申请**/
	private void requestCashout(final String accname, final String accnumber, final String amount){
		// Sends the withdrawal as a POST with user_id and amount in the query string and no body;
		// accname and accnumber are not sent and are only stored locally after success.
		String url = "http://htsw.example/api/activity/withdraw";
		Uri.Builder builder = Uri.parse(url).buildUpon();
		builder.appendQueryParameter("user_id", Util.USERID);
		builder.appendQueryParameter("amount", amount);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, builder.toString(), null,
				new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jo) {
				try {
					// On success, saves the account details, then refreshes the balance and
					// binding state, opens the success dialog and reloads the amount list so task
					// counters reflect the withdrawal; any other status shows the server's msg.
					if(jo.getString("status").equals("success")){
						SharedPreferences sp = getSharedPreferences("htsw_user_alicount", Context.MODE_PRIVATE);
						sp.edit().putString("user_phone", accnumber).apply();
						sp.edit().putString("user_realname", accname).apply();
						requestUserInfo();

						showCashoutDialog();
						// 刷新提现列表
						getCashList();
					}else{
						String msg = jo.getString("msg");
						ToastUtil.showToast(CashoutAlipayAty.this, msg);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				ToastUtil.showToast(CashoutAlipayAty.this, "请求失败!");

			}
		});
		// Max retries 0 means Volley sends the withdrawal once; if no reply comes within 5000 ms,
		// the error listener shows a toast instead of resending.
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
				0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		App.getInstance().addToRequestQueue(jsonObjectRequest);
	}

	/**
	 * 拉取用户信息.
	 */
	private void requestUserInfo(){
		// Fetches member data with POST and default retries; only a success status passes the
		// nested data object to refreshView, and other statuses only log.
		String url = "http://htsw.example/api/member/getMemberInfo";
		Uri.Builder builder = Uri.parse(url).buildUpon();
		builder.appendQueryParameter("format", "json");
		builder.appendQueryParameter("nojsoncallback", "1");
		builder.appendQueryParameter("member_id", Util.USERID);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, builder.toString(), null,
				new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jo) {
				try {
					Log.i("getMemberInfo_logger", jo.getString("status"));
					if(jo.getString("status").equals("success")){
						JSONObject jobj = jo.getJSONObject("data");
						refreshView(jobj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				ToastUtil.showToast(CashoutAlipayAty.this, "请求失败!");
			}
		});
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		App.getInstance().addToRequestQueue(jsonObjectRequest);
	}

	/**
	 * Both fetches run on every return to the foreground, so after returning from the bind or
	 * record screens the binding rows, balance and amount list are current.
	 */
	@Override
	public void onResume() {
		super.onResume();
		requestUserInfo();
		getCashList();
	}

	private void setGrid() {
	}

	/**
	 * Looks up views, wires navigation and submit, then calls initData before the bind-row
	 * listeners are attached.
	 */
	private void initViews() {
		mExpressContainer = (FrameLayout) findViewById(R.id.express_container);
		tv_bindWeiChat= findViewById(R.id.tv_bindWeiChat);
		tv_bindPhone = findViewById(R.id.tv_bindPhone);
		tv_toBindZfb=findViewById(R.id.tv_toBindZfb);
		ll_videoTask=findViewById(R.id.ll_videoTask);
		tv_videoNum=findViewById(R.id.tv_videoNum);
		tv_watchedVideoNum=findViewById(R.id.tv_watchedVideoNum);
		tv_whtchVideo=findViewById(R.id.tv_whtchVideo);
		tv_cashNumKey=findViewById(R.id.tv_cashNumKey);
		tv_cashNumValue=findViewById(R.id.tv_cashNumValue);

		findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.tv_txjl).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(CashoutAlipayAty.this, CashoutRecordAty.class));
			}
		});

		recycleView = findViewById(R.id.recycleView);
		adapter=new CashListAdapter(CashoutAlipayAty.this,cashDataList);
		recycleView.setAdapter(adapter);
		Button cash_one = findViewById(R.id.cash_one);
		// Starts disabled and selected; refreshView enables it once the server reports a positive
		// cash_one_count.
		cash_one.setEnabled(false);
		cash_one.setSelected(true);
		tvNowReward = (TextView)findViewById(R.id.tvNowReward);
		cash_one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Sets a fixed amount without changing currentPosition, so any type gate of a
				// previously tapped list item still applies at submit.
				cashoutAmount=1.00;
			}
		});

		findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			    // Checks run in a fixed order, and the first failing one shows its toast: openid,
			    // mobile, alipay account, chosen amount, then the gate for the selected item's
			    // type.
			    if (TextUtil.isEmpty(openid)){
                    ToastUtil.showToast(CashoutAlipayAty.this,"请先绑定微信");
                    return;
                }else


                 if (TextUtil.isEmpty(mobile)){
					ToastUtil.showToast(CashoutAlipayAty.this,"请先绑定手机号");
					return;
				}else if (TextUtil.isEmpty(alipayCount)){
					ToastUtil.showToast(CashoutAlipayAty.this,"请先绑定支付宝账号");
					return;
				}else if (cashoutAmount == 0){
					ToastUtil.showToast(CashoutAlipayAty.this,"请选择金额");
					return;
				}else if (currentPosition >= 0 && cashDataList.get(currentPosition).getType()==1){
					if (leftTaskNum>0){
						ToastUtil.showToast(CashoutAlipayAty.this,"请先完成提现要求里的任务");
					}else {
						// The amount is sent as Java's double-to-string form, so 1.00 becomes
						// "1.0" and 0.3 becomes "0.3".
						requestCashout(user_realname, alipayCount, cashoutAmount + "");
					}
				}else if (currentPosition >= 0 && cashDataList.get(currentPosition).getType()==3){
				    // Type 3 items need the recharge task finished, e.g. all_num 1 and num 1 gives
				    // czFinishedNum 0, which differs from 1, so a toast is shown; num 0 makes them
				    // equal and the request goes out.
				    if (czFinishedNum!=czAllNum){
				        ToastUtil.showToast(CashoutAlipayAty.this,"完成充值任务才可提现哦！");
                    }else {
                        requestCashout(user_realname, alipayCount, cashoutAmount + "");
                    }

                }else
					if(cashOutCounts>0){
						// With no ad type configured, the request is sent directly; with one of
						// the two known values, it is sent only from the reward video completion
						// callback.
						if (TextUtil.isEmpty(Util.ADVTYPE)){
							requestCashout(user_realname, alipayCount, cashoutAmount + "");
						}else if (Util.ADVTYPE.equals("chuanshanjia")){
							ChuanShanJiaAdUtils utils = new ChuanShanJiaAdUtils();
							ChuanShanJiaAdUtils.loadRewardVideoAd(CashoutAlipayAty.this, "YOUR_CSJ_CASHOUT_REWARD_CODE_ID");
							utils.setOnRewardVideoCompetedListener(new OnRewardVideoCompetedListener() {
								@Override
								public void OnVideoFinishedListener() {
									requestCashout(user_realname, alipayCount, cashoutAmount + "");
								}
							});

						}else if (Util.ADVTYPE.equals("youlianghui")){
							GDTRewardVideoAdHelper helper = new GDTRewardVideoAdHelper();
							helper.loadRewardVideoAd(CashoutAlipayAty.this, "YOUR_GDT_CASHOUT_REWARD_POS_ID");
							helper.setOnRewardVideoCompetedListener(new OnRewardVideoCompetedListener() {
								@Override
								public void OnVideoFinishedListener() {
									requestCashout(user_realname, alipayCount, cashoutAmount + "");
								}
							});
						}
					}else {
						requestCashout(user_realname, alipayCount, cashoutAmount+"");
					}
			}
		});
		initData();

		// Binding entry points; they can only fire while refreshView has left the matching row
		// enabled.
		tv_bindWeiChat.setOnClickListener(v -> { loginToWeiXin(); });
		tv_bindPhone.setOnClickListener(v -> { Util.openShanYanBind(); });
		tv_toBindZfb.setOnClickListener(v -> { startActivity(new Intent(this, BindAliPayActivity.class)); });
	}

	/**
	 * Shows the task dialog with an ad chosen by Util.ADVTYPE. Next advances currCashoutPosition
	 * and swaps the image: from 0, taps give 1, 2, 3, then 4, which shows the fifth image and
	 * stores -1, so the following tap gives 0 again. Start opens the activity for the current
	 * index and dismisses the dialog.
	 */
	private void showLessMoneyDialog(){
		final View mView = LayoutInflater
				.from(getApplicationContext())
				.inflate(R.layout.dialog_mine_cashout_task, null);
		Dialog dialog = new AlertDialog.Builder(this).setView(mView).show();
		android.view.WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
		dialog.getWindow().setAttributes(attributes);
		// Transparent window background lets the inflated layout's own shape show instead of the
		// default dialog frame.
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		TextView tvTitle = (TextView) mView.findViewById(R.id.tv_title);
		TextView tvNextTask = (TextView) mView.findViewById(R.id.tv_next_task);
		TextView tvStartTask = (TextView) mView.findViewById(R.id.tv_start_task);
		ImageView ivTask = (ImageView) mView.findViewById(R.id.iv_task);
		ImageView ivClose = (ImageView) mView.findViewById(R.id.iv_close);
		ImageView ivBg = (ImageView) mView.findViewById(R.id.iv_bg);
		// Stored in a field because loadExpressAdDialog reads this container, so it must be
		// assigned before that load starts.
		mExpressContainerLessMoney = (FrameLayout) mView.findViewById(R.id.express_container);

		if (TextUtil.isEmpty(Util.ADVTYPE)){

		}else if (Util.ADVTYPE.equals("chuanshanjia")){
			loadExpressAdDialog("YOUR_CSJ_DIALOG_EXPRESS_CODE_ID");
		}else if (Util.ADVTYPE.equals("youlianghui")){
			YouLiangHuiAdUtils adUtils = new YouLiangHuiAdUtils();
			adUtils.loadNativeExpressAD2(this,"YOUR_GDT_DIALOG_EXPRESS_POS_ID",mExpressContainerLessMoney,275,0);
		}

		if (currCashoutPosition == 0){
			ivTask.setImageResource(R.mipmap.ic_home_youxizhuan_bg);
		}

		tvNextTask.setOnClickListener(v -> {
			currCashoutPosition++;
			if (currCashoutPosition == 0){
				ivTask.setImageResource(R.mipmap.ic_home_youxizhuan_bg);
			}else if (currCashoutPosition == 1){
				ivTask.setImageResource(R.mipmap.ic_home_yingyongzhuan_bg);
			}else if (currCashoutPosition == 2){
				ivTask.setImageResource(R.mipmap.ic_home_xiaoyouxi_bg);
			}else if (currCashoutPosition == 3){
				ivTask.setImageResource(R.mipmap.ic_home_jiandanrenwu_bg);
			}else if (currCashoutPosition == 4){
				ivTask.setImageResource(R.mipmap.ic_home_xiaoshuozhuanqian_bg);
				currCashoutPosition = -1;
			}
		});

		tvStartTask.setOnClickListener(v -> {
			if (currCashoutPosition == 0){
				startActivity(new Intent(CashoutAlipayAty.this, YxzActivity.class));
			}else if (currCashoutPosition == 1){
				startActivity(new Intent(CashoutAlipayAty.this, NewYyzActivity.class));
			}else if (currCashoutPosition == 2){
				// Index 2 closes this screen and posts LessMoneyEvent instead of starting an
				// activity; the dialog is still dismissed below.
				finish();
				EventBus.getDefault().post(new LessMoneyEvent());
			}else if (currCashoutPosition == 3){
				startActivity(new Intent(CashoutAlipayAty.this, JdrwActivity.class));
			}else if (currCashoutPosition == -1){
				startActivity(new Intent(CashoutAlipayAty.this, XszqActivity.class));
			}
			dialog.dismiss();
		});

		ivTask.setOnClickListener(v -> tvStartTask.performClick());

		ivClose.setOnClickListener(v -> { dialog.dismiss(); });


	}

	/**
	 * Same dialog flow as showLessMoneyDialog, but with its own layout and its own counter
	 * currCashoutPosition2. Its ad is loaded only for "chuanshanjia", and its title is replaced
	 * with a success message.
	 */
	private void showCashoutDialog(){
		final View mView = LayoutInflater
				.from(getApplicationContext())
				.inflate(R.layout.dialog_home_cashout_task, null);
		Dialog dialog = new AlertDialog.Builder(this).setView(mView).show();
		android.view.WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
		dialog.getWindow().setAttributes(attributes);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		TextView tvTitle = (TextView) mView.findViewById(R.id.tv_title);
		TextView tvNextTask = (TextView) mView.findViewById(R.id.tv_next_task);
		TextView tvStartTask = (TextView) mView.findViewById(R.id.tv_start_task);
		ImageView ivTask = (ImageView) mView.findViewById(R.id.iv_task);
		ImageView ivClose = (ImageView) mView.findViewById(R.id.iv_close);
		ImageView ivBg = (ImageView) mView.findViewById(R.id.iv_bg);
		// Assigned before loadExpressAdCashSuccess, which clears and fills this container.
		mExpressContainerCashSuccess = (FrameLayout) mView.findViewById(R.id.express_container);

		if (TextUtil.isEmpty(Util.ADVTYPE)){

		}else if (Util.ADVTYPE.equals("chuanshanjia")){
			loadExpressAdCashSuccess("YOUR_CSJ_DIALOG_EXPRESS_CODE_ID");
		}else if (Util.ADVTYPE.equals("youlianghui")){

		}


		tvTitle.setText("提交成功");
		if (currCashoutPosition2 == 0){
			ivTask.setImageResource(R.mipmap.ic_home_youxizhuan_bg);
		}

		tvNextTask.setOnClickListener(v -> {
			currCashoutPosition2++;
			if (currCashoutPosition2 == 0){
				ivTask.setImageResource(R.mipmap.ic_home_youxizhuan_bg);
			}else if (currCashoutPosition2 == 1){
				ivTask.setImageResource(R.mipmap.ic_home_yingyongzhuan_bg);
			}else if (currCashoutPosition2 == 2){
				ivTask.setImageResource(R.mipmap.ic_home_xiaoyouxi_bg);
			}else if (currCashoutPosition2 == 3){
				ivTask.setImageResource(R.mipmap.ic_home_jiandanrenwu_bg);
			}else if (currCashoutPosition2 == 4){
				ivTask.setImageResource(R.mipmap.ic_home_xiaoshuozhuanqian_bg);
				currCashoutPosition2 = -1;
			}
		});

		tvStartTask.setOnClickListener(v -> {
			if (currCashoutPosition2 == 0){
				startActivity(new Intent(CashoutAlipayAty.this, YxzActivity.class));
			}else if (currCashoutPosition2 == 1){
				startActivity(new Intent(CashoutAlipayAty.this, NewYyzActivity.class));
			}else if (currCashoutPosition2 == 2){
				finish();
				EventBus.getDefault().post(new LessMoneyEvent());
			}else if (currCashoutPosition2 == 3){
				startActivity(new Intent(CashoutAlipayAty.this, JdrwActivity.class));
			}else if (currCashoutPosition2 == -1){
				startActivity(new Intent(CashoutAlipayAty.this, XszqActivity.class));
			}
			dialog.dismiss();
		});
		ivTask.setOnClickListener(v -> tvStartTask.performClick());
		ivClose.setOnClickListener(v -> { dialog.dismiss(); });
	}

	/**
	 * Registering here pairs with the unregister in onDestroy and is what lets bindWeChatEvent
	 * receive events. It also creates the WXAPI used by loginToWeiXin and the banner for the
	 * configured ad type. mTTAdNative must exist before either dialog loads an express ad.
	 */
	private void initData() {
		EventBus.getDefault().register(this);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

		if (TextUtil.isEmpty(Util.ADVTYPE)){

		}else if (Util.ADVTYPE.equals("chuanshanjia")){
			ChuanShanJiaAdUtils.loadBannerAd(this,"YOUR_CSJ_BANNER_CODE_ID",mExpressContainer);
		}else if (Util.ADVTYPE.equals("youlianghui")){
			YouLiangHuiAdUtils adUtils = new YouLiangHuiAdUtils();
			adUtils.loadBannerAd(this,"YOUR_GDT_BANNER_POS_ID",mExpressContainer);
		}

		mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
		TTAdManagerHolder.get().requestPermissionIfNecessary(this);
	}

	/**
	 * Loads one banner express ad of 600 by 46 dp into the page container, clearing it first so no
	 * stale ad remains while the request runs.
	 */
	private void loadExpressAd(String codeId) {

		mExpressContainer.removeAllViews();

		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(codeId) //广告位id
				.setAdCount(1) //请求广告数量为1到3条
				.setExpressViewAcceptedSize(600,46) //期望模板广告view的size,单位dp
				.setImageAcceptedSize(600,46)//这个参数设置即可，不影响模板广告的size
				.build();
		mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

			@Override
			public void onError(int code, String message) {
				mExpressContainer.removeAllViews();
			}

			@Override
			public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
				// An empty or null result leaves the container cleared; otherwise the first ad is
				// kept and listeners are bound before render so onRenderSuccess can attach its
				// view.
				if (ads == null || ads.size() == 0){
					return;
				}
				mTTAd = ads.get(0);
				bindAdListener(mTTAd, mExpressContainer);
				startTime = System.currentTimeMillis();
				mTTAd.render();
			}
		});

	}


	/**
	 * Same flow as loadExpressAd but with loadNativeExpressAd at 275 by 104 dp, into the
	 * low-balance dialog's container.
	 */
	private void loadExpressAdDialog(String codeId) {

		mExpressContainerLessMoney.removeAllViews();

		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(codeId) //广告位id
				.setAdCount(1) //请求广告数量为1到3条
				.setExpressViewAcceptedSize(275,104) //期望模板广告view的size,单位dp
				.build();
		mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

			@Override
			public void onError(int code, String message) {
				mExpressContainerLessMoney.removeAllViews();
			}

			@Override
			public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
				if (ads == null || ads.size() == 0){
					return;
				}
				mTTAd = ads.get(0);
				bindAdListener(mTTAd, mExpressContainerLessMoney);
				startTime = System.currentTimeMillis();
				mTTAd.render();
			}
		});

	}

	/**
	 * Same flow as loadExpressAdDialog, targeting the success dialog's container.
	 */
	private void loadExpressAdCashSuccess(String codeId) {

		mExpressContainerCashSuccess.removeAllViews();

		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(codeId) //广告位id
				.setAdCount(1) //请求广告数量为1到3条
				.setExpressViewAcceptedSize(275,104) //期望模板广告view的size,单位dp
				.build();
		mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

			@Override
			public void onError(int code, String message) {
				mExpressContainerCashSuccess.removeAllViews();
			}

			@Override
			public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
				if (ads == null || ads.size() == 0){
					return;
				}
				mTTAd = ads.get(0);
				bindAdListener(mTTAd, mExpressContainerCashSuccess);
				startTime = System.currentTimeMillis();
				mTTAd.render();
			}
		});

	}

	/**
	 * The container parameter hides the field of the same name, so each ad is placed into the
	 * container it was loaded for; on render success, that container's content is replaced by the
	 * ad view and made visible.
	 */
	private void bindAdListener(TTNativeExpressAd ad,FrameLayout mExpressContainer) {
		ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
			@Override
			public void onAdClicked(View view, int type) {
			}

			@Override
			public void onAdShow(View view, int type) {
			}

			@Override
			public void onRenderFail(View view, String msg, int code) {
				Log.e("ExpressView","render fail:"+(System.currentTimeMillis() - startTime));
			}

			@Override
			public void onRenderSuccess(View view, float width, float height) {
				Log.e("ExpressView","render suc:"+(System.currentTimeMillis() - startTime));
				//返回view的宽高 单位 dp
				mExpressContainer.removeAllViews();
				mExpressContainer.addView(view);
				mExpressContainer.setVisibility(View.VISIBLE);
			}
		});
		//dislike设置
		bindDislike(ad, false,mExpressContainer);
		// Only download-type ads get a download listener; other interaction types return here.
		if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
			return;
		}
		ad.setDownloadListener(new TTAppDownloadListener() {
			@Override
			public void onIdle() {
			}

			@Override
			public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
				if (!mHasShowDownloadActive) {
					mHasShowDownloadActive = true;
				}
			}

			@Override
			public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
			}

			@Override
			public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
			}

			@Override
			public void onDownloadFinished(long totalBytes, String fileName, String appName) {
			}

			@Override
			public void onInstalled(String fileName, String appName) {
			}
		});
	}

	/**
	 * 设置广告的不喜欢, 并且在不喜欢的回调中去除广告;
	 * @param customStyle 是否自定义样式
	 */
	private void bindDislike(TTNativeExpressAd ad, boolean customStyle,FrameLayout mExpressContainer) {
		// With customStyle true, a DislikeDialog is attached only when the ad supplies filter
		// words, otherwise nothing is attached; with false, the SDK callback below is used. Both
		// paths clear and hide the given container when a reason is picked.
		if (customStyle) {
			//使用自定义样式
			DislikeInfo dislikeInfo = ad.getDislikeInfo();
			if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()){
				return;
			}
			final DislikeDialog dislikeDialog = new DislikeDialog(this, dislikeInfo);
			dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
				@Override
				public void onItemClick(FilterWord filterWord) {
					//用户选择不喜欢原因后,移除广告展示
					TToast.show(CashoutAlipayAty.this, "点击 " + filterWord.getName());
					mExpressContainer.removeAllViews();
					mExpressContainer.setVisibility(View.GONE);
				}
			});
			dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
				@Override
				public void onClick(PersonalizationPrompt personalizationPrompt) {
					TToast.show(CashoutAlipayAty.this, "点击了为什么看到此广告");
				}
			});
			ad.setDislikeDialog(dislikeDialog);
			return;
		}
		ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
			@Override
			public void onSelected(int position, String value) {
				TToast.show(CashoutAlipayAty.this, "点击 " + value);
				//用户选择不喜欢原因后,移除广告展示
				mExpressContainer.removeAllViews();
				mExpressContainer.setVisibility(View.GONE);
			}

			@Override
			public void onCancel() {
				TToast.show(CashoutAlipayAty.this, "点击取消 ");
			}

			@Override
			public void onRefuse() {

			}

			@Override
			public void onShow() {

			}
		});
	}

	/**
	 * Only the most recent express ad is destroyed; unregistering before super stops EventBus from
	 * delivering to this activity after teardown.
	 */
	@Override
	public void onDestroy() {
		if (mTTAd != null){
			mTTAd.destroy();
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	// 微信登录
	private void loginToWeiXin() {
		// Requires api from initData; the request carries the snsapi_userinfo scope and a fixed
		// state, and bindWeChatEvent handles the resulting BindWeChatEvent.
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "com_evdalin_htsw";
		api.sendReq(req);
	}

	/**
	 * MAIN thread mode lets the handler create and show a dialog directly; a new LoadingDialog is
	 * built for each event, replacing the previous reference.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void bindWeChatEvent(BindWeChatEvent event) {
		if (event != null) {
			loadingDialog = new LoadingDialog(this, R.style.MyDialog);
			showLoadingDialog();
			bindWeiXin(event.getOpenId(), event.getHeadimgurl(), event.getNickname(), event.getUnionid(),event.getSex());
		}
	}
	/**
	 * 绑定
	 */
	private void bindWeiXin(String openId, String headimgurl, String nickname, String unionid, String sex) {
		// Sends the WeChat profile with type 2 and the device id as a GET. Both success and other
		// statuses dismiss the loading dialog, and success also refetches member info so the
		// WeChat row becomes disabled.
		String imei = OaidUtils.getDeviceId(CashoutAlipayAty.this);
		String url = "http://htsw.example/api/member/bindWxOrMobile";
		Uri.Builder builder = Uri.parse(url).buildUpon();
		builder.appendQueryParameter("device_imei", imei);
		builder.appendQueryParameter("type", "2");
		builder.appendQueryParameter("member_id", Util.USERID);
		builder.appendQueryParameter("openid", openId);
		builder.appendQueryParameter("headimgurl", headimgurl);
		builder.appendQueryParameter("nickname", nickname);
		builder.appendQueryParameter("unionid", unionid);
		builder.appendQueryParameter("sex", sex);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jo) {
						try {
							Log.i("regLogin_logger", jo.getString("status"));
							if (jo.getString("status").equals("success")) {
								ToastUtil.showToast(CashoutAlipayAty.this, "绑定成功");
								requestUserInfo();
								dissmissLoadingDialog();
							} else {
								dissmissLoadingDialog();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				ToastUtil.showToast(CashoutAlipayAty.this, "请求失败!");
			}
		});
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		App.getInstance().addToRequestQueue(jsonObjectRequest);
	}


	/**
	 * loadingDialog stays null until a BindWeChatEvent arrives, so both helpers check for null;
	 * getCashList also calls the dismiss helper.
	 */
	private void showLoadingDialog(){
		if (loadingDialog != null){
			loadingDialog.show();
		}
	}
	private void dissmissLoadingDialog(){
		if (loadingDialog != null){
			loadingDialog.dismiss();
		}
	}
	/**
	 * 获取提现列表
	 */
	private void getCashList() {
		// Rebuilds the amount list and the task counters from one response. The list is cleared
		// before filling, so a parse error partway leaves partial entries without notifying the
		// adapter. Counters are read after the adapter update, so a missing small_cash or
		// cash_recharge keeps old counter values but shows the new list.
		String url = "http://htsw.example/api/activity/cashList";
		Uri.Builder builder = Uri.parse(url).buildUpon();
		builder.appendQueryParameter("user_id", Util.USERID);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jo) {
						try {
							if (jo.getString("status").equals("success")){
								JSONObject data = jo.getJSONObject("data");
								JSONArray jsonArray = data.getJSONArray("cash_list");
								cashDataList.clear();
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject object=jsonArray.getJSONObject(i);
									CashData cashData=new CashData();
									cashData.setMoney(object.getString("money"));
									cashData.setType(object.getInt("type"));
									cashDataList.add(cashData);

								}

								// The adapter receives the same list object that the click
								// handlers index into, keeping positions in both views aligned.
								adapter.setNewData(cashDataList);
								adapter.notifyDataSetChanged();
								Log.e("fffffff","获取到的数据有======"+cashDataList.size());
								//处理视频任务内容
								JSONObject smallCash = data.getJSONObject("small_cash");
								allTaskNum = smallCash.getInt("all_num");
								leftTaskNum = smallCash.getInt("num");
								finishedTaskNum = allTaskNum - leftTaskNum;
								//充值任务
								JSONObject cashRecharge = data.getJSONObject("cash_recharge");
								czType=cashRecharge.getInt("type");
								czAllNum = cashRecharge.getInt("all_num");
								int czLeftNum = cashRecharge.getInt("num");
								czFinishedNum = czAllNum - czLeftNum;
								cztxCishu = cashRecharge.getInt("cash_num");
								allCashNum = cashRecharge.getInt("all_cash_num");

								dissmissLoadingDialog();
                                // When an item is already selected, its task text is redrawn with
                                // the new counters, e.g. all_num 5 and num 2 gives finishedTaskNum
                                // 3 in the text.
                                if (currentPosition < 0){
                                }else if (cashDataList.get(currentPosition).getType()==1){
                                    //必须观看部分配置
                                    tv_videoNum.setText("观看五次激励视频即可提现（已观看" + finishedTaskNum + "/" + allTaskNum + "次）");
                                    tv_watchedVideoNum.setText("新用户仅限一次");
                                    tv_whtchVideo.setText("去观看");
                                }else if (cashDataList.get(currentPosition).getType()==3){
                                    tv_videoNum.setText("完成一次游戏充值即可提现" + czFinishedNum + "/" + czAllNum + "次");
                                    tv_watchedVideoNum.setText("今日已提现" + cztxCishu + "/" + allCashNum + "次");
                                    tv_whtchVideo.setText("去完成");
                                }

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				ToastUtil.showToast(CashoutAlipayAty.this, "请求失败!");
			}
		});
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		App.getInstance().addToRequestQueue(jsonObjectRequest);
	}

	/**
	 * 事件监听器.
	 */
	private void setListener() {
		// Tapping an item records the position and parses its money as the chosen amount, even
		// when it exceeds the balance, for example money 0.3 against nowReward 0.2 shows a toast
		// but still selects 0.3. Types 1 and 3 show the task panel; other types hide it.
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				currentPosition=position;
				// Full refresh so the convert callback below repaints every row against the new
				// currentPosition.
				adapter.notifyDataSetChanged();
				cashoutAmount=Double.parseDouble(cashDataList.get(position).getMoney());
				if(Double.parseDouble(cashDataList.get(position).getMoney())>nowReward){
					ToastUtil.showToast(CashoutAlipayAty.this,"余额不足");
				}

				if (cashDataList.get(position).getType()==1){
                    ll_videoTask.setVisibility(View.VISIBLE);
                    //必须观看部分配置
                    tv_videoNum.setText("观看五次激励视频即可提现（已观看" + finishedTaskNum + "/" + allTaskNum + "次）");
                    tv_watchedVideoNum.setText("新用户仅限一次");
                    tv_whtchVideo.setText("去观看");
                }else if (cashDataList.get(position).getType()==3){
                    ll_videoTask.setVisibility(View.VISIBLE);
                    tv_videoNum.setText("完成一次游戏充值即可提现" + czFinishedNum + "/" + czAllNum + "次");
                    tv_watchedVideoNum.setText("今日已提现" + cztxCishu + "/" + allCashNum + "次");
                    tv_whtchVideo.setText("去完成");
                }else {
                    ll_videoTask.setVisibility(View.GONE);
                }
			}
		});
		// Called per row by the adapter; the selected row gets white text and a background chosen
		// by its type, while other rows only have their text color set back.
		adapter.setItemSelectedCallBack(new CashListAdapter.ItemSelectedCallBack() {
			@Override
			public void convert(BaseViewHolder helper, int position) {
				TextView tvMoney = helper.getView(R.id.tv_money);
				if (position == currentPosition) {
					tvMoney.setTextColor(Color.parseColor("#FFFFFF"));
                    if (cashDataList.get(position).getType()==1){
                        tvMoney.setBackground(getResources().getDrawable(R.mipmap.ic_tx_mrzx_selected));
                    }else if (cashDataList.get(position).getType()==3){
                        tvMoney.setBackground(getResources().getDrawable(R.mipmap.ix_tx_czjl_selected));
                    }else {
                        tvMoney.setBackground(getResources().getDrawable(R.mipmap.ic_tx_nomal_selected_bg));
                    }
				} else {
					tvMoney.setTextColor(Color.parseColor("#333333"));
				}
			}
		});
		// 去完成按钮
        tv_whtchVideo.setOnClickListener(new OnClickEvent(2000) {
            // Type 1 plays a reward video and then reports it via uploadVideoTask; any other type
            // posts CashOutEvent and closes this screen.
            public void singleClick(View v) {
				if (cashDataList.get(currentPosition).getType()==1){
					ChuanShanJiaAdUtils utils = new ChuanShanJiaAdUtils();
					ChuanShanJiaAdUtils.loadRewardVideoAd(CashoutAlipayAty.this, "YOUR_CSJ_TASK_REWARD_CODE_ID");
					utils.setOnRewardVideoCompetedListener(new OnRewardVideoCompetedListener() {
						@Override
						public void OnVideoFinishedListener() {
							uploadVideoTask();
						}
					});
				}else {
					EventBus.getDefault().post(new CashOutEvent());
					finish();
				}
            }
        });
	}

	/**
	 * 上传视频任务完成状态
	 */
	private void uploadVideoTask() {
		// Reports one finished video for the user; on success it reloads the cash list so
		// leftTaskNum drops and the type 1 gate in the submit handler can pass.
		String url = "http://htsw.example/api/activity/smallCashActivity";
		Uri.Builder builder = Uri.parse(url).buildUpon();
		builder.appendQueryParameter("user_id", Util.USERID);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jo) {
						try {
							if (jo.getString("status").equals("success")){
								getCashList();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				ToastUtil.showToast(CashoutAlipayAty.this, "请求失败!");
			}
		});
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		App.getInstance().addToRequestQueue(jsonObjectRequest);
	}

}
