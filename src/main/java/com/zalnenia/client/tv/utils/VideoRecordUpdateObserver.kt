/*
 * Observer for a video-record update that reports true when the returned msg is non-empty, and
 * false when it is empty or the request errors.
 */
package com.zalnenia.client.tv.utils

import com.zalnenia.library.bean.MsgInfo
import com.zalnenia.library.http.ZalneniaObserver

/**
 *  @描述：    视频记录更新观察者，msg 非空即视为成功
 */
class VideoRecordUpdateObserver(private var onFinish:((Boolean)->Unit)?):ZalneniaObserver<MsgInfo>(){
    override fun onNext(t: MsgInfo) {
        // Base handling runs before the check.
        super.onNext(t)
        if(t.msg.isNotEmpty()){
            onFinish?.invoke(true)
        }else {
            onFinish?.invoke(false)
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        PlayRecordHelper.instance.log("任务中断-视频记录更新失败"+e.message)
        onFinish?.invoke(false)
    }
}
