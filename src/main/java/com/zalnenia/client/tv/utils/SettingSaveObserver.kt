/*
 * Observer for a settings save: any emitted SettingEntity is logged and reported as true without
 * its content being checked, and any error is logged and reported as false.
 */
package com.zalnenia.client.tv.utils

import com.zalnenia.library.bean.setting.SettingEntity
import com.zalnenia.library.http.ZalneniaObserver

/**
 *  @描述：    设置保存结果观察者
 */
class SettingSaveObserver(private var onFinish:((Boolean)->Unit)?): ZalneniaObserver<SettingEntity>(){
    override fun onNext(t: SettingEntity) {
        super.onNext(t)
        PlayRecordHelper.instance.log("config 保存成功")
        onFinish?.invoke(true)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        PlayRecordHelper.instance.log("任务中断-config 保存失败")
        onFinish?.invoke(false)
    }
}
