/*
 * Collects a four-digit verification code on a TV screen through a 3x4 on-screen keypad driven by
 * the D-pad, and reports to a VerifyCallback. On the first onResume it starts a 60-second resend
 * countdown and asks the callback to send a code; the host reports back through onSendFinished and
 * onVerifyFailed. Keypad presses edit the shared input buffer, and refreshCodeViews redraws the
 * four digit cells from it. The submitting flag blocks keypad, resend, Next and back while a
 * submit is pending. A dialog key listener keeps focus inside the keypad grid and the two buttons
 * below it.
 */
package ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.BaseDialogFragment;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.PhoneNumberButton;
import com.zalnenia.client.tv.widget.user.SendMsgBtnView;
import com.zalnenia.library.utils.FeedBackUtil;
import com.zalnenia.library.utils.ResolutionUtil;
import com.zalnenia.library.utils.ToastUtil;

@SuppressLint("ValidFragment")
public class VerifyCodeDialog extends BaseDialogFragment implements PhoneNumberButton.onClickCallBack {

    /**
     * The host implements this. onResend is called for both the automatic first send and every
     * accepted manual resend, onSubmit receives exactly four digits, and onCancel follows a
     * back-key dismissal.
     */
    public interface VerifyCallback {
        void onResend();

        void onSubmit(String code);

        void onCancel();
    }

    private String phone;
    private VerifyCallback callback;
    private ResolutionUtil resolution;

    private TextView titleView;
    private TextView messageView;
    /**
     * One cell and one underline per digit; the size 4 matches the input limit in onClickAction
     * and the length check in onNextClick.
     */
    private final TextView[] codeViews = new TextView[4];
    private final View[] codeUnderlines = new View[4];
    private TextView errorView;
    private LinearLayout keypadLayout;
    private SendMsgBtnView resendButton;
    private SendMsgBtnView nextButton;

    /**
     * Digits typed so far: zero to four characters, each '0' to '9'.
     */
    private final StringBuilder input = new StringBuilder();

    /**
     * Lets the automatic send in onResume happen once, although onResume runs again each time the
     * fragment returns to the foreground.
     */
    private boolean autoSent = false;
    /**
     * Set by onNextClick and cleared in this class only by onVerifyFailed.
     */
    private boolean submitting = false;
    /**
     * True while a countdown runs; it blocks manual resends until onFinish or stopCountdown clears
     * it.
     */
    private boolean resendCooling = false;

    /**
     * The running countdown, or null after stopCountdown or onDestroyView.
     */
    private ResendTimer timer;

    /**
     * The int tag is autoboxed to an Integer, so it equals the tag set in buildKeypad. This is a
     * no-op before the keypad exists or if no view has that tag.
     */
    private void focusKeypadTag(int tag) {
        if (keypadLayout == null) {
            return;
        }
        View target = keypadLayout.findViewWithTag(tag);
        if (target != null) {
            target.requestFocus();
        }
    }

    /**
     * Fields are assigned directly rather than through fragment arguments.
     */
    public static VerifyCodeDialog newInstance(String phone, VerifyCallback callback) {
        VerifyCodeDialog dialog = new VerifyCodeDialog();
        dialog.phone = phone;
        dialog.callback = callback;
        return dialog;
    }

    /**
     * 键盘按钮 Tag 对照：
     * Tag 0-8 显示数字 1-9
     * 底部行: Tag 9=清空  10=0  11=退格
     */
    private void buildKeypad() {
        // Tags run 0 to 11 in row-major order (tag = row*3+col). The key listener relies on this:
        // index%3 gives the column and ±3 moves one row.
        for (int row = 0; row < 4; row++) {
            LinearLayout inner = new LinearLayout(getActivity());
            inner.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            if (row > 0) {
                params.topMargin = resolution.px2dp2pxHeight(36);
            }
            inner.setLayoutParams(params);
            keypadLayout.addView(inner);
            for (int col = 0; col < 3; col++) {
                PhoneNumberButton button = new PhoneNumberButton(getActivity());
                button.setLightTheme(true);
                if (row == 3 && col == 0) {
                    button.setText("清空");
                } else if (row == 3 && col == 2) {
                    button.setText("退格");
                } else if (row == 3 && col == 1) {
                    button.setText("0");
                } else {
                    // Rows 0 to 2 show digits one above their tag, e.g. row 1, col 2 shows 6 and
                    // has tag 5.
                    int n = row * 3 + col + 1;
                    button.setText(String.valueOf(n));
                }
                button.setTag(row * 3 + col);
                inner.addView(button);
                // addView without params makes the parent generate LinearLayout.LayoutParams, so
                // the cast depends on adding the button first.
                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) button.getLayoutParams();
                if (col > 0) {
                    p.leftMargin = resolution.px2dp2pxWidth(70);
                }
                p.width = resolution.px2dp2pxWidth(88);
                // The height is also scaled by width so the buttons stay square.
                p.height = resolution.px2dp2pxWidth(88);
                button.setLayoutParams(p);
                button.setListener(this);
                button.onFocusChange(button, false);
            }
        }
    }

    /**
     * This must run before buildKeypad, which needs resolution and keypadLayout set here.
     */
    private void initViews(View contentView) {
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        int pad30 = resolution.px2dp2pxWidth(30);
        contentView.setPadding(pad30, pad30, pad30, pad30);

        LinearLayout baseLayout = contentView.findViewById(R.id.dialog_verify_base_layout);
        ViewGroup.LayoutParams baseParams = baseLayout.getLayoutParams();
        baseParams.width = resolution.px2dp2pxWidth(720);
        baseLayout.setLayoutParams(baseParams);
        baseLayout.setPadding(
                resolution.px2dp2pxWidth(90),
                resolution.px2dp2pxHeight(45),
                resolution.px2dp2pxWidth(90),
                resolution.px2dp2pxHeight(45)
        );

        titleView = contentView.findViewById(R.id.dialog_verify_title);
        titleView.setTextSize(resolution.px2sp2px(40));
        titleView.getPaint().setFakeBoldText(true);

        messageView = contentView.findViewById(R.id.dialog_verify_message);
        messageView.setTextSize(resolution.px2sp2px(26));
        messageView.setText("已发送验证码至 " + phone);
        LinearLayout.LayoutParams mp = (LinearLayout.LayoutParams) messageView.getLayoutParams();
        // The margin is changed in place; the dialog has not been laid out yet, so it applies at
        // the first layout.
        mp.topMargin = resolution.px2dp2pxHeight(16);

        LinearLayout codeRow = contentView.findViewById(R.id.dialog_verify_code_row);
        LinearLayout.LayoutParams rowParams = (LinearLayout.LayoutParams) codeRow.getLayoutParams();
        rowParams.topMargin = resolution.px2dp2pxHeight(36);

        int[] frameId = {
                R.id.dialog_verify_code_frame1, R.id.dialog_verify_code_frame2,
                R.id.dialog_verify_code_frame3, R.id.dialog_verify_code_frame4};
        int[] textId = {
                R.id.dialog_verify_code_text1, R.id.dialog_verify_code_text2,
                R.id.dialog_verify_code_text3, R.id.dialog_verify_code_text4};
        int[] lineId = {
                R.id.dialog_verify_code_line1, R.id.dialog_verify_code_line2,
                R.id.dialog_verify_code_line3, R.id.dialog_verify_code_line4};
        // Each of the four cells is 100x100 scaled, with a 40 gap before every cell but the first.
        for (int i = 0; i < 4; i++) {
            FrameLayout frame = contentView.findViewById(frameId[i]);
            LinearLayout.LayoutParams fp = (LinearLayout.LayoutParams) frame.getLayoutParams();
            if (i > 0) {
                fp.leftMargin = resolution.px2dp2pxWidth(40);
            }
            fp.width = resolution.px2dp2pxWidth(100);
            fp.height = resolution.px2dp2pxHeight(100);
            frame.setLayoutParams(fp);
            codeViews[i] = contentView.findViewById(textId[i]);
            codeViews[i].setTextSize(resolution.px2sp2px(48));
            codeUnderlines[i] = contentView.findViewById(lineId[i]);
        }
        // With empty input this highlights only the first underline.
        refreshCodeViews();

        errorView = contentView.findViewById(R.id.dialog_verify_error);
        errorView.setTextSize(resolution.px2sp2px(24));
        LinearLayout.LayoutParams ep = (LinearLayout.LayoutParams) errorView.getLayoutParams();
        ep.topMargin = resolution.px2dp2pxHeight(12);

        keypadLayout = contentView.findViewById(R.id.dialog_verify_keypad);
        LinearLayout.LayoutParams kp = (LinearLayout.LayoutParams) keypadLayout.getLayoutParams();
        kp.topMargin = resolution.px2dp2pxHeight(20);

        LinearLayout btnRow = contentView.findViewById(R.id.dialog_verify_btn_layout);
        LinearLayout.LayoutParams bp = (LinearLayout.LayoutParams) btnRow.getLayoutParams();
        bp.topMargin = resolution.px2dp2pxHeight(32);

        resendButton = contentView.findViewById(R.id.dialog_verify_resend);
        resendButton.setLightTheme(true);
        resendButton.setTabTextSize(26);
        LinearLayout.LayoutParams rp = (LinearLayout.LayoutParams) resendButton.getLayoutParams();
        rp.width = resolution.px2dp2pxWidth(230);
        rp.height = resolution.px2dp2pxHeight(76);
        resendButton.setTabText("重新获取验证码");
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onResendClick();
            }
        });

        nextButton = contentView.findViewById(R.id.dialog_verify_next);
        nextButton.setLightTheme(true);
        nextButton.setTabTextSize(26);
        LinearLayout.LayoutParams np = (LinearLayout.LayoutParams) nextButton.getLayoutParams();
        np.width = resolution.px2dp2pxWidth(170);
        np.height = resolution.px2dp2pxHeight(76);
        np.leftMargin = resolution.px2dp2pxWidth(40);
        nextButton.setTabText("下一步");
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClick();
            }
        });
    }

    /**
     * The submitting check comes first, so a press during submit is logged rather than toasted.
     * startCountdown runs before onResend, so if the host calls onSendFinished(false) at once, it
     * stops the countdown just started.
     */
    private void onResendClick() {
        if (submitting) {
            saveLocalLog("提交中,忽略重新获取");
            return;
        }
        if (resendCooling) {
            ToastUtil.showShortToast(ZalneNiaApplication.instance, "验证码在有效期内");
            return;
        }
        saveLocalLog("点击重新获取验证码");
        startCountdown();
        if (callback != null) {
            callback.onResend();
        }
    }

    /**
     * Setting submitting before refreshCodeViews removes the underline highlight and locks input.
     * The outcome arrives through onVerifyFailed, or the host closes the dialog.
     */
    private void onNextClick() {
        if (submitting) {
            return;
        }
        // Fewer than four digits shows the error inline and as a toast, and submits nothing.
        if (input.length() < 4) {
            errorView.setTextColor(Color.parseColor("#FF4344"));
            errorView.setText("请输入4位验证码");
            errorView.setVisibility(View.VISIBLE);
            ToastUtil.showShortToast(ZalneNiaApplication.instance, "请输入4位验证码");
            return;
        }
        submitting = true;
        nextButton.setTabText("验证中...");
        refreshCodeViews();
        saveLocalLog("点击下一步提交验证码");
        if (callback != null) {
            callback.onSubmit(input.toString());
        }
    }

    /**
     * Only the cell at index input.length() is highlighted as the next slot. For example, input
     * "12" highlights the third cell, and a full input or a pending submit highlights none.
     */
    private void refreshCodeViews() {
        for (int i = 0; i < 4; i++) {
            String ch = i < input.length() ? String.valueOf(input.charAt(i)) : "";
            codeViews[i].setText(ch);
            boolean focused = (i == input.length()) && !submitting;
            codeUnderlines[i].setBackgroundColor(Color.parseColor(focused ? "#FF6437" : "#CCCCCC"));
        }
    }

    /**
     * The previous timer is cancelled first, so two timers never update the button label together.
     */
    private void startCountdown() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new ResendTimer(60 * 1000, 1000);
        timer.start();
        resendCooling = true;
        resendButton.setTabText("重新获取(60s)");
    }

    private void saveLocalLog(String msg) {
        FeedBackUtil.getInstance(ZalneNiaApplication.instance).save("SetPrimaryVerifyDialog: " + msg);
    }

    /**
     * Called when sending fails, so the user may resend at once instead of waiting out the
     * countdown.
     */
    private void stopCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        resendCooling = false;
        resendButton.setTabText("重新获取验证码");
    }

    /**
     * An inner class, so the ticks write straight to the dialog's resendCooling and resendButton.
     */
    class ResendTimer extends CountDownTimer {

        ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            resendCooling = false;
            resendButton.setTabText("重新获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the seconds, e.g. 59,400 ms shows 59s.
            resendButton.setTabText("重新获取(" + millisUntilFinished / 1000 + "s)");
        }
    }

    /**
     * Calls that arrive after the dialog is gone or hidden are ignored, so no detached views are
     * touched. On success the message is simply redrawn with the phone number.
     */
    public void onSendFinished(boolean success) {
        if (getDialog() == null || !getDialog().isShowing()) {
            return;
        }
        if (success) {
            messageView.setText("已发送验证码至 " + phone);
        } else {
            saveLocalLog("验证码发送失败,停止倒计时");
            stopCountdown();
            messageView.setText("验证码发送失败，请点击重新获取");
            ToastUtil.showShortToast(ZalneNiaApplication.instance, "验证码发送失败，请稍后重试");
        }
    }

    /**
     * Tag 9 clears, 11 deletes the last digit, 10 enters '0', and 0 to 8 enter '1' to '9', e.g.
     * index 4 gives '0'+4+1 = '5'. A digit typed at four digits returns early, so the error line
     * is not cleared.
     */
    @Override
    public void onClickAction(int index) {
        if (submitting) {
            saveLocalLog("提交中,忽略键盘输入,index=" + index);
            return;
        }
        if (index == 9) {
            input.setLength(0);
        } else if (index == 11) {
            if (input.length() > 0) {
                input.deleteCharAt(input.length() - 1);
            }
        } else {
            if (input.length() >= 4) {
                return;
            }
            char ch;
            if (index == 10) {
                ch = '0';
            } else {
                ch = (char) ('0' + index + 1);
            }
            input.append(ch);
        }
        // Any accepted edit hides the previous error; INVISIBLE keeps its space so the layout does
        // not jump.
        errorView.setText("");
        errorView.setVisibility(View.INVISIBLE);
        refreshCodeViews();
        // Once the fourth digit is in, focus moves to Next so one press submits.
        if (input.length() == 4) {
            nextButton.requestFocus();
        }
    }

    /**
     * The dialog is made non-cancelable, so back is handled only by keyListener. initViews must
     * come before buildKeypad.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View contentView = inflater.inflate(R.layout.dialog_verify_code, null);
        Dialog dialog = new Dialog(getActivity(), R.style.zalnenia_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        initViews(contentView);
        buildKeypad();
        dialog.setOnKeyListener(keyListener);
        return dialog;
    }

    /**
     * The timer is cancelled so later ticks do not write to the views of a destroyed dialog.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If nothing has focus yet, focus goes to tag 0, the key showing 1.
        if (getDialog() != null && getDialog().getCurrentFocus() == null) {
            focusKeypadTag(0);
        }
        if (!autoSent) {
            autoSent = true;
            saveLocalLog("弹窗展示,自动发起验证码发送");
            // As in onResendClick, the countdown starts before the callback, so a synchronous
            // failure report can stop it.
            startCountdown();
            if (callback != null) {
                callback.onResend();
            }
        }
    }

    /**
     * Re-enables input after a rejected submit and restores the Next label. An empty tips string
     * falls back to a default message.
     */
    public void onVerifyFailed(String tips, boolean clearCode) {
        if (getDialog() == null || !getDialog().isShowing()) {
            return;
        }
        saveLocalLog("弹窗内展示提交失败提示,clearCode=" + clearCode + ",msg=" + tips);
        submitting = false;
        nextButton.setTabText("下一步");
        errorView.setTextColor(Color.parseColor("#FF4344"));
        errorView.setText(TextUtils.isEmpty(tips) ? "验证失败，请重试" : tips);
        errorView.setVisibility(View.VISIBLE);
        if (clearCode) {
            input.setLength(0);
        }
        refreshCodeViews();
        // A cleared code sends focus back to the keypad; a kept code focuses Next so the same code
        // can be resubmitted.
        if (clearCode) {
            focusKeypadTag(0);
        } else {
            nextButton.requestFocus();
        }
    }

    /**
     * Only ACTION_DOWN is handled, so each press acts once and key-up events pass through.
     */
    private final DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            // Back and Escape close the dialog and then notify onCancel, unless a submit is
            // pending, in which case they are swallowed.
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                if (submitting) {
                    saveLocalLog("提交中,忽略返回键");
                    return true;
                }
                saveLocalLog("验证码弹窗返回键:关闭弹窗");
                dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
                return true;
            }
            View cur = getDialog() == null ? null : getDialog().getCurrentFocus();
            if (cur instanceof PhoneNumberButton) {
                // The cast assumes every focused PhoneNumberButton got its Integer tag in
                // buildKeypad.
                int index = (Integer) ((PhoneNumberButton) cur).getTag();
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // Returning true at the edge column consumes the key so focus cannot leave
                        // the grid sideways. Other columns return false and let the default focus
                        // search move.
                        return index % 3 == 0;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return index % 3 == 2;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (index < 3) {
                            // 首行按上键不移动焦点
                            return true;
                        }
                        focusKeypadTag(index - 3);
                        return true;
                    // The bottom row leads down to the buttons: Clear (9) goes to resend, while 0
                    // (10) and backspace (11) go to Next. Other keys go down one row, e.g. tag 4
                    // to 7.
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (index == 9) {
                            resendButton.requestFocus();
                            return true;
                        }
                        if (index == 10 || index == 11) {
                            nextButton.requestFocus();
                            return true;
                        }
                        focusKeypadTag(index + 3);
                        return true;
                    default:
                        return false;
                }
            }
            // Left and right between the two buttons fall through to default focus handling.
            if (cur == resendButton || cur == nextButton) {
                // 上键回到键盘底行对应按钮，下键被屏蔽
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    // Resend returns to Clear (tag 9) and Next returns to backspace (tag 11).
                    focusKeypadTag(cur == resendButton ? 9 : 11);
                    return true;
                }
                return keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
            }
            return false;
        }
    };
}
