/*
 * Shows an update prompt whose confirm button downloads an APK and hands it to the installer.
 * Callers set title, message, download URL and listeners before the dialog is first shown;
 * onCreate then finds the views, applies the stored text and the close-button visibility chosen by
 * the constructor type, and attaches click handlers, in that order. Confirm runs the yes callback
 * and then downloadAPK, which fetches the URL with OkGo, shows percent progress on the same button
 * and passes the saved file to FileUtils.installApk. installAPK and the permission-settings helper
 * form a separate install path, driven by mUpdateProgressHandler, that builds the install intent
 * itself per platform version.
 */
package com.evdalin.htsw.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.evdalin.htsw.R;
import com.evdalin.htsw.utils.ToastUtil;
import com.evdalin.htsw.utils.Util;
import com.evdalin.htsw.utils.downloadapk.FileUtils;

import java.io.File;
import java.text.NumberFormat;
import java.util.List;

public class VersionDialog extends Dialog {
    private String titleStr;
    private String messageStr;
    private String yesStr;
    private String noStr;
    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;
    private TextView message;
    private TextView titleTV;
    private Button yes;

    private ImageView  ivlogo;
    private TextView tvName;
    private String downloadurl;
    private String icon;
    private String name;

    private View viewClose;

    public void setDownloadurl(String url){
        downloadurl=url;

    }


    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * May be any Context, which is why activity starts from it add FLAG_ACTIVITY_NEW_TASK in the
     * settings and pre-24 install paths.
     */
    private Context ctx;
    //0=显示关闭按钮，其他值隐藏关闭按钮
    private int currType;
    /**
     * type is only read in initData, so it must be chosen at construction.
     */
    public VersionDialog(Context context, int themeResId,int type) {
        super(context, themeResId);
        this.ctx =context;
        currType = type;
    }

    public void setNoOnclickListener(String str,onNoOnclickListener onNoOnslickListener) {
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnslickListener;
    }


    /**
     * A null label keeps the earlier label; without a listener the confirm button starts no
     * download.
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_version);
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }

    private void initView() {

        yes = (Button) findViewById(R.id.yes);
        titleTV = (TextView) findViewById(R.id.title);
        message = (TextView) findViewById(R.id.message);
        // Held as a plain View because only visibility and the click listener are used.
        viewClose = (ImageView) findViewById(R.id.iv_close);

    }


    private void initData() {
        if (titleStr != null) {
            titleTV.setText(titleStr);
        }
        if (messageStr != null) {
            message.setText(messageStr);
        }

        if(currType==0){
            viewClose.setVisibility(View.VISIBLE);
        }else{
            viewClose.setVisibility(View.GONE);
        }

    }

    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's callback runs before the download begins.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();

                    downloadAPK(downloadurl);
                }
            }
        });
        // Closes without a cancel callback; reachable only when the type was 0.
        viewClose.setOnClickListener(v -> dismiss());
    }

    /**
     * A String argument picks this overload over Dialog.setTitle(CharSequence), so the text goes
     * to the layout's title view in initData, not the window title.
     */
    public void setTitle(String title){
        titleStr=title;
    }

    public void setMessage(String message){
        messageStr=message;
    }

    /**
     * Same code scheme as the share dialog: 1 waiting, 2 Integer percent in msg.obj, 8 finished
     * and open myApp.apk from external storage, 16 failed.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    yes.setText("等待。。。");
                    break;
                case 2:
                    int progress = (Integer) msg.obj;
                    yes.setText(progress+"%");
                    break;
                case 8:
                    yes.setText("100%");
                    Toast.makeText(ctx, "下载任务已经完成！", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/myApp.apk")), "application/vnd.android.package-archive");
                    //Intent.setData 与 Intent.setType 方法会互相抵消，所以使用Intent.setDataAndType同时设置。
                    ctx.startActivity(intent);
                    break;
                case 16:
                    yes.setText("下载失败");

                    break;
                default:
                    break;
            }
        };
    };

    /**
     * tag(this) lets the request be cancelled through OkGo by this dialog's tag. The percent
     * formatter keeps at least two decimals, so a fraction of 0.4567 shows as "45.67%" in an
     * English locale.
     */
    private void downloadAPK(String url){
        FileUtils fu = FileUtils.getInstance();

        NumberFormat numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);
        OkGo.<File>get(url)
                .tag(this)
                .execute(new FileCallback(){
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        ToastUtil.showToast(getContext(),"正在下载中");
                    }
                    @Override
                    public void onSuccess(Response<File> response) {
                        // response.body() is the downloaded File; its path goes to
                        // FileUtils.installApk before the success toast.
                        fu.installApk(ctx,response.body().getPath());
                        ToastUtil.showToast(getContext(),"下载成功");

                    }

                    @Override
                    public void onError(Response<File> response) {
                        ToastUtil.showToast(getContext(),"下载失败");

                        // Logs the message of the exception carried by the failed response.
                        Log.e("qqwqqqwweeee","获取到的信息是====="+response.getException().getMessage());
                    }
                    @Override
                    public void downloadProgress(Progress progress)
                    {
                        String downloadLength = Formatter.formatFileSize(ctx, progress.currentSize);
                        String totalLength = Formatter.formatFileSize(ctx, progress.totalSize);
                        String speed = Formatter.formatFileSize(ctx, progress.speed);
                        // The confirm button doubles as the progress display, showing the fraction
                        // as a percent string.
                        yes.setText(numberFormat.format(progress.fraction));

                    }
                });
    }

    private int mProgress; // 当前进度
    private boolean mIsCancel = false;
    private String mVersion_name = "1.0";
    /*要下载的目标文件夹，使用系统默认的下载路径 DIRECTORY_DOWNLOADS 目录 */
    final String destfiledir = Environment.DIRECTORY_DOWNLOADS;
    /*要下载的目标文件名*/
    final String destfilename = "PingTai.apk";
    private String mSavePath;

    /**
     *  通知更新视图
     */
    private Handler mUpdateProgressHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                        yes.setText(mProgress + "%");

                    break;
                case 2:
                    // 安装APK文件
                    dismiss();
                    installAPK();
                    break;
            }
        }
    };
    private void installAPK(){
        Log.e("apk....", Util.getVersionName(ctx)+".apk");
        File apkFile = new File(mSavePath, Util.getVersionName(ctx)+".apk");
        if (!apkFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        try {
            if(Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                Uri apkUri = FileProvider.getUriForFile(ctx, "com.evdalin.htsw.fileprovider", apkFile);//在AndroidManifest中的android:authorities值
                intent.setDataAndType(apkUri,"application/vnd.android.package-archive");

                if (Build.VERSION.SDK_INT >= 26) {
                    // Without permission to install packages, the user is sent to the
                    // unknown-sources settings and the method returns; the install is not retried
                    // here.
                    boolean canInstall = ctx.getPackageManager().canRequestPackageInstalls();
                    if (!canInstall) {
                        this.startInstallPermissionSettingActivity();
                        return;
                    }
                }
                Log.d("ddd","aaaa");

            }else{
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }




            // The install intent is started only if some activity resolves it, so an empty list
            // means nothing happens rather than ActivityNotFoundException.
            List<ResolveInfo> resInfoList = ctx.getPackageManager().queryIntentActivities(intent, 0);
            if (resInfoList.size() > 0) {
                ctx.startActivity(intent);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because ctx may not be an Activity.
     */
    private void startInstallPermissionSettingActivity() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }


    /**
     * Invoked on the confirm tap, before downloadAPK.
     */
    public interface onYesOnclickListener {
        public void onYesOnclick();
    }



    public interface onNoOnclickListener {
        public void onNoClick();
    }
}
