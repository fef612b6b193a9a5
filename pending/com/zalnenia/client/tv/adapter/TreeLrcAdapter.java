/*
 * Renders one bilingual subtitle row per SubtitleEntity. convert fills the English and Chinese
 * TextViews with text and resolution-scaled margins and sizes, then styles both rows by the
 * entity's highlight flag, while convertPayloads reapplies only that styling. Highlighted rows get
 * an opaque warm-white color and a bold asset font; other rows get the same color at reduced alpha
 * and a light asset font.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnenia.client.tv.R;
import com.zalnenia.library.bean.SubtitleEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

public class TreeLrcAdapter extends BaseQuickAdapter<SubtitleEntity, BaseViewHolder>{

    /**
     * Both fields are reassigned from the item view on every bind, so neither needs setting before
     * the adapter is used.
     */
    private ResolutionUtil resolutionUtil;

    private Context context;

    /**
     * Passes layout resource 0 to BaseQuickAdapter; being protected, this constructor is reachable
     * only from subclasses or the same package.
     */
    protected TreeLrcAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SubtitleEntity subtitleEntity) {
        TextView tvEn = baseViewHolder.getView(R.id.tv_en);
        TextView tvCh = baseViewHolder.getView(R.id.tv_ch);
        context = baseViewHolder.itemView.getContext();
        resolutionUtil = ResolutionUtil.getInstance(context);
        LinearLayout.LayoutParams layoutParamsEn = (LinearLayout.LayoutParams)tvEn.getLayoutParams();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvCh.getLayoutParams();
        // Margins and text sizes are given as fixed pixel values and rescaled through
        // ResolutionUtil for the current screen; both rows share one text size.
        layoutParamsEn.topMargin = resolutionUtil.px2dp2pxHeight(14.400001f);
        layoutParams.topMargin = resolutionUtil.px2dp2pxHeight(8.64f);
        tvEn.setTextSize(resolutionUtil.px2sp2px(40.32f));
        tvCh.setTextSize(resolutionUtil.px2sp2px(40.32f));
        tvEn.setText(subtitleEntity.getEnSubtitle());
        tvCh.setText(subtitleEntity.getCnSubtitle());

        // The same highlight branch appears in convertPayloads, so colors or fonts changed here
        // must be changed there too to keep full and partial binds alike.
        if(subtitleEntity.isShowLightWord()){
            tvEn.setTextColor(Color.parseColor("#fef7ec"));
            tvCh.setTextColor(Color.parseColor("#fef7ec"));
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fz_bold_typeface.ttf");
            tvEn.setTypeface(tf);
            tvCh.setTypeface(tf);
        }else{
            tvEn.setTextColor(Color.parseColor("#99fef7ec"));
            tvCh.setTextColor(Color.parseColor("#99fef7ec"));
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fz_light_typeface.ttf");
            tvEn.setTypeface(tf);
            tvCh.setTypeface(tf);
        }
    }

    @Override
    protected void convertPayloads(@NonNull BaseViewHolder baseViewHolder, SubtitleEntity subtitleEntity, @NonNull List<Object> payloads) {
        // Only color and typeface are updated here; text, margins and sizes stay as convert left
        // them, so a payload refresh can move the highlight without rebinding the content.
        super.convertPayloads(baseViewHolder, subtitleEntity, payloads);
        context = baseViewHolder.itemView.getContext();
        TextView tvEn = baseViewHolder.getView(R.id.tv_en);
        TextView tvCh = baseViewHolder.getView(R.id.tv_ch);
        if(subtitleEntity.isShowLightWord()){
            tvEn.setTextColor(Color.parseColor("#fef7ec"));
            tvCh.setTextColor(Color.parseColor("#fef7ec"));
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fz_bold_typeface.ttf");
            tvEn.setTypeface(tf);
            tvCh.setTypeface(tf);
        }else{
            tvEn.setTextColor(Color.parseColor("#99fef7ec"));
            tvCh.setTextColor(Color.parseColor("#99fef7ec"));
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fz_light_typeface.ttf");
            tvEn.setTypeface(tf);
            tvCh.setTypeface(tf);
        }
    }
}
