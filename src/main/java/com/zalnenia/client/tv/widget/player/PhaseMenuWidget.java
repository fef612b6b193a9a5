/*
 * Builds a full-screen overlay holding one vertical, single-column list of player-menu rows, each
 * row a PlayerMenuEntity drawn by PlayerMenuAdapter. initData fills in rows for subtitles, picture
 * quality, speed, other actions and decoder choice. For each row it marks the option that matches
 * the value currently stored in the preference singletons. initPhase then appends an episode row
 * and hands the same growing list to the adapter again, so rows appear in the order the two
 * methods are called. While the list scrolls, the widget posts scroll-state messages on the
 * default EventBus.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.adapter.PlayerMenuAdapter;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.EventPlayMessage;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.client.tv.utils.PlayerConfig2;
import com.zalnenia.client.tv.utils.QualityConfig;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.library.bean.phase.PhaseEpisodeEntity;
import com.zalnenia.library.bean.video.PlayerMenuEntity;
import com.zalnenia.library.utils.ResolutionUtil;
import com.zalnenia.playerkit.controller.VideoViewBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.prefs.SubtitlePrefs;

public class PhaseMenuWidget extends FrameLayout {
    public static final String CLASS_NAME = PhaseMenuWidget.class.getName();
    /**
     * SCROLL and SCROLL_END are the codes carried by the EventPlayMessage posts below, paired with
     * CLASS_NAME so subscribers can tell these messages apart from those of other senders.
     */
    public static final int SCROLL = 1;//滚动中
    public static final int SCROLL_END = 2;//滚动结束
    /**
     * Shared row list: initData and initPhase both append to it and neither clears it, so each
     * call adds rows after the ones already there.
     */
    private List<PlayerMenuEntity> playerMenuEntities;
    private ResolutionUtil resolutionUtil;
    private VerticalGridView menuList;
    private PlayerMenuAdapter playerMenuAdapter;
    /**
     * Kept because it is the list's own LayoutParams object; initPhase edits its height later, and
     * the change applies when the list is next laid out.
     */
    private FrameLayout.LayoutParams menuListParas;
    /**
     * Reduces RecyclerView scroll states to two messages: dragging or settling posts SCROLL, and
     * any other state posts SCROLL_END. A message is posted on every state change, so a drag that
     * ends in a fling posts SCROLL twice (dragging, then settling) before one SCROLL_END.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME, SCROLL));
            } else {
                EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME, SCROLL_END));
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }
    };

    public PhaseMenuWidget(@NonNull Context context) {
        super(context);
        initView();
    }

    public PhaseMenuWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PhaseMenuWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * All three constructors call this, so the widget is set up the same way whether it is created
     * in code or inflated.
     */
    private void initView() {
        // Clipping is turned off here and on the list so that children can draw outside their own
        // bounds.
        setClipChildren(false);
        setClipToPadding(false);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundResource(R.drawable.bg_player_mask);

        menuList = new VerticalGridView(getContext());
        // Registering the listener here means scroll messages can start as soon as the list
        // exists, before any rows are set.
        menuList.addOnScrollListener(onScrollListener);
        menuList.setFocusScrollStrategy(VerticalGridView.FOCUS_SCROLL_ALIGNED);
        menuList.setClipChildren(false);

        // addView without explicit params makes FrameLayout assign its default
        // FrameLayout.LayoutParams. That is why the cast on the next line works, and why the
        // params must be read after this call rather than before it.
        addView(menuList);
        menuListParas = (LayoutParams) menuList.getLayoutParams();
        // Bottom gravity only has a visible effect once initPhase gives the list a fixed height
        // smaller than the widget.
        menuListParas.gravity = Gravity.BOTTOM;
        menuList.setNumColumns(1);
        playerMenuAdapter = new PlayerMenuAdapter(getContext());
        menuList.setAdapter(playerMenuAdapter);
        playerMenuEntities = new ArrayList<>();
    }

    /**
     * Appends five rows in this order: subtitle, quality, speed, other settings and player. The
     * numeric type set on each row is what the adapter receives to tell the rows apart. Each
     * option is a PlayerMenuEntity.Set with a label, a value identifying it, and, for most rows, a
     * selected flag taken from comparing the stored preference with that option. Calling this
     * twice adds the five rows again.
     */
    public void initData() {
        /*播放器设置信息*/
        PlayerMenuEntity subtitleEntity = new PlayerMenuEntity();
        playerMenuEntities.add(subtitleEntity);
        // A row is added to the list before it is filled; the adapter only receives the list at
        // the end, in setData.
        subtitleEntity.setType(103);
        subtitleEntity.setTitle("字幕");

        List<PlayerMenuEntity.Set> subtitle = new ArrayList<>();
        // The four subtitle choices appear only when getSvipState() returns 1. The one whose value
        // (1 to 4) equals the stored subtitle type is selected; if the stored type is outside that
        // range, none is.
        if (TokenPrefs.getInstance(ZalneNiaApplication.getInstance()).getSvipState() == 1) {
            PlayerMenuEntity.Set english = new PlayerMenuEntity.Set();
            english.setName("英文字幕");
            english.setValue(1);
            english.setSelected(SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).getSubtitleType() == 1);
            subtitle.add(english);

            PlayerMenuEntity.Set chinese = new PlayerMenuEntity.Set();
            chinese.setName("中文字幕");
            chinese.setValue(2);
            chinese.setSelected(SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).getSubtitleType() == 2);
            subtitle.add(chinese);

            PlayerMenuEntity.Set biLingual = new PlayerMenuEntity.Set();
            biLingual.setName("双语字幕");
            biLingual.setValue(3);
            biLingual.setSelected(SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).getSubtitleType() == 3);
            subtitle.add(biLingual);

            PlayerMenuEntity.Set noSubtitle = new PlayerMenuEntity.Set();
            noSubtitle.setName("无字幕");
            noSubtitle.setValue(4);
            noSubtitle.setSelected(SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).getSubtitleType() == 4);
            subtitle.add(noSubtitle);
            subtitleEntity.setSubtitle(subtitle);
        } else if (StringUtils.isNullOrEmpty(TokenPrefs.getInstance(ZalneNiaApplication.getInstance()).getToken())) {
            // With no stored token (null or empty), the subtitle row holds a single pre-selected
            // entry labelled to open membership, with value -1 in place of a subtitle type.
            PlayerMenuEntity.Set vip = new PlayerMenuEntity.Set();
            vip.setName("开通会员");
            vip.setValue(-1);
            vip.setSelected(true);
            subtitle.add(vip);
            subtitleEntity.setSubtitle(subtitle);
        } else {
            // With a token present but getSvipState() not 1, the single -1 entry is labelled to
            // renew membership instead.
            PlayerMenuEntity.Set vip = new PlayerMenuEntity.Set();
            vip.setName("续费会员");
            vip.setValue(-1);
            vip.setSelected(true);
            subtitle.add(vip);
            subtitleEntity.setSubtitle(subtitle);
        }

        PlayerMenuEntity definitionEntity = new PlayerMenuEntity();
        playerMenuEntities.add(definitionEntity);
        definitionEntity.setType(102);
        definitionEntity.setTitle("清晰度");

        List<PlayerMenuEntity.Set> definition = new ArrayList<>();
        // Option values run from 0 to 3, but selection compares the stored quality string with a
        // fixed code for each option ("FD", "LD", "SD", "HD" in that order). A stored code outside
        // these four leaves every quality option unselected.
        PlayerMenuEntity.Set gq = new PlayerMenuEntity.Set();
        gq.setName("标清");
        gq.setValue(0);
        gq.setSelected(QualityConfig.getInstance(ZalneNiaApplication.getInstance()).getQuality().equals("FD"));
        definition.add(gq);

        PlayerMenuEntity.Set cq = new PlayerMenuEntity.Set();
        cq.setName("高清");
        cq.setValue(1);
        cq.setSelected(QualityConfig.getInstance(ZalneNiaApplication.getInstance()).getQuality().equals("LD"));
        definition.add(cq);

        PlayerMenuEntity.Set cq_360 = new PlayerMenuEntity.Set();
        cq_360.setName("超清");
        cq_360.setValue(2);
        cq_360.setSelected(QualityConfig.getInstance(ZalneNiaApplication.getInstance()).getQuality().equals("SD"));
        definition.add(cq_360);

        PlayerMenuEntity.Set fullHD = new PlayerMenuEntity.Set();
        fullHD.setName("1080P");
        fullHD.setValue(3);
        fullHD.setSelected(QualityConfig.getInstance(ZalneNiaApplication.getInstance()).getQuality().equals("HD"));
        definition.add(fullHD);
        definitionEntity.setDefinition(definition);

        // The speed list has no 0.75X or 1.25X entry, so a stored 75 or 125 is rewritten to 70 or
        // 120 and saved back before the options are built; otherwise no speed option would be
        // marked. For example, a stored 125 becomes 120 and "1.2X" shows as selected.
        if (PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed() == 75) {
            PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayMenuSpeed(70);
        } else if (PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed() == 125) {
            PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayMenuSpeed(120);
        }

        PlayerMenuEntity speedEntity = new PlayerMenuEntity();
        playerMenuEntities.add(speedEntity);
        speedEntity.setType(104);
        speedEntity.setTitle("倍速");

        List<PlayerMenuEntity.Set> paramSpeed = new ArrayList<>();
        // Each speed value is its label times 100, for example "0.5X" is 50 and "1.0X" is 100, and
        // it is compared directly with the stored speed.
        PlayerMenuEntity.Set speed05 = new PlayerMenuEntity.Set();
        speed05.setName("0.5X");
        speed05.setValue(50);
        speed05.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed() == 50);
        paramSpeed.add(speed05);

        PlayerMenuEntity.Set speed06 = new PlayerMenuEntity.Set();
        speed06.setName("0.6X");
        speed06.setValue(60);
        speed06.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed() == 60);
        paramSpeed.add(speed06);

        PlayerMenuEntity.Set speed07 = new PlayerMenuEntity.Set();
        speed07.setName("0.7X");
        speed07.setValue(70);
        speed07.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed() == 70);
        paramSpeed.add(speed07);

        PlayerMenuEntity.Set speed08 = new PlayerMenuEntity.Set();
        speed08.setName("0.8X");
        speed08.setValue(80);
        speed08.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed() == 80);
        paramSpeed.add(speed08);

        PlayerMenuEntity.Set speed09 = new PlayerMenuEntity.Set();
        speed09.setName("0.9X");
        speed09.setValue(90);
        speed09.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed() == 90);
        paramSpeed.add(speed09);

        PlayerMenuEntity.Set speed10 = new PlayerMenuEntity.Set();
        speed10.setName("1.0X");
        speed10.setValue(100);
        speed10.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed() == 100);
        paramSpeed.add(speed10);

        PlayerMenuEntity.Set speed11 = new PlayerMenuEntity.Set();
        speed11.setName("1.1X");
        speed11.setValue(110);
        speed11.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed() == 110);
        paramSpeed.add(speed11);

        PlayerMenuEntity.Set speed12 = new PlayerMenuEntity.Set();
        speed12.setName("1.2X");
        speed12.setValue(120);
        speed12.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed() == 120);
        paramSpeed.add(speed12);

        speedEntity.setSpeed(paramSpeed);

        PlayerMenuEntity otherEntity = new PlayerMenuEntity();
        playerMenuEntities.add(otherEntity);
        otherEntity.setType(107);
        otherEntity.setTitle("其他设置");

        List<PlayerMenuEntity.Set> paramOther = new ArrayList<>();
        // These entries carry no selected flag; values 0 to 3 identify the action. The list order
        // (lock, loop, favorite, listen-only) differs from the value order (0, 2, 1, 3).
        PlayerMenuEntity.Set lock = new PlayerMenuEntity.Set();
        lock.setName("定时锁屏");
        lock.setValue(0);
        paramOther.add(lock);

        PlayerMenuEntity.Set loop = new PlayerMenuEntity.Set();
        // Loop and favorite show their current on or off state in the label text rather than
        // through the selected flag.
        loop.setName(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).isPlayMenuCycle() ? "已循环播放" : "循环播放");
        loop.setValue(2);
        paramOther.add(loop);

        PlayerMenuEntity.Set favorite = new PlayerMenuEntity.Set();
        favorite.setName(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).isPlayMenuCollect() ? "已收藏" : "收藏");
        favorite.setValue(1);
        paramOther.add(favorite);

        PlayerMenuEntity.Set sound = new PlayerMenuEntity.Set();
        sound.setName("只听模式");
        sound.setValue(3);
        paramOther.add(sound);

        otherEntity.setOther(paramOther);

        PlayerMenuEntity playerEntity = new PlayerMenuEntity();
        playerMenuEntities.add(playerEntity);
        playerEntity.setType(106);
        playerEntity.setTitle("播放器设置");

        List<PlayerMenuEntity.Set> paramPlayer = new ArrayList<>();
        // Decoder option values come from VideoViewBuilder.VideoType, so the selected option is
        // whichever enum value equals the stored player type.
        PlayerMenuEntity.Set system = new PlayerMenuEntity.Set();
        system.setName("系统");
        system.setValue(VideoViewBuilder.VideoType.Android_SYS.getValue());
        system.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayerType() == VideoViewBuilder.VideoType.Android_SYS.getValue());
        paramPlayer.add(system);

        PlayerMenuEntity.Set hardware = new PlayerMenuEntity.Set();
        hardware.setName("硬解");
        hardware.setValue(VideoViewBuilder.VideoType.Video_HARD.getValue());
        hardware.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayerType() == VideoViewBuilder.VideoType.Video_HARD.getValue());
        paramPlayer.add(hardware);

        PlayerMenuEntity.Set soft = new PlayerMenuEntity.Set();
        soft.setName("软解");
        soft.setValue(VideoViewBuilder.VideoType.Video_SOFT.getValue());
        soft.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayerType() == VideoViewBuilder.VideoType.Video_SOFT.getValue());
        paramPlayer.add(soft);

        playerEntity.setPlayer(paramPlayer);
        // The adapter gets the whole accumulated list, including any rows already present from
        // earlier calls.
        playerMenuAdapter.setData(playerMenuEntities);

    }

    /**
     * Turns the list into a fixed-height panel and appends one episode row after the existing
     * rows. phaseNo, index, currentPage and the episode data are stored on that row for the
     * adapter. The height and padding figures are design-size numbers scaled by ResolutionUtil, so
     * 750 becomes whatever height that maps to on the running screen.
     */
    public void initPhase(int phaseNo, PhaseEpisodeEntity phaseEpisodeEntity, int index, boolean currentPage) {
        menuListParas.height = resolutionUtil.px2dp2pxHeight(750);
        // Top padding of 100 and bottom padding of 20 (before scaling) keep the first and last
        // rows away from the panel's edges.
        menuList.setPadding(0, resolutionUtil.px2dp2pxHeight(100), 0, resolutionUtil.px2dp2pxHeight(20));
        /*直接更新分集列表数据*/
        PlayerMenuEntity phaseMenuEntity = new PlayerMenuEntity();
        phaseMenuEntity.setPhaseNo(phaseNo);
        phaseMenuEntity.setCurrentPhase(currentPage);
        phaseMenuEntity.setIndex(index);
        phaseMenuEntity.setPhaseEpisodeEntity(phaseEpisodeEntity);
        phaseMenuEntity.setType(111);
        // Appended last, so when initData ran first, the episode row comes after the five settings
        // rows.
        playerMenuEntities.add(phaseMenuEntity);
        playerMenuAdapter.setData(playerMenuEntities);
    }
}
