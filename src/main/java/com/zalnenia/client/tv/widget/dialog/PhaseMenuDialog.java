/*
 * A full-screen menu dialog for one phase's episodes. getInstance stores the title, phase number,
 * episode entity, episode index and current-phase flag on a new fragment. Later, onCreateDialog
 * inflates the layout and binds the views through ButterKnife. initView then sizes the title and
 * hands the stored values to PhaseMenuWidget. The fields must be set before the framework calls
 * onCreateDialog, because they are read only once there. A Back or Menu key press closes the
 * dialog.
 */
package com.zalnenia.client.tv.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.BaseDialogFragment;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.player.PhaseMenuWidget;
import com.zalnenia.library.bean.phase.PhaseEpisodeEntity;
import com.zalnenia.library.utils.ResolutionUtil;

/**
 * Desc:分期播放菜单
 */
@SuppressLint("ValidFragment")
public class PhaseMenuDialog extends BaseDialogFragment implements
        DialogInterface.OnKeyListener {

    @BindView(R.id.dialog_player_menu_video_name)
    TextView videoName;
    @BindView(R.id.tv_player_menu)
    PhaseMenuWidget playerMenuWidget;

    private ResolutionUtil resolutionUtil;
    private String name;
    private int phaseNo;
    private int episodeIndex;
    /**
     * Passed through to the widget unchanged; this class never reads it itself.
     */
    private boolean isCurrentPhase; // 是否为当前期
    private PhaseEpisodeEntity phaseEpisodeEntity;


    /**
     * The values go straight into fields and not into an arguments Bundle. Nothing is drawn until
     * the caller shows the fragment, which leads to onCreateDialog and initView.
     */
    public static PhaseMenuDialog getInstance(String name, int phaseNo, PhaseEpisodeEntity phaseEpisodeEntity,int episodeIndex,boolean isCurrentPhase) {
        PhaseMenuDialog dialog = new PhaseMenuDialog();
        dialog.name = name;
        dialog.phaseNo = phaseNo;
        dialog.episodeIndex = episodeIndex;
        dialog.phaseEpisodeEntity = phaseEpisodeEntity;
        dialog.isCurrentPhase = isCurrentPhase;
        return dialog;
    }

    private void initView() {
        // The cast requires the title's parent to be a FrameLayout. The margins are design-pixel
        // values (90 left, 55 top) that ResolutionUtil scales for the current screen, and the top
        // margin also uses the width-based scaling.
        FrameLayout.LayoutParams videoNameParams = (FrameLayout.LayoutParams) videoName.getLayoutParams();
        videoNameParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        videoNameParams.topMargin = resolutionUtil.px2dp2pxWidth(55);
        videoName.setTextSize(resolutionUtil.px2sp2px(45));
        videoName.setText(name);

        // initPhase hands over the phase number, episode entity, index and flag before initData is
        // called, so initData runs with those values in place.
        playerMenuWidget.initPhase(phaseNo,phaseEpisodeEntity, episodeIndex,isCurrentPhase);
        playerMenuWidget.initData();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The layout is inflated with no parent because the dialog takes it as its content view
        // just below.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_phase_menu, null);
        Dialog dialog = new Dialog(getActivity(), R.style.MenuDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Touching outside does not close the menu, so only the key handling below dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(this);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Zero decor padding, together with MATCH_PARENT width and height, lets the layout cover
        // the whole screen instead of the theme's default dialog size.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        // Binding must come after setContentView and before initView, which reads videoName and
        // playerMenuWidget. resolutionUtil must also be set before initView uses it.
        ButterKnife.bind(this, view);

        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

        initView();

        return dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is handled, so each press counts once. Back and Menu dismiss the dialog
        // and consume the event. Every other key returns false and goes on to the focused view
        // inside the menu.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_MENU:
                    dismiss();
                    return true;
                default:
                    break;
            }
        }
        return false;
    }


}
