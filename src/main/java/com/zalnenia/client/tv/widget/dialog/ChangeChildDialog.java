/*
 * Lets the user pick between the account's child profiles. onCreateDialog binds the views, sizes
 * them in initView and calls initData, which requests the child list through RetrofitManager and
 * fills up to two ChildInfoView slots. Focus on a slot or a click on it records that child in
 * selectChildInfo. Back, Center or Enter closes the dialog through dismiss, which hands the
 * recorded child to the listener. The child count is also saved to ChildPrefs whenever a non-empty
 * list arrives.
 */
package com.zalnenia.client.tv.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.common.BaseDialogFragment;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.client.tv.widget.home.ChildInfoView;
import com.zalnenia.client.tv.widget.listener.ListOnFocusListener;
import com.zalnenia.library.bean.child.ChildInfo;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;
import com.zalnenia.library.utils.ResolutionUtil;

import io.reactivex.disposables.Disposable;

import java.util.List;

import app.prefs.ChildPrefs;

/**
 * 用户切换对话框
 */
@SuppressLint("ValidFragment")
public class ChangeChildDialog extends BaseDialogFragment implements DialogInterface.OnKeyListener {


    private OnDialogListener onDialogListener;
    private ResolutionUtil resolutionUtil;
    @BindView(R.id.content_frame_layout_id)
    RelativeLayout contentLayout;
    @BindView(R.id.top_id)
    TextView topTitle;
    @BindView(R.id.child_layout_id)
    LinearLayout childLayout;
    @BindView(R.id.child_info_1_id)
    ChildInfoView child1;
    @BindView(R.id.child_info_2_id)
    ChildInfoView child2;
    @BindView(R.id.bottom_title_1_id)
    TextView bottomTitle;
    /**
     * Set only from a non-empty response; until then it is null, which the slot listeners check
     * before indexing.
     */
    private List<ChildInfo> childInfoList;
    /**
     * The child to report on dismiss. It stays null if no slot took focus or was clicked while the
     * list was set.
     */
    private ChildInfo selectChildInfo;


    public static ChangeChildDialog getInstance(Context context, OnDialogListener onDialogListener) {
        ChangeChildDialog dialog = new ChangeChildDialog();
        dialog.onDialogListener = onDialogListener;
        return dialog;
    }

    /**
     * The slot listeners are registered right after the request is issued, so a slot that gains
     * focus before the list arrives selects nothing.
     */
    private void initData() {
        RetrofitManager.getInstance().getChildInfo(new ZalneniaObserver<HttpListResult<ChildInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(HttpListResult<ChildInfo> childInfoHttpListResult) {
                // A null or empty result leaves the views and the saved count untouched.
                if (childInfoHttpListResult != null && childInfoHttpListResult.getData() != null && !childInfoHttpListResult.getData().isEmpty()) {
                    childInfoList = childInfoHttpListResult.getData();
                    ChildPrefs.getInstance(ZalneNiaApplication.getInstance()).setChildCount(childInfoHttpListResult.getData().size());
                    // With one child the second slot is hidden and cannot take focus, so index 1
                    // is read only when the list holds at least two entries.
                    if (childInfoHttpListResult.getData().size() == 1) {
                        child2.setVisibility(View.GONE);
                        child1.setChildInfo(childInfoHttpListResult.getData().get(0));
                        child1.requestFocus();
                        topTitle.setText("宝贝信息");
                    } else if (childInfoHttpListResult.getData().size() == 2) {
                        topTitle.setText("切换宝贝");
                        child1.setChildInfo(childInfoHttpListResult.getData().get(0));
                        child2.setChildInfo(childInfoHttpListResult.getData().get(1));
                        // Initial focus goes to the first child if its id matches the one saved in
                        // TokenPrefs, otherwise to the second.
                        if (TokenPrefs.getInstance(ZalneNiaApplication.getInstance()).getUTagChdId().equals(childInfoHttpListResult.getData().get(0).getChdId())) {
                            child1.requestFocus();
                        } else {
                            child2.requestFocus();
                        }
                    }


                }

            }

        });
        // Slot 1 maps to list index 0 and slot 2 to index 1; focus and click set the same value.
        child1.setOnItemFocusListener(new ListOnFocusListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (childInfoList != null) {
                        selectChildInfo = childInfoList.get(0);
                    }
                }
            }

            @Override
            public void onItemClick(View v, int position) {
                if (childInfoList != null) {
                    selectChildInfo = childInfoList.get(0);
                }
            }
        });

        child2.setOnItemFocusListener(new ListOnFocusListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (childInfoList != null) {
                        selectChildInfo = childInfoList.get(1);
                    }
                }
            }

            @Override
            public void onItemClick(View v, int position) {
                if (childInfoList != null) {
                    selectChildInfo = childInfoList.get(1);
                }

            }
        });
    }

    /**
     * 布局配置
     */
    private void initView() {
        // All sizes are design units converted by resolutionUtil. For example, the content is 940
        // by 645, the child row's top margin is 138 - 64 = 74, and the hint's bottom margin is 74
        // - 24 = 50.
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        //布局
        FrameLayout.LayoutParams layoutParams_rootLayout = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams_rootLayout.width = resolutionUtil.px2dp2pxWidth(940);
        layoutParams_rootLayout.height = resolutionUtil.px2dp2pxHeight(645);
        //头部标题
        RelativeLayout.LayoutParams layoutParams_top = (RelativeLayout.LayoutParams) topTitle.getLayoutParams();
        layoutParams_top.topMargin = resolutionUtil.px2dp2pxHeight(60);
        //宝贝信息外层布局
        RelativeLayout.LayoutParams layoutParams_childLayout = (RelativeLayout.LayoutParams) childLayout.getLayoutParams();
        layoutParams_childLayout.topMargin = resolutionUtil.px2dp2pxHeight(138 - 64);
        //child 2
        LinearLayout.LayoutParams layoutParams_childInfo2 = (LinearLayout.LayoutParams) child2.getLayoutParams();
        layoutParams_childInfo2.leftMargin = resolutionUtil.px2dp2pxWidth(170);
        //底部提示
        RelativeLayout.LayoutParams layoutParams_bottomTitle = (RelativeLayout.LayoutParams) bottomTitle.getLayoutParams();
        layoutParams_bottomTitle.bottomMargin = resolutionUtil.px2dp2pxHeight(74 - 24);
        //字体
        topTitle.setTextSize(resolutionUtil.px2sp2px(46f));
        bottomTitle.setTextSize(resolutionUtil.px2sp2px(24f));
        bottomTitle.setText("修改宝贝信息需要在手机端操作哦");

    }


    /**
     * super.dismiss runs first, and the listener is told only if a child was recorded. Closing
     * before the list arrives or before any slot is chosen reports nothing.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (onDialogListener != null && selectChildInfo != null) {
            onDialogListener.onDismiss(selectChildInfo);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_change_child, null);
        Dialog dialog = new Dialog(getActivity(), R.style.common_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // A touch outside does not close this dialog, so it is closed through onKey and the
        // overridden dismiss.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(this);
        // Views are bound before initView and initData, which both read them.
        ButterKnife.bind(this, view);
        initView();
        initData();
        return dialog;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only key-down is handled, so each press dismisses once.
        if (event.getAction() == event.ACTION_DOWN) {
            // A dialog's key listener sees keys before the focused view, so Center and Enter close
            // the dialog and report the focused child instead of reaching the slot.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                    || keyCode == KeyEvent.KEYCODE_ENTER) {
                dismiss();
                return true;
            }
        }
        return false;
    }


    /**
     * Receives the chosen child after the dialog has been dismissed.
     */
    public interface OnDialogListener {
        void onDismiss(ChildInfo childInfo);

    }
}
