/*
 * Draws a SurfaceView clipped to a rounded rectangle the size of the view, rebuilding the clip
 * path from the current corner radius on each draw; the holder callbacks only log surface
 * lifecycle events.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zalnenia.library.utils.ResolutionUtil;

public class MySurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder surfaceHolder;
    private ResolutionUtil resolutionUtil;
    /**
     * -1 means unset; draw then returns without drawing anything.
     */
    private float radius = -1;

    public MySurfaceView(Context context) {
        super(context);
        resolutionUtil = ResolutionUtil.getInstance(context);
        radius = resolutionUtil.px2dp2pxWidth(20f);
        surfaceHolder = getHolder();
        // Routes surface lifecycle events to the logging callbacks below.
        surfaceHolder.addCallback(this);
    }

    public MySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resolutionUtil = ResolutionUtil.getInstance(context);
        radius = resolutionUtil.px2dp2pxWidth(20f);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
    }

    /**
     * Passing -1 disables drawing just like an unset radius.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    public MySurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Leaves radius at -1 and registers no callback, so views built this way draw nothing.
        resolutionUtil = ResolutionUtil.getInstance(context);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i("MySurfaceView", "==========surfaceCreated==========");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i("MySurfaceView", "==========surfaceChanged==========");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i("MySurfaceView", "==========surfaceDestroyed==========");
    }

    /**插入 剪切 圆角*/
    @Override
    public void draw(Canvas canvas) {
        // Returning here skips super.draw too, so neither content nor background is drawn.
        if (radius == -1) {
            return;
        }
        Log.i("MySurfaceView", "==========  draw  ==========");
        Path path = new Path();
        RectF rectF = new RectF(0f, 0f, getWidth(), getHeight());
        path.addRoundRect(rectF, radius, radius, Path.Direction.CCW);
        // On API 15 and below no clip is applied, so the view draws with square corners.
        if (Build.VERSION.SDK_INT > 15) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.clipPath(path);
            } else {
                // Below O, REPLACE swaps the canvas's current clip for the rounded path rather
                // than intersecting with it.
                canvas.clipPath(path, Region.Op.REPLACE);
            }
        }
        super.draw(canvas);
    }


}
