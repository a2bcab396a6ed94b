// Stand-in for the closed ShanYan one-tap login SDK: the look of the login screen, kept as named
// settings (each setter's values under its name without "set") plus the custom views.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShanYanUIConfig {
    private final Map<String, List<Object>> settings;
    private final List<View> customViews;

    private ShanYanUIConfig(Builder builder) {
        settings = builder.settings;
        customViews = builder.customViews;
    }

    /** The values last given to the setter of this name, or null. */
    public List<Object> get(String name) {
        return settings.get(name);
    }

    public List<View> getCustomViews() {
        return customViews;
    }

    public static class Builder {
        private final Map<String, List<Object>> settings = new HashMap<>();
        private final List<View> customViews = new ArrayList<>();

        private Builder put(String name, Object... values) {
            settings.put(name, Arrays.asList(values));
            return this;
        }

        public Builder setNavColor(int color) {
            return put("navColor", color);
        }

        public Builder setNavText(String text) {
            return put("navText", text);
        }

        public Builder setBackPressedAvailable(boolean available) {
            return put("backPressedAvailable", available);
        }

        public Builder setNavReturnImgPath(Drawable image) {
            return put("navReturnImgPath", image);
        }

        public Builder setAuthBGImgPath(Drawable image) {
            return put("authBGImgPath", image);
        }

        public Builder setLogoImgPath(Drawable image) {
            return put("logoImgPath", image);
        }

        public Builder setLogoHidden(boolean hidden) {
            return put("logoHidden", hidden);
        }

        public Builder setDialogDimAmount(float amount) {
            return put("dialogDimAmount", amount);
        }

        public Builder setNavReturnBtnWidth(int width) {
            return put("navReturnBtnWidth", width);
        }

        public Builder setNavReturnBtnHeight(int height) {
            return put("navReturnBtnHeight", height);
        }

        public Builder setNavReturnImgHidden(boolean hidden) {
            return put("navReturnImgHidden", hidden);
        }

        public Builder setFullScreen(boolean fullScreen) {
            return put("fullScreen", fullScreen);
        }

        public Builder setStatusBarHidden(boolean hidden) {
            return put("statusBarHidden", hidden);
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return put("appPrivacyOne", name, url);
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return put("appPrivacyTwo", name, url);
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            return put("appPrivacyColor", baseColor, linkColor);
        }

        public Builder setPrivacyText(String text1, String text2, String text3, String text4, String text5) {
            return put("privacyText", text1, text2, text3, text4, text5);
        }

        public Builder setPrivacyOffsetBottomY(int offset) {
            return put("privacyOffsetBottomY", offset);
        }

        public Builder setPrivacyState(boolean checked) {
            return put("privacyState", checked);
        }

        public Builder setPrivacyTextSize(int size) {
            return put("privacyTextSize", size);
        }

        public Builder setPrivacyOffsetX(int offset) {
            return put("privacyOffsetX", offset);
        }

        public Builder setSloganHidden(boolean hidden) {
            return put("sloganHidden", hidden);
        }

        public Builder setShanYanSloganTextColor(int color) {
            return put("shanYanSloganTextColor", color);
        }

        /**
         * finishOnClick and onNavigationBar are ignored here, and no screen shows the view. The
         * SDK puts it on the login screen, which closes on click when finishOnClick is set.
         */
        public Builder addCustomView(View view, boolean finishOnClick, boolean onNavigationBar, ShanYanCustomInterface listener) {
            view.setOnClickListener(v -> listener.onClick(v.getContext(), v));
            customViews.add(view);
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
