/*
 * Static helpers that hand an ImageView and a URL to Glide with a centre crop plus rounded
 * corners, or a circle crop for avatars; a null view is ignored.
 */
package com.draralio.sdk.uibase.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/** Loads images through Glide: rounded covers and round creator avatars. */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void loadRound(ImageView view, String url, int radius) {
        loadRound(view, url, radius, 0);
    }

    public static void loadRound(ImageView view, String url, int radius, int placeholder) {
        if (view == null) return;
        // The radius is raised to at least 1 before it reaches RoundedCorners; e.g. 0 becomes 1.
        RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Math.max(1, radius)));
        // 0 means no placeholder; otherwise the same drawable shows while loading and after a
        // failure.
        if (placeholder != 0) options = options.placeholder(placeholder).error(placeholder);
        Glide.with(view.getContext()).load(url).apply(options).into(view);
    }

    /** A creator's avatar, cut to a circle. */
    public static void loadCpRound(ImageView view, String url) {
        if (view == null) return;
        Glide.with(view.getContext()).load(url).apply(RequestOptions.circleCropTransform()).into(view);
    }
}
