/*
 * Observer that turns a MsgInfo response into a boolean: a non-empty msg reports true, and an
 * empty msg or any error reports false.
 */
package com.zalnenia.client.tv.utils

import com.zalnenia.library.bean.MsgInfo
import com.zalnenia.library.http.ZalneniaObserver

/**
 *  @描述：    msg 非空即视为成功
 */
class MsgCheckObserver(private var onFinish:((Boolean)->Unit)? = null): ZalneniaObserver<MsgInfo>(){
    override fun onNext(t: MsgInfo) {
        // Base handling runs before the msg check.
        super.onNext(t)
        if(t.msg.isNotEmpty()){
            onFinish?.invoke(true)
        }else {
            onFinish?.invoke(false)
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        PlayRecordHelper.instance.log("任务中断-失败2"+e.message)
        // Errors report false after logging.
        onFinish?.invoke(false)
    }
}
