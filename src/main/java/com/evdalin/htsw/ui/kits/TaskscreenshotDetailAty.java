/*
 * Detail screen for the screenshot task named by the "id" extra. Every server call goes through
 * request, which adds the member and task ids and passes on only "success" answers. initData loads
 * the task, and showTask stores it, fills the views and starts the expiry countdown. The timer's
 * end or the confirmed "give up" dialog calls cancelTask, which closes the screen. Submit hands
 * the task fields and up to four sample images to TaskscreenshotUploadAty.
 */
package com.evdalin.htsw.ui.kits;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evdalin.htsw.App;
import com.evdalin.htsw.R;
import com.evdalin.htsw.utils.GlideUtils;
import com.evdalin.htsw.utils.TextUtil;
import com.evdalin.htsw.utils.ToastUtil;
import com.evdalin.htsw.utils.Util;

import org.json.JSONObject;

/**
 * Detail of a screenshot task (extra "id"): what to do, reward, remaining count and the expiry
 * countdown (the task is given up when it runs out); "submit" leads to
 * {@link TaskscreenshotUploadAty} with the task's sample images.
 */
public class TaskscreenshotDetailAty extends BaseActivity {
	private String id;
	/**
	 * Null until the first successful answer; until then the link and submit buttons do nothing.
	 */
	private JSONObject task;
	/**
	 * One timer at most: showTask cancels the old one, and onDestroy cancels it so cancelTask
	 * cannot fire after the screen is gone.
	 */
	private CountDownTimer timer;
	private TextView tvTimer;

	@Override
	protected int getLayoutId() {
		return R.layout.ui_taskscreenshot_detail;
	}

	@Override
	protected void initView() {
		id = getIntent().getStringExtra("id");
		tvTimer = findViewById(R.id.tvTimer);
	}

	@Override
	protected void initData() {
		request("http://api.tasks.example/api/task/getScreenshotTaskView", data -> showTask(data.getJSONObject("data")));
	}

	@Override
	protected void initListener() {
		findViewById(R.id.tvBack).setOnClickListener(v -> finish());
		findViewById(R.id.btnLink).setOnClickListener(v -> {
			// optString gives "" for a missing key, so a task without a link does nothing on this
			// click.
			if (task != null && !TextUtil.isEmpty(task.optString("link"))) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(task.optString("link"))));
			}
		});
		findViewById(R.id.tvCancel).setOnClickListener(v -> new AlertDialog.Builder(this).setTitle("放弃任务")
				.setMessage("您确认放弃当前任务吗?")
				.setPositiveButton("确定", (d, i) -> cancelTask())
				.setNegativeButton("取消", null).show());
		findViewById(R.id.submitBtn).setOnClickListener(v -> {
			if (task == null) {
				return;
			}
			StringBuilder imgs = new StringBuilder();
			// Joins img1 to img4 with commas, skipping empty values and the text "null", which a
			// JSON null can come back as. For example, img1 "a.png", img2 null and img3 "c.png"
			// give "a.png,c.png".
			for (int i = 1; i <= 4; i++) {
				String img = task.optString("img" + i);
				if (!TextUtil.isEmpty(img) && !"null".equals(img)) {
					imgs.append(imgs.length() > 0 ? "," : "").append(img);
				}
			}
			Intent intent = new Intent(this, TaskscreenshotUploadAty.class);
			intent.putExtra("id", id);
			intent.putExtra("name", task.optString("name"));
			intent.putExtra("icon", task.optString("icon"));
			// The remaining count "now_nums" is passed under the extra name "now_count".
			intent.putExtra("now_count", task.optString("now_nums"));
			intent.putExtra("price", task.optString("price"));
			intent.putExtra("expire_time", task.optString("expire_time"));
			intent.putExtra("img_list", imgs.toString());
			startActivity(intent);
		});
	}

	private void showTask(JSONObject data) {
		task = data;
		GlideUtils.display(data.optString("icon"), this, (ImageView) findViewById(R.id.ivLogo));
		((TextView) findViewById(R.id.tvName)).setText(data.optString("name"));
		((TextView) findViewById(R.id.tvUnitPrice)).setText("¥ " + data.optString("price") + " 元");
		((TextView) findViewById(R.id.tvCount)).setText("剩余 " + data.optString("now_nums") + "份");
		((TextView) findViewById(R.id.tvDesc)).setText(data.optString("describe"));
		// The link button is shown only when the task has a link.
		findViewById(R.id.btnLink).setVisibility(TextUtil.isEmpty(data.optString("link")) ? View.GONE : View.VISIBLE);
		if (timer != null) {
			timer.cancel();
		}
		// Treated as seconds left. A missing, non-numeric or zero value reads as 0, and then no
		// timer starts.
		long expire = data.optLong("expire_time");
		if (expire <= 0) {
			tvTimer.setText("任务倒计时：0时0分0秒");
			return;
		}
		// The countdown runs in milliseconds, hence the × 1000, and ticks once a second.
		timer = new CountDownTimer(expire * 1000, 1000) {
			@Override
			public void onTick(long ms) {
				long s = ms / 1000;
				// For example, 3725 s left shows 1时2分5秒: 3725 / 3600 = 1 hour, 125 / 60 = 2
				// minutes, and 5 seconds remain.
				tvTimer.setText("任务倒计时：" + s / 3600 + "时" + s % 3600 / 60 + "分" + s % 60 + "秒");
			}

			@Override
			public void onFinish() {
				tvTimer.setText("任务已过期");
				// On expiry the task is given up on the server without asking the user.
				cancelTask();
			}
		}.start();
	}

	private void cancelTask() {
		// On success it toasts and closes the screen; on failure the server's message is shown and
		// the screen stays open.
		request("http://api.example/api/task/CancelScreenTask", response -> {
			ToastUtil.showToast(this, "已放弃任务");
			finish();
		});
	}

	/** Calls a task endpoint for this task; the callback gets a "success" answer. */
	private void request(String url, Callback callback) {
		// Every call carries the current user id and this task's id along with the format flags.
		Uri.Builder builder = Uri.parse(url).buildUpon();
		builder.appendQueryParameter("format", "json");
		builder.appendQueryParameter("nojsoncallback", "1");
		builder.appendQueryParameter("member_id", Util.USERID);
		builder.appendQueryParameter("id", id);
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, builder.toString(), null,
				response -> {
					try {
						// A non-success status shows the server's "msg". An exception thrown
						// inside the callback, such as a missing "data", is caught and printed.
						if (response.getString("status").equals("success")) {
							callback.onSuccess(response);
						} else {
							ToastUtil.showToast(this, response.optString("msg"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}, error -> ToastUtil.showToast(this, "请求失败!"));
		// 5 s timeout, one retry, and the same timeout on the retry.
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
		App.getInstance().addToRequestQueue(request);
	}

	private interface Callback {
		/**
		 * Declared to throw so callbacks can use getJSONObject and similar calls; request catches
		 * what they throw.
		 */
		void onSuccess(JSONObject response) throws Exception;
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
}
