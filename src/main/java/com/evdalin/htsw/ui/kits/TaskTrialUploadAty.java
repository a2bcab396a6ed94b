/*
 * Shows one trial task with a live countdown, lets the user pick one screenshot per sample image,
 * uploads the picked files one by one, then sends their public URLs to the task server. onCreate
 * reads the intent extras, builds one list row per non-empty sample image and sizes tmpimg to
 * match. onResume fetches the task detail, whose expire_time drives a CountDownTimer that asks the
 * server to cancel the task when it ends. A row click stores the slot's image view in tmpiv and
 * opens the gallery with the row position as request code; onActivityResult writes the picked file
 * path into tmpimg at that index. The submit button checks that every slot is filled, queues the
 * paths in waitinguploadimg and chains uploadImage calls, collecting URLs in hasuploadimg until
 * requestSubmitTtyTask sends them.
 */
package com.evdalin.htsw.ui.kits;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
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

public class TaskTrialUploadAty extends Activity {
    private Button submitBtn;
    private String id, icon, name, now_nums, price, expire_time, img1, img2, img3, img4;
    private CountDownTimer timer;
    private int width = 0;
    /**
     * Image view of the most recently clicked pick slot; onActivityResult loads the chosen picture
     * into it, so it must be set before the picker is launched.
     */
    private ImageView tmpiv;
    /**
     * Public URLs of finished uploads, in upload order, which becomes the img1..imgN order of the
     * submit request.
     */
    private ArrayList<String> hasuploadimg = new ArrayList<>();
    /**
     * Upload queue of local paths; the head is the file being uploaded and is removed only when
     * its upload succeeds.
     */
    private ArrayList<String> waitinguploadimg = new ArrayList<>();//未提交的
    /**
     * One local screenshot path per list row, indexed by row position, which is also the picker
     * request code; length is fixed in onCreate.
     */
    private String[] tmpimg;
    private RelativeLayout tmprl;
    private static ProgressDialog mSaveDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The logid extra is the task id sent with the detail, cancel and submit requests.
        id = getIntent().getStringExtra("logid");
        icon = getIntent().getStringExtra("icon");
        name = getIntent().getStringExtra("name");
        now_nums = getIntent().getStringExtra("now_nums");
        price = getIntent().getStringExtra("price");
        expire_time = getIntent().getStringExtra("expire_time");
        img1 = getIntent().getStringExtra("img1");
        img2 = getIntent().getStringExtra("img2");
        img3 = getIntent().getStringExtra("img3");
        img4 = getIntent().getStringExtra("img4");
        setContentView(R.layout.ui_tasktry_upload);
        PermisionUtils.verifyStoragePermissions(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen width in pixels drives row sizing: each image is width / 2 - 80 wide, e.g. 1080
        // px gives 460 px images in 690 px tall rows.
        width = dm.widthPixels;
        Log.e("111111111", width + "");
        ListView listView = (ListView) findViewById(R.id.listView1);
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        // Only non-empty image extras become rows, so there are 0 to 4 rows and positions close
        // up: with img2 empty, img3 sits at position 1 and fills tmpimg[1].
        if (!TextUtil.isEmpty(img1)) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("icon", img1);
            list.add(map);
        }
        if (!TextUtil.isEmpty(img2)) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("icon", img2);
            list.add(map);
        }
        if (!TextUtil.isEmpty(img3)) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("icon", img3);
            list.add(map);
        }
        if (!TextUtil.isEmpty(img4)) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("icon", img4);
            list.add(map);
        }
        // Sized to the row count so that tmpimg indices, row positions and request codes all
        // agree.
        tmpimg = new String[list.size()];
        int w = width / 2 - 80;
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The list view is given the full height of all rows at once, w * 1.5 each; three rows
        // with w = 460 give 2070 px.
        params.height = (int) (w * 1.5 * list.size());
        listView.setLayoutParams(params);
        listView.setAdapter(new UploadImageAdapter(TaskTrialUploadAty.this, list));
        initViews();
        setStatusBar();
    }

    /**
     * On API 21 and above, lets content draw under a transparent status bar and asks for dark
     * status bar icons.
     */
    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //取消设置Window半透明的Flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //内容延伸到状态栏下，状态栏使用深色图标
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            );
            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the image picker, so the countdown is
        // rebuilt from the server's current expire_time each time.
        requestDetail();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Fetches the task detail with all parameters in the query string and no body; only a
     * "success" status updates the screen, other statuses are ignored, and a network error shows a
     * toast.
     */
    private void requestDetail() {
        Uri.Builder buidler = Uri.parse("http://tasks.example/api/task/getTrialTaskView").buildUpon();
        buidler.appendQueryParameter("format", "json");
        buidler.appendQueryParameter("nojsoncallback", "1");
        buidler.appendQueryParameter("member_id", Util.USERID);
        buidler.appendQueryParameter("id", id);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, buidler.toString(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jo) {
                        try {
                            String status = jo.getString("status");
                            if (status.equals("success")) {
                                refreshView(jo);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.showToast(TaskTrialUploadAty.this, "请求失败!");
                    }
                });
        // 5000 ms timeout per attempt with Volley's default retry count and backoff.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //将请求加入全局队列中
        App.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Fills the header views from the "data" object; a missing key or non-numeric expire_time
     * throws, and the caller's catch stops the update at that point.
     */
    private void refreshView(JSONObject jo) throws Exception {
        JSONObject datajo = jo.getJSONObject("data");
        ((TextView) findViewById(R.id.tvUnitPrice)).setText("+ " + datajo.getString("price") + " 元");
        ((TextView) findViewById(R.id.tvName)).setText(datajo.getString("name"));
        ImageView logo = (ImageView) findViewById(R.id.ivLogo);
        Glide.with(this).load(datajo.getString("icon")).into(logo);
        //数量
        ((TextView) findViewById(R.id.tvCount)).setText("剩余 " + datajo.getString("now_nums") + " 份");
        //时间
        final TextView tvTimer = (TextView) findViewById(R.id.tvTimer);
        // expire_time is taken as seconds remaining and turned into milliseconds, e.g. "90" gives
        // 90000.
        long dur = Long.parseLong(datajo.getString("expire_time")) * 1000;
        Log.d("at->/nt->/dur->", "/" + dur);
        // Cancels the timer from an earlier resume so only one countdown runs and only one cancel
        // request can fire.
        if (timer != null) {
            timer.cancel();
        }
        // A negative remaining time just shows zero and starts no timer, so no cancel request is
        // sent; zero still goes to the timer branch.
        if (dur < 0) {
            tvTimer.setText("任务倒计时：0分0秒");
        } else {
            timer = new CountDownTimer(dur, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Splits the remaining milliseconds into days, hours, minutes and seconds,
                    // then folds days into hours: 90061000 ms gives 1 day, 1 h, 1 min, 1 s and
                    // shows 25时1分1秒.
                    long r = millisUntilFinished;
                    long day = r / (24 * 60 * 60 * 1000);
                    r = r - day * (24 * 60 * 60 * 1000);
                    long hour = r / (60 * 60 * 1000);
                    r = r - hour * (60 * 60 * 1000);
                    long min = r / (60 * 1000);
                    r = r - min * (60 * 1000);
                    String t = "任务倒计时：" + (day * 24 + hour) + "时" + min + "分" + r / 1000 + "秒";
                    tvTimer.setText(t);
                }

                @Override
                public void onFinish() {
                    tvTimer.setText("任务倒计时：0分0秒");
                    // When time runs out the task is cancelled on the server; the screen only
                    // leaves once that request reports success.
                    requestCancelTask();
                }
            }.start();
        }
    }

    /**
     * Asks the server to cancel the task; on success it resets Util.OPENTIME and returns to
     * MainActivity, other statuses do nothing and a network error shows a toast.
     */
    private void requestCancelTask() {
        Uri.Builder buidler = Uri.parse("http://tasks.example/api/task/cancelTrialTask").buildUpon();
        buidler.appendQueryParameter("format", "json");
        buidler.appendQueryParameter("nojsoncallback", "1");
        buidler.appendQueryParameter("member_id", Util.USERID);
        buidler.appendQueryParameter("id", id);
        Log.d("cancelTrialTask", buidler.toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, buidler.toString(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jo) {
                        try {
                            String status = jo.getString("status");
                            if (status.equals("success")) {
                                Util.OPENTIME = 0;
                                ToastUtil.showToast(TaskTrialUploadAty.this, "任务超时自动取消");
                                Intent i = new Intent(TaskTrialUploadAty.this, MainActivity.class);
                                // CLEAR_TOP brings back an existing MainActivity and closes the
                                // activities above it, including this one.
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.showToast(TaskTrialUploadAty.this, "请求失败!");
                    }
                });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //将请求加入全局队列中
        App.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private void initViews() {
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskTrialUploadAty.this.finish();
            }
        });
        submitBtn = (Button) findViewById(R.id.okBtn);
        findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row needs a chosen screenshot; the first empty slot is reported with a
                // 1-based number, e.g. slot 0 as 第1张.
                for (int i = 0; i < tmpimg.length; i++) {
                    if (TextUtil.isEmpty(tmpimg[i])) {
                        ToastUtil.showToast(TaskTrialUploadAty.this, "请选择第" + (i + 1) + "张截图");
                        return;
                    }
                }
                Log.v("vvvvvvvv","开始上传");
                // Indeterminate progress dialog shown for the whole upload and submit sequence.
                mSaveDialog = ProgressDialog.show(TaskTrialUploadAty.this, "提交审核", "正在保存中，请稍等...", true);
                // With no sample rows there is nothing to upload, so the submit request goes out
                // with no img parameters.
                if (tmpimg.length > 0) {
                    for (int i = 0; i < tmpimg.length; i++) {
                        // The queue is filled in slot order and only its head is uploaded; each
                        // success callback starts the next, so uploads never overlap.
                        waitinguploadimg.add(tmpimg[i]);
                    }
                    uploadImage(waitinguploadimg.get(0));
                } else {
                    requestSubmitTtyTask();
                }
                // Disabled once the sequence starts, so the handler cannot add the same paths to
                // the queue again.
                submitBtn.setEnabled(false);
                submitBtn.setSelected(true);
            }
        });
    }

    /**
     * Uploads one local file under the key USERID-millis.png; on success it records the public
     * URL, pops the queue head and either uploads the next file or, when the queue is empty,
     * submits.
     */
    public void uploadImage(String url) {
        final String pathname = Util.USERID + "-" + System.currentTimeMillis() + ".png";
        File file = new File(url);
        QiniuUploadUitls.getInstance().uploadFile(file, pathname, new QiniuUploadUitls.QiniuUploadUitlsListener() {
            @Override
            public void onSucess(String qiniutoken) {
                // The public URL is built from the chosen key, not from the callback argument.
                String imgUrl = "http://images.example/" + pathname;
                hasuploadimg.add(imgUrl);
                waitinguploadimg.remove(0);
                if (!waitinguploadimg.isEmpty()) {
                    uploadImage(waitinguploadimg.get(0));
                } else {
                    requestSubmitTtyTask();
                }
            }

            @Override
            public void onProgress(int percent) {

            }

            @Override
            public void onError(int errorCode, String msg) {
                // On failure only the message is shown; the queue keeps its head and no further
                // upload or submit is started.
                ToastUtil.showToast(TaskTrialUploadAty.this, msg);
            }
        });
    }

    /**
     * Sends the task id and the uploaded URLs as img1, img2, ... numbered from 1 in upload order,
     * which matches slot order.
     */
    private void requestSubmitTtyTask() {
        Uri.Builder buidler = Uri.parse("http://tasks.example/api/task/submitTrialTask").buildUpon();
        buidler.appendQueryParameter("format", "json");
        buidler.appendQueryParameter("nojsoncallback", "1");
        buidler.appendQueryParameter("member_id", Util.USERID);
        buidler.appendQueryParameter("id", id);
        for (int i = 0; i < hasuploadimg.size(); i++) {
            buidler.appendQueryParameter("img" + (i + 1), hasuploadimg.get(i));
        }
        Log.d("submitTrialTask", buidler.toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, buidler.toString(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jo) {
                        try {
                            String status = jo.getString("status");
                            if (status.equals("success")) {
                                ToastUtil.showToast(TaskTrialUploadAty.this, "提交成功，请等待审核");
                                Util.OPENTIME = 0;
                                Intent i = new Intent(TaskTrialUploadAty.this, MainActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                            } else {
                                String msg = jo.getString("msg");
                                ToastUtil.showToast(TaskTrialUploadAty.this, msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.showToast(TaskTrialUploadAty.this, "请求失败!");
                    }
                });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //将请求加入全局队列中
        App.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * requestCode is the row position chosen in the adapter's click handler; resultCode is not
     * checked, so a cancelled pick arrives with null data, throws, and leaves the slot unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Uri uri = data.getData();
            Glide.with(this).load(uri).into(tmpiv);
            String path = getImagePathFromUri(uri);
            Log.i("nnnnnnnn", "第" + requestCode + "张图片取到" + path);
            // Stores the resolved file path for this row; a null path still counts as empty in the
            // submit check.
            tmpimg[requestCode] = path;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds each row fully in code and ignores contentView, so every getView call creates fresh
     * views and the ViewHolder is not reused.
     */
    public class UploadImageAdapter extends BaseAdapter {
        public static final String TAG = "zws";

        private ArrayList<HashMap<String, String>> mList = new ArrayList<HashMap<String, String>>();
        private Context mContext;

        public UploadImageAdapter(Context context, ArrayList<HashMap<String, String>> list) {
            Log.d("zws", "WifiTestListviewAdapter constructer");
            mContext = context;
            mList = list;
        }

        @Override
        public int getCount() {
            Log.d("zws", "list size =" + mList.size());
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View contentView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Same width as in onCreate, so row heights here match the list height set there.
            final int w = width / 2 - 80;
            LinearLayout ll2 = new LinearLayout(mContext);
            // Row height is one and a half image widths, e.g. 690 px for w = 460.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (w * 1.5));
            ll2.setLayoutParams(params);
            ll2.setOrientation(LinearLayout.HORIZONTAL);
            viewHolder = new ViewHolder();
            viewHolder.sampleIv = new ImageView(mContext);
            LinearLayout.LayoutParams paramPic = new LinearLayout.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT);
            viewHolder.sampleIv.setLayoutParams(paramPic);
            viewHolder.sampleIv.setScaleType(ImageView.ScaleType.FIT_XY);
            ((LinearLayout.LayoutParams) viewHolder.sampleIv.getLayoutParams()).setMargins(20, 20, 20, 20);
            // Left half: the sample screenshot loaded from the row's "icon" URL.
            Glide.with(TaskTrialUploadAty.this).load(mList.get(position).get("icon")).into(viewHolder.sampleIv);

            // Right half: the pick slot, a framed area holding iv for the picked image and iv2 as
            // an icon centered over it.
            RelativeLayout ll = new RelativeLayout(mContext);
            ll.setLayoutParams(new AbsListView.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT));
            // Replaces the params set on the line above; the slot sits in a LinearLayout, so these
            // are the ones whose margins are then set.
            ll.setLayoutParams(new LinearLayout.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT));
            ll.setBackgroundResource(R.drawable.shape_bg_imageupload);
            ((LinearLayout.LayoutParams) ll.getLayoutParams()).setMargins(20, 20, 20, 20);
            final ImageView iv = new ImageView(mContext);
            iv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageView iv2 = new ImageView(mContext);

            iv2.setBackgroundResource(R.mipmap.v9);
            RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params3.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            ll.addView(iv, params3);
            RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params4.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            ll.addView(iv2, params4);
            ll2.addView(viewHolder.sampleIv);
            ll2.addView(ll);
            // A click records this slot's image view and opens the gallery with the row position
            // as request code, tying the result to tmpimg[position].
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tmprl = (RelativeLayout) v;
                    tmpiv = iv;
                    Intent i = new Intent(Intent.ACTION_PICK, null);
                    i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    TaskTrialUploadAty.this.startActivityForResult(i, position);
                }
            });
            return ll2;
        }

        private class ViewHolder {
            private ImageView uploadIv;
            private ImageView sampleIv;
        }
    }

    /**
     * Converts pixels to dp by dividing by screen density and rounding half up, e.g. 301 px at
     * density 2.0 gives 150.5 + 0.5 → 151.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Turns a picked image URI into a file path; other schemes and a null URI give null.
     */
    public String getImagePathFromUri(Uri fileUrl) {
        String fileName = null;
        if (fileUrl != null) {
            // For content URIs the path comes from the media DATA column and gets a /mnt prefix
            // unless it already starts with /storage or /mnt.
            if (fileUrl.getScheme().compareTo("content") == 0) {
                // content://开头的uri
                Cursor cursor = getContentResolver().query(fileUrl, null,
                        null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int column_index = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    fileName = cursor.getString(column_index);
                    if (!fileName.startsWith("/storage")
                            && !fileName.startsWith("/mnt")) {
                        // 检查是否有”/mnt“前缀
                        fileName = "/mnt" + fileName;
                    }
                    cursor.close();
                }
            } else if (fileUrl.getScheme().compareTo("file") == 0) {
                // file:///开头的uri
                fileName = fileUrl
                        .toString()
                        .replace("file://", "");
                // 替换file://
                int index = fileName.indexOf("/sdcard");
                fileName = index == -1 ? fileName : fileName.substring(index);
                if (!fileName.startsWith("/mnt")) {
                    // 加上"/mnt"头
                    fileName = "/mnt" + fileName;
                }
            }
        }
        return fileName;
    }
}
