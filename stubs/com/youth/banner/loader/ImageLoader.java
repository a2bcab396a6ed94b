// Replacement for the open-source youth Banner library (not served here): how the banner loads
// each image into its view.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Loads one item of the banner's image list (a URL, resource id, ...) into the view. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view one page of the banner shows. */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
