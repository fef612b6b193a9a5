/*
 * Shows a one-line subtitle-failure notice with an error code and a fixed text label, and starts
 * hidden. Construction inflates the layout into this frame, binds the three child views through
 * the generated binding class, and applies scaled padding, height and text size. setFull later
 * switches between two size sets. show records the code, makes the view visible, picks a message
 * for codes 1 to 3 and posts an EventPlayMessage on the default EventBus, while dismiss hides it
 * again; both first write a line to the local feedback log.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.EventPlayMessage;
import com.zalnenia.library.utils.FeedBackUtil;
import com.zalnenia.library.utils.ResolutionUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 字幕加载失败提示的UI层
 */
public class PlayerSubtitleErrorView  extends FrameLayout {

    // 字幕加载失败提示行的布局
    @BindView(R.id.subtitle_error_tip_layoutfullkey)
    LinearLayout subtitleErrorTipLayout;
    /**
     * Layout params of the tip row, kept so setFull can change its height on this same object.
     */
    private FrameLayout.LayoutParams subtitleErrorTipLayoutParas;
    // 字幕加载失败提示代码显示
    @BindView(R.id.subtitle_error_tip_codefullkey)
    TextView errorCode;
    // 字幕加载失败提示文本显示
    @BindView(R.id.subtitle_error_tip_textfullkey)
    TextView errorText;

    private ResolutionUtil resolutionUtil;

    /**
     * Message type carried by the EventPlayMessage that show posts, alongside CLASS_NAME as the
     * sender.
     */
    public static final int ERROR_SOLVE = 1;

    /**
     * Last code passed to show; it is the value the posted event carries.
     */
    private int errorCodeNum;

    public static final String CLASS_NAME = PlayerSubtitleErrorView.class.getName();
    public PlayerSubtitleErrorView(@NonNull Context context) {
        super(context);
        initView();
    }

    public PlayerSubtitleErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlayerSubtitleErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Starts hidden, so nothing appears until show is called.
        setVisibility(View.GONE);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.getInstance());

        // Inflating with this as root attaches the layout's views to this frame, so the binding
        // below finds them inside the returned view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.player_widgets_subtitle_errorfullkey, this);

        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ButterKnife.bind(this, view);

        subtitleErrorTipLayout.setPadding(resolutionUtil.px2dp2pxWidth(20f),
                0,
                resolutionUtil.px2dp2pxWidth(40f),
                0);
        // Initial height and text size match the non-full branch of setFull, though the padding
        // here is 20 and 40 rather than 15 and 20.
        subtitleErrorTipLayoutParas = (FrameLayout.LayoutParams)subtitleErrorTipLayout.getLayoutParams();
        subtitleErrorTipLayoutParas.height = resolutionUtil.px2dp2pxHeight(76.4f);

        errorCode.setTextSize(resolutionUtil.px2sp2px(28.56f));
        errorText.setTextSize(resolutionUtil.px2sp2px(28.56f));

        errorText.setText("联系客服");
    }
    @OnClick(R.id.subtitle_error_tip_textfullkey)
    public void onClickAction(View v) {
        switch (v.getId()) {
            case R.id.subtitle_error_tip_textfullkey:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 字幕加载失败提示框消失
     */
    public void dismiss() {
        // Logs on every call, even when the view is already hidden.
        saveLocalLog("字幕加载失败提示窗消失！！！");
        if (getViewVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
        }
    }

    public int getViewVisibility(){
        return getVisibility();
    }

    protected void saveLocalLog(String msg){
        FeedBackUtil feedBackUtil = FeedBackUtil.getInstance(ZalneNiaApplication.getInstance());
        feedBackUtil.save(msg);
    }

    /**
     * 设置全屏显示
     * @param isFull
     */
    public void setFull(boolean isFull) {

        // Full screen uses padding 40 and 80, text 34.56 and height 86.4; otherwise 15 and 20,
        // 28.56 and 76.4, each passed through ResolutionUtil.
        if (isFull) {
            subtitleErrorTipLayout.setPadding(resolutionUtil.px2dp2pxWidth(40f),
                    0,
                    resolutionUtil.px2dp2pxWidth(80f),
                    0);
            errorCode.setTextSize(resolutionUtil.px2sp2px(34.56f));
            errorText.setTextSize(resolutionUtil.px2sp2px(34.56f));
            subtitleErrorTipLayoutParas.height = resolutionUtil.px2dp2pxHeight(86.4f);
        } else {
            subtitleErrorTipLayout.setPadding(resolutionUtil.px2dp2pxWidth(15f),
                    0,
                    resolutionUtil.px2dp2pxWidth(20f),
                    0);
            errorCode.setTextSize(resolutionUtil.px2sp2px(28.56f));
            errorText.setTextSize(resolutionUtil.px2sp2px(28.56f));
            subtitleErrorTipLayoutParas.height = resolutionUtil.px2dp2pxHeight(76.4f);
        }
    }

    /**
     * 显示出现的提示码
     * @param errCode
     */
    public void show(int errCode) {
        saveLocalLog("字幕加载失败提示窗显示！！！");
        errorCodeNum = errCode;
        setVisibility(View.VISIBLE);
        // Only codes 1, 2 and 3 set a message; any other code keeps whatever text errorCode last
        // showed, yet the view still becomes visible and the event is still posted.
        if (errCode == 1) {
            errorCode.setText("字幕加载失败（01），");
        }else if(errCode == 2){
            errorCode.setText("字幕加载失败（02），");
        }else if (errCode == 3) {
            errorCode.setText("字幕解析失败（03），");
        }
        // Posted after the view is visible, carrying CLASS_NAME as sender, ERROR_SOLVE as type and
        // the stored code.
        EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME,ERROR_SOLVE,errorCodeNum));
    }
}
