/*
 * Holds one ready-to-use DAO per entity type for a single greenDAO session, built from the config
 * map that DaoMaster prepared. For each DAO the constructor clones its DaoConfig, gives the clone
 * its own identity scope of the requested type, builds the DAO on that clone and registers it
 * under its entity class. That registration lets AbstractDaoSession's generic insert, load and
 * delete calls find the right DAO. Because configs are cloned, entity caches belong to this
 * session alone. clear empties those caches without touching the database, and the getters return
 * the same DAO instances for the life of the session.
 */
package com.zalnenia.client.tv.greendao.gen;

import com.zalnenia.client.tv.entity.Duration;
import com.zalnenia.client.tv.entity.GreenApiLogEntity;
import com.zalnenia.client.tv.entity.GreenAudioPlayRecord;
import com.zalnenia.client.tv.entity.GreenChildEntity;
import com.zalnenia.client.tv.entity.GreenChildInfo;
import com.zalnenia.client.tv.entity.GreenDownLoad;
import com.zalnenia.client.tv.entity.GreenDownLoadSeason;
import com.zalnenia.client.tv.entity.GreenEpisode;
import com.zalnenia.client.tv.entity.GreenLaunchLogEntity;
import com.zalnenia.client.tv.entity.GreenNewPlayLogEntity;
import com.zalnenia.client.tv.entity.GreenPlayLogEntity;
import com.zalnenia.client.tv.entity.GreenPlayRecord;
import com.zalnenia.client.tv.entity.GreenSettingEntity;
import com.zalnenia.client.tv.entity.GreenStartPlayEntity;
import com.zalnenia.client.tv.entity.SearchKeywordEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of DaoMaster's configs, each carrying this session's identity scope;
     * clear works through these fields rather than through the DAOs.
     */
    private final DaoConfig durationDaoConfig;
    private final DaoConfig greenApiLogEntityDaoConfig;
    private final DaoConfig greenAudioPlayRecordDaoConfig;
    private final DaoConfig greenChildEntityDaoConfig;
    private final DaoConfig greenChildInfoDaoConfig;
    private final DaoConfig greenDownLoadDaoConfig;
    private final DaoConfig greenDownLoadSeasonDaoConfig;
    private final DaoConfig greenEpisodeDaoConfig;
    private final DaoConfig greenLaunchLogEntityDaoConfig;
    private final DaoConfig greenNewPlayLogEntityDaoConfig;
    private final DaoConfig greenPlayLogEntityDaoConfig;
    private final DaoConfig greenPlayRecordDaoConfig;
    private final DaoConfig greenSettingEntityDaoConfig;
    private final DaoConfig greenStartPlayEntityDaoConfig;
    private final DaoConfig searchKeywordEntityDaoConfig;

    /**
     * Built once in the constructor and returned to every caller of the matching getter.
     */
    private final DurationDao durationDao;
    private final GreenApiLogEntityDao greenApiLogEntityDao;
    private final GreenAudioPlayRecordDao greenAudioPlayRecordDao;
    private final GreenChildEntityDao greenChildEntityDao;
    private final GreenChildInfoDao greenChildInfoDao;
    private final GreenDownLoadDao greenDownLoadDao;
    private final GreenDownLoadSeasonDao greenDownLoadSeasonDao;
    private final GreenEpisodeDao greenEpisodeDao;
    private final GreenLaunchLogEntityDao greenLaunchLogEntityDao;
    private final GreenNewPlayLogEntityDao greenNewPlayLogEntityDao;
    private final GreenPlayLogEntityDao greenPlayLogEntityDao;
    private final GreenPlayRecordDao greenPlayRecordDao;
    private final GreenSettingEntityDao greenSettingEntityDao;
    private final GreenStartPlayEntityDao greenStartPlayEntityDao;
    private final SearchKeywordEntityDao searchKeywordEntityDao;

    /**
     * daoConfigMap must hold an entry for each of the fifteen DAO classes below, as DaoMaster's
     * constructor registers them.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // clone gives this session a private config, so the identity scope created next is not
        // shared with other sessions built from the same DaoMaster.
        durationDaoConfig = daoConfigMap.get(DurationDao.class).clone();
        // With IdentityScopeType.Session this attaches a fresh cache keyed by primary key; with
        // None no cache is kept.
        durationDaoConfig.initIdentityScope(type);

        greenApiLogEntityDaoConfig = daoConfigMap.get(GreenApiLogEntityDao.class).clone();
        greenApiLogEntityDaoConfig.initIdentityScope(type);

        greenAudioPlayRecordDaoConfig = daoConfigMap.get(GreenAudioPlayRecordDao.class).clone();
        greenAudioPlayRecordDaoConfig.initIdentityScope(type);

        greenChildEntityDaoConfig = daoConfigMap.get(GreenChildEntityDao.class).clone();
        greenChildEntityDaoConfig.initIdentityScope(type);

        greenChildInfoDaoConfig = daoConfigMap.get(GreenChildInfoDao.class).clone();
        greenChildInfoDaoConfig.initIdentityScope(type);

        greenDownLoadDaoConfig = daoConfigMap.get(GreenDownLoadDao.class).clone();
        greenDownLoadDaoConfig.initIdentityScope(type);

        greenDownLoadSeasonDaoConfig = daoConfigMap.get(GreenDownLoadSeasonDao.class).clone();
        greenDownLoadSeasonDaoConfig.initIdentityScope(type);

        greenEpisodeDaoConfig = daoConfigMap.get(GreenEpisodeDao.class).clone();
        greenEpisodeDaoConfig.initIdentityScope(type);

        greenLaunchLogEntityDaoConfig = daoConfigMap.get(GreenLaunchLogEntityDao.class).clone();
        greenLaunchLogEntityDaoConfig.initIdentityScope(type);

        greenNewPlayLogEntityDaoConfig = daoConfigMap.get(GreenNewPlayLogEntityDao.class).clone();
        greenNewPlayLogEntityDaoConfig.initIdentityScope(type);

        greenPlayLogEntityDaoConfig = daoConfigMap.get(GreenPlayLogEntityDao.class).clone();
        greenPlayLogEntityDaoConfig.initIdentityScope(type);

        greenPlayRecordDaoConfig = daoConfigMap.get(GreenPlayRecordDao.class).clone();
        greenPlayRecordDaoConfig.initIdentityScope(type);

        greenSettingEntityDaoConfig = daoConfigMap.get(GreenSettingEntityDao.class).clone();
        greenSettingEntityDaoConfig.initIdentityScope(type);

        greenStartPlayEntityDaoConfig = daoConfigMap.get(GreenStartPlayEntityDao.class).clone();
        greenStartPlayEntityDaoConfig.initIdentityScope(type);

        searchKeywordEntityDaoConfig = daoConfigMap.get(SearchKeywordEntityDao.class).clone();
        searchKeywordEntityDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, because each DAO reads its
        // config's identity scope when it is constructed; building one before initIdentityScope
        // would leave it without a cache.
        durationDao = new DurationDao(durationDaoConfig, this);
        greenApiLogEntityDao = new GreenApiLogEntityDao(greenApiLogEntityDaoConfig, this);
        greenAudioPlayRecordDao = new GreenAudioPlayRecordDao(greenAudioPlayRecordDaoConfig, this);
        greenChildEntityDao = new GreenChildEntityDao(greenChildEntityDaoConfig, this);
        greenChildInfoDao = new GreenChildInfoDao(greenChildInfoDaoConfig, this);
        greenDownLoadDao = new GreenDownLoadDao(greenDownLoadDaoConfig, this);
        greenDownLoadSeasonDao = new GreenDownLoadSeasonDao(greenDownLoadSeasonDaoConfig, this);
        greenEpisodeDao = new GreenEpisodeDao(greenEpisodeDaoConfig, this);
        greenLaunchLogEntityDao = new GreenLaunchLogEntityDao(greenLaunchLogEntityDaoConfig, this);
        greenNewPlayLogEntityDao = new GreenNewPlayLogEntityDao(greenNewPlayLogEntityDaoConfig, this);
        greenPlayLogEntityDao = new GreenPlayLogEntityDao(greenPlayLogEntityDaoConfig, this);
        greenPlayRecordDao = new GreenPlayRecordDao(greenPlayRecordDaoConfig, this);
        greenSettingEntityDao = new GreenSettingEntityDao(greenSettingEntityDaoConfig, this);
        greenStartPlayEntityDao = new GreenStartPlayEntityDao(greenStartPlayEntityDaoConfig, this);
        searchKeywordEntityDao = new SearchKeywordEntityDao(searchKeywordEntityDaoConfig, this);

        // Maps each entity class to its DAO so the base class's generic methods, for example
        // insert(entity), find the DAO from the entity's class; an entity type left out here makes
        // those calls fail with a DaoException.
        registerDao(Duration.class, durationDao);
        registerDao(GreenApiLogEntity.class, greenApiLogEntityDao);
        registerDao(GreenAudioPlayRecord.class, greenAudioPlayRecordDao);
        registerDao(GreenChildEntity.class, greenChildEntityDao);
        registerDao(GreenChildInfo.class, greenChildInfoDao);
        registerDao(GreenDownLoad.class, greenDownLoadDao);
        registerDao(GreenDownLoadSeason.class, greenDownLoadSeasonDao);
        registerDao(GreenEpisode.class, greenEpisodeDao);
        registerDao(GreenLaunchLogEntity.class, greenLaunchLogEntityDao);
        registerDao(GreenNewPlayLogEntity.class, greenNewPlayLogEntityDao);
        registerDao(GreenPlayLogEntity.class, greenPlayLogEntityDao);
        registerDao(GreenPlayRecord.class, greenPlayRecordDao);
        registerDao(GreenSettingEntity.class, greenSettingEntityDao);
        registerDao(GreenStartPlayEntity.class, greenStartPlayEntityDao);
        registerDao(SearchKeywordEntity.class, searchKeywordEntityDao);
    }
    
    /**
     * Empties each session cache so later loads read fresh rows; stored rows are untouched,
     * objects already handed out keep their state but are no longer returned by key, and with
     * scope type None there is nothing to clear.
     */
    public void clear() {
        durationDaoConfig.clearIdentityScope();
        greenApiLogEntityDaoConfig.clearIdentityScope();
        greenAudioPlayRecordDaoConfig.clearIdentityScope();
        greenChildEntityDaoConfig.clearIdentityScope();
        greenChildInfoDaoConfig.clearIdentityScope();
        greenDownLoadDaoConfig.clearIdentityScope();
        greenDownLoadSeasonDaoConfig.clearIdentityScope();
        greenEpisodeDaoConfig.clearIdentityScope();
        greenLaunchLogEntityDaoConfig.clearIdentityScope();
        greenNewPlayLogEntityDaoConfig.clearIdentityScope();
        greenPlayLogEntityDaoConfig.clearIdentityScope();
        greenPlayRecordDaoConfig.clearIdentityScope();
        greenSettingEntityDaoConfig.clearIdentityScope();
        greenStartPlayEntityDaoConfig.clearIdentityScope();
        searchKeywordEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Every getter returns the instance built in the constructor, never a new one.
     */
    public DurationDao getDurationDao() {
        return durationDao;
    }

    public GreenApiLogEntityDao getGreenApiLogEntityDao() {
        return greenApiLogEntityDao;
    }

    public GreenAudioPlayRecordDao getGreenAudioPlayRecordDao() {
        return greenAudioPlayRecordDao;
    }

    public GreenChildEntityDao getGreenChildEntityDao() {
        return greenChildEntityDao;
    }

    public GreenChildInfoDao getGreenChildInfoDao() {
        return greenChildInfoDao;
    }

    public GreenDownLoadDao getGreenDownLoadDao() {
        return greenDownLoadDao;
    }

    public GreenDownLoadSeasonDao getGreenDownLoadSeasonDao() {
        return greenDownLoadSeasonDao;
    }

    public GreenEpisodeDao getGreenEpisodeDao() {
        return greenEpisodeDao;
    }

    public GreenLaunchLogEntityDao getGreenLaunchLogEntityDao() {
        return greenLaunchLogEntityDao;
    }

    public GreenNewPlayLogEntityDao getGreenNewPlayLogEntityDao() {
        return greenNewPlayLogEntityDao;
    }

    public GreenPlayLogEntityDao getGreenPlayLogEntityDao() {
        return greenPlayLogEntityDao;
    }

    public GreenPlayRecordDao getGreenPlayRecordDao() {
        return greenPlayRecordDao;
    }

    public GreenSettingEntityDao getGreenSettingEntityDao() {
        return greenSettingEntityDao;
    }

    public GreenStartPlayEntityDao getGreenStartPlayEntityDao() {
        return greenStartPlayEntityDao;
    }

    public SearchKeywordEntityDao getSearchKeywordEntityDao() {
        return searchKeywordEntityDao;
    }

}
