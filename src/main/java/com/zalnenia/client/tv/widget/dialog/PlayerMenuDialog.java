/*
 * A full-screen player menu. getInstance stores the season lists, season index, episode list,
 * episode index, hide flag, name, jumperLang and CDN lines. onCreateDialog builds the window and
 * binds the views. initView then pushes the season data, season index, episode data and CDN list
 * into PlayerNewMenuWidget, in that order. Afterwards the host can push fresh data through the
 * update methods, which all need the widget to be bound first. Focus requests for the CDN or
 * player item made before the dialog is showing are kept in flags and applied in onStart.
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
import com.zalnenia.client.tv.widget.player.PlayerNewMenuWidget;
import com.zalnenia.library.bean.subject.IpAreaEntity;
import com.zalnenia.library.bean.subject.SssLeftTabEntity;
import com.zalnenia.library.bean.video.EpisodeEntity;
import com.zalnenia.library.bean.video.PlayerMenuEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

/**
 * Desc:播放菜单
 */
@SuppressLint("ValidFragment")
public class PlayerMenuDialog extends BaseDialogFragment implements
        DialogInterface.OnKeyListener {

    @BindView(R.id.dialog_player_menu_video_name)
    TextView videoName;
    @BindView(R.id.tv_player_menu)
    PlayerNewMenuWidget playerMenuWidget;

    private ResolutionUtil resolutionUtil;

    private String name;
    /**
     * Pending focus requests. Each one is set when asked for and cleared only once the widget has
     * actually taken the focus.
     */
    private boolean focusCDNOnShow;
    private boolean focusPlayerOnShow;
    private List<IpAreaEntity.Season> seasonList;
    List<SssLeftTabEntity> sssLeftTabEntities;
    int seasonIndex;
    List<EpisodeEntity> episodeEntities;
    int episodeIndex;
    boolean isHideNewTyp;
    int jumperLang;
    private List<PlayerMenuEntity.Set> cdnList;

    /**
     * Only stores the values on a new fragment. The widget receives them in initView during
     * onCreateDialog.
     */
    public static PlayerMenuDialog getInstance(List<IpAreaEntity.Season> seasonList, List<SssLeftTabEntity> sssLeftTabEntities,int seasonIndex, List<EpisodeEntity> episodeEntities, int episodeIndex, boolean isHideNewTyp, String name, int jumperLang, List<PlayerMenuEntity.Set> cdnList) {
        PlayerMenuDialog dialog = new PlayerMenuDialog();
        dialog.seasonList = seasonList;
        dialog.sssLeftTabEntities = sssLeftTabEntities;
        dialog.seasonIndex = seasonIndex;
        dialog.episodeEntities = episodeEntities;
        dialog.episodeIndex = episodeIndex;
        dialog.isHideNewTyp = isHideNewTyp;
        dialog.name = name;
        dialog.jumperLang = jumperLang;
        dialog.cdnList = cdnList;
        return dialog;
    }

    private void initView() {
        FrameLayout.LayoutParams videoNameParams = (FrameLayout.LayoutParams) videoName.getLayoutParams();
        // Design-pixel margins (90, 55) are scaled for the screen, and the top margin also uses
        // width scaling. The cast requires the title's parent to be a FrameLayout.
        videoNameParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        videoNameParams.topMargin = resolutionUtil.px2dp2pxWidth(55);
        videoName.setText(name);
        videoName.setTextSize(resolutionUtil.px2sp2px(45));
        setMenuSeasonData();
        setMenuSeasonIndex();
        setMenuEpisodeData();
        setCDNList();
    }

    /**
     * The flag is set first. If the widget is bound and the dialog is showing, the focus is
     * applied now and the flag cleared. Otherwise the flag stays true, and onStart applies it
     * after the dialog appears.
     */
    public void focusCDNItem() {
        focusCDNOnShow = true;
        if (playerMenuWidget != null && getDialog() != null && getDialog().isShowing()) {
            playerMenuWidget.focusCDNItem();
            focusCDNOnShow = false;
        }
    }

    public void focusPlayerItem() {
        focusPlayerOnShow = true;
        if (playerMenuWidget != null && getDialog() != null && getDialog().isShowing()) {
            playerMenuWidget.focusPlayerItem();
            focusPlayerOnShow = false;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window setup below matches PhaseMenuDialog: no title, outside touch ignored, bottom
        // gravity, zero padding and MATCH_PARENT size for full-screen cover.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_player_menu, null);
        Dialog dialog = new Dialog(getActivity(), R.style.MenuDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(this);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        // Must run before initView, which dereferences playerMenuWidget and videoName.
        ButterKnife.bind(this, view);

        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

        initView();

        return dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back and Menu on key-down dismiss the menu and consume the event. Every other key
        // returns false so the widget can handle it.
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

    /**
     * The check comes after super.onStart, by which point DialogFragment has shown the dialog, so
     * the focus methods pass their isShowing check. If both flags are set, only the CDN focus is
     * applied; focusPlayerOnShow stays true for a later onStart.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (focusCDNOnShow) {
            focusCDNItem();
        } else if (focusPlayerOnShow) {
            focusPlayerItem();
        }
    }

    /**
     * Unlike the other setters, this has no empty check, so the widget receives cdnList even when
     * it is null or empty.
     */
    public void setCDNList() {
        playerMenuWidget.updateCDNLine(cdnList);
    }

    // 设置菜单剧集数据
    public void setMenuEpisodeData() {
        // A null or empty episode list leaves the widget's episodes as they are.
        if (episodeEntities == null || episodeEntities.size() == 0) {
            return;
        }
        playerMenuWidget.updateEpisode(episodeEntities, episodeIndex, isHideNewTyp);
    }

    // 设置菜单剧季数据
    public void setMenuSeasonData() {
        // It skips only when both lists are null or empty. If either one has items, both are
        // passed on, so with seasons null and three tabs the widget gets updateSeason(null, tabs).
        if ((seasonList == null || seasonList.size() == 0) && (sssLeftTabEntities == null || sssLeftTabEntities.size() == 0)) {
            return;
        }
        playerMenuWidget.updateSeason(seasonList,sssLeftTabEntities);
    }

    public void setMenuSeasonIndex() {
        // The index is pushed unconditionally, even when setMenuSeasonData returned early.
        playerMenuWidget.updateSeasonIndex(seasonIndex);
    }

    // 更新菜单剧集相关数据
    public void updateMenuEpisodeData(List<EpisodeEntity> mEpisodeEntities, int episodeIndex, boolean isHideNewTyp) {
        // Same empty-list guard as setMenuEpisodeData, but the caller's values are used and the
        // dialog's own fields are not changed. Valid only after onCreateDialog has bound
        // playerMenuWidget.
        if (mEpisodeEntities == null || mEpisodeEntities.size() == 0) {
            return;
        }
        playerMenuWidget.updateEpisode(mEpisodeEntities, episodeIndex, isHideNewTyp);
    }

    // 更新菜单剧季相关数据
    public void updateMenuSeasonData(List<IpAreaEntity.Season> seasons,List<SssLeftTabEntity> sssLeftTabs) {
        if ((seasons == null || seasons.size() == 0) && (sssLeftTabs == null || sssLeftTabs.size() == 0)) {
            return;
        }
        // Like setMenuSeasonData, this forwards both lists whenever at least one of them is
        // non-empty.
        playerMenuWidget.updateSeason(seasons,sssLeftTabs);
    }

    // 更新菜单剧季下标

    public void updateMenuSeasonIndex(int seasonIndex) {
        // No range check is made here; the index goes to the widget as given.
        playerMenuWidget.updateSeasonIndex(seasonIndex);
    }

}
