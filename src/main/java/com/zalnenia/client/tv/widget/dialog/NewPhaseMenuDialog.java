/*
 * Shows the player menu widget in a full-screen dialog with bottom gravity, handing it the CDN
 * line list passed to getInstance. A focus request for the CDN or player item can arrive before
 * the dialog is on screen. Each request sets a pending flag and acts at once only when the widget
 * is bound and the dialog is showing; otherwise onStart replays the pending request. Pressing Back
 * or Menu closes the dialog.
 */
package com.zalnenia.client.tv.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.BaseDialogFragment;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.player.NewPhaseMenuWidget;
import com.zalnenia.library.bean.video.PlayerMenuEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

@SuppressLint("ValidFragment")
public class NewPhaseMenuDialog extends BaseDialogFragment implements DialogInterface.OnKeyListener {
    @BindView(R.id.player_menu_widget)
    NewPhaseMenuWidget playerMenuWidget;
    private List<PlayerMenuEntity.Set> cdnList;
    private boolean focusCDNOnShow;
    private boolean focusPlayerOnShow;
    private ResolutionUtil resolutionUtil;

    public static NewPhaseMenuDialog getInstance(List<PlayerMenuEntity.Set> cdn) {
        NewPhaseMenuDialog dialog = new NewPhaseMenuDialog();
        dialog.cdnList = cdn;
        return dialog;
    }

    private void initView() {
        playerMenuWidget.initData();
        setCDNList();
    }

    /**
     * Example: if this is called before the dialog is shown, the widget is null or the dialog is
     * hidden, so the flag stays true and onStart focuses the item; if it is called while the
     * dialog is showing, the item is focused now and the flag is cleared.
     */
    public void focusCDNItem() {//获取焦点,如果Dialog还没初始化,记录已获得焦点
        focusCDNOnShow = true;
        if (playerMenuWidget != null && this.getDialog() != null && this.getDialog().isShowing()) {
            playerMenuWidget.focusCDNItem();
            focusCDNOnShow = false;
        }
    }

    public void focusPlayerItem() {//获取焦点,如果Dialog还没初始化,记录已获得焦点
        focusPlayerOnShow = true;
        if (playerMenuWidget != null && this.getDialog() != null && this.getDialog().isShowing()) {
            playerMenuWidget.focusPlayerItem();
            focusPlayerOnShow = false;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_new_phase_menu, null);

        Dialog dialog = new Dialog(getActivity(), R.style.MenuDialog);
        //设置窗口样式
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(this);
        Window window = dialog.getWindow();
        // Bottom gravity, zero decor padding and MATCH_PARENT on both sides make the window cover
        // the whole screen; setAttributes applies the edited params.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;//设置不等于0的值
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;//设置不等于0的值
        window.setAttributes(lp);
        // Binding must come before initView, which calls into playerMenuWidget.
        ButterKnife.bind(this, contentView);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        initView();
        return dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of Back or Menu dismisses the dialog and is consumed; every other
        // key or action returns false and keeps its default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)) {
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        // super.onStart() is where DialogFragment shows its dialog, so the isShowing check in the
        // focus methods can pass here. If both requests are pending, only the CDN request runs now
        // and the player request stays pending.
        super.onStart();
        if (focusCDNOnShow) {
            focusCDNItem();
        } else if (focusPlayerOnShow) {
            focusPlayerItem();
        }
    }


    /**
     * Needs playerMenuWidget to be bound, so call it only after onCreateDialog.
     */
    public void setCDNList() {
        playerMenuWidget.updateCDNLine(cdnList);
    }

}
