/*
 * Builds the player settings panel: a single-column VerticalGridView at the bottom, filled by
 * PlayerMenuAdapter from a list of PlayerMenuEntity rows. initView creates the grid and adapter,
 * then initData fills the rows in a fixed order. It reads stored preferences (membership state,
 * subtitle type, language, quality, speed, loop and collect flags, player type) and the current
 * episode. Later calls patch single rows: updateCDNLine finds the line row by type, while the
 * episode and season updates rely on the episode row being at index 0. Scroll state changes are
 * posted on EventBus, tagged with this class's name.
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
import com.zalnenia.client.tv.utils.QualityConfig;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.client.tv.utils.EpisodeManager;
import com.zalnenia.client.tv.utils.PlayerConfig2;
import com.zalnenia.library.bean.subject.IpAreaEntity;
import com.zalnenia.library.bean.subject.SssLeftTabEntity;
import com.zalnenia.library.bean.video.EpisodeEntity;
import com.zalnenia.library.bean.video.PlayerMenuEntity;
import com.zalnenia.library.utils.ResolutionUtil;
import com.zalnenia.playerkit.controller.VideoViewBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.prefs.LanguagePrefs;
import app.prefs.SubtitlePrefs;

/**
 * 播放器设置菜单
 */
public class PlayerNewMenuWidget extends FrameLayout {
    /**
     * Used as the sender tag on the scroll messages posted by onScrollListener.
     */
    public final static String CLASS_NAME = PlayerNewMenuWidget.class.getName();
    private List<PlayerMenuEntity> playerMenuEntities;
    /**
     * Message codes: SCROLL while the grid is dragging or settling, SCROLL_END for any other
     * state.
     */
    public final static int SCROLL = 1;
    public final static int SCROLL_END = 2;
    private VerticalGridView menuList;
    private PlayerMenuAdapter playerMenuAdapter;
    private ResolutionUtil resolutionUtil;
    private int jumperLang = 1;


    public PlayerNewMenuWidget(@NonNull Context context) {
        super(context);
        initView();
    }

    public PlayerNewMenuWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlayerNewMenuWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Posts on every state change, so a drag released into a fling yields SCROLL for dragging,
     * SCROLL again for settling, then SCROLL_END when it stops.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState ==RecyclerView.SCROLL_STATE_DRAGGING || newState ==RecyclerView.SCROLL_STATE_SETTLING ) {
                EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME,SCROLL));
            }else {
                EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME,SCROLL_END));
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Must run after initView has created playerMenuEntities and playerMenuAdapter. Each entity is
     * added before its fields are set, which works because the list holds the same object. The add
     * order fixes row positions: episodes (type 101) first, then subtitles, language, lines (112),
     * quality, speed, other settings and player settings.
     */
    private void initData() {
        PlayerMenuEntity playerMenuEntity1 = new PlayerMenuEntity();
        playerMenuEntities.add(playerMenuEntity1);
        playerMenuEntity1.setType(101);
        playerMenuEntity1.setTitle("选集");

        PlayerMenuEntity playerMenuEntity11 = new PlayerMenuEntity();
        playerMenuEntities.add(playerMenuEntity11);
        playerMenuEntity11.setType(103);
        playerMenuEntity11.setTitle("字幕");

        List<PlayerMenuEntity.Set> subtitles = new ArrayList<>();
        // Only a vip state of 1 gets the four real subtitle choices; any other value gets a single
        // membership entry instead.
        int vipState = TokenPrefs.getInstance(ZalneNiaApplication.getInstance()).getVipState();

        if (vipState == 1){
            // 不显示续费会员字幕
            boolean english = false;
            PlayerMenuEntity.Set subtitle = new PlayerMenuEntity.Set();
            subtitle.setName("英文字幕");
            subtitle.setValue(1);
            // Each option is selected when the stored subtitle type equals its value, 1 to 4; a
            // stored value outside that range leaves none selected.
            if (SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).getSubtitleType() == 1){
                english = true;
            }
            subtitle.setSelected(english);
            subtitles.add(subtitle);

            PlayerMenuEntity.Set subtitle1 = new PlayerMenuEntity.Set();
            subtitle1.setName("中文字幕");
            subtitle1.setValue(2);
            boolean chinese = false;
            if (SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).getSubtitleType() == 2){
                chinese = true;
            }
            subtitle1.setSelected(chinese);
            subtitles.add(subtitle1);

            PlayerMenuEntity.Set subtitle2 = new PlayerMenuEntity.Set();
            subtitle2.setName("双语字幕");
            subtitle2.setValue(3);
            boolean bilingual = false;
            if (SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).getSubtitleType() == 3){
                bilingual = true;
            }
            subtitle2.setSelected(bilingual);
            subtitles.add(subtitle2);

            PlayerMenuEntity.Set subtitle3 = new PlayerMenuEntity.Set();
            subtitle3.setName("无字幕");
            subtitle3.setValue(4);
            boolean nothing = false;
            if (SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).getSubtitleType() == 4){
                nothing = true;
            }
            subtitle3.setSelected(nothing);
            subtitles.add(subtitle3);

            playerMenuEntity11.setSubtitle(subtitles);
        }else {
            // Value -1 marks an entry that is not a subtitle choice. An empty token shows the
            // "open membership" label, and a present token shows the "renew membership" label.
            if (StringUtils.isNullOrEmpty(TokenPrefs.getInstance(ZalneNiaApplication.getInstance()).getToken())){
                PlayerMenuEntity.Set subtitle = new PlayerMenuEntity.Set();
                subtitle.setName("开通会员");
                subtitle.setValue(-1);
                subtitle.setSelected(true);
                subtitles.add(subtitle);
                playerMenuEntity11.setSubtitle(subtitles);
            }else {
                PlayerMenuEntity.Set subtitle = new PlayerMenuEntity.Set();
                subtitle.setName("续费会员");
                subtitle.setValue(-1);
                subtitle.setSelected(true);
                subtitles.add(subtitle);
                playerMenuEntity11.setSubtitle(subtitles);
            }
        }

        EpisodeEntity currentEpisodeEntity = EpisodeManager.getInstance().getCurrentEpisode();
        PlayerMenuEntity playerMenuEntity110 = new PlayerMenuEntity();
        playerMenuEntities.add(playerMenuEntity110);
        playerMenuEntity110.setType(105);
        playerMenuEntity110.setTitle("语言");
        // Defaults used when there is no current episode: English available, Chinese unavailable,
        // language code 2.
        boolean firstLangEn = true;
        boolean secLangCh = false;
        int oldJumperLang = 2;
        if (currentEpisodeEntity != null) {
            oldJumperLang = currentEpisodeEntity.getLang();
            // 英文
            if (currentEpisodeEntity.getEnId() != 0) {
                firstLangEn = true;
            } else {
                firstLangEn = false;
            }

            // 中文
            if (currentEpisodeEntity.getId() != 0) {
                secLangCh = true;
            }
        }
        List<PlayerMenuEntity.Set> langs = new ArrayList<>();
        PlayerMenuEntity.Set englishLang = new PlayerMenuEntity.Set();
        englishLang.setName("英文");
        englishLang.setValue(2);
        englishLang.setCanClick(firstLangEn);
        // English is selected when only the English id exists, when LanguagePrefs says English, or
        // when the episode language is 2. Example: enId 5, id 7, lang 1 with the English
        // preference off gives false || false || false, so it is not selected. With no current
        // episode, oldJumperLang stays 2 and it is selected.
        englishLang.setSelected((!secLangCh && firstLangEn) || LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).isEnglish() || oldJumperLang == 2);
        langs.add(englishLang);

        PlayerMenuEntity.Set chineseLang = new PlayerMenuEntity.Set();
        chineseLang.setName("中文");
        chineseLang.setValue(1);
        // Chinese is clickable only when the episode has a Chinese id and the English preference
        // is off.
        boolean canClickL = secLangCh;
        if (LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).isEnglish()){
            canClickL = false;
        }
        chineseLang.setCanClick(canClickL);
        // Same example, enId 5, id 7, lang 1 with the English preference off: (false) || (true &&
        // true) selects Chinese.
        chineseLang.setSelected((!firstLangEn && secLangCh) || (!LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).isEnglish() && oldJumperLang == 1));
        langs.add(chineseLang);
        playerMenuEntity110.setLanguage(langs);

        // No options are set here; updateCDNLine fills this row later, finding it by type 112.
        PlayerMenuEntity playerMenuEntity12 = new PlayerMenuEntity();
        playerMenuEntities.add(playerMenuEntity12);
        playerMenuEntity12.setTitle("线路");
        playerMenuEntity12.setType(112);

        PlayerMenuEntity playerMenuEntity2 = new PlayerMenuEntity();
        playerMenuEntities.add(playerMenuEntity2);
        playerMenuEntity2.setType(102);
        playerMenuEntity2.setTitle("清晰度");
        List<PlayerMenuEntity.Set> definitions = new ArrayList<>();
        PlayerMenuEntity.Set standard = new PlayerMenuEntity.Set();
        standard.setName("标清");
        standard.setValue(0);
        // Each quality option is selected when QualityConfig's stored string equals its code; an
        // unknown string selects none.
        standard.setSelected(QualityConfig.getInstance(ZalneNiaApplication.getInstance()).getQuality().equals("FD"));
        definitions.add(standard);

        PlayerMenuEntity.Set clear = new PlayerMenuEntity.Set();
        clear.setName("高清");
        clear.setValue(1);
        clear.setSelected(QualityConfig.getInstance(ZalneNiaApplication.getInstance()).getQuality().equals("LD"));
        definitions.add(clear);

        PlayerMenuEntity.Set superClear = new PlayerMenuEntity.Set();
        superClear.setName("超清");
        superClear.setValue(2);
        superClear.setSelected(QualityConfig.getInstance(ZalneNiaApplication.getInstance()).getQuality().equals("SD"));
        definitions.add(superClear);

        PlayerMenuEntity.Set superHdClear = new PlayerMenuEntity.Set();
        superHdClear.setName("1080P");
        superHdClear.setValue(3);
        superHdClear.setSelected(QualityConfig.getInstance(ZalneNiaApplication.getInstance()).getQuality().equals("HD"));
        definitions.add(superHdClear);
        playerMenuEntity2.setDefinition(definitions);

        // 75 和 125 不在倍速列表中，改为相近的 70 和 120
        if (PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed() == 75){
            // Written back to PlayerConfig2, so the nearby speed is stored and the selection
            // checks below match it.
            PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayMenuSpeed(70);
        }else if (PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed() == 125){
            PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayMenuSpeed(120);
        }

        PlayerMenuEntity playerMenuEntity3 = new PlayerMenuEntity();
        playerMenuEntities.add(playerMenuEntity3);
        playerMenuEntity3.setType(104);
        playerMenuEntity3.setTitle("倍速");
        List<PlayerMenuEntity.Set> sets = new ArrayList<>();
        PlayerMenuEntity.Set set = new PlayerMenuEntity.Set();
        set.setName("0.5X");
        set.setValue(50);
        // Speeds are stored as percentages, 50 to 120 in steps of 10; a stored value outside this
        // set selects nothing.
        set.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed() == 50);
        sets.add(set);

        PlayerMenuEntity.Set set1 = new PlayerMenuEntity.Set();
        set1.setName("0.6X");
        set1.setValue(60);
        set1.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed() == 60);
        sets.add(set1);

        PlayerMenuEntity.Set set2 = new PlayerMenuEntity.Set();
        set2.setName("0.7X");
        set2.setValue(70);
        set2.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed() == 70);
        sets.add(set2);

        PlayerMenuEntity.Set set3 = new PlayerMenuEntity.Set();
        set3.setName("0.8X");
        set3.setValue(80);
        set3.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed() == 80);
        sets.add(set3);

        PlayerMenuEntity.Set set4 = new PlayerMenuEntity.Set();
        set4.setName("0.9X");
        set4.setValue(90);
        set4.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed() == 90);
        sets.add(set4);

        PlayerMenuEntity.Set set5 = new PlayerMenuEntity.Set();
        set5.setName("1.0X");
        set5.setValue(100);
        set5.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed() == 100);
        sets.add(set5);

        PlayerMenuEntity.Set set6 = new PlayerMenuEntity.Set();
        set6.setName("1.1X");
        set6.setValue(110);
        set6.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed() == 110);
        sets.add(set6);

        PlayerMenuEntity.Set set7 = new PlayerMenuEntity.Set();
        set7.setName("1.2X");
        set7.setValue(120);
        set7.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayMenuSpeed() == 120);
        sets.add(set7);
        playerMenuEntity3.setSpeed(sets);

        PlayerMenuEntity playerMenuEntity4 = new PlayerMenuEntity();
        playerMenuEntities.add(playerMenuEntity4);
        playerMenuEntity4.setType(107);
        playerMenuEntity4.setTitle("其他设置");
        // These entries carry no selected flag, and their values run 0, 2, 1, 3 in display order,
        // so value and position differ.
        List<PlayerMenuEntity.Set> mPcollect = new ArrayList<>();

        PlayerMenuEntity.Set pset2 = new PlayerMenuEntity.Set();
        pset2.setName("定时锁屏");
        pset2.setValue(0);
        mPcollect.add(pset2);

        PlayerMenuEntity.Set pset3 = new PlayerMenuEntity.Set();
        String rCycle = "单集循环";
        if (PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).isPlayMenuCycle()) {
            // An enabled loop or collect flag prefixes the label with "已"; for example, with
            // looping on this entry reads 已单集循环.
            rCycle = "已" + rCycle;
        }
        pset3.setName(rCycle);
        pset3.setValue(2);
        mPcollect.add(pset3);

        PlayerMenuEntity.Set pset = new PlayerMenuEntity.Set();
        String rName = "收藏";
        if (PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).isPlayMenuCollect()) {
            rName = "已" + rName;
        }
        pset.setName(rName);
        pset.setValue(1);
        mPcollect.add(pset);
        PlayerMenuEntity.Set pset1 = new PlayerMenuEntity.Set();
        pset1.setName("只听模式");
        pset1.setValue(3);
        mPcollect.add(pset1);
        playerMenuEntity4.setOther(mPcollect);

        // 播放器设置
        PlayerMenuEntity playerMenuEntity5 = new PlayerMenuEntity();
        playerMenuEntities.add(playerMenuEntity5);
        playerMenuEntity5.setType(106);
        playerMenuEntity5.setTitle("播放器设置");
        List<PlayerMenuEntity.Set> playerSet = new ArrayList<>();
        PlayerMenuEntity.Set setDefItem = new PlayerMenuEntity.Set();
        setDefItem.setName("系统");
        // Option values come from VideoViewBuilder.VideoType, and the selected option is the one
        // equal to PlayerConfig2's stored player type.
        setDefItem.setValue(VideoViewBuilder.VideoType.Android_SYS.getValue());
        setDefItem.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayerType() == VideoViewBuilder.VideoType.Android_SYS.getValue());
        playerSet.add(setDefItem);
        PlayerMenuEntity.Set setQyItem = new PlayerMenuEntity.Set();
        setQyItem.setName("硬解");
        setQyItem.setValue(VideoViewBuilder.VideoType.Video_HARD.getValue());
        setQyItem.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayerType() == VideoViewBuilder.VideoType.Video_HARD.getValue());
        playerSet.add(setQyItem);
        PlayerMenuEntity.Set setIjkItem = new PlayerMenuEntity.Set();
        setIjkItem.setName("软解");
        setIjkItem.setValue(VideoViewBuilder.VideoType.Video_SOFT.getValue());
        setIjkItem.setSelected(PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).getPlayerType() == VideoViewBuilder.VideoType.Video_SOFT.getValue());
        playerSet.add(setIjkItem);
        playerMenuEntity5.setPlayer(playerSet);

        // The whole list goes to the adapter once, after every row is built.
        playerMenuAdapter.setData(playerMenuEntities);
    }

    /**
     * The adapter and the empty list are created before initData runs, because initData writes to
     * both.
     */
    private void initView() {
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setBackgroundResource(R.drawable.bg_player_new_menu);

        menuList = new VerticalGridView(getContext());
        menuList.addOnScrollListener(onScrollListener);
        // Turning off clipping lets item views draw past the grid's bounds.
        menuList.setClipChildren(false);
        addView(menuList);
        // The default params from addView are edited in place: full width, 500 units high scaled
        // through ResolutionUtil, pinned to the bottom.
        FrameLayout.LayoutParams params = (LayoutParams) menuList.getLayoutParams();
        params.gravity = Gravity.BOTTOM;
        params.height = resolutionUtil.px2dp2pxHeight(500f);

        menuList.setNumColumns(1);

        playerMenuAdapter = new PlayerMenuAdapter(getContext());
        menuList.setAdapter(playerMenuAdapter);

        playerMenuEntities = new ArrayList<>();
        initData();
    }

    /**
     * Both focus helpers hand the grid to the adapter, which picks the row to focus.
     */
    public void focusCDNItem() {
        playerMenuAdapter.focusCdnItem(menuList);
    }
    public void focusPlayerItem() {
        playerMenuAdapter.focusPlayerItem2(menuList);
    }

    public void setJumperLang(int jumperLang) {
        this.jumperLang = jumperLang;
    }


    /**
     * Returns early if the menu list or the new lines are null or empty. Otherwise it finds the
     * first type-112 row by type rather than position, stores the lines and refreshes only that
     * row. initData always adds one such row.
     */
    public void updateCDNLine(List<PlayerMenuEntity.Set> cdnline) {
        if (playerMenuEntities == null || playerMenuEntities.isEmpty() || cdnline == null || cdnline.isEmpty()) {
            return;
        }
        PlayerMenuEntity cdnlinePlayerMenuEntity = null;
        for (PlayerMenuEntity entity : playerMenuEntities) {
            if (entity.getType() == 112) {
                cdnlinePlayerMenuEntity = entity;
                break;
            }
        }
        if (cdnlinePlayerMenuEntity == null) {
            return;
        }
        cdnlinePlayerMenuEntity.setCdnLine(cdnline);
        playerMenuAdapter.notifyItemChanged(playerMenuEntities.indexOf(cdnlinePlayerMenuEntity));
    }

    /**
     * 更新底部剧集列表
     */
    public void updateEpisode(List<EpisodeEntity> entities, int index, boolean isReverse) {
        // Index 0 is the episode row because initData adds it first. The whole list is then passed
        // to updateEntities rather than refreshing a single row.
        playerMenuEntities.get(0).setIndex(index);
        playerMenuEntities.get(0).setHideNewType(isReverse);
        playerMenuEntities.get(0).setEpisodeEntities(entities);
        playerMenuAdapter.updateEntities(playerMenuEntities);
    }

    /**
     * 更新季列表
     */
    public void updateSeason(List<IpAreaEntity.Season> iSeasons, List<SssLeftTabEntity> sSeasons) {
        // iSeasons wins when non-empty, and sSeasons is used only otherwise; if both are empty
        // nothing changes. The adapter is not told here: updateEpisode and updateSeasonIndex are
        // the methods that pass the list to updateEntities.
        if (iSeasons != null && iSeasons.size() > 0) {
            playerMenuEntities.get(0).setSeasons(iSeasons);
        } else if (sSeasons != null && sSeasons.size() > 0) {
            playerMenuEntities.get(0).setSssLeftTabEntities(sSeasons);
        }
    }

    public void updateSeasonIndex(int tabIndex) {
        // Stores the chosen season tab on the episode row, then pushes the whole list to the
        // adapter.
        playerMenuEntities.get(0).setTabIndex(tabIndex);
        playerMenuAdapter.updateEntities(playerMenuEntities);
    }
}
