/*
 * Manages the settings for the current tag: boolean and mode flags are read from preference
 * singletons, and a JSON settings blob is kept in a greenDAO table matched by getTag(). The switch
 * methods run on the io scheduler. Each one loads the stored or default setting, changes one field
 * inside the JSON, writes it locally through saveSetting2 and, when a token exists, uploads it
 * with an observer that only logs. saveSetting2 is the local write path: it upserts the row, then
 * copies fields from the JSON into preferences and resets play counters held on the application
 * object.
 */
package com.zalnenia.client.tv.utils

import android.text.TextUtils
import app.prefs.LanguagePrefs
import app.prefs.ParentsPasswordPrefs
import app.prefs.PasswordConfirmPrefs
import app.prefs.SubtitlePrefs
import com.zalnenia.client.tv.common.ZalneNiaApplication
import com.zalnenia.client.tv.entity.GreenSettingEntity
import com.zalnenia.client.tv.entity.SettingInfo
import com.zalnenia.client.tv.greendao.gen.GreenSettingEntityDao
import com.zalnenia.library.bean.MsgInfo
import com.zalnenia.library.bean.setting.SettingEntity
import com.zalnenia.library.http.RetrofitManager
import com.zalnenia.library.http.ZalneniaObserver
import com.zalnenia.library.utils.FeedBackUtil
import com.zalnenia.library.utils.GsonUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object SettingRepository {

    /**
     * Captured once when the object is first touched; every preference and DAO call below goes
     * through this instance.
     */
    private val app = ZalneNiaApplication.getInstance()

    fun log(info: String) {
        FeedBackUtil.getInstance(app).save(info)
    }

    /**
     * Gates the cloud upload in both save methods.
     */
    fun hasToken(): Boolean {
        // 本地是否存在Token
        return !TextUtils.isEmpty(TokenPrefs.getInstance(app).token)
    }

    fun getChildId(): String {
        // 获取儿童账号
        return TokenPrefs.getInstance(app).uTagChdId
    }

    fun getTag(): String {
        return TokenPrefs.getInstance(app).utag
    }

    val playMode: Int
        get() = PlayerConfig2.getInstance(app).playMenuSpeed

    fun getFilterMode(): Int {
        // 英文优先时为2，否则为0
        return if (LanguagePrefs.getInstance(app).isEnglish) 2 else 0
    }

    fun isFilterEnabled(): Boolean {
        // True exactly when getFilterMode returns 2.
        return LanguagePrefs.getInstance(app).isEnglish
    }

    val isSettingEnabled: Boolean
        get() {
            // Only a state of exactly 1 counts; any other value gives false.
            return TokenPrefs.getInstance(app).svipState == 1
        }

    val isSkipHeadEnabled: Boolean
        get() = PlayerConfig2.getInstance(app).getJumpHeadType() == 1 // 跳过片头

    val isOptionEnabled: Boolean
        get() {
            return TokenPrefs.getInstance(app).vipState == 1
        }


    // 读取本地保存的配置信息，没有则构建默认配置
    fun loadSetting(): SettingEntity {
        // The Token column is compared with getTag(), not with the token; limit(1) with unique()
        // yields one row or null.
        val dbSetting = app.daoSession2.greenSettingEntityDao.queryBuilder()
            .where(GreenSettingEntityDao.Properties.Token.eq(getTag()))
            .limit(1).build().unique()
        if (dbSetting != null) {
            // A fresh entity is returned without the row id; saveSetting2 finds the row again by
            // tag.
            val setting = SettingEntity()
            setting.settingInfo = dbSetting.settingInfo
            setting.userId = dbSetting.userId
            return setting
        }
        // The defaults are not stored here; they reach the table only when a caller passes them to
        // saveSetting2.
        return buildDefaultSetting()
    }

    // 构建默认配置信息
    private fun buildDefaultSetting(): SettingEntity {
        log("------------------！！！！构建默认配置信息！！！！------------------")
        val setting = SettingEntity()
        val settingInfo = SettingInfo()
        settingInfo.canSettingPlay = true
        settingInfo.workdayStartTime = "22:00"
        settingInfo.workdayEndTime = "08:00"
        settingInfo.sundayStartTime = "22:30"
        settingInfo.sundayEndTime = "07:00"
        settingInfo.canSettingPlayTime = true
        settingInfo.updateWitchDuration = 30
        settingInfo.everyTimeWatchDuration = 0
        settingInfo.isSkipFilmHead = false

        settingInfo.canLookAt4G = false
        settingInfo.canPlayAt4G = false
        settingInfo.isPriorityEnglish = false // 默认为中文播放
        settingInfo.setFilterLang("0")
        settingInfo.setFilterLang("0")

        settingInfo.setSubtitleLang(3)
        // The default keeps the device's current parent-password switch instead of a fixed value.
        settingInfo.setParentPwdEnable(PasswordConfirmPrefs.getInstance(app).isPasswordConfirmOpen)
        // The settings travel as a JSON string; userId stays unset in the default.
        setting.settingInfo = GsonUtils.toJson(settingInfo)

        return setting
    }

    // 切换filterLang
    fun switchFilterLang(filterLang: String) {
        log("zmts ->准备切换FilterLang：$filterLang")
        // fromCallable moves the load, save and upload off the calling thread onto the io
        // scheduler.
        Observable.fromCallable {
            saveFilterLang(filterLang)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    // 先保存到本地，有Token时再保存到云端
    private fun saveFilterLang(filterLang: String) {
        // When no row exists, the defaults receive this filterLang and are saved, so the first
        // switch creates the row.
        val loadedSetting = loadSetting()

        if (loadedSetting != null) {
            val settingInfo = GsonUtils.fromJson(loadedSetting.settingInfo, SettingInfo::class.java)
            // 设置新的FilterLang
            settingInfo.filterLang = filterLang
            loadedSetting.settingInfo = GsonUtils.toJson(settingInfo)
            // 保存到本地
            saveSetting2(loadedSetting)
            log("zmts ->本地操作完成")
            // 保存到云端
            if (hasToken()) {
                // The upload sends the entity already saved locally; its result is only logged, so
                // the local change stays whether or not the call succeeds.
                RetrofitManager.getInstance().saveSetting(
                    loadedSetting,
                    FilterLangSaveObserver()
                )
            }

        }
    }

    fun switchSubtitleLang(subtitleLang: Int) {
        log("zmts ->准备切换字幕：$subtitleLang")
        Observable.fromCallable {
            saveSubtitleLang(subtitleLang)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    private fun saveSubtitleLang(subtitleLang: Int) {
        val loadedSetting = loadSetting()
        // The same load, edit, save and upload order as saveFilterLang, but for subtitleLang only.
        val settingInfo = GsonUtils.fromJson(loadedSetting.settingInfo, SettingInfo::class.java)
        // 设置新的SubtitleLang
        settingInfo.subtitleLang = subtitleLang
        loadedSetting.settingInfo = GsonUtils.toJson(settingInfo)
        // 保存到本地
        saveSetting2(loadedSetting)
        log("zmts ->本地操作完成")
        // 保存到云端
        if (hasToken()) {
            RetrofitManager.getInstance().saveSetting(
                loadedSetting,
                SubtitleSaveObserver()
            )
        }
    }


    /**
     * Both observers only log the outcome; there is no retry and no local rollback.
     */
    class FilterLangSaveObserver : ZalneniaObserver<MsgInfo>() {
        override fun onNext(t: MsgInfo) {
            log("zmts ->网络操作完成" + t.msg)
        }

        override fun onError(e: Throwable) {
            log("zmts ->网络操作失败" + e.message)
        }
    }

    class SubtitleSaveObserver : ZalneniaObserver<MsgInfo>() {
        override fun onNext(t: MsgInfo) {
            log("zmts ->网络操作完成" + t.msg)
        }

        override fun onError(e: Throwable) {
            log("zmts ->网络操作失败" + e.message)
        }
    }

    fun saveSetting2(setting: SettingEntity) {
        // The whole entity, JSON included, goes to the feedback log on every save.
        log("打印Setting-->" + GsonUtils.toJson(setting))
        val dao = app.daoSession2.greenSettingEntityDao
        val dbSetting =
            dao.queryBuilder().where(GreenSettingEntityDao.Properties.Token.eq(getTag()))
                .limit(1)
                .build()
                .unique()
        // A null id lets the database assign one on insert; for an existing row the id is copied
        // below so update overwrites that row.
        val newSetting = GreenSettingEntity(
            null,
            setting.settingInfo,
            setting.userId,
            getTag()
        )
        if (dbSetting == null) {
            dao.insert(newSetting)
        } else {
            newSetting.id = dbSetting.id
            dao.update(newSetting)
        }
        // An empty JSON still writes the row but skips all preference syncing.
        if (!TextUtils.isEmpty(setting.settingInfo)) {
            // A parse failure or a non-numeric filterLang stops the remaining steps; preferences
            // already updated before the failure stay changed.
            try {
                val settingInfo =
                    GsonUtils.fromJson(setting.settingInfo, SettingInfo::class.java)
                PlayerConfig2.getInstance(app).jumpHeadType =
                    if (settingInfo.isSkipFilmHead) 1 else 0

                // "2" sets isEnglish to true and "0" sets it to false; an empty value leaves the
                // preference as it is.
                if (!TextUtils.isEmpty(settingInfo.filterLang)) {
                    LanguagePrefs.getInstance(app).isEnglish =
                        settingInfo.filterLang.toInt() == 2
                }

                ParentsPasswordPrefs.getInstance(ZalneNiaApplication.sInstance).password =
                    settingInfo.parentPwd
                PasswordConfirmPrefs.getInstance(ZalneNiaApplication.sInstance)
                    .setPasswordConfirmOpen(settingInfo.isParentPwdEnable)// 是否启用家长密码

                SubtitlePrefs.getInstance(app).subtitleType =
                    if (settingInfo.subtitleLang == 0) 1 else settingInfo.getSubtitleLang()
                SubtitlePrefs.getInstance(app).canChangeSubtitle =
                    settingInfo.allowSwitchSubtitle// 是否允许切换字幕


                // Only 0 clears the stored daily duration and episode count; a nonzero value
                // leaves them intact.
                if (settingInfo.updateWitchDuration == 0) {//每日时长
                    PlayRestrictionManager.saveDuration(0L)
                    PlayRestrictionManager.setEpisodeCount(0)
                }

                // Traced: 0 clears both counters, 3 clears only the played time, and 30 clears
                // only the played count.
                if (settingInfo.everyTimeWatchDuration == 0) {
                    log("---->清空本地每次播放时长和集数")
                    ZalneNiaApplication.currentPlayedCount = 0L
                    ZalneNiaApplication.currentPlayedTime = 0L
                } else if (settingInfo.everyTimeWatchDuration < 5) {
                    log("---->当前是每次集数, 清空本地时长")
                    ZalneNiaApplication.currentPlayedTime = 0L
                } else {
                    log("---->当前是每次时长, 清空本地集数")
                    ZalneNiaApplication.currentPlayedCount = 0L
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
