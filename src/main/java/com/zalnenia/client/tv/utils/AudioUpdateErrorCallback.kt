/*
 * Throwable handler that reports false to the optional callback, then logs and prints the stack
 * trace.
 */
package com.zalnenia.client.tv.utils

/**
 *  @描述：    更新音频失败回调
 */
class AudioUpdateErrorCallback(private var onFinish:((Boolean)->Unit)? = null):(Throwable)->Unit {

    override fun invoke(t: Throwable) {
        onFinish?.invoke(false)
        PlayRecordHelper.instance.log("更新音频失败")
        t.printStackTrace()
    }
}
