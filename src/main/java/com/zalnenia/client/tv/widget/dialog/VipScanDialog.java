/*
 * Hosts a ScanLoginView in a modal dialog that shows a QR code either for payment or for login,
 * and passes the view's refresh and close events plus the Back key to an OnDialogListener.
 * onCreateDialog builds the ScanLoginView, so setData, showRequestError and showTimeOut work only
 * after the dialog has been created. Each setData overload records which mode it set up in
 * loginMode, which callers read through isLoginMode. The dialog never dismisses itself; closing is
 * up to the listener.
 */
package com.zalnenia.client.tv.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.common.BaseDialogFragment;
import com.zalnenia.client.tv.widget.user.ScanLoginView;
import com.zalnenia.library.utils.ResolutionUtil;

@SuppressLint("ValidFragment")
public class VipScanDialog extends BaseDialogFragment implements DialogInterface.OnKeyListener, ScanLoginView.OnClickRefreshListener, ScanLoginView.OnCloseClickListener {

    private ResolutionUtil resolutionUtil;
    private OnDialogListener onDialogListener;
    private ScanLoginView scanLoginView;
    /**
     * Set false by the payment setData and true by the login setData; setLoginMode can change it
     * without changing what is shown.
     */
    private boolean loginMode;

    public static VipScanDialog getInstance(Context context, OnDialogListener onDialogListener) {
        VipScanDialog dialog = new VipScanDialog();
        dialog.onDialogListener = onDialogListener;
        return dialog;
    }

    private void initView() {

    }

    public boolean isLoginMode() {
        return loginMode;
    }

    @Override
    public void onClickRefresh() {
        if (onDialogListener != null) {
            onDialogListener.onRefresh();
        }
    }

    @Override
    public void onCloseClick() {
        if (onDialogListener != null) {
            onDialogListener.onCancel();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(this);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        // Created here, so scanLoginView stays null until onCreateDialog runs and the public
        // setters below throw if called before that.
        scanLoginView = new ScanLoginView(getActivity(), 600, 750);
        scanLoginView.setOnClickRefreshListener(this);
        scanLoginView.setOnCloseClickListener(this);
        scanLoginView.setDialogMode();
        dialog.setContentView(scanLoginView);
        initView();
        return dialog;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * onCancel comes from the view's close control and from Back; onRefresh comes from the view's
     * refresh action.
     */
    public interface OnDialogListener {
        void onCancel();

        void onConfirm();

        void onRefresh();
    }

    /**
     * One Back press calls onCancel once, on key-down; the key-up is consumed without a call.
     * It never dismisses itself; that is left to the listener.
     */
    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (onDialogListener != null) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    onDialogListener.onCancel();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The payment setData always passes LOGIN_BUTTON as the second argument to
     * ScanLoginView.setData.
     */
    public static final int LOGIN_BUTTON = 1;
    public static final int LOGIN_CARD = 2;
    private int loginFrom;

    /**
     * Payment mode: loads the url, switches the view to the payment QR and shows the price; an
     * empty or null activeTitle hides the active title, otherwise it is shown in the given colour.
     */
    public void setData(String url, int price, String activeTitle, int activeTitleColor) {
        loginMode = false;
        scanLoginView.setData(url, LOGIN_BUTTON);
        scanLoginView.payQr();
        scanLoginView.setPrice(price);
        if (TextUtils.isEmpty(activeTitle)) {
            scanLoginView.setActiveGone();
        } else {
            scanLoginView.setActiveTitle(activeTitle, activeTitleColor);
        }
    }

    public void setLoginMode(boolean is) {
        loginMode = is;
    }

    public void showRequestError() {
        scanLoginView.showRequestError();

    }

    public void showTimeOut() {
        scanLoginView.showTimeOut();

    }

    /**
     * Login mode: card goes straight to ScanLoginView.setData, unlike the payment overload. A
     * button of 1 picks the first login text; any other value, for example 0 or 2, picks the
     * second.
     */
    public void setData(String url, int card, int button) {
        loginMode = true;
        scanLoginView.setData(url, card);
        scanLoginView.setTopTitle("扫码登录");
        scanLoginView.loginQr();
        if (button == 1) {
            scanLoginView.setLoginText("请使用微信扫码登录/注册");
        } else {
            scanLoginView.setLoginText("请先登录再选择支付");
        }

    }

}
