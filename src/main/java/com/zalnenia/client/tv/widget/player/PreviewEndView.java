/*
 * Builds, in code, a centred vertical panel with a VIP image above a one-line message shown when a
 * preview has ended. Sizes come from ResolutionUtil at construction. setSmall and setSmaller
 * shrink the text and image for smaller hosts, then reapply the image params so the new size is
 * laid out.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.utils.ResolutionUtil;

public class PreviewEndView extends LinearLayout {

    private ImageView vipImg;
    private TextView previewEndText;

    private ResolutionUtil resolutionUtil;

    private LinearLayout.LayoutParams vipImgParas;


    public PreviewEndView(@NonNull Context context) {
        super(context);
        initView();
    }

    public PreviewEndView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PreviewEndView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        setOrientation(LinearLayout.VERTICAL);
        setFocusable(false);
        setGravity(Gravity.CENTER);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setBackgroundResource(R.drawable.player_preview_end_bg_shape);

        vipImg = new ImageView(getContext());
        addView(vipImg);
        // Read after addView because LinearLayout gives the child default params only when it is
        // added; before that, getLayoutParams would return null. setSmall and setSmaller later
        // resize this same object.
        vipImgParas = (LinearLayout.LayoutParams)vipImg.getLayoutParams();
        vipImgParas.width = resolutionUtil.px2dp2pxWidth(218f);
        vipImgParas.height = resolutionUtil.px2dp2pxHeight(173f);

        vipImg.setImageResource(R.drawable.preview_vip_img);

        previewEndText = new TextView(getContext());
        previewEndText.setTextColor(getResources().getColor(R.color.subject_tab_item_text_selected_color));
        previewEndText.setTextSize(resolutionUtil.px2sp2px(32.0f));
        previewEndText.setText("试看结束，观看完整版请开通会员吧");
        // The text gets its own params so that a top margin of 15 separates it from the image.
        LinearLayout.LayoutParams linearLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(15f);
        previewEndText.setLayoutParams(linearLayoutParams);
        addView(previewEndText);

    }

    /**
     * The image size here equals the one set at construction; only the text drops from 32 to 30.
     */
    public void setSmall(){
        previewEndText.setTextSize(resolutionUtil.px2sp2px(30.0f));
        vipImgParas.width = resolutionUtil.px2dp2pxWidth(218f);
        vipImgParas.height = resolutionUtil.px2dp2pxHeight(173f);
        // Setting the params again makes the view lay out with the changed size.
        vipImg.setLayoutParams(vipImgParas);
    }

    /**
     * Roughly a third of the default image size, 73 by 58 against 218 by 173, with text at 18.
     */
    public void setSmaller(){
        previewEndText.setTextSize(resolutionUtil.px2sp2px(18.0f));
        vipImgParas.width = resolutionUtil.px2dp2pxWidth(73f);
        vipImgParas.height = resolutionUtil.px2dp2pxHeight(58f);
        vipImg.setLayoutParams(vipImgParas);
    }
}
