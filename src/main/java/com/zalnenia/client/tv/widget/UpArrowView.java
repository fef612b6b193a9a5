/*
 * Draws a filled arrowhead that points up and fills the view: curved sides, a rounded tip at the
 * top centre and a flat base, white by default and recoloured through setArrowColor.
 */
package com.zalnenia.client.tv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class UpArrowView extends View {
    private Paint paint;
    private Path path;

    public UpArrowView(Context context) {
        super(context);
        init(context);
    }

    public UpArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UpArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));//默认白色
        paint.setStyle(Paint.Style.FILL); // 填充样式
        // The single Path is reset and refilled on every draw instead of being allocated in
        // onDraw.
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float baseLineY = height;

        // 三角形的底边中点
        float centerX = width / 2;

        // 清空复用
        path.reset();

        // Example with width 20 and height 10: the base runs from x 2 to 18 at y 10, and the sides
        // curve up to (8,2) and (12,2) around a tip rounded through (10,0).
        path.moveTo(2, height);
        path.quadTo(0, height, centerX - 2, 2);
        path.quadTo(centerX, 0, centerX + 2, 2);
        path.quadTo(width, height, width - 2, height);
        path.lineTo(2, baseLineY);
        canvas.drawPath(path, paint);
    }

    public void setArrowColor(int color) {
        paint.setColor(color);
        // Triggers a redraw so the new colour appears.
        invalidate();
    }
}
