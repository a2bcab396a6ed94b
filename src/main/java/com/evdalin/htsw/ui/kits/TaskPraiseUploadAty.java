/*
 * Lets the user pick one gallery screenshot for each sample image passed in the launching intent,
 * uploads the picked files one at a time through QiniuUploadUitls, then posts the resulting URLs
 * with the member and task ids to a server endpoint. onCreate builds one list entry per non-empty
 * sample image and sizes the ListView. The adapter builds each row with the sample on the left and
 * a tappable box on the right that opens the gallery picker, using the row position as the request
 * code. onActivityResult stores the chosen file path in tmpimg at that index. The OK button checks
 * that every slot is filled and queues the paths in waitinguploadimg; each upload success appends
 * a URL to hasuploadimg and starts the next upload, and the submit request fires once the queue is
 * empty.
 */
package com.evdalin.htsw.ui.kits;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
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

/**
 * 点赞任务提交
 */
public class TaskPraiseUploadAty extends Activity {
    /**
     * Task id, sent as the "id" query parameter by requestSubmitTtyTask.
     */
    private String id;
    private String name;
    private String icon;
    /**
     * Sample screenshot URLs; only the non-empty ones get a row in the list.
     */
    private String img1;
    private String img2;
    private String img3;
    /**
     * Screen width in pixels, read in onCreate; onCreate and getView both derive cell and row
     * sizes from it.
     */
    private int width;
    /**
     * One local file path per row, indexed by row position and filled by onActivityResult; an
     * empty entry blocks submission.
     */
    private String[] tmpimg;

    /**
     * Views of the cell tapped most recently; onActivityResult loads the picked image into tmpiv,
     * so only one pending pick is tracked at a time.
     */
    private ImageView tmpiv;
    private RelativeLayout tmprl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra("id");
        icon = getIntent().getStringExtra("icon");
        name = getIntent().getStringExtra("name");
        img1 = getIntent().getStringExtra("img1");
        img2 = getIntent().getStringExtra("img2");
        img3 = getIntent().getStringExtra("img3");
        width = 0;
        setContentView(R.layout.ui_tasktry_upload);
        PermisionUtils.verifyStoragePermissions(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        Log.e("111111111", width + "");
        ListView imageListView = (ListView) findViewById(R.id.listView1);
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        // Empty image extras are skipped and the rows stay contiguous: with img1 and img3 set and
        // img2 empty there are two rows, tmpimg has length 2, and img3's row uses index 1.
        if (!TextUtil.isEmpty(img1)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("icon", img1);
            list.add(map);
        }
        if (!TextUtil.isEmpty(img2)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("icon", img2);
            list.add(map);
        }
        if (!TextUtil.isEmpty(img3)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("icon", img3);
            list.add(map);
        }
        tmpimg = new String[list.size()];
        // Cell width and row height match getView. For example, width 1080 gives px = 460 and a
        // row height of 460 * 1.5 = 690, so three rows make the ListView 2070 pixels tall.
        final int px = width / 2 - 80;
        ViewGroup.LayoutParams params = imageListView.getLayoutParams();
        params.height = (int) (px * 1.5 * list.size());
        imageListView.setLayoutParams(params);
        imageListView.setAdapter(new UploadImageAdapter(this, list));
        initViews();
        // Called after setContentView so the window flags apply to the decor view that was already
        // created.
        makeFullScreen();
    }

    private void makeFullScreen() {
        // On API 21 and above, content is laid out under a transparent status bar that requests
        // dark status icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void initViews() {

        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView ivLogo = (ImageView) findViewById(R.id.ivLogo);
        Glide.with(this).load(icon).into(ivLogo);
        TextView tvName = (TextView) findViewById(R.id.tvName);
        tvName.setText(name);


        findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the first unfilled slot using a 1-based number, so an empty tmpimg[0]
                // produces a message naming picture 1.
                for (int i = 0; i < tmpimg.length; i++) {
                    if (TextUtil.isEmpty(tmpimg[i])) {
                        ToastUtil.showToast(TaskPraiseUploadAty.this, "请选择第" + (i + 1) + "张截图");
                        return;
                    }
                }
                Log.v("vvvvvvvv", "开始上传");
                // Disabled while uploads and the submit run; re-enabled by upload errors, by the
                // submit response, and by the submit error handler.
                v.setEnabled(false);
                // Both lists are cleared, so a new tap after a failed run re-uploads every file
                // from the start.
                waitinguploadimg.clear();
                hasuploadimg.clear();
                for (int i = 0; i < tmpimg.length; i++) {
                    waitinguploadimg.add(tmpimg[i]);
                }
                // When no sample images were passed, tmpimg is empty and the task is submitted
                // with no image parameters.
                if (waitinguploadimg.isEmpty()) {
                    requestSubmitTtyTask();
                } else {
                    uploadImage(waitinguploadimg.get(0));
                }
            }
        });
    }

    /**
     * URLs of finished uploads, kept in tmpimg order, so index i becomes query parameter img(i+1).
     * waitinguploadimg holds the local paths still to upload, and its head is the upload in
     * progress.
     */
    private ArrayList<String> hasuploadimg = new ArrayList<String>();
    private ArrayList<String> waitinguploadimg = new ArrayList<String>();

    /**
     * The key joins the user id and the current milliseconds and always ends in .png whatever the
     * source format. The success callback ignores its argument and builds the public URL from this
     * key.
     */
    public void uploadImage(String fileUrl) {
        final String key = Util.USERID + "-" + System.currentTimeMillis() + ".png";
        File file = new File(fileUrl);
        QiniuUploadUitls.getInstance().uploadFile(file, key, new QiniuUploadUitls.QiniuUploadUitlsListener() {
            @Override
            public void onSucess(String fileUrl) {
                String url = "http://files.example/" + key;
                hasuploadimg.add(url);
                // Removes the head that just finished, then either submits or starts the next
                // upload, so uploads run one after another and keep their order.
                waitinguploadimg.remove(0);
                if (waitinguploadimg.isEmpty()) {
                    requestSubmitTtyTask();
                } else {
                    uploadImage(waitinguploadimg.get(0));
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // An error stops the chain, leaving the lists as they are until the next OK tap
                // clears them.
                ToastUtil.showToast(TaskPraiseUploadAty.this, msg);
                findViewById(R.id.okBtn).setEnabled(true);
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    private void requestSubmitTtyTask() {
        // Every parameter goes into the query string; the POST body is null.
        Uri.Builder uriBuilder = Uri.parse("http://server.example/index.php?r=webService/submitPraiseTask").buildUpon();
        uriBuilder.appendQueryParameter("format", "json");
        uriBuilder.appendQueryParameter("nojsoncallback", "1");
        uriBuilder.appendQueryParameter("member_id", Util.USERID);
        uriBuilder.appendQueryParameter("id", id);
        for (int i = 0; i < hasuploadimg.size(); i++) {
            uriBuilder.appendQueryParameter("img" + (i + 1), hasuploadimg.get(i));
        }

        Response.Listener<JSONObject> submitlistener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                findViewById(R.id.okBtn).setEnabled(true);
                try {
                    // A "success" flag closes the screen; any other flag shows the server's msg. A
                    // missing key throws JSONException, which is caught and printed, and the
                    // button has already been re-enabled by then.
                    if (response.getString("flag").equals("success")) {
                        ToastUtil.showToast(TaskPraiseUploadAty.this, "提交成功，请等待审核");
                        finish();
                    } else {
                        String s = response.getString("msg");
                        ToastUtil.showToast(TaskPraiseUploadAty.this, s);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showToast(TaskPraiseUploadAty.this, "请求失败!");
                findViewById(R.id.okBtn).setEnabled(true);
            }
        };


        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, uriBuilder.toString(), null, submitlistener,
                errorListener);
        // Uses a 5 second timeout for each attempt, with Volley's default retry count and backoff
        // multiplier.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        App.getInstance().addToRequestQueue(jsonRequest);
    }

    /**
     * Builds every row in code rather than from a layout, with a fixed-width sample image and a
     * fixed-width picker box side by side.
     */
    public class UploadImageAdapter extends BaseAdapter {
        public static final String TAG = "zws";
        private Context mContext = null;
        private ArrayList<HashMap<String, String>> mList = new ArrayList<HashMap<String, String>>();


        public UploadImageAdapter(Context context, ArrayList<HashMap<String, String>> mList) {
            Log.d(TAG, "WifiTestListviewAdapter constructer");
            this.mContext = context;
            this.mList = mList;
        }

        @Override
        public int getCount() {
            Log.d(TAG, "list size =" + mList.size());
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Same formula as onCreate, so each row's height matches the share of the ListView
            // height reserved for it.
            final int px = width / 2 - 80;
            LinearLayout mLinearLayout = (LinearLayout) convertView;

            // convertView is replaced, so a new row is built on every call.
            mLinearLayout = new LinearLayout(mContext);

            AbsListView.LayoutParams mParams = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (px * 1.5));
            mLinearLayout.setLayoutParams(mParams);
            mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);


            final ViewHolder holder = new ViewHolder();
            holder.sampleIv = new ImageView(mContext);
            LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(px, ViewGroup.LayoutParams.MATCH_PARENT);
            holder.sampleIv.setLayoutParams(ivParams);
            holder.sampleIv.setScaleType(ImageView.ScaleType.FIT_XY);
            ivParams = (LinearLayout.LayoutParams) holder.sampleIv.getLayoutParams();
            // Adds a 20-pixel margin on each side of the sample image.
            ivParams.setMargins(20, 20, 20, 20);
            Glide.with(TaskPraiseUploadAty.this).load(mList.get(position).get("icon")).into(holder.sampleIv);

            RelativeLayout rlUploadContainer = new RelativeLayout(mContext);
            AbsListView.LayoutParams rlParams = new AbsListView.LayoutParams(px, ViewGroup.LayoutParams.MATCH_PARENT);
            rlUploadContainer.setLayoutParams(rlParams);
            LinearLayout.LayoutParams rlParams2 = new LinearLayout.LayoutParams(px, ViewGroup.LayoutParams.MATCH_PARENT);
            // These LinearLayout params replace the AbsListView params set just above, because the
            // container's parent is the row LinearLayout.
            rlUploadContainer.setLayoutParams(rlParams2);
            rlUploadContainer.setBackgroundResource(R.drawable.shape_bg_imageupload);
            rlParams2 = (LinearLayout.LayoutParams) rlUploadContainer.getLayoutParams();
            rlParams2.setMargins(20, 20, 20, 20);

            // Fills the box and shows the picked image. uploadIv is a placeholder icon centred
            // above it.
            final ImageView ivUpload = new ImageView(mContext);
            ivUpload.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ivUpload.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.uploadIv = new ImageView(mContext);
            holder.uploadIv.setBackgroundResource(R.mipmap.v9);
            RelativeLayout.LayoutParams uploadParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            uploadParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            rlUploadContainer.addView(ivUpload, uploadParams);
            RelativeLayout.LayoutParams uploadParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            uploadParams2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            rlUploadContainer.addView(holder.uploadIv, uploadParams2);

            mLinearLayout.addView(holder.sampleIv);
            mLinearLayout.addView(rlUploadContainer);
            rlUploadContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the tapped cell before the picker opens, so the result can be drawn
                    // into it.
                    tmprl = (RelativeLayout) v;
                    tmpiv = ivUpload;
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // The row position is used as the request code, which onActivityResult uses as
                    // the tmpimg index.
                    startActivityForResult(intent, position);//上面的代码可以打开手机的图库让用户选择图片
                }
            });

            return mLinearLayout;
        }

        private class ViewHolder {

            private ImageView sampleIv, uploadIv;
        }
    }

    //获取从相册返回的照片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick can give null data. The resulting exception is caught and printed, and
        // that slot stays empty.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Uri imageUri = data.getData();
            Glide.with(TaskPraiseUploadAty.this).load(imageUri).into(tmpiv);
            String path = getImagePathFromUri(imageUri);
            Log.i("nnnnnnnn", "第" + requestCode + "张图片取到" + path);
            // Stores the resolved path, which may be null, at the row index taken from the request
            // code.
            tmpimg[requestCode] = path;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Divides by density and rounds half up; for example, 460 px at density 3.0 gives 153.33 +
        // 0.5, cast down to 153.
        return (int) (pxValue / scale + 0.5f);
    }

    // 通过uri获取文件的绝对路径
    public String getImagePathFromUri(Uri fileUri) {
        String filePath = null;
        if (fileUri != null) {
            // For content URIs the path comes from the DATA column and is given a "/mnt" prefix
            // unless it starts with "/storage" or "/mnt"; for example, "/sdcard/DCIM/a.jpg"
            // becomes "/mnt/sdcard/DCIM/a.jpg".
            if (fileUri.getScheme().compareTo("content") == 0) {
                Cursor cursor = getContentResolver().query(fileUri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    filePath = cursor.getString(column_index);
                    if (!filePath.startsWith("/storage") && !filePath.startsWith("/mnt")) {
                        filePath = "/mnt" + filePath;
                    }
                    cursor.close();
                }
            } else if (fileUri.getScheme().compareTo("file") == 0) {
                filePath = fileUri.toString().replace("file://", "");
                int index = filePath.indexOf("/sdcard");
                filePath = index == -1 ? filePath : filePath.substring(index);
                if (!filePath.startsWith("/mnt")) {
                    filePath = "/mnt" + filePath;
                }
            }
        }
        // Returns null for a null URI, for any other scheme, or when the query finds no row.
        return filePath;
    }
}
