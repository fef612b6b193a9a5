/*
 * A D-pad phone login panel with a 4×3 keypad of PhoneNumberButtons, built in initView and tagged
 * 0–11. onClickAction adds digits to numberStr while type is 0, or to codeStr once type is 1.
 * Pressing the get-code button with a full number calls sendMsgCode, switches type to 1 and starts
 * the 60-second TimeCount, which updates the retry label and clears isTiming when it ends. The
 * verify button passes the number and code to verifyMsgCode, and the host can call
 * verifyMsgCodeError after a failure. dispatchKeyEvent replaces part of the focus movement in the
 * keypad with arithmetic on the tags. setListener has to be called, or no callback runs.
 */
package com.zalnenia.client.tv.widget.user;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.EventPlayMessage;
import com.zalnenia.client.tv.utils.ClickThrottle;
import com.zalnenia.client.tv.widget.PhoneNumberButton;
import com.zalnenia.library.utils.FeedBackUtil;
import com.zalnenia.library.utils.ResolutionUtil;
import com.zalnenia.library.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class PhoneLoginViewV2 extends LinearLayout implements PhoneNumberButton.onClickCallBack{
    @BindView(R.id.scan_login_tip)
    TextView scanLoginTip;
    @BindView(R.id.phone_Number_bottom_line)
    ImageView phoneNumberBottomLine;
    @BindView(R.id.arrow_up)
    ImageView arrowUp;
    @BindView(R.id.phone_number_text)
    TextView phoneNumberText;
    @BindView(R.id.login_error_tip)
    TextView loginErrorTip;
    @BindView(R.id.number_btn_layout)
    LinearLayout numberBtnLayout;
    @BindView(R.id.complete_btn_Layout)
    LinearLayout completeBtnLayout;
    @BindView(R.id.get_code_btn)
    SendMsgBtnView getCodeBtn;
    @BindView(R.id.retry_get_code_btn)
    SendMsgBtnView retryGetCodeBtn;
    @BindView(R.id.verify_code_btn)
    SendMsgBtnView verifyCodeBtn;

    ResolutionUtil resolution;
    public static final String CLASS_NAME = PhoneLoginViewV2.class.getName();
    /**
     * The code posted on EventBus together with CLASS_NAME when the arrow is clicked.
     */
    public static final int ARROW_UP_CLICK = 0;
    private onClickCallBack callBack;
    /**
     * The time of the last top-row Up toast. It starts at 0, so the first Up always shows the
     * toast; a second Up within 2000 ms calls onBack.
     */
    private long backCurrentTime;
    /**
     * Digits with dashes inserted after the 3rd and 7th digit, so a full 11-digit number is 13
     * characters. Null while empty.
     */
    private StringBuffer numberStr;
    /**
     * The verification code typed so far, at most 6 digits; null while empty or after it is sent.
     */
    private StringBuffer codeStr;
    private TimeCount timeCount;
    /**
     * True while the countdown runs. While it is true, the retry button only shows a toast.
     */
    private boolean isTiming = false;

    /**
     * 0 while entering the phone number, 1 once a code has been requested. It selects the branch
     * in onClickAction.
     */
    private int type;

    public PhoneLoginViewV2(Context context) {
        super(context);
        initView();
    }

    public PhoneLoginViewV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PhoneLoginViewV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The first child is the top row layout, not a button. Requesting focus on it hands focus to a
     * focusable button inside it.
     */
    private void focusFirstView() {
        if (numberBtnLayout.getChildCount() > 0) {
            numberBtnLayout.getChildAt(0).requestFocus();
        }
    }

    private void initView() {
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        // Turning off clipping lets child views draw outside their own bounds.
        setClipChildren(false);
        setClipToPadding(false);
        setOrientation(VERTICAL);
        // Inflated with this as the parent. ButterKnife must bind the fields and click handlers
        // before any bound view below is used.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_sim_phone_login, this);
        ButterKnife.bind(this, view);

        arrowUp.setBackgroundResource(R.mipmap.up_triangle_normal);
        LayoutParams arrowUpParams = (LayoutParams) arrowUp.getLayoutParams();
        arrowUpParams.topMargin = resolution.px2dp2pxHeight(40);
        arrowUpParams.width = arrowUpParams.height = resolution.px2dp2pxWidth(30);

        LayoutParams scanLayoutParams = (LayoutParams) scanLoginTip.getLayoutParams();
        scanLayoutParams.topMargin = resolution.px2dp2pxHeight(20);

        LayoutParams numberTextParams = (LayoutParams) phoneNumberText.getLayoutParams();
        numberTextParams.topMargin = resolution.px2dp2pxHeight(62);

        LayoutParams bottomLineParams = (LayoutParams) phoneNumberBottomLine.getLayoutParams();
        bottomLineParams.topMargin = resolution.px2dp2pxHeight(20);
        bottomLineParams.width = resolution.px2dp2pxWidth(350);
        bottomLineParams.height = resolution.px2dp2pxHeight(3);

        LayoutParams errorTipParams = (LayoutParams) loginErrorTip.getLayoutParams();
        errorTipParams.topMargin = resolution.px2dp2pxHeight(30);
        LayoutParams numberbtnLayoutParams = (LayoutParams) numberBtnLayout.getLayoutParams();
        numberbtnLayoutParams.topMargin = resolution.px2dp2pxHeight(30);
        // There are 4 rows of 3 buttons, and the tag is j + i*3, numbering them 0–11 left to
        // right, top to bottom. Rows 0–2 show tag+1. Row 3 holds clear (9), "0" (10) and backspace
        // (11). onClickAction decodes the same numbering.
        for (int i = 0; i < 4; i++) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(HORIZONTAL);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            if (i > 0) {
                layoutParams.topMargin = resolution.px2dp2pxHeight(40);
            }
            layout.setLayoutParams(layoutParams);
            numberBtnLayout.addView(layout);
            if (i < 4) {
                for (int j = 0; j < 3; j++) {
                    PhoneNumberButton phoneNumberButton = new PhoneNumberButton(getContext());
                    if (i == 3 && j == 0) {
                        phoneNumberButton.setText("清空");
                    } else if (i == 3 && j == 2) {
                        phoneNumberButton.setText("退格");
                    } else if (i == 3 && j == 1) {
                        phoneNumberButton.setText("0");
                    } else {
                        // For example, i=1 and j=2 gives the label "6" with tag 5.
                        phoneNumberButton.setText(i * 3 + j + 1 + "");
                    }
                    phoneNumberButton.setTag(j + i * 3);
                    layout.addView(phoneNumberButton);
                    LayoutParams childLayoutParams = (LayoutParams) phoneNumberButton.getLayoutParams();
                    if (j > 0) {
                        childLayoutParams.leftMargin = resolution.px2dp2pxWidth(75);
                    }
                    childLayoutParams.width = resolution.px2dp2pxWidth(88);
                    // Both sizes use the width conversion, so the buttons stay square.
                    childLayoutParams.height = resolution.px2dp2pxWidth(88);
                    phoneNumberButton.setLayoutParams(childLayoutParams);
                    phoneNumberButton.setListener(this);
                    // Starts each button in its unfocused appearance.
                    phoneNumberButton.onFocusChange(this, false);
                    // The "1" key, tag 0, takes the first focus.
                    if((int)(phoneNumberButton.getTag()) == 0){
                        phoneNumberButton.requestFocus();
                    }
                }
            }
        }

        getCodeBtn.setTabTextSize(36);
        retryGetCodeBtn.setTabTextSize(28);
        verifyCodeBtn.setTabTextSize(28);

        LayoutParams getCodeBtnParams = (LayoutParams) getCodeBtn.getLayoutParams();
        getCodeBtnParams.topMargin = resolution.px2dp2pxHeight(60);
        getCodeBtnParams.width = resolution.px2dp2pxWidth(445);
        getCodeBtnParams.height = resolution.px2dp2pxHeight(100);

        LayoutParams completeLayoutParams = (LayoutParams) completeBtnLayout.getLayoutParams();
        completeLayoutParams.topMargin = resolution.px2dp2pxHeight(60);

        LayoutParams restryGetBtnParams = (LayoutParams) retryGetCodeBtn.getLayoutParams();
        restryGetBtnParams.width = resolution.px2dp2pxWidth(240);
        restryGetBtnParams.height = resolution.px2dp2pxHeight(80);

        LayoutParams verifyCodeBtnParams = (LayoutParams) verifyCodeBtn.getLayoutParams();
        verifyCodeBtnParams.width = resolution.px2dp2pxWidth(165);
        verifyCodeBtnParams.height = resolution.px2dp2pxHeight(80);
        verifyCodeBtnParams.leftMargin = resolution.px2dp2pxWidth(40);

        scanLoginTip.setTextSize(resolution.px2sp2px(30));
        loginErrorTip.setTextSize(resolution.px2sp2px(24));
        phoneNumberText.setTextSize(resolution.px2sp2px(40));
        getCodeBtn.setTabText("获取验证码");
        verifyCodeBtn.setTabText("完成");
    }

    /**
     * Consumes every touch that reaches this layout, so it does not pass through to the views
     * behind it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            View focusView = findFocus();
            if (focusView instanceof PhoneNumberButton) {
                // The tag arithmetic below relies on the 0–11 layout built in initView.
                int tag = (int) focusView.getTag();
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {

                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // The last key, tag 11, swallows Right so focus does not leave the keypad.
                    if(tag == 11){
                        return true;
                    }
                    // tag + 1 carries on to the start of the next row, for example from 2 to 3.
                    View rightView = findViewWithTag(tag + 1);
                    rightView.requestFocus();
                    return true;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (tag == 9 || tag == 10 || tag == 11) {
                        // The event still continues to super after this request.
                        getCodeBtn.requestFocus();
                    }
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    if(tag == 0 || tag == 1 || tag == 2){
                        // Within each 2-second window, the first Up only shows a toast and is
                        // consumed. Only a second Up inside that window reaches onBack, and that
                        // event also continues to super.
                        if(System.currentTimeMillis() - backCurrentTime > 2 * 1000){
                            ToastUtil.showLongToast(ZalneNiaApplication.instance, getContext().getString(R.string.long_time_no_action_tips));
                            backCurrentTime = System.currentTimeMillis();
                            return true;
                        }
                        if(callBack != null){
                            callBack.onBack();
                        }
                    }else{
                        // Moves up one row, for example from 7 to 4.
                        View topView = findViewWithTag(tag - 3);
                        topView.requestFocus();
                        return true;
                    }
                }
            } else if (getCodeBtn.hasFocus() || verifyCodeBtn.hasFocus() || retryGetCodeBtn.hasFocus()) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    // From any action button, Up goes to the "0" key (tag 10).
                    View topView = findViewWithTag(10);
                    topView.requestFocus();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @OnClick({R.id.arrow_up})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.arrow_up:
                EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME, ARROW_UP_CLICK));
                break;
        }
    }

    @OnClick({R.id.get_code_btn, R.id.retry_get_code_btn, R.id.verify_code_btn})
    public void btnClickAction(View view){
        switch (view.getId()){
            case R.id.get_code_btn:
                // 13 characters means 11 digits plus 2 dashes. The dashes are removed before the
                // number is passed to the callback.
                if(numberStr != null && numberStr.length() == 13){
                    String number = numberStr.toString().replace("-","");

                    if(callBack != null){
                        callBack.sendMsgCode(number);
                    }
                    focusFirstView();
                    phoneNumberText.setText("请输入验证码");
                    phoneNumberText.setTextColor(Color.parseColor("#b0ffffff"));
                    loginErrorTip.setText("验证码已发送至" + number);
                    loginErrorTip.setTextColor(Color.WHITE);
                    // Switches to code entry: shows completeBtnLayout, hides the get-code button
                    // and sends later digits to codeStr.
                    completeBtnLayout.setVisibility(VISIBLE);
                    getCodeBtn.setVisibility(GONE);
                    type = 1;
                    // Counts down 60 s in 1-second ticks. The label is set directly so it shows
                    // the full count before the first tick.
                    timeCount = new TimeCount(60 * 1000, 1000);
                    timeCount.start();
                    retryGetCodeBtn.setTabText("重新获取(" + 60 + "s)");
                    isTiming = true;
                }else{
                    loginErrorTip.setTextColor(Color.parseColor("#FF4344"));
                    loginErrorTip.setText("请输入11位手机号");
                }
                break;
            case R.id.retry_get_code_btn:
                // Once onFinish has cleared isTiming, this resends to the same number and restarts
                // the countdown.
                if(isTiming){
                    ToastUtil.showShortToast(ZalneNiaApplication.instance,"验证码在有效期内");
                    return;
                }
                if(numberStr.length() == 13){
                    String number = numberStr.toString().replace("-","");
                    if(callBack != null){
                        callBack.sendMsgCode(number);
                    }
                    focusFirstView();
                    timeCount = new TimeCount(60 * 1000, 1000);
                    timeCount.start();
                    retryGetCodeBtn.setTabText("重新获取(" + 60 + "s)");
                    isTiming = true;
                }
                break;
            case R.id.verify_code_btn:
                // ClickThrottle drops rapid repeated clicks.
                if(ClickThrottle.isFastClick()){
                    return;
                }
                // Any non-empty code of up to 6 digits is sent. Clearing codeStr afterwards makes
                // the next digit start a new code.
                if(codeStr != null){
                    String number = numberStr.toString().replace("-","");
                    if(callBack != null){
                        callBack.verifyMsgCode(number, codeStr.toString());
                    }
                    codeStr = null;
                }
                break;
        }
    }

    /**
     * index is the tag numbering from initView: 9 clears, 11 deletes one character, 10 types "0"
     * and any other index types index+1.
     */
    @Override
    public void onClickAction(int index) {
        switch (type){
            case 0:
                // The buffer is created on first use; clear and backspace set it back to null when
                // empty.
                if(numberStr == null){
                    numberStr = new StringBuffer();
                }
                if(index == 9){//clear
                    phoneNumberText.setText("请输入手机号");
                    phoneNumberText.setTextColor(Color.parseColor("#b0ffffff"));
                    numberStr = null;
                    loginErrorTip.setText("");
                } else if(index == 11){//delete
                    if(numberStr == null){
                        return;
                    }
                    // Backspace can remove a dash by itself: "138-1" becomes "138-", and then
                    // "138". Removing the last character brings back the placeholder.
                    if(numberStr.length() > 1){
                        numberStr.deleteCharAt(numberStr.length() - 1);
                        phoneNumberText.setText(numberStr.toString());
                    }else{
                        phoneNumberText.setText("请输入手机号");
                        phoneNumberText.setTextColor(Color.parseColor("#b0ffffff"));
                        numberStr = null;
                        loginErrorTip.setText("");
                    }

                }else{
                    // A full number ignores further digits and shows the 11-digit error instead.
                    if(numberStr != null && numberStr.length() == 13){
                        loginErrorTip.setTextColor(Color.parseColor("#FF4344"));
                        loginErrorTip.setText("请输入11位手机号");
                         return;
                    }
                    phoneNumberText.setTextColor(Color.parseColor("#FFFFFF"));
                    // At length 3 ("138") or 8 ("138-1234") a dash is added before the digit,
                    // which gives "138-1234-5678".
                    if(numberStr != null && (numberStr.length() == 3 || numberStr.length() == 8)){
                        numberStr.append("-");
                    }
                    if (index == 10) {
                        numberStr.append(0);
                    } else {
                        numberStr.append(index + 1);
                    }
                    phoneNumberText.setText(numberStr.toString());
                    // A full number moves focus to the get-code button.
                    if(numberStr != null && numberStr.length() == 13){
                        getCodeBtn.requestFocus();
                    }
                }
                break;
            case 1:
                if(codeStr == null){
                    codeStr = new StringBuffer();
                }

                if(index == 9){//clear
                    phoneNumberText.setText("请输入验证码");
                    phoneNumberText.setTextColor(Color.parseColor("#b0ffffff"));
                    codeStr = null;
                    loginErrorTip.setText("");
                } else if(index == 11){//delete
                    if(codeStr == null){
                        return;
                    }
                    if(codeStr.length() > 1){
                        codeStr.deleteCharAt(codeStr.length() - 1);
                        phoneNumberText.setText(codeStr.toString());
                    }else{
                        phoneNumberText.setText("请输入验证码");
                        phoneNumberText.setTextColor(Color.parseColor("#b0ffffff"));
                        codeStr = null;
                        loginErrorTip.setText("");
                    }

                }else {
                    // The code is capped at 6 digits.
                    if(codeStr.length() >= 6){
                        return;
                    }
                    phoneNumberText.setTextColor(Color.parseColor("#FFFFFF"));
                    if (index == 10) {
                        codeStr.append(0);
                    } else {
                        codeStr.append(index + 1);
                    }
                    phoneNumberText.setText(codeStr.toString());
                    // Focus jumps to the verify button after the 4th digit.
                    if(codeStr != null && codeStr.length() == 4){
                        verifyCodeBtn.requestFocus();
                    }
                }
                break;
        }
    }


    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        /**
         * millisInFuture is the total duration and countDownInterval is the tick spacing, both in
         * milliseconds.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Allows retry again, logs the end of the countdown and puts back the plain retry
            // label.
            isTiming = false;
            saveLocalLog("登录信息计时结束");
            retryGetCodeBtn.setTabText("重新获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division shows whole seconds left; for example, 42750 ms shows 42.
            retryGetCodeBtn.setTabText("重新获取(" + millisUntilFinished / 1000 + "s)");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the countdown so its callbacks do not update a detached view.
        if(timeCount != null){
            timeCount.cancel();
            timeCount = null;
        }
    }

    protected void saveLocalLog(String logger){
        FeedBackUtil feedBackUtil = FeedBackUtil.getInstance(ZalneNiaApplication.instance);
        feedBackUtil.save(logger);
    }

    /**
     * Every callback call is guarded against null, so without this listener the clicks do nothing
     * beyond updating the UI.
     */
    public void setListener(onClickCallBack callback){
        this.callBack = callback;
    }

    public interface onClickCallBack{
        /**
         * Called after a second Up within 2 s on the top keypad row.
         */
        public void onBack();

        public void sendMsgCode(String phoneNumber);

        public void verifyMsgCode(String phoneNumber, String code);
    }

    /**
     * For the host to call after a failed verification. It clears the code and shows the error,
     * and type stays 1, so the next digits start a new code.
     */
    public void verifyMsgCodeError() {
        codeStr = null;
        loginErrorTip.setTextColor(Color.parseColor("#FF4344"));
        loginErrorTip.setText("验证码错误");
        phoneNumberText.setText("请输入验证码");
        phoneNumberText.setTextColor(Color.parseColor("#b0ffffff"));
    }
}
