/*
 * A focusable TV card that shows a rounded image, an optional corner label, an optional rank badge
 * and a bottom caption, all inside contentLayout. The setData overloads fill the image, call
 * setNewType or setLabelText for the label, set the caption texts and pick focusMode. When focus
 * changes, onFocusChange calls onFocus or unFocus. Both read focusMode to decide which of the
 * three text views to show, which to marquee and how far the focus frame extends. The image calls
 * pass mWidth and mHeight, which stay 0 until setWidthAndHeight runs, so that call belongs before
 * setData or setImageUrl. onKey only adds a shake when an arrow key finds no next focus target.
 */
package com.zalnenia.client.tv.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.client.tv.utils.DeviceUtils;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.library.bean.film.FilmRecommendEntity;
import com.zalnenia.library.bean.home.MyOttHomeEntity;

public class TwoTitleImageView extends RelativeLayout implements View.OnFocusChangeListener, View.OnKeyListener{

    /**
     * Values for focusMode. NORMAL only marquees the bottom title. TITLE_ONE swaps it for title2.
     * TITLE_TWO shows title3 above title2 inside a frame that is stretched downward.
     */
    public static final int FOCUS_MODE_NORMAL = 1;
    public static final int FOCUS_MODE_TITLE_ONE = 2;
    public static final int FOCUS_MODE_TITLE_TWO = 3;
    /**
     * Frame margins in design units, converted through resolution, where negative values push the
     * frame outside the image. Left and right are read only in init. Top and bottom are read again
     * in onFocus, depending on focusMode.
     */
    public  int topMargin = -5;
    public  int leftMargin = -5;
    public  int rightMargin = -5;
    public  int bottomMargin = -5;
    /**
     * Card size in pixels, set by setWidthAndHeight and passed to every image load.
     */
    protected int mWidth;
    protected int mHeight;

    protected ImageLoadView imageLoadView;

    private TextView labelText;

    /**
     * title is the caption over the bottom of the image while unfocused. title2 (subtitle) and
     * title3 (the name again) are children of focusLayout, so they can only appear while the frame
     * is visible.
     */
    private MarqueeText title;
    private MarqueeText title2, title3;

    /**
     * Scaled on focus as one unit, so the frame, image, badge, label and caption all grow
     * together.
     */
    protected RelativeLayout contentLayout;

    /**
     * Added to contentLayout before the image, so it draws behind it and only its margin area
     * shows as a border.
     */
    private RelativeLayout focusLayout;

    private LayoutParams labelTextParas, imageLoadViewParams;
    /**
     * Kept as a field so onFocus can edit the frame's margins in place.
     */
    LayoutParams focusParams;

    /**
     * Sits 18 units above the top edge and moves to 23 while focused; unFocus puts it back.
     */
    private ImageLoadView weekTopImg;
    private LayoutParams weekTopImgParams;

    protected com.zalnenia.library.utils.ResolutionUtil resolution;
    private int eId;
    private int ipId;

    private int newType;
    private int seasonId;
    private String url;
    private int recommendationType;

    /**
     * Both 0 by default, which makes onFocus fall back to ViewScaleAnimator.scaleUp.
     */
    private float scaleX, scaleY;


    /**
     * Written by setData and read by onFocus and unFocus.
     */
    private int focusMode = FOCUS_MODE_NORMAL;

    /**
     * Set to true by setData for subject content types 0, 1 and 2, and for every recommend.
     */
    public boolean isPlayerBtnShow = false;

    public TwoTitleImageView(Context context) {
        super(context);
        init();
    }

    public TwoTitleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TwoTitleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化
     */
    private void init() {

        setChildrenDrawingOrderEnabled(true);
        setFocusable(true);
        setOnFocusChangeListener(this);
        setClickable(true);
        setOnKeyListener(this);

        // Clipping is off here and on contentLayout so the scaled content, the negative-margin
        // frame and the raised badge can draw past the card bounds.
        setClipChildren(false);
        setClipToPadding(false);

        resolution = com.zalnenia.library.utils.ResolutionUtil.getInstance(ZalneNiaApplication.instance);

        contentLayout = new RelativeLayout(getContext());
        contentLayout.setClipChildren(false);
        contentLayout.setClipToPadding(false);
        addView(contentLayout);


        focusLayout = new RelativeLayout(getContext());
        contentLayout.addView(focusLayout);
        // addView without params gives the child default RelativeLayout params (wrap content), so
        // the cast succeeds and they can be edited in place; the image and badge below rely on the
        // same thing.
        focusParams = (LayoutParams) focusLayout.getLayoutParams();
        focusParams.width = LayoutParams.MATCH_PARENT;
        focusParams.height = LayoutParams.MATCH_PARENT;
        // No bottom margin is set here; onFocus sets it each time from focusMode.
        focusParams.topMargin = resolution.px2dp2pxHeight(topMargin);
        focusParams.leftMargin = resolution.px2dp2pxWidth(leftMargin);
        focusParams.rightMargin = resolution.px2dp2pxWidth(rightMargin);
        focusLayout.setVisibility(GONE);
        focusLayout.setBackgroundResource(R.drawable.tv_img_selected);

        imageLoadView = new ImageLoadView(getContext());
        imageLoadView.setId(R.id.MyImageView_id);
        contentLayout.addView(imageLoadView);
        imageLoadViewParams = (LayoutParams) imageLoadView.getLayoutParams();
        // The image is centered, and setWidthAndHeight sets its size later.
        imageLoadViewParams.addRule(CENTER_IN_PARENT);

        weekTopImg = new ImageLoadView(getContext());

        contentLayout.addView(weekTopImg);
        weekTopImgParams = (LayoutParams) weekTopImg.getLayoutParams();


        // Pinned to the top right, 20 units in, with a negative top margin so it overhangs the
        // card edge.
        weekTopImgParams.addRule(ALIGN_PARENT_RIGHT);
        weekTopImgParams.rightMargin = resolution.px2dp2pxWidth(20);
        weekTopImgParams.topMargin = resolution.px2dp2pxHeight(-18);
        weekTopImg.setVisibility(GONE);

        labelText = new TextView(getContext());
        Typeface t= ResourcesCompat.getFont(getContext(), R.font.text_font);
        labelText.setTypeface(t);
        labelText.setTextColor(Color.WHITE);
        labelText.setTextSize(resolution.px2sp2px(24));
        labelText.setBackgroundResource(R.drawable.tv_bg_new);
        labelText.setGravity(Gravity.CENTER);
        labelText.setVisibility(GONE);
        // Fixed size of 72x40 units; setNewType(6) mutates these same params to 128x45.
        labelTextParas = new LayoutParams(resolution.px2dp2pxWidth(72),
                resolution.px2dp2pxHeight(40));
        labelTextParas.addRule(ALIGN_PARENT_RIGHT);
        labelTextParas.addRule(ALIGN_PARENT_TOP);
        labelTextParas.topMargin = resolution.px2dp2pxHeight(8);
        labelTextParas.rightMargin = resolution.px2dp2pxWidth(8);
        labelText.setLayoutParams(labelTextParas);
        contentLayout.addView(labelText);


        title = new MarqueeText(getContext());
        title.setMaxE(7);
        title.setMarqueeEnabled(false);
        title.setSingleLine();
        title.setVisibility(GONE);
        // This padding positions the text inside the bottom gradient background; setLeftIcon
        // replaces it with its own padding.
        title.setPadding(resolution.px2dp2pxWidth(30), 0, 0, resolution.px2dp2pxHeight(8));
        title.setBackgroundResource(R.drawable.tv_crop_bg);
        title.setGravity(Gravity.BOTTOM);
        title.setTextColor(Color.WHITE);
        title.setTextSize(resolution.px2sp2px(28));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        title.setLayoutParams(layoutParams);
        contentLayout.addView(title);


        title2 = new MarqueeText(getContext());
        title2.setMarqueeEnabled(false);
        title2.setSingleLine();
        // The id exists so title3 can be placed ABOVE title2.
        title2.setId(R.id.MyImageView2_id);
        title2.setVisibility(GONE);
        title2.setPadding(resolution.px2dp2pxWidth(20), 0, resolution.px2dp2pxWidth(30), 0);

        title2.setGravity(Gravity.BOTTOM);
        title2.setTextColor(Color.parseColor("#a6a6ad"));
        title2.setTextSize(resolution.px2sp2px(21));

        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(ALIGN_PARENT_BOTTOM);
        // title2 sits 10 units up from the frame bottom, and title3 sits 2 units above title2.
        layoutParams2.bottomMargin = resolution.px2dp2pxHeight(10);
        title2.setLayoutParams(layoutParams2);
        focusLayout.addView(title2);

        title3 = new MarqueeText(getContext());
        title3.setMarqueeEnabled(false);
        title3.setSingleLine();
        title3.setVisibility(GONE);
        title3.setPadding(resolution.px2dp2pxWidth(20), 0, resolution.px2dp2pxWidth(30), resolution.px2dp2pxHeight(0));
        title3.setTextColor(Color.parseColor("#222222"));
        title3.setTextSize(resolution.px2sp2px(28));

        LayoutParams layoutParams3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams3.addRule(ABOVE,R.id.MyImageView2_id);
        layoutParams3.bottomMargin = resolution.px2dp2pxHeight(2);
        title3.setLayoutParams(layoutParams3);
        focusLayout.addView(title3);


        // The cast assumes tv_crop_bg inflates to a GradientDrawable. With the flag on, only the
        // bottom two corners get an 18-unit radius, because the radii array holds x,y pairs for
        // top-left, top-right, bottom-right and bottom-left. Otherwise the corners stay square.
        GradientDrawable gradientDrawable = (GradientDrawable) title.getBackground();
        if (DeviceUtils.isFeatureEnabled()){
            gradientDrawable.setCornerRadii(new float[]{0f, 0f, 0f, 0f,
                    resolution.px2dp2pxWidth(18), resolution.px2dp2pxWidth(18),
                    resolution.px2dp2pxWidth(18), resolution.px2dp2pxWidth(18)
            });
        }else {
            gradientDrawable.setCornerRadius(0);
        }

    }
    /**
     * Each visual step here is undone by unFocus: scale, frame visibility, title swaps, marquee
     * and badge offset.
     */
    private void onFocus() {
        // A custom scale is used only when setScaleXY gave both factors nonzero values.
        if (scaleX != 0 && scaleY != 0) {
            ViewScaleAnimator.scaleTo(contentLayout, scaleX, scaleY);
        } else {
            ViewScaleAnimator.scaleUp(contentLayout);
        }

        // Going from GONE to VISIBLE requests a layout, and that pass applies the margin edits
        // made on focusParams below.
        focusLayout.setVisibility(VISIBLE);

        switch (focusMode) {
            case FOCUS_MODE_NORMAL:
                focusParams.bottomMargin = resolution.px2dp2pxHeight(bottomMargin);
                focusParams.topMargin=resolution.px2dp2pxHeight(topMargin);
                title.setMarqueeEnabled(true);
                break;
            case FOCUS_MODE_TITLE_ONE:
                //聚焦模式
                focusParams.bottomMargin = resolution.px2dp2pxHeight(bottomMargin);

                title2.setMarqueeEnabled(true);
                title2.setVisibility(VISIBLE);
                title.setVisibility(GONE);
                break;
            case FOCUS_MODE_TITLE_TWO:
                // The card is raised above its siblings because in this mode the frame hangs 90
                // units below the image and would otherwise be covered by neighbouring cards.
                getParent().bringChildToFront(this);
                focusParams.bottomMargin =  resolution.px2dp2pxHeight(-90);

                title2.setMarqueeEnabled(true);
                title2.setVisibility(VISIBLE);
                title.setVisibility(GONE);

                title3.setMarqueeEnabled(true);
                title3.setVisibility(VISIBLE);
                break;

        }

        // The badge lifts 5 more units while focused, from -18 to -23.
        if (weekTopImg.getVisibility() == VISIBLE) {
            weekTopImgParams.topMargin = resolution.px2dp2pxHeight(-23);
        }
    }

    private void unFocus() {
        // The caption is shown again only if it has text, which keeps an empty title hidden.
        if (!StringUtils.isNullOrEmpty(title.getText().toString())) {
            title.setVisibility(VISIBLE);
        }
        title2.setVisibility(GONE);

        ViewScaleAnimator.resetScale(contentLayout);

        focusLayout.setVisibility(GONE);

        switch (focusMode) {
            case FOCUS_MODE_NORMAL:
                title.setMarqueeEnabled(false);
                break;
            case FOCUS_MODE_TITLE_ONE:
                title2.setMarqueeEnabled(false);
                title2.setVisibility(GONE);
                title.setVisibility(VISIBLE);
                break;
            case FOCUS_MODE_TITLE_TWO:
                title2.setMarqueeEnabled(false);
                title3.setMarqueeEnabled(false);
                title2.setVisibility(GONE);
                title3.setVisibility(GONE);
                title.setVisibility(VISIBLE);
                break;

        }


        if (weekTopImg.getVisibility() == VISIBLE) {
            weekTopImgParams.topMargin = resolution.px2dp2pxHeight(-18);
        }
    }

    /**
     * Example: a name "A" with a subtitle "B" sets title to A, title3 to A and title2 to B, and
     * selects TITLE_TWO. A name with no subtitle selects NORMAL. An empty name hides the caption.
     */
    public void setData(MyOttHomeEntity.subject subject) {
        if(subject.getContentType() == 0 || subject.getContentType() == 1 ||subject.getContentType() == 2){
            isPlayerBtnShow = true;
        }else {
            isPlayerBtnShow = false;
        }
        // The image size comes from mWidth and mHeight, which are 0 unless setWidthAndHeight ran
        // first.
        imageLoadView.setRoundedCornersImg(getContext(), subject.getSubModelImg(), resolution.px2dp2pxWidth(20), mWidth, mHeight);
 
        // setNewType hides the label for types 0, -1 and 3. The switch below then shows the first
        // model tag instead for exactly those types.
        setNewType(subject.getNewType());

        switch (subject.getNewType()) {
            case 0:
            case 3:
                setLabelText(subject.getModelTags());
                break;
            case -1:
                setLabelText(subject.getModelTags());
                break;
        }
        // The text is set even when empty, so a reused card drops its previous caption.
        title.setText(subject.getName());
        if (!TextUtils.isEmpty(subject.getName())) {
            title.setVisibility(VISIBLE);
            focusMode = FOCUS_MODE_NORMAL;
            if(!TextUtils.isEmpty(subject.getSubTitle())){
                title3.setText(subject.getName());
                title2.setText(subject.getSubTitle());
                focusMode = FOCUS_MODE_TITLE_TWO;
            }

        } else {
            title.setVisibility(GONE);
            focusMode = FOCUS_MODE_NORMAL;
        }

    }

    /**
     * Follows the same rules as the subject overload, using CnName as the name and Descp as the
     * subtitle, but the label comes only from setNewType.
     */
    public void setData(FilmRecommendEntity filmRecommendEntity) {
        imageLoadView.setRoundedCornersImg(getContext(), filmRecommendEntity.getCoverUrl(), resolution.px2dp2pxWidth(20), mWidth, mHeight);
        setNewType(filmRecommendEntity.getNewType());
        title.setText(filmRecommendEntity.getCnName());
        if (!StringUtils.isNullOrEmpty(filmRecommendEntity.getCnName())) {
            title.setVisibility(VISIBLE);
            focusMode = FOCUS_MODE_NORMAL;
            if(!StringUtils.isNullOrEmpty(filmRecommendEntity.getDescp())){
                title3.setText(filmRecommendEntity.getCnName());
                title2.setText(filmRecommendEntity.getDescp());
                focusMode = FOCUS_MODE_TITLE_TWO;
            }
        } else {
            title.setVisibility(GONE);
            focusMode = FOCUS_MODE_NORMAL;
        }
    }

    public void setData(MyOttHomeEntity.recommend recommend) {
        // Every recommend keeps focusMode NORMAL, so title2 and title3 stay hidden on focus.
        isPlayerBtnShow = true;
        if (!StringUtils.isNullOrEmpty(recommend.getSubModelImg())) {
            imageLoadView.setRoundedCornersImg(getContext(),recommend.getSubModelImg(), resolution.px2dp2pxWidth(20), mWidth, mHeight);
        }else {
            imageLoadView.setLocalImg(getContext(),R.drawable.tv_home_flower_week_default,resolution.px2dp2pxWidth(20),mWidth,mHeight);
        }
        Log.d("MyImageView","setData--isHistory: "+recommend.isHistory());

        Log.d("MyImageView","setData--getId: "+recommend.getId());


        // Label type: a tree item gets 6. Otherwise id 300000 gets 5. Otherwise a non-history item
        // gets 4, and a history item gets -1, which hides the label.
        if (recommend.isTree()) {
            setNewType(6);
            cleanLeftIcon();
        } else {
            if (!recommend.isHistory()) {
                if (recommend.getId() == 300000) {
                    setNewType(5);
                }else {
                    setNewType(4);
                }

                cleanLeftIcon();
            } else {

                // The recent-watch icon is added to the caption only when a remote image exists.
                if (!StringUtils.isNullOrEmpty(recommend.getSubModelImg())) {
                    setLeftIcon(R.drawable.tv_recent_watch);
                }
                if (recommend.getId() == 300000) {
                    setNewType(5);
                } else {
                    setNewType(-1);
                }
            }
        }

        if (!TextUtils.isEmpty(recommend.getName())) {
            title.setVisibility(VISIBLE);
            title.setText(recommend.getName());
            focusMode = FOCUS_MODE_NORMAL;
        } else {
            title.setVisibility(GONE);
            focusMode = FOCUS_MODE_NORMAL;
        }
    }

    public void setFocusMode(int mode) {

    }



    /**
     * contentLayout and the image both take the given pixel size. The caption is stretched to the
     * full width and made 70 units tall, so its bottom-gravity text sits over the image's lower
     * edge.
     */
    public void setWidthAndHeight(int mWidth, int mHeight) {
        this.mWidth = mWidth;
        this.mHeight = mHeight;
        LayoutParams params = (LayoutParams) contentLayout.getLayoutParams();
        params.width = this.mWidth;
        params.height = this.mHeight;

        imageLoadViewParams.width = this.mWidth;
        imageLoadViewParams.height = this.mHeight;


        LayoutParams titleParams = (LayoutParams) title.getLayoutParams();
        titleParams.addRule(CENTER_HORIZONTAL);
        titleParams.width = mWidth;
        titleParams.height = resolution.px2dp2pxHeight(70);
    }

    /**
     * The caption and title2 get the same text; title3 and focusMode are left unchanged.
     */
    public void setTitle(String name) {
        if (!TextUtils.isEmpty(name)) {
            title.setVisibility(VISIBLE);
            title.setText(name);
            title2.setText(name);
        } else {
            title.setVisibility(GONE);
        }
    }

    /**
     * Empty arguments leave the existing texts in place rather than clearing them. title2 and
     * title3 only appear on focus if focusMode is already TITLE_TWO.
     */
    public void setTitle(String name, String subTitle) {
        if (!TextUtils.isEmpty(name)) {
            title.setText(name);
            title.setVisibility(VISIBLE);
            title3.setText(name);
        }
        if (!TextUtils.isEmpty(subTitle)) {
            title2.setText(subTitle);
        }
    }

    public void setScaleXY(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void seteId(int eId) {
        this.eId = eId;
    }

    public void setIpId(int ipId) {
        this.ipId = ipId;
    }

    public int geteId() {
        return eId;
    }

    public int getIpId() {
        return ipId;
    }

    /**
     * Types 0, -1 and 3 hide the label. Types 1, 2 and 4 show fixed text but keep whatever colour
     * and background the label already has. Types 5 and 6 also reset colour and background, and 6
     * widens the label. Any other value leaves the label as it was.
     */
    public void setNewType(int newType) {
        this.newType = newType;
        switch (newType) {
            case 0:
            case -1:
            case 3:
                labelText.setVisibility(GONE);
                break;
            case 1:
                labelText.setVisibility(VISIBLE);
                labelText.setText("NEW");
                break;
            case 2:
                labelText.setVisibility(VISIBLE);
                labelText.setText("更新");
                break;
            case 4:
                labelText.setVisibility(VISIBLE);
                labelText.setText("推荐");
                break;
            case 5:
                labelText.setVisibility(VISIBLE);
                labelText.setText("电影");
                labelText.setTextColor(Color.WHITE);
                labelText.setBackgroundResource(R.drawable.tv_bg_new);
                break;
            case 6:
                labelText.setVisibility(VISIBLE);
                labelText.setText("成长计划");
                labelText.setTextColor(Color.WHITE);
                labelText.setBackgroundResource(R.drawable.tv_img_season_selected);
                labelTextParas.width= resolution.px2dp2pxWidth(128);
                labelTextParas.height= resolution.px2dp2pxHeight(45);
                break;

        }
    }



    /**
     * Shows the part of the tags before the first comma and hides the label when substringBefore
     * returns null. If that part contains 免, or the whole string contains 预告, the label gets white
     * text on tv_bg_free. Else if it contains VIP, it gets #cd9543 text on tv_bg_vip. Otherwise it
     * gets white text on tv_bg_new.
     */
    public void setLabelText(String type) {
        if(StringUtils.substringBefore(type,",") != null){
            labelText.setVisibility(VISIBLE);
            labelText.setText(StringUtils.substringBefore(type,","));
            if(StringUtils.substringBefore(type,",").contains("免") || type.contains("预告")){
                labelText.setTextColor(Color.WHITE);
                labelText.setBackgroundResource(R.drawable.tv_bg_free);
            }else if(StringUtils.substringBefore(type,",").contains("VIP")){
                labelText.setBackgroundResource(R.drawable.tv_bg_vip);
                labelText.setTextColor(Color.parseColor("#cd9543"));
            }else {
                labelText.setTextColor(Color.WHITE);
                labelText.setBackgroundResource(R.drawable.tv_bg_new);
            }
        } else {
            labelText.setVisibility(GONE);
        }

    }

    public void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }

    public int getSeasonId() {
        return seasonId;
    }

    public void setRecommendationType(int recommendationType) {
        this.recommendationType = recommendationType;
    }

    public int getRecommendationType() {
        return recommendationType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            onFocus();
        } else {
            unFocus();
        }
    }

    /**
     * Takes a View visibility constant, VISIBLE, INVISIBLE or GONE, and applies it only to the
     * bottom caption.
     */
    public void hiddenTitleView(int visible) {

        title.setVisibility(visible);
    }

    public void setScaleType(ImageView.ScaleType scaletype) {
        imageLoadView.setScaleType(scaletype);
    }

    public void clear() {
        imageLoadView.clear(getContext());
    }

    public void setImageUrl(int url) {
        imageLoadView.setRoundedCornersImg(getContext(), url, resolution.px2dp2pxWidth(20), mWidth, mHeight);
    }

    /**
     * A null or empty URL returns early and keeps the previous image.
     */
    public void setImageUrl(String url) {
        if(StringUtils.isNullOrEmpty(url)){
            return;
        }
        imageLoadView.setRoundedCornersImg(getContext(),url, resolution.px2dp2pxWidth(20), mWidth, mHeight);
    }

    public void setImageResource(int image) {
        imageLoadView.setRoundedCornersImg(getContext(), image, resolution.px2dp2pxWidth(20), mWidth, mHeight);
    }

    /**
     * Ranks 1 to 3 show a 100x105 badge; any other value hides it.
     */
    public void setWeekTop(int weekTop) {
        switch (weekTop) {
            case 1:
                weekTopImg.setVisibility(VISIBLE);
                weekTopImg.setLocalImg(getContext(), R.drawable.tv_pic_first, resolution.px2dp2pxWidth(100), resolution.px2dp2pxHeight(105));
                break;
            case 2:
                weekTopImg.setVisibility(VISIBLE);
                weekTopImg.setLocalImg(getContext(), R.drawable.tv_pic_second, resolution.px2dp2pxWidth(100), resolution.px2dp2pxHeight(105));
                break;
            case 3:
                weekTopImg.setVisibility(VISIBLE);
                weekTopImg.setLocalImg(getContext(), R.drawable.tv_pic_third, resolution.px2dp2pxWidth(100), resolution.px2dp2pxHeight(105));
                break;
            default:
                weekTopImg.setVisibility(GONE);
                break;
        }
    }

    /**
     * The icon spans 0 to 31 horizontally and 5 to 36 vertically. The new padding replaces the
     * 20/30 side padding that init gave title2.
     */
    public void setSelectedLeftIcon(int leftIcon) {
        Drawable drawable = getResources().getDrawable(leftIcon);
        drawable.setBounds(resolution.px2dp2pxWidth(0), resolution.px2dp2pxWidth(5),
                resolution.px2dp2pxWidth(31), resolution.px2dp2pxHeight(36));
        title2.setCompoundDrawables(drawable, null, null, null);
        title2.setCompoundDrawablePadding(resolution.px2dp2pxWidth(14));
        title2.setPadding(resolution.px2dp2pxWidth(24), 0, 0, resolution.px2dp2pxHeight(8));
    }

    /**
     * Only the drawable is removed; the padding set by setSelectedLeftIcon stays.
     */
    public void cleanSelectedLeftIcon() {
        title2.setCompoundDrawables(null, null, null, null);
    }

    /**
     * The icon spans 0 to 25 horizontally and 10 to 36 vertically, and the caption padding becomes
     * 24 left and 8 bottom.
     */
    public void setLeftIcon(int leftIcon) {
        Drawable drawable = getResources().getDrawable(leftIcon);
        drawable.setBounds(resolution.px2dp2pxWidth(0), resolution.px2dp2pxWidth(10),
                resolution.px2dp2pxWidth(25), resolution.px2dp2pxHeight(36));
        title.setCompoundDrawables(drawable, null, null, null);
        title.setCompoundDrawablePadding(resolution.px2dp2pxWidth(14));
        title.setPadding(resolution.px2dp2pxWidth(24), 0, 0, resolution.px2dp2pxHeight(8));
    }

    public void cleanLeftIcon() {
        title.setCompoundDrawables(null, null, null, null);
    }

    public int getNewType() {
        return newType;
    }

    /**
     * On key down, with the flag on, each arrow key searches for the next focus target in its
     * direction and plays a matching shake when there is none. It always returns false, so the key
     * still reaches the default focus handling.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (DeviceUtils.isFeatureEnabled()) {
                View newFocus = null;
                switch (keyEvent.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        newFocus = focusSearch(View.FOCUS_LEFT);
                        if (newFocus == null) {
                            startAnimation(AnimationUtils.loadAnimation(getContext(), com.zalnenia.client.tv.R.anim.shake_x));
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        newFocus = focusSearch(View.FOCUS_UP);
                        if (newFocus == null) {
                            startAnimation(AnimationUtils.loadAnimation(getContext(), com.zalnenia.client.tv.R.anim.shake_y));
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        newFocus = focusSearch(FOCUS_RIGHT);
                        if (newFocus == null) {
                            startAnimation(AnimationUtils.loadAnimation(getContext(), com.zalnenia.client.tv.R.anim.shake_right));
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        newFocus = focusSearch(FOCUS_DOWN);
                        if (newFocus == null) {
                            startAnimation(AnimationUtils.loadAnimation(getContext(), com.zalnenia.client.tv.R.anim.shake_down));
                        }
                        break;
                }
            }
        }
        return false;
    }
}
