/*
 * Gathers what a player menu needs into one mutable holder: option lists for line switching,
 * definition, subtitles, audio tracks, speed and other settings, plus the episode list, film
 * recommendations, trailers, and season or phase data. Every option list uses the nested Set type,
 * whose entries carry a display name, a string value, an int value, and selected and clickable
 * flags. Accessors only store and return references; no method here validates an index or keeps
 * selections consistent.
 */
package com.zalnenia.library.bean.video;

import com.zalnenia.library.bean.film.FilmRecommendEntity;
import com.zalnenia.library.bean.phase.PhaseEpisodeEntity;
import com.zalnenia.library.bean.subject.IpAreaEntity;
import com.zalnenia.library.bean.subject.SssLeftTabEntity;

import java.util.List;

public class PlayerMenuEntity {

    /**
     * Every List<Set> field is null until its setter runs, and each setter keeps the caller's list
     * object rather than a copy, so later edits to that list change the menu.
     */
    private List<Set> cdnLine;//切换线路
    private List<Set> definition;//清晰度
    private List<Set> player;//更多播放器
    private List<Set> other;//更多设置
    private List<Set> subtitle;   //字幕
    private String title;  //标题
    private List<EpisodeEntity> episodeEntities;   //集合数据

    private List<Set>  language;    //切换音轨
    private List<Set> speed;       //倍速
    private List<FilmRecommendEntity> filmRecommendEntityList;//电影推荐列表
    private List<IpAreaEntity.Season> seasons; //国漫季的数据


    private String onlineTime;//电影上映时间
    private List<SssLeftTabEntity> sssLeftTabEntities;
    private List<FilmRecommendEntity> trailerList;//预告片
    /**
     * The explicit false matches the default; read by isAppointment() and written by
     * setAppointment(boolean).
     */
    private boolean isAppointment=false;
    /**
     * Not checked against the size of trailerList; left unset it stays 0, which points at the
     * first trailer only when that list is non-empty.
     */
    private int index;//电影预告片下标索引
    private int type;//集合电影类型

    /**
     * A flag only; nothing in this class reads it or changes episodeEntities because of it.
     */
    private boolean isHideNewType;//是否隐藏视频播放集合选集new角标

    private boolean isCurrentPhase;//是否是国漫当前色块
    private int phaseNo;//国漫是第几期
    private PhaseEpisodeEntity phaseEpisodeEntity;//国漫选集集合数据
    /**
     * A plain int that defaults to 0; no bound against the number of tabs is kept here.
     */
    private int tabIndex;//播放器tab下标

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCurrentPhase() {
        return isCurrentPhase;
    }

    public void setCurrentPhase(boolean currentPhase) {
        isCurrentPhase = currentPhase;
    }

    public int getPhaseNo() {
        return phaseNo;
    }

    public void setPhaseNo(int phaseNo) {
        this.phaseNo = phaseNo;
    }

    public PhaseEpisodeEntity getPhaseEpisodeEntity() {
        return phaseEpisodeEntity;
    }

    public void setPhaseEpisodeEntity(PhaseEpisodeEntity phaseEpisodeEntity) {
        this.phaseEpisodeEntity = phaseEpisodeEntity;
    }


    /**
     * Returns the stored list itself, possibly null; the other list getters behave the same way.
     */
    public List<Set> getCdnLine() {
        return cdnLine;
    }


    public List<Set> getDefinition() {
        return definition;
    }

    public List<EpisodeEntity> getEpisodeEntities() {
        return episodeEntities;
    }

    public List<FilmRecommendEntity> getFilmRecommendEntityList() {
        return filmRecommendEntityList;
    }

    public int getIndex() {
        return index;
    }

    public List<Set> getLanguage() {
        return language;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public List<Set> getOther() {
        return other;
    }

    public List<Set> getPlayer() {
        return player;
    }

    public List<IpAreaEntity.Season> getSeasons() {
        return seasons;
    }

    public List<Set> getSpeed() {
        return speed;
    }

    public List<SssLeftTabEntity> getSssLeftTabEntities() {
        return sssLeftTabEntities;
    }

    public List<Set> getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public List<FilmRecommendEntity> getTrailerList() {
        return trailerList;
    }

    public boolean isAppointment() {
        return isAppointment;
    }


    public boolean isHideNewType() {
        return isHideNewType;
    }

    public void setAppointment(boolean appointment) {
        isAppointment = appointment;
    }


    public void setCdnLine(List<Set> cdnLine) {
        this.cdnLine = cdnLine;
    }

    public void setDefinition(List<Set> definition) {
        this.definition = definition;
    }

    public void setEpisodeEntities(List<EpisodeEntity> episodeEntities) {
        this.episodeEntities = episodeEntities;
    }

    public void setFilmRecommendEntityList(List<FilmRecommendEntity> filmRecommendEntityList) {
        this.filmRecommendEntityList = filmRecommendEntityList;
    }

    public void setHideNewType(boolean hideNewType) {
        isHideNewType = hideNewType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLanguage(List<Set> language) {
        this.language = language;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setOther(List<Set> other) {
        this.other = other;
    }

    public void setPlayer(List<Set> player) {
        this.player = player;
    }

    public void setSeasons(List<IpAreaEntity.Season> seasons) {
        this.seasons = seasons;
    }

    public void setSpeed(List<Set> speed) {
        this.speed = speed;
    }

    public void setSssLeftTabEntities(List<SssLeftTabEntity> sssLeftTabEntities) {
        this.sssLeftTabEntities = sssLeftTabEntities;
    }

    public void setSubtitle(List<Set> subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrailerList(List<FilmRecommendEntity> trailerList) {
        this.trailerList = trailerList;
    }

    /**
     * Throughout this file the name Set means this nested class; a file that also imports
     * java.util.Set must qualify one of the two. Being static, it can be built without a
     * PlayerMenuEntity instance, unlike EpisodeEntity.VideoSize.
     */
    public static  class Set{
        /**
         * strValue, name and value are independent: setting value does not update strValue, so
         * each consumer reads whichever form it expects. A new entry is clickable, since
         * isCanClick starts true, and unselected.
         */
        private String strValue;
        private String name;
        private int value;

        //是否可点击
        private boolean isCanClick = true;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStrValue() {
            return strValue;
        }

        public void setStrValue(String strValue) {
            this.strValue = strValue;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        private boolean isSelected = false;

        public boolean isSelected() {
            return isSelected;
        }

        /**
         * Changes this entry only; keeping just one selected entry per list is left to the code
         * that manages that list.
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public boolean isCanClick() {
            return isCanClick;
        }

        /**
         * Stores the flag as given; entries start clickable, so only a call with false turns
         * clicking off.
         */
        public void setCanClick(boolean canclick) {
            this.isCanClick = canclick;
        }
    }
}
