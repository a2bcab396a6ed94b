/*
 * Collects a name, mobile number, free-text data and one gallery screenshot for each sample image
 * listed in the intent's img_list, then submits them as a task. Tapping a row's upload area starts
 * the picker with the row index as request code, and onActivityResult stores the chosen file path
 * in screenshotPaths at that index. On submit, the paths are queued in waitinguploadimg and
 * uploaded one at a time through QiniuUploadUitls. Each finished upload adds a URL to
 * hasuploadimg, and the last one triggers requestSubmitTtyTask. onResume fetches task details, and
 * refreshView fills the header and runs a countdown that disables the submit button when time runs
 * out.
 */
package com.evdalin.htsw.ui.kits;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.evdalin.htsw.App;
import com.evdalin.htsw.R;
import com.evdalin.htsw.utils.PermisionUtils;
import com.evdalin.htsw.utils.QiniuUploadUitls;
import com.evdalin.htsw.utils.TextUtil;
import com.evdalin.htsw.utils.ToastUtil;
import com.evdalin.htsw.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class TaskscreenshotUploadAty extends Activity {
	/**
	 * Holds one slot per sample row, indexed by row position; an empty slot blocks submission, and
	 * its length is fixed in onCreate.
	 */
	private String[] screenshotPaths;
	/**
	 * Holds the preview view of the last tapped row; onActivityResult loads the picked image into
	 * it, so it only fits one pending pick at a time.
	 */
	private ImageView selectedImageView;
	private int width = 0;
	private String id, name, icon, now_count, price, expire_time, img_list;
	private String username, mobile, oudata;
	private Button submitBtn;
	private CountDownTimer timer;
	/**
	 * Holds remote URLs in upload order; they become the img1, img2, ... query parameters on
	 * submit.
	 */
	private ArrayList<String> hasuploadimg = new ArrayList<>();
	/**
	 * Acts as the upload queue: the head is the file currently being uploaded and is removed only
	 * after that upload succeeds.
	 */
	private ArrayList<String> waitinguploadimg = new ArrayList<>();
	private RelativeLayout selectedRow;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		id = getIntent().getStringExtra("id");
		name = getIntent().getStringExtra("name");
		icon = getIntent().getStringExtra("icon");
		now_count = getIntent().getStringExtra("now_count");
		price = getIntent().getStringExtra("price");
		expire_time = getIntent().getStringExtra("expire_time");
		img_list = getIntent().getStringExtra("img_list");

		setContentView(R.layout.ui_taskscreenshot_upload);
		PermisionUtils.verifyStoragePermissions(this);
		//获取屏幕的尺寸
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Row sizes derive from this value, for example a 1080 px wide screen gives 1060.
		width = dm.widthPixels - 20;
		Log.d("111111111", "" + width);

		ListView lv = (ListView) findViewById(R.id.listView1);

		ArrayList<HashMap<String, String>> mData = new ArrayList<>();
		// Empty entries are skipped, so row i shows the i-th non-empty entry and
		// screenshotPaths[i] belongs to it.
		ArrayList<String> dealedTasks = TextUtil.StringToList(img_list);
		for (int i = 0; i < dealedTasks.size(); i++) {
			if (!TextUtil.isEmpty(dealedTasks.get(i))) {
				HashMap<String, String> map = new HashMap<>();
				map.put("icon", dealedTasks.get(i));
				mData.add(map);
			}
		}
		screenshotPaths = new String[mData.size()];
		// Sets the ListView height to rows times the row height that getView uses (sampleSize *
		// 1.5); for example width 1060 gives sampleSize 450, rows of 675 px, and 2025 px for three
		// rows.
		int sampleSize = width / 2 - 80;
		ViewGroup.LayoutParams params = lv.getLayoutParams();
		params.height = (int) (sampleSize * 1.5 * mData.size());
		lv.setLayoutParams(params);

		UploadImageAdapter adapter = new UploadImageAdapter(this, mData);
		lv.setAdapter(adapter);
		initViews();
		setStatusBar();
	}

	private void setStatusBar() {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}
	}

	@Override protected void onResume() {
		super.onResume();
		// Runs on every resume, including the return from the gallery picker, so refreshView
		// cancels any earlier timer before it starts a new one.
		requestDetail();
	}

	@Override protected void onDestroy() {
		// Cancelling here stops onTick and onFinish from updating views after the activity is
		// gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	private void initViews() {
		findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				finish();
			}
		});
		submitBtn = (Button) findViewById(R.id.okBtn);
		findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				username = ((EditText) findViewById(R.id.edName)).getText().toString();
				mobile = ((EditText) findViewById(R.id.edMobile)).getText().toString();
				oudata = ((EditText) findViewById(R.id.edData)).getText().toString();

				// Checks name, then mobile presence, then mobile length; only a length of at least
				// 11 characters is required for the number.
				if (TextUtil.isEmpty(username)) {
					ToastUtils.showShort("姓名不能为空");
					return;
				}
				if (TextUtil.isEmpty(mobile)) {
					ToastUtil.showToast(TaskscreenshotUploadAty.this, "手机号不能为空");
					return;
				}
				if (mobile.length() < 11) {
					ToastUtil.showToast(TaskscreenshotUploadAty.this, "请正确输入手机号");
					return;
				}

				// The first empty slot is reported with a 1-based number, for example slot 0 gives
				// "第1张".
				for (int i = 0; i < screenshotPaths.length; i++) {
					if (TextUtil.isEmpty(screenshotPaths[i])) {
						ToastUtil.showToast(TaskscreenshotUploadAty.this, "请选择第" + (i + 1) + "张截图");
						return;
					}
				}
				Log.v("vvvvvvvv", "开始上传");

				// The dialog is dismissed either in the upload error callback or inside
				// requestSubmitTtyTask.
				mSaveDialog = ProgressDialog.show(TaskscreenshotUploadAty.this, "提交审核", "正在保存中，请稍等...", true);
				// With no sample rows there is nothing to upload, so the form is submitted
				// directly.
				if (screenshotPaths.length > 0) {
					for (int i = 0; i < screenshotPaths.length; i++) {
						waitinguploadimg.add(screenshotPaths[i]);
					}

					// Only the head is started here; each later upload is started from onSucess,
					// so uploads run strictly in slot order.
					uploadImage(waitinguploadimg.get(0));
				} else {
					requestSubmitTtyTask();
				}


				// The button stays disabled while the chain runs and is re-enabled only by an
				// upload error or a failed submit.
				submitBtn.setEnabled(false);
				submitBtn.setSelected(true);


			}
		});
	}

	public void uploadImage(String path) {
		Log.v("imagePath", path);
		// The remote name combines the user id and the current milliseconds, and always ends in
		// .png whatever the source format.
		final String pathname = Util.USERID + "-" + System.currentTimeMillis() + ".png";
		File f = new File(path);
		QiniuUploadUitls.getInstance().uploadFile(f, pathname, new QiniuUploadUitls.QiniuUploadUitlsListener() {
			@Override public void onSucess(String path) {
				// The URL is built from the fixed prefix and pathname, not from the callback's
				// argument.
				String url = "http://files.example/" + pathname;
				hasuploadimg.add(url);
				// Removes the finished head before continuing; with three paths, the chain uploads
				// 0, 1 and 2, then finds the queue empty and submits.
				waitinguploadimg.remove(0);
				if (!waitinguploadimg.isEmpty()) {
					uploadImage(waitinguploadimg.get(0));
				} else {
					requestSubmitTtyTask();
				}
			}

			@Override public void onError(int code, String error) {
				ToastUtil.showToast(TaskscreenshotUploadAty.this, error);
				mSaveDialog.dismiss();
				// Both lists are cleared so the next submit tap rebuilds the queue from
				// screenshotPaths and uploads every file again.
				waitinguploadimg.clear();
				hasuploadimg.clear();
				submitBtn.setEnabled(true);
				submitBtn.setSelected(false);
			}

			@Override public void onProgress(int progress) {
			}
		});
	}

	/**
	 * Sends the form fields and uploaded URLs as query parameters of a GET request; the server's
	 * status field decides success.
	 */
	private void requestSubmitTtyTask() {
		String url = "http://api.tasks.example/api/task/submitScreenshotTask";
		Log.d("submitScreenshotTask", url);
		Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
		uriBuilder.appendQueryParameter("format", "json");
		uriBuilder.appendQueryParameter("nojsoncallback", "1");
		uriBuilder.appendQueryParameter("member_id", Util.USERID);
		uriBuilder.appendQueryParameter("id", id);
		uriBuilder.appendQueryParameter("username", username);
		uriBuilder.appendQueryParameter("mobile", mobile);
		uriBuilder.appendQueryParameter("oudata", oudata);

		// Numbering starts at 1 and follows upload order, which matches slot order because uploads
		// are sequential.
		for (int i = 0; i < hasuploadimg.size(); i++) {
			uriBuilder.appendQueryParameter("img" + (i + 1), hasuploadimg.get(i));
		}
		// The progress dialog closes before the request is sent, so no dialog is shown while the
		// server responds.
		mSaveDialog.dismiss();

		Log.d("submitScreenshotTask", uriBuilder.toString());
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, uriBuilder.toString(), null, new Response.Listener<JSONObject>() {
			@Override public void onResponse(JSONObject response) {
				try {
					// On success, the call returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP,
					// and the submit button stays disabled.
					if (response.getString("status").equals("success")) {
						ToastUtil.showToast(TaskscreenshotUploadAty.this, "提交成功，请等待审核");
						Intent intent = new Intent(TaskscreenshotUploadAty.this, MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);

					} else {
						String returnMsg = response.getString("msg");
						ToastUtil.showToast(TaskscreenshotUploadAty.this, returnMsg);
						// Only the URL list needs clearing; the queue is already empty, so a retry
						// uploads every screenshot again.
						hasuploadimg.clear();
						submitBtn.setEnabled(true);
						submitBtn.setSelected(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override public void onErrorResponse(VolleyError error) {
				ToastUtil.showToast(TaskscreenshotUploadAty.this, "请求失败!");
				hasuploadimg.clear();
				submitBtn.setEnabled(true);
				submitBtn.setSelected(false);
			}
		});
		// Uses a 5000 ms timeout with one retry and a backoff multiplier of 1.0.
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
		App.getInstance().addToRequestQueue(request);
	}

	/**
	 * requestCode is the row index passed to startActivityForResult in getView; a null data intent
	 * throws inside the try and leaves the slot unchanged.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			//获取到的图片uri path
			Uri selectedUri = data.getData();
			// The preview loads before the path lookup, so if the lookup throws, the image still
			// shows but the slot is not set.
			Glide.with(this).load(selectedUri).into(selectedImageView);
			String getPath = getImagePathFromUri(selectedUri);
			Log.i("nnnnnnnn", "第" + requestCode + "张图片取到" + getPath);
			screenshotPaths[requestCode] = getPath;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//像素转换dp
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 before truncating so the result rounds, for example 90 px at density 3.0 gives
		// 30.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 根据Uri获取图片的绝对路径
	 *
	 * @param contentUri 图片的uri
	 * @return 图片的绝对路径
	 */
	public String getImagePathFromUri(Uri contentUri) {
		// Stays null for schemes other than content and file, and when the query returns no row.
		String path = null;
		if (contentUri == null) {
			return null;
		}
		String scheme = contentUri.getScheme();
		if (scheme.compareTo("content") == 0) {        // content://开头的uri
			Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				// Reads the MediaStore DATA column and throws if the provider does not supply it.
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				path = cursor.getString(column_index);
				// Paths outside /storage and /mnt get a /mnt prefix, for example /sdcard/a.png
				// becomes /mnt/sdcard/a.png.
				if (!path.startsWith("/storage") && !path.startsWith("/mnt")) path = "/mnt" + path;
				cursor.close();
			}
		} else if (scheme.compareTo("file") == 0) {        // file:///开头的uri
			path = contentUri.toString().replace("file://", "");
			int index = path.indexOf("/sdcard");
			path = index == -1 ? path : path.substring(index);
			if (!path.startsWith("/storage") && !path.startsWith("/mnt")) path = "/mnt" + path;
		}

		return path;
	}

	/**
	 * Loads the task detail; a response whose status is not success is ignored without a message.
	 */
	private void requestDetail() {
		String url = "http://api.tasks.example/api/task/getScreenshotTaskView";
		Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
		uriBuilder.appendQueryParameter("format", "json");
		uriBuilder.appendQueryParameter("nojsoncallback", "1");
		uriBuilder.appendQueryParameter("member_id", Util.USERID);
		uriBuilder.appendQueryParameter("id", id);

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, uriBuilder.toString(), null, new Response.Listener<JSONObject>() {
			@Override public void onResponse(JSONObject response) {
				try {
					if (response.getString("status").equals("success")) {
						refreshView(response);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override public void onErrorResponse(VolleyError error) {
				ToastUtil.showToast(TaskscreenshotUploadAty.this, "请求失败!");
			}
		});
		request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
		App.getInstance().addToRequestQueue(request);
	}

	/**
	 * Throws on a missing key or a non-numeric expire_time, and requestDetail's catch handles it,
	 * so the header may be left partly filled.
	 */
	private void refreshView(JSONObject response) throws Exception {
		JSONObject jsonObject = response.getJSONObject("data");
		ImageView ivLogo = (ImageView) findViewById(R.id.ivLogo);
		Glide.with(this).load(jsonObject.getString("icon")).into(ivLogo);
		String taskName = jsonObject.getString("name");
		((TextView) findViewById(R.id.tvName)).setText(taskName);
		String count = jsonObject.getString("now_nums");
		((TextView) findViewById(R.id.tvCount)).setText("剩余 " + count + "份");
		TextView tvUnitPrice = (TextView) findViewById(R.id.tvUnitPrice);
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append("+" + jsonObject.getString("price") + "元");
		//首尾字符使用较小字号
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15);
		// The leading "+" and trailing "元" get a 15 px size, for example in "+2.5元", while the
		// digits keep the view's own size.
		ssb.setSpan(ass, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		ssb.setSpan(new AbsoluteSizeSpan(15), ssb.length() - 1, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tvUnitPrice.setText(ssb);

		final TextView tvTimer = (TextView) findViewById(R.id.tvTimer);

		// expire_time is read as seconds remaining and converted to milliseconds for the timer.
		long at = Long.parseLong(jsonObject.getString("expire_time")) * 1000;
		Log.d("at->/nt->/dur->", "/" + at);

		// A negative remainder shows zero and disables submission immediately instead of starting
		// a timer.
		if (at < 0) {
			Log.d("time_last", "任务倒计时：0分0秒");
			tvTimer.setText("任务倒计时：0分0秒");
			submitBtn.setEnabled(false);
			submitBtn.setSelected(true);
		} else {
			if (timer != null) {
				timer.cancel();
			}
			timer = new CountDownTimer(at, 1000) {
				@Override public void onTick(long millisUntilFinished) {
					// Splits the remainder into units and folds whole days into hours; for example
					// 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second, shown as "25时1分1秒".
					long days = millisUntilFinished / (1000 * 60 * 60 * 24);
					long afterDays = millisUntilFinished - days * (1000 * 60 * 60 * 24);
					long hours = afterDays / (1000 * 60 * 60);
					long afterHours = afterDays - hours * (1000 * 60 * 60);
					long minutes = afterHours / (1000 * 60);
					long seconds = (afterHours - minutes * 60 * 1000) / 1000;
					String text = "任务倒计时：" + (days * 24 + hours) + "时" + minutes + "分" + seconds + "秒";
					tvTimer.setText(text);
				}

				@Override public void onFinish() {
					tvTimer.setText("任务倒计时：0分0秒");
					// Expiry disables the button the same way as a negative remainder.
					submitBtn.setEnabled(false);
					submitBtn.setSelected(true);
				}
			}.start();
		}

	}

	private static Context context;
	/**
	 * Shared by the submit flow: shown on submit and dismissed on upload error or before the final
	 * request.
	 */
	private static ProgressDialog mSaveDialog;

	/**
	 * Builds each row fresh on every call, with the sample image on the left and a tappable upload
	 * area on the right.
	 */
	public class UploadImageAdapter extends BaseAdapter {
		public static final String TAG = "zws";
		private ArrayList<HashMap<String, String>> mList = new ArrayList<HashMap<String, String>>();
		private Context mContext;

		public UploadImageAdapter(Context context, ArrayList<HashMap<String, String>> mData) {
			Log.d(TAG, "WifiTestListviewAdapter constructer");
			this.mContext = context;
			mList = mData;

		}


		@Override public int getCount() {
			Log.d(TAG, "list size =" + mList.size());
			return mList.size();
		}

		@Override public Object getItem(int pos) {
			return mList.get(pos);
		}

		@Override public long getItemId(int index) {
			return index;
		}

		@Override public View getView(final int index, View view, ViewGroup arg2) {

			int sampleSize = TaskscreenshotUploadAty.this.width / 2 - 80;


			LinearLayout parent = (LinearLayout) view;
			LinearLayout layout = new LinearLayout(this.mContext);
			// The row height of sampleSize * 1.5 must match the height that onCreate gives the
			// ListView, or rows get clipped.
			AbsListView.LayoutParams param = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (sampleSize * 1.5));
			layout.setLayoutParams(param);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			ViewHolder holder;
			holder = new ViewHolder();
			holder.sampleIv = new ImageView(mContext);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(sampleSize, ViewGroup.LayoutParams.MATCH_PARENT);
			holder.sampleIv.setLayoutParams(layoutParams);
			holder.sampleIv.setScaleType(ImageView.ScaleType.FIT_XY);
			//添加边距
			LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) holder.sampleIv.getLayoutParams();
			llParams.setMargins(20, 20, 20, 20);

			Glide.with(TaskscreenshotUploadAty.this).load(mList.get(index).get("icon")).into(holder.sampleIv);

			final RelativeLayout row = new RelativeLayout(this.mContext);
			row.setLayoutParams(new AbsListView.LayoutParams(sampleSize, ViewGroup.LayoutParams.MATCH_PARENT));

			// Replaces the previous params with LinearLayout params, which the cast below and the
			// margin change depend on.
			row.setLayoutParams(new LinearLayout.LayoutParams(sampleSize, ViewGroup.LayoutParams.MATCH_PARENT));
			row.setBackgroundResource(R.drawable.shape_bg_imageupload);
			LinearLayout.LayoutParams rlayoutParams = (LinearLayout.LayoutParams) row.getLayoutParams();

			final ImageView bgImageView = new ImageView(this.mContext);
			bgImageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			bgImageView.setScaleType(ImageView.ScaleType.FIT_XY);

			RelativeLayout.LayoutParams rlBgiParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			rlBgiParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			row.addView(bgImageView, rlBgiParams);

			// Changes the params object already attached to the row, so the 20 px margins take
			// effect without setting it again.
			rlayoutParams.setMargins(20, 20, 20, 20);

			// Added after bgImageView so the upload icon draws on top of the picked preview and
			// stays centered over it.
			ImageView uploadIv = new ImageView(this.mContext);
			uploadIv.setBackgroundResource(R.mipmap.v9);


			RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			rlParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			row.addView(uploadIv, rlParams);

			layout.addView(holder.sampleIv);
			layout.addView(row);

			row.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					selectedRow = (RelativeLayout) v;
					// Remembers this row's preview view so onActivityResult can show the picked
					// image in it.
					selectedImageView = bgImageView;
					Intent i = new Intent(Intent.ACTION_PICK, null);
					i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");//从本地图库取图
					// The row index becomes the request code, which onActivityResult uses as the
					// slot index in screenshotPaths.
					startActivityForResult(i, index);

				}
			});
			return layout;
		}

		private class ViewHolder {
			private ImageView sampleIv;
			private ImageView uploadIv;
		}

	}
}
