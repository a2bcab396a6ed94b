/*
 * Shows one trial task, fetched from the server by the "id" extra, and walks the user through
 * copying a keyword, opening an app store, trying the target app for three minutes and submitting
 * screenshots. onCreate builds the step text, registers a finish receiver, looks up the buttons
 * and then requests the detail. The response callback passes the data to refreshView, which fills
 * the views, wires every button and starts a countdown from the server's expire_time. Each tick
 * enables the open button once the trial package is installed and measures play time from a start
 * stamp kept in both startopentime and Util.OPENTIME. Submit is enabled after 180000 ms of play,
 * and when the countdown ends the task is cancelled on the server.
 */
package com.evdalin.htsw.ui.kits;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.evdalin.htsw.App;
import com.evdalin.htsw.R;
import com.evdalin.htsw.utils.TextUtil;
import com.evdalin.htsw.utils.ToastUtil;
import com.evdalin.htsw.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TaskTrialDetailAty extends Activity {

	private FinishActivityRecevier mRecevier;

	private Button submitBtn;

	private Button openAppBtn;

	private String id;

	private CountDownTimer timer;

	private Long tvTime;

	/**
	 * Start of the current trial in epoch milliseconds, copied from the shared Util.OPENTIME when
	 * the screen is created; 0 means no trial has started yet, and the tick handler only measures
	 * play time while it is above 0.
	 */
	private long startopentime = Util.OPENTIME;

	private TextView tvTaskOk;

	private AlertDialog alertDialog2;

	/**
	 * Any broadcast with this action reaches FinishActivityRecevier and closes this screen.
	 */
	public static final String RECEIVER_ACTION_FINISH_TRIAL_TASK = "receiver_action_finish_trial_task_detail";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The task id goes to both server requests as "id" and to the upload screen as "logid".
		id = getIntent().getStringExtra("id");
		setContentView(R.layout.ui_tasktry_detail);
		
		TextView tvStep2=(TextView) findViewById(R.id.tvStep2);
		SpannableStringBuilder sb = new SpannableStringBuilder();
		sb.append("1.复制关键词").append("\n");
		sb.append("2.下载/打开指定的应用商店").append("\n");
		sb.append("3.粘贴关键词，点击下载并截图").append("\n");
		sb.append("4.打开app试玩3分钟，并截图（试玩截图）").append("\n");
		sb.append("5.上传截图提交审核").append("\n");
		sb.append("  注意事项").append("\n");
		sb.append("1.请务必按指定关键词搜索下载；").append("\n");
		sb.append("2.请按上传审核中的示例来截图，否则无法通过审核。");
		
		ForegroundColorSpan keywordSpan2 = new ForegroundColorSpan(Color.parseColor("#ffff0000"));
		// Span offsets are character positions in the text built above, start inclusive and end
		// exclusive, so changing any appended line shifts every colored range below.
		sb.setSpan(keywordSpan2, 4, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan mkSpan2 = new ForegroundColorSpan(Color.parseColor("#ffff0000"));
		sb.setSpan(mkSpan2, 18, 22, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan runTimeSpan2 = new ForegroundColorSpan(Color.parseColor("#ffff0000"));
		sb.setSpan(runTimeSpan2, 36, 38, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan runTimeSpan3 = new ForegroundColorSpan(Color.parseColor("#ffff0000"));
		sb.setSpan(runTimeSpan3, 53, 55, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
		ForegroundColorSpan keywordSpan3 = new ForegroundColorSpan(Color.parseColor("#ffff0000"));
		sb.setSpan(keywordSpan3, 86, 95, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan taskTitleSpan2 = new ForegroundColorSpan(Color.parseColor("#ffff0000"));
		sb.setSpan(taskTitleSpan2, 96, 121, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
		tvStep2.setText(sb);
		// The receiver must exist before registerFinishReciver passes it to registerReceiver.
		// initViews must run before requestDetail, because the response callback reads submitBtn,
		// openAppBtn and tvTaskOk.
		mRecevier = new FinishActivityRecevier();
        registerFinishReciver();
		initViews();
		requestDetail();

		// 沉浸式状态栏
		setStatusBar();
	}

	/**
	 * 沉浸式状态栏，图标黑色
	 */
	private void setStatusBar() {
		// Window.setStatusBarColor needs API 21, so older devices keep the default status bar.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}
	}

	/**
	 * MobclickAgent.onResume here and onPause below are called as a pair so Umeng can measure time
	 * on this screen.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 显示提示对话框
	 */
	private void showExitDialog() {
		// The dialog is built once and reused, and the isShowing check keeps a second call from
		// stacking another copy.
		if (alertDialog2 == null) {
			alertDialog2 = new AlertDialog.Builder(this).setTitle("注意").setMessage("请先放弃任务再退出!").setIcon(R.mipmap.ic_launcher)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {

						}
					}).create();
		}
		if (!alertDialog2.isShowing()) {
			alertDialog2.show();
		}

	}

	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * 复制关键词
	 */
	public void setClipboard(String keyword) {
		ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clipData = ClipData.newPlainText("Label", keyword);

		// This replaces the primary clip, so the keyword is ready to paste in the app store.
		cm.setPrimaryClip(clipData);
	}

	private void initViews() {
		findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		tvTaskOk = (TextView) findViewById(R.id.tvTaskOk);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		// Both buttons start disabled and selected. The countdown ticks later set them enabled and
		// unselected, and that is the only thing that makes them usable.
		submitBtn.setEnabled(false);
		submitBtn.setSelected(true);
		openAppBtn = (Button) findViewById(R.id.openAppBtn);
		openAppBtn.setEnabled(false);
		openAppBtn.setSelected(true);
	}

	/**
	 * 获取任务详情
	 */
	private void requestDetail() {
		// The parameters travel in the query string of a POST with a null JSON body.
		// requestCancelTask sends the same shape to another path.
		Uri.Builder builder = Uri.parse("http://api.example/api/task/getTrialTaskView").buildUpon();
		builder.appendQueryParameter("format", "json");
		builder.appendQueryParameter("nojsoncallback", "1");

		builder.appendQueryParameter("member_id", Util.USERID);
		builder.appendQueryParameter("id", id);

		Log.d("getTrialTaskView", builder.toString());

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, builder.toString(), null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							// Only a "success" status updates the screen; any other status is
							// ignored. A missing key or a parse failure inside refreshView is only
							// printed, which leaves the views partly filled.
							if (response.getString("status").equals("success")) {
								refreshView(response);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.showToast(TaskTrialDetailAty.this, "请求失败!");
					}
				});
		// Each try waits up to 5000 ms, using Volley's default retry count and backoff multiplier.
		request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		App.getInstance().addToRequestQueue(request);
	}

	/**
	 * 取消任务
	 */
	private void requestCancelTask() {
		Uri.Builder builder = Uri.parse("http://api.example/api/task/cancelTrialTask").buildUpon();
		builder.appendQueryParameter("format", "json");
		builder.appendQueryParameter("nojsoncallback", "1");

		builder.appendQueryParameter("member_id", Util.USERID);
		builder.appendQueryParameter("id", id);

		Log.d("cancelTrialTask", builder.toString());

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, builder.toString(), null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							if (response.getString("status").equals("success")) {
								ToastUtil.showToast(TaskTrialDetailAty.this, "放弃成功");
								// Clearing the shared start stamp means the next task's trial
								// timing starts fresh instead of resuming this one.
								Util.OPENTIME = 0;
								finish();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.showToast(TaskTrialDetailAty.this, "请求失败!");
					}
				});
		request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		App.getInstance().addToRequestQueue(request);
	}

	/**
	 * 放弃任务提醒
	 */
	private void cancelTask() {
		new AlertDialog.Builder(this).setTitle("放弃任务").setMessage("您确认放弃当前任务吗?").setIcon(R.mipmap.ic_launcher)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						requestCancelTask();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {

					}
				}).create().show();
	}

	private void refreshView(final JSONObject response) throws Exception {
		final JSONObject data = response.getJSONObject("data");

		// A task_type that is not an integer throws here, before any view is filled.
		int task_type = Integer.parseInt(data.getString("task_type"));
		((TextView) findViewById(R.id.tvUnitPrice)).setText(Html.fromHtml("&yen") + " " + data.getString("price") + " 元");
		((TextView) findViewById(R.id.tvKeyword)).setText("关键词： " + data.getString("keyword"));
		((TextView) findViewById(R.id.tvRank)).setText(data.getString("rank"));
		((TextView) findViewById(R.id.tvMarketName)).setText(data.getString("market_name"));
		ImageView logo = (ImageView) findViewById(R.id.ivLogo);
		Glide.with(this).load(data.getString("icon")).into(logo);

		// The sample-screenshot button appears only when img1 is non-empty, even though its
		// handler below collects up to four images.
		if (!TextUtil.isEmpty(data.getString("img1"))) {
			findViewById(R.id.btnTemplate).setVisibility(View.VISIBLE);
		}

		findViewById(R.id.openmarketBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The keyword is copied before the store is launched, so it is already on the
					// clipboard when the store opens.
					setClipboard(data.getString("keyword"));
					PackageManager packageManager = getPackageManager();
					Intent intent;
					// isAvilible scans the whole installed-package list on every call, and this
					// handler calls it on each tap.
					if (isAvilible(TaskTrialDetailAty.this, data.getString("market_package"))) {
						intent = packageManager.getLaunchIntentForPackage(data.getString("market_package"));
						startActivity(intent);
					} else {
						ToastUtil.showToast(TaskTrialDetailAty.this, "尚未安装" + data.getString("market_name"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// 放弃任务
		findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelTask();
			}
		});

		// 打开试玩app
		openAppBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					PackageManager packageManager = getPackageManager();
					Intent intent;
					if (isAvilible(TaskTrialDetailAty.this, data.getString("bundle_id"))) {
						// An earlier start stamp in Util.OPENTIME is reused, so leaving and
						// reopening this screen keeps the elapsed play time. Otherwise the current
						// time is written to both the field and the shared value.
						if (Util.OPENTIME > 0) {
							startopentime = Util.OPENTIME;
						} else {
							Util.OPENTIME = startopentime = System.currentTimeMillis();
						}
						intent = packageManager.getLaunchIntentForPackage(data.getString("bundle_id"));
						startActivity(intent);
					} else {
						ToastUtil.showToast(TaskTrialDetailAty.this, "尚未安装" + data.getString("name"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		//上传审核
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// This checks only that the trial app is installed. The three-minute rule is
					// enforced solely by the button staying disabled until the tick handler
					// enables it.
					if (!isAvilible(TaskTrialDetailAty.this, data.getString("bundle_id"))) {
						ToastUtil.showToast(TaskTrialDetailAty.this, "请试玩成功再提交任务" + data.getString("name"));
						return;
					}
					Intent intent = new Intent(TaskTrialDetailAty.this, TaskTrialUploadAty.class);
					intent.putExtra("logid", id);
					intent.putExtra("icon", data.getString("icon"));
					intent.putExtra("name", data.getString("name"));
					intent.putExtra("now_nums", data.getString("now_nums"));
					intent.putExtra("price", data.getString("price"));
					intent.putExtra("img1", data.getString("img1"));
					intent.putExtra("img2", data.getString("img2"));
					intent.putExtra("img3", data.getString("img3"));
					intent.putExtra("img4", data.getString("img4"));
					TaskTrialDetailAty.this.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		findViewById(R.id.btnTemplate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(TaskTrialDetailAty.this, ImgSceneAty.class);
					ArrayList<String> list = new ArrayList<>();
					// Non-empty images are added in order img1 to img4, so the list holds zero to
					// four entries.
					if (!TextUtil.isEmpty(data.getString("img1")))
						list.add(data.getString("img1"));
					if (!TextUtil.isEmpty(data.getString("img2")))
						list.add(data.getString("img2"));
					if (!TextUtil.isEmpty(data.getString("img3")))
						list.add(data.getString("img3"));
					if (!TextUtil.isEmpty(data.getString("img4")))
						list.add(data.getString("img4"));
					intent.putStringArrayListExtra("imglist", list);
					TaskTrialDetailAty.this.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		final TextView tvTimer = (TextView) findViewById(R.id.tvTimer);
		// expire_time is read as seconds and turned into milliseconds, so "600" gives 600000. A
		// negative value shows zero and starts no timer, which leaves both buttons disabled.
		long dur = Long.parseLong(data.getString("expire_time")) * 1000;
		Log.d("at->/nt->/dur->", "/" + dur);

		if (dur < 0) {
			String text = "任务倒计时：0分0秒";
			tvTimer.setText(text);
		} else {

			String str1 = "任务倒计时：";
			timer = new CountDownTimer(dur, 1 * 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					try {
						// bundle_id is read again from the response on every tick. Once the
						// package is found the open button is enabled, and later ticks never
						// disable it again.
						if (isAvilible(TaskTrialDetailAty.this, response.getJSONObject("data").getString("bundle_id"))) {
							openAppBtn.setEnabled(true);
							openAppBtn.setSelected(false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// For example, with 95000 ms elapsed the label reads "已试玩:1分35秒". Past 180000
					// ms, submit is enabled and the label shows the completion message.
					if (startopentime > 0) {
						long runtime = System.currentTimeMillis() - startopentime;
						Log.i("trialTask", "已试玩时间:" + runtime);
						String alreadyPlayTime = "已试玩:" + snaptommss(runtime);
						if (runtime > 180000) {

							submitBtn.setEnabled(true);
							submitBtn.setSelected(false);
							tvTaskOk.setText("任务完成,请上传审核");
						} else {
							tvTaskOk.setText(alreadyPlayTime);
						}
					}

					// Days are folded into hours. For example, 90061000 ms gives day 1, hour 1,
					// minute 1, second 1, which displays as "25时1分1秒".
					long day = millisUntilFinished / (24 * 60 * 60 * 1000);
					millisUntilFinished -= day * (24 * 60 * 60 * 1000);
					long hour = millisUntilFinished / (60 * 60 * 1000);
					millisUntilFinished -= hour * (60 * 60 * 1000);
					long minute = millisUntilFinished / (60 * 1000);
					millisUntilFinished -= minute * (60 * 1000);
					long second = millisUntilFinished / 1000;

					String str = str1 + (day * 24 + hour) + "时" + minute + "分" + second + "秒";
					tvTimer.setText(str);
				}

				@Override
				public void onFinish() {
					// On expiry the shared start stamp is cleared and a cancel request is sent; on
					// success, that request's callback closes the screen. The submit button is
					// also enabled here.
					tvTimer.setText("任务倒计时：0分0秒");
					Util.OPENTIME = 0;
					requestCancelTask();
					submitBtn.setEnabled(true);
					submitBtn.setSelected(false);
				}
			};
			timer.start();
		}
	}

	/**
	 * Days and hours are subtracted but left out of the result, so only minutes and seconds are
	 * shown. For example, 3725000 ms gives hour 1, minute 2, second 5 and returns "2分5秒".
	 */
	private String snaptommss(long ms) {
		long day = ms / (24 * 60 * 60 * 1000);
		ms -= day * (24 * 60 * 60 * 1000);
		long hour = ms / (60 * 60 * 1000);
		ms -= hour * (60 * 60 * 1000);
		long minute = ms / (60 * 1000);
		ms -= minute * (60 * 1000);
		long second = ms / 1000;
		return minute + "分" + second + "秒";
	}

	/**
	 * 检测某个应用是否安装
	 */
	private boolean isAvilible(Context context, String packageName) {
		// 获取packagemanager
		final PackageManager packageManager = context.getPackageManager();

		// 获取所有已安装程序的包信息
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
		// 用于存储所有已安装程序的包名
		List<String> packageNames = new ArrayList<String>();

		// 将包名逐一取出，加入packageNames中
		if (packageInfos != null) {
			// All installed package names are gathered before the contains check, which makes each
			// call linear in the number of installed apps.
			for (int i = 0; i < packageInfos.size(); i++) {
				String packName = packageInfos.get(i).packageName;
				packageNames.add(packName);
			}
		}
		return packageNames.contains(packageName);// 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
	}

	/**
	 * 注册关闭广播
	 */
	private void registerFinishReciver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(RECEIVER_ACTION_FINISH_TRIAL_TASK);
		// The receiver is registered in onCreate and unregistered in onDestroy, and the two must
		// stay paired.
		this.registerReceiver(mRecevier, filter);
	}

	@Override
	protected void onDestroy() {
		if (mRecevier != null) {
			this.unregisterReceiver(mRecevier);
		}
		// Cancelling stops further ticks, which would otherwise keep updating views and checking
		// packages after the screen is destroyed.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 关闭当前界面
	 */
	private class FinishActivityRecevier extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is checked again, so only the finish broadcast closes the screen.
			if (RECEIVER_ACTION_FINISH_TRIAL_TASK.equals(intent.getAction())) {
				finish();
			}
		}
	}
}
