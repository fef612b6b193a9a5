/*
 * Wraps every ARouter jump behind one named method per screen, so callers never spell route paths
 * or extra keys themselves. Each method builds a Postcard for a fixed path, attaches its extras
 * and calls navigation() at once. Several methods share a path and differ only in which extras
 * they send, so the receiving screen must tell the cases apart by the keys present. @JvmOverloads
 * lets Java callers use the defaulted parameters.
 */
package com.zalnenia.client.tv.utils

import android.app.Activity
import android.content.Intent
import app.prefs.SysConfigPrefs
import com.alibaba.android.arouter.launcher.ARouter
import com.zalnenia.client.tv.common.ZalneNiaApplication
import com.zalnenia.library.bean.audio.AudioSongEntity

/**
 * 统一路由跳转工具。
 */
object RouteNavigator {

    // ── 播放器相关 ──

    /** 打开播放器页面（by tabId） */
    @JvmOverloads
    fun openPlayerWithTab(tabId: Int, seasonId: Int = 0, episodeId: Int = 0) {
        // ipId and playerType are fixed here instead of taken from the caller. A call with only
        // tabId sends seasonId 0 and episodeId 0.
        ARouter.getInstance().build("/activity/player")
            .withInt("ipId", 44)
            .withInt("tabId", tabId)
            .withInt("seasonId", seasonId)
            .withInt("episodeId", episodeId)
            .withInt("playerType", 1)
            .navigation()
    }

    /** 打开播放器页面（by tabIndex + seasonId + episodeId） */
    fun openPlayerWithTabIndex(tabIndex: Int, seasonId: Int, episodeId: Int) {
        // Uses the same path and fixed ipId as openPlayerWithTab, but sends tabIndex instead of
        // tabId.
        ARouter.getInstance().build("/activity/player")
            .withInt("ipId", 44)
            .withInt("playerType", 1)
            .withInt("tabIndex", tabIndex)
            .withInt("seasonId", seasonId)
            .withInt("episodeId", episodeId)
            .navigation()
    }

    /** 打开播放器页面（by ipId + seasonId + episodeId） */
    @JvmOverloads
    fun openPlayerByIds(ipId: Int, seasonId: Int = 0, episodeId: Int = 0, jumperLang: Int = 0) {
        // Sends no playerType extra, unlike the other player methods: openContentPlayer sends 2
        // and the tab methods send 1.
        ARouter.getInstance().build("/activity/player")
            .withInt("ipId", ipId)
            .withInt("seasonId", seasonId)
            .withInt("episodeId", episodeId)
            .withInt("jumperLang", jumperLang)
            .navigation()
    }

    /** 打开内容播放器 */
    @JvmOverloads
    fun openContentPlayer(contentId: Int, picId: Int = 0) {
        ARouter.getInstance().build("/activity/player")
            .withInt("contentId", contentId)
            .withInt("picId", picId)
            .withInt("playerType", 2)
            .navigation()
    }

    // ── 设备管理相关 ──

    /** 打开设备列表 */
    fun openDeviceList() {
        ARouter.getInstance().build("/activity/device_list").navigation()
    }

    /** 打开设备管理 */
    fun openDeviceManager() {
        ARouter.getInstance().build("/activity/device_manager").navigation()
    }

    /** 打开设置主设备页面 */
    @JvmOverloads
    fun openSetPrimaryDevice(isFromSplash: Boolean = false, deepLinkUri: String? = null, activity: Activity? = null) {
        val pc = ARouter.getInstance().build("/activity/set_primary_device")
            .withBoolean("isFromSplash", isFromSplash)
            .withString("deepLinkUri", deepLinkUri)
        // When an activity is given, the Postcard starts from that activity; without one, ARouter
        // falls back to its own context.
        if (activity != null) {
            pc.navigation(activity)
        } else {
            pc.navigation()
        }
    }

    // ── WebView 相关 ──

    /** 打开 WebView 页面（WebView 配置为 0 时使用 /activity/web_sys） */
    fun openWebUrl(url: String) {
        // Only a setting of exactly 0 picks web_sys; any other value, including negatives, opens
        // /activity/web. The URL travels under the key gameUrl.
        val routePath = if (SysConfigPrefs.getInstance(ZalneNiaApplication.instance).getSysWebkit() == 0) {
            "/activity/web_sys"
        } else {
            "/activity/web"
        }
        ARouter.getInstance().build(routePath).withString("gameUrl", url).navigation()
    }

    // ── 用户 / 反馈相关 ──

    /** 打开反馈页面 */
    @JvmOverloads
    fun openFeedback(title: String, question: String?) {
        // question may be null and is sent under the key subtitle.
        ARouter.getInstance().build("/activity/feedback")
            .withString("title", title)
            .withString("subtitle", question)
            .navigation()
    }

    /** 打开网络测试页面 */
    fun openNetworkTesting() {
        ARouter.getInstance().build("/activity/network_testing").navigation()
    }

    // ── 音乐 / 音频相关 ──

    /** 打开音乐播放器（by audioPid + audioId） */
    @JvmOverloads
    fun openMusicPlayer(audioPid: Int, audioId: Int = 0) {
        ARouter.getInstance().build("/activity/music_player")
            .withInt("audioPid", audioPid)
            .withInt("audioId", audioId)
            .navigation()
    }

    /** 打开音乐播放器（传入音频列表） */
    fun openMusicPlaylist(songList: List<AudioSongEntity>, songListIndex: Int, breakPoint: Long) {
        // Uses the same route as openMusicPlayer but sends songList, songListIndex and breakPoint
        // instead of audio ids, so neither audioPid nor audioId is sent.
        ARouter.getInstance().build("/activity/music_player")
            .withObject("songList", songList)
            .withInt("songListIndex", songListIndex)
            .withLong("breakPoint", breakPoint)
            .navigation()
    }

    /** 打开 RSS 音乐播放器 */
    fun openRssMusicPlayer(rssType: String, vdId: Int) {
        ARouter.getInstance().build("/activity/music_player")
            .withString("rssType", rssType)
            .withInt("vdId", vdId)
            .navigation()
    }

    // ── 收藏相关 ──

    /** 打开收藏页 */
    fun openCollect(curryTab: Int) {
        ARouter.getInstance().build("/activity/collect").withInt("curryTab", curryTab).navigation()
    }

    /** 打开收藏页（喜欢模式） */
    fun openLikedCollect() {
        // Opens the collect page on tab 1 with isLike set; openCollect never sends isLike.
        ARouter.getInstance().build("/activity/collect").withBoolean("isLike", true)
            .withInt("curryTab", 1).navigation()
    }

    // ── 电影相关 ──

    /** 打开电影播放器 */
    @JvmOverloads
    fun openFilmPlayer(filmId: Int, isTrailer: Boolean = false) {
        ARouter.getInstance().build("/activity/film_player")
            .withInt("filmId", filmId)
            .withBoolean("isTrailer", isTrailer)
            .navigation()
    }

    // ── 主页 ──

    /**
     * 跳转到首页
     * @param deepLinkUri 传给首页的深度链接 URI
     * @param singleTop 是否以 CLEAR_TOP | SINGLE_TOP 方式打开
     */
    @JvmOverloads
    fun openHome(deepLinkUri: String? = null, singleTop: Boolean = false) {
        val pc = ARouter.getInstance().build("/activity/home")
            .withString("deepLinkUri", deepLinkUri)
        // CLEAR_TOP with SINGLE_TOP finishes any activities above an existing home instance and
        // delivers the intent to that instance instead of creating a new one.
        if (singleTop) {
            pc.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        pc.navigation()
    }
}
