/*
 * Measures milliseconds since the last reset using one start time shared by every caller. Before
 * any reset it reports time since boot, because startTime starts at 0.
 */
package com.zalnenia.client.tv.utils

import android.os.SystemClock

/**
 * 基于系统启动时间（elapsedRealtime）的耗时测量。
 *
 * elapsedRealtime() 基于系统启动时间（包括休眠时间），不受系统时间调整影响。
 *
 * 使用方式：
 * ```
 * ElapsedTimer.reset()           // 记录起始时刻
 * ElapsedTimer.elapsedMillis()   // 获取当前耗时（毫秒）
 * ```
 */
object ElapsedTimer {
    private var startTime: Long = 0L

    fun elapsedMillis(): Long = SystemClock.elapsedRealtime() - startTime

    fun reset() {
        startTime = SystemClock.elapsedRealtime()
    }
}
