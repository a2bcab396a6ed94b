/*
 * Builds the ShanYan one-tap login screen configuration: a black navigation bar with a login
 * title, back button and logo, a custom background, and two linked privacy agreements with their
 * own prefix and suffix text. An inflated invite-code layout is positioned with explicit layout
 * params and attached as a custom view. Each call inflates fresh views and returns a newly built
 * config.
 */
package com.evdalin.htsw.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.evdalin.htsw.R;

public class ShyConfigUtils {
    public static ShanYanUIConfig getConfig(final Context context) {
        Drawable drawable = context.getResources().getDrawable(R.drawable.shanyan_demo_auth_no_bg);
        Drawable back1 = context.getResources().getDrawable(R.drawable.shanyan_demo_return_left_black_bg);
        // Inflating with a null parent drops the root's XML layout attributes, which is why
        // explicit LayoutParams are built and set below.
        RelativeLayout bgLayer = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.shanyan_demo_invitecode, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin is 190 + 100 = 290 dp, converted to pixels for this context, and the
        // layer is centred horizontally from the top of its parent.
        lp.setMargins(0, AbScreenUtils.dp2px(context, 190 + 100), 0, 0);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        bgLayer.setLayoutParams(lp);
        ShanYanUIConfig.Builder builder = new ShanYanUIConfig.Builder();
        builder
                .setNavColor(Color.parseColor("#000000"))
                .setNavText("用户登录")//导航栏标题
                .setBackPressedAvailable(true)
                .setNavReturnImgPath(context.getDrawable(R.mipmap.ic_back))//导航栏返回按钮图标
                .setAuthBGImgPath(drawable)
                .setLogoImgPath(context.getDrawable(R.mipmap.ic_launcher_round))//logo图标的资源文件
                .setLogoHidden(false)
                .setDialogDimAmount(0f)
                .setNavReturnBtnWidth(35)
                .setNavReturnBtnHeight(35)
                .setNavReturnImgPath(back1)
                .setNavReturnImgHidden(false)
                .setFullScreen(false)
                .setStatusBarHidden(false)
                .setAppPrivacyOne("用户协议", "http://privacy.example/secret/user")
                .setAppPrivacyTwo("隐私政策", "http://privacy.example/secret/secret")
                .setAppPrivacyColor(Color.parseColor("#666666"), Color.parseColor("#60C4FC"))
                .setPrivacyText("同意", "、", "、", "、", "并授权摸鱼星球获取手机号")
                .setPrivacyOffsetBottomY(20)
                .setPrivacyState(true)
                .setPrivacyTextSize(10)
                .setPrivacyOffsetX(26)
                .setSloganHidden(false)
                .setShanYanSloganTextColor(Color.parseColor("#666666"));

        // The click callback is empty, so taps on the invite-code layer trigger nothing here.
        builder.addCustomView(bgLayer, true, false, new ShanYanCustomInterface() {
            @Override
            public void onClick(Context context, View view) {

            }
        });

        return builder.build();
    }
}
