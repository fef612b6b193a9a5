/*
 * Shows a full-screen alert with an optional title, an optional message and up to two buttons,
 * cancel and confirm, each hidden when its text is empty. newInstance stores every setting on the
 * instance, onCreateDialog inflates the layout and calls initView to size and fill it, and
 * onResume then places the first focus. A button click, or the back/escape key when allowed,
 * dismisses the dialog before the Callback is told. Each of these actions is written to the local
 * feedback log.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.NetErrorBinding;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.BaseDialogFragment;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.NetErrorButton;
import com.zalnenia.library.utils.FeedBackUtil;
import com.zalnenia.library.utils.ResolutionUtil;

/**
 * 设备管理统一提示弹窗。
 */
@SuppressLint("ValidFragment")
public class DeviceManagerAlertDialog extends BaseDialogFragment {

    private NetErrorBinding binding;
    private String title;
    private String message;
    private String cancelText;
    private String confirmText;
    /**
     * Decides whether the back/escape key may close the dialog in handleBackKey; the system-level
     * Dialog cancel flag is always set to false.
     */
    private boolean cancelable = true;
    /**
     * Read only in onResume to choose which visible button gets the first focus, so it must be set
     * before the dialog resumes.
     */
    private boolean preferConfirm;
    private Callback listener;
    private ResolutionUtil resolution;

    private NetErrorButton cancelButton;
    private NetErrorButton confirmButton;
    /**
     * Kept so setMessage can change the text after creation; it is null until initView has run.
     */
    private TextView messageView;

    public interface Callback {
        void onCancel();
        void onConfirm();
    }

    /**
     * 创建提示弹窗。
     *
     * @param title 标题
     * @param message 内容
     * @param cancelText 取消按钮文案
     * @param confirmText 确认按钮文案
     * @param cancelable 是否可用返回键/触摸外部关闭
     * @param listener 按钮回调
     * @return DeviceManagerAlertDialog
     */
    public static DeviceManagerAlertDialog newInstance(String title, String message, String cancelText,
                                                       String confirmText, boolean cancelable, Callback listener) {
        DeviceManagerAlertDialog dialog = new DeviceManagerAlertDialog();
        dialog.title = title;
        dialog.message = message;
        dialog.cancelText = cancelText;
        dialog.confirmText = confirmText;
        dialog.cancelable = cancelable;
        dialog.listener = listener;
        return dialog;
    }

    /**
     * 首次焦点优先落在确认按钮。
     *
     * @param preferConfirm true 优先确认按钮
     * @return 当前弹窗
     */
    public DeviceManagerAlertDialog setPreferConfirm(boolean preferConfirm) {
        // Returns this so it can be chained after newInstance.
        this.preferConfirm = preferConfirm;
        return this;
    }

    /**
     * 刷新弹窗内容文案。
     *
     * @param message 文案内容
     */
    public void setMessage(String message) {
        // Before onCreateDialog has run there is no view, so the call does nothing and the stored
        // message field stays as it was.
        if (messageView == null) {
            return;
        }
        messageView.setText(message);
        // A null or empty message collapses the view to GONE, so no blank gap is left under the
        // title.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = NetErrorBinding.inflate(getActivity().getLayoutInflater());
        Dialog dialog = new Dialog(getActivity(), R.style.FullScreenDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(cancelable);
        // With system cancel off, the back key reaches the key listener below, which calls
        // handleBackKey to decide whether to close and which callback to fire.
        dialog.setCancelable(false);
        // Must follow the inflate above, because initView reads every view through binding.
        initView();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one press fires once rather than on both down
                // and up; returning true keeps the key from further handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE)) {
                    handleBackKey();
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
        // Drops the binding along with the view hierarchy so the fragment does not hold views that
        // have been torn down.
        binding = null;
    }

    private void handleBackKey() {
        // When not cancelable the key is consumed and only logged, and the dialog stays open.
        if (!cancelable) {
            saveLocalLog("cancelable=false,拦截返回键");
            return;
        }
        saveLocalLog("返回键关闭弹窗,title=" + title);
        dismiss();
        if (listener == null) {
            return;
        }
        // The back key stands in for the cancel button when it has text, otherwise for the confirm
        // button; e.g. a dialog with only a confirm text fires onConfirm on back, and one with
        // neither fires nothing.
        if (!TextUtils.isEmpty(cancelText)) {
            listener.onCancel();
        } else if (!TextUtils.isEmpty(confirmText)) {
            listener.onConfirm();
        }
    }

    private void initView() {
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        // All sizes in initView are design values converted by ResolutionUtil; the root padding
        // uses the width conversion on all four sides.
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

        binding.titleView.setTextSize(resolution.px2sp2px(38f));
        binding.titleView.getPaint().setFakeBoldText(true);
        binding.titleView.setText(title);
        binding.titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

        messageView = binding.messageView;
        messageView.setTextSize(resolution.px2sp2px(28f));
        ((LinearLayout.LayoutParams) messageView.getLayoutParams()).topMargin = resolution.px2dp2pxHeight(24f);
        // Reuses setMessage for text and visibility, which works here because messageView was
        // assigned just above.
        setMessage(message);

        ((LinearLayout.LayoutParams) binding.buttonLayout.getLayoutParams()).topMargin = resolution.px2dp2pxHeight(50f);
        cancelButton = binding.cancelButton;
        cancelButton.setTitle(TextUtils.isEmpty(cancelText) ? "" : cancelText);
        cancelButton.setVisibility(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLocalLog("点击取消按钮,title=" + title);
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        confirmButton = binding.confirmButton;
        confirmButton.setTitle(TextUtils.isEmpty(confirmText) ? "" : confirmText);
        confirmButton.setVisibility(TextUtils.isEmpty(confirmText) ? View.GONE : View.VISIBLE);
        LinearLayout.LayoutParams confirmParams = (LinearLayout.LayoutParams) confirmButton.getLayoutParams();
        // The 40-unit gap appears only when both buttons show; with one button its margin is 0, so
        // it is not pushed off center.
        confirmParams.leftMargin = TextUtils.isEmpty(cancelText) || TextUtils.isEmpty(confirmText) ? 0 : resolution.px2dp2pxWidth(40f);
        confirmButton.setLayoutParams(confirmParams);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLocalLog("点击确认按钮,title=" + title);
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        // With neither text the whole button row is hidden, leaving a message-only dialog that
        // only the back key can close.
        binding.buttonLayout.setVisibility(TextUtils.isEmpty(cancelText) && TextUtils.isEmpty(confirmText) ? View.GONE : View.VISIBLE);
    }

    private void saveLocalLog(String message) {
        FeedBackUtil.getInstance(ZalneNiaApplication.instance)
                .save("DeviceManagerAlertDialog: " + message);
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        // Nothing is changed when a view already has focus, so returning to the dialog keeps the
        // user's current button.
        if (dialog == null || dialog.getCurrentFocus() != null) {
            return;
        }
        // 优先按钮不可见时焦点落到另一个按钮
        View target;
        if (preferConfirm) {
            // Falls back to the other button when the preferred one is hidden; e.g. preferConfirm
            // true with an empty confirm text focuses cancel.
            target = confirmButton != null && confirmButton.getVisibility() == View.VISIBLE ? confirmButton : cancelButton;
        } else {
            target = cancelButton != null && cancelButton.getVisibility() == View.VISIBLE ? cancelButton : confirmButton;
        }
        if (target != null) {
            target.requestFocus();
        }
    }
}
