/*
 * A RelativeLayout that clips what it draws in onDraw to a rounded rectangle the size of its
 * measured bounds. onLayout stores the bounds in rectF. Each onDraw rebuilds the path from rectF
 * and the radius before clipping. A radius of 0, the default, turns clipping off.
 */
package com.zalnenia.client.tv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RelativeRoundLayout extends RelativeLayout {

    private float roundLayoutRadius;

    private Path roundPath;
    private RectF rectF;

    public RelativeRoundLayout(Context context) {
        super(context);
        init();
    }

    public RelativeRoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RelativeRoundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A ViewGroup skips onDraw by default; clearing this flag is what lets the clip run.
        setWillNotDraw(false);

        roundPath = new Path();
        rectF = new RectF();
    }

    private void setRoundPath() {
        roundPath.reset();
        roundPath.addRoundRect(rectF, roundLayoutRadius, roundLayoutRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        setRoundPath();
        if (roundLayoutRadius > 0) {
            // On API 17 and below, clipPath is applied only to software canvases, because
            // hardware-accelerated canvases there do not support path clipping.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                canvas.clipPath(roundPath);
            } else {
                if (!canvas.isHardwareAccelerated()) {
                    canvas.clipPath(roundPath);
                }
            }
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Bounds are local (0,0 to width,height), since the canvas in onDraw is already translated
        // to this view.
        rectF.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public void setRoundLayoutRadius(float roundLayoutRadius) {
        this.roundLayoutRadius = roundLayoutRadius;
        setRoundPath();
        // A relayout and redraw make the new radius visible; onDraw rebuilds the path anyway, so
        // the call above mainly matters before the first draw.
        requestLayout();
    }
}
