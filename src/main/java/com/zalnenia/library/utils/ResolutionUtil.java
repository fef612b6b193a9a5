package com.zalnenia.library.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Scales sizes given for a 1920x1080 design to the screen: widths by the screen width, heights by
 * the screen height, text by the width and the font scale.
 */
public class ResolutionUtil {
    private static final float DESIGN_WIDTH = 1920f;
    private static final float DESIGN_HEIGHT = 1080f;

    private static ResolutionUtil instance;

    private final int width;
    private final int height;
    private final float scaledDensity;

    public ResolutionUtil(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
        scaledDensity = dm.scaledDensity;
    }

    public static synchronized ResolutionUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ResolutionUtil(context);
        }
        return instance;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int px2dp2pxWidth(float px) {
        return Math.round(px * width / DESIGN_WIDTH);
    }

    public int px2dp2pxWidth(double px) {
        return (int) Math.round(px * width / DESIGN_WIDTH);
    }

    public int px2dp2pxHeight(float px) {
        return Math.round(px * height / DESIGN_HEIGHT);
    }

    public int px2dp2pxHeight(double px) {
        return (int) Math.round(px * height / DESIGN_HEIGHT);
    }

    /**
     * A design text size in px as the sp value that TextView.setTextSize(float) takes.
     */
    public int px2sp2px(float px) {
        return Math.round(px * width / DESIGN_WIDTH / scaledDensity);
    }

    public int px2sp2px(double px) {
        return (int) Math.round(px * width / DESIGN_WIDTH / scaledDensity);
    }
}
