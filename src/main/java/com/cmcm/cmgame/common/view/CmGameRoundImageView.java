/*
 * Clips the image's drawing to a rounded rectangle that is rebuilt each frame from the current
 * size.
 */
package com.cmcm.cmgame.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image with rounded corners (radius: a fifth of the shorter side). */
public class CmGameRoundImageView extends AppCompatImageView {
    /**
     * The path and rectangle are reused across frames so that onDraw allocates nothing.
     */
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public CmGameRoundImageView(Context context) {
        super(context);
    }

    public CmGameRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 200x100 view gets a radius of 100 / 5 = 20.
        float radius = Math.min(getWidth(), getHeight()) / 5f;
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // save and restore confine the clip to this image's drawing; without restore, the clip
        // would stay on the canvas for whatever draws next.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
