/*
 * Keeps the locally stored current child in step with the server's child list. syncChildInfo
 * fetches the list through RetrofitManager, records the child count, picks one child and hands it
 * to saveChildLocally. saveChildLocally writes the child's id and age in days to TokenPrefs and
 * RetrofitManager and upserts one GreenChildInfo row. queryLocalChild finds that row by its Token
 * column, which holds SettingRepository.getTag(), so each tag has at most one stored child.
 */
package com.zalnenia.client.tv.utils

import app.prefs.ChildPrefs
import com.zalnenia.client.tv.common.ZalneNiaApplication
import com.zalnenia.client.tv.entity.GreenChildInfo
import com.zalnenia.client.tv.greendao.gen.DaoSession
import com.zalnenia.client.tv.greendao.gen.GreenChildInfoDao
import com.zalnenia.library.bean.child.ChildInfo
import com.zalnenia.library.bean.http.HttpListResult
import com.zalnenia.library.http.RetrofitManager
import com.zalnenia.library.http.ZalneniaObserver
import com.zalnenia.library.utils.FeedBackUtil
import io.reactivex.Observable

/**
 * 孩子信息处理工具
 */
object ChildInfoHelper {
    /**
     * Taken once when the object is first used, so the application instance must already exist by
     * then.
     */
    private val daoSession: DaoSession = ZalneNiaApplication.getInstance().daoSession2

    /**
     * 日志记录
     */
    private fun log(msg: String) {
        FeedBackUtil.getInstance(ZalneNiaApplication.getInstance()).save("ChildInfoHelper-->${msg}")
    }

    /**
     * 查询本地孩子信息
     */
    private fun queryLocalChild(): GreenChildInfo? {
        // Matches on the current tag and caps the query at one row, so unique() yields that row,
        // or null when none is stored.
        return daoSession.greenChildInfoDao.queryBuilder()
            .where(GreenChildInfoDao.Properties.Token.eq(SettingRepository.getTag()))
            .limit(1).unique()
    }

    /**
     * 将当前选中的孩子信息存到本地（如uTagChdId，GreenChildInfo等）
     */
    private fun saveChildLocally(child: ChildInfo) {
        log("保存孩子信息到本地")
        val greenChildInfoDao = daoSession.greenChildInfoDao
        // The chosen child's id and age in days go to both TokenPrefs and RetrofitManager,
        // so later requests carry the same child as the saved prefs.
        TokenPrefs.getInstance(ZalneNiaApplication.getInstance())
            .setUTagChdId(StringUtils.nullToEmpty(child.getChdId()))
        RetrofitManager.getInstance().setChildId(child.getChdId())
        TokenPrefs.getInstance(ZalneNiaApplication.getInstance())
            .setUTagChdAgeDays(child.getChdAgeDays())
        RetrofitManager.getInstance().setChdAgeDays(child.getChdAgeDays())

        //保存本地Green信息
        val existChild = queryLocalChild()
        // Reusing the stored row's id makes the update below overwrite that row; a null id lets
        // the insert create a new one.
        val greenChildInfo = GreenChildInfo(
            if (existChild != null) existChild!!.getId() else null,
            child.getBirthday(),
            child.getGender(),
            child.getNickName(),
            child.getAvatarUrl(),
            SettingRepository.getTag()
        )
        if (existChild == null) {
            greenChildInfoDao.insert(greenChildInfo)
        } else {
            greenChildInfoDao.update(greenChildInfo)
        }
    }

    /**
     * The lambda runs on the fetched result and re-emits that same result on every path, so the
     * observer receives the server response whichever child was saved.
     */
    fun syncChildInfo(observer : ZalneniaObserver<HttpListResult<ChildInfo?>?>) {
        log("同步孩子信息")
        RetrofitManager.getInstance().getChildInfo(
            { childResult: HttpListResult<ChildInfo> ->
                log( "同步孩子信息成功-保存孩子信息$childResult" )
            val childList = childResult.getData()
            //如果孩子信息为空，说明当前登录状态已经失效
            if (childList == null || childList.isEmpty()) {
                log("孩子信息为空，应该是登录失效了")
                return@getChildInfo Observable.just(childResult)
            }
            val size = childList.size
            log("孩子数量:${size}")
            ChildPrefs.getInstance(ZalneNiaApplication.getInstance()).setChildCount(size)
            val queryLocal = queryLocalChild()
            if (queryLocal != null) {
                log("本地孩子信息:${queryLocal?.getNickName()}")
                // A single child is saved without checking it against the stored uTagChdId.
                if (size == 1) {
                    log("孩子数量为1，直接保存")
                    saveChildLocally(childList[0])
                } else {
                    // With several children the one whose id equals the stored uTagChdId is kept;
                    // e.g. ids A, B, C with a stored B save B, while a stored D falls back to A.
                    val uTagChdId =
                        TokenPrefs.getInstance(ZalneNiaApplication.getInstance()).getUTagChdId()
                    log("当前孩子ID:${uTagChdId}")
                    val currentChildInfo =
                        childList.find { it.getChdId() == uTagChdId }
                    log("当前孩子信息:${currentChildInfo?.getNickName()}")
                    //读取一下本地孩子ID，如果能找到孩子信息就用，找不到就用第一个
                    if (currentChildInfo != null) {
                        saveChildLocally(currentChildInfo)
                    } else {
                        log("本地孩子信息不存在，取第一个孩子信息保存")
                        saveChildLocally(childList[0])
                    }
                }
            } else {
                // With no stored row the first child is taken, even if TokenPrefs still holds
                // another child's id.
                log("本地没有孩子信息，直接取第一个孩子信息保存")
                saveChildLocally(childList[0])
            }
            return@getChildInfo Observable.just(childResult)
        },
        observer)
    }


}
