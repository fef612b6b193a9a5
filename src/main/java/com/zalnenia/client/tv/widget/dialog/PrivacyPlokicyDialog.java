/*
 * A privacy-consent dialog. onCreateDialog builds a framed dialog and binds twelve views. initView
 * scales their sizes and margins, fills in the texts and button styles, and gives Agree the focus.
 * Agree saves consent in FirstLaunchPrefs only when the checkbox is ticked, then dismisses and
 * calls onAgree; with the box unticked it shakes the bottom row instead. Cancel dismisses and
 * calls onExit. Back needs two presses within 2000 ms: the first shows a toast and the second
 * calls onExit. Outside touches never close the dialog.
 */
package com.zalnenia.client.tv.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.prefs.FirstLaunchPrefs;
import app.prefs.SysConfigPrefs;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.activity.login.widget.AgreementView;
import com.zalnenia.client.tv.common.BaseDialogFragment;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.MyButton;
import com.zalnenia.client.tv.widget.MyCheckBox;
import com.zalnenia.library.utils.ResolutionUtil;
import com.zalnenia.library.utils.ToastUtil;

/**
 * Desc:隐私政策同意弹窗
 */
@SuppressLint("ValidFragment")
public class PrivacyPlokicyDialog extends BaseDialogFragment implements
        DialogInterface.OnKeyListener, View.OnClickListener {

    @BindView(R.id.tv_login_agreement_title1)
    TextView title1;
    @BindView(R.id.tv_login_agreement_title2)
    TextView title2;
    @BindView(R.id.tv_login_agreement)
    TextView tvContent;
    @BindView(R.id.tv_login_agreement2)
    TextView tvContent2;
    @BindView(R.id.area_login_agreement)
    AgreementView agreementArea;
    @BindView(R.id.btn_layout)
    LinearLayout btnLayout;
    @BindView(R.id.btn_agree)
    MyButton btnAgree;
    @BindView(R.id.btn_cancel)
    MyButton btnCancel;
    @BindView(R.id.ll_logout)
    LinearLayout bottomLayout;
    @BindView(R.id.checkBox)
    MyCheckBox checkBox;
    @BindView(R.id.tv_logout)
    TextView tvBottom;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;

    private ResolutionUtil resolutionUtil;
    private OnDialogListener onDialogListener;
    /**
     * Time in milliseconds of the last Back press that showed the toast. It starts at 0, so the
     * first press always shows the toast.
     */
    private long backCurrentTime;

    /**
     * Only the listener is stored. It may be null, because every callback below is guarded.
     */
    public static PrivacyPlokicyDialog getInstance(Context context, OnDialogListener onDialogListener) {
        PrivacyPlokicyDialog fragment = new PrivacyPlokicyDialog();

        fragment.onDialogListener = onDialogListener;
        return fragment;
    }

    private void initView() {
        ViewGroup.LayoutParams cParams = contentLayout.getLayoutParams();
        // The card is 910 design pixels wide, scaled for the screen, and its height wraps its
        // content.
        cParams.width = resolutionUtil.px2dp2pxWidth(910);
        cParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 标题
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams)title1.getLayoutParams();
        titleParams.topMargin = resolutionUtil.px2dp2pxHeight(55);
        titleParams.leftMargin = resolutionUtil.px2dp2pxWidth(50);
        titleParams.rightMargin = resolutionUtil.px2dp2pxWidth(50);
        title1.setTextSize(resolutionUtil.px2sp2px(40));

        LinearLayout.LayoutParams subTitleParams = (LinearLayout.LayoutParams)title2.getLayoutParams();
        subTitleParams.topMargin = resolutionUtil.px2dp2pxHeight(20);
        subTitleParams.leftMargin = resolutionUtil.px2dp2pxWidth(50);
        subTitleParams.rightMargin = resolutionUtil.px2dp2pxWidth(50);
        title2.setTextSize(resolutionUtil.px2sp2px(24));

        LinearLayout.LayoutParams d1Params = (LinearLayout.LayoutParams)tvContent.getLayoutParams();
        d1Params.topMargin = resolutionUtil.px2dp2pxHeight(35);
        d1Params.leftMargin = resolutionUtil.px2dp2pxWidth(50);
        d1Params.rightMargin = resolutionUtil.px2dp2pxWidth(50);
        tvContent.setTextSize(resolutionUtil.px2sp2px(24));
        // Line spacing adds 3 scaled design pixels and multiplies by 1.2. tvContent2 below uses
        // the same values.
        tvContent.setLineSpacing(resolutionUtil.px2dp2pxHeight(3), 1.2f);

        LinearLayout.LayoutParams d2Params = (LinearLayout.LayoutParams)tvContent2.getLayoutParams();
        d2Params.topMargin = resolutionUtil.px2dp2pxHeight(10);
        d2Params.leftMargin = resolutionUtil.px2dp2pxWidth(50);
        d2Params.rightMargin = resolutionUtil.px2dp2pxWidth(50);
        tvContent2.setTextSize(resolutionUtil.px2sp2px(24));
        tvContent2.setLineSpacing(resolutionUtil.px2dp2pxHeight(3), 1.2f);

        // Only margins are set here, so the more general MarginLayoutParams cast is enough.
        ViewGroup.MarginLayoutParams phoneParams = (ViewGroup.MarginLayoutParams)agreementArea.getLayoutParams();
        phoneParams.leftMargin = resolutionUtil.px2dp2pxWidth(50);
        phoneParams.topMargin = resolutionUtil.px2dp2pxHeight(10);


        LinearLayout.LayoutParams btnLayoutParams = (LinearLayout.LayoutParams)btnLayout.getLayoutParams();
        btnLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(40);

        LinearLayout.LayoutParams agreeParams = (LinearLayout.LayoutParams)btnAgree.getLayoutParams();
        LinearLayout.LayoutParams cancelParams = (LinearLayout.LayoutParams)btnCancel.getLayoutParams();
        agreeParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        // The chained assignments give both buttons the same 240 by 100 design-pixel size. Only
        // Agree gets the 90-pixel left margin.
        agreeParams.width = cancelParams.width = resolutionUtil.px2dp2pxWidth(240);
        agreeParams.height = cancelParams.height = resolutionUtil.px2dp2pxHeight(100);
        // Both buttons share this fragment's onClick, which tells them apart by view id.
        btnAgree.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams) bottomLayout.getLayoutParams();
        bottomParams.topMargin = resolutionUtil.px2dp2pxHeight(35);
        bottomParams.bottomMargin = resolutionUtil.px2dp2pxHeight(50);
        LinearLayout.LayoutParams checkParams = (LinearLayout.LayoutParams) checkBox.getLayoutParams();
        // The checkbox is a square whose height also uses width scaling, so it stays square on any
        // aspect ratio.
        checkParams.width = checkParams.height = resolutionUtil.px2dp2pxWidth(33);
        tvBottom.setTextSize(resolutionUtil.px2sp2px(24));

        title1.setText(R.string.privacy_title);
        tvContent.setText(R.string.privacy_content);
        tvContent2.setText(R.string.privacy_content2);
        agreementArea.applyHintStyle();
        btnAgree.setTitle(getString(R.string.privacy_btn_agree));
        btnCancel.setTitle(getString(R.string.privacy_btn_disagree));
        // Both buttons get identical background and title-colour pairs, so they look the same
        // apart from their text.
        btnAgree.setFocusColor(R.drawable.corners_bg_radius_10_ff6437_ed3334, R.drawable.corners_bg_radius_10_f0f0f0);
        btnCancel.setFocusColor(R.drawable.corners_bg_radius_10_ff6437_ed3334, R.drawable.corners_bg_radius_10_f0f0f0);
        btnAgree.setTitleColor("#ffffff", "#706a6a");
        btnCancel.setTitleColor("#ffffff", "#706a6a");

        tvBottom.setText(R.string.privacy_bottom);

        // The D-pad starts on Agree.
        btnAgree.requestFocus();
    }


    /**
     * Picks a route path from SysConfigPrefs.getSysWebkit(): 0 returns "/activity/web_sys", and
     * any other value returns "/activity/web".
     */
    public String getWebViewType() {
        int isSysWeb = SysConfigPrefs.getInstance(ZalneNiaApplication.instance).getSysWebkit();
        if (isSysWeb == 0) {
            return "/activity/web_sys";
        } else {
            return "/activity/web";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // The dialog is dismissed before the listener runs, so onExit sees it already
                // closing.
                dismiss();
                if (onDialogListener != null) {
                    onDialogListener.onExit();
                }
                break;
            case R.id.btn_agree:
                // Consent is written before dismiss and onAgree, so the listener can already read
                // the stored agreement.
                if (checkBox.isCheck()) {
                    FirstLaunchPrefs.getInstance(getActivity().getApplication()).setPrivacyAgreed(true);
                    dismiss();
                    if (onDialogListener != null) {
                        onDialogListener.onAgree();
                    }
                } else {
                    // 未勾选协议时抖动提示
                    bottomLayout.startAnimation(AnimationUtils.loadAnimation(ZalneNiaApplication.getInstance(), R.anim.record_shake_left));
                }
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_privacy_policy, null);
        Dialog dialog = new Dialog(getActivity(), R.style.FrameDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(this);

        ButterKnife.bind(this, view);

        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

        initView();

        return dialog;
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Trace: a press at 10,000 ms shows the toast and stores 10,000. A press at
                    // 11,500 ms gives a 1,500 difference, which is not over 2000, so onExit is
                    // called and the event falls through with false. A press at 14,000 ms gives a
                    // 4,000 difference, which shows the toast again and restarts the window.
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - backCurrentTime > 2000) {
                        ToastUtil.showLongToast(ZalneNiaApplication.instance, getString(R.string.press_back_again_exit));
                        backCurrentTime = System.currentTimeMillis();
                        return true;
                    } else {
                        if (onDialogListener != null) {
                            onDialogListener.onExit();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Callbacks to the host. Within this class, onExit fires from Cancel and from a confirmed Back
     * press, and onAgree fires after consent is saved.
     */
    public interface OnDialogListener {

        void onExit();

        void onAgree();

        void toH5();

    }


}
