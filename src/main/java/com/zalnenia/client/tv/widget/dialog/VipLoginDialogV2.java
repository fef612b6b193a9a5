/*
 * Shows a rounded image loaded from a url above up to two buttons, and reports the buttons and the
 * Back key to an OnDialogListener. getInstance stores the listener, titles and url in fields;
 * onCreateDialog inflates the layout, binds the views and calls initView, which sizes the image
 * and buttons and sets their titles. Each handled action calls the listener and then always
 * dismisses, as this dialog has no autoDismiss option.
 */
package com.zalnenia.client.tv.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.common.BaseDialogFragment;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.NetErrorButton;
import com.zalnenia.library.utils.ResolutionUtil;

@SuppressLint("ValidFragment")
public class VipLoginDialogV2 extends BaseDialogFragment implements DialogInterface.OnKeyListener {

    @BindView(R.id.cancel_btn)
    NetErrorButton cancelBtn;
    @BindView(R.id.confirm_btn)
    NetErrorButton confirmBtn;
    @BindView(R.id.btn_layout)
    LinearLayout btnLayout;
    @BindView(R.id.normal_img)
    ImageLoadView normalImg;
    private ResolutionUtil resolutionUtil;
    private String url;
    private String button1;
    private String button2;
    private OnDialogListener onDialogListener;

    /**
     * Values live only in fields; an empty button1 or button2 later hides that button, so passing
     * both empty shows no buttons and leaves Back as the only handled action.
     */
    public static VipLoginDialogV2 getInstance(OnDialogListener onDialogListener,
                                               String button1, String button2,String url) {
        VipLoginDialogV2 dialog = new VipLoginDialogV2();
        dialog.onDialogListener = onDialogListener;
        dialog.button1 = button1;
        dialog.button2 = button2;
        dialog.url = url;
        return dialog;
    }

    /**
     * Must run after binding and after resolutionUtil is set. The image view is 780 by 480 design
     * units scaled by ResolutionUtil, and the same scaled size, with a corner radius of 20, is
     * passed to the loader.
     */
    private void initView() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) normalImg.getLayoutParams();
        layoutParams.width = resolutionUtil.px2dp2pxWidth(780);
        layoutParams.height = resolutionUtil.px2dp2pxHeight(480);
        normalImg.setRoundedCornersImg(getActivity(), url,
                resolutionUtil.px2dp2pxWidth(20),
                resolutionUtil.px2dp2pxWidth(780),
                resolutionUtil.px2dp2pxHeight(480));

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) btnLayout.getLayoutParams();
        layoutParams1.topMargin = resolutionUtil.px2dp2pxHeight(30);
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) confirmBtn.getLayoutParams();
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) cancelBtn.getLayoutParams();
        // Chained assignment gives confirm and cancel the same scaled size of 290 by 100.
        layoutParams3.width = layoutParams2.width = resolutionUtil.px2dp2pxWidth(290);
        layoutParams3.height = layoutParams2.height = resolutionUtil.px2dp2pxHeight(100);
        layoutParams2.leftMargin = resolutionUtil.px2dp2pxWidth(40);
        btnLayout.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(button1)) {
            confirmBtn.setVisibility(View.GONE);
        } else {
            confirmBtn.setTitle(button1);
        }
        if (TextUtils.isEmpty(button2)) {
            cancelBtn.setVisibility(View.GONE);
        } else {
            cancelBtn.setTitle(button2);
        }
    }

    /**
     * Each click calls the listener then dismisses; with a null listener the click neither calls
     * back nor closes.
     */
    @OnClick({R.id.cancel_btn, R.id.confirm_btn})
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                if (onDialogListener != null) {
                    onDialogListener.onCancel();
                    dismiss();
                }
                break;
            case R.id.confirm_btn:
                if (onDialogListener != null) {
                    onDialogListener.onConfirm();
                    dismiss();
                }
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_vip_login_v2, null);
        Dialog dialog = new Dialog(getActivity(), R.style.LoginDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(this);
        // Binding and the resolutionUtil lookup must both come before initView, which reads the
        // bound views and resolutionUtil.
        ButterKnife.bind(this, view);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        initView();
        return dialog;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * onBack is reached only from the Back key, since this dialog has no close icon.
     */
    public interface OnDialogListener {
        void onCancel();

        void onConfirm();

        void onBack();
    }

    /**
     * Handles Back on key-down only, and Escape is not treated as Back here. With a listener it
     * calls onBack, dismisses and consumes the key; without one it returns false so default
     * handling applies.
     */
    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (onDialogListener != null) {
                    onDialogListener.onBack();
                    dismiss();
                    return true;
                }
            }
        }
        return false;
    }
}
