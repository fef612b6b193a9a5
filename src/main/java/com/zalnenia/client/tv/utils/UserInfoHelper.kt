/*
 * Requests a user-info sync and stores the returned data locally. syncUserInfo2 logs, then passes
 * RetrofitManager the caller's observer and saveUserInfo as a function from GlobalUserInfo to
 * Observable. saveUserInfo writes the settings and membership fields, then re-emits the same
 * object unchanged.
 */
package com.zalnenia.client.tv.utils

import com.zalnenia.client.tv.common.ZalneNiaApplication
import com.zalnenia.library.bean.user.GlobalUserInfo
import com.zalnenia.library.http.RetrofitManager
import com.zalnenia.library.http.ZalneniaObserver
import com.zalnenia.library.utils.FeedBackUtil

import io.reactivex.Observable

object UserInfoHelper {
    private fun log(content:String){
        FeedBackUtil.getInstance(ZalneNiaApplication.getInstance()).save("UserInfoHelper-->$content")
    }

    /**
     *  @description :  保存数据
     *  @param        userResult 用户信息
     */
    private fun saveUserInfo(userResult:GlobalUserInfo):Observable<GlobalUserInfo>{
        val setting = userResult.setting
        // A null setting is skipped, so the stored settings stay as they were.
        setting?.let {
            SettingRepository.saveSetting2(setting)
        }

        // Membership flags, expiry values and phone are written only when user is non-null.
        userResult.user?.let {
            val mgr = TokenPrefs.getInstance(ZalneNiaApplication.getInstance())
            mgr.setVipState(it.vip)
            mgr.setSvipState(it.svip)
            mgr.setSvipType(it.svipType)
            mgr.setVipEnd(it.vipEnd)
            mgr.setSvipEnd(it.svipEnd)
            mgr.setPhone(it.mobile)
        }
        return Observable.just(userResult)
    }

    /**
     *  @description :  同步用户信息
     *  @param          observer:任务观察者
     */
    fun syncUserInfo2(observer: ZalneniaObserver<GlobalUserInfo>){
        log("同步用户信息")
        RetrofitManager.getInstance().syncUserInfo({userResult:GlobalUserInfo-> saveUserInfo(userResult)},observer)
    }
}
