/*
 * Shows a full-width invite dialog. On creation it encodes an install link carrying the user id
 * and invite code from Util into a QR image and shows the invite code, then wires five share
 * buttons and a close button. Each share button builds the same install link with its own channel
 * value and passes it to showShare, which wraps it as a Umeng web card for the chosen platform;
 * the copy button puts the link on the clipboard instead. createShareImage renders a ShareView
 * bitmap, and saveBitmap writes it under DCIM and registers it with the gallery. The setters only
 * store values, which initData, initEvent and the download handler read later.
 */
package com.evdalin.htsw.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.evdalin.htsw.R;
import com.evdalin.htsw.utils.ToastUtil;
import com.evdalin.htsw.utils.Util;
import com.evdalin.htsw.utils.ZXingUtils;
import com.evdalin.htsw.utils.downloadapk.DownLoadRunnable;
import com.evdalin.htsw.utils.shareutil.ShareView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareDialog extends Dialog {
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
    private TextView tvInstallPrice;
    private TextView tvOpenPrice;
    /**
     * Download link handed, together with handler, to the DownLoadRunnable started from the
     * confirm button in initEvent.
     */
    private String downloadurl;
    private String installPrice;
    private String openPrice;
    private String icon;
    private String name;

    public void setDownloadurl(String url){
        downloadurl=url;

    }
    public void setInstallPrice(String installPrice) {
        this.installPrice = installPrice;
    }

    public void setOpenPrice(String openPrice) {
        this.openPrice = openPrice;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Held as an Activity because it is passed to ShareAction, Glide, toasts, the clipboard lookup
     * and the content resolver.
     */
    private Activity activity;
    public ShareDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.activity=context;
    }

    /**
     * A null label keeps the earlier label, so the listener can be swapped without resetting the
     * button text.
     */
    public void setNoOnclickListener(String str,onNoOnclickListener onNoOnslickListener) {
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnslickListener;
    }


    /**
     * A null label keeps the earlier label; the stored listener is what gates the download in
     * initEvent.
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
        setContentView(R.layout.dialog_share);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // -1 is WindowManager.LayoutParams.MATCH_PARENT, so the dialog spans the screen width; the
        // edited attributes only take effect once written back with setAttributes.
        attributes.width = -1;
        getWindow().setAttributes(attributes);
        // Touches outside the dialog no longer close it, which leaves the close icon and the back
        // key as ways out.
        setCanceledOnTouchOutside(false);

        String channelName = Util.INVITECODE;
        // The link carries Util.USERID as invite_id and Util.INVITECODE as invite_key, with
        // channel=qrcode marking scans; a null static is concatenated as the text "null".
        String content = "http://share.example//share/install?invite_id="+Util.USERID+"&invite_key="+channelName+"&channel=qrcode";
        // The QR bitmap is 320 by 320 pixels, whatever the size of ivCode.
        Bitmap bitmap = ZXingUtils.createQRImage(content, 320, 320);
        ImageView ivCode = (ImageView) findViewById(R.id.ivCode);
        TextView tvInvite = (TextView)findViewById(R.id.tv_myInviteCode);
        tvInvite.setText("我的邀请码："+Util.INVITECODE);
        ivCode.setImageBitmap(bitmap);

        // Runs after setContentView because every findViewById in initView needs the inflated
        // layout.
        initView();
    }

    private void initView() {
        ImageButton btnWx = findViewById(R.id.btnWx);
        btnWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String channelName = Util.INVITECODE;
                // Only the channel value differs between the share buttons, so each platform's
                // installs can be told apart on the server side.
                String url = "http://share.example/share/install?invite_id="+Util.USERID+"&invite_key="+channelName+"&channel=wechat";
                Log.d("wechat-share", url);
                showShare(SHARE_MEDIA.WEIXIN, url);
            }
        });

        ImageButton btnWxPyq = findViewById(R.id.btnWxPyq);
        btnWxPyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String channelName = Util.INVITECODE;
                String url = "http://share.example/share/install?invite_id="+Util.USERID+"&invite_key="+channelName+"&channel=wechat_pyq";
                showShare(SHARE_MEDIA.WEIXIN_CIRCLE, url);
            }
        });

        ImageButton btnCopyLink = findViewById(R.id.btnCopyLink);
        btnCopyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                String channelName = Util.INVITECODE;
                String url = "http://share.example/share/install?invite_id="+Util.USERID+"&invite_key="+channelName+"&channel=app_link";
                // The link is stored as a raw URI clip labelled "Label", replacing whatever was on
                // the clipboard.
                ClipData mClipData = ClipData.newRawUri("Label", Uri.parse(url));
                cmb.setPrimaryClip(mClipData);
                Toast.makeText(activity, "已复制成功！", Toast.LENGTH_SHORT).show();
            }
        });
        ImageButton btnQq = findViewById(R.id.btnQq);
        btnQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String channelName = Util.INVITECODE;
                String url = "http://share.example/share/install?invite_id="+Util.USERID+"&invite_key="+channelName+"&channel=qq";
                showShare(SHARE_MEDIA.QQ, url);
            }
        });
        ImageButton btnQzone = findViewById(R.id.btnQzone);
        btnQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String channelName = Util.INVITECODE;
                String url = "http://share.example/share/install?invite_id="+Util.USERID+"&invite_key="+channelName+"&channel=qzone";
                showShare(SHARE_MEDIA.QZONE, url);
            }
        });
        findViewById(R.id.iv_share_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel, unlike dismiss, also notifies any OnCancelListener before closing.
                ShareDialog.this.cancel();
            }
        });
    }

    /**
     * The view argument is not read. The file name joins the user id and the current time in
     * milliseconds, so user 42 at time 1000 gives "42_1000.png".
     */
    public void createShareImage(View v) {
        ShareView shareView = new ShareView(activity);
        //形成要展示的内容
        shareView.setInfo("邀请码:"+ Util.USERID);
        Bitmap bitmap1 = shareView.createImage();

        saveBitmap(bitmap1, Util.USERID+"_"+System.currentTimeMillis()+".png");
    }

    /**
     * Xiaomi devices save into DCIM/Camera, all other brands into DCIM; an existing file of that
     * name is deleted first. The bitmap is written as JPEG at quality 90, and only when compress
     * succeeds is the stream closed, a copy inserted into MediaStore under bitName and a toast
     * shown. I/O errors are printed and swallowed, and the media-scan broadcast is sent whether or
     * not writing succeeded.
     */
    public  void saveBitmap(Bitmap bm, String bitName) {
        String savePath;
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            savePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + bitName;
        } else { // Meizu 、Oppo
            Log.v("qwe", "002");
            savePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + bitName;


        }
         File file = new File(savePath);
        if(file.exists()){
            file.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            if (bm.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                fos.flush();
                fos.close();
                MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), bitName, null);
                ToastUtil.showToast(activity,"图片已保存至相册!");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 通知媒体库扫描该文件
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + savePath)));
    }


    /**
     * Each stored value is applied only when non-null, so unset fields keep the layout's text; the
     * icon is loaded asynchronously by Glide.
     */
    private void initData() {
        if (titleStr != null) {
            titleTV.setText(titleStr);
        }
        if (messageStr != null) {
            message.setText(messageStr);
        }
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if(name!=null){
            tvName.setText(name);
        }
        if(installPrice!=null){
            tvInstallPrice.setText(installPrice);
        }
        if(openPrice!=null){
            tvOpenPrice.setText(openPrice);
        }
        if(icon!=null) {

            Glide.with(activity).load(icon).into(ivlogo);



        }


    }

    /**
     * With no yes listener set the button does nothing; otherwise the callback runs first and the
     * download then starts on a new thread that reports to handler.
     */
    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                    new Thread(new DownLoadRunnable(activity,downloadurl,handler)).start();
                }
            }
        });

    }

    /**
     * A String argument resolves to this overload rather than Dialog.setTitle(CharSequence), so it
     * only stores text for initData and leaves the window title alone.
     */
    public void setTitle(String title){
        titleStr=title;
    }

    public void setMessage(String message){
        messageStr=message;
    }

    /**
     * Created with no Looper argument, it binds to the thread that constructs the dialog, so
     * messages posted from the download thread change the button there. Codes: 1 waiting, 2
     * progress, 8 finished and open the installer, 16 failed.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    yes.setText("等待。。。");
                    break;
                case 2:
                    // msg.obj must be an Integer percent, e.g. 37 shows "37%"; any other type
                    // throws ClassCastException.
                    int progress = (Integer) msg.obj;
                    yes.setText(progress+"%");
                    break;
                case 8:
                    yes.setText("100%");
                    Toast.makeText(activity, "下载任务已经完成！", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The installer is pointed at myApp.apk in the external storage root, so the
                    // download must have written to exactly that path.
                    intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/myApp.apk")), "application/vnd.android.package-archive");
                    //Intent.setData 与 Intent.setType 方法会互相抵消，所以使用Intent.setDataAndType同时设置。
                    activity.startActivity(intent);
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
     * Title, remote thumbnail and description are fixed; only the link and platform vary. No
     * callback is attached, so success or failure of the share is not reported here.
     */
    private void showShare(SHARE_MEDIA platform, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle("摸鱼星球能赚钱的App");//标题
        web.setThumb(new UMImage(activity, "http://share.example/images/logobj.png"));  //缩略图
        web.setDescription("手机体验三分钟，月入1000元以上，快来一起玩吧!");//描述

        new ShareAction(activity).withMedia(web)
                .setPlatform(platform)
                .share();
    }

    /**
     * Called on the confirm tap just before the download thread starts.
     */
    public interface onYesOnclickListener {
        public void onYesOnclick();
    }



    public interface onNoOnclickListener {
        public void onNoClick();
    }
}
