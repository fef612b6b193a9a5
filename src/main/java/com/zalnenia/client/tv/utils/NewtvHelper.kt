package com.zalnenia.client.tv.utils

import android.content.Context
import com.zalnenia.library.bean.newtv.NewTvLoginObj

/**
 * 未来电视（NewTV）设备登录与节目审核。
 *
 * Stand-in for the NewTV platform SDK (no registry serves it): this machine is not a NewTV device, so the
 * device login gets no answer and fails (no login object), and the program checks, which only a device
 * logged in to NewTV has to pass, let playback go on and ask for no NewTV play log.
 */
object NewtvHelper {

    private var deviceLoginOk = false
    private var loginObj: NewTvLoginObj? = null

    fun init(context: Context) {
        deviceLoginOk = false
        loginObj = null
    }

    fun isDeviceLoginOk(): Boolean = deviceLoginOk

    fun getLoginObj2(): NewTvLoginObj? = loginObj

    /** 设备登录；结果 true 为登录成功 */
    fun deviceLogin2(callback: (Boolean) -> Unit) {
        deviceLoginOk = false
        loginObj = null
        callback(false)
    }

    /**
     * 节目审核（type 1 视频，2 音频）；结果 first 为可播，second 为需上报未来电视播放日志
     */
    fun checkAuth(type: Int, seriesId: String?, auditId: String?, callback: (Pair<Boolean, Boolean>) -> Unit) {
        callback(Pair(true, false))
    }

    /** 电影审核，结果同 checkAuth */
    fun checkFilmAuth(auditId: String?, callback: (Pair<Boolean, Boolean>) -> Unit) {
        callback(Pair(true, false))
    }
}
