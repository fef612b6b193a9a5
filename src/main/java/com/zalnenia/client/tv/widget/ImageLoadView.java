/*
 * Loads network images and drawable resources into an ImageView, and each call picks between Glide
 * and a shared ImageLoader through DeviceUtils.isFeatureEnabled(). Many network loaders first
 * scale the requested size, then append a resize query carrying width and height to the URL, and
 * pass that same size on to the loader. Most of them return early when the Context is an Activity
 * that is already destroyed. On the ImageLoader path, loadImage writes the URL into the tag before
 * any lookup so that late callbacks can check it, and both clearMemory(Context) and clear read
 * that tag to drop cache entries and recycle bitmaps. The loader singleton and the local
 * compression factor are read at construction.
 */
package com.zalnenia.client.tv.widget;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.DeviceUtils;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.zalnenia.client.tv.image.ImageLoader;
import app.prefs.SysConfigPrefs;

/**
 * ImageView whose loaders use Glide when DeviceUtils.isFeatureEnabled() is true and
 * ImageLoader otherwise. On the ImageLoader path the view's tag holds the URL it last
 * requested.
 */
@SuppressLint("AppCompatCustomView")
public class ImageLoadView extends ImageView {

    /**
     * Pieces of the resize query; HEIGHT starts with the comma that separates it from the width
     * value.
     */
    private static final String HEIGHT = ",h_";
    private static final String WIDTH = "w_";
    private static final String QUALITY_40 = "/quality,Q_40";
    private static final String QUALITY_90 = "/quality,Q_80";
    /**
     * getCompressUrl and the inline builders form url + this + "w_" + width + ",h_" + height +
     * QUALITY, so width 200 and height 100 give url + this + "w_200,h_100" + QUALITY.
     */
    private static final String URL_FORMAT = "?x-oss-process=image/resize,";
    private static String QUALITY = "";
    /**
     * The URL loaders multiply width, height and radius by this factor and truncate before
     * building the request; at 1f the sizes pass through unchanged, so 300 stays 300.
     */
    private float scalingNet = 1f;
    /**
     * Read from SysConfigPrefs in initView; only the resource-id overload of setRoundedCornersImg
     * scales by it.
     */
    private float scalingLocal;
    /**
     * Shared by every instance and by the static helpers, and assigned only in initView, so the
     * ImageLoader branches of clearMemory and preloadImg rely on some ImageLoadView having been
     * constructed first.
     */
    private static ImageLoader imageDownLoader;
    /**
     * These flags stop the same fade from restarting while it runs; the animator listener clears
     * them on end or cancel.
     */
    private boolean isFadingIn = false;
    private boolean isFadingOut = false;

    public ImageLoadView(Context context) {
        super(context);
        initView();
        // Only the code-only constructor forces FIT_XY; views inflated from XML keep the scale
        // type their attributes give.
        setScaleType(ScaleType.FIT_XY);
    }

    public ImageLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ImageLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /***
     * 初始化
     */
    private void initView() {
        // Every construction re-reads the singleton and the local compression factor, and
        // overwrites the static field.
        imageDownLoader = ImageLoader.getInstance();
        scalingLocal = SysConfigPrefs.getInstance(ZalneNiaApplication.instance).getLolImgCompress();
    }

    /**
     * On the Glide path this clears Glide's whole memory cache. Otherwise it acts only for an
     * Activity: it walks every view under the decor view, and for each ImageLoadView with a
     * non-empty tag it removes that URL from ImageLoader's cache and recycles the bitmap.
     * Non-Activity contexts change nothing.
     */
    public static void clearMemory(Context context) {
        if (DeviceUtils.isFeatureEnabled()) {
            Glide.get(context).clearMemory();
        } else {
            if (context instanceof Activity) {
                List<View> views = getAllViews((Activity) context);
                int size = views.size();
                for (int i = 0; i < size; i++) {
                    View view = views.get(i);
                    if (view instanceof ImageLoadView) {
                        String tag = (String) view.getTag();
                        if (!TextUtils.isEmpty(tag)) {
                            imageDownLoader.removeCache(tag);
                            ImageLoadView image = ((ImageLoadView) view);
                            image.clearImage();
                            Log.d("cleanActivity", "cleanMo");
                            // clearImage already detaches the drawable when it recycles a bitmap;
                            // this line also detaches it when clearImage returned early.
                            image.setImageDrawable(null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Acts only when Glide is in use. On the ImageLoader path it does nothing.
     */
    public static void clearMemory(Context context, View view) {
        if (DeviceUtils.isFeatureEnabled()) {
            Glide.with(context).clear(view);
        }
    }

    //获取所有view
    private static List<View> getAllChildViews(View view) {
        // Walks the tree depth first in pre-order, so each child is added before its own
        // descendants. The starting view itself is not included, and a view that is not a
        // ViewGroup yields an empty list.
        List<View> allchildren = new ArrayList<View>();
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewchild = vp.getChildAt(i);
                allchildren.add(viewchild);
                allchildren.addAll(getAllChildViews(viewchild));
            }
        }
        return allchildren;
    }

    //获取全部视图view
    private static List<View> getAllViews(Activity activity) {
        // Starting from the decor view covers the whole window hierarchy, including containers the
        // framework adds around the content.
        View view = activity.getWindow().getDecorView();
        return getAllChildViews(view);
    }

    /**
     * Nothing is escaped or merged, so the query is simply concatenated after url: "a.jpg", 320
     * and 180 give "a.jpg" + URL_FORMAT + "w_320,h_180" + QUALITY.
     */
    public static String getCompressUrl(String url, int w, int h) {
        return url + URL_FORMAT + WIDTH + w + HEIGHT + h + QUALITY;
    }

    private static void preLoad(String url, int w, int h) {
        imageDownLoader.loadAsync(url, w, h, null);
    }

    /**
     * A null context or a destroyed Activity returns silently. The size is multiplied by the net
     * compression factor, re-read from prefs on every call, and truncated; for example 400x300 at
     * 0.5 becomes 200x150, which is used both in the URL and as the decode size. The Glide branch
     * caches only source data on disk and skips memory, and the ImageLoader branch fetches with no
     * callback.
     */
    public static void preloadImg(Context context, String url, int w, int h) {
        if (context == null) {
            return;
        }
        // Activity.isDestroyed() exists only from API 17, so older devices skip this check.
        if ((context instanceof Activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && ((Activity) context).isDestroyed()) {
            return;
        }
        float netImgCompress = SysConfigPrefs.getInstance(ZalneNiaApplication.instance).getNetImgCompress();
        int width = (int) (w * netImgCompress);
        int height = (int) (h * netImgCompress);
        String compressUrl = getCompressUrl(url, width, height);
        if (DeviceUtils.isFeatureEnabled()) {
            Glide.with(context).load(compressUrl).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .override(width, height)
                    .preload(width, height);

        } else {
            preLoad(compressUrl, width, height);
        }
    }

    /**
     * On the ImageLoader path it acts only when the view has a non-empty URL tag.
     */
    public void clear(Context context) {
        if (DeviceUtils.isFeatureEnabled()) {
            Glide.with(context).clear(this);
        } else {
            String tag = (String) this.getTag();
            if (!TextUtils.isEmpty(tag)) {
                // Drops the URL's cache entry before recycling, so this view's cache entry no
                // longer refers to the bitmap that clearImage is about to recycle.
                imageDownLoader.removeCache(tag);
                clearImage();
            }

        }
    }

    /**
     * Recycles the bitmap behind the current drawable and detaches it. It returns without change
     * when there is no drawable or no bitmap, and it expects a BitmapDrawable, which is what
     * setImageBitmap installs.
     */
    public void clearImage() {
        Drawable drawable = this.getDrawable();
        if (drawable == null) {
            return;
        }
        Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
        if (bmp == null) {
            return;
        }
        bmp.recycle();
        Log.d("clear2222", "clear22");
        // Detaching right after recycle keeps the view from trying to draw the recycled bitmap.
        setImageDrawable(null);
    }

    public void fadeIn() {

        // A second fadeIn during a running fade-in is ignored, while a running fadeOut is
        // cancelled below.
        if (isFadingIn) {
            return;
        }

        // Cancelling here reaches the previous listener, so an interrupted fadeOut resets
        // isFadingOut before the new listener replaces it.
        animate().cancel();
        // Alpha is forced to 0, so every fade-in starts fully transparent and takes the full 260
        // ms to reach 1.
        setAlpha(0);
        isFadingIn = true;
        // The listener clears the flag on both end and cancel, so a fade that is cut short does
        // not block later calls.
        animate().alpha(1).setDuration(260).setListener(
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        isFadingIn = false;

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        isFadingIn = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }
        ).start();
    }

    public void fadeOut() {

        // Unlike fadeIn, alpha is not reset first, so the fade starts from the current alpha; a
        // half-visible view at 0.5 fades from 0.5 to 0 over 260 ms.
        if (isFadingOut) {
            return;
        }

        animate().cancel();
        isFadingOut = true;
        animate().alpha(0).setDuration(260).setListener(
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        isFadingOut = false;

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        isFadingOut = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }
        ).start();
    }

    /**
     * Classifies a URL: null or empty gives 1, the literal "0" gives 2, and anything else gives 3.
     * setPlayIpItemImg and the URL overload of setRoundedCornersImg show a fixed drawable for 1
     * and 2 instead of loading.
     */
    public int getRealUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return 1;
        } else if ("0".equals(url)) {
            return 2;
        } else {
            return 3;
        }
    }

    /***
     * 加载图片
     */
    protected void loadImage(final Context context, final String url, final int width, final int height) {
        // ImageLoader path. The decode size is 70% of the given size, truncated, so 300x200
        // becomes 210x140. A cached bitmap that is not recycled is shown at once; otherwise the
        // loadAsync callback shows its result only if the tag still equals this URL.
        int newWidth = (int) (width * 0.7);
        int newHeight = (int) (height * 0.7);
        Log.d("loadImagel","image1");
        // The old image is cleared first, so a reused view does not keep showing its previous
        // picture while the new one loads.
        setImageResource(0);
        // The tag must be set before the lookup and the async request, because the callback
        // compares against it to detect a view that has been rebound since.
        setTag(url);
        final Bitmap bmp = imageDownLoader.getBitmap(url);
        if (bmp != null && !bmp.isRecycled()) {
            Log.d("ImageLoadViews","内存或硬盘");
            if (getTag().equals(url)) {
                Log.d("loadImagel","image2");
                setImageBitmap(bmp);
            } else {
                Log.d("loadImagel","image3");
                setImageResource(0);
            }
        } else {
            Log.d("loadImagel","image4");
            Log.d("ImageLoadViews","网络");
            imageDownLoader.loadAsync(url, newWidth, newHeight, new ImageLoader.ImageCallback() {
                @Override
                public void onImageLoader(Bitmap bitmap) {
                    // With a null context or a destroyed Activity, the result is dropped without
                    // touching the view.
                    if (null == context) {
                        return;
                    }
                    if ((context instanceof Activity) && Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
                        return;
                    }
                    // If the view was rebound to another URL while this request ran, it is cleared
                    // instead of being given the wrong image.
                    if (getTag().equals(url)) {
                        setImageBitmap(bitmap);
                    } else {
                        setImageResource(0);
                    }
                }
            });
        }
    }

    /**
     * Catches RuntimeException thrown while drawing, such as the error Canvas raises for a
     * recycled bitmap after clearMemory, and logs it instead of crashing the draw pass.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (RuntimeException e) {
            Log.e("cleanActivity", "e = " + e.getMessage());
        }
    }

    /***
     * 加载图片
     */
    private void loadImage(final Context context, final String url, final int width, final int height, final OnLoadListener onLoadListener) {
        // Follows the same flow as the four-argument loadImage, but calls onSuccess on a cache hit
        // and on every async callback that passes the context checks, even when the result is then
        // dropped as stale. onFailed is never called here.
        Log.d("loadImagel","image");
        int newWidth = (int) (width * 0.7);
        int newHeight = (int) (height * 0.7);
        setImageResource(0);
        setTag(url);
        Bitmap bitmap = imageDownLoader.getBitmap(url);
        if (null != bitmap && !bitmap.isRecycled()) {
            if (onLoadListener != null) {
                onLoadListener.onSuccess();
            }
            if (getTag().equals(url)) {
                Log.d("loadImagel","image2");
                setImageBitmap(bitmap);
            } else {
                setImageResource(0);
                Log.d("loadImagel","image3");
            }
        } else {
            imageDownLoader.loadAsync(url, newWidth, newHeight, new ImageLoader.ImageCallback() {
                @Override
                public void onImageLoader(Bitmap bitmap) {
                    if (null == context) {
                        return;
                    }
                    if ((context instanceof Activity) && Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
                        return;
                    }

                    if (onLoadListener != null) {
                        onLoadListener.onSuccess();
                    }
                    if (getTag().equals(url)) {
                        setImageBitmap(bitmap);
                    } else {
                        setImageResource(0);
                    }
                }
            });
        }
    }


    /***
     * 加载图片
     */
    public void setLocalImg(final Context context, int id, int w, int h) {
        // Glide cannot start a load for a destroyed Activity, so each loader drops such requests
        // here, with a log.
        if ((context instanceof Activity) && Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
            Log.e("CurrencyIconUtil", "picture load failed, because of activity destroyed");
            return;
        }
        // The ImageLoader path sets the resource directly and ignores w and h.
        if (DeviceUtils.isFeatureEnabled()) {
            // Glide decodes the resource at exactly w x h pixels.
            Glide.with(context)
                    .load(id)
                    .override(w, h)
                    .into(this);
        } else {
            this.setImageResource(id);
        }
    }

    /***
     * 加载图片
     */
    public void setLocalImg(final Context context, int id, int radius, int w, int h) {
        if ((context instanceof Activity) && Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
            Log.e("CurrencyIconUtil", "picture load failed, because of activity destroyed");
            return;
        }
        // Radius is in pixels and unscaled. The ImageLoader path ignores the rounding.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(radius));
        if (DeviceUtils.isFeatureEnabled()) {
            Glide.with(context)
                    .load(id)
                    .apply(requestOptions)
                    .override(w, h)
                    .into(this);
        } else {
            this.setImageResource(id);
        }
    }

    /***
     * 加载图片
     */
    public void setIconImg(final Context context, final int url, final int width, final int height) {
        if ((context instanceof Activity) && Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
            Log.e("CurrencyIconUtil", "picture load failed, because of activity destroyed");
            return;
        }
        if (DeviceUtils.isFeatureEnabled()) {
            // The Glide path uses its own target so that an animated GIF plays once instead of
            // looping; any other drawable is set as it is.
            Glide.with(context).load(url).override(width, height).into(new DrawableImageViewTarget(ImageLoadView.this) {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> glideAnimation) {
                    if (resource instanceof GifDrawable) {
                        ((GifDrawable) resource).setLoopCount(1);
                        ImageLoadView.this.setImageDrawable(resource);
                        ((GifDrawable) resource).start();
                    } else {
                        ImageLoadView.this.setImageDrawable(resource);
                    }
                }
            });
        } else {
            this.setImageResource(url);
        }
    }

    /***
     * 加载图片
     */
    public void setClassifyImg(final Context context, final String url, int width, int height) {
        if ((context instanceof Activity) && Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
            Log.e("CurrencyIconUtil", "picture load failed, because of activity destroyed");
            return;
        }

        // The size is scaled by scalingNet and truncated, and the same numbers go into the URL and
        // into override: with the default 1f, 300x200 stays 300x200.
        width = (int) (width * scalingNet);
        height = (int) (height * scalingNet);
        RequestOptions requestOptions = new RequestOptions();
        String newUrl = url + URL_FORMAT + WIDTH + width + HEIGHT + height + QUALITY;
        getRealUrl(url);
        // The Glide path shows a placeholder while loading and an error drawable on failure, runs
        // at high priority, caches only source data on disk and bypasses the memory cache.
        if (DeviceUtils.isFeatureEnabled()) {
            Glide.with(context).load(newUrl)
                    .apply(requestOptions)
                    .placeholder(R.drawable.bg_placeholder_2)
                    .error(R.drawable.bg_placeholder_7)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .override(width, height)
                    .skipMemoryCache(true)
                    .into(this);
        } else {
            // The ImageLoader path decodes at 70% of the already scaled size, so 300x200 is
            // fetched as 210x140.
            loadImage(context, newUrl, width, height);
        }
    }

    /***
     * 加载图片
     */
    public void setPlayIpItemImg(final Context context, final String url, int width, int height) {
        if ((context instanceof Activity) && Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
            Log.e("CurrencyIconUtil", "picture load failed, because of activity destroyed");
            return;
        }
        width = (int) (width * scalingNet);
        height = (int) (height * scalingNet);
        String newUrl = url + URL_FORMAT + WIDTH + width + HEIGHT + height + QUALITY;
        // An empty URL shows the drawable Glide uses as placeholder, and "0" shows the error
        // drawable; neither sends a request.
        int result = getRealUrl(url);
        if (result == 1) {
            this.setImageResource(R.drawable.bg_placeholder_2);

        } else if (result == 2) {
            this.setImageResource(R.drawable.bg_placeholder_7);
        } else if (DeviceUtils.isFeatureEnabled()) {
            Glide.with(context).load(newUrl)
                    .placeholder(R.drawable.bg_placeholder_2)
                    .error(R.drawable.bg_placeholder_7)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .override(width, height)
                    .skipMemoryCache(true)
                    .into(this);
        } else {
            loadImage(context, newUrl, width, height);
        }
    }

    /***
     * 加载图片
     */
    public void setRoundedCornersImgNoDef(final Context context, final String url, int radius, int width, int height) {
        if ((context instanceof Activity) && Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
            Log.e("CurrencyIconUtil", "picture load failed, because of activity destroyed");
            return;
        }
        width = (int) (width * scalingNet);
        height = (int) (height * scalingNet);
        // The radius is scaled by the same factor as the size, so the corner stays in proportion
        // to the image.
        radius = (int) (radius * scalingNet);
        String newUrl = url + URL_FORMAT + WIDTH + width + HEIGHT + height + QUALITY;
        // Unlike the URL overload of setRoundedCornersImg, no placeholder or error drawable is
        // supplied and no getRealUrl check is made.
        if (DeviceUtils.isFeatureEnabled()) {
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(radius));
            Glide.with(context).load(newUrl)
                    .apply(requestOptions)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .override(width, height)
                    .skipMemoryCache(true)
                    .into(this);
        } else {
            loadImage(context, newUrl, width, height);
        }
    }

    /***
     * 加载图片
     */
    public void setRoundedCornersImg(final Context context, final String url, int radius, int width, int height) {
        if ((context instanceof Activity) && Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
            Log.e("CurrencyIconUtil", "picture load failed, because of activity destroyed");
            return;
        }
        width = (int) (width * scalingNet);
        height = (int) (height * scalingNet);
        radius = (int) (radius * scalingNet);
        String newUrl = url + URL_FORMAT + WIDTH + width + HEIGHT + height + QUALITY;
        // Empty and "0" URLs get the episode default and error drawables directly; only other URLs
        // reach Glide or ImageLoader.
        int result = getRealUrl(url);
        if (result == 1) {
            this.setImageResource(R.drawable.video_episode_default_imgs);
        } else if (result == 2) {
            this.setImageResource(R.drawable.video_episode_error_img);
        } else if (DeviceUtils.isFeatureEnabled()) {
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(radius));
            Glide.with(context).load(newUrl)
                    .apply(requestOptions)
                    .placeholder(R.drawable.video_episode_default_imgs)
                    .error(R.drawable.video_episode_error_img)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .override(width, height)
                    .skipMemoryCache(true)
                    .into(this);
        } else {
            // The ImageLoader path ignores the radius and shows square corners.
            loadImage(context, newUrl, width, height);
        }
    }

    /***
     * 加载图片
     */
    public void setRoundedCornersImg(final Context context, int id, int radius, int w, int h) {
        if ((context instanceof Activity) && Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
            Log.e("CurrencyIconUtil", "picture load failed, because of activity destroyed");
            return;
        }
        // This overload scales by scalingLocal instead of scalingNet: a factor of 0.5 turns
        // 200x100 with radius 16 into 100x50 with radius 8.
        w = (int) (w * scalingLocal);
        h = (int) (h * scalingLocal);
        radius = (int) (radius * scalingLocal);
        if (DeviceUtils.isFeatureEnabled()) {
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(radius));
            Glide.with(context)
                    .load(id)
                    .apply(requestOptions)
                    .skipMemoryCache(true)
                    .override(w, h)
                    .into(this);
        } else {
            // The ImageLoader path sets the resource directly and ignores the size and the radius.
            this.setImageResource(id);
        }

    }

    /***
     * 加载图片
     */
    public void setHistoryListImg(final Context context, final String url, int radius, int width, int height) {
        if ((context instanceof Activity) && Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
            Log.e("CurrencyIconUtil", "picture load failed, because of activity destroyed");
            return;
        }
        // The size and radius are scaled by scalingNet like the other URL loaders, and getRealUrl
        // is not consulted.
        width = (int) (width * scalingNet);
        height = (int) (height * scalingNet);
        radius = (int) (radius * scalingNet);
        String newUrl = url + URL_FORMAT + WIDTH + width + HEIGHT + height + QUALITY;
        if (DeviceUtils.isFeatureEnabled()) {
            // The already scaled radius is converted again through ResolutionUtil. The
            // ImageLoader path ignores the radius.
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(ResolutionUtil.getInstance(context).px2dp2pxWidth(radius)));
            Glide.with(context).load(newUrl)
                    .apply(requestOptions)
                    .error(R.drawable.video_episode_error_img)
                    .placeholder(R.drawable.video_episode_default_imgs)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .override(width, height)
                    .skipMemoryCache(true)
                    .into(this);
        } else {
            loadImage(context, newUrl, width, height);
        }
    }

    /***
     * 加载图片
     */
    public void setRoundedCornersImg(final Context context, final String url, int radius, final OnLoadListener onLoadListener, int width, int height) {
        if ((context instanceof Activity) && Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
            Log.e("CurrencyIconUtil", "picture load failed, because of activity destroyed");
            return;
        }
        // This overload uses url as given, with no resize query, while still overriding the decode
        // size with the scaled numbers.
        width = (int) (width * scalingNet);
        height = (int) (height * scalingNet);
        radius = (int) (radius * scalingNet);
        if (DeviceUtils.isFeatureEnabled()) {
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(radius));
            // The listener reports failure and success to the caller, and disk caching keeps both
            // source and transformed data.
            Glide.with(context).load(url)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (null != onLoadListener) {
                                onLoadListener.onFailed();
                            }
                            // Returning false lets Glide carry on and show the error drawable in
                            // the view.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (null != onLoadListener) {
                                onLoadListener.onSuccess();
                            }
                            // Returning false lets Glide set the loaded drawable on the view as
                            // usual.
                            return false;
                        }
                    })
                    .apply(requestOptions)
                    .error(R.drawable.video_episode_error_img)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(width, height)
                    .skipMemoryCache(true)
                    .into(this);
        } else {
            // The listener is passed on, but this path can only report success.
            loadImage(context, url, width, height, onLoadListener);
        }
    }

    /***
     * 加载公共圆图图片
     */
    public void setCommonCircleImg(final Context context, final String url, int width, int height) {

    }

    /***
     * 加载图片
     */
    public void setCommonImg(final Context context, final String url, int width, int height) {
        if ((context instanceof Activity) && Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
            return;
        }
        // This method always goes through Glide, whatever isFeatureEnabled returns, and uses the
        // size unscaled in both the URL and override.
        String newUrl = getCompressUrl(url, width, height);
        Glide.with(context).load(newUrl)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .override(width, height)
                .into(this);
    }

    /***
     * 加载图片
     */
    public void setSubjectBigImg(final Context context, final String url, int width, int height) {
        if ((context instanceof Activity) && Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
            Log.e("CurrencyIconUtil", "picture load failed, because of activity destroyed");
            return;
        }
        // The size is used unscaled, and there is no placeholder, only an error drawable on the
        // Glide path.
        String newUrl = url + URL_FORMAT + WIDTH + width + HEIGHT + height + QUALITY;
        if (DeviceUtils.isFeatureEnabled()) {
            Glide.with(context).load(newUrl)
                    .priority(Priority.HIGH)
                    .error(R.drawable.video_episode_error_img)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .override(width, height)
                    .into(this);
        } else {
            loadImage(context, newUrl, width, height);
        }
    }

    /***
     * 加载图片
     */
    public void setHeadImg(final Context context, final String url, int pix) {
        if ((context instanceof Activity) && Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
            return;
        }
        // Glide only: it makes a square pix x pix request and crops it to a circle.
        String newUrl = getCompressUrl(url, pix, pix);
        Glide.with(context).load(newUrl)
                .circleCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .override(pix, pix)
                .into(this);
    }

    /***
     * 加载图片
     */
    public void setHomeBigImg(final Context context, final String url, int width, int height) {
        if ((context instanceof Activity) && Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
            Log.e("CurrencyIconUtil", "picture load failed, because of activity destroyed");
            return;
        }
        if (DeviceUtils.isFeatureEnabled()) {
            // The URL is used as given with no resize query, but the ImageLoader path still
            // decodes at 70% of the size.
            Glide.with(context).load(url)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .override(width, height)
                    .into(this);
        } else {
            loadImage(context, url, width, height);
        }
    }


    /***
     * 本地加载图片
     */
    public void setDrawableImg(final Context context, Drawable drawable) {
        if ((context instanceof Activity) && Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()) {
            return;
        }
        // Glide only, with no size override, so Glide sizes the load from the view.
        Glide.with(context).load(drawable)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(this);
    }

    /**
     * Callback for the listener overload of setRoundedCornersImg; only the Glide path ever calls
     * onFailed.
     */
    public interface OnLoadListener {
        void onSuccess();

        void onFailed();
    }

}
