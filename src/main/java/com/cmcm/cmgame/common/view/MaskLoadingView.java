package com.cmcm.cmgame.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dark mask over a tile while its game's first package loads: the unloaded part stays masked,
 * shrinking from the top as the progress grows. Shown by the first progress, hidden when done.
 */
public class MaskLoadingView extends View {
    private final Paint paint = new Paint();
    private int progress;
    private boolean loading;

    public MaskLoadingView(Context context) {
        this(context, null);
    }

    public MaskLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 0x99 alpha makes the black about 60% opaque.
        paint.setColor(Color.argb(0x99, 0, 0, 0));
    }

    public boolean isLoading() {
        return loading;
    }

    /** Progress 0..100. */
    public void setProgress(int progress) {
        // Clamped to the range, so -5 draws as 0 and 150 as 100.
        this.progress = Math.max(0, Math.min(100, progress));
        loading = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void finishLoading() {
        loading = false;
        progress = 0;
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Once finished, nothing is drawn even if the view is made visible again.
        if (!loading) {
            return;
        }
        // At 30 on a 200 px view, the mask runs from y 60 to the bottom.
        float top = getHeight() * progress / 100f;
        canvas.drawRect(0, top, getWidth(), getHeight(), paint);
    }
}
