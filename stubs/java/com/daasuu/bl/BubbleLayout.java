// Small stand-in for the BubbleLayout library: a FrameLayout that paints a speech bubble behind
// its children.
package com.daasuu.bl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Paints a rounded rectangle with a small arrow on its left edge, in the colour given to
 * setBubbleColor (light grey by default). Padding keeps the children inside the bubble.
 */
public class BubbleLayout extends FrameLayout {

    private static final int DEFAULT_COLOR = 0xFFE0E0E0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float cornerRadius;
    private final float arrowWidth;
    private final float arrowHeight;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        cornerRadius = 6 * density;
        arrowWidth = 8 * density;
        arrowHeight = 8 * density;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(DEFAULT_COLOR);
        setWillNotDraw(false);
        int inner = Math.round(4 * density);
        setPadding(getPaddingLeft() + Math.round(arrowWidth) + inner, getPaddingTop() + inner,
                getPaddingRight() + inner, getPaddingBottom() + inner);
    }

    public void setBubbleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        if (width <= arrowWidth || height <= 0) {
            return;
        }
        rect.set(arrowWidth, 0, width, height);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        float arrowTop = Math.max(0, Math.min(height - arrowHeight, height / 2 - arrowHeight / 2));
        path.reset();
        path.moveTo(arrowWidth, arrowTop);
        path.lineTo(0, arrowTop + arrowHeight / 2);
        path.lineTo(arrowWidth, arrowTop + arrowHeight);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
