/*
 * Shows a login failure dialog with the error message, an optional error code, a MAC line and a QR
 * code, and reports Back presses to a listener supplied by the caller. getInstance stores the
 * inputs. onCreateDialog inflates and binds the layout, fetches ResolutionUtil and runs initView,
 * which sizes the views, fills in the texts and starts a service-info request. The request's
 * callbacks draw the QR image later, from the returned address or from the url field's default.
 */
package com.zalnenia.client.tv.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.BaseDialogFragment;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.DeviceIdUtils;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.bean.setting.SettingServiceInfo;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;
import com.zalnenia.library.utils.ResolutionUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;

@SuppressLint("ValidFragment")
public class NewTvLoginFailDialog extends BaseDialogFragment {
    @BindView(R.id.codeTitle)
    TextView codeTitle;
    @BindView(R.id.login_fail_content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.errorMsgTitle)
    TextView errorMsgTitle;
    @BindView(R.id.macTitle)
    TextView macTitle;
    @BindView(R.id.qrcodeImg)
    ImageLoadView qrcodeImg;
    @BindView(R.id.scanTitle)
    TextView scanTitle;
    private String errorCode;
    private String errorMsg;
    private String macInfo;
    /**
     * Called only from the Back-key handler; the dialog does not dismiss itself, so closing it is
     * up to this listener.
     */
    private onDialogListener listener;
    private ResolutionUtil resolution;
    /**
     * Used unscaled as the side of the QR bitmap in pixels and, after scaling through
     * px2dp2pxWidth, as the side of the image view.
     */
    private int width = 530;
    /**
     * Default QR content: onError encodes it as it is, and onNext replaces it with the address
     * returned by the service.
     */
    private String url = "https://static.example/img/1acdf70687f14099b3f45f3b5363b999.png";

    public static NewTvLoginFailDialog getInstance(String errorMsg, String errorCode, String macInfo, onDialogListener listener) {
        NewTvLoginFailDialog dialog = new NewTvLoginFailDialog();
        dialog.errorMsg = errorMsg;
        dialog.errorCode = errorCode;
        dialog.macInfo = macInfo;
        dialog.listener = listener;
        return dialog;
    }

    /**
     * Must run after ButterKnife.bind and after resolution is set, since it reads bound views and
     * calls resolution on its first line.
     */
    private void initView() {
        FrameLayout.LayoutParams contentLayoutLp = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLayoutLp.width = resolution.px2dp2pxWidth(672);
        contentLayoutLp.height = resolution.px2dp2pxHeight(784);
        errorMsgTitle.setTextSize(resolution.px2sp2px(26));
        // When an error code is present, the code line is shown, the message and code lines both
        // get left and right margins of scaled 90, and the message gets left gravity; otherwise
        // both keep their layout-file settings.
        if (!StringUtils.isNullOrEmpty(errorCode)) {
            LinearLayout.LayoutParams title_layLp = (LinearLayout.LayoutParams) errorMsgTitle.getLayoutParams();
            LinearLayout.LayoutParams codeTitle_layLp = (LinearLayout.LayoutParams) codeTitle.getLayoutParams();
            title_layLp.gravity = Gravity.LEFT;
            int px2dp2pxWidth = resolution.px2dp2pxWidth(90);
            codeTitle_layLp.rightMargin = px2dp2pxWidth;
            title_layLp.rightMargin = px2dp2pxWidth;
            codeTitle_layLp.leftMargin = px2dp2pxWidth;
            title_layLp.leftMargin = px2dp2pxWidth;
            codeTitle.setTextSize(resolution.px2sp2px(26));
            codeTitle.setVisibility(View.VISIBLE);
            codeTitle.setText("错误码：" + errorCode);
        }

        LinearLayout.LayoutParams macTitle_layLp = (LinearLayout.LayoutParams) macTitle.getLayoutParams();
        macTitle_layLp.leftMargin = resolution.px2dp2pxWidth(90);

        macTitle.setTextSize(resolution.px2sp2px(26));
        macTitle.setVisibility(View.VISIBLE);
        // Example: a null or empty macInfo falls through to
        // DeviceIdUtils.resolveMacAddress(errorMsg), so the MAC shown is derived from the error
        // message; a non-empty macInfo is shown as given.
        macTitle.setText("MAC：" + (!StringUtils.isNullOrEmpty(macInfo) ? macInfo : DeviceIdUtils.resolveMacAddress(errorMsg)));

        LinearLayout.LayoutParams qrcodeImg_layLp = (LinearLayout.LayoutParams) qrcodeImg.getLayoutParams();
        // Width and height both come from px2dp2pxWidth(width), so the view stays square; the
        // height helper is not used here.
        qrcodeImg_layLp.width = resolution.px2dp2pxWidth(width);
        qrcodeImg_layLp.height = resolution.px2dp2pxWidth(width);
        scanTitle.setTextSize(resolution.px2sp2px(30));

        int version = android.os.Build.VERSION.SDK_INT;
        // View.setBackground exists from API 16 (JELLY_BEAN) on; older devices fall back to
        // setBackgroundDrawable.
        if (version >= Build.VERSION_CODES.JELLY_BEAN) {
            contentLayout.setBackground(getResources().getDrawable(R.drawable.corners_bg_for_qr_bg));
        } else {
            contentLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.corners_bg_for_qr_bg));
        }

        // Shows a QR code for the service address; falls back to the default url on failure. The
        // answer may come after the dialog is closed, so the image view's resources are used.
        RetrofitManager.getInstance().getServiceInfo(new ZalneniaObserver<SettingServiceInfo>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Both callbacks render a bitmap that is width by width pixels, 530 by 530 by
                // default, and place it on qrcodeImg.
                Bitmap QRBitmap = CodeUtils.createImage(url, width, width, BitmapFactory.decodeResource(qrcodeImg.getResources(), 0));
                qrcodeImg.setImageBitmap(QRBitmap);
            }

            @Override
            public void onNext(SettingServiceInfo settingServiceInfo) {
                super.onNext(settingServiceInfo);
                // Stores the returned address in url, so after a successful answer the field no
                // longer holds the default.
                url = settingServiceInfo.getWechatQrCode();
                Bitmap QRBitmap = CodeUtils.createImage(url, width, width, BitmapFactory.decodeResource(qrcodeImg.getResources(), 0));
                qrcodeImg.setImageBitmap(QRBitmap);
            }
        });
        errorMsgTitle.setText(errorMsg);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_new_tv_login_fail, null);
        Dialog dialog = new Dialog(getActivity(), R.style.LoginDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside touches are ignored and Back is consumed by the key listener below, so the
        // dialog stays up until code dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key code is tested, so both the down and the up event of one Back press
                // reach close() and both are consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (listener != null)
                        listener.close();
                    return true;
                }
                return false;
            }
        });
        ButterKnife.bind(this, contentView);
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
        super.onDismiss(dialog);
    }

    public interface onDialogListener {
        void close();
    }
}
