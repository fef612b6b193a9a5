/*
 * Builds the header shown above a phase's music list. Construction inflates a layout, binds its
 * child views, and rescales every margin, size and text size through ResolutionUtil so the fixed
 * design values fit the current screen. setParas then fills the header for one phase: it picks one
 * of four images by phase range and writes the phase label, title and song count. The scaled image
 * size saved in phaseImgParams during setup is what setParas passes to the image loader.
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

public class XTMusicTitleView extends RelativeLayout {
    private ResolutionUtil resolutionUtil;
    @BindView(R.id.img_layout)
    FrameLayout imgLayout;
    @BindView(R.id.xt_img)
    ImageLoadView xtImg;
    @BindView(R.id.phase_name)
    TextView phaseName;
    @BindView(R.id.phase_title)
    TextView phaseTitle;
    @BindView(R.id.song_num)
    TextView songNum;

    /**
     * Kept from initView so setParas can load each image at the scaled 300 by 230 design size
     * instead of reading the view's measured size.
     */
    private FrameLayout.LayoutParams phaseImgParams;

    public XTMusicTitleView(Context context) {
        super(context);
        initView();
    }

    public XTMusicTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public XTMusicTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * All three constructors end here, so the same inflation and scaling run however the view is
     * created. Children must be bound before any layout params are read, because every later line
     * dereferences a bound field.
     */
    private void initView() {
        View view =LayoutInflater.from(getContext()).inflate(R.layout.layout_xt_music_title_view,null);
        addView(view);
        ButterKnife.bind(this,view);
        // Clipping is turned off so children drawn outside this layout's bounds or into its
        // padding stay visible.
        this.setClipChildren(false);
        this.setClipToPadding(false);

        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        // The cast requires img_layout's parent in the inflated layout to be a RelativeLayout; any
        // other parent type makes this line throw ClassCastException.
        RelativeLayout.LayoutParams mLayoutParams1 = (RelativeLayout.LayoutParams) imgLayout.getLayoutParams();
        mLayoutParams1.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        mLayoutParams1.topMargin = resolutionUtil.px2dp2pxHeight(80);
        //文字
        phaseName.setTextSize(resolutionUtil.px2sp2px(50));
        phaseTitle.setTextSize(resolutionUtil.px2sp2px(45));
        songNum.setTextSize(resolutionUtil.px2sp2px(28));
        //图片
        phaseImgParams = (FrameLayout.LayoutParams) xtImg.getLayoutParams();
        phaseImgParams.width = resolutionUtil.px2dp2pxWidth(300);
        phaseImgParams.height = resolutionUtil.px2dp2pxHeight(230);

        FrameLayout.LayoutParams phaseNameParams = (FrameLayout.LayoutParams) phaseName.getLayoutParams();
        phaseNameParams.leftMargin = resolutionUtil.px2dp2pxWidth(33);
        phaseNameParams.topMargin = resolutionUtil.px2dp2pxHeight(25);

        RelativeLayout.LayoutParams  phaseTitleParams = (RelativeLayout.LayoutParams) phaseTitle.getLayoutParams();
        phaseTitleParams.leftMargin = resolutionUtil.px2dp2pxWidth(40);
        phaseTitleParams.topMargin = resolutionUtil.px2dp2pxHeight(54);

        RelativeLayout.LayoutParams  songNumParams = (RelativeLayout.LayoutParams) songNum.getLayoutParams();
        songNumParams.leftMargin = resolutionUtil.px2dp2pxWidth(40);
        songNumParams.topMargin = resolutionUtil.px2dp2pxHeight(20);


        // Only the phase label gets the bundled bold font; the title and the count keep the
        // layout's typeface.
        Typeface fromFile = ResourcesCompat.getFont(getContext(), R.font.gilroy_bold);
        phaseName.setTypeface(fromFile);

    }

    /**
     * phase picks the image in blocks of six: 1–6, 7–12, 13–18 and 19–24 each map to one picture,
     * so phase 8 loads the p7_p12 image. A value outside 1–24 loads no image and leaves whatever
     * the view showed before, but the texts are still written. For phase 8 the title reads "Phase8
     * 级别熏听" and the label reads "P8"; songNum is inserted into the music_songs_sum format string.
     */
    public void setParas(int phase,int songNum,String title){
        //绑定图片
        if (phase>=1 && phase<=6){
            xtImg.setLocalImg(getContext(),R.mipmap.img_music_pang_p1_p6,
                    phaseImgParams.width,phaseImgParams.height);
        }else if (phase>=7 && phase<=12){
            xtImg.setLocalImg(getContext(),R.mipmap.img_music_pang_p7_p12,
                    phaseImgParams.width,phaseImgParams.height);
        }else if (phase>=13 && phase<=18){
            xtImg.setLocalImg(getContext(),R.mipmap.img_music_pang_p13_p18,
                    phaseImgParams.width,phaseImgParams.height);
        }else if (phase>=19 && phase<=24){
            xtImg.setLocalImg(getContext(),R.mipmap.img_music_pang_p19_p24,
                    phaseImgParams.width,phaseImgParams.height);
        }
        phaseTitle.setText("Phase"+phase+" 级别熏听");
        phaseName.setText("P"+phase);
        // The this. prefix is needed because the int parameter songNum shadows the TextView field
        // of the same name.
        this.songNum.setText(String.format(getContext().getString(R.string.music_songs_sum),songNum));
    }
}
