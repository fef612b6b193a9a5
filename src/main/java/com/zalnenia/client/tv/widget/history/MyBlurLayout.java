/*
 * Holds a FrameLayout's children and can render a blurred copy of the activity content around its
 * own screen area: blur captures a padded rectangle of the root view at a reduced scale, blurs it
 * with BlurKit, and crops it back to this layout's scaled size. startBlur and pauseBlur only
 * toggle isRunning, on API 18 and above, and startBlur also needs a positive FPS. The setters
 * store the downscale factor, blur radius and FPS used by these steps.
 */
package com.zalnenia.client.tv.widget.history;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wonderkiln.blurkit.BlurKit;

import java.lang.ref.WeakReference;

public class MyBlurLayout extends FrameLayout {

    public final static int DEFAULT_FPS = 60;
    public final static float DEFAULT_DOWNSCALE_FACTOR = 0.12f;
    public final static int DEFAULT_BLUR_RADIUS = 12;

    private Choreographer.FrameCallback invalidationLoop;
    private boolean isRunning = false;
    private float mDownscaleFactor;
    private int mBlurRadius;
    private int mFPS;
    /**
     * Resolved lazily by blur and looked up again whenever it is unset or its view has been
     * collected.
     */
    private WeakReference<View> mActivityView;



    public MyBlurLayout(Context context) {
        super(context, null);
    }

    public MyBlurLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    public void pauseBlur() {
        if (!isRunning) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 18) {
            isRunning = false;
        }
    }

    public void startBlur() {
        if (isRunning) {
            return;
        }

        if (mFPS > 0 && Build.VERSION.SDK_INT >= 18) {
            isRunning = true;
        }
    }

    private Bitmap blur() {
        if (getContext() == null) {
            return null;
        }

        if (mActivityView == null || mActivityView.get() == null) {
            mActivityView = new WeakReference<>(getActivityView());
            if (mActivityView.get() == null) {
                return null;
            }
        }

        Point point = getPositionInScreen();
        Bitmap blurredBitmap;

        // Hidden so rootView.draw below leaves this layout out of the capture; both later returns
        // set alpha back to 1.
        setAlpha(0f);
        int activityWidth = mActivityView.get().getWidth();
        int activityHeight = mActivityView.get().getHeight();
        int outWidth = (int) (this.getWidth() * mDownscaleFactor);
        int outHeight = (int) (this.getHeight() * mDownscaleFactor);

        // Pads the capture by one eighth of the size on each side, e.g. 50 and 25 pixels for a
        // 400x200 layout, so the blur has pixels beyond the edges.
        int deltaLeft = this.getWidth() / 8;
        int deltaTop = this.getHeight() / 8;
        int deltaRight = this.getWidth() / 8;
        int deltaBottom = this.getHeight() / 8;

        int topMargin = -deltaTop;
        int leftMargin = -deltaLeft;
        int rightMargin = deltaRight;
        int bottomMargin = deltaBottom;

        if (point.x + leftMargin < 0) {
            leftMargin = 0;
        }

        // Shrinks the right margin by the overflow: x 700, width 400, margin 50 and activity width
        // 1120 give remain -30 and a margin of 20; left, top and bottom simply drop to 0.
        if (point.x + this.getWidth() + rightMargin > activityWidth) {
            int remain = activityWidth - (point.x + this.getWidth() + rightMargin);
            rightMargin += remain;
        }
        if (point.y + topMargin < 0) {
            topMargin = 0;
        }
        if (point.y + this.getHeight() + bottomMargin > activityHeight) {
            bottomMargin = 0;
        }

        Bitmap screenShot;
        try {
            screenShot = getDownscaledBitmapForView(mActivityView.get(),
                    new Rect(
                            point.x + leftMargin,
                            point.y + topMargin,
                            point.x + this.getWidth() + Math.abs(leftMargin) + rightMargin,
                            point.y + this.getHeight() + Math.abs(topMargin) + bottomMargin),
                    mDownscaleFactor);
        } catch (NullPointerException e) {
            // getDownscaledBitmapForView reports a zero-sized root or capture as
            // NullPointerException, so blur returns null with alpha restored.
            setAlpha(1f);
            return null;
        }

        blurredBitmap = BlurKit.getInstance().blur(screenShot, mBlurRadius);

        // Skips the padding in scaled pixels: a left margin of -50 at factor 0.12 starts the crop
        // 6 pixels in.
        blurredBitmap = Bitmap.createBitmap(blurredBitmap, (int) (-leftMargin * mDownscaleFactor), (int) (-topMargin * mDownscaleFactor), outWidth, outHeight);

        setAlpha(1f);
        return blurredBitmap;
    }

    private View getActivityView() {
        Activity activity;
        try {
            activity = (Activity) getContext();
        } catch (ClassCastException e) {
            return null;
        }
        View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return view;
    }

    private Point getPositionInScreen() {
        return getPositionInScreen(this);
    }

    /**
     * Adds getX and getY up the parent chain, so translations count but scroll offsets do not. The
     * chain ends at the decor view, whose ViewRootImpl parent fails the ViewGroup cast; a layout
     * with no parent gives (0,0).
     */
    private Point getPositionInScreen(View v) {
        if(getParent() == null) {
            return new Point();
        }
        ViewGroup parent;

        try {
            parent = (ViewGroup) v.getParent();
        } catch (Exception e) {
            return new Point();
        }
        if (parent == null) {
            return new Point(); 
        }
        Point p = getPositionInScreen(parent);
        p.offset((int) v.getX(), (int) v.getY());
        return p;
    }

    /**
     * Draws the root view into a bitmap of rect's scaled size, scaled then shifted so rect's
     * top-left lands at the origin. Throws NullPointerException when the root is not laid out or a
     * scaled side truncates to 0, e.g. a 5-pixel side at 0.12.
     */
    private Bitmap getDownscaledBitmapForView(final View v, final Rect rect, final float scale) {
        View rootView = v.getRootView();
        int screenWidth = (int) (rect.width() * scale);
        int screenHeight = (int) (rect.height() * scale);

        if (rootView.getWidth() <= 0 || rootView.getHeight() <= 0 || 
                screenWidth <= 0 || screenHeight <= 0) {
            throw new NullPointerException();
        }

        float dx = -rect.left * scale;
        float dy = -rect.top * scale;
        // ARGB_4444 uses half the memory of ARGB_8888 at lower colour precision.
        Bitmap canvasBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_4444);
        Canvas overrideCanvas = new Canvas(canvasBitmap);
        Matrix translateMatrix = new Matrix();
        translateMatrix.preScale(scale, scale);
        translateMatrix.postTranslate(dx, dy);
        overrideCanvas.setMatrix(translateMatrix);
        rootView.draw(overrideCanvas);
        return canvasBitmap;
    }


    public void setDownscaleFactor(float factor) {
        mDownscaleFactor = factor;
        if (Build.VERSION.SDK_INT >= 18) {
            invalidate();
        }
    }

    public void setBlurRadius(int radius) {
        mBlurRadius = radius;
        if (Build.VERSION.SDK_INT >= 18) {
            invalidate();
        }
    }

    /**
     * Read only by startBlur, which will not start while it is 0 or less.
     */
    public void setFPS(int fps) {
        mFPS = fps;
    }
}
