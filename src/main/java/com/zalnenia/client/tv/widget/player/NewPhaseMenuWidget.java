/*
 * Builds and hosts the player's settings menu as a single-column leanback grid anchored to the
 * bottom of its frame. initData() reads subtitle, quality, speed, loop, collect and player-type
 * state from the preference singletons. It turns each into a PlayerMenuEntity section with its
 * option Sets and hands the finished list to PlayerMenuAdapter. The line section starts with no
 * options and is filled later by updateCDNLine(), which does anything only after initData() has
 * filled the list. Scroll-state changes of the grid are posted on the default EventBus, tagged
 * with CLASS_NAME, so other player parts can react while the menu moves.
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

import com.zalnenia.client.tv.adapter.PlayerMenuAdapter;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.EventPlayMessage;
import com.zalnenia.client.tv.utils.PlayerConfig2;
import com.zalnenia.client.tv.utils.QualityConfig;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.library.bean.video.PlayerMenuEntity;
import com.zalnenia.library.utils.ResolutionUtil;
import com.zalnenia.playerkit.controller.VideoViewBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.prefs.SubtitlePrefs;

public class NewPhaseMenuWidget extends FrameLayout {
    public static final String CLASS_NAME = NewPhaseMenuWidget.class.getName();
    private VerticalGridView menuList;
    private FrameLayout.LayoutParams menuListParas;
    private PlayerMenuAdapter playerMenuAdapter;
    private List<PlayerMenuEntity> playerMenuEntities;
    private ResolutionUtil resolutionUtil;
    /**
     * Codes posted in an EventPlayMessage together with CLASS_NAME: SCROLL while the grid is
     * moving, SCROLL_END once it stops.
     */
    public static final int SCROLL = 1;
    public static final int SCROLL_END = 2;
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {//newState:从1-->0 从2-->0
            // Dragging and settling both count as moving, and any other state (idle) posts
            // SCROLL_END. A drag that flings and then stops therefore posts SCROLL, SCROLL and
            // then SCROLL_END.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING ||
                    newState == RecyclerView.SCROLL_STATE_SETTLING) {
                EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME, SCROLL));
            } else {
                EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME, SCROLL_END));
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    public NewPhaseMenuWidget(@NonNull Context context) {
        super(context);
        initView();
    }

    public NewPhaseMenuWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewPhaseMenuWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Clipping is turned off on this frame and on the grid, so child items can draw outside
        // their own and the grid's bounds.
        setClipChildren(false);
        setClipToPadding(false);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        this.setLayoutParams(new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        menuList = new VerticalGridView(getContext());
        // The scaled top padding of 500 design px pushes the rows down. With bottom gravity and a
        // wrap-content height, the list sits at the bottom of the frame.
        menuList.setPadding(0, resolutionUtil.px2dp2pxHeight(500),
                0, resolutionUtil.px2dp2pxHeight(20));
        menuList.addOnScrollListener(onScrollListener);
        //不能左右扁
        menuList.setClipChildren(false);
        addView(menuList);
        // The params are editable here because addView has already given the grid default
        // FrameLayout params.
        menuListParas = (FrameLayout.LayoutParams) menuList.getLayoutParams();
        menuListParas.gravity = Gravity.BOTTOM;
        menuList.setNumColumns(1);
        playerMenuAdapter = new PlayerMenuAdapter(getContext());
        menuList.setAdapter(playerMenuAdapter);
        // The list starts empty here, so a call to updateCDNLine made before initData returns at
        // its first check.
        playerMenuEntities = new ArrayList<>();
    }

    /**
     * Both focus helpers pass the grid to the adapter, and the adapter decides which item gets
     * focus.
     */
    public void focusCDNItem() {
        playerMenuAdapter.focusCdnItem(menuList);
    }

    public void focusPlayerItem() {
        playerMenuAdapter.focusPlayerItem2(menuList);
    }

    /**
     * Sections are added in this order: subtitle (103), line (112), quality (102), speed (104),
     * other (107) and player (106). A section's list position follows this add order, not its type
     * number.
     */
    public void initData() {
        //XXX==========================字幕================================
        PlayerMenuEntity playerMenuEntity = new PlayerMenuEntity();
        // The entity is added before its fields are set; the list holds the reference, so the
        // setters below still apply to it.
        playerMenuEntities.add(playerMenuEntity);
        playerMenuEntity.setType(103);
        playerMenuEntity.setTitle("字幕");
        List<PlayerMenuEntity.Set> sets = new ArrayList<>();
        int svipState = TokenPrefs.getInstance(ZalneNiaApplication.getInstance()).getSvipState();
        // Only svipState 1 gets the four real subtitle options, with values 1 to 4. Each is
        // selected when SubtitlePrefs holds the same type, so a stored 3 selects the bilingual
        // option. Any other state gets a single selected placeholder instead.
        if (svipState == 1) {
            PlayerMenuEntity.Set set = new PlayerMenuEntity.Set();
            set.setName("英文字幕");
            set.setValue(1);
            set.setSelected(SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).getSubtitleType() == 1);
            sets.add(set);
            set = new PlayerMenuEntity.Set();
            set.setName("中文字幕");
            set.setValue(2);
            set.setSelected(SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).getSubtitleType() == 2);
            sets.add(set);

            set = new PlayerMenuEntity.Set();
            set.setName("双语字幕");
            set.setValue(3);
            set.setSelected(SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).getSubtitleType() == 3);
            sets.add(set);
            set = new PlayerMenuEntity.Set();
            set.setName("无字幕");
            set.setValue(4);
            set.setSelected(SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).getSubtitleType() == 4);
            sets.add(set);
            playerMenuEntity.setSubtitle(sets);
        } else {
            // With an empty or null token the placeholder is a prompt to open a membership,
            // otherwise a membership label. Both use value -1, outside the 1 to 4 range of the
            // real options.
            if (StringUtils.isNullOrEmpty(TokenPrefs.getInstance(ZalneNiaApplication.getInstance()).getToken())) {
                PlayerMenuEntity.Set set = new PlayerMenuEntity.Set();
                set.setName("开通会员");
                set.setValue(-1);
                set.setSelected(true);
                sets.add(set);
                playerMenuEntity.setSubtitle(sets);
            } else {
                PlayerMenuEntity.Set set = new PlayerMenuEntity.Set();
                set.setName("会员");
                set.setValue(-1);
                set.setSelected(true);
                sets.add(set);
                playerMenuEntity.setSubtitle(sets);
            }
        }
        //CDN线路
        PlayerMenuEntity cdnMenuEntity = new PlayerMenuEntity();
        cdnMenuEntity.setTitle("线路");
        cdnMenuEntity.setType(112);
        playerMenuEntities.add(cdnMenuEntity);
        //XXX==========================清晰度================================
        PlayerMenuEntity qualityPlayerMenuEntity = new PlayerMenuEntity();
        playerMenuEntities.add(qualityPlayerMenuEntity);
        qualityPlayerMenuEntity.setType(102);
        qualityPlayerMenuEntity.setTitle("清晰度");
        List<PlayerMenuEntity.Set> qualitySets = new ArrayList<>();
        // Quality codes FD, LD, SD and HD map to values 0 to 3. The stored code is compared with
        // each one, so at most one option is selected, and none if the code matches none of them.
        PlayerMenuEntity.Set set = new PlayerMenuEntity.Set();
        set.setName("标清");
        set.setValue(0);
        set.setSelected(QualityConfig.getInstance(ZalneNiaApplication.getInstance()).getQuality().equals("FD"));
        qualitySets.add(set);
        set = new PlayerMenuEntity.Set();
        set.setName("高清");
        set.setValue(1);
        set.setSelected(QualityConfig.getInstance(ZalneNiaApplication.getInstance()).getQuality().equals("LD"));
        qualitySets.add(set);
        set = new PlayerMenuEntity.Set();
        set.setName("超清");
        set.setValue(2);
        set.setSelected(QualityConfig.getInstance(ZalneNiaApplication.getInstance()).getQuality().equals("SD"));
        qualitySets.add(set);
        set = new PlayerMenuEntity.Set();
        set.setName("1080P");
        set.setValue(3);
        set.setSelected(QualityConfig.getInstance(ZalneNiaApplication.getInstance()).getQuality().equals("HD"));
        qualitySets.add(set);
        qualityPlayerMenuEntity.setDefinition(qualitySets);
        //XXX==========================倍速================================
        if(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed()==75){
            PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayMenuSpeed(70);
        }else if(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed()==125){
            PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayMenuSpeed(120);
        }
        PlayerMenuEntity speedPlayerMenuEntity = new PlayerMenuEntity();
        playerMenuEntities.add(speedPlayerMenuEntity);
        speedPlayerMenuEntity.setType(104);
        speedPlayerMenuEntity.setTitle("倍速");
        List<PlayerMenuEntity.Set> speedSets = new ArrayList<>();
        // Options run from 50 to 120 in steps of 10. Each is selected when it equals the stored
        // speed, which is read again after the rewrite above.
        PlayerMenuEntity.Set speedSet = new PlayerMenuEntity.Set();
        speedSet.setName("0.5X");
        speedSet.setValue(50);
        speedSet.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed()==50);
        speedSets.add(speedSet);
        speedSet = new PlayerMenuEntity.Set();
        speedSet.setName("0.6X");
        speedSet.setValue(60);
        speedSet.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed()==60);
        speedSets.add(speedSet);
        speedSet = new PlayerMenuEntity.Set();
        speedSet.setName("0.7X");
        speedSet.setValue(70);
        speedSet.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed()==70);
        speedSets.add(speedSet);
        speedSet = new PlayerMenuEntity.Set();
        speedSet.setName("0.8X");
        speedSet.setValue(80);
        speedSet.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed()==80);
        speedSets.add(speedSet);
        speedSet = new PlayerMenuEntity.Set();
        speedSet.setName("0.9X");
        speedSet.setValue(90);
        speedSet.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed()==90);
        speedSets.add(speedSet);
        speedSet = new PlayerMenuEntity.Set();
        speedSet.setName("1.0X");
        speedSet.setValue(100);
        speedSet.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed()==100);
        speedSets.add(speedSet);
        speedSet = new PlayerMenuEntity.Set();
        speedSet.setName("1.1X");
        speedSet.setValue(110);
        speedSet.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed()==110);
        speedSets.add(speedSet);
        speedSet = new PlayerMenuEntity.Set();
        speedSet.setName("1.2X");
        speedSet.setValue(120);
        speedSet.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed()==120);
        speedSets.add(speedSet);

        speedPlayerMenuEntity.setSpeed(speedSets);

        //XXX==========================更多设置================================
        PlayerMenuEntity settingPlayerMenuEntity = new PlayerMenuEntity();
        playerMenuEntities.add(settingPlayerMenuEntity);
        settingPlayerMenuEntity.setType(107);
        settingPlayerMenuEntity.setTitle("其他设置");
        List<PlayerMenuEntity.Set> settingSets = new ArrayList<>();
        // These options set no selected flag. Their list order is values 0, 2, 1, 3, so an
        // option's value and its position differ.
        PlayerMenuEntity.Set settingSet = new PlayerMenuEntity.Set();
        settingSet.setName("定时锁屏");
        settingSet.setValue(0);
        settingSets.add(settingSet);
        settingSet = new PlayerMenuEntity.Set();
        // The loop and collect labels follow the current PlayerConfig2 flags and switch to their
        // "already" wording when the flag is true.
        settingSet.setName(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).isPlayMenuCycle()?
                "已循环播放":"循环播放");
        settingSet.setValue(2);
        settingSets.add(settingSet);
        settingSet = new PlayerMenuEntity.Set();
        settingSet.setName(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).isPlayMenuCollect()?
                "已收藏":"收藏");
        settingSet.setValue(1);
        settingSets.add(settingSet);
        settingSet = new PlayerMenuEntity.Set();
        settingSet.setName("只听模式");
        settingSet.setValue(3);
        settingSets.add(settingSet);
        settingPlayerMenuEntity.setOther(settingSets);

        PlayerMenuEntity playerPlayerMenuEntity = new PlayerMenuEntity();
        playerMenuEntities.add(playerPlayerMenuEntity);
        playerPlayerMenuEntity.setType(106);
        playerPlayerMenuEntity.setTitle("播放器设置");
        List<PlayerMenuEntity.Set> playerSets = new ArrayList<>();
        // The values come from VideoViewBuilder.VideoType, and the option whose value equals the
        // stored player type is selected.
        PlayerMenuEntity.Set playerSet = new PlayerMenuEntity.Set();
        playerSet.setName("系统");
        playerSet.setValue(VideoViewBuilder.VideoType.Android_SYS.getValue());
        playerSet.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance())
                .getPlayerType() == VideoViewBuilder.VideoType.Android_SYS.getValue());
        playerSets.add(playerSet);
        playerSet = new PlayerMenuEntity.Set();
        playerSet.setName("硬解");
        playerSet.setValue(VideoViewBuilder.VideoType.Video_HARD.getValue());
        playerSet.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance())
                .getPlayerType() == VideoViewBuilder.VideoType.Video_HARD.getValue());
        playerSets.add(playerSet);
        playerSet = new PlayerMenuEntity.Set();
        playerSet.setName("软解");
        playerSet.setValue(VideoViewBuilder.VideoType.Video_SOFT.getValue());
        playerSet.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance())
                .getPlayerType() == VideoViewBuilder.VideoType.Video_SOFT.getValue());
        playerSets.add(playerSet);
        playerPlayerMenuEntity.setPlayer(playerSets);
        // The adapter gets the list only after every section has been built.
        playerMenuAdapter.setData(playerMenuEntities);
    }

    /**
     * Replaces the options of the type-112 line section and refreshes only that row.
     */
    public void updateCDNLine(List<PlayerMenuEntity.Set> cdns) {
        // An empty list means initData has not run yet. A null or empty cdns leaves the current
        // lines as they are.
        if (playerMenuEntities == null || playerMenuEntities.isEmpty()) {
            return;
        }
        if (cdns == null || cdns.isEmpty()) {
            return;
        }
        PlayerMenuEntity entity = null;
        // The first section with type 112 is used; after initData it is the second entry.
        Iterator<PlayerMenuEntity> iterator = playerMenuEntities.iterator();
        while (iterator.hasNext()) {
            PlayerMenuEntity playerMenuEntity = iterator.next();
            if (playerMenuEntity.getType() == 112) {
                entity = playerMenuEntity;
                break;
            }
        }
        if (entity == null) {
            return;
        }
        entity.setCdnLine(cdns);
        // indexOf gives the section's position, which is 1 with initData's order, so only that row
        // is rebound.
        playerMenuAdapter.notifyItemChanged(playerMenuEntities.indexOf(entity));
    }
}
