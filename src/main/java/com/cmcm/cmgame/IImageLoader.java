package com.cmcm.cmgame;

import android.content.Context;
import android.widget.ImageView;

/** Loads the SDK's images (game icons, banners). */
public interface IImageLoader {
    /** Shows the image at url in imageView, with the placeholder drawable (0 for none) until it arrives. */
    void loadImage(Context context, String url, ImageView imageView, int placeholder);
}
