/*
 * Builds the in-player settings menu as a single-column vertical grid pinned to the bottom of a
 * full-screen frame and fed by a PlayerMenuAdapter. initData assembles the regular menu entries
 * from stored preferences and the current episode, and initTrailer appends trailer entries and
 * enlarges the list. Both hand the shared playerMenuEntities list to the adapter. Line options
 * arrive later through updateCDNLine, which fills the entry that initData leaves empty. Scroll
 * state changes are posted on the default EventBus, and setJumperLang must run before initData to
 * affect the Chinese option.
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
import com.zalnenia.client.tv.utils.EpisodeManager;
import com.zalnenia.client.tv.utils.PlayerConfig2;
import com.zalnenia.client.tv.utils.QualityConfig;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.library.bean.film.FilmRecommendEntity;
import com.zalnenia.library.bean.video.EpisodeEntity;
import com.zalnenia.library.bean.video.PlayerMenuEntity;
import com.zalnenia.library.utils.ResolutionUtil;
import com.zalnenia.playerkit.controller.VideoViewBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.prefs.LanguagePrefs;
import app.prefs.SubtitlePrefs;

public class FilmMenuWidgetNew extends FrameLayout {
    /**
     * Used as the source tag of every scroll EventPlayMessage posted by this menu.
     */
    public static final String CLASS_NAME = FilmMenuWidgetNew.class.getName();//用来存TAG标识
    public static final int SCROLL = 0X001;//菜单滚动中
    public static final int SCROLL_END = 0X002;//菜单停止滚动

    private VerticalGridView menuList;//竖型gridview
    private PlayerMenuAdapter playerMenuAdapter;//全局的适配器
    private List<PlayerMenuEntity> playerMenuEntities;//所有要显示在菜单栏的数据
    private FrameLayout.LayoutParams menuListParas;//gridview 参数配置管理者
    /**
     * Read only inside initData, where a value of 2 makes the Chinese language option unclickable.
     * The default of 1 leaves that option governed by its other conditions.
     */
    private int jumperLang = 1;

    public FilmMenuWidgetNew(@NonNull Context context) {
        super(context);
        initView();
    }

    public FilmMenuWidgetNew(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FilmMenuWidgetNew(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private ResolutionUtil resolutionUtil;

    /**
     * 初始化
     */
    private void initView() {
        // Clipping is turned off on both this frame and the grid, so items may draw beyond their
        // own bounds and padding.
        setClipChildren(false);
        setClipToPadding(false);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundResource(R.drawable.menu_background_logo);

        menuList = new VerticalGridView(getContext());
        menuList.addOnScrollListener(onScrollListener);           //滑动监听器
        menuList.setClipChildren(false);
        menuList.setClipToPadding(false);
        addView(menuList);
        // Params exist only after addView. The field keeps them so that initTrailer can later
        // raise the height from 500 to 650 design units.
        menuListParas = (LayoutParams) menuList.getLayoutParams();
        menuListParas.gravity = Gravity.BOTTOM;               //底部对齐
        menuListParas.height = resolutionUtil.px2dp2pxHeight(500);

        menuList.setNumColumns(1);                             //一列
        playerMenuAdapter = new PlayerMenuAdapter(getContext());
        menuList.setAdapter(playerMenuAdapter);
        playerMenuEntities = new ArrayList<>();
    }

    /**
     * 滑动监听器
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Dragging and settling both count as moving and post SCROLL, and the only other
            // state, idle, posts SCROLL_END. Each state change therefore produces exactly one
            // event.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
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

    /**
     * 设置CDN焦点
     */
    public void focusCDNItem() {
        playerMenuAdapter.focusCdnItem(menuList);
    }

    /**
     * 设置Player焦点
     */
    public void focusPlayerItem() {
        playerMenuAdapter.focusPlayerItem2(menuList);
    }

    /**
     * 初始化菜单
     */
    public void initData() {
        // Entries are appended to playerMenuEntities, which nothing in this class clears, so each
        // call adds a full set after whatever is already there. The resulting order is subtitle
        // (103), language (105), line (112), definition (102), speed (104), other (107) and player
        // (106); updateCDNLine finds its entry by type code, not by position.
        PlayerMenuEntity playerMenuEntity_subtitle = new PlayerMenuEntity();
        playerMenuEntities.add(playerMenuEntity_subtitle);
        playerMenuEntity_subtitle.setType(103);
        playerMenuEntity_subtitle.setTitle("字幕");
        List<PlayerMenuEntity.Set> setList = new ArrayList<>();
        int vipState = TokenPrefs.getInstance(ZalneNiaApplication.getInstance()).getVipState();
        // Only a VIP state of 1 gets the four real subtitle choices, valued 1 to 4, each selected
        // when it equals the stored subtitle type. A stored type outside 1 to 4 leaves none of
        // them selected.
        if (vipState == 1) {
            PlayerMenuEntity.Set setEnglish = new PlayerMenuEntity.Set();
            setEnglish.setName("英文字幕");
            setEnglish.setValue(1);
            setEnglish.setSelected(SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).getSubtitleType() == 1);   //是否为默认设置
            setList.add(setEnglish);

            PlayerMenuEntity.Set setChinese = new PlayerMenuEntity.Set();
            setChinese.setName("中文字幕");
            setChinese.setValue(2);
            setChinese.setSelected(SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).getSubtitleType() == 2);   //是否为默认设置
            setList.add(setChinese);

            PlayerMenuEntity.Set setBoth = new PlayerMenuEntity.Set();
            setBoth.setName("双语字幕");
            setBoth.setValue(3);
            setBoth.setSelected(SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).getSubtitleType() == 3);   //是否为默认设置
            setList.add(setBoth);

            PlayerMenuEntity.Set setNo = new PlayerMenuEntity.Set();
            setNo.setName("无字幕");
            setNo.setValue(4);
            setNo.setSelected(SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).getSubtitleType() == 4);   //是否为默认设置
            setList.add(setNo);
            playerMenuEntity_subtitle.setSubtitle(setList);
        } else {
            // Non-VIP users get a single preselected entry valued -1 instead of subtitle choices.
            // The token check chooses between a renewal label and a sign-up label.
            if (!StringUtils.isNullOrEmpty(TokenPrefs.getInstance(ZalneNiaApplication.getInstance()).getToken())) {
                PlayerMenuEntity.Set s = new PlayerMenuEntity.Set();
                s.setName("续费会员");
                s.setValue(-1);
                s.setSelected(true);   //是否为默认设置
                setList.add(s);
                playerMenuEntity_subtitle.setSubtitle(setList);
            } else {
                PlayerMenuEntity.Set s = new PlayerMenuEntity.Set();
                s.setName("开通会员");
                s.setValue(-1);
                s.setSelected(true);   //是否为默认设置
                setList.add(s);
                playerMenuEntity_subtitle.setSubtitle(setList);
            }
        }

        EpisodeEntity episodeEntity = EpisodeManager.getInstance().getCurrentEpisode();
        // Without a current episode the defaults assume English only: English available, Chinese
        // not, and default language 2. With an episode, a non-zero English id or id marks that
        // language as available, and the episode's lang becomes the default.
        boolean canEnglish = true;
        boolean canChinese = false;
        int defLang = 2;//默认英文
        if (episodeEntity != null) {
            canEnglish = (episodeEntity.getEnId() != 0);
            canChinese = (episodeEntity.getId() != 0);
            defLang = episodeEntity.getLang();
        }
        PlayerMenuEntity playerMenuEntity_language = new PlayerMenuEntity();
        playerMenuEntities.add(playerMenuEntity_language);
        playerMenuEntity_language.setType(105);
        playerMenuEntity_language.setTitle("语言");
        List<PlayerMenuEntity.Set> languages = new ArrayList<>();
        PlayerMenuEntity.Set eng = new PlayerMenuEntity.Set();
        eng.setName("英文");
        eng.setValue(2);
        eng.setCanClick(canEnglish);
        // English is selected when it is available and at least one of these holds: Chinese is
        // unavailable, the stored preference is English, or the default is 2. Example: both
        // languages available, preference not English, default 2 gives English selected and
        // Chinese not, because Chinese also needs default 1.
        eng.setSelected(canEnglish && (!canChinese || LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).isEnglish() || defLang == 2));
        languages.add(eng);
        PlayerMenuEntity.Set chi = new PlayerMenuEntity.Set();
        chi.setName("中文");
        chi.setValue(1);
        // Chinese is clickable only when jumperLang is not 2, the stored preference is not English
        // and the episode has a Chinese id. It is selected when it is the only language, or when
        // the preference is not English and the default is 1. Example: ids 5 and 7, default 1 and
        // preference not English give Chinese selected and English not.
        chi.setCanClick(jumperLang != 2 && (!LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).isEnglish()) && canChinese);
        chi.setSelected((!canEnglish && canChinese) || ((!LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).isEnglish()) && defLang == 1));
        languages.add(chi);
        playerMenuEntity_language.setLanguage(languages);

        // The line entry starts with no options; updateCDNLine fills it later by looking for type
        // 112.
        PlayerMenuEntity playerMenuEntity_cdn_line = new PlayerMenuEntity();
        playerMenuEntity_cdn_line.setTitle("线路");
        playerMenuEntity_cdn_line.setType(112);
        playerMenuEntities.add(playerMenuEntity_cdn_line);

        PlayerMenuEntity playerMenuEntity_definition = new PlayerMenuEntity();
        playerMenuEntities.add(playerMenuEntity_definition);
        playerMenuEntity_definition.setType(102);
        playerMenuEntity_definition.setTitle("清晰度");
        List<PlayerMenuEntity.Set> definitions = new ArrayList<>();
        PlayerMenuEntity.Set definitionSD = new PlayerMenuEntity.Set();
        definitionSD.setName("标清");
        definitionSD.setValue(0);//标清
        // Each definition option is selected when the stored quality code equals its own code
        // string. The four codes differ, so at most one option is selected, and an unmatched code
        // selects none.
        definitionSD.setSelected(QualityConfig.getInstance(ZalneNiaApplication.getInstance()).getQuality().equals("FD"));   //是否为默认设置
        definitions.add(definitionSD);

        PlayerMenuEntity.Set definitionHD = new PlayerMenuEntity.Set();
        definitionHD.setName("高清");
        definitionHD.setValue(1);//高清
        definitionHD.setSelected(QualityConfig.getInstance(ZalneNiaApplication.getInstance()).getQuality().equals("LD"));   //是否为默认设置
        definitions.add(definitionHD);

        PlayerMenuEntity.Set definitionSHD = new PlayerMenuEntity.Set();
        definitionSHD.setName("超清");
        definitionSHD.setValue(2);//超清
        definitionSHD.setSelected(QualityConfig.getInstance(ZalneNiaApplication.getInstance()).getQuality().equals("SD"));   //是否为默认设置
        definitions.add(definitionSHD);

        PlayerMenuEntity.Set definitionFHD = new PlayerMenuEntity.Set();
        definitionFHD.setName("1080P");
        definitionFHD.setValue(3);//1080P
        definitionFHD.setSelected(QualityConfig.getInstance(ZalneNiaApplication.getInstance()).getQuality().equals("HD"));   //是否为默认设置
        definitions.add(definitionFHD);
        playerMenuEntity_definition.setDefinition(definitions);

        //将不在菜单中的倍速75、125改为70、120
        if (PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed() == 75) {
            // Stored speeds of 75 and 125 have no option in this menu, so they are rewritten and
            // saved as 70 and 120 before the options are built. Without this step no speed option
            // would be selected for those values.
            PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayMenuSpeed(70);
        } else if (PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed() == 125) {
            PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayMenuSpeed(120);
        }

        PlayerMenuEntity playerMenuEntity_duration_speed = new PlayerMenuEntity();
        playerMenuEntities.add(playerMenuEntity_duration_speed);
        playerMenuEntity_duration_speed.setType(104);
        playerMenuEntity_duration_speed.setTitle("倍速");
        List<PlayerMenuEntity.Set> speeds = new ArrayList<>();
        // Speed values are percentages of normal speed, so 50 is 0.5X and 120 is 1.2X. The option
        // equal to the stored speed is selected, and a stored value outside 50 to 120 in steps of
        // 10 selects none.
        PlayerMenuEntity.Set speed1 = new PlayerMenuEntity.Set();
        speed1.setName("0.5X");
        speed1.setValue(50);//0.5倍速
        speed1.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed() == 50);   //是否为默认设置
        speeds.add(speed1);

        PlayerMenuEntity.Set speed2 = new PlayerMenuEntity.Set();
        speed2.setName("0.6X");
        speed2.setValue(60);
        speed2.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed() == 60);   //是否为默认设置
        speeds.add(speed2);

        PlayerMenuEntity.Set speed3 = new PlayerMenuEntity.Set();
        speed3.setName("0.7X");
        speed3.setValue(70);
        speed3.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed() == 70);   //是否为默认设置
        speeds.add(speed3);

        PlayerMenuEntity.Set speed4 = new PlayerMenuEntity.Set();
        speed4.setName("0.8X");
        speed4.setValue(80);
        speed4.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed() == 80);   //是否为默认设置
        speeds.add(speed4);

        PlayerMenuEntity.Set speed5 = new PlayerMenuEntity.Set();
        speed5.setName("0.9X");
        speed5.setValue(90);
        speed5.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed() == 90);   //是否为默认设置
        speeds.add(speed5);

        PlayerMenuEntity.Set speed6 = new PlayerMenuEntity.Set();
        speed6.setName("1.0X");
        speed6.setValue(100);
        speed6.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed() == 100);   //是否为默认设置
        speeds.add(speed6);

        PlayerMenuEntity.Set speed7 = new PlayerMenuEntity.Set();
        speed7.setName("1.1X");
        speed7.setValue(110);
        speed7.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed() == 110);   //是否为默认设置
        speeds.add(speed7);

        PlayerMenuEntity.Set speed8 = new PlayerMenuEntity.Set();
        speed8.setName("1.2X");
        speed8.setValue(120);
        speed8.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed() == 120);   //是否为默认设置
        speeds.add(speed8);
        playerMenuEntity_duration_speed.setSpeed(speeds);

        PlayerMenuEntity playerMenuEntity_other = new PlayerMenuEntity();
        playerMenuEntities.add(playerMenuEntity_other);
        playerMenuEntity_other.setType(107);
        playerMenuEntity_other.setTitle("其他设置");
        List<PlayerMenuEntity.Set> others = new ArrayList<>();
        // These entries are actions rather than choices, so none of them sets a selected flag.
        // Their values run 0, 2, 1, 3 against list order, so code that matches on value must not
        // assume position.
        PlayerMenuEntity.Set setLock = new PlayerMenuEntity.Set();
        setLock.setName("定时锁屏");
        setLock.setValue(0);
        others.add(setLock);

        PlayerMenuEntity.Set setCircle = new PlayerMenuEntity.Set();//循环播放
        // The cycle and collect labels are chosen from the stored flags at the moment of this call
        // and do not change on their own afterwards.
        setCircle.setName(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).isPlayMenuCycle() ? "已循环播放" : "循环播放");
        setCircle.setValue(2);
        others.add(setCircle);

        PlayerMenuEntity.Set setCollect = new PlayerMenuEntity.Set();//收藏
        setCollect.setName(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).isPlayMenuCollect() ? "已收藏" : "收藏");
        setCollect.setValue(1);
        others.add(setCollect);

        PlayerMenuEntity.Set setOtherAudioOnly = new PlayerMenuEntity.Set();
        setOtherAudioOnly.setName("只听模式");
        setOtherAudioOnly.setValue(3);
        others.add(setOtherAudioOnly);
        playerMenuEntity_other.setOther(others);

        PlayerMenuEntity playerMenuEntity_player = new PlayerMenuEntity();
        playerMenuEntities.add(playerMenuEntity_player);
        playerMenuEntity_player.setType(106);
        playerMenuEntity_player.setTitle("播放器设置");
        List<PlayerMenuEntity.Set> setPlayers = new ArrayList<>();
        // Player option values come from the VideoViewBuilder.VideoType enum, and the option equal
        // to the stored player type is selected.
        PlayerMenuEntity.Set playerSysteme = new PlayerMenuEntity.Set();
        playerSysteme.setName("系统");
        playerSysteme.setValue(VideoViewBuilder.VideoType.Android_SYS.getValue());
        playerSysteme.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayerType() == VideoViewBuilder.VideoType.Android_SYS.getValue());   //是否为默认设置
        setPlayers.add(playerSysteme);

        PlayerMenuEntity.Set playerHardSolution = new PlayerMenuEntity.Set();
        playerHardSolution.setName("硬解");
        playerHardSolution.setValue(VideoViewBuilder.VideoType.Video_HARD.getValue());
        playerHardSolution.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayerType() == VideoViewBuilder.VideoType.Video_HARD.getValue());   //是否为默认设置
        setPlayers.add(playerHardSolution);

        PlayerMenuEntity.Set playerSoftSolution = new PlayerMenuEntity.Set();
        playerSoftSolution.setName("软解");
        playerSoftSolution.setValue(VideoViewBuilder.VideoType.Video_SOFT.getValue());
        playerSoftSolution.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayerType() == VideoViewBuilder.VideoType.Video_SOFT.getValue());   //是否为默认设置
        setPlayers.add(playerSoftSolution);
        playerMenuEntity_player.setPlayer(setPlayers);

        // Hands the whole accumulated list to the adapter at once, after every entry has been
        // built.
        playerMenuAdapter.setData(playerMenuEntities);
    }

    /**
     * 初始化预告片菜单
     */
    public void initTrailer(boolean appointment, String onlineTime, List<FilmRecommendEntity> filmRecommendEntityList1, List<FilmRecommendEntity> filmRecommendEntityList2) {
        // Raises the list height from 500 to 650 design units and leaves 120 units of empty space
        // below the last item.
        menuListParas.height = resolutionUtil.px2dp2pxHeight(650);
        menuList.setPadding(0, 0, 0, resolutionUtil.px2dp2pxHeight(120));//底部留白

        //预告、预约
        PlayerMenuEntity playerMenuEntity_trailer = new PlayerMenuEntity();
        // Trailer entries are appended after anything already in the list. Type 108 carries the
        // appointment flag and online time, and type 109 carries the first recommendation list
        // under its title.
        playerMenuEntity_trailer.setAppointment(appointment);
        playerMenuEntity_trailer.setOnlineTime(onlineTime);
        playerMenuEntities.add(playerMenuEntity_trailer);
        playerMenuEntity_trailer.setType(108);

        //电影推荐
        PlayerMenuEntity playerMenuEntity_trailer_recommend = new PlayerMenuEntity();
        playerMenuEntity_trailer_recommend.setFilmRecommendEntityList(filmRecommendEntityList1);
        playerMenuEntities.add(playerMenuEntity_trailer_recommend);
        playerMenuEntity_trailer_recommend.setType(109);
        playerMenuEntity_trailer_recommend.setTitle("更多电影推荐");

        playerMenuAdapter.setData(playerMenuEntities);
    }

    /**
     * 设置跳转时的语言
     */
    public void setJumperLang(int jumperLang) {
        // Takes effect only if called before initData, because the language entry is not rebuilt
        // when this value changes.
        this.jumperLang = jumperLang;
    }

    /**
     * 更新线路数据
     */
    public void updateCDNLine(List<PlayerMenuEntity.Set> cdnLine) {
        // Does nothing when the menu is empty, the given list is null or empty, or no type-112
        // entry exists, as after initTrailer alone. Otherwise only the first line entry is
        // updated, and only its position is redrawn.
        if (playerMenuEntities != null && !playerMenuEntities.isEmpty()) {
            if (cdnLine != null && !cdnLine.isEmpty()) {
                for (PlayerMenuEntity playerMenuEntity : playerMenuEntities) {
                    if (playerMenuEntity.getType() == 112) {
                        playerMenuEntity.setCdnLine(cdnLine);
                        playerMenuAdapter.notifyItemChanged(playerMenuEntities.indexOf(playerMenuEntity));
                        break;
                    }
                }
            }
        }
    }
}
