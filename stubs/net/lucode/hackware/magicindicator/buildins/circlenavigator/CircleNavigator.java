// Replacement for the open-source MagicIndicator library (not served here): a row of circles,
// one per page, the current one filled; tapping a circle reports its index.
package net.lucode.hackware.magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

public class CircleNavigator extends View implements IPagerNavigator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius and spacing are fixed here at 3 dp and 8 dp, while the library's CircleNavigator also
     * lets them be set through setRadius and setCircleSpacing.
     */
    private final float radius;
    private final float spacing;
    private int circleCount;
    private float position;
    private OnCircleClickListener circleClickListener;

    public CircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
        paint.setStrokeWidth(density);
    }

    public void setCircleCount(int count) {
        circleCount = count;
        requestLayout();
        invalidate();
    }

    public void setCircleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        circleClickListener = listener;
    }

    private float firstCenterX() {
        float rowWidth = circleCount * 2 * radius + (circleCount - 1) * spacing;
        return (getWidth() - rowWidth) / 2 + radius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (circleCount * (2 * radius + spacing) + getPaddingLeft() + getPaddingRight());
        int h = (int) (2 * radius + paint.getStrokeWidth() * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x0 = firstCenterX();
        float y = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < circleCount; i++) {
            canvas.drawCircle(x0 + i * (2 * radius + spacing), y, radius, paint);
        }
        if (circleCount > 0) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x0 + position * (2 * radius + spacing), y, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (circleClickListener == null || circleCount == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = Math.round((event.getX() - firstCenterX()) / (2 * radius + spacing));
            circleClickListener.onClick(Math.max(0, Math.min(circleCount - 1, index)));
        }
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        // The filled circle slides between pages; it does not move past the last one.
        this.position = Math.min(position + positionOffset, Math.max(0, circleCount - 1));
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        onPageScrolled(position, 0);
    }

    /** Told the index of the circle the user tapped. */
    public interface OnCircleClickListener {
        void onClick(int index);
    }
}
