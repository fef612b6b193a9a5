/*
 * A focusable VIP price card inflated from layout_vip_card into itself, with a left block holding
 * title and subtitle and a right block holding the sale price, an optional struck-through original
 * price and an arrow. setData fills the texts and picks SVIP or VIP styling. The card registers no
 * focus listener, so its owner must forward changes through onFocusChange. Focus scales the card,
 * applies pressed backgrounds, recolors the texts and shows subtitle and arrow; losing focus
 * reverses this. selected gives the unfocused look but keeps the arrow. isSvip and isThird are
 * read on focus changes, so set them first.
 */
package com.zalnenia.client.tv.widget.user;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.utils.TextUtils;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.library.bean.pay.VipCard;
import com.zalnenia.library.utils.ResolutionUtil;

import java.text.DecimalFormat;

/**
 * VIP卡项
 */
public class VipCardView extends LinearLayout {

    @BindView(R.id.card_left_layout)
    LinearLayout cardLeftLayout;

    @BindView(R.id.card_right_layout)
    LinearLayout cardRightLayout;

    @BindView(R.id.card_title)
    TextView cardTitle;

    @BindView(R.id.card_subtitle)
    TextView cardSubtitle;

    @BindView(R.id.arrow_img)
    ImageView arrowImg;

    @BindView(R.id.price)
    TextView price;

    @BindView(R.id.price_unit)
    TextView priceUnit;

    @BindView(R.id.origin_price)
    TextView originPrice;

    @BindView(R.id.origin_price_unit)
    TextView originPriceUnit;

    @BindView(R.id.origin_price_layout)
    RelativeLayout originPriceLayout;

    private VipCard vipCard;
    /**
     * Picks the SVIP or VIP pressed backgrounds in onFocus and the arrow icon in setData; false
     * until setData runs.
     */
    private boolean isSvip = false;

    /**
     * When true, neither onFocus nor selected shows the arrow.
     */
    private boolean isThird = false;

    private ResolutionUtil resolutionUtil;

    public VipCardView(Context context) {
        super(context);
        initView();
    }

    public VipCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VipCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private String getFinalPrice(int sourcePrice){
        DecimalFormat df = new DecimalFormat("#.##");
        // sourcePrice is in hundredths: 1990 prints "19.9" and 2000 prints "20", because "#.##"
        // keeps at most two decimals and drops trailing zeros.
        return df.format(sourcePrice * (0.01));//formate保留两位小数
    }


    private void initView() {
        // 初始化屏幕适配
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

        setFocusable(true);
        setClipChildren(false);
        setClipToPadding(false);
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.layout_vip_card, this);
        // Binding must follow inflation because the sizing code below reads the bound fields,
        // which are null before bind.
        ButterKnife.bind(this, layout);

        LinearLayout.LayoutParams cardLeftLayoutParams = (LayoutParams) cardLeftLayout.getLayoutParams();
        cardLeftLayoutParams.width = resolutionUtil.px2dp2pxWidth(706);
        cardLeftLayoutParams.height = resolutionUtil.px2dp2pxHeight(155);
        ((LinearLayout.LayoutParams) cardTitle.getLayoutParams()).leftMargin = ((LinearLayout.LayoutParams) cardSubtitle.getLayoutParams()).leftMargin = resolutionUtil.px2dp2pxWidth(80);
        cardTitle.setTextSize(resolutionUtil.px2sp2px(40));
        cardSubtitle.setTextSize(resolutionUtil.px2sp2px(25.5f));

        LinearLayout.LayoutParams cardRightLayoutParams = (LayoutParams) cardRightLayout.getLayoutParams();
        cardRightLayoutParams.width = resolutionUtil.px2dp2pxWidth(352);
        cardRightLayoutParams.height = resolutionUtil.px2dp2pxHeight(155);
        price.setTextSize(resolutionUtil.px2sp2px(66));
        priceUnit.setTextSize(resolutionUtil.px2sp2px(36));
        originPrice.setTextSize(resolutionUtil.px2sp2px(28));
        originPriceUnit.setTextSize(resolutionUtil.px2sp2px(16));
        // setFlags replaces all paint flags on the original price with strike-through plus
        // anti-aliasing.
        originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG); // 设置中划线并加清晰

        LinearLayout.LayoutParams arrowImgLayoutParams = (LayoutParams) arrowImg.getLayoutParams();
        arrowImgLayoutParams.width = resolutionUtil.px2dp2pxWidth(28);
        arrowImgLayoutParams.height = resolutionUtil.px2dp2pxHeight(50);
        arrowImgLayoutParams.leftMargin = resolutionUtil.px2dp2pxHeight(20);

        // Starts in the unfocused look; isSvip is still false here, which does not matter because
        // unFocus uses the same backgrounds for both kinds.
        unFocus();
    }

    private void onFocus() {
        Log.i("@@@@","onFocus---->");
        ViewScaleAnimator.scaleUp(this);
        if (isSvip) {
            cardLeftLayout.setBackgroundResource(R.drawable.bg_vip_card_left_svip_pressed);
            cardRightLayout.setBackgroundResource(R.drawable.bg_vip_card_right_svip_pressed);
        } else {
            cardLeftLayout.setBackgroundResource(R.drawable.bg_vip_card_left_vip_pressed);
            cardRightLayout.setBackgroundResource(R.drawable.bg_vip_card_right_vip_pressed);
        }
        price.setTextColor(Color.parseColor("#945520"));
        priceUnit.setTextColor(Color.parseColor("#945520"));
        originPrice.setTextColor(Color.parseColor("#945520"));
        originPriceUnit.setTextColor(Color.parseColor("#945520"));
        cardTitle.setTextColor(Color.parseColor("#945520"));
        cardSubtitle.setTextColor(Color.parseColor("#945520"));
        cardSubtitle.setVisibility(VISIBLE);
        if (!isThird) {
            arrowImg.setVisibility(VISIBLE);
        }
    }

    private void unFocus() {
        Log.i("@@@@","unFocus---->");
        ViewScaleAnimator.resetScale(this);
        cardLeftLayout.setBackgroundResource(R.drawable.bg_vip_card_left);
        cardRightLayout.setBackgroundResource(R.drawable.bg_vip_card_right);
        cardTitle.setTextColor(Color.parseColor("#ffffff"));
        cardSubtitle.setVisibility(GONE);
        price.setTextColor(Color.parseColor("#ffffffff"));
        priceUnit.setTextColor(Color.parseColor("#ffffffff"));
        originPrice.setTextColor(Color.parseColor("#ffffffff"));
        originPriceUnit.setTextColor(Color.parseColor("#ffffffff"));
        // Whether onFocus or selected showed it, the arrow is hidden on losing focus.
        if (arrowImg.getVisibility() == VISIBLE) {
            arrowImg.setVisibility(GONE);
        }
    }

    /**
     * 获取数据
     */
    public VipCard getData() {
        return vipCard;
    }

    /**
     * 焦点变化
     */
    public void onFocusChange(boolean hasFocus) {
        Log.i("@@@@","hasFocus---->"+hasFocus);
        if (hasFocus) {
            onFocus();
        } else {
            unFocus();
        }
    }

    /**
     * Marks the chosen card while it is unfocused: same colors and backgrounds as unFocus, but the
     * arrow stays shown unless isThird.
     */
    public void selected() {
        ViewScaleAnimator.resetScale(this);
        cardLeftLayout.setBackgroundResource(R.drawable.bg_vip_card_left);
        cardRightLayout.setBackgroundResource(R.drawable.bg_vip_card_right);
        cardTitle.setTextColor(Color.parseColor("#ffffff"));
        cardSubtitle.setVisibility(GONE);
        price.setTextColor(Color.parseColor("#ffffffff"));
        priceUnit.setTextColor(Color.parseColor("#ffffffff"));
        originPrice.setTextColor(Color.parseColor("#ffffffff"));
        originPriceUnit.setTextColor(Color.parseColor("#ffffffff"));
        if (!isThird) {
            arrowImg.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置数据
     */
    public void setData(VipCard card, boolean isSvip) {
        this.vipCard = card;
        this.isSvip = isSvip;
        // card must not be null; sale and origin prices are read in hundredths and formatted by
        // getFinalPrice.
        price.setText(getFinalPrice(card.getSalePrice()));
        // The original price appears only when it differs from the sale price, e.g. sale 1990 and
        // origin 2990 show "19.9" and a struck-through "29.9".
        if (card.getSalePrice() != card.getOriginPrice()) {
            originPriceLayout.setVisibility(VISIBLE);
            originPrice.setText(getFinalPrice(card.getOriginPrice()));
        } else {
            originPriceLayout.setVisibility(GONE);
        }

        cardTitle.setText(vipCard.getTitle());
        // With an empty description the subtitle keeps its earlier text, which matters when one
        // view is filled again with another card.
        if (!TextUtils.isEmpty(card.getTitleDesc())) {
            cardSubtitle.setText(card.getTitleDesc());
        }
        if (isSvip) {
            arrowImg.setBackgroundResource(R.drawable.icon_card_arrow_red);
        } else {
            arrowImg.setBackgroundResource(R.drawable.icon_card_arrow_black);
        }
    }

    public void setIsThird(boolean isThird) {
        // Takes effect at the next onFocus or selected call; it does not hide an arrow already
        // shown.
        this.isThird = isThird;
    }
}
