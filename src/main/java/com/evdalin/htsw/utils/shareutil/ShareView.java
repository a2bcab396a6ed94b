package com.evdalin.htsw.utils.shareutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdalin.htsw.utils.Util;
import com.evdalin.htsw.utils.ZXingUtils;

/**
 * The invite picture saved to the gallery: the info text above a QR code of the invite link,
 * drawn off screen into a bitmap by {@link #createImage()}.
 */
public class ShareView extends LinearLayout {
    /**
     * The picture is a fixed 720 x 1080 px. The QR code is half the width, 360 x 360.
     */
    private static final int WIDTH = 720, HEIGHT = 1080;
    private final TextView tvInfo;
    private final ImageView ivCode;

    public ShareView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        tvInfo = new TextView(context);
        tvInfo.setTextColor(Color.BLACK);
        tvInfo.setTextSize(24);
        tvInfo.setGravity(Gravity.CENTER);
        ivCode = new ImageView(context);
        addView(tvInfo);
        // The QR bitmap is also made at 360 px, so the ImageView shows it unscaled.
        addView(ivCode, new LayoutParams(WIDTH / 2, WIDTH / 2));
    }

    public void setInfo(String info) {
        tvInfo.setText(info);
        // Util.USERID and Util.INVITECODE are read at call time, so call this after they are set.
        // If encoding fails, the bitmap is null and the image stays empty.
        ivCode.setImageBitmap(ZXingUtils.createQRImage("http://share.example/share/install?invite_id=" + Util.USERID
                + "&invite_key=" + Util.INVITECODE + "&channel=app_link", WIDTH / 2, WIDTH / 2));
    }

    public Bitmap createImage() {
        // The view is never attached to a window, so it is measured and laid out by hand. Without
        // this the children have zero size and draw nothing.
        measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        layout(0, 0, WIDTH, HEIGHT);
        // Each call allocates 720 * 1080 * 4 = 3,110,400 bytes.
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
