/*
 * Success handler that forwards the play-record list with true; its callback type matches
 * PlayRecordErrorCallback, so one lambda can handle both outcomes.
 */
package com.zalnenia.client.tv.utils

import com.zalnenia.library.bean.http.HttpListResult
import com.zalnenia.library.bean.video.PlayRecordEntity

/**
 *  @描述：    观看记录获取成功回调
 */
class PlayRecordSuccessCallback(private val onFinish:((Boolean,HttpListResult<PlayRecordEntity>?)->Unit)? = null)
    :(HttpListResult<PlayRecordEntity>)->Unit{
    override fun invoke(t: HttpListResult<PlayRecordEntity>) {
        onFinish?.invoke(true,t)
    }
}
