/*
 * Wraps RetrofitManager's collection calls for adding, removing, checking and listing favourites.
 * Each method forwards its arguments with a few fixed values filled in and leaves the outcome to
 * the caller's observer, tied to the optional lifecycleOwner. The list methods read
 * SettingRepository.getFilterMode() at call time and pass it along. Methods marked @JvmOverloads
 * also give Java callers a form without lifecycleOwner.
 */
package com.zalnenia.client.tv.utils

import androidx.lifecycle.LifecycleOwner
import com.zalnenia.library.bean.MsgInfo
import com.zalnenia.library.bean.audio.AudioSongEntity
import com.zalnenia.library.bean.collect.AudioCollectEntity
import com.zalnenia.library.bean.collect.BatchQueryCollectionVO
import com.zalnenia.library.bean.collect.BatchSaveCollVdReq
import com.zalnenia.library.bean.collect.CollectEntity
import com.zalnenia.library.bean.http.HttpListResult
import com.zalnenia.library.http.RetrofitManager
import com.zalnenia.library.http.ZalneniaObserver

object CollectHelper {

    /**
     * 添加视频收藏
     */
    @JvmOverloads
    fun addVideoCollect(
        vdId: Int,
        seasonId: Int,
        observer: ZalneniaObserver<MsgInfo?>,
        lifecycleOwner: LifecycleOwner? = null,
    ) {
        // The collection type is fixed at 7 here, whereas addCollectByType takes it from the
        // caller.
        RetrofitManager.getInstance().addCollByVds(
            7,
            seasonId,
            vdId,
            observer,
            lifecycleOwner,
        )
    }

    /**
     * 按收藏类型添加收藏
     */
    @JvmOverloads
    fun addCollectByType(
        collType: Int,
        vdId: Int,
        observer: ZalneniaObserver<MsgInfo?>,
        lifecycleOwner: LifecycleOwner? = null,
    ) {
        // Same call as addVideoCollect, but with the caller's type and 0 in the season id slot.
        RetrofitManager.getInstance().addCollByVds(
            collType,
            0,
            vdId,
            observer,
            lifecycleOwner,
        )
    }

    /**
     * 删除视频收藏
     */
    @JvmOverloads
    fun delVideoCollect(
        vdId: Int,
        seasonId: Int,
        observer: ZalneniaObserver<MsgInfo?>,
        lifecycleOwner: LifecycleOwner? = null,
    ) {
        // Mirrors addVideoCollect: type 7 with the given season and video ids go to the delete
        // call.
        RetrofitManager.getInstance().delCollByVds(
            7,
            seasonId,
            vdId,
            observer,
            lifecycleOwner,
        )
    }

    /**
     * 按收藏类型删除收藏
     */
    @JvmOverloads
    fun delCollectByType(
        collType: Int,
        vdId: Int,
        observer: ZalneniaObserver<MsgInfo?>,
        lifecycleOwner: LifecycleOwner? = null,
    ) {
        // Like addCollectByType, the season id is sent as 0.
        RetrofitManager.getInstance().delCollByVds(
            collType,
            0,
            vdId,
            observer,
            lifecycleOwner,
        )
    }


    /**
     * Removes several entries in one call through the list overload of delCollByVds rather than
     * one request per item.
     */
    @JvmOverloads
    fun delCollectBatch(
        seasons: List<BatchSaveCollVdReq>,
        observer: ZalneniaObserver<MsgInfo?>,
        lifecycleOwner: LifecycleOwner? = null,
    ) {
        RetrofitManager.getInstance().delCollByVds(
            seasons,
            observer,
            lifecycleOwner,
        )
    }



    /**
     * Queries with the fixed pair 7 and 2 before vdId.
     */
    @JvmOverloads
    fun queryVideoCollectStatus(
        vdId: Int,
        observer: ZalneniaObserver<BatchQueryCollectionVO>,
        lifecycleOwner: LifecycleOwner? = null,
    ) {
        RetrofitManager.getInstance().queryCollByVds(
            7,
            2,
            vdId,
            observer,
            lifecycleOwner
        )
    }


    /**
     * The caller's objectType takes the place of the fixed 7 used for videos, and 1 replaces the
     * 2.
     */
    @JvmOverloads
    fun queryAudioCollectStatus(
        objectType: Int,
        id: Int,
        observer: ZalneniaObserver<BatchQueryCollectionVO>,
        lifecycleOwner: LifecycleOwner? = null,
    ) {
        RetrofitManager.getInstance().queryCollByVds(
            objectType,
            1,
            id,
            observer,
            lifecycleOwner
        )
    }


    /**
     * 获取夜听收藏列表
     */
    fun getAudioCollectList(
        page: Int,
        pageSize: Int,
        observer: ZalneniaObserver<HttpListResult<AudioCollectEntity>?>,
        lifecycleOwner: LifecycleOwner? = null,
    ) {
        // The filter mode is read on every call, so each page follows the current setting. It is
        // passed as filterLang.
        val filterLang = SettingRepository.getFilterMode()
        // Unlike the other list methods this one has no @JvmOverloads, so Java callers must pass
        // lifecycleOwner.
        RetrofitManager.getInstance().getAudioCollectListNew(
            page,
            pageSize,
            filterLang,
            observer,
            lifecycleOwner
        )
    }

    /**
     * 获取电影收藏列表
     */
    @JvmOverloads
    fun getFilmCollectList2(
        page: Int, pageSize: Int,
        observer: ZalneniaObserver<HttpListResult<CollectEntity>?>,
        lifecycleOwner: LifecycleOwner? = null,
    ) {
        // Read per call like the audio list, so a changed filter mode applies from the next page
        // on.
        val filterLang = SettingRepository.getFilterMode()
        RetrofitManager.getInstance().getFilmCollectList(
            page, pageSize, filterLang, observer, lifecycleOwner
        )
    }

    /**
     * Here lifecycleOwner has no default, so every caller passes one, null included; the filter
     * mode is read inline.
     */
    fun getLikedSongs(page: Int, pageSize: Int, observer: ZalneniaObserver<HttpListResult<AudioSongEntity?>?>, lifecycleOwner: LifecycleOwner?) {
        RetrofitManager.getInstance().getSongsByMyLikeNew(page,pageSize, SettingRepository.getFilterMode(), observer, lifecycleOwner);
    }

    /**
     * 获取视频收藏列表
     */
    @JvmOverloads
    fun getVideoCollectList2(
        page: Int, pageSize: Int,
        observer: ZalneniaObserver<HttpListResult<CollectEntity?>>,
        lifecycleOwner: LifecycleOwner? = null,
    ) {
        // Same pattern as the film list, with entries typed as nullable CollectEntity.
        val filterLang = SettingRepository.getFilterMode()
        RetrofitManager.getInstance().getVideoCollectList(
            page, pageSize, filterLang, observer, lifecycleOwner
        )
    }
}
