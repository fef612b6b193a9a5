/*
 * Shows a modal prompt with a title, a message and up to two buttons, and reports each button, the
 * close icon and the Back or Escape key to an OnDialogListener. A getInstance factory stores the
 * texts, type and listener in fields; onCreateDialog later inflates the layout, binds the views
 * and calls initView, which sizes everything through ResolutionUtil and fills in texts from those
 * fields. Each handled action calls one listener method and then dismisses, unless autoDismiss is
 * set, in which case closing is left to the listener. With a null listener, clicks do nothing and
 * Back falls through to default dialog handling.
 */
package com.zalnenia.client.tv.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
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
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.NetErrorButton;
import com.zalnenia.library.utils.FeedBackUtil;
import com.zalnenia.library.utils.ResolutionUtil;

@SuppressLint("ValidFragment")
public class VipLoginDialog extends BaseDialogFragment implements DialogInterface.OnKeyListener {

    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;
    @BindView(R.id.tip_title)
    TextView tipTitle;
    @BindView(R.id.tip_content)
    TextView tipContent;
    @BindView(R.id.cancel_btn)
    NetErrorButton cancelBtn;
    @BindView(R.id.confirm_btn)
    NetErrorButton confirmBtn;
    @BindView(R.id.btn_layout)
    LinearLayout btnLayout;
    @BindView(R.id.normal_img)
    ImageLoadView normalImg;
    @BindView(R.id.bottom_text)
    TextView bottomText;
    @BindView(R.id.dialogClose)
    ImageLoadView dialogClose;
    private ResolutionUtil resolutionUtil;
    private String url;
    private String title;
    private String content;
    private String button1;
    private String button2;
    private int type;
    /**
     * Chooses the default confirm title in initView when button1 is empty; a type other than these
     * two leaves the confirm title as the layout sets it.
     */
    public static final int DIALOG_TYPE_LOGIN = 0;
    public static final int DIALOG_TYPE_NO_LOGIN = 1;
    private OnDialogListener onDialogListener;
    /**
     * When true, callbacks still run but the dialog stays open, so the listener must dismiss it
     * itself. Only the eight-argument getInstance sets it.
     */
    private boolean autoDismiss = false;

    /**
     * Leaves autoDismiss false, so every button click, close click and handled Back press
     * dismisses right after its callback.
     */
    public static VipLoginDialog getInstance(Context context, OnDialogListener onDialogListener,
                                             String title, String content, int type, String button1, String button2) {
        VipLoginDialog dialog = new VipLoginDialog();
        dialog.onDialogListener = onDialogListener;
        dialog.title = title;
        dialog.content = content;
        dialog.type = type;
        dialog.button1 = button1;
        dialog.button2 = button2;
        return dialog;
    }

    /**
     * Same as the seven-argument factory, plus autoDismiss.
     */
    public static VipLoginDialog getInstance(Context context, OnDialogListener onDialogListener,
                                             String title, String content, int type, String button1, String button2, boolean isAutoDismiss) {
        VipLoginDialog dialog = new VipLoginDialog();
        dialog.onDialogListener = onDialogListener;
        dialog.title = title;
        dialog.content = content;
        dialog.type = type;
        dialog.button1 = button1;
        dialog.button2 = button2;
        dialog.autoDismiss = isAutoDismiss;
        return dialog;
    }

    /**
     * Runs from onCreateDialog after binding and after resolutionUtil is set; calling it earlier
     * would hit null views or a null resolutionUtil. Sizes are design values scaled by
     * ResolutionUtil, for example a content width of 780 and title side margins of 40.
     */
    private void initView() {
        cancelBtn.setFocusBg(R.drawable.bg_cancel_button_focus);
        cancelBtn.setFocusTitleColor("#ac582d");
        // Params are changed in place and not reapplied with setLayoutParams; this takes effect
        // because it runs before the first layout pass of the dialog.
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        layoutParams.width = resolutionUtil.px2dp2pxWidth(780);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        RelativeLayout.LayoutParams tipTitleLp = (RelativeLayout.LayoutParams) tipTitle.getLayoutParams();
        tipTitleLp.topMargin = resolutionUtil.px2dp2pxHeight(75);
        tipTitleLp.leftMargin = resolutionUtil.px2dp2pxWidth(40);
        tipTitleLp.rightMargin = resolutionUtil.px2dp2pxWidth(40);
        RelativeLayout.LayoutParams tipContentLp = (RelativeLayout.LayoutParams) tipContent.getLayoutParams();
        tipContentLp.topMargin = resolutionUtil.px2dp2pxHeight(35);

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) btnLayout.getLayoutParams();
        layoutParams1.topMargin = resolutionUtil.px2dp2pxHeight(55);
        layoutParams1.bottomMargin = resolutionUtil.px2dp2pxHeight(60);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) cancelBtn.getLayoutParams();
        layoutParams2.leftMargin = resolutionUtil.px2dp2pxWidth(40);
        btnLayout.setVisibility(View.VISIBLE);

        tipTitle.setTextSize(resolutionUtil.px2sp2px(38));
        tipTitle.getPaint().setFakeBoldText(true);
        tipContent.setTextSize(resolutionUtil.px2sp2px(33));

        RelativeLayout.LayoutParams bottomTextLp = (RelativeLayout.LayoutParams) bottomText.getLayoutParams();
        bottomTextLp.bottomMargin = resolutionUtil.px2dp2pxHeight(20);
        bottomTextLp.rightMargin = resolutionUtil.px2dp2pxWidth(20);
        bottomText.setBackgroundResource(R.drawable.devicemanager_normal_bg);
        bottomText.setPadding(resolutionUtil.px2dp2pxWidth(15), 0, resolutionUtil.px2dp2pxWidth(15), 0);
        bottomText.setTextColor(getResources().getColor(R.color.color_999999));
        // The bottom text is styled but then hidden; nothing else in this class makes it visible.
        bottomText.setVisibility(View.GONE);
        // An empty or null button2 hides the cancel button, leaving confirm alone.
        if (TextUtils.isEmpty(button2)) {
            cancelBtn.setVisibility(View.GONE);
        } else {
            cancelBtn.setTitle(button2);
            // Focus moves to cancel only when its title equals one of these two string resources;
            // otherwise focus stays where the layout puts it.
            if (button2.equals(getString(R.string.room_magic_prompt_cancel)) || button2.equals(getString(R.string.fuli_exchange_failed_hint_dialog_paly_video))) {
                cancelBtn.requestFocus();
            }
        }
        // Example: DIALOG_TYPE_NO_LOGIN with a null button1 gives confirm the second fixed title,
        // while any non-empty button1 wins for either type.
        switch (type) {
            case DIALOG_TYPE_LOGIN:
                if (TextUtils.isEmpty(button1)) {
                    confirmBtn.setTitle("知道了");
                } else {
                    confirmBtn.setTitle(button1);
                }
                break;
            case DIALOG_TYPE_NO_LOGIN:
                if (TextUtils.isEmpty(button1)) {
                    confirmBtn.setTitle("立即登录");
                } else {
                    confirmBtn.setTitle(button1);
                }
                break;
        }
        normalImg.setVisibility(View.GONE);


        // A null title or content keeps the layout's text rather than clearing it.
        if (title != null) {
            tipTitle.setText(title);
        }
        if (content != null) {
            // Turns each two-character backslash-n sequence into a real line break, so content
            // with escaped newlines shows on several lines.
            tipContent.setText(content.replace("\\n", "\n"));
        }
    }

    /**
     * Writes one line through the FeedBackUtil instance for the application; used here only to
     * trace Back handling.
     */
    private void saveLog(String msg) {
        FeedBackUtil tool = FeedBackUtil.getInstance(ZalneNiaApplication.instance);
        tool.save(msg);
    }

    /**
     * Cancel calls onCancel, confirm calls onConfirm and the close icon calls onBack. Each
     * dismisses only when a listener is set and autoDismiss is false; with a null listener a click
     * does nothing.
     */
    @OnClick({R.id.cancel_btn, R.id.confirm_btn, R.id.dialogClose})
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                if (onDialogListener != null) {
                    onDialogListener.onCancel();
                    if (!autoDismiss) {
                        dismiss();
                    }
                }
                break;
            case R.id.confirm_btn:
                if (onDialogListener != null) {
                    onDialogListener.onConfirm();
                    if (!autoDismiss) {
                        dismiss();
                    }
                }
                break;
            case R.id.dialogClose:
                if (onDialogListener != null) {
                    onDialogListener.onBack();
                    if (!autoDismiss) {
                        dismiss();
                    }
                }
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_vip_login, null);
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Touches outside do not close it, so only the buttons, the close icon or a key can end
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(this);
        // Fills the bound view fields from the inflated view; initView needs them and
        // resolutionUtil, so binding, the lookup and initView must stay in this order.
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
     * onBack is used both for the close icon and for the Back or Escape key.
     */
    public interface OnDialogListener {
        void onCancel();

        void onConfirm();

        void onBack();
    }

    /**
     * Acts only on key-down, so one press is not handled again on release. Both KEYCODE_BACK and
     * KEYCODE_ESCAPE count as back. Returning true consumes the key. With no listener it returns
     * false, and the dialog's default back handling applies.
     */
    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                saveLog("弹窗 按下 返回 键");
                if (onDialogListener != null) {

                    saveLog("弹窗 调用 onBack 方法");
                    onDialogListener.onBack();
                    // With autoDismiss the key is still consumed, so Back does not close the
                    // dialog unless the listener does.
                    if (!autoDismiss) {
                        saveLog("弹窗 调用 dismiss 方法");
                        dismiss();
                    }
                    return true;
                }
            }
        }
        return false;
    }
}
