/*
 * Loads an image URL into an ImageView with Glide, optionally showing a placeholder resource while
 * it loads.
 */
package com.cmcm.cmgame.ui.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cmcm.cmgame.IImageLoader;

import android.graphics.drawable.Drawable;

/** The SDK's image loader, on Glide. */
public class GlideImageLoader implements IImageLoader {
    @Override
    public void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        // 0 is never a valid Android resource id, so it stands for no placeholder.
        if (placeholder != 0) {
            request = request.placeholder(placeholder);
        }
        request.into(imageView);
    }
}
