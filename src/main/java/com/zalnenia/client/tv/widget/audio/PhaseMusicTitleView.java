/*
 * A header for one phase of a music list: a cover picked from four local images, a name made of P
 * and the phase number, a song count, a tip and an introduction. initView inflates the layout,
 * binds the fields with ButterKnife and sets scaled text sizes and dimensions. setParas then fills
 * in the content for a given phase index.
 */
package com.zalnenia.client.tv.widget.audio;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;

public class PhaseMusicTitleView extends RelativeLayout {

    @BindView(R.id.phase_img)
    ImageLoadView phaseImg;
    @BindView(R.id.phase_name)
    TextView phaseName;
    @BindView(R.id.phase_title)
    TextView phaseTitle;
    @BindView(R.id.song_num)
    TextView songNum;
    @BindView(R.id.phase_tip)
    TextView phaseTip;
    @BindView(R.id.phase_intro)
    TextView phaseIntro;
    private ResolutionUtil resolutionUtil;
    /**
     * Kept after initView so that setParas can load the cover at the same scaled 230x230 size.
     */
    private FrameLayout.LayoutParams phaseImgParams;

    public PhaseMusicTitleView(Context context) {
        super(context);
        initView();
    }

    private void initView(){

        // Inflated with a null parent, so the root takes default params from addView.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_phase_music_title,null);
        addView(root);
        ButterKnife.bind(this, root);

        setClipChildren(false);
        setClipToPadding(false);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        phaseName.setTextSize(resolutionUtil.px2sp2px(50));
        phaseTitle.setTextSize(resolutionUtil.px2sp2px(45));
        songNum.setTextSize(resolutionUtil.px2sp2px(24));
        phaseTip.setTextSize(resolutionUtil.px2sp2px(22));
        phaseIntro.setTextSize(resolutionUtil.px2sp2px(28));

        // The casts require phaseImg and phaseName to sit in a FrameLayout in the inflated layout,
        // while phaseTip's parent is a RelativeLayout.
        phaseImgParams = (FrameLayout.LayoutParams) phaseImg.getLayoutParams();
        phaseImgParams.width = resolutionUtil.px2dp2pxWidth(230);
        phaseImgParams.height = resolutionUtil.px2dp2pxHeight(230);
        FrameLayout.LayoutParams phaseNameParams = (FrameLayout.LayoutParams) phaseName.getLayoutParams();
        phaseNameParams.leftMargin = resolutionUtil.px2dp2pxWidth(33);
        phaseNameParams.topMargin = resolutionUtil.px2dp2pxHeight(25);
        LayoutParams phaseTipParams = (LayoutParams) phaseTip.getLayoutParams();
        phaseTipParams.width = resolutionUtil.px2dp2pxWidth(600);
        phaseTipParams.height = resolutionUtil.px2dp2pxHeight(63);

        Typeface tfPlaylist = ResourcesCompat.getFont(getContext(),R.font.alibaba_medium);
        phaseName.setTypeface(tfPlaylist);
    }

    /**
     * index picks the cover in groups of six: 1–6 the first image, 7–12 the second, 13–18 the
     * third, 19–24 the fourth; for example, 9 gives the second. Outside 1–24, for example 0 or 25,
     * no image is loaded and the previous cover stays.
     */
    public void setParas(int index, int songsNums ,String intro){
        if(index >= 1 && index <= 6){
            phaseImg.setLocalImg(getContext(),R.drawable.phase_video_img_1,phaseImgParams.width,phaseImgParams.height);
        }else if(index >= 7 && index <= 12){
            phaseImg.setLocalImg(getContext(),R.drawable.phase_video_img_2,phaseImgParams.width,phaseImgParams.height);
        }else if(index >= 13 && index <= 18){
            phaseImg.setLocalImg(getContext(),R.drawable.phase_video_img_3,phaseImgParams.width,phaseImgParams.height);
        }else if(index >= 19 && index <= 24){
            phaseImg.setLocalImg(getContext(),R.drawable.phase_video_img_4,phaseImgParams.width,phaseImgParams.height);
        }

        // For index 9 the name reads P9. The name is set even when no cover matched.
        phaseName.setText("P"+index);
        phaseIntro.setText(intro);
        // The count is formatted into the phase_music_song_count string with String.format, so
        // that string must hold a single integer placeholder.
        songNum.setText(String.format(getContext().getString(R.string.phase_music_song_count),songsNums));
    }

    public PhaseMusicTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PhaseMusicTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
