/*
 * A bottom bar for the music screen that shows the current song's cover, title, album, time text
 * and a playback progress bar. All sizes, margins and text sizes pass through ResolutionUtil so
 * the layout scales with the screen. The inner layout is the part that takes focus and clicks:
 * focus draws a white border and enlarges it slightly, and losing focus restores both. Callers
 * push song details through the setters and set the click handler with setBottomClick; cantClick
 * gives a shake when an action is refused.
 */
package com.zalnenia.client.tv.widget.audio;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.DeviceUtils;
import com.zalnenia.client.tv.utils.ViewScaleAnimator;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;

public class MusicBottomView extends RelativeLayout implements View.OnFocusChangeListener{
    @BindView(R.id.music_progressbar)
    ProgressBar musicBottomProgressbar;
    @BindView(R.id.music_bottom_img)
    ImageLoadView musicBottomImg;
    @BindView(R.id.music_bottom_title)
    TextView musicBottomTitle;
    @BindView(R.id.music_bottom_time)
    TextView musicBottomTime;
    @BindView(R.id.music_bottom_album)
    TextView musicBottomAlbum;
    @BindView(R.id.layout_music_bottom)
    RelativeLayout musicBottomLayout;
    /**
     * Kept so setBottomImg(int) can reuse the cover size set in initView.
     */
    RelativeLayout.LayoutParams musicBottomImgParams;

    ResolutionUtil resolutionUtil;
    public MusicBottomView(Context context) {
        super(context);
        initView();
    }

    public MusicBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MusicBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs from every constructor, so each way of building the view gets the same setup.
     */
    private void initView(){
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.appContext);
        View view= LayoutInflater.from(getContext()).inflate(R.layout.layout_view_music_bottom,this);
        // Binding must follow the inflate, because the bound views are looked up in the hierarchy
        // it just added. Until then every bound field is null.
        ButterKnife.bind(this);
        musicBottomProgressbar.setFocusable(false);
        musicBottomProgressbar.setProgressDrawable(getResources().getDrawable(R.drawable.bg_music_progress));

        // The outer view is not clickable; only the inner layout below is focusable and clickable,
        // and that layout gets the focus listener and the click handler.
        setClickable(false);
        musicBottomLayout.setBackgroundResource(R.drawable.bg_music_biglyric);
        musicBottomLayout.setFocusable(true);
        musicBottomLayout.setOnFocusChangeListener(this);
        musicBottomLayout.setClickable(true);
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) musicBottomLayout.getLayoutParams();
        params.leftMargin=resolutionUtil.px2dp2pxWidth(40);
        params.rightMargin=resolutionUtil.px2dp2pxWidth(40);
        musicBottomLayout.setPadding(0,resolutionUtil.px2dp2pxHeight(10),0,resolutionUtil.px2dp2pxHeight(10));
        // Because inflate is given this view as a non-null root, it attaches the layout and
        // returns that root. So view is this widget, and its own size is set to fill its parent in
        // both directions.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        musicBottomImgParams= (RelativeLayout.LayoutParams) musicBottomImg.getLayoutParams();
        // Width and height are scaled on different axes, so on a screen with unequal scale factors
        // the cover is not square.
        musicBottomImgParams.width=resolutionUtil.px2dp2pxWidth(80);
        musicBottomImgParams.height=resolutionUtil.px2dp2pxHeight(80);
        musicBottomImgParams.leftMargin=resolutionUtil.px2dp2pxWidth(50);
        // Until a song is set, the cover shows a local placeholder drawn at the size just
        // computed.
        musicBottomImg.setLocalImg(getContext(),R.drawable.ic_me_circle_white,musicBottomImgParams.width,musicBottomImgParams.height);

        RelativeLayout.LayoutParams params1= (RelativeLayout.LayoutParams) musicBottomTitle.getLayoutParams();
        params1.leftMargin=resolutionUtil.px2dp2pxWidth(40);
        musicBottomTitle.getPaint().setFakeBoldText(true);

        musicBottomTitle.setTextColor(getResources().getColor(R.color.tv_text_white));
        musicBottomTitle.setTextSize(resolutionUtil.px2sp2px(40));
        // Default title shown before any song is set; setBottomTitle replaces it.
        musicBottomTitle.setText("快去列表里选首儿歌听听吧！");

        RelativeLayout.LayoutParams params3= (RelativeLayout.LayoutParams) musicBottomTime.getLayoutParams();
        params3.rightMargin=resolutionUtil.px2dp2pxWidth(90);
        musicBottomTime.setTextSize(resolutionUtil.px2sp2px(30));
        musicBottomTime.setTextColor(getResources().getColor(R.color.tv_text_white70));

        RelativeLayout.LayoutParams params4= (RelativeLayout.LayoutParams) musicBottomAlbum.getLayoutParams();
        params4.rightMargin=resolutionUtil.px2dp2pxWidth(40);
        musicBottomAlbum.setTextSize(resolutionUtil.px2sp2px(30));
        musicBottomAlbum.setTextColor(getResources().getColor(R.color.tv_text_white70));

        // The background must be a GradientDrawable or this cast throws. The stroke keeps the same
        // width in both focus states and only its color changes, so the border starts out
        // invisible.
        GradientDrawable strokeDrawable = (GradientDrawable) musicBottomLayout.getBackground();
        strokeDrawable.setStroke(resolutionUtil.px2dp2pxWidth(5),Color.TRANSPARENT);

    }

    /**
     * ProgressBar keeps progress between its min and max. For example, with max 200 a progress of
     * 250 shows a full bar, so set the max before the progress.
     */
    public void setSeekBarMax(int max){
        Log.d("setSeekBarMax","s"+max);
        musicBottomProgressbar.setMax(max);
    }
    public void setSeekBarCurry(int progress){
        Log.d("setSeekBarCurry","s"+progress);
        musicBottomProgressbar.setProgress(progress);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            GradientDrawable strokeDrawable = (GradientDrawable) musicBottomLayout.getBackground();
            strokeDrawable.setStroke(resolutionUtil.px2dp2pxWidth(5),Color.WHITE);
            ViewScaleAnimator.scaleTo(musicBottomLayout, 1.02f, 1.02f);
        }else{
            GradientDrawable strokeDrawable = (GradientDrawable) musicBottomLayout.getBackground();
            strokeDrawable.setStroke(resolutionUtil.px2dp2pxWidth(5),Color.TRANSPARENT);
            ViewScaleAnimator.resetScale(musicBottomLayout);
        }
    }
    /**
     * Shakes the inner layout only when DeviceUtils.isFeatureEnabled() returns true; otherwise it
     * does nothing.
     */
    public void cantClick() {
        if (DeviceUtils.isFeatureEnabled()) {
            // 在需要添加抖动效果的View控件中
            Animation shakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
            musicBottomLayout.startAnimation(shakeAnimation);
        }
    }
    public void setBottomTitle(String title){
        musicBottomTitle.setText(title);
    }
    public void setBottonAlbum(String album){
        musicBottomAlbum.setText(album);
    }
    public void setBottomTime(String time){
        musicBottomTime.setText(time);
    }

    public void setBottomImg(String resImgUrl){
        // Loads the URL with rounded corners, passing the scaled corner radius (20) and the scaled
        // size (80).
        musicBottomImg.setRoundedCornersImg(getContext(),resImgUrl,resolutionUtil.px2dp2pxWidth(20),resolutionUtil.px2dp2pxWidth(80),resolutionUtil.px2dp2pxWidth(80));
    }

    public void setBottomImg(int id){
        // Uses the cover size stored in initView, so local images match the placeholder.
        musicBottomImg.setLocalImg(getContext(),id,musicBottomImgParams.width,musicBottomImgParams.height);
    }
    public void setBottomClick(OnClickListener onClickListener){
        musicBottomLayout.setOnClickListener(onClickListener);
    }

}
