/*
 * Thin wrappers that hand a URL or a drawable resource to Glide, which loads it asynchronously
 * into the ImageView, tied to the lifecycle of the given context.
 */
package com.evdalin.htsw.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide.
 */
public class GlideUtils {
    public static void display(String url, Context context, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void displayCircle(String url, Context context, ImageView imageView) {
        // circleCropTransform crops the image to a circle before it is shown.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void displayLocal(int resId, Context context, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }
}
