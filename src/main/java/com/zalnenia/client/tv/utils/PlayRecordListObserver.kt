/*
 * Observer for the play-record list request: each subscription joins the caller's
 * CompositeDisposable, a result goes to the callback with true, and an error goes with false and
 * null.
 */
package com.zalnenia.client.tv.utils

import com.zalnenia.library.bean.http.HttpListResult
import com.zalnenia.library.bean.video.PlayRecordEntity
import com.zalnenia.library.http.ZalneniaObserver

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 *  @描述：    观看记录获取
 */
class PlayRecordListObserver(
    private val disposable: CompositeDisposable?,
    private val onFinish:((Boolean,HttpListResult<PlayRecordEntity>?)->Unit)? = null)
    :ZalneniaObserver<HttpListResult<PlayRecordEntity>>(){
    override fun onError(e: Throwable) {
        super.onError(e)
        PlayRecordHelper.instance.log("任务中断-获取动画失败")
        onFinish?.invoke(false,null)
    }

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        // Disposing the composite cancels this request; with a null composite the subscription is
        // not tracked.
        disposable?.add(d)
    }

    override fun onNext(t: HttpListResult<PlayRecordEntity>) {
        super.onNext(t)
        PlayRecordHelper.instance.log("获取动画成功")
        onFinish?.invoke(true,t)
    }
}
