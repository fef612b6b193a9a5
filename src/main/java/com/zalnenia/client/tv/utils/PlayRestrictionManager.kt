/*
 * Decides whether a video may start playing and keeps the local per-day counters that decision
 * reads. startCheck fetches settings and play statistics when a token exists and stores them
 * through saveSettingStep and savePlayStatsStep. runAsync then runs computeResult on an IO thread
 * and posts an Int code to onFinish on the main thread. When no server result is available,
 * computeResult falls back to the stored settings, today's Duration total and today's GreenEpisode
 * count. The checks run as a fixed chain: player lock state, configured time period, per-play
 * limit, then daily limit; the first one that blocks returns its code, and 0 means play is
 * allowed.
 */
package com.zalnenia.client.tv.utils

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.zalnenia.client.tv.common.ZalneNiaApplication
import com.zalnenia.client.tv.entity.Duration
import com.zalnenia.client.tv.entity.GreenEpisode
import com.zalnenia.client.tv.entity.SettingInfo
import com.zalnenia.client.tv.greendao.gen.DurationDao
import com.zalnenia.client.tv.greendao.gen.GreenEpisodeDao
import com.zalnenia.library.bean.SettingAndPlayStatsResult
import com.zalnenia.library.bean.pay.PlayStatsInfo
import com.zalnenia.library.bean.setting.SettingEntity
import com.zalnenia.library.http.RetrofitManager
import com.zalnenia.library.http.ZalneniaObserver
import com.zalnenia.library.utils.DateUtils
import com.zalnenia.library.utils.FeedBackUtil
import com.zalnenia.library.utils.GsonUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.ParseException
import java.util.Calendar
import java.util.Date

object PlayRestrictionManager {
    /**
     * 开始校验
     */
    fun startCheck(
        lifecycleOwner: LifecycleOwner,
        videoDuration: Long,
        onFinish: ((Int) -> Unit)?
    ) {
        saveLog("step 0 开始校验禁播数据...")
        // Only a session with a token asks the server. Success passes the server result on, while
        // an error or a missing token passes null, so computeResult rebuilds its inputs from local
        // storage instead.
        if (SettingRepository.hasToken()) {
            RetrofitManager.getInstance().getSettingAndPlayStats(
                    { setting -> saveSettingStep(setting) },
                    { playStats -> savePlayStatsStep(playStats) },
                    object : ZalneniaObserver<SettingAndPlayStatsResult>() {
                        public override fun onNext(t: SettingAndPlayStatsResult) {
                            saveLog("step 0 前置接口success next...")
                            runAsync(t, videoDuration, onFinish)
                        }

                        override fun onError(e: Throwable) {
                            saveLog("step 0 前置接口error next...")
                            runAsync(null, videoDuration, onFinish)
                        }
                    },
                    lifecycleOwner
            )
        } else {
            saveLog("step 0 未登录 next...")
            runAsync(null, videoDuration, onFinish)
        }
    }

    /**
     * Local fallback input: settings come from SettingRepository, totalDur is today's newest
     * Duration row (0 if none), and totalFinish is today's GreenEpisode count (0 if none).
     */
    private fun buildSettingAndPlayStats(): SettingAndPlayStatsResult {
        val setting = SettingRepository.loadSetting()
        val stats = PlayStatsInfo()
        stats.totalDur = this.totalDuration
        stats.totalFinish = getEpisodeCount()
        return SettingAndPlayStatsResult().apply {
            settingEntity = setting
            playStatsInfo = stats
        }
    }

    /**
     * Step handed to the combined request: it stores the server setting and re-emits the same
     * object unchanged, so the request chain keeps its value.
     */
    private fun saveSettingStep(setting: SettingEntity): Observable<SettingEntity> {
        saveLog("step 0 保存Setting数据")
        SettingRepository.saveSetting2(setting)
        return  Observable.just(setting)
    }

    /**
     * Stores the server's totalDur through saveDuration, which overwrites rather than adds, so the
     * server total replaces today's local total; the stats object is re-emitted unchanged.
     */
    private fun savePlayStatsStep(playStats: PlayStatsInfo): Observable<PlayStatsInfo> {
        saveLog("step 0 保存PlayStats数据")
        saveDuration(playStats.totalDur)
        return Observable.just(playStats)
    }

    /**
     * Sets today's total for the current tag to exactly durationMillis. It locks the same object
     * monitor as addDuration and the totalDuration getter, so these three do not interleave with
     * each other.
     */
    @Synchronized
    fun saveDuration(durationMillis: Long) {
        val app = ZalneNiaApplication.application
        val durationDao = app.daoSession2.durationDao

        val currentTime = DateUtils.getServerVerifyTimeMillis()
        val todayDate = DateUtils.longToString(currentTime, "yyyy-MM-dd")
        val token = SettingRepository.getTag()
        // Rows are keyed by tag plus the yyyy-MM-dd string of server-verified time, so a new day
        // starts with no row; ordering by Id descending puts the newest row at index 0.
        val durationList = durationDao.queryBuilder()
                .where(DurationDao.Properties.Token.eq(token), DurationDao.Properties.FormatDate.eq(todayDate))
                .orderDesc(DurationDao.Properties.Id)
                .build()
                .list()

        saveLog("保存Duration数据:$durationMillis")

        if (durationList.isEmpty()) {
            durationDao.insert(
                    Duration(
                            null,
                            durationMillis,
                            token,
                            currentTime.toString(),
                            todayDate)
            )
        } else {
            // Duplicates for the same tag and day are collapsed: everything after index 0 is
            // deleted (for example, 3 rows leave only the newest), and that row then receives the
            // new value.
            if (durationList.size > 1) {
                saveLog("检测到" + durationList.size + "条重复Duration记录，保留最新，删除" + (durationList.size - 1) + "条旧记录")
                for (i in 1 until durationList.size) {
                    durationDao.delete(durationList[i])
                }
            }
            val duration = durationList[0]
            saveLog("durationTime =$durationMillis，更新到本地播放时长。")
            duration.duration = durationMillis
            durationDao.update(duration)
        }
    }

    /**
     * Reads today's finished-episode count for the TokenPrefs utag. limit(1) with unique() yields
     * at most one row, and no row means 0.
     */
    fun getEpisodeCount(): Int {
        val app = ZalneNiaApplication.getInstance()
        val daoSession = app.daoSession2
        val episodeDao = daoSession.greenEpisodeDao
        val greenEpisode = episodeDao.queryBuilder()
                .where(
                        GreenEpisodeDao.Properties.Token.eq(
                                TokenPrefs.getInstance(
                                        ZalneNiaApplication.getInstance()
                                )
                                    .utag
                        ),
                        GreenEpisodeDao.Properties.FormatDate.eq(
                                DateUtils.longToString(
                                        DateUtils.getServerVerifyTimeMillis(),
                                        "yyyy-MM-dd"
                                )
                        )
                )
                .limit(1)
                .build()
                .unique()
        if (greenEpisode == null) {
            return 0
        }
        return greenEpisode.count
    }

    /**
     * Today's accumulated play time in milliseconds for the current tag, taken from the newest
     * row; 0 when there is none.
     */
    @get:Synchronized
    val totalDuration: Long
        get() {
            val app = ZalneNiaApplication.application
            val daoSession = app.daoSession2
            val durationDao = daoSession.durationDao

            val todayDate = DateUtils.longToString(DateUtils.getServerVerifyTimeMillis(), "yyyy-MM-dd")
            val durationList =
                    durationDao.queryBuilder()
                            .where(
                                    DurationDao.Properties.Token.eq(SettingRepository.getTag()),
                                    DurationDao.Properties.FormatDate.eq(todayDate)
                            )
                            .orderDesc(DurationDao.Properties.Id)
                            .build()
                            .list()

            if (durationList != null && !durationList.isEmpty()) {
                return durationList[0].duration
            }
            return 0
        }

    /**
     * Adds one to today's episode count for the TokenPrefs utag, creating the row with count 1 on
     * the first finish of the day.
     */
    fun incrementEpisodeCount() {
        val app = ZalneNiaApplication.getInstance()
        val daoSession = app.daoSession2
        val episodeDao = daoSession.greenEpisodeDao

        val currentTime = DateUtils.getServerVerifyTimeMillis()
        val todayDate = DateUtils.longToString(currentTime, "yyyy-MM-dd")

        val greenEpisode = episodeDao.queryBuilder()
                .where(
                        GreenEpisodeDao.Properties.Token.eq(
                                TokenPrefs.getInstance(
                                        ZalneNiaApplication.getInstance()
                                )
                                        .utag
                        ),
                        GreenEpisodeDao.Properties.FormatDate.eq(todayDate)
                )
                .limit(1)
                .build()
                .unique()

        // A missing row for today wipes every GreenEpisode row, whatever its tag or date, before
        // inserting, so afterwards only the new row remains.
        if (greenEpisode == null) {
            episodeDao.deleteAll()
            episodeDao.insert(
                    GreenEpisode(
                            null,
                            1,
                            TokenPrefs.getInstance(
                                            ZalneNiaApplication.getInstance()
                                    )
                                    .utag,
                            currentTime.toString(),
                            todayDate
                    )
            )
        } else {
            greenEpisode.count += 1
            episodeDao.update(greenEpisode)
        }
    }

    /**
     * Uses the same lookup and create-or-update as incrementEpisodeCount, but stores count as
     * given instead of adding one; a missing row likewise clears the whole table first.
     */
    fun setEpisodeCount(count: Int) {
        val app = ZalneNiaApplication.getInstance()
        val daoSession = app.daoSession2
        val episodeDao = daoSession.greenEpisodeDao

        val currentTime = DateUtils.getServerVerifyTimeMillis()
        val todayDate = DateUtils.longToString(currentTime, "yyyy-MM-dd")

        val greenEpisode = episodeDao.queryBuilder()
                .where(
                        GreenEpisodeDao.Properties.Token.eq(
                                TokenPrefs.getInstance(
                                        ZalneNiaApplication.getInstance()
                                )
                                        .utag
                        ),
                        GreenEpisodeDao.Properties.FormatDate.eq(todayDate)
                )
                .limit(1)
                .build()
                .unique()

        if (greenEpisode == null) {
            episodeDao.deleteAll()
            episodeDao.insert(
                    GreenEpisode(
                            null,
                            count,
                            TokenPrefs.getInstance(
                                            ZalneNiaApplication.getInstance()
                                    )
                                    .utag,
                            currentTime.toString(),
                            todayDate
                    )
            )
        } else {
            greenEpisode.count = count
            episodeDao.update(greenEpisode)
        }
    }

    /**
     * Adds playedMillis to today's total for the current tag (for example, a stored 600000 plus
     * 120000 becomes 720000) and merges duplicate rows the same way saveDuration does.
     */
    @Synchronized
    fun addDuration(playedMillis: Long) {
        // Zero or negative amounts are ignored, so no empty row is created for today.
        if (playedMillis <= 0) return

        val app = ZalneNiaApplication.application
        val durationDao = app.daoSession2.durationDao

        val currentTime = DateUtils.getServerVerifyTimeMillis()
        val todayDate = DateUtils.longToString(currentTime, "yyyy-MM-dd")
        val token = SettingRepository.getTag()
        val durationList = durationDao.queryBuilder()
                .where(DurationDao.Properties.Token.eq(token), DurationDao.Properties.FormatDate.eq(todayDate))
                .orderDesc(DurationDao.Properties.Id)
                .build()
                .list()

        saveLog("追加Duration数据:$playedMillis")

        if (durationList.isEmpty()) {
            durationDao.insert(Duration(null, playedMillis, token, currentTime.toString(), todayDate))
        } else {
            if (durationList.size > 1) {
                saveLog("检测到" + durationList.size + "条重复Duration记录，保留最新，删除" + (durationList.size - 1) + "条旧记录")
                for (i in 1 until durationList.size) {
                    durationDao.delete(durationList[i])
                }
            }
            val duration = durationList[0]
            duration.duration = duration.duration + playedMillis
            saveLog("更新到本地播放时长,当前总时长为：" + duration.duration)
            durationDao.update(duration)
        }
    }

    /**
     * Runs the checks on an IO thread and delivers the code on the main thread. Any exception
     * thrown by computeResult lands in the error handler and reports 0, so onFinish receives
     * exactly one code either way.
     */
    private fun runAsync(
        result: SettingAndPlayStatsResult?,
        videoDuration: Long,
        onFinish: ((Int) -> Unit)?
    ) {
        Observable.fromCallable { computeResult(result, videoDuration) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { code -> onFinish?.invoke(code) },
                        { e ->
                            saveLog("校验异常：" + e.message)
                            onFinish?.invoke(0)
                        }
                )
    }

    private fun computeResult(
        result: SettingAndPlayStatsResult?,
        videoDuration: Long
    ): Int {
        // A null result means the server step failed or was skipped, so local data is used.
        val r = result ?: buildSettingAndPlayStats()
        // The stored limitTime is narrowed to Int before it is matched against -2, -1, 0 and 1.
        val playerStatus: Int = playerStatus.toInt()
        return checkPlayerState(r.settingEntity, r.playStatsInfo, playerStatus, videoDuration)
    }

    private val playerStatus: Long
        get() {
            return LimitTimeSp.getInstance(ZalneNiaApplication.application).limitTime
        }

    /**
     * Maps the player's lock state to a code: -2 gives 101, -1 gives 100, 1 gives 0, and any value
     * outside -2..1 gives 102. Only 0 continues to the settings-based checks.
     */
    private fun checkPlayerState(
        entity: SettingEntity,
        playStats: PlayStatsInfo,
        playerStatus: Int,
        videoDuration: Long
    ): Int {
        saveLog("step 1 检查播放器内部禁播业务")
        when (playerStatus) {
            -2 -> {
                saveLog("step 1 当前集播放完成后锁定")
                StatisticsReporter.reportTmpSet("0", "0", "播放器内播放完当前集-锁定")
                return 101
            }

            -1 -> {
                saveLog("step 1 播放器内部倒计时已结束")
                StatisticsReporter.reportTmpSet("0", "0", "播放器内倒计时结束-锁定")
                return 100
            }

            0 -> {
                saveLog("step 1 播放器内部没有限制 pass")
                val setting = entity.settingInfo
                if (setting != null) {
                    // An empty settingInfo string means no restrictions are configured, as does a
                    // null one below; both return 0 without parsing.
                    if (setting.isEmpty()) {
                        saveLog("step 2 settingInfo为空，直接pass")
                        return 0
                    }
                    // settingInfo is a JSON string parsed into SettingInfo; the !! makes a null
                    // parse result throw, which runAsync turns into 0.
                    val settingInfo = GsonUtils.fromJson(setting, SettingInfo::class.java)
                    return checkTimeWindow(settingInfo!!, playStats, videoDuration)
                } else {
                    saveLog("step 2 setting为空，直接pass")
                    return 0
                }
            }

            1 -> {
                saveLog("step 1 当前播放器内设置了不限时 pass")
                return 0
            }

            else -> {
                saveLog("step 1 播放器内部倒计时中")
                return 102
            }
        }
    }

    /**
     * A false result from isInPlayTimeWindow means the current server-verified time lies in the
     * configured period and yields 200; otherwise the per-play limit decides.
     */
    private fun checkTimeWindow(settingInfo: SettingInfo, playStats: PlayStatsInfo, videoDuration: Long): Int {
        saveLog("step 2 时间段校验")
        if (isInPlayTimeWindow(settingInfo, DateUtils.getServerVerifyTimeMillis())) {
            saveLog("step 2 时间段校验 pass")
            return checkPerPlayLimit(settingInfo, playStats, videoDuration)
        } else {
            StatisticsReporter.reportPeriodTime(settingInfo)
            saveLog("step 2 时间段校验未通过")
            return 200
        }
    }

    /**
     * everyTimeWatchDuration has two meanings. Values 1 to 4 are a number of episodes compared
     * with currentPlayedCount (301), and 5 or more are minutes compared with currentPlayedTime
     * (302, 303). Zero or less skips straight to the daily check, and passing every test here also
     * falls through to checkDailyLimit.
     */
    private fun checkPerPlayLimit(settingInfo: SettingInfo, playStats: PlayStatsInfo, videoDuration: Long): Int {
        val everyTime = settingInfo.everyTimeWatchDuration
        saveLog("step 3 每次校验 everyTime = $everyTime")
        return if (everyTime > 0) {
            if (everyTime < 5) {
                saveLog("step 3 每次禁播集数校验，已观看集数：" + ZalneNiaApplication.currentPlayedCount + " | 设置集数：" + everyTime)
                // currentPlayedCount is compared directly with everyTime here, so it must hold a
                // count on the same scale.
                if (ZalneNiaApplication.currentPlayedCount >= everyTime) {
                    saveLog("step 3 每次禁播生效，集数已达限制")
                    StatisticsReporter.reportEachTime(everyTime.toString(), ZalneNiaApplication.currentPlayedCount.toString(), "每次禁播生效，集数受限，禁播窗显示")
                    301
                } else {
                    checkDailyLimit(settingInfo, playStats, videoDuration)
                }
            } else {
                // currentPlayedTime is treated as seconds here.
                val playedMillis = ZalneNiaApplication.currentPlayedTime * 1000
                // Worked case: everyTime 30 gives limitMillis 1800000. With 1200 s played (1200000
                // ms), a 720000 ms video sums to 1920000, exactly limit plus 120000, so it passes;
                // a 780000 ms video gives 1980000 and returns 303.
                val limitMillis = everyTime * 60 * 1000
                saveLog("step 3 每次播放时长校验，已观看时长：${playedMillis}ms | 设置时长：${limitMillis}ms | 视频总时长：${videoDuration}ms")
                // This test runs before the remaining-time test, so 302 wins when both hold,
                // whatever the video length.
                if (playedMillis >= limitMillis.toLong()) {
                    saveLog("step 3 每次禁播生效，时间已达限制")
                    StatisticsReporter.reportEachTime(limitMillis.toString(), playedMillis.toString(),"每次禁播生效，播放时长受限，禁播窗显示")
                    302
                } else if (playedMillis + videoDuration > limitMillis.toLong() + 120000L) {
                    // the video may run up to two minutes past the limit
                    saveLog("step 3 每次禁播生效，本次播放超出剩余时长")
                    StatisticsReporter.reportEachTime(limitMillis.toString(), playedMillis.toString(),"每次禁播生效，本次播放超出剩余时长，禁播窗显示")
                    303
                } else {
                    checkDailyLimit(settingInfo, playStats, videoDuration)
                }
            }
        } else {
            saveLog("step 3 每次播放未设置")
            checkDailyLimit(settingInfo, playStats, videoDuration)
        }
    }

    /**
     * Applies the same split as the per-play check, on updateWitchDuration: zero or less passes, 1
     * to 4 compares today's finished episodes, and 5 or more is minutes compared with today's
     * totalDur, which comes from the server or from the local Duration row.
     */
    private fun checkDailyLimit(
        settingInfo: SettingInfo,
        playStats: PlayStatsInfo,
        videoDuration: Long
    ): Int {
        val everyDay = settingInfo.updateWitchDuration
        saveLog("step 4 每日校验 everyDay =$everyDay")
        if (everyDay <= 0) {
            saveLog("step 4 每日禁播检查通过---final")
            return 0
        }
        if (everyDay < 5) {
            saveLog(
                    "step 4 每日禁播集数校验，已观看集数：" + playStats.totalFinish + " | 设置集数：" + everyDay
            )
            if (playStats.totalFinish >= everyDay) {
                saveLog("step 4 每日禁播生效，集数已达限制")
                StatisticsReporter.reportDayTime(everyDay.toString(), playStats.totalFinish.toString(), "每日禁播生效，集数受限，禁播窗显示")
                return 401
            }
            saveLog("step 4 每日禁播检查通过---集数未达限制final ")
            return 0
        }
        // Example: everyDay 60 gives 3600000 ms. totalDur 3000000 with an 800000 ms video sums to
        // 3800000, which is over 3720000, so the result is 403; a totalDur of 3600000 or more
        // returns 402 before the video length is looked at.
        val limitMillis = everyDay * 60 * 1000
        saveLog("step 4 每日播放时长校验，已观看时长：" + playStats.totalDur + "ms | 设置时长：" + limitMillis + "ms | 视频总时长：" + videoDuration + "ms")
        if (playStats.totalDur >= limitMillis.toLong()) {
            saveLog("step 4 每日禁播生效，时长达限制")
            StatisticsReporter.reportDayTime(limitMillis.toString(), playStats.totalDur.toString(), "每日禁播生效，播放时长受限，禁播窗显示")
            return 402
        } else if (playStats.totalDur + videoDuration > limitMillis.toLong() + 120000L) {
            saveLog("step 4 每日禁播生效，本次播放超出剩余时长")
            StatisticsReporter.reportDayTime(limitMillis.toString(), playStats.totalDur.toString(), "每日禁播生效，本次播放超出剩余时长，禁播窗显示")
            return 403
        } else {
            saveLog("step 4 每日禁播检查通过---时长未达限制final ")
            return 0
        }
    }

    // Returns false while the given time lies inside the configured start/end period.
    private fun isInPlayTimeWindow(
        settingInfo: SettingInfo,
        timeMillis: Long
    ): Boolean {
        // All three calendars start from the same instant, so begin and end land on the current
        // date once their hour and minute are replaced.
        val currentCal: Calendar =
            DateUtils.dateToCalendar(Date(timeMillis))
        val dow = currentCal.get(Calendar.DAY_OF_WEEK)
        // Saturday and Sunday both use the Sunday start and end times; every other day uses the
        // workday times.
        val isWeekend = dow == Calendar.SUNDAY || dow == Calendar.SATURDAY
        val beginCal: Calendar =
            DateUtils.dateToCalendar(Date(timeMillis))
        val endCal: Calendar =
            DateUtils.dateToCalendar(Date(timeMillis))
        // With canSettingPlay false no period applies and play is allowed.
        if (!settingInfo.canSettingPlay) {
            return true
        }
        val startHour: String?
        val endHour: String?
        if (isWeekend) {
            // A non-null update* time takes precedence over the base time of the same kind.
            startHour = DateUtils.getTodayHour(settingInfo.updateSundayStartTime ?: settingInfo.sundayStartTime)
            endHour = DateUtils.getTodayHour(settingInfo.updateSundayEndTime ?: settingInfo.sundayEndTime)
        } else {
            startHour = DateUtils.getTodayHour(settingInfo.updateWorkdayStartTime ?: settingInfo.workdayStartTime)
            endHour = DateUtils.getTodayHour(settingInfo.updateWorkdayEndTime ?: settingInfo.workdayEndTime)
        }
        // A missing start or end time also leaves play allowed.
        if (TextUtils.isEmpty(startHour) || TextUtils.isEmpty(endHour)) {
            return true
        }
        try {
            val start: Calendar =
                DateUtils.stringToCalendar(startHour, "H:mm")
            val end: Calendar =
                DateUtils.stringToCalendar(endHour, "H:mm")
            // Seconds and milliseconds are zeroed on the bounds but not on currentCal, so at
            // 21:00:30 a 21:00 begin has already passed.
            beginCal[Calendar.HOUR_OF_DAY] = start[Calendar.HOUR_OF_DAY]
            beginCal[Calendar.MINUTE] = start[Calendar.MINUTE]
            beginCal[Calendar.SECOND] = 0
            beginCal[Calendar.MILLISECOND] = 0
            endCal[Calendar.HOUR_OF_DAY] = end[Calendar.HOUR_OF_DAY]
            endCal[Calendar.MINUTE] = end[Calendar.MINUTE]
            endCal[Calendar.SECOND] = 0
            endCal[Calendar.MILLISECOND] = 0
            // Equal start and end make the whole day count as inside the period, so this check
            // refuses play at any hour.
            if (endCal == beginCal) {
                return false
            }
            // End before begin means the period crosses midnight. With 22:00 to 7:00, 23:00 is
            // after begin and returns false, while 12:00 is neither after 22:00 nor before 7:00
            // and returns true.
            if (endCal.before(beginCal)) {
                return !(currentCal.after(beginCal) || currentCal.before(endCal))
            }
            // Same-day period with exclusive bounds: with 9:00 to 17:00, 12:00 returns false and
            // 18:00 returns true.
            return !(currentCal.after(beginCal) && currentCal.before(endCal))
        } catch (e: ParseException) {
            e.printStackTrace()
            // A time string that fails to parse leaves play allowed.
            return true
        }
    }

    /**
     * Every trace line gets the BannedPlay--> prefix before FeedBackUtil stores it.
     */
    private fun saveLog(message: String) {
        FeedBackUtil.getInstance(ZalneNiaApplication.application)
                .save("BannedPlay-->$message")
    }
}
