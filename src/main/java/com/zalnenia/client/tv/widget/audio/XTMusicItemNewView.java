/*
 * Draws one song row: its sort number or a playing icon, a rounded cover, and a title followed by
 * dimmer source text, with a mask and a lock over songs that are not enabled. All sizes go through
 * ResolutionUtil so that fixed design values scale to the screen. setInfo is the public binding
 * step and is called once per song shown. Focus changes then scale the row, run the title marquee
 * and color its border.
 */
package com.zalnenia.client.tv.widget.audio;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.MarqueeText;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.utils.ResolutionUtil;

public class XTMusicItemNewView extends ConstraintLayout implements View.OnFocusChangeListener {
    private ImageView itemPlayingImg;
    private ImageLoadView itemPoster;
    private MarqueeText itemTitle;
    private TextView itemXTNum;
    private View itemLock;
    private View itemMask;
    ResolutionUtil resolutionUtil;
    private CardView itemPosterArea;

    public XTMusicItemNewView(Context context) {
        super(context);
        initView();
    }

    public XTMusicItemNewView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public XTMusicItemNewView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor ends here, so the row is built and sized the same way whether it is
     * created in code or from XML.
     */
    private void initView() {
        // Inflates the layout into this view itself; the findViewById calls below depend on the
        // ids in view_audio_xt_item_new.
        inflate(getContext(), R.layout.view_audio_xt_item_new, this);
        // The background must be a GradientDrawable, because it is cast to one below and again in
        // onFocusChange.
        setBackgroundResource(R.drawable.bg_xt_music_item_new);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setFocusable(true);
        setOnFocusChangeListener(this);
        setClickable(true);
        itemXTNum = findViewById(R.id.item_info_xt_num);
        itemPlayingImg = findViewById(R.id.item_info_playing);
        itemPosterArea = findViewById(R.id.item_info_poster_area);
        itemPoster = findViewById(R.id.item_info_poster);
        itemMask = findViewById(R.id.item_info_poster_mask);
        itemLock = findViewById(R.id.item_info_poster_lock);
        itemTitle = findViewById(R.id.item_info_title);

        itemXTNum.setTextSize(resolutionUtil.px2sp2px(30));
        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) itemXTNum.getLayoutParams();
        layoutParams1.rightMargin = resolutionUtil.px2dp2pxWidth(20);
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) itemPlayingImg.getLayoutParams();
        // The playing icon is a 38-unit square placed where the number is, so the two can swap in
        // setInfo.
        layoutParams2.width = layoutParams2.height = resolutionUtil.px2dp2pxWidth(38);
        layoutParams2.leftMargin = resolutionUtil.px2dp2pxWidth(20);
        ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) itemPosterArea.getLayoutParams();
        // The poster area is an 80-by-80 square; setInfo loads the cover at that same scaled size.
        layoutParams3.width = layoutParams3.height = resolutionUtil.px2dp2pxWidth(80);
        layoutParams3.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        itemPosterArea.setRadius(resolutionUtil.px2dp2pxWidth(16));
        ViewGroup.LayoutParams layoutParams4 = itemLock.getLayoutParams();
        layoutParams4.width = layoutParams4.height = resolutionUtil.px2dp2pxWidth(40);
        itemTitle.setTextSize(resolutionUtil.px2sp2px(30));
        ConstraintLayout.LayoutParams layoutParams5 = (ConstraintLayout.LayoutParams) itemTitle.getLayoutParams();
        // The transparent 3-unit border set next keeps the row the same size, since focus later
        // changes only the stroke color.
        layoutParams5.leftMargin = layoutParams5.rightMargin = resolutionUtil.px2dp2pxWidth(20);
        ((GradientDrawable) getBackground()).setStroke(resolutionUtil.px2dp2pxWidth(3), Color.TRANSPARENT);
    }

    /**
     * Spans split the text at title.length(): for title "Song" and info " · A B", the title spans
     * cover 0 to 4 and the info spans cover 4 to 10. getTitle must not be null, because its length
     * bounds the spans, while a null ipName or seasonName prints as "null".
     */
    private void setTitle(AudioSongEntity audioSongEntity) {
        String title = audioSongEntity.getTitle();
        String info = " · " + audioSongEntity.getIpName() + " " + audioSongEntity.getSeasonName();
        String seq = title + info;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(seq);
        if (audioSongEntity.isEnable()) {
            // Sizes are in pixels (dip is false) and already scaled. When enabled, the title is
            // full white at 30 and the info is white with alpha 0x66 at 28.
            AbsoluteSizeSpan summarySizeSpan = new AbsoluteSizeSpan(resolutionUtil.px2dp2pxWidth(30), false);
            spannableStringBuilder.setSpan(summarySizeSpan, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan summarySizeSpan2 = new AbsoluteSizeSpan(resolutionUtil.px2dp2pxWidth(28), false);
            spannableStringBuilder.setSpan(summarySizeSpan2, title.length(), seq.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#66ffffff")), title.length(), seq.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // When disabled, the sizes stay the same but both parts use white with alpha 0x4C, so
            // the whole text looks dimmed.
            AbsoluteSizeSpan summarySizeSpan = new AbsoluteSizeSpan(resolutionUtil.px2dp2pxWidth(30), false);
            spannableStringBuilder.setSpan(summarySizeSpan, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#4CFFFFFF")), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan summarySizeSpan2 = new AbsoluteSizeSpan(resolutionUtil.px2dp2pxWidth(28), false);
            spannableStringBuilder.setSpan(summarySizeSpan2, title.length(), seq.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#4CFFFFFF")), title.length(), seq.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        itemTitle.setText(spannableStringBuilder);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Scales the row, runs the marquee only while focused, and swaps the border between white
        // and transparent at the same width.
        if (hasFocus) {
            ViewScaleAnimator.scaleUp(this);
            itemTitle.setMarqueeEnabled(true);
            ((GradientDrawable) getBackground()).setStroke(resolutionUtil.px2dp2pxWidth(3), Color.WHITE);
        } else {
            ViewScaleAnimator.resetScale(this);
            itemTitle.setMarqueeEnabled(false);
            ((GradientDrawable) getBackground()).setStroke(resolutionUtil.px2dp2pxWidth(3), Color.TRANSPARENT);
        }
    }

    public void setInfo(AudioSongEntity audioSongEntity) {
        // getSortby is shown as the row number; alpha 0.3 on disabled rows matches the dimmed
        // title text.
        itemXTNum.setText(String.valueOf(audioSongEntity.getSortby()));
        if (audioSongEntity.isEnable()) {
            itemXTNum.setAlpha(1.0f);
        } else {
            itemXTNum.setAlpha(0.3f);
        }
        setTitle(audioSongEntity);
        itemPoster.setRoundedCornersImg(getContext(), audioSongEntity.getAudioCoverUrl(), resolutionUtil.px2dp2pxWidth(5), resolutionUtil.px2dp2pxWidth(80), resolutionUtil.px2dp2pxWidth(80));
        // A disabled song shows both the mask and the lock over its cover; an enabled one hides
        // both.
        if (audioSongEntity.isEnable()) {
            itemMask.setVisibility(GONE);
            itemLock.setVisibility(GONE);
            itemTitle.setTextColor(getResources().getColor(R.color.color_bg_head_hot));
        } else {
            itemMask.setVisibility(VISIBLE);
            itemLock.setVisibility(VISIBLE);
            itemTitle.setTextColor(getResources().getColor(R.color.message_item_color));
        }
        // INVISIBLE rather than GONE keeps the number's space, so swapping between the number and
        // the playing icon does not shift the other items.
        if (audioSongEntity.isPlaying()) {
            itemXTNum.setVisibility(INVISIBLE);
            itemPlayingImg.setVisibility(VISIBLE);
        } else {
            itemXTNum.setVisibility(VISIBLE);
            itemPlayingImg.setVisibility(INVISIBLE);
        }
    }
}
