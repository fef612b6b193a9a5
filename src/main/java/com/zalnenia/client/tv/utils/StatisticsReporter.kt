/*
 * Builds event-report maps for the playtime limit settings and sends each through
 * RetrofitManager.reportUdAct. Every report shares biz "epf", sets scn and code to name the event
 * and nests its values under contentKv. Each reply goes to a private observer whose onNext does
 * nothing, so callers get no result back. reportUnlockTmpSet alone reads prefs, to choose its scn
 * from whether a parent password is in force.
 */
package com.zalnenia.client.tv.utils

import android.text.TextUtils
import app.prefs.ParentsPasswordPrefs
import app.prefs.PasswordConfirmPrefs
import com.zalnenia.client.tv.common.ZalneNiaApplication
import com.zalnenia.client.tv.entity.SettingInfo
import com.zalnenia.library.bean.MsgInfo
import com.zalnenia.library.http.RetrofitManager
import com.zalnenia.library.http.ZalneniaObserver

/**
 * 封装常用的埋点上报
 */
object StatisticsReporter {
    /**
     * For example, max "60", used "30" and an empty msg send contentKv {dayTimeMax=60,
     * dayTimeCons=30} under code day_time.
     */
    fun reportDayTime(
        everyDayMax: String,
        everyDayCons: String,
        msg: String
    ) {
        val topDataMap: MutableMap<String, Any> = HashMap()
        topDataMap["biz"] = "epf"
        topDataMap["scn"] = "show"
        topDataMap["code"] = "day_time"
        val contentKvMap: MutableMap<String, Any> = HashMap()
        contentKvMap["dayTimeMax"] = everyDayMax
        contentKvMap["dayTimeCons"] = everyDayCons
        // An empty msg is left out rather than sent as a blank value.
        if (!TextUtils.isEmpty(msg)) {
            contentKvMap["msg"] = msg
        }
        topDataMap["contentKv"] = contentKvMap
        RetrofitManager.getInstance().reportUdAct(topDataMap, DayTimeReportObserver())
    }

    /**
     * onNext ignores the reply; any error handling is whatever ZalneniaObserver provides.
     */
    private class DayTimeReportObserver : ZalneniaObserver<MsgInfo>() {
        public override fun onNext(t: MsgInfo) {}
    }

    fun reportEachTime(
        everyTimeMax: String,
        everyTimeCons: String,
        msg: String
    ) {
        val topDataMap: MutableMap<String, Any> = HashMap()
        topDataMap["biz"] = "epf"
        topDataMap["scn"] = "show"
        // Same shape as reportDayTime, with each-time keys.
        topDataMap["code"] = "each_time"
        val contentKvMap: MutableMap<String, Any> = HashMap()
        contentKvMap["eachTimeMax"] = everyTimeMax
        contentKvMap["eachTimeCons"] = everyTimeCons
        if (!TextUtils.isEmpty(msg)) {
            contentKvMap["msg"] = msg
        }
        topDataMap["contentKv"] = contentKvMap
        RetrofitManager.getInstance().reportUdAct(topDataMap, EachTimeReportObserver())
    }

    private class EachTimeReportObserver : ZalneniaObserver<MsgInfo>() {
        public override fun onNext(t: MsgInfo) {}
    }

    fun reportPeriodTime(settingInfo: SettingInfo?) {
        // A null settingInfo sends nothing.
        if (settingInfo != null) {
            val contentKv: MutableMap<String, Any> = HashMap()
            // Joins workday and Sunday ranges as start-end/start-end; e.g. 08:00, 20:00, 09:00 and
            // 21:00 give "08:00-20:00/09:00-21:00".
            contentKv["periodTime"] =
                settingInfo.updateWorkdayStartTime + "-" + settingInfo.updateWorkdayEndTime + "/" + settingInfo.updateSundayStartTime + "-" + settingInfo.updateSundayEndTime
            val reportMap: MutableMap<String, Any> = HashMap()
            reportMap["biz"] = "epf"
            reportMap["scn"] = "show"
            reportMap["code"] = "period_time"
            reportMap["contentKv"] = contentKv
            RetrofitManager.getInstance().reportUdAct(reportMap, PeriodTimeReportObserver())
        }
    }

    private class PeriodTimeReportObserver : ZalneniaObserver<MsgInfo>() {
        public override fun onNext(t: MsgInfo) {}
    }

    fun reportTmpSet(
        tmpTimeMax: String,
        tmpTimeCons: String,
        msg: String
    ) {
        val topDataMap: MutableMap<String, Any> = HashMap()
        topDataMap["biz"] = "epf"
        topDataMap["scn"] = "show"
        // Shares code tmp_set with reportUnlockTmpSet, but always uses scn show.
        topDataMap["code"] = "tmp_set"
        val contentKvMap: MutableMap<String, Any?> = HashMap()
        contentKvMap["tmpTimeMax"] = tmpTimeMax
        contentKvMap["tmpTimeCons"] = tmpTimeCons
        if (!TextUtils.isEmpty(msg)) {
            contentKvMap["msg"] = msg
        }
        topDataMap["contentKv"] = contentKvMap
        RetrofitManager.getInstance().reportUdAct(topDataMap, TmpSetReportObserver())
    }

    private class TmpSetReportObserver : ZalneniaObserver<MsgInfo>() {
        public override fun onNext(t: MsgInfo) {}
    }

    fun reportUnlockTmpSet(time: String) {
        val parentsPassword: String =
            ParentsPasswordPrefs.getInstance(ZalneNiaApplication.getInstance()).password
        //设置了密码保护并且已经登录
        val needPassword = PasswordConfirmPrefs.getInstance(ZalneNiaApplication.getInstance())
            .isPasswordConfirmOpen &&
                !StringUtils.isNullOrEmpty(parentsPassword) &&
                !StringUtils.isNullOrEmpty(TokenPrefs.getInstance(ZalneNiaApplication.getInstance()).token)

        val topDataMap: MutableMap<String, Any?> = HashMap()
        topDataMap["biz"] = "epf"
        topDataMap["scn"] = if (needPassword) "unlock_pwd" else "unlock_multi"
        topDataMap["code"] = "tmp_set"
        val contentKvMap: MutableMap<String, Any> = HashMap()
        contentKvMap["tmpTimeMax"] = time
        // Unlike the other reports, msg is always present with this fixed text, and only the max
        // time is sent.
        contentKvMap["msg"] = "播放器内重新设置定时"
        topDataMap["contentKv"] = contentKvMap
        RetrofitManager.getInstance().reportUdAct(topDataMap, UnlockTmpSetReportObserver())
    }

    private class UnlockTmpSetReportObserver : ZalneniaObserver<MsgInfo>() {
        public override fun onNext(t: MsgInfo) {}
    }
}
