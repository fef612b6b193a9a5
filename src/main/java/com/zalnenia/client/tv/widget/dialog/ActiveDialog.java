/*
 * Shows a dialog holding one rounded image loaded from a URL, plus a close button. getInstance
 * stores the listener and URL. onCreateDialog inflates the layout, binds the views and fetches the
 * resolution helper, then runs initView, which sizes the content and loads the image. Clicking the
 * image or pressing Enter or center confirms, while the close button or Back cancels. Each path
 * calls the listener and then dismisses, and clicks do nothing when no listener is set.
 */
package com.zalnenia.client.tv.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.common.BaseDialogFragment;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;

@SuppressLint("ValidFragment")
public class ActiveDialog extends BaseDialogFragment implements DialogInterface.OnKeyListener,
        View.OnClickListener {
    @BindView(R.id.dialog_close)
    ImageLoadView dialogClose;
    @BindView(R.id.normal_img)
    ImageLoadView normalImg;
    @BindView(R.id.rel_layout)
    RelativeLayout contentLayout;
    private OnDialogListener onDialogListener;
    private String url;
    private ResolutionUtil resolutionUtil;

    /**
     * Stores the listener and image URL on a new instance for onCreateDialog and the handlers to
     * read later.
     */
    public static ActiveDialog getInstance(Context context,
                                           OnDialogListener onDialogListener,
                                           String url) {
        ActiveDialog dialog = new ActiveDialog();
        dialog.onDialogListener = onDialogListener;
        dialog.url = url;
        return dialog;
    }

    /**
     * 初始化
     */
    private void initView() {
        // Content width is 1016 design pixels scaled by resolutionUtil, and its height follows its
        // children.
        ViewGroup.LayoutParams parms = contentLayout.getLayoutParams();
        parms.width = resolutionUtil.px2dp2pxWidth(1016);
        parms.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

        RelativeLayout.LayoutParams last = (RelativeLayout.LayoutParams) normalImg.getLayoutParams();
        last.width = resolutionUtil.px2dp2pxWidth(1016);
        last.height = resolutionUtil.px2dp2pxHeight(626);

        // The image is loaded at the same 1016 by 626 size as its params, with a corner radius of
        // 20 design pixels.
        normalImg.setRoundedCornersImg(getActivity(), url, resolutionUtil.px2dp2pxWidth(20),
                resolutionUtil.px2dp2pxWidth(1016),
                resolutionUtil.px2dp2pxHeight(626));

        normalImg.setOnClickListener(this);
        dialogClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The close button maps to onCancel and the image to onConfirm. The dialog is dismissed
        // only after the listener has been told.
        switch (v.getId()) {
            case R.id.dialog_close:
                if (onDialogListener != null) {
                    onDialogListener.onCancel();
                    dismiss();
                }
                break;
            case R.id.normal_img:
                if (onDialogListener != null) {
                    onDialogListener.onConfirm();
                    dismiss();
                }
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.active_dialog_layout,
                null);
        Dialog dialog = new Dialog(getActivity(), R.style.dialog_style2);
        // 去除系统自带Title栏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        // Touches outside don't close the dialog, which leaves the close button and keys as the
        // ways out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(this);
        // Binding must come before initView, which reads the bound views, and resolutionUtil must
        // also be set before that call.
        ButterKnife.bind(this, dialogView);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        initView();
        return dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog,
                         int keyCode,
                         KeyEvent event) {
        // Only key-down is handled, so one press triggers one callback. Returning true consumes
        // the key; false leaves it to the dialog's default handling, as with Back when no listener
        // is set.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (onDialogListener != null) {
                        Log.d("popUp", "onCancel_back");
                        onDialogListener.onCancel();
                        dismiss();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    if (onDialogListener != null) {
                        onDialogListener.onConfirm();
                        dismiss();
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Receives the dialog's outcome: onCancel for the close button or Back, onConfirm for the
     * image, Enter or center.
     */
    public interface OnDialogListener {
        void onCancel();

        void onConfirm();

        void onDismiss();
    }
}
