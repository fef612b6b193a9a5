/*
 * A focusable Android TV tile. It stacks a rounded-corner image, a top-right text label, a rank
 * badge and up to three title lines inside one inner layout, and shows a white-bordered overlay
 * when it gains focus. Callers should call setWidthAndHeight before loading images, because every
 * image load passes the stored mWidth and mHeight. Then they fill the tile through one of the
 * setData overloads, which set the label through setNewType and choose focusMode. onFocusChange
 * routes to onFocus or unFocus, and both read focusMode to decide which title lines to show. onKey
 * plays a bump animation when a D-pad move finds no neighbour, but it never consumes the key.
 */
package com.zalnenia.client.tv.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.utils.DeviceUtils;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.library.bean.film.FilmRecommendEntity;
import com.zalnenia.library.bean.home.MyOttHomeEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import org.greenrobot.eventbus.EventBus;

public class MyImageView extends RelativeLayout implements View.OnFocusChangeListener, View.OnKeyListener {

    /**
     * Used as the tag of the MessageEvent posted from onFocus.
     */
    public static final String CLASS_NAME = MyImageView.class.getName();

    /**
     * The only direct child of this view. setWidthAndHeight sizes it, and ViewScaleAnimator scales
     * it on focus, so every child inside scales together.
     */
    protected RelativeLayout contentLayout;
    /**
     * The bordered overlay, visible only while focused. It also holds title2 and title3, so those
     * lines show only while the tile is focused.
     */
    private RelativeLayout focusLayout;
    protected ImageLoadView imageLoadView;
    /**
     * Rank badge. Its topMargin is -18 scaled px when unfocused and -23 when focused.
     */
    private ImageLoadView weekTopImg;
    private MarqueeText title;
    private MarqueeText title2;
    private MarqueeText title3;
    private TextView labelText;
    protected ResolutionUtil resolution;

    /**
     * Kept as a field so onFocus can rewrite the overlay's top and bottom margins for each focus
     * mode.
     */
    RelativeLayout.LayoutParams focusParams;
    private LayoutParams weekTopImgParams;
    private LayoutParams labelTextParas;
    private LayoutParams newTypeImgParams;

    protected int mWidth;
    protected int mHeight;
    /**
     * Negative margins push the overlay outward past contentLayout, which makes the border
     * surround the image. leftMargin and rightMargin are read only in init, so changing them after
     * construction has no effect. topMargin and bottomMargin are read again on every focus.
     */
    public int topMargin = -5;
    public int leftMargin = -5;
    public int rightMargin = -5;
    public int bottomMargin = -5;
    /**
     * url and recommendationType are only stored and returned for callers; nothing in this class
     * reads them.
     */
    private String url;
    private int newType;
    private int recommendationType;

    public final static int FOCUS_MODE_NORMAL = 1;
    public final static int FOCUS_MODE_TITLE_ONE = 2;  // 标题项目-单行标题
    public final static int FOCUS_MODE_TITLE_TWO = 3;  // 标题项目-双行标题

    private int focusMode = FOCUS_MODE_NORMAL;

    /**
     * setData sets this flag. Subject items set it for content types 0, 1 and 2, and recommend
     * items always set it. The FilmRecommendEntity overload leaves the previous value unchanged.
     */
    public boolean isPlayerBtnShow = false;
    public MyImageView(Context context) {
        super(context);
        init();
    }


    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Builds the child tree once. Clipping is turned off here and on contentLayout so the overlay
     * and the badge can draw outside the image bounds.
     */
    private void init() {
        setChildrenDrawingOrderEnabled(true);
        setFocusable(true);
        setOnFocusChangeListener(this);
        setClickable(true);
        setOnKeyListener(this);
        setClipChildren(false);
        setClipToPadding(false);
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        contentLayout = new RelativeLayout(getContext());
        contentLayout.setClipChildren(false);
        contentLayout.setClipToPadding(false);
        addView(contentLayout);

        // focusLayout is added to contentLayout before the image, so it draws beneath it. Only the
        // band that its negative margins place outside the image shows as the border.
        focusLayout = new RelativeLayout(getContext());
        contentLayout.addView(focusLayout);
        // addView has already attached RelativeLayout params, so the cast is valid. MATCH_PARENT
        // combined with negative margins makes the overlay larger than its parent.
        focusParams = (RelativeLayout.LayoutParams) focusLayout.getLayoutParams();
        focusParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        focusParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        focusParams.topMargin = resolution.px2dp2pxHeight(topMargin);
        focusParams.leftMargin = resolution.px2dp2pxWidth(leftMargin);
        focusParams.rightMargin = resolution.px2dp2pxWidth(rightMargin);
        focusLayout.setVisibility(RelativeLayout.GONE);
        focusLayout.setBackgroundResource(R.drawable.bg_stroke_rect_white);

        imageLoadView = new ImageLoadView(getContext());
        imageLoadView.setId(R.id.img);
        contentLayout.addView(imageLoadView);
        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) imageLoadView.getLayoutParams();
        // Centred in contentLayout. setWidthAndHeight sets the width and height.
        imgParams.addRule(RelativeLayout.CENTER_IN_PARENT);


        weekTopImg = new ImageLoadView(getContext());
        contentLayout.addView(weekTopImg);
        weekTopImgParams = (LayoutParams) weekTopImg.getLayoutParams();
        // Pinned to the right edge and lifted 18 scaled px above the top edge. It stays visible
        // because clipping is off.
        weekTopImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        weekTopImgParams.rightMargin = resolution.px2dp2pxWidth(20);
        weekTopImgParams.topMargin = resolution.px2dp2pxHeight(-18);
        weekTopImg.setVisibility(GONE);


        labelText = new TextView(this.getContext());
        labelText.setPadding(resolution.px2dp2pxWidth(15), resolution.px2dp2pxHeight(10), resolution.px2dp2pxWidth(15), resolution.px2dp2pxHeight(8));
        Typeface typeFace = ResourcesCompat.getFont(getContext(), R.font.fzzhengheks_m_gb1);
        labelText.setTypeface(typeFace);
        labelText.setTextColor(Color.WHITE);
        labelText.setTextSize(resolution.px2sp2px(24));
        labelText.setBackgroundResource(R.drawable.bg_home_item_label);
        labelText.setGravity(Gravity.CENTER);
        labelText.setVisibility(GONE);
        // Label sits 8 scaled px inside the top-right corner. It is added after weekTopImg, so it
        // draws above the badge when both are visible.
        labelTextParas = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelTextParas.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        labelTextParas.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        labelTextParas.topMargin = resolution.px2dp2pxHeight(8);
        labelTextParas.rightMargin = resolution.px2dp2pxWidth(8);
        labelText.setLayoutParams(labelTextParas);
        contentLayout.addView(labelText);


        title = new MarqueeText(getContext());
        title.setMaxE(7);
        title.setMarqueeEnabled(false);
        title.setSingleLine();
        title.setVisibility(GONE);
        // Unfocused title sits on the image bottom over a gradient. setWidthAndHeight stretches it
        // to the full tile width and 70 scaled px tall.
        title.setPadding(resolution.px2dp2pxWidth(30), 0, 0, resolution.px2dp2pxHeight(8));
        title.setBackgroundResource(R.drawable.bg_gradient_shizi);
        title.setGravity(Gravity.BOTTOM);
        title.setTextColor(Color.WHITE);
        title.setTextSize(resolution.px2sp2px(28));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(ALIGN_PARENT_BOTTOM);
        title.setLayoutParams(titleParams);
        contentLayout.addView(title);


        title2 = new MarqueeText(getContext());
        title2.setMarqueeEnabled(false);
        title2.setSingleLine();
        // title3 uses this id in its ABOVE rule to stack itself on top of title2.
        title2.setId(R.id.title_layout);
        title2.setVisibility(GONE);
        title2.setPadding(resolution.px2dp2pxWidth(20), 0, resolution.px2dp2pxWidth(30), 0);
        title2.setGravity(Gravity.BOTTOM);
        title2.setTextColor(Color.parseColor("#a6a6ad"));
        title2.setTextSize(resolution.px2sp2px(21));
        RelativeLayout.LayoutParams titleParams2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams2.addRule(ALIGN_PARENT_BOTTOM);
        titleParams2.bottomMargin = resolution.px2dp2pxHeight(10);
        title2.setLayoutParams(titleParams2);
        focusLayout.addView(title2);

        title3 = new MarqueeText(getContext());
        title3.setMarqueeEnabled(false);
        title3.setSingleLine();
        title3.setVisibility(GONE);
        title3.setPadding(resolution.px2dp2pxWidth(20), 0, resolution.px2dp2pxWidth(30), resolution.px2dp2pxHeight(0));
        title3.setTextColor(Color.parseColor("#222222"));
        title3.setTextSize(resolution.px2sp2px(28));
        RelativeLayout.LayoutParams titleParams3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Places title3 2 scaled px above title2, at the bottom of the overlay.
        titleParams3.addRule(RelativeLayout.ABOVE, R.id.title_layout);
        titleParams3.bottomMargin = resolution.px2dp2pxHeight(2);
        title3.setLayoutParams(titleParams3);
        focusLayout.addView(title3);



    }



    /**
     * Uses the custom scale only when both factors are nonzero. For example, setScaleXY(1.1f, 0)
     * still falls back to scaleUp. The overlay margins are rewritten on each focus, so changes to
     * topMargin or bottomMargin take effect the next time the tile gains focus.
     */
    private void onFocus() {
        if (scaleX != 0 && scaleY != 0) {
            ViewScaleAnimator.scaleTo(contentLayout, scaleX, scaleY);
        } else {
            ViewScaleAnimator.scaleUp(contentLayout);
        }
        focusLayout.setVisibility(VISIBLE);
        switch (focusMode) {
            case FOCUS_MODE_NORMAL:
                focusParams.bottomMargin = resolution.px2dp2pxHeight(bottomMargin);
                focusParams.topMargin = resolution.px2dp2pxHeight(topMargin);
                title.setMarqueeEnabled(true);
                break;
            // Single-line mode swaps the image title for title2 inside the overlay.
            case FOCUS_MODE_TITLE_ONE:
                focusParams.bottomMargin = resolution.px2dp2pxHeight(bottomMargin);
                title2.setMarqueeEnabled(true);
                title2.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
                break;
            case FOCUS_MODE_TITLE_TWO:
                // Drops the overlay 90 scaled px below the image, which makes room for title3 and
                // title2 under the picture.
                focusParams.bottomMargin = resolution.px2dp2pxHeight(-90);
                title2.setMarqueeEnabled(true);
                title2.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);

                title3.setMarqueeEnabled(true);
                title3.setVisibility(VISIBLE);

                break;
        }
        // Raises the badge 5 more scaled px while focused. unFocus restores the -18 value.
        if (weekTopImg.getVisibility() == VISIBLE) {
            weekTopImgParams.topMargin = resolution.px2dp2pxHeight(-23);
        }

        // Posts only when the tile was last filled from a subject item that has a new image. The
        // other setData overloads clear subject, so they never trigger a post.
        if (subject != null && !StringUtils.isNullOrEmpty(subject.getSubModelNewImg())) {
            EventBus.getDefault().post(new MessageEvent(CLASS_NAME, subject.getSubModelNewImg()));
        }
    }
    /**
     * Set by setData(subject) and cleared by the other overloads, so a reused tile never posts an
     * image left over from earlier data.
     */
    private MyOttHomeEntity.subject subject;


    /**
     * Shows title again only when it has text, and hides title2 in every mode. After that, the
     * mode switch runs. In the two title modes it sets title visible without that text check.
     */
    private void unFocus() {
        if (!StringUtils.isNullOrEmpty(title.getText().toString()))
            title.setVisibility(VISIBLE);

        title2.setVisibility(View.GONE);

        // Undoes the scale that onFocus applied, whether it came from scaleTo or scaleUp.
        ViewScaleAnimator.resetScale(contentLayout);
        focusLayout.setVisibility(GONE);
        switch (focusMode) {
            case FOCUS_MODE_NORMAL:
                title.setMarqueeEnabled(false);
                break;
            case FOCUS_MODE_TITLE_ONE:
                title2.setMarqueeEnabled(false);
                title2.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                break;
            case FOCUS_MODE_TITLE_TWO:
                title2.setMarqueeEnabled(false);
                title3.setMarqueeEnabled(false);
                title2.setVisibility(View.GONE);
                title3.setVisibility(GONE);
                title.setVisibility(View.VISIBLE);
                break;
        }
        if (weekTopImg.getVisibility() == VISIBLE) {
            weekTopImgParams.topMargin = resolution.px2dp2pxHeight(-18);
        }
    }

    @Override
    public void onFocusChange(View paramView, boolean paramBoolean) {
        if (paramBoolean) {
            onFocus();
        } else {
            unFocus();
        }
    }

    /**
     * Loads with a 20 scaled px corner radius at the current mWidth and mHeight, which stay 0
     * until setWidthAndHeight runs. setImageUrl(int) below does the same thing.
     */
    public void setImageResource(int res) {
        imageLoadView.setRoundedCornersImg(getContext(), res, resolution.px2dp2pxWidth(20), mWidth, mHeight);
    }

    public void setImageUrl(int res) {
        imageLoadView.setRoundedCornersImg(getContext(), res, resolution.px2dp2pxWidth(20), mWidth, mHeight);
    }

    /**
     * A null or empty url returns early and keeps whatever image is already shown.
     */
    public void setImageUrl(String url) {
        if (StringUtils.isNullOrEmpty(url))
            return;
        imageLoadView.setRoundedCornersImg(getContext(), url, resolution.px2dp2pxWidth(20), mWidth, mHeight);
    }


    /**
     * Sets contentLayout and the image to exactly width by height. It also makes the bottom title
     * the same width and 70 scaled px tall, centred horizontally. The outer view's own layout
     * params are left unchanged.
     */
    public void setWidthAndHeight(int width, int height) {
        mWidth = width;
        mHeight = height;
        RelativeLayout.LayoutParams paras;

        paras = (LayoutParams) contentLayout.getLayoutParams();
        paras.width = mWidth;
        paras.height = mHeight;

        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) imageLoadView.getLayoutParams();
        imgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgParams.width = mWidth;
        imgParams.height = mHeight;


        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.width = mWidth;
        titleParams.height = resolution.px2dp2pxHeight(70);

    }


    /**
     * Both values must be nonzero for onFocus to use them. Leaving either at 0 keeps the default
     * scaleUp.
     */
    public void setScaleXY(float x, float y) {
        scaleX = x;
        scaleY = y;
    }

    /**
     * Default to 0, which means the default scaleUp is used until setScaleXY is called.
     */
    private float scaleX;
    private float scaleY;


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!DeviceUtils.isFeatureEnabled()) {
                return false;
            }
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (focusSearch(FOCUS_LEFT) == null) {
                        Animation leftAnim = AnimationUtils.loadAnimation(getContext(), R.anim.left_error);
                        startAnimation(leftAnim);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (focusSearch(FOCUS_RIGHT) == null) {
                        Animation rightAnim = AnimationUtils.loadAnimation(getContext(), R.anim.right_error);
                        startAnimation(rightAnim);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (focusSearch(FOCUS_DOWN) == null) {
                        Animation bottomAnim = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_error);
                        startAnimation(bottomAnim);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (focusSearch(FOCUS_UP) == null) {
                        Animation topAnim = AnimationUtils.loadAnimation(getContext(), R.anim.top_error);
                        startAnimation(topAnim);
                    }
                    break;
            }
        }
        // Always returns false, so the framework still performs the normal focus move after the
        // animation starts.
        return false;
    }

    /**
     * The argument is not read; FIT_XY is applied every time.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        imageLoadView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * Shows the value that StringUtils.substringBefore(text, ",") returns and hides the label when
     * that value is null. The "免" test looks only at that part, but the "预告" test looks at the
     * whole text. Either match uses the white text and the half-free background. "VIP" gets
     * #cd9543 text on the VIP background, and anything else gets the default label style.
     */
    public void setLabelText(String text) {
        if (StringUtils.substringBefore(text, ",") != null) {
            labelText.setVisibility(VISIBLE);
            labelText.setText(StringUtils.substringBefore(text, ","));
            if (StringUtils.substringBefore(text, ",").contains("免") || text.contains("预告")) {
                labelText.setTextColor(Color.WHITE);
                labelText.setBackgroundResource(R.drawable.bg_home_item_label_half_free_new);
            } else if (StringUtils.substringBefore(text, ",").contains("VIP")) {
                labelText.setBackgroundResource(R.drawable.bg_home_item_label_vip);
                labelText.setTextColor(Color.parseColor("#cd9543"));
            } else {
                labelText.setTextColor(Color.WHITE);
                labelText.setBackgroundResource(R.drawable.bg_home_item_label);
            }
        } else {
            labelText.setVisibility(GONE);
        }
        return;
    }

    /**
     * Copies the text into title2 as well, so the overlay shows the same line. Empty text clears
     * and hides only title; title2 keeps its old text.
     */
    public void setTitle(String text) {
        if (!TextUtils.isEmpty(text)) {
            title.setVisibility(VISIBLE);
            title.setText(text);
            title2.setText(text);
        } else {
            title.setText("");
            title.setVisibility(GONE);
        }
    }

    /**
     * title and title3 get the first text, and title2 gets the second. An empty argument leaves
     * that line's earlier text in place. This method changes no visibility other than title's, and
     * it does not change focusMode.
     */
    public void setTitle(String text, String text2) {
        if (!TextUtils.isEmpty(text)) {
            title.setText(text);
            title.setVisibility(View.VISIBLE);
            title3.setText(text);
        }
        if (!TextUtils.isEmpty(text2)) {
            title2.setText(text2);
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void hiddenTitleView(int eye) {
        title.setVisibility(eye);
    }

    /**
     * Subject data drives the image, the label and the focus mode. The name is written to title
     * even when it is empty, and visibility is decided afterwards.
     */
    public void setData(MyOttHomeEntity.subject item) {
        subject=item;
        if (item.getContentType() == 0 || item.getContentType() == 1 || item.getContentType() == 2) {
            isPlayerBtnShow = true;
        } else {
            isPlayerBtnShow = false;
        }
        imageLoadView.setRoundedCornersImg(getContext(), item.getSubModelImg(),
                resolution.px2dp2pxWidth(20), mWidth, mHeight);

        setNewType(item.getNewType());

        // Tags are applied only for newType 0, 3 and -1, which setNewType hides. For example,
        // newType 1 shows "NEW" and ignores the tags, while newType 0 first hides the label and
        // then lets setLabelText show the tag text.
        if (item.getNewType() == 0 || item.getNewType() == 3 || item.getNewType() == -1) {
            setLabelText(item.getModelTags());
        }
        title.setText(item.getName());

        if (!TextUtils.isEmpty(item.getName())) {
            title.setVisibility(View.VISIBLE);
            focusMode = FOCUS_MODE_NORMAL;
            // A name with a subtitle switches to two-line focus: title3 shows the name above
            // title2, which shows the subtitle.
            if (!TextUtils.isEmpty(item.getSubTitle())) {
                title3.setText(item.getName());
                title2.setText(item.getSubTitle());
                focusMode = FOCUS_MODE_TITLE_TWO;
            }
        } else {
            title.setVisibility(View.GONE);
            focusMode = FOCUS_MODE_NORMAL;
        }


    }

    /**
     * Recommend items always show the player button and never post events. When no image URL is
     * given, the local point drawable is loaded instead.
     */
    public void setData(MyOttHomeEntity.recommend item) {
        subject = null;
        isPlayerBtnShow = true;
        if (!StringUtils.isNullOrEmpty(item.getSubModelImg())) {
            imageLoadView.setRoundedCornersImg(getContext(), item.getSubModelImg(),
                    resolution.px2dp2pxWidth(20), mWidth, mHeight);
        } else {
            imageLoadView.setLocalImg(getContext(), R.drawable.point, resolution.px2dp2pxWidth(20), mWidth, mHeight);
        }

        Log.d("MyImageView", "setData--isHistory: " + item.isHistory());
        Log.d("MyImageView", "setData--getId: " + item.getId());
        // Tree items get label 6. Non-history items get label 4, or 5 when the id is 300000.
        // History items hide the label (-1) unless the id is 300000, which gets label 5. For
        // example, a history item with id 300000 and an image shows label 5 and the watched icon.
        if (item.isTree()) {
            setNewType(6);
            cleanLeftIcon();
        } else if (!item.isHistory()) {
            if (item.getId() != 300000) {
                setNewType(4);
            } else {
                setNewType(5);
            }
            cleanLeftIcon();
        } else {
            // The watched icon is added only when a real image URL is present. Items that show the
            // default placeholder get no icon.
            if (!StringUtils.isNullOrEmpty(item.getSubModelImg())) {/*判断如果为默认图片则不显示*/
                setLeftIcon(R.drawable.watched_small_ico);
            }
            if (item.getId() != 300000) {
                setNewType(-1);
            } else {
                setNewType(5);
            }

        }

        // When the name is empty, title is hidden but focusMode is left as it was from earlier
        // data.
        if (!TextUtils.isEmpty(item.getName())) {
            title.setVisibility(View.VISIBLE);
            title.setText(item.getName());
            focusMode = FOCUS_MODE_NORMAL;
        } else {
            title.setVisibility(View.GONE);
        }

    }

    /**
     * Mirrors the subject overload: cnName plus descp selects two-line focus mode, and the label
     * comes only from setNewType.
     */
    public void setData(FilmRecommendEntity item) {
        subject = null;
        imageLoadView.setRoundedCornersImg(getContext(), item.getCoverUrl(),
                resolution.px2dp2pxWidth(20), mWidth, mHeight);
        setNewType(item.getNewType());
        title.setText(item.getCnName());

        if (!StringUtils.isNullOrEmpty(item.getCnName())) {
            title.setVisibility(View.VISIBLE);
            focusMode = FOCUS_MODE_NORMAL;
            if (!StringUtils.isNullOrEmpty(item.getDescp())) {
                title3.setText(item.getCnName());
                title2.setText(item.getDescp());
                focusMode = FOCUS_MODE_TITLE_TWO;
            }
        } else {
            title.setVisibility(View.GONE);
            focusMode = FOCUS_MODE_NORMAL;
        }
    }

    /**
     * Puts the icon at the left of title, 25 scaled px wide. The left padding drops from 30 to 24
     * scaled px. cleanLeftIcon removes the drawable but does not restore that padding.
     */
    public void setLeftIcon(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(resolution.px2dp2pxWidth(0), resolution.px2dp2pxWidth(10), resolution.px2dp2pxWidth(25), resolution.px2dp2pxHeight(36));
        title.setCompoundDrawables(drawable, null, null, null);
        title.setCompoundDrawablePadding(resolution.px2dp2pxWidth(14));
        title.setPadding(resolution.px2dp2pxWidth(24), 0, 0, resolution.px2dp2pxHeight(8));
    }

    /**
     * Same as setLeftIcon, but applied to the overlay line title2 with a 31 scaled px wide icon.
     */
    public void setSelectedLeftIcon(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(resolution.px2dp2pxWidth(0), resolution.px2dp2pxWidth(5), resolution.px2dp2pxWidth(31), resolution.px2dp2pxHeight(36));
        title2.setCompoundDrawables(drawable, null, null, null);
        title2.setCompoundDrawablePadding(resolution.px2dp2pxWidth(14));
        title2.setPadding(resolution.px2dp2pxWidth(24), 0, 0, resolution.px2dp2pxHeight(8));
    }

    public void cleanSelectedLeftIcon() {
        title2.setCompoundDrawables(null, null, null, null);
    }

    public void cleanLeftIcon() {
        title.setCompoundDrawables(null, null, null, null);
    }

    // 右上角标签
    public void setNewType(int newType) {
        // Stores the value for getNewType, then styles the label. 1, 2, 4 and 5 show fixed texts
        // on the default background, and 6 uses the gray background. 0, 3 and -1 hide the label.
        // Any other value, such as 7, leaves the label exactly as it was.
        this.newType = newType;
        switch (newType) {
            case 1://输入new
                labelText.setVisibility(VISIBLE);
                labelText.setText("NEW");
                labelText.setTextColor(Color.WHITE);
                labelText.setBackgroundResource(R.drawable.bg_home_item_label);
                break;
            case 2://输入已更新
                labelText.setVisibility(VISIBLE);
                labelText.setText("更新");
                labelText.setTextColor(Color.WHITE);
                labelText.setBackgroundResource(R.drawable.bg_home_item_label);
                break;
            case 4:
                labelText.setVisibility(VISIBLE);
                labelText.setText("推荐");
                labelText.setTextColor(Color.WHITE);
                labelText.setBackgroundResource(R.drawable.bg_home_item_label);
                break;
            case 5:
                labelText.setVisibility(VISIBLE);
                labelText.setText("电影");
                labelText.setTextColor(Color.WHITE);
                labelText.setBackgroundResource(R.drawable.bg_home_item_label);
                break;
            case 6:
                labelText.setVisibility(VISIBLE);
                labelText.setText("成长计划");
                labelText.setTextColor(Color.WHITE);
                labelText.setBackgroundResource(R.drawable.bg_home_item_label_gray);
                break;
            case 0:
            case 3:
            case -1:// 观影历史不显示
                labelText.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    public int getNewType() {
        return newType;
    }

    public int getRecommendationType() {
        return recommendationType;
    }

    public void setRecommendationType(int recommendationType) {
        this.recommendationType = recommendationType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void clear() {
        imageLoadView.clear(getContext());
    }

    public void setFocusMode(int mode){

    }

    /**
     * Types 1 to 3 show the matching rank drawable at 100 by 105 scaled px. Any other value hides
     * the badge.
     */
    public void setWeekTop(int type){
        switch (type){
            default:
                weekTopImg.setVisibility(GONE);
                break;
            case 1:
                weekTopImg.setVisibility(VISIBLE);
                weekTopImg.setLocalImg(getContext(),R.drawable.img_week_top_1,resolution.px2dp2pxWidth(100),resolution.px2dp2pxHeight(105));
                break;
            case 2:
                weekTopImg.setVisibility(VISIBLE);
                weekTopImg.setLocalImg(getContext(),R.drawable.img_week_top_2,resolution.px2dp2pxWidth(100),resolution.px2dp2pxHeight(105));
                break;
            case 3:
                weekTopImg.setVisibility(VISIBLE);
                weekTopImg.setLocalImg(getContext(),R.drawable.img_week_top_3,resolution.px2dp2pxWidth(100),resolution.px2dp2pxHeight(105));
                break;
        }
    }
}
