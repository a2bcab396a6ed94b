/*
 * Routes image loading to the loader supplied through AccountCallbackHolder; load is
 * loadWithPlaceholder with 0 as the placeholder resource, and what 0 means is left to that loader.
 */
package com.cmcm.cmgame.ui.image;

import android.content.Context;
import android.widget.ImageView;

import com.cmcm.cmgame.utils.AccountCallbackHolder;

public class ImageLoader2 {
    public static void load(Context context, String url, ImageView imageView) {
        loadWithPlaceholder(context, url, imageView, 0);
    }

    public static void loadWithPlaceholder(Context context, String url, ImageView imageView, int placeholder) {
        AccountCallbackHolder.getImageLoader().loadImage(context, url, imageView, placeholder);
    }

}
