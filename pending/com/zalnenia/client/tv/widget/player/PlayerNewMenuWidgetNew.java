/*
 * Builds a full-screen player menu as a single-column leanback list anchored to the bottom of the
 * view and fills it with seven option groups: episodes, definition, subtitles, speed, language,
 * player type and other settings. initView sets up the list and adapter, then initData reads the
 * current settings from helper classes to mark which option in each group starts selected and
 * passes the finished list to the adapter. The public update methods then change only the episode
 * group, which is always at index 0 because initData adds it first. Scroll-state changes of the
 * list are posted on the default EventBus, tagged with this class name.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.adapter.PlayerMenuAdapter;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.EventPlayMessage;
import com.zalnenia.client.tv.utils.a.d;
import com.zalnenia.client.tv.utils.a.j;
import com.zalnenia.client.tv.utils.ai;
import com.zalnenia.client.tv.utils.v;
import com.zalnenia.client.tv.utils.w;
import com.zalnenia.library.bean.subject.IpAreaEntity;
import com.zalnenia.library.bean.subject.SssLeftTabEntity;
import com.zalnenia.library.bean.video.EpisodeEntity;
import com.zalnenia.library.bean.video.PlayerMenuEntity;
import com.zalnenia.library.utils.ResolutionUtil;
import com.zalnenia.playerkit.controller.VideoViewBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 播放器菜单视图
 */

public class PlayerNewMenuWidgetNew extends FrameLayout {
    //滚动标志
    public static final int SCROLL = 1;
    //滚动结束标志
    public static final int SCROLL_END = 2;
    //得到当前类的名称
    public static final String CLASS_NAME = PlayerNewMenuWidgetNew.class.getName();
    /**
     * Single-column list added as the only child; its height is 500 scaled through resolutionUtil
     * and it sits at the bottom of the frame.
     */
    private VerticalGridView menuList;
    private PlayerMenuAdapter playerMenuAdapter;
    /**
     * Menu groups in display order, built once by initData; the update methods rely on the episode
     * group staying at index 0, so adding groups ahead of it would break them.
     */
    private List<PlayerMenuEntity> playerMenuEntities;
    private ResolutionUtil resolutionUtil;
    /**
     * Read only by initData: a value of 2 makes the Chinese language option unclickable whatever
     * else holds, and initData runs from the constructor.
     */
    private int jumperLang = 1;

    /**
     * Each constructor runs initView after super, so the list, adapter and menu data exist before
     * any public method can be called.
     */
    public PlayerNewMenuWidgetNew(@NonNull Context context) {
        super(context);
        initView();
    }

    public PlayerNewMenuWidgetNew(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlayerNewMenuWidgetNew(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Creates the list first, because the layout params can only be read after addView, and builds
     * the adapter and playerMenuEntities before initData fills them.
     */
    private void initView() {
        //先得到分辨率的相关数据
        resolutionUtil = ResolutionUtil.getInstance(getContext());
        //设置自身铺满父容器
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //设置播放器的菜单背景
        setBackgroundResource(R.drawable.bg_for_player_menu);
        //创建菜单中的垂直网格列表
        menuList = new VerticalGridView(getContext());
        //为垂直网格列表添加视图的滑动监听事件
        menuList.addOnScrollListener(onScrollListener);
        //设置当前焦点滚动的策略
        menuList.setFocusScrollStrategy(BaseGridView.FOCUS_SCROLL_ALIGNED);
        //关闭子视图裁剪
        menuList.setClipChildren(false);
        //添加到布局中
        addView(menuList);
        //得到菜单列表的布局参数
        FrameLayout.LayoutParams params = (LayoutParams) menuList.getLayoutParams();
        //设置菜单列表的参数位置在屏幕中下部展示
        params.gravity = Gravity.BOTTOM;
        //列表的高度
        params.height = resolutionUtil.px2dp2pxHeight(500.0F);
        //列数为1
        menuList.setNumColumns(1);
        //播放菜单的适配器
        playerMenuAdapter = new PlayerMenuAdapter(getContext());
        //为菜单列表添加适配器
        menuList.setAdapter(playerMenuAdapter);
        //初始化菜单数据列表
        playerMenuEntities = new ArrayList<>();
        //初始化数据
        initData();
    }

    /**
     * Each group's selected option is computed from the stored setting when the menu is built, so
     * later changes to those settings are not reflected here.
     */
    private void initData() {
        //初始化各个播放菜单的实体，每个菜单都封装了有哪些选项卡
        PlayerMenuEntity episodeEntity = new PlayerMenuEntity();
        // Added first so that get(0) in updateSeason, updateSeasonIndex and updateEpisode reaches
        // this episode group; it starts with no option list.
        playerMenuEntities.add(episodeEntity);
        episodeEntity.setType(101);
        episodeEntity.setTitle("选集");

        PlayerMenuEntity definitionEntity = new PlayerMenuEntity();
        playerMenuEntities.add(definitionEntity);
        definitionEntity.setType(102);
        definitionEntity.setTitle("清晰度");
        List<PlayerMenuEntity.Set> sets1 = new ArrayList<>();
        PlayerMenuEntity.Set standardEntity = new PlayerMenuEntity.Set();
        standardEntity.setName("标清");
        standardEntity.setValue(0);
        // Each definition option is selected only when the string from v.a(...).a() equals its own
        // code exactly, so a string matching none of the four leaves no definition selected.
        standardEntity.setSelected(v.a(ZalneNiaApplication.a()).a().equals("FD"));
        sets1.add(standardEntity);
        PlayerMenuEntity.Set highEntity = new PlayerMenuEntity.Set();
        highEntity.setName("高清");
        highEntity.setValue(1);
        highEntity.setSelected(v.a(ZalneNiaApplication.a()).a().equals("LD"));
        sets1.add(highEntity);
        PlayerMenuEntity.Set superEntity = new PlayerMenuEntity.Set();
        superEntity.setName("超清");
        superEntity.setValue(2);
        superEntity.setSelected(v.a(ZalneNiaApplication.a()).a().equals("SD"));
        sets1.add(superEntity);
        PlayerMenuEntity.Set k1080Entity = new PlayerMenuEntity.Set();
        k1080Entity.setName("1080P");
        k1080Entity.setValue(3);
        k1080Entity.setSelected(v.a(ZalneNiaApplication.a()).a().equals("HD"));
        sets1.add(k1080Entity);
        definitionEntity.setDefinition(sets1);

        //封装字幕实体类
        PlayerMenuEntity subtitleEntity = new PlayerMenuEntity();
        playerMenuEntities.add(subtitleEntity);
        subtitleEntity.setType(103);
        subtitleEntity.setTitle("字幕");
        List<PlayerMenuEntity.Set> sets2 = new ArrayList<>();
        PlayerMenuEntity.Set enSubtitleEntity = new PlayerMenuEntity.Set();
        enSubtitleEntity.setName("英文字幕");
        enSubtitleEntity.setValue(1);
        // The subtitle option whose value (1 to 4) equals the int from j.a(...).a() is selected;
        // any other int selects none.
        enSubtitleEntity.setSelected(j.a(ZalneNiaApplication.a()).a() == 1);
        sets2.add(enSubtitleEntity);
        PlayerMenuEntity.Set chSubtitleEntity = new PlayerMenuEntity.Set();
        chSubtitleEntity.setName("中文字幕");
        chSubtitleEntity.setValue(2);
        chSubtitleEntity.setSelected(j.a(ZalneNiaApplication.a()).a() == 2);
        sets2.add(chSubtitleEntity);
        PlayerMenuEntity.Set biSubtitleEntity = new PlayerMenuEntity.Set();
        biSubtitleEntity.setName("双语字幕");
        biSubtitleEntity.setValue(3);
        biSubtitleEntity.setSelected(j.a(ZalneNiaApplication.a()).a() == 3);
        sets2.add(biSubtitleEntity);
        PlayerMenuEntity.Set noSubtitleEntity = new PlayerMenuEntity.Set();
        noSubtitleEntity.setName("无字幕");
        noSubtitleEntity.setValue(4);
        noSubtitleEntity.setSelected(j.a(ZalneNiaApplication.a()).a() == 4);
        sets2.add(noSubtitleEntity);
        subtitleEntity.setSubtitle(sets2);

        //封装速度的实体类
        PlayerMenuEntity speedEntity = new PlayerMenuEntity();
        playerMenuEntities.add(speedEntity);
        speedEntity.setType(104);
        speedEntity.setTitle("倍速");
        List<PlayerMenuEntity.Set> sets3 = new ArrayList<>();
        PlayerMenuEntity.Set smallEntity = new PlayerMenuEntity.Set();
        smallEntity.setName("0.75X");
        // Speed values are the label times 100, e.g. 0.75X is 75, and each is selected when
        // w.a(...).d() returns the same number.
        smallEntity.setValue(75);
        smallEntity.setSelected(w.a(ZalneNiaApplication.a()).d() == 75);
        sets3.add(smallEntity);
        PlayerMenuEntity.Set normalEntity = new PlayerMenuEntity.Set();
        normalEntity.setName("1.0X");
        normalEntity.setValue(100);
        normalEntity.setSelected(w.a(ZalneNiaApplication.a()).d() == 100);
        sets3.add(normalEntity);
        PlayerMenuEntity.Set highSpeedEntity = new PlayerMenuEntity.Set();
        highSpeedEntity.setName("1.25X");
        highSpeedEntity.setValue(125);
        highSpeedEntity.setSelected(w.a(ZalneNiaApplication.a()).d() == 125);
        sets3.add(highSpeedEntity);
        speedEntity.setSpeed(sets3);

        //封装语言的实体类
        EpisodeEntity language = ai.d().f();
        boolean currentIsChinese = false;
        boolean currentHasEnl = true;
        int lang=2;
        if (null != language) {
            // A non-zero enId means an English version exists, and a non-zero id is taken as a
            // Chinese version existing.
            currentHasEnl = language.getEnId() != 0;
            currentIsChinese = language.getId() != 0;
            lang=language.getLang();
        }
        PlayerMenuEntity languageEntity = new PlayerMenuEntity();
        playerMenuEntities.add(languageEntity);
        languageEntity.setType(105);
        languageEntity.setTitle("语言");
        List<PlayerMenuEntity.Set> sets4 = new ArrayList<>();
        PlayerMenuEntity.Set enEntity = new PlayerMenuEntity.Set();
        enEntity.setName("英文");
        enEntity.setValue(2);
        enEntity.setCanClick(currentHasEnl);
        // English is selected if it exists and Chinese does not, if the d.a(...).a() flag is set,
        // or if lang is 2; e.g. enId 0, id 5, lang 1 and flag false gives false on all three.
        enEntity.setSelected((!currentIsChinese && currentHasEnl) || d.a(ZalneNiaApplication.a()).a()||lang==2);
        sets4.add(enEntity);
        PlayerMenuEntity.Set chEntity = new PlayerMenuEntity.Set();
        chEntity.setName("中文");
        chEntity.setValue(1);
        // Chinese is clickable only when jumperLang is not 2, the d.a(...).a() flag is false and a
        // Chinese version exists; with the same example (id 5, flag false, jumperLang 1) it is
        // clickable.
        chEntity.setCanClick(jumperLang==2?false:(d.a(ZalneNiaApplication.a()).a() ? false : currentIsChinese));
        // Chinese is selected when only a Chinese version exists, or when the flag is false and
        // lang is 1.
        chEntity.setSelected((currentIsChinese && !currentHasEnl) || (!d.a(ZalneNiaApplication.a()).a()&&lang==1));
        sets4.add(chEntity);
        languageEntity.setLanguage(sets4);

        //player setting
        PlayerMenuEntity playerSettingEntity = new PlayerMenuEntity();
        playerMenuEntities.add(playerSettingEntity);
        playerSettingEntity.setType(106);
        playerSettingEntity.setTitle("播放器设置");
        List<PlayerMenuEntity.Set> sets5 = new ArrayList<>();
        PlayerMenuEntity.Set hardEntity = new PlayerMenuEntity.Set();
        hardEntity.setName("硬解");
        // Values come from the player kit's VideoType, so selection compares the stored player
        // type from w.a(...).j() with each enum value.
        hardEntity.setValue(VideoViewBuilder.VideoType.Video_HARD.getValue());
        hardEntity.setSelected(w.a(ZalneNiaApplication.a()).j() == VideoViewBuilder.VideoType.Video_HARD.getValue());
        sets5.add(hardEntity);
        PlayerMenuEntity.Set softEntity = new PlayerMenuEntity.Set();
        softEntity.setName("软解");
        softEntity.setValue(VideoViewBuilder.VideoType.Video_SOFT.getValue());
        softEntity.setSelected(w.a(ZalneNiaApplication.a()).j() == VideoViewBuilder.VideoType.Video_SOFT.getValue());
        sets5.add(softEntity);
        PlayerMenuEntity.Set systemEntity = new PlayerMenuEntity.Set();
        systemEntity.setName("系统");
        systemEntity.setValue(VideoViewBuilder.VideoType.Android_SYS.getValue());
        systemEntity.setSelected(w.a(ZalneNiaApplication.a()).j() == VideoViewBuilder.VideoType.Android_SYS.getValue());
        sets5.add(systemEntity);
        playerSettingEntity.setPlayer(sets5);

        // These entries mark nothing as selected; the favourite, loop and audio entries instead
        // switch their label according to the w.a(...) flags a(), b() and c().
        PlayerMenuEntity othersEntity = new PlayerMenuEntity();
        playerMenuEntities.add(othersEntity);
        othersEntity.setType(107);
        othersEntity.setTitle("其他设置");
        List<PlayerMenuEntity.Set> sets6 = new ArrayList<>();
        PlayerMenuEntity.Set lockScreenEntity = new PlayerMenuEntity.Set();
        lockScreenEntity.setName("定时锁屏");
        lockScreenEntity.setValue(0);
        sets6.add(lockScreenEntity);
        PlayerMenuEntity.Set likeEntity = new PlayerMenuEntity.Set();
        likeEntity.setName(w.a(ZalneNiaApplication.a()).a() ? "已收藏" : "收藏");
        likeEntity.setValue(1);
        sets6.add(likeEntity);
        PlayerMenuEntity.Set loop = new PlayerMenuEntity.Set();
        loop.setName(w.a(ZalneNiaApplication.a()).b() ? "已单集循环" : "单集循环");
        loop.setValue(2);
        sets6.add(loop);
        PlayerMenuEntity.Set onlyAudio = new PlayerMenuEntity.Set();
        onlyAudio.setName(w.a(ZalneNiaApplication.a()).c() ? "视频模式" : "只听模式");
        onlyAudio.setValue(3);
        sets6.add(onlyAudio);
        othersEntity.setOther(sets6);
        // Hands the complete list to the adapter through a; the later update methods pass the same
        // list through b instead.
        playerMenuAdapter.a(playerMenuEntities);
    }

    /**
     * RecyclerView reports 1 while dragging and 2 while settling, matching SCROLL and SCROLL_END
     * numerically.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        //当滚动状态改变时被调用
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Dragging or settling both post SCROLL; only the idle state (0) posts SCROLL_END, so
            // listeners see the list as scrolling until it fully stops.
            if (newState == SCROLL || newState == SCROLL_END) {
                EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME, SCROLL));
            } else {
                EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME, SCROLL_END));
            }

        }

        //当视图滑动的时候被调用
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Seasons take priority: the tab list is stored only when seasons is null or empty, and
     * nothing is stored when both are empty. The adapter is not notified here; the change is shown
     * the next time updateSeasonIndex or updateEpisode passes the list through b.
     */
    public void updateSeason(List<IpAreaEntity.Season> seasons, List<SssLeftTabEntity> sssLeftTabEntities) {
        if (seasons!=null&&seasons.size()>0) {
            playerMenuEntities.get(0).setSeasons(seasons);
        } else if(sssLeftTabEntities!=null&&sssLeftTabEntities.size()>0){
            playerMenuEntities.get(0).setSssLeftTabEntities(sssLeftTabEntities);
        }
    }

    /**
     * Stores the tab index on the episode group, then passes the list through b so the adapter
     * sees it.
     */
    public void updateSeasonIndex(int index) {
        playerMenuEntities.get(0).setTabIndex(index);
        playerMenuAdapter.b(playerMenuEntities);
    }

    /**
     * An index of -1 leaves the episode group untouched; otherwise the index, the isNew flag and
     * the episode list are stored together before the adapter is updated.
     */
    public void updateEpisode(List<EpisodeEntity> episodeEntities, int index,boolean isNew) {
        if (index == -1) {
            return;
        }
        playerMenuEntities.get(0).setIndex(index);
        playerMenuEntities.get(0).setHideNewType(isNew);
        playerMenuEntities.get(0).setEpisodeEntities(episodeEntities);
        playerMenuAdapter.b(playerMenuEntities);
    }
    /**
     * Changes only the stored value; it affects the Chinese option only when initData runs.
     */
    public void setJumperLang(int lang){
        this.jumperLang=lang;
    }
}
