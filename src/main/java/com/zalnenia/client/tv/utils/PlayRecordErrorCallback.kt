/*
 * Throwable handler that reports false with a null result, matching the callback signature used by
 * PlayRecordSuccessCallback, without logging.
 */
package com.zalnenia.client.tv.utils

import com.zalnenia.library.bean.http.HttpListResult
import com.zalnenia.library.bean.video.PlayRecordEntity

/**
 *  @描述：    观看记录获取失败回调
 */
class PlayRecordErrorCallback(private val onFinish:((Boolean,HttpListResult<PlayRecordEntity>?)->Unit)? = null)
    :(Throwable)->Unit{
    override fun invoke(t: Throwable) {
        onFinish?.invoke(false,null)
    }
}
