/*
 * Shows a dialog with a QR code built from the URL given to getInstance, a one-line tip that
 * starts with an inline logo, and a panel sized through ResolutionUtil for the current screen.
 * getInstance stores the context, URL and listener on a new instance. onCreateDialog inflates the
 * layout, binds the annotated views and fetches the resolution helper, and only then calls
 * initView, which needs all of them. However the dialog is dismissed, onDismiss tells the listener
 * first and then runs the fragment's own dismiss handling.
 */
package com.zalnenia.client.tv.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.common.BaseDialogFragment;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;

@SuppressLint("ValidFragment")
public class RedemptionCodeDialog extends BaseDialogFragment {
    @BindView(R.id.wechat_lapp)
    ImageLoadView wechatLapp;
    @BindView(R.id.wechat_lapp_tip1)
    TextView wechatLappTip1;
    @BindView(R.id.wechat_lapp_tip2)
    TextView wechatLappTip2;
    @BindView(R.id.lapp_layout)
    LinearLayout lappLayout;
    /**
     * Context passed to getInstance; initView only uses it to load the logo drawable, and it skips
     * the logo when this or its resources are null.
     */
    private Context mContext;
    private String mUrl;
    private OnDialogListener listener;
    private ResolutionUtil resolution;

    /**
     * Values are set directly on the instance, not passed as fragment arguments. A null url or
     * listener is accepted; a null listener only means no dismiss callback.
     */
    public static RedemptionCodeDialog getInstance(Context context, String url, OnDialogListener listener) {
        RedemptionCodeDialog dialog = new RedemptionCodeDialog();
        dialog.mContext = context;
        dialog.listener = listener;
        dialog.mUrl = url;
        return dialog;
    }

    /**
     * Sizes are written in design pixels and converted by ResolutionUtil. The QR view uses the
     * width conversion for both sides, so it stays square on any aspect ratio.
     */
    private void initView() {
        FrameLayout.LayoutParams l = (FrameLayout.LayoutParams) lappLayout.getLayoutParams();
        l.width = resolution.px2dp2pxWidth(672.0F);
        l.height = resolution.px2dp2pxHeight(784.0F);
        LinearLayout.LayoutParams qrParam = (LinearLayout.LayoutParams) wechatLapp.getLayoutParams();
        qrParam.width = resolution.px2dp2pxWidth(576.0F);
        qrParam.height = resolution.px2dp2pxWidth(576.0F);
        LinearLayout.LayoutParams tipParam = (LinearLayout.LayoutParams) wechatLappTip1.getLayoutParams();
        tipParam.topMargin = resolution.px2dp2pxWidth(47.0F);
        wechatLappTip1.setTextSize(resolution.px2sp2px(36.0F));
        wechatLappTip2.setTextSize(resolution.px2sp2px(36.0F));
        // setBackground exists only from API level 16, so older releases fall back to
        // setBackgroundDrawable with the same drawable.
        if (Build.VERSION.SDK_INT >= 16) {
            lappLayout.setBackground(getResources().getDrawable(R.drawable.dialog_tip_bg));
        } else {
            lappLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_tip_bg));
        }
        wechatLappTip1.setText("微信扫码后进行兑换");
        wechatLappTip2.setVisibility(View.GONE);
        // The three leading spaces give the ImageSpan a character to replace. The span covers
        // index 0 only, so the logo takes the first space and the other two separate it from the
        // text.
        SpannableString ss = new SpannableString("   " + wechatLappTip1.getText());
        if (this.mContext != null
                && this.mContext.getResources() != null) {
            Drawable logo = this.mContext.getResources().getDrawable(R.drawable.dialog_wechat_logo);
            // Bounds are fixed at 37 by 37 pixels and do not go through ResolutionUtil, so the
            // logo does not scale with the screen the way the text size does.
            logo.setBounds(0, 0, 37, 37);
            ss.setSpan(new ImageSpan(logo), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        wechatLappTip1.setText(ss);
        // The QR bitmap is always generated at 576 by 576 pixels from mUrl. This does not depend
        // on the scaled view size set above.
        Bitmap qr_bit = (CodeUtils.createImage(mUrl, 576, 576,
                BitmapFactory.decodeResource(getResources(),0)));
        wechatLapp.setImageBitmap(qr_bit);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_redemption_code, null);
        Dialog dialog = new Dialog(getActivity(), R.style.customDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        // bind must run before initView, because initView reads every bound view field; resolution
        // is assigned before initView for the same reason.
        ButterKnife.bind(this, view);
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        initView();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            listener.onDismiss();
        }
        super.onDismiss(dialog);
    }

    public interface OnDialogListener {
        void onDismiss();
    }
}
