/*
 * Shows the result of an operation as a panel with an icon, a title, a detail line and one button,
 * with the texts chosen from scene and type. Scene 8 selects the set texts and any other scene the
 * release texts. Type 1 selects success, type 0 failure and any other type a network-failure
 * style. The button and the back/escape key share finishWithResult, which dismisses the dialog and
 * then calls onExit for success or onRetry for anything else. onResume keeps focus on the single
 * button.
 */
package ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.NetErrorPanelBinding;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.BaseDialogFragment;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.NetErrorButton;
import com.zalnenia.library.utils.FeedBackUtil;
import com.zalnenia.library.utils.ResolutionUtil;

/**
 * 主设备操作结果统一弹窗。
 */
@SuppressLint("ValidFragment")
public class SetPrimaryResultDialog extends BaseDialogFragment {

    private NetErrorPanelBinding binding;
    private ResultListener listener;
    /**
     * Defaults match newDefault: scene 8 (set) and type 1 (success).
     */
    private int scene = 8;
    private int type = 1;
    private String deviceName;
    private String detail;
    /**
     * Used only for the success button; failure types always show the retry text.
     */
    private String buttonText = "确定";
    private ImageView icon;
    private TextView titleView;
    private TextView detailView;
    private NetErrorButton confirmButton;
    private ResolutionUtil resolution;

    /**
     * 结果弹窗回调。
     */
    public interface ResultListener {
        /**
         * 成功结果确认后回调。
         */
        void onExit();

        /**
         * 失败结果确认后回调，返回重试。
         */
        void onRetry();
    }

    /**
     * 创建主设备操作结果弹窗。
     *
     * @param scene 场景
     * @param type 结果类型，1 为成功
     * @param deviceName 主设备名称
     * @param detail 说明文本
     * @param buttonText 按钮文案
     * @param listener 回调
     * @return SetPrimaryResultDialog
     */
    public static SetPrimaryResultDialog newInstance(int scene,
                                                     int type,
                                                     String deviceName,
                                                     String detail,
                                                     String buttonText,
                                                     ResultListener listener) {
        SetPrimaryResultDialog dialog = new SetPrimaryResultDialog();
        dialog.scene = scene;
        dialog.type = type;
        dialog.deviceName = deviceName;
        dialog.detail = detail;
        dialog.buttonText = buttonText;
        dialog.listener = listener;
        return dialog;
    }

    /**
     * 创建默认结果弹窗。
     *
     * @param type 结果类型
     * @param deviceName 主设备名称
     * @param detail 说明文本
     * @param listener 回调
     * @return SetPrimaryResultDialog
     */
    public static SetPrimaryResultDialog newDefault(int type,
                                                    String deviceName,
                                                    String detail,
                                                    ResultListener listener) {
        // Shortcut for the set scene (8) with the default button text.
        return newInstance(8, type, deviceName, detail, "确定", listener);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = NetErrorPanelBinding.inflate(getActivity().getLayoutInflater());
        Dialog dialog = new Dialog(getActivity(), R.style.FullScreenDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        // Neither touch-outside nor system cancel can close the panel, so every exit goes through
        // finishWithResult and fires a callback when a listener is set.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        initView();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE)) {
                    saveLocalLog("结果弹窗返回键,按按钮逻辑处理,scene=" + scene + ",type=" + type);
                    // The back key behaves exactly like pressing the button.
                    finishWithResult();
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Dismisses first, then notifies: type 1 calls onExit, and every other value, including 0,
     * calls onRetry.
     */
    private void finishWithResult() {
        saveLocalLog("结果弹窗操作:scene=" + scene + ",type=" + type);
        dismiss();
        if (listener == null) {
            return;
        }
        if (type == 1) {
            listener.onExit();
        } else {
            listener.onRetry();
        }
    }

    private void initView() {
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        binding.getRoot().setPadding(
                resolution.px2dp2pxWidth(30f),
                resolution.px2dp2pxWidth(30f),
                resolution.px2dp2pxWidth(30f),
                resolution.px2dp2pxWidth(30f)
        );
        ViewGroup.LayoutParams contentParams = binding.contentLayout.getLayoutParams();
        contentParams.width = resolution.px2dp2pxWidth(900f);
        binding.contentLayout.setLayoutParams(contentParams);
        binding.contentLayout.setPadding(
                resolution.px2dp2pxWidth(90f),
                resolution.px2dp2pxHeight(60f),
                resolution.px2dp2pxWidth(90f),
                resolution.px2dp2pxHeight(60f)
        );

        icon = binding.iconView;
        ViewGroup.LayoutParams iconParams = icon.getLayoutParams();
        iconParams.width = resolution.px2dp2pxWidth(180f);
        // The height uses the width conversion as well, so the 180-unit icon stays square.
        iconParams.height = resolution.px2dp2pxWidth(180f);
        icon.setLayoutParams(iconParams);
        titleView = binding.titleView;
        titleView.setTextSize(resolution.px2sp2px(38f));
        titleView.getPaint().setFakeBoldText(true);
        ((LinearLayout.LayoutParams) titleView.getLayoutParams()).topMargin = resolution.px2dp2pxHeight(36f);
        detailView = binding.detailView;
        detailView.setTextSize(resolution.px2sp2px(28f));
        // Caps the detail width at 560 design units so longer texts wrap.
        detailView.setMaxWidth(resolution.px2dp2pxWidth(560f));
        ((LinearLayout.LayoutParams) detailView.getLayoutParams()).topMargin = resolution.px2dp2pxHeight(24f);
        ((LinearLayout.LayoutParams) binding.confirmButton.getLayoutParams()).topMargin = resolution.px2dp2pxHeight(50f);

        // scene 为 8 时显示设置结果，否则显示解除结果
        boolean result = scene == 8;
        if (type == 1) {
            icon.setImageResource(result ? R.drawable.set_success_icon : R.drawable.unset_set_success_icon);
            titleView.setText(result ? "设置成功" : "已解除限制");
            if (result) {
                // A non-empty detail always wins; otherwise the device name prefixes the default
                // text, e.g. an empty detail with deviceName "TV" gives "TV" followed by the
                // set-as-primary suffix, and a missing name gives the suffix alone.
                detailView.setText(TextUtils.isEmpty(detail) ? (TextUtils.isEmpty(deviceName) ? "已设置为主设备" : deviceName + "已设置为主设备") : detail);
            } else {
                detailView.setText(TextUtils.isEmpty(detail) ? "可临时使用" : detail);
            }
        } else if (type == 0) {
            icon.setImageResource(R.drawable.set_unset_fail_icon);
            titleView.setText(result ? "设置失败" : "解除失败");
            if (result) {
                detailView.setText(TextUtils.isEmpty(detail)
                        ? "账号已设置过主设备，如需更换可在【我的-设备管理】中修改" : detail);
            } else {
                detailView.setText(TextUtils.isEmpty(detail) ? "网络连接异常，请检查网络后重试" : detail);
            }
        } else {
            // Any type other than 0 or 1 shows a separate failure icon and the same network-error
            // default text for both scenes.
            icon.setImageResource(R.drawable.icon_set_primary_result_failed);
            titleView.setText(result ? "设置失败" : "解除失败");
            detailView.setText(TextUtils.isEmpty(detail) ? "网络连接异常，请检查网络后重试" : detail);
        }

        confirmButton = binding.confirmButton;
        // An empty buttonText on success falls back to the default text; every non-success type
        // shows the retry label.
        confirmButton.setTitle(type == 1 ? (TextUtils.isEmpty(buttonText) ? "确定" : buttonText) : "返回重试");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
    }

    private void saveLocalLog(String message) {
        FeedBackUtil.getInstance(ZalneNiaApplication.instance)
                .save("SetPrimaryResultDialog: " + message);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is forced onto the only button on each resume, so the remote's OK key always acts
        // on it.
        if (confirmButton != null && !confirmButton.hasFocus()) {
            confirmButton.requestFocus();
        }
    }
}
