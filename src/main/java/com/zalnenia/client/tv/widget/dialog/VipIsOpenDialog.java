/*
 * Shows a message with up to two buttons, taking the title and labels from getInstance, and
 * reports which button or the back key was used to an OnDialogListener. onCreateDialog inflates
 * the layout, sets the key listener, binds the views, gets the resolution helper and then runs
 * initView. initView sizes the content and hides any button whose label is empty. Each button
 * click and each back press notifies the listener and dismisses the dialog when a listener is set;
 * without one, nothing is dismissed.
 */
package com.zalnenia.client.tv.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.common.BaseDialogFragment;
import com.zalnenia.client.tv.widget.VipOpenButton;
import com.zalnenia.library.utils.ResolutionUtil;

@SuppressLint("ValidFragment")
public class VipIsOpenDialog extends BaseDialogFragment implements DialogInterface.OnKeyListener {


    private ResolutionUtil resolutionUtil;

    @BindView(R.id.contentLayout)
    RelativeLayout contentLayout;
    @BindView(R.id.tip_title)
    TextView tipTitle;
    @BindView(R.id.cancel_btn)
    VipOpenButton cancelBtn;
    @BindView(R.id.confirm_btn)
    VipOpenButton confirmBtn;
    @BindView(R.id.btn_layout)
    LinearLayout btnLayout;


    private OnDialogListener onDialogListener;
    private String title;
    private String button1;
    private String button2;

    /**
     * Arguments are stored directly on the new instance. A null or empty label hides that button,
     * and a null title keeps the layout's own text.
     */
    public static VipIsOpenDialog getInstance(OnDialogListener onDialogListener, String title, String button1, String button2) {
        VipIsOpenDialog dialog = new VipIsOpenDialog();
        dialog.onDialogListener = onDialogListener;
        dialog.title = title;
        dialog.button1 = button1;
        dialog.button2 = button2;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_is_vip_open, null);
        Dialog dialog = new Dialog(getActivity(), R.style.zoomImgDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(this);
        ButterKnife.bind(this, view);
        // resolutionUtil must be assigned before initView, which uses it for every size.
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        initView();
        return dialog;
    }


    private void initView() {
        // Width is fixed from 780 design pixels while height wraps its content, so a longer title
        // makes the box taller instead of clipping.
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        layoutParams.width = resolutionUtil.px2dp2pxWidth(780.0F);
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        RelativeLayout.LayoutParams tipLayoutParams = (RelativeLayout.LayoutParams) tipTitle.getLayoutParams();
        tipLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(75.0F);
        tipLayoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(40.0F);
        tipLayoutParams.rightMargin = resolutionUtil.px2dp2pxWidth(40.0F);
        RelativeLayout.LayoutParams btnLayoutParams = (RelativeLayout.LayoutParams) btnLayout.getLayoutParams();
        btnLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(55.0F);
        btnLayoutParams.bottomMargin = resolutionUtil.px2dp2pxHeight(60.0F);
        LinearLayout.LayoutParams cancelBtnLayoutParams = (LinearLayout.LayoutParams) cancelBtn.getLayoutParams();
        cancelBtnLayoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(40.0F);
        btnLayout.setVisibility(View.VISIBLE);
        tipTitle.setTextSize(resolutionUtil.px2sp2px(38.0F));
        // Fake bold is set on the TextView's own paint, so the title is drawn bold without
        // changing the typeface.
        TextPaint tp = tipTitle.getPaint();
        tp.setFakeBoldText(true);

        // button1 labels confirmBtn and button2 labels cancelBtn. If both are empty, the button
        // row is still made visible but holds no visible button.
        if (TextUtils.isEmpty(button1)) {
            confirmBtn.setVisibility(View.GONE);
        } else {
            confirmBtn.setTitle(button1);
        }

        if (TextUtils.isEmpty(button2)) {
            cancelBtn.setVisibility(View.GONE);
        } else {
            cancelBtn.setTitle(button2);
            // Focus moves to cancelBtn only when its label exactly equals one of the two string
            // resources; any other label leaves focus where the layout puts it.
            if (button2.equals(getString(R.string.tip_vip)) || button2.equals(getString(R.string.tip_reader_vip))) {
                cancelBtn.requestFocus();
            }
        }
        if (title != null) {
            tipTitle.setText(title);
        }
    }


    /**
     * Both button ids route here, and the clicked view's id picks the callback. With a null
     * listener there is neither a callback nor a dismiss.
     */
    @OnClick({R.id.cancel_btn, R.id.confirm_btn})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                if (onDialogListener != null) {
                    onDialogListener.onConfirm();
                    dismiss();
                }
                break;
            case R.id.confirm_btn:
                if (onDialogListener != null) {
                    onDialogListener.onCancel();
                    dismiss();
                }
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only key-down is handled, so one back press gives one onBack; key-up falls through to
        // false. With a listener the event is consumed and the dialog dismissed, and without one
        // the default back handling applies.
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

    public interface OnDialogListener {
        void onConfirm();

        void onCancel();

        void onBack();
    }


}
