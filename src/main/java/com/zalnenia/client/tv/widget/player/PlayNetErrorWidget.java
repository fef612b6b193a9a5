/*
 * Full-area overlay for the player that shows an error picture, a message and an optional unlock
 * button, and turns remote-key presses into EventBus messages. initView builds everything in code.
 * A translucent rounded background image fills the frame, and a centred vertical column holds the
 * picture, the text and the button, which is hidden at first. setFullStyle resizes these for three
 * display modes by changing the background drawable's corner radius and the picture's layout
 * params in place; every constructor runs initView first, so those objects exist. Key-down presses
 * are consumed here: OK/Enter posts PLAY_ERROR and Back/Escape posts BACK, both tagged with
 * CLASS_NAME.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.EventPlayMessage;
import com.zalnenia.library.utils.ResolutionUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能:播放视频时的断网或播放过程中的错误提示
 */

public class PlayNetErrorWidget extends FrameLayout {

    /**
     * Sender tag placed in every EventPlayMessage this view posts.
     */
    public final static String CLASS_NAME = PlayNetErrorWidget.class.getName();
    
    private ResolutionUtil resolutionUtil;
    private ImageView rootImage;
    private ImageView topImage;
    private TextView tipText;
    private TextView unLockButton;
    private GradientDrawable rootLayoutGrad;
    private LinearLayout.LayoutParams topImageParams;


    /**
     * Codes carried by EventPlayMessage: BACK for Back/Escape and PLAY_ERROR for OK/Enter.
     */
    public static final int BACK = 0;
    public static final int PLAY_ERROR = 1;

    public PlayNetErrorWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlayNetErrorWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public PlayNetErrorWidget(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setFocusable(false);
        // Scaling uses the shared ResolutionUtil obtained from the application context.
        resolutionUtil=ResolutionUtil.getInstance(ZalneNiaApplication.appContext);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //背景
        rootImage = new ImageView(getContext());
        rootImage.setBackgroundResource(R.drawable.bg_error_dialog);
        // The cast requires bg_error_dialog to resolve to a GradientDrawable; the field is kept so
        // setFullStyle can change the corner radius later.
        rootLayoutGrad= (GradientDrawable) rootImage.getBackground();
        rootLayoutGrad.setCornerRadius(resolutionUtil.px2dp2pxWidth(30));
        // An alpha of 0.85 lets whatever is behind the overlay show through slightly.
        rootImage.setAlpha(0.85f);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootImage.setLayoutParams(layoutParams);
        addView(rootImage);

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams layoutPar = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutPar.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(layoutPar);
        addView(linearLayout);
        //顶部图
        topImage = new ImageView(getContext());
        linearLayout.addView(topImage);
        // Read after addView, because the LinearLayout supplies default LinearLayout.LayoutParams
        // only when the child is added; before that getLayoutParams returns null. The params are
        // kept so setFullStyle can resize the picture.
        topImageParams = (LinearLayout.LayoutParams) topImage.getLayoutParams();
        topImageParams.gravity = Gravity.CENTER_HORIZONTAL;

        // 300x225 design pixels is a 4:3 box, and the other modes keep that ratio with 100x75 and
        // 450x337.5.
        topImageParams.width = resolutionUtil.px2dp2pxWidth(300);
        topImageParams.height = resolutionUtil.px2dp2pxHeight(225);
        topImage.setBackgroundResource(R.mipmap.icon_error_page);

        //提示文本
        tipText = new TextView(getContext());
        tipText.setText("抱歉，网络走丢了");
        tipText.setTextColor(Color.WHITE);
        tipText.setTextSize(resolutionUtil.px2sp2px(26));
        LinearLayout.LayoutParams textLayoutPar = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayoutPar.gravity = Gravity.CENTER_HORIZONTAL;
        textLayoutPar.topMargin = resolutionUtil.px2dp2pxHeight(30);
        tipText.setLayoutParams(textLayoutPar);
        linearLayout.addView(tipText);
        //解锁按钮
        unLockButton = new TextView(getContext());
        // Hidden until setFullStyle(2); background resource 0 leaves the button without a
        // background until that mode sets one.
        unLockButton.setVisibility(GONE);
        unLockButton.setText(getContext().getString(R.string.play_un_lock));
        unLockButton.setGravity(Gravity.CENTER);
        unLockButton.setBackgroundResource(0);
        unLockButton.setTextColor(Color.parseColor("#e30c34"));
        unLockButton.setTextSize(resolutionUtil.px2sp2px(35));
        LinearLayout.LayoutParams buttonLayoutPar = new LinearLayout.LayoutParams(resolutionUtil.px2dp2pxWidth(300), resolutionUtil.px2dp2pxHeight(90));
        buttonLayoutPar.gravity = Gravity.CENTER_HORIZONTAL;
        buttonLayoutPar.topMargin = resolutionUtil.px2dp2pxHeight(90);
        unLockButton.setLayoutParams(buttonLayoutPar);
        linearLayout.addView(unLockButton);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                // Returning true marks the press as handled, so no other view processes it.
                EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME, PLAY_ERROR));
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
                EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME, BACK, false));
                return true;
            }
            // Every other key-down is consumed too, so only these four keys have an effect here;
            // key-up and other actions fall through to the default dispatch.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void hideView() {
        setVisibility(GONE);
    }

    public void showView() {
        setVisibility(VISIBLE);
    }

    /**
     * 设置全屏样式
     */
    public void setFullStyle(int type) {
        // Type 2 uses larger text and a 450x337.5 picture, no padding and square corners, and
        // shows the unlock button with its selector background and white text.
        if (type==2){
            tipText.setTextSize(resolutionUtil.px2sp2px(35));
            setPadding(0,0,0,0);
            unLockButton.setVisibility(VISIBLE);
            unLockButton.setBackgroundResource(R.drawable.selector_button_error);
            unLockButton.setTextColor(Color.WHITE);

            rootLayoutGrad.setCornerRadius(resolutionUtil.px2dp2pxWidth(0));
            topImageParams.width = resolutionUtil.px2dp2pxWidth(450);
            // The float overload is needed because 225 × 1.5 = 337.5, keeping the 4:3 ratio at 450
            // wide.
            topImageParams.height = resolutionUtil.px2dp2pxHeight(337.5f);

            LinearLayout.LayoutParams BottomImageParams=(LinearLayout.LayoutParams) unLockButton.getLayoutParams();
            BottomImageParams.topMargin=resolutionUtil.px2dp2pxHeight(90);
        }else if (type==1){
            tipText.setTextSize(resolutionUtil.px2sp2px(20));
            setPadding(resolutionUtil.px2dp2pxWidth(4), resolutionUtil.px2dp2pxWidth(4),
                    resolutionUtil.px2dp2pxWidth(4), resolutionUtil.px2dp2pxWidth(4));

            unLockButton.setVisibility(GONE);

            rootLayoutGrad.setCornerRadius(resolutionUtil.px2dp2pxWidth(20));

            topImageParams.width = resolutionUtil.px2dp2pxWidth(100);
            topImageParams.height = resolutionUtil.px2dp2pxHeight(75);
        }else{
            setPadding(resolutionUtil.px2dp2pxWidth(4), resolutionUtil.px2dp2pxWidth(4),
                    resolutionUtil.px2dp2pxWidth(4), resolutionUtil.px2dp2pxWidth(4));

            unLockButton.setVisibility(GONE);

            rootLayoutGrad.setCornerRadius(resolutionUtil.px2dp2pxWidth(20));
            topImageParams.width = resolutionUtil.px2dp2pxWidth(300);
            topImageParams.height = resolutionUtil.px2dp2pxHeight(225);
            tipText.setTextSize(resolutionUtil.px2sp2px(26));
        }
        
    }
}
