/*
 * A square, focusable button that draws a centered icon with a loading spinner stacked over it,
 * filling the button. The spinner is hidden until setLoadingState(true) is called. The background
 * becomes a rounded highlight when the button gains focus or is pressed by touch. It goes back to
 * transparent when focus is lost or the touch ends or is cancelled.
 */
package com.zalnenia.client.tv.widget.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;

public class MusicControllerButton extends RelativeLayout implements View.OnFocusChangeListener {
    private ImageLoadView btnImg;
    private ProgressBar loading;
    /**
     * Kept so setBtnImg can load icons at the size fixed in initView.
     */
    RelativeLayout.LayoutParams btnImglayoutParams;
    public MusicControllerButton(Context context) {
        super(context);
        initView();
    }

    public MusicControllerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MusicControllerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        setClickable(true);
        setFocusable(true);
        setOnFocusChangeListener(this);
        ResolutionUtil resolutionUtil=ResolutionUtil.getInstance(ZalneNiaApplication.appContext);
        setBackgroundColor(getResources().getColor(R.color.tv_transparent));
        btnImg=new ImageLoadView(getContext());
        // The child must be added before its params are read. addView without params gives it
        // RelativeLayout's default params, which makes the cast work; before that getLayoutParams
        // would return null.
        addView(btnImg);
        btnImglayoutParams= (LayoutParams) btnImg.getLayoutParams();
        btnImglayoutParams.width=resolutionUtil.px2dp2pxWidth(60);
        btnImglayoutParams.height=resolutionUtil.px2dp2pxHeight(60);
        btnImglayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loading=new ProgressBar(getContext());
        // Added after the icon, so the spinner draws on top of it.
        addView(loading);
        loading.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_loading));
        LayoutParams layoutParams= (LayoutParams) loading.getLayoutParams();
        // Filling the parent makes the spinner cover the whole button.
        layoutParams.width=android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height=android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        loading.setVisibility(View.GONE);
    }

    /**
     * 设置LOADING的可视状态
     * @param visible 是否显示
     */
    public void setLoadingState(boolean visible){
        // GONE, not INVISIBLE, so the hidden spinner takes up no layout space.
        if(visible){
            loading.setVisibility(VISIBLE);
        }else{
            loading.setVisibility(GONE);
        }
    }
    public void setBtnImg(int id){
        btnImg.setLocalImg(getContext(),id,btnImglayoutParams.width,btnImglayoutParams.height);
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            setBackgroundResource(R.drawable.bg_music_corner);
        }else{
            setBackgroundColor(getResources().getColor(R.color.tv_transparent));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN shows the highlight and UP or CANCEL clears it. Other actions such as MOVE leave
        // the background as it is.
        if(event.getAction()== MotionEvent.ACTION_DOWN){
            setBackgroundResource(R.drawable.bg_music_corner);
        }else if(event.getAction()== MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_CANCEL){
                setBackgroundColor(getResources().getColor(R.color.tv_transparent));
        }
        // Handing the event to super keeps normal press and click handling, so listeners set with
        // setOnClickListener still fire.
        return super.onTouchEvent(event);
    }
}
