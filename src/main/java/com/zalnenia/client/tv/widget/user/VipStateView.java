/*
 * Draws a focusable VIP banner inside an inner contentLayout. It holds a background image, a title
 * image, a left status text, and a right action text with a triangle icon. The owner calls
 * setWidthAndHeight to size the layouts and load both images, then calls setVipText to fill the
 * two texts. Gaining focus scales contentLayout and gives it a rounded background with a white
 * stroke. Losing focus resets the scale and removes that background, and any click opens the pay
 * route through ARouter.
 */
package com.zalnenia.client.tv.widget.user;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.client.tv.utils.DeviceUtils;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;

/**
 * Describe:VIP状态的View
 */
public class VipStateView extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener {
    private TextView vipText1;
    private TextView vipText2;
    protected int width;
    protected int height;
    private Context mContext;
    protected RelativeLayout contentLayout;
    private ImageLoadView imageView;
    private ImageLoadView imageViewTitle;

    //图标缩放倍数
    private float scaleX;
    private float scaleY;
    private ResolutionUtil resolution;
    private RelativeLayout.LayoutParams imageViewTitlelayoutParams;

    public VipStateView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public VipStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public VipStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.appContext);
        // The view is focusable so the remote can move onto it, and it registers itself as its own
        // focus and click listener.
        setFocusable(true);
        setOnFocusChangeListener(this);
        setOnClickListener(this);
        setClipChildren(false);
        setClipToPadding(false);
        contentLayout = new RelativeLayout(getContext());
        contentLayout.setClipChildren(false);
        contentLayout.setClipToPadding(false);
        // All content lives in contentLayout so that focus scaling and the focus background apply
        // to it and not to this outer view.
        addView(contentLayout);

        imageView = new ImageLoadView(getContext());
        contentLayout.addView(imageView);

        imageViewTitle = new ImageLoadView(getContext());
        imageViewTitle.setId(R.id.vip_title);
        contentLayout.addView(imageViewTitle);
        // The title size is kept in a field because setWidthAndHeight loads the title image at
        // this size.
        imageViewTitlelayoutParams = (RelativeLayout.LayoutParams) imageViewTitle.getLayoutParams();
        imageViewTitlelayoutParams.width = resolution.px2dp2pxWidth(250);
        imageViewTitlelayoutParams.height = resolution.px2dp2pxHeight(35);
        imageViewTitlelayoutParams.leftMargin = resolution.px2dp2pxWidth(35);
        imageViewTitlelayoutParams.topMargin = resolution.px2dp2pxHeight(29);


        vipText1 = new TextView(getContext());
        contentLayout.addView(vipText1);
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) vipText1.getLayoutParams();
        layoutParams.topMargin = resolution.px2dp2pxHeight(15);
        layoutParams.leftMargin = resolution.px2dp2pxWidth(35);
        // Both texts sit below the title. The first is on the left with a 35 left margin; the
        // second, further down, aligns to the right edge with a 35 right margin.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.vip_title);
        vipText1.setTextColor(Color.parseColor("#845A24"));
        vipText1.setTextSize(resolution.px2sp2px(23));

        vipText2 = new TextView(getContext());
        contentLayout.addView(vipText2);
        RelativeLayout.LayoutParams layoutParams1 = (LayoutParams) vipText2.getLayoutParams();
        layoutParams1.topMargin = resolution.px2dp2pxHeight(15);
        layoutParams1.rightMargin = resolution.px2dp2pxWidth(35);
        layoutParams1.addRule(RelativeLayout.BELOW, R.id.vip_title);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        vipText2.setTextColor(Color.parseColor("#845A24"));
        vipText2.setTextSize(resolution.px2sp2px(23));


        Drawable drawable = getResources().getDrawable(R.drawable.trangle);
        // setCompoundDrawables draws with the drawable's current bounds, so the bounds are set to
        // its intrinsic size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        vipText2.setCompoundDrawables(null, null, drawable, null);
        vipText2.setCompoundDrawablePadding(resolution.px2dp2pxWidth(5));


        // The default focus zoom is 1.1 on both axes, so the scaleUp fallback in onFocus runs only
        // if setScaleXY later sets a zero.
        setScaleXY(1.1f, 1.1f);
    }

    /**
     * 设置图片宽高
     */
    public void setWidthAndHeight(int width, int height) {
        this.width = width;
        this.height = height;
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentParams.width = width;
        contentParams.height = height;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // contentLayout is 10 design pixels larger than the centered image. This leaves about 5 on
        // each side, where the 4-wide focus stroke is drawn around the image.
        layoutParams.width = width + resolution.px2dp2pxWidth(10);
        layoutParams.height = height + resolution.px2dp2pxWidth(10);
        imageView.setLocalImg(mContext, R.drawable.vip_bg, width, height);
        imageViewTitle.setLocalImg(mContext, R.drawable.pic_vip_title, imageViewTitlelayoutParams.width, imageViewTitlelayoutParams.height);
    }

    /**
     * 设置图片缩放比例
     */
    public void setScaleXY(float x, float y) {
        this.scaleX = x;
        this.scaleY = y;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            onFocus();
        } else {
            unFocus();
        }
    }

    private void onFocus() {
        requestLayout();
        invalidate();
        // A zero factor means no explicit scale was set, so the animator's scaleUp is used instead
        // of scaleTo.
        if (scaleX == 0 || scaleY == 0) {
            ViewScaleAnimator.scaleUp(contentLayout);
        } else {
            ViewScaleAnimator.scaleTo(contentLayout, scaleX, scaleY);
        }
        // The background is set again on every focus because unFocus clears it to 0. The cast
        // below requires this resource to inflate as a GradientDrawable.
        contentLayout.setBackgroundResource(R.drawable.corners_bg_for_image_bg);
        //设置圆角
        GradientDrawable gradientDrawable = (GradientDrawable) contentLayout.getBackground();
        // Corners are rounded to 22 only when DeviceUtils.isFeatureEnabled returns true; otherwise
        // they are square.
        if (DeviceUtils.isFeatureEnabled()) {
            gradientDrawable.setCornerRadius(resolution.px2dp2pxWidth(22));
        } else {
            gradientDrawable.setCornerRadius(resolution.px2dp2pxWidth(0));
        }

        gradientDrawable.setStroke(resolution.px2dp2pxWidth(4), Color.WHITE);
    }

    private void unFocus() {
        ViewScaleAnimator.resetScale(contentLayout);
        contentLayout.setBackgroundResource(0);
    }

    /**
     * 设置VIP显示文案
     */
    public void setVipText(CharSequence vipText, String rightText) {
        vipText1.setText(vipText);
        vipText2.setText(rightText);
    }

    @Override
    public void onClick(View view) {
        // Every click opens ZalneNiaApplication.payPath, whether the right-hand text offers
        // renewal or purchase.
        ARouter.getInstance().build(ZalneNiaApplication.payPath).navigation();
    }
}
