/*
 * Keeps audio and video play history in two greenDAO tables and keeps it in step with the server.
 * When SettingRepository reports a token, fetches, uploads and deletes go through RetrofitManager,
 * and their results are mirrored into the local tables. Without a token, every read and write
 * touches only the local tables. Local work runs on RxJava io threads, and callers get a Boolean
 * success flag, sometimes with an HttpListResult, on the Android main thread. Every local row is
 * stamped with the value from getToken, and every query filters on it, so rows written under
 * another token are neither read nor deleted. The private observer and function classes at the end
 * turn RxJava events into these callbacks, and the three observable factories chain the
 * HttpManager fetches for getLatestRecords.
 */
package com.zalnenia.client.tv.utils

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.zalnenia.client.tv.common.ZalneNiaApplication
import com.zalnenia.client.tv.entity.GreenAudioPlayRecord
import com.zalnenia.client.tv.entity.GreenPlayRecord
import com.zalnenia.client.tv.greendao.gen.DaoSession
import com.zalnenia.client.tv.greendao.gen.GreenAudioPlayRecordDao
import com.zalnenia.client.tv.greendao.gen.GreenPlayRecordDao
import com.zalnenia.library.bean.MsgInfo
import com.zalnenia.library.bean.http.HttpListResult
import com.zalnenia.library.bean.setting.SettingEntity
import com.zalnenia.library.bean.video.PlayDmIdsEntity
import com.zalnenia.library.bean.video.PlayRecordEntity
import com.zalnenia.library.http.RetrofitManager
import com.zalnenia.library.http.ZalneniaObserver
import com.zalnenia.library.utils.DateUtils
import com.zalnenia.library.utils.FeedBackUtil
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 播放记录工具类
 */
object PlayRecordHelper {

    /**
     * 列表删除-动画
     */
    fun deleteCartoon(id: String, onFinish: ((Boolean) -> Unit)? = null) {
        // The safe calls skip the subscription when HttpManager returns null, and onFinish is then
        // never invoked. Otherwise CartoonDeleteObserver reports true for any MsgInfo and false on
        // error, on the main thread.
        HttpManager.deleteCartoon(id)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(CartoonDeleteObserver(onFinish))
    }

    /**
     * 列表删除-视频
     */
    fun deleteVideo(id: String, onFinish: ((Boolean) -> Unit)? = null) {
        // Any emitted value counts as success and calls onFinish(true). Errors go to
        // VideoDeleteErrorHandler, which calls onFinish(false) and then logs. As with
        // deleteCartoon, a null source means no callback at all.
        HttpManager.deleteVideo(id)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ onFinish?.invoke(true) }, VideoDeleteErrorHandler(onFinish))
    }

    /**
     * 列表删除-音频
     */
    fun deleteAudio(id: String, onFinish: ((Boolean) -> Unit)? = null) {
        // Same shape as deleteVideo. AudioDeleteErrorHandler reports false on error and logs the
        // audio label.
        HttpManager.deleteAudio(id)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ onFinish?.invoke(true) }, AudioDeleteErrorHandler(onFinish))
    }

    /**
     * 获取最近播放记录
     */
    fun getLatestRecords(
        owner: LifecycleOwner,
        disposable: CompositeDisposable? = null,
        onFinish: ((Boolean) -> Unit)? = null
    ) {
        // Runs the fetches strictly one after another: video, then film, then audio. Each flatMap
        // factory ignores the incoming value and starts its fetch only when the previous step
        // emits true. A failed fetch becomes onError, which skips every later step and reaches
        // RecordFetchErrorHandler with false. There is no subscribeOn, so the chain is set up on
        // the calling thread. Only the success flag reaches onFinish; the fetched lists are
        // dropped here.
        Observable.just(true).flatMap(VideoObservableFactory(owner))
            .flatMap(FilmObservableFactory(owner))
            .flatMap(AudioObservableFactory(owner))
            .subscribe(AllRecordsFetchedHandler(onFinish), RecordFetchErrorHandler(onFinish))
    }

    /**
     * 获取音频记录
     */
    fun getAudioRecords(
        owner: LifecycleOwner,
        onFinish: ((Boolean, HttpListResult<PlayRecordEntity>?) -> Unit)? = null,
        disposable: CompositeDisposable? = null,
    ) {
        // The request is subscribed on a new thread and observed on the main thread. It fails with
        // a timeout error if nothing arrives within Config.REQUEST_TIMEOUT milliseconds. On
        // success the handler passes (true, result); any error, timeouts included, gives (false,
        // null).
        HttpManager.getAudioRecords(owner = owner).timeout(Config.REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
            .timeout(Config.REQUEST_TIMEOUT, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(RecordResultSuccessHandler(onFinish), RecordResultErrorHandler(onFinish))
    }

    /**
     * 获取视频记录
     */
    fun getVideoRecords(
        owner: LifecycleOwner,
        onFinish: ((Boolean, HttpListResult<PlayRecordEntity>?) -> Unit)? = null,
        disposable: CompositeDisposable? = null,
    ) {
        // The observer adds its Disposable to disposable, when one is given, so the caller can
        // cancel the request. It reports (true, result) on each value and (false, null) on error.
        HttpManager.getVideoRecords(owner).timeout(Config.REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())?.subscribe(
                AudioRecordObserver(disposable, onFinish)
            )
    }

    /**
     * 获取电影记录
     */
    fun getFilmRecords(
        owner: LifecycleOwner,
        onFinish: ((Boolean, HttpListResult<PlayRecordEntity>?) -> Unit)? = null,
        disposable: CompositeDisposable? = null,
    ) {
        // Same scheduling and timeout as the audio fetch. FilmResultSuccessHandler and
        // FilmResultErrorHandler report (true, result) or (false, null).
        HttpManager.getFilmRecords(owner = owner).timeout(Config.REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())?.subscribe(
                FilmResultSuccessHandler(onFinish), FilmResultErrorHandler(onFinish)
            )
    }

    /** The helper itself, as Java and Kotlin callers name it. */
    @JvmField
    val instance: PlayRecordHelper = this

    /**
     * Read once, when the object is first used. ZalneNiaApplication must have its daoSession ready by
     * then, and a later replacement of the session is not seen here.
     */
    private var daoSession: DaoSession = ZalneNiaApplication.getInstance().daoSession2

    /**
     * 删除所有播放记录
     */
    fun deleteAllPlayRecords(listener: (() -> Unit)?) {
        // Works only on local rows of the current token; nothing is sent to the server.
        saveLog("删除所有播放记录")
        // The delete runs on an io thread, and both outcomes are delivered on the main thread.
        Completable.fromAction { clearAllRecordsTask() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // listener takes no argument, so success and failure look the same to the caller.
                // Only the success path writes the completion log line.
                listener?.invoke()
                saveLog("删除完成")
            }, {
                // A failed delete still calls listener, so the caller is told the work ended, not
                // that it succeeded.
                listener?.invoke()
            })
    }

    /**
     * 刷新播放记录列表和配置信息
     * @param lifecycleOwner 生命周期持有者
     * @param listener [Boolean] 是否成功
     */
    @JvmOverloads
    fun syncRecords(lifecycleOwner: LifecycleOwner? = null, listener: ((Boolean) -> Unit)? = null) {
        // Chains settings, audio, video and film refreshes one after another. Each flatMap ignores
        // the Boolean it receives, so a failed step still starts the next one. Example: the audio
        // fetch fails, fetchAudioRecords calls back with false, the emitter emits false, and the
        // video fetch still starts. listener(true) follows the film step's emission.
        // listener(false) comes only from an Rx error, such as an exception thrown inside one of
        // the create blocks. subscribeOn places only the first create on an io thread; later steps
        // start on whichever thread the previous callback emitted from.
        Observable.create<Boolean> { emitter ->
            fetchSettings { emitter.onNext(it) }
        }.subscribeOn(Schedulers.io())
            .flatMap {
                Observable.create<Boolean> { emitter ->
                    fetchAudioRecords(lifecycleOwner, { success, _ -> emitter.onNext(success) })
                }
            }
            .flatMap {
                Observable.create<Boolean> { emitter ->
                    fetchVideoRecords(lifecycleOwner, { success, _ -> emitter.onNext(success) })
                }
            }
            .flatMap {
                Observable.create<Boolean> { emitter ->
                    fetchFilmRecords(lifecycleOwner, { success, _ -> emitter.onNext(success) })
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ listener?.invoke(true) }, { listener?.invoke(false) })
    }

    /** 清空所有播放记录 */
    private fun clearAllRecordsTask() {
        // Local clearing only; see clearLocalRecords for the entrance values it covers.
        clearLocalRecords()
    }

    /**
     * 更新音频播放记录
     * @param audioRecord
     * @param listener
     */
    @JvmOverloads
    fun uploadAudioRecord(audioRecord: PlayRecordEntity, listener: ((Boolean) -> Unit)? = null) {
        // Without a token the record is saved only to the local table, with hasSend false. With a
        // token it is posted to the server and mirrored locally.
        saveLog("更新音频播放记录")
        // Logged-out path: updateAudioRecord replaces the local row on an io thread, and the early
        // return skips the server call.
        if (!SettingRepository.hasToken()) {
            saveLog("未登录-更新音频播放记录DB")
            updateAudioRecord(audioRecord, listener)
            return
        }
        saveLog("更新记录到远端")
        // postPlayRecord takes a list, so the single record is wrapped in a one-element list.
        // onUpdateAudioRemote later reads this same list.
        val list = arrayListOf<PlayRecordEntity>().apply { add(audioRecord) }
        // The first lambda stores the posted list locally with hasSend false through
        // saveAudioRecordsAsync. The second lambda receives the server's MsgInfo and marks the
        // rows sent when its msg is not empty. MsgCheckObserver receives the final outcome for
        // listener.
        RetrofitManager.getInstance()
            .postPlayRecord(list,
                {
                    saveAudioRecordsAsync(it)
                },
                {
                    onUpdateAudioRemote(list, it)
                }, MsgCheckObserver(listener))
    }

    /**
     * 更新视频播放记录
     * @param videoRecord
     * @param listener
     */
    @JvmOverloads
    fun uploadVideoRecord(videoRecord: PlayRecordEntity, listener: ((Boolean) -> Unit)? = null) {
        // Same flow as uploadAudioRecord, applied to the video table.
        saveLog("更新视频播放记录")
        // Logged-out path: updateVideoRecord replaces the local row with hasSend false and skips
        // the server.
        if (!SettingRepository.hasToken()) {
            saveLog("未登录-更新视频播放记录DB")
            updateVideoRecord(videoRecord, listener)
            return
        }
        saveLog("更新记录到远端")
        // One-element list for postPlayRecord, reused by onUpdateVideoRemote to find the rows to
        // mark sent.
        val list = arrayListOf<PlayRecordEntity>().apply { add(videoRecord) }
        // The first lambda saves the batch locally with hasSend false. The second marks the rows
        // sent on a non-empty msg. VideoRecordUpdateObserver carries the outcome to listener.
        RetrofitManager.getInstance()
            .postPlayRecord(list,
                {
                    saveVideoRecordsAsync(it)
                },
                {
                    onUpdateVideoRemote(list, it)
                }, VideoRecordUpdateObserver(listener))
    }

    /**
     * 获取最近的记录
     * @param num 数量
     */
    fun getRecentVideoRecords(num: Int): Single<List<GreenPlayRecord>> {
        // Returns a cold Single: nothing is queried until it is subscribed. The query then runs on
        // an io thread and the list is delivered on the main thread. The rows are raw
        // GreenPlayRecord objects, not converted to PlayRecordEntity.
        return Single.fromCallable { loadRecentVideo(num) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun loadRecentVideo(num: Int): List<GreenPlayRecord> {
        // Covers entrance values 0, 10 and 12 together, sorted by Date rather than by id; see
        // queryRecentVideoRecords.
        return queryRecentVideoRecords(num)
    }

    /**
     * 删除多条音频播放记录
     * @param entities
     * @param listener
     */
    fun deleteAudioRecords(entities: List<PlayDmIdsEntity>, lifecycleOwner: LifecycleOwner, listener: ((Boolean) -> Unit)?) {
        // With a token the server is asked first, and local rows are deleted only if its reply
        // carries a non-empty msg. Without a token only matching local rows are removed. listener
        // gets the result on the main thread in both cases.
        saveLog("列表删除-音频")
        if (SettingRepository.hasToken()) {
            saveLog("列表删除-音频-已登录，删除远端")
            // onDeleteAudioRemote does the local cleanup. AudioDeleteObserver reports true for any
            // MsgInfo, even one whose empty msg left the local rows in place.
            RetrofitManager.getInstance()
                .deletePlayRecord(entities,
                    {
                        onDeleteAudioRemote(entities, it)
                    },
                    AudioDeleteObserver(listener), lifecycleOwner)
        } else {
            saveLog("列表删除-音频-未登录，删除本地")
            // Deletes each entity's rows matching the current token, entrance and episode id, then
            // reports on the main thread.
            deleteAudioLocally(entities, listener)
        }
    }

    /**
     * 删除多条视频播放记录
     * @param entities
     * @param listener
     */
    fun deleteVideoRecords(entities: List<PlayDmIdsEntity>, lifecycleOwner: LifecycleOwner, listener: ((Boolean) -> Unit)?) {
        // Same flow as deleteAudioRecords on the video table; log lines use the animation label.
        // One method serves every entrance value, because matching is done per entity's own
        // entrance.
        saveLog("列表删除-动画")
        if (SettingRepository.hasToken()) {
            saveLog("列表删除-动画-已登录，删除远端")
            // onDeleteVideoRemote removes local rows only on a non-empty msg.
            // CartoonDeleteObserver reports true for any MsgInfo and false on error.
            RetrofitManager.getInstance()
                .deletePlayRecord(entities,
                    {
                        onDeleteVideoRemote(entities, it)
                    },
                    CartoonDeleteObserver(listener), lifecycleOwner)
        } else {
            saveLog("列表删除-动画-未登录，删除本地")
            // Logged-out path: removes the local video rows matching each entity's token, entrance
            // and dmId.
            deleteVideoLocally(entities, listener)
        }
    }

    /**
     * 刷新用户配置信息
     * @param listener [Boolean] 是否成功
     */
    fun fetchSettings(listener: ((Boolean) -> Unit)?) {
        // Asks the server for the user's settings. The mapping lambda stores them through
        // SettingRepository before SettingSaveObserver, which owns listener, sees the value.
        saveLog("获取用户配置信息")
        RetrofitManager.getInstance().getSetting(
            {
                saveSettingAndReturn(it)
            },
            SettingSaveObserver(listener),
            null)
    }

    /**
     * Side step inside the request chain: it stores the setting, then hands the same object on
     * unchanged as a one-item Observable.
     */
    private fun saveSettingAndReturn(result: SettingEntity): Observable<SettingEntity> {
        saveLog("保存用户配置信息")
        SettingRepository.saveSetting2(result)
        return Observable.just(result)
    }

    /**
     * 刷新音频播放记录
     * @param lifecycleOwner 生命周期持有者
     * @param listener [HttpListResult] 记录数据
     */
    @JvmOverloads
    fun fetchAudioRecords(lifecycleOwner: LifecycleOwner?, listener: ((Boolean, HttpListResult<PlayRecordEntity>?) -> Unit)? = null, disposable: CompositeDisposable? = null) {
        // With a token the server list replaces this token's local audio rows. Without one the
        // local rows are returned in the same HttpListResult shape, so callers handle both paths
        // alike.
        saveLog("获取音频记录")
        // Only the remote request uses this filter mode. The local path applies its own filter
        // through SettingRepository.isFilterEnabled in queryAudioRecords.
        val filter = SettingRepository.getFilterMode()
        if (SettingRepository.hasToken()) {
            // convertAudioResult runs on the server's reply before the observer does. It clears
            // the local audio rows, stores the reply with hasSend true, and passes the reply on
            // unchanged.
            RetrofitManager.getInstance()
                .getPlayRecord("audio", filter,
                    {
                        convertAudioResult(it)
                    }, AudioRecordObserver(disposable, listener), lifecycleOwner)
        } else {
            saveLog("未登录-从数据库获取audio")
            // Logged-out path: the query runs on an io thread and the result is delivered on the
            // main thread. The resulting Disposable joins disposable, when given, so the caller
            // can cancel it.
            Observable.fromCallable { loadAudioRecordsLocal() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Success gives (true, result); the result may hold an empty data list.
                    invokeAudioConsumer(listener, it)
                }, {
                    // Errors, such as a non-numeric date column in toAudioEntity, give (false,
                    // empty HttpListResult) rather than null.
                    invokeAudioErrorHandler(listener, it)
                })
                .apply {
                    disposable?.add(this)
                }
        }
    }

    /**
     * Only data is set on the result; its other fields keep the HttpListResult defaults. No local
     * rows give an empty list, never null. The order follows the query: largest id first.
     */
    private fun loadAudioRecordsLocal(): HttpListResult<PlayRecordEntity> {
        val records = queryAudioRecords()
        val list = arrayListOf<PlayRecordEntity>().apply {
            records.forEach {
                add(toAudioEntity(it))
            }
        }
        val listResult = HttpListResult<PlayRecordEntity>().apply {
            data = list
        }
        return listResult
    }

    /**
     * Returns this token's audio rows, largest id first. With filtering on, only rows whose lang
     * is 2 are kept.
     */
    private fun queryAudioRecords(): List<GreenAudioPlayRecord> {
        val queryBuilder =
            daoSession.greenAudioPlayRecordDao.queryBuilder()
        if (SettingRepository.isFilterEnabled()) {
            queryBuilder.where(GreenAudioPlayRecordDao.Properties.Token.eq(getToken()),
                GreenAudioPlayRecordDao.Properties.Lang.eq(2))
        } else {
            queryBuilder.where(GreenAudioPlayRecordDao.Properties.Token.eq(getToken()))
        }
        // Ordering by id follows insert order. Because the replace methods delete and re-insert,
        // the most recently saved record comes first.
        return queryBuilder.orderDesc(GreenAudioPlayRecordDao.Properties.Id).build().list()
    }

    /**
     * 刷新动画播放记录
     * @param lifecycleOwner 生命周期持有者
     * @param listener [HttpListResult] 记录数据
     */
    @JvmOverloads
    fun fetchVideoRecords(lifecycleOwner: LifecycleOwner?, listener: ((Boolean, HttpListResult<PlayRecordEntity>?) -> Unit)? = null, disposable: CompositeDisposable? = null) {
        saveLog("获取动画记录")
        val filter = SettingRepository.getFilterMode()
        if (SettingRepository.hasToken()) {
            RetrofitManager.getInstance()
                .getPlayRecord("video", filter, {
                    convertVideoResult(it)
                }, PlayRecordListObserver(disposable, listener), lifecycleOwner)
        } else {
            saveLog("未登录-从数据库获取video")
            Observable.fromCallable { loadVideoRecordsLocal() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    invokeVideoConsumer(listener, it)
                }, {
                    invokeVideoErrorHandler(listener, it)
                })
                .apply {
                    disposable?.add(this)
                }
        }
    }

    private fun loadVideoRecordsLocal(): HttpListResult<PlayRecordEntity> {
        val records = queryVideoRecords()
        val list = arrayListOf<PlayRecordEntity>().apply {
            records.forEach {
                add(toVideoEntity(it))
            }
        }
        val httpListResult = HttpListResult<PlayRecordEntity>().apply {
            data = list
        }
        return httpListResult
    }

    /**
     * 刷新电影播放记录
     * @param lifecycleOwner 生命周期持有者
     * @param listener [HttpListResult] 记录数据
     */
    @JvmOverloads
    fun fetchFilmRecords(lifecycleOwner: LifecycleOwner?, listener: ((Boolean, HttpListResult<PlayRecordEntity>?) -> Unit)? = null, disposable: CompositeDisposable? = null) {
        saveLog("获取电影记录")
        val filter = SettingRepository.getFilterMode()
        if (SettingRepository.hasToken()) {
            RetrofitManager.getInstance()
                .getPlayRecord("film", filter, {
                    convertFilmResult(it)
                }, FilmRecordObserver(disposable, listener), lifecycleOwner)
        } else {
            saveLog("未登录-从数据库获取film")
            Observable.fromCallable { loadFilmRecordsLocal() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    invokeFilmConsumer(listener, it)
                }, {
                    invokeFilmErrorHandler(listener, it)
                })
                .apply {
                    disposable?.add(this)
                }
        }
    }

    private fun loadFilmRecordsLocal(): HttpListResult<PlayRecordEntity> {
        val records = queryFilmRecords()
        val list = arrayListOf<PlayRecordEntity>().apply {
            records.forEach {
                add(toVideoEntity(it))
            }
        }
        val listResult = HttpListResult<PlayRecordEntity>().apply {
            data = list
        }
        return listResult
    }

    /**
     * Removes this token's video rows with entrance 0, 12 or 10 and all of its audio rows. Video
     * rows with any other entrance value stay.
     */
    private fun clearLocalRecords() {
        // 删除本地记录
        deleteVideoRecordsByEntrance(0)
        deleteVideoRecordsByEntrance(12)
        deleteVideoRecordsByEntrance(10)
        clearAudioRecords()
    }

    /**
     * Looks up the row for the record's ipId and vdId under the current token, and prunes
     * duplicates as a side effect. Example: matches with ids 9, 5 and 2 return the row with id 9
     * and delete rows 5 and 2. It returns null when nothing matches.
     */
    @Synchronized
    private fun findAudioRecord(audioRecord: PlayRecordEntity): GreenAudioPlayRecord? {
        val audioPRDao = daoSession.greenAudioPlayRecordDao
        val recordList = audioPRDao.queryBuilder()
            .where(GreenAudioPlayRecordDao.Properties.Token.eq(
                getToken()), GreenAudioPlayRecordDao.Properties.IpId.eq(audioRecord.ipId),
                GreenAudioPlayRecordDao.Properties.SeasonId.eq(audioRecord.vdId))
            .orderDesc(GreenAudioPlayRecordDao.Properties.Id).list()
        var recentRecord: GreenAudioPlayRecord? = null
        if (recordList.isNotEmpty()) {
            recentRecord = recordList[0]
            if (recordList.size > 1) {
                // 只保留最新一条，删除重复记录
                for (i in 1 until recordList.size) {
                    // Rows without an id cannot be deleted by key and are left in place.
                    recordList[i].id?.let { audioPRDao.deleteByKey(it) }
                }
            }
        }
        return recentRecord
    }

    /**
     * Returns the rows read by fetchVideoRecords: entrance 0 or 12, optionally narrowed to lang 2,
     * largest id first. Entrance 10 rows are read separately by queryFilmRecords.
     */
    private fun queryVideoRecords(): List<GreenPlayRecord> {
        val queryBuilder =
            daoSession.greenPlayRecordDao.queryBuilder()
        if (SettingRepository.isFilterEnabled()) {
            queryBuilder.where(GreenPlayRecordDao.Properties.Token.eq(getToken()),
                queryBuilder.or(GreenPlayRecordDao.Properties.Entrance.eq(0),
                    GreenPlayRecordDao.Properties.Entrance.eq(12)),
                GreenPlayRecordDao.Properties.Lang.eq(2))
        } else {
            queryBuilder.where(GreenPlayRecordDao.Properties.Token.eq(getToken()),
                queryBuilder.or(GreenPlayRecordDao.Properties.Entrance.eq(0),
                    GreenPlayRecordDao.Properties.Entrance.eq(12)))
        }

        return queryBuilder.orderDesc(GreenPlayRecordDao.Properties.Id).build().list()
    }

    /**
     * Combines entrance 0, 10 and 12 rows, optionally narrowed to lang 2, and sorts them by the
     * Date column, newest first. Date holds playTime written as text by insertVideoRecord.
     */
    private fun queryRecentVideoRecords(num: Int): List<GreenPlayRecord> {
        val queryBuilder =
            daoSession.greenPlayRecordDao.queryBuilder()
        if (SettingRepository.isFilterEnabled()) {
            queryBuilder.where(GreenPlayRecordDao.Properties.Token.eq(getToken()),
                queryBuilder.or(GreenPlayRecordDao.Properties.Entrance.eq(0),
                    GreenPlayRecordDao.Properties.Entrance.eq(10),
                    GreenPlayRecordDao.Properties.Entrance.eq(12)),
                GreenPlayRecordDao.Properties.Lang.eq(2))
        } else {
            queryBuilder.where(GreenPlayRecordDao.Properties.Token.eq(getToken()),
                queryBuilder.or(GreenPlayRecordDao.Properties.Entrance.eq(0),
                    GreenPlayRecordDao.Properties.Entrance.eq(10),
                    GreenPlayRecordDao.Properties.Entrance.eq(12)))
        }
        // limit caps the result at num rows; fewer matching rows return a shorter list.
        return queryBuilder.orderDesc(GreenPlayRecordDao.Properties.Date).limit(num).build().list()
    }

    /**
     * Returns only entrance 10 rows, optionally narrowed to lang 2, largest id first. Results are
     * converted with toVideoEntity, just like the other video rows.
     */
    private fun queryFilmRecords(): List<GreenPlayRecord> {
        val queryBuilder =
            daoSession.greenPlayRecordDao.queryBuilder()
        if (SettingRepository.isFilterEnabled()) {
            queryBuilder.where(GreenPlayRecordDao.Properties.Token.eq(getToken()),
                GreenPlayRecordDao.Properties.Entrance.eq(10),
                GreenPlayRecordDao.Properties.Lang.eq(2))
        } else {
            queryBuilder.where(GreenPlayRecordDao.Properties.Token.eq(getToken()),
                GreenPlayRecordDao.Properties.Entrance.eq(10))
        }
        return queryBuilder.orderDesc(GreenPlayRecordDao.Properties.Id).build().list()
    }

    /** Writes a line to the feedback log, as the record observers report their steps. */
    fun log(message: String) {
        // Public door to saveLog, so each line gets the same PlayRecordHelper prefix.
        saveLog(message)
    }

    /** Fetches the settings and every kind of record again (after the child changed). */
    fun syncAllRecords() {
        // Calls syncRecords with no lifecycle owner and no listener, so the outcome is not
        // reported to anyone.
        syncRecords()
    }

    /** Uploads an audio record with no one waiting for the answer. */
    fun uploadAudioRecordQuiet(audioRecord: PlayRecordEntity) {
        // Same as uploadAudioRecord with no listener: the save or upload still runs, and its
        // result is only logged.
        uploadAudioRecord(audioRecord)
    }

    /** Opens the play history screen, which lists the records. */
    @JvmStatic
    fun open(context: Context) {
        // Navigation goes through ARouter by path; the target must be registered under this path.
        ARouter.getInstance().build("/activity/history").navigation(context)
    }

    private fun saveLog(message: String) {
        // Every line gets the "PlayRecordHelper-->" prefix, so this helper's entries can be told
        // apart in the feedback log.
        FeedBackUtil.getInstance(ZalneNiaApplication.getInstance()).save("PlayRecordHelper-->$message")
    }

    /** The record steps' lines for the feedback log, written as saveLog writes them. */
    private fun String.logMessage() = saveLog(this)

    private fun getToken(): String {
        // The value written to, and matched against, the token column of both tables.
        return SettingRepository.getTag()
    }

    private fun getChildId(): String {
        // When getToken gives an empty string, rows are stamped with child id "0" instead of
        // SettingRepository's child id.
        if (getToken().isEmpty()) {
            return "0"
        }
        return SettingRepository.getChildId()
    }

    /**
     * Marks a record as sent after the server accepted it. findVideoRecord also prunes duplicates.
     * If no local row matches, nothing changes.
     */
    @Synchronized
    private fun markVideoSent(videoRecord: PlayRecordEntity) {
        val record = findVideoRecord(videoRecord)
        if (record != null) {
            record.hasSend = true
            daoSession.greenPlayRecordDao.update(record)
        }
    }

    /**
     * Deletes row by row; each entry removes every local audio row matching its entrance and dmId.
     */
    private fun deleteAudioRecordsLocal(recordList: List<PlayDmIdsEntity>) {
        for (recordDM in recordList) {
            deleteAudioByDmId(recordDM)
        }
    }

    /**
     * Entrance 12 rows are matched on token and entrance alone, so a token keeps at most one
     * entrance-12 row and any new one replaces it whatever its ipId. Other records match on ipId
     * and vdId across all entrances except 12. Example: an entrance-0 record and an entrance-10
     * record with the same ipId and vdId resolve to the same row, so saving one replaces the
     * other. Only the row with the largest id survives.
     */
    @Synchronized
    private fun findVideoRecord(videoRecord: PlayRecordEntity): GreenPlayRecord? {
        val videoPRDao = daoSession.greenPlayRecordDao
        var recordList = listOf<GreenPlayRecord>()
        // The choice of query depends only on the incoming record's entrance; entrance 12 ignores
        // ipId and vdId.
        if (videoRecord.entrance == 12) {
            recordList = videoPRDao.queryBuilder().where(
                GreenPlayRecordDao.Properties.Token.eq(getToken()),
                GreenPlayRecordDao.Properties.Entrance.eq(12))
                .orderDesc(GreenPlayRecordDao.Properties.Id).list()
        } else {
            recordList = videoPRDao.queryBuilder().where(
                GreenPlayRecordDao.Properties.Token.eq(getToken()),
                GreenPlayRecordDao.Properties.IpId.eq(videoRecord.ipId),
                GreenPlayRecordDao.Properties.SeasonId.eq(videoRecord.vdId),
                GreenPlayRecordDao.Properties.Entrance.notEq(12))
                .orderDesc(GreenPlayRecordDao.Properties.Id).list()
        }
        var recentRecord: GreenPlayRecord? = null
        if (recordList.isNotEmpty()) {
            recentRecord = recordList[0]
            if (recordList.size > 1) {
                // 只保留最新一条，删除重复记录
                for (i in 1 until recordList.size) {
                    // Duplicates found here are deleted at once, so later reads see at most one
                    // match per key.
                    recordList[i].id?.let { videoPRDao.deleteByKey(it) }
                }
            }
        }
        return recentRecord
    }

    @Synchronized
    private fun replaceVideoRecord(videoRecord: PlayRecordEntity, hasSend: Boolean) {
        val record = findVideoRecord(videoRecord)
        if (record != null) {
            daoSession.greenPlayRecordDao.deleteByKey(record.id)
        }
        // Inserted even when no earlier row was found; that is how a first save creates the row.
        insertVideoRecord(videoRecord, hasSend)
    }

    /**
     * Audio counterpart of replaceVideoRecord, with the same delete-then-insert order and lock.
     */
    @Synchronized
    private fun replaceAudioRecord(audioRecord: PlayRecordEntity, hasSend: Boolean) {
        val record = findAudioRecord(audioRecord)
        if (record != null) {
            daoSession.greenAudioPlayRecordDao.deleteByKey(record.id)
        }
        insertAudioRecord(audioRecord, hasSend)
    }

    /**
     * 更新音频播放记录
     * @param audioRecord [PlayRecordEntity]
     * @param listener 成功失败回调
     */
    private fun updateAudioRecord(audioRecord: PlayRecordEntity, listener: ((Boolean) -> Unit)?) {
        // Local-only save for the logged-out case. The row is replaced on an io thread, and
        // listener gets true or false on the main thread.
        saveLog("更新音频播放记录")
        Completable.fromAction { saveAudioRecordLocally(audioRecord) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ notifyAudioUpdated(listener) }, { invokeAudioUpdateError(listener, it) })

    }

    /**
     * Video counterpart of updateAudioRecord: local replace on an io thread, result on the main
     * thread.
     */
    private fun updateVideoRecord(videoRecord: PlayRecordEntity, listener: ((Boolean) -> Unit)?) {
        saveLog("更新视频播放记录")
        Completable.fromAction { saveVideoRecordLocally(videoRecord) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ notifyVideoUpdated(listener) }, { invokeVideoUpdateError(listener, it) })
    }

    private fun saveAudioRecordLocally(audioRecord: PlayRecordEntity) {
        // hasSend is false because the row has not reached the server; only markAudioSent or
        // convertAudioResult set it true.
        replaceAudioRecord(audioRecord, false)
    }

    private fun saveVideoRecordLocally(videoRecord: PlayRecordEntity) {
        // Stored as not yet sent; markVideoSent or a server refresh turns hasSend true.
        replaceVideoRecord(videoRecord, false)
    }

    private fun notifyAudioUpdated(listener: ((Boolean) -> Unit)?) {
        // The callback runs before the log line, on the main thread.
        listener?.invoke(true)
        saveLog("更新音频完成")
    }

    private fun notifyVideoUpdated(listener: ((Boolean) -> Unit)?) {
        listener?.invoke(true)
        saveLog("更新视频完成")
    }

    /**
     * The Throwable is dropped; listener sees only false.
     */
    private fun invokeAudioUpdateError(listener: ((Boolean) -> Unit)?, error: Throwable) {
        listener?.invoke(false)
    }

    private fun invokeVideoUpdateError(listener: ((Boolean) -> Unit)?, error: Throwable) {
        listener?.invoke(false)
    }

    /**
     * Inserts back to front. When ids grow with each insert, the server's first item gets the
     * largest id and so comes first again in the id-descending queries. Example: [A, B, C] is
     * inserted as C, B, A, and queryAudioRecords returns A, B, C.
     */
    private fun insertAudioRecords(audioRecords: List<PlayRecordEntity>, hasSend: Boolean) {
        for (audioRecord in audioRecords.reversed()) {
            insertAudioRecord(audioRecord, hasSend)
        }
    }

    /**
     * Shared failure path of both local delete methods; the error itself is not passed on.
     */
    private fun invokeCallbackError(callback: ((Boolean) -> Unit)?, err: Throwable?) {
        callback?.invoke(false)
    }

    /**
     * Maps PlayRecordEntity fields onto the audio table: vdId becomes seasonId, vdName seasonName,
     * dmId episodeId, descp ipSubName and pointTime breakTime. Token and child id come from the
     * current settings, not from the record. Nothing here checks for an existing row, so callers
     * that must avoid duplicates go through replaceAudioRecord.
     */
    private fun insertAudioRecord(audioRecord: PlayRecordEntity, hasSend: Boolean) {
        val greenAudioPlayRecord = GreenAudioPlayRecord()
        greenAudioPlayRecord.ipId = audioRecord.ipId
        greenAudioPlayRecord.seasonId = audioRecord.vdId
        greenAudioPlayRecord.vid = audioRecord.vid
        greenAudioPlayRecord.seasonName = audioRecord.vdName
        greenAudioPlayRecord.coverUrl = audioRecord.vdCvUrl
        greenAudioPlayRecord.episodeId = audioRecord.dmId
        greenAudioPlayRecord.duration = audioRecord.duration
        greenAudioPlayRecord.token = getToken()
        greenAudioPlayRecord.hasSend = hasSend
        // playTime is stored as decimal text. toAudioEntity parses it back with toLong, so the
        // column must hold only digits.
        greenAudioPlayRecord.date = audioRecord.playTime.toString()
        // A day-level copy of playTime, kept beside the raw value.
        greenAudioPlayRecord.formatDate = DateUtils.longToString(audioRecord.playTime,
            "yyyy-MM-dd")
        greenAudioPlayRecord.lang = audioRecord.lang
        greenAudioPlayRecord.playStart = audioRecord.playStart
        greenAudioPlayRecord.playId = audioRecord.playId
        greenAudioPlayRecord.headImg = audioRecord.headImg
        greenAudioPlayRecord.ipName = audioRecord.ipName
        greenAudioPlayRecord.ipSubName = audioRecord.descp
        greenAudioPlayRecord.playMode = audioRecord.playMode
        greenAudioPlayRecord.childId = getChildId()
        greenAudioPlayRecord.breakTime = audioRecord.pointTime
        greenAudioPlayRecord.entrance = audioRecord.entrance
        daoSession.greenAudioPlayRecordDao.insert(greenAudioPlayRecord)
    }

    /**
     * Maps a record onto the video table, adding src, dmSortby and dmName to the fields the audio
     * table also has. toVideoEntity does not read date back, so video records loaded from the
     * table keep PlayRecordEntity's default playTime.
     */
    private fun insertVideoRecord(videoRecord: PlayRecordEntity, hasSend: Boolean) {
        val greenPlayRecord = GreenPlayRecord()
        greenPlayRecord.ipId = videoRecord.ipId
        greenPlayRecord.seasonId = videoRecord.vdId
        greenPlayRecord.vid = videoRecord.vid
        greenPlayRecord.seasonName = videoRecord.vdName
        greenPlayRecord.coverUrl = videoRecord.vdCvUrl
        greenPlayRecord.episodeId = videoRecord.dmId
        greenPlayRecord.duration = videoRecord.duration
        greenPlayRecord.token = getToken()
        greenPlayRecord.hasSend = hasSend
        greenPlayRecord.date = videoRecord.playTime.toString()
        greenPlayRecord.formatDate = DateUtils.longToString(videoRecord.playTime,
            "yyyy-MM-dd")
        greenPlayRecord.lang = videoRecord.lang
        greenPlayRecord.playStart = videoRecord.playStart
        greenPlayRecord.playId = videoRecord.playId
        greenPlayRecord.headImg = videoRecord.headImg
        // For entrance 7 the ipName column takes the record's dmName, so such a record read back
        // through toVideoEntity has ipName equal to its dmName.
        greenPlayRecord.ipName = if (videoRecord.entrance == 7) {
            videoRecord.dmName
        } else {
            videoRecord.ipName
        }

        greenPlayRecord.src = videoRecord.src
        greenPlayRecord.dmSortby = videoRecord.dmSortby
        greenPlayRecord.dmName = videoRecord.dmName
        greenPlayRecord.entrance = videoRecord.entrance
        greenPlayRecord.childId = getChildId()
        greenPlayRecord.breakTime = videoRecord.pointTime
        daoSession.greenPlayRecordDao.insert(greenPlayRecord)
    }

    /**
     * Reverse of insertVideoRecord. Token, hasSend, childId, date and formatDate are not copied
     * into the entity.
     */
    private fun toVideoEntity(greenPlayRecord: GreenPlayRecord): PlayRecordEntity {
        val videoRecord = PlayRecordEntity()
        videoRecord.ipId = greenPlayRecord.ipId
        videoRecord.vdId = greenPlayRecord.seasonId
        videoRecord.vid = greenPlayRecord.vid
        videoRecord.vdName = greenPlayRecord.seasonName
        videoRecord.vdCvUrl = greenPlayRecord.coverUrl
        videoRecord.dmId = greenPlayRecord.episodeId
        videoRecord.duration = greenPlayRecord.duration
        videoRecord.lang = greenPlayRecord.lang
        videoRecord.playStart = greenPlayRecord.playStart
        videoRecord.playId = greenPlayRecord.playId
        videoRecord.headImg = greenPlayRecord.headImg
        videoRecord.ipName = greenPlayRecord.ipName
        videoRecord.src = greenPlayRecord.src
        videoRecord.dmSortby = greenPlayRecord.dmSortby
        videoRecord.dmName = greenPlayRecord.dmName
        videoRecord.entrance = greenPlayRecord.entrance
        videoRecord.pointTime = greenPlayRecord.breakTime
        return videoRecord
    }

    /**
     * Reverse of insertAudioRecord, the audio fields mapped back by the same pairs. Token,
     * hasSend, childId and formatDate stay behind.
     */
    private fun toAudioEntity(greenAudioPlayRecord: GreenAudioPlayRecord): PlayRecordEntity {
        val audioRecord = PlayRecordEntity()
        audioRecord.ipId = greenAudioPlayRecord.ipId
        audioRecord.vdId = greenAudioPlayRecord.seasonId
        audioRecord.vid = greenAudioPlayRecord.vid
        audioRecord.vdName = greenAudioPlayRecord.seasonName
        audioRecord.vdCvUrl = greenAudioPlayRecord.coverUrl
        audioRecord.dmId = greenAudioPlayRecord.episodeId
        audioRecord.duration = greenAudioPlayRecord.duration
        // Throws NumberFormatException if date is not a plain number. Inside fromCallable that
        // becomes onError, and the caller gets (false, empty result).
        audioRecord.playTime = greenAudioPlayRecord.date.toLong()
        audioRecord.lang = greenAudioPlayRecord.lang
        audioRecord.playStart = greenAudioPlayRecord.playStart
        audioRecord.playId = greenAudioPlayRecord.playId
        audioRecord.headImg = greenAudioPlayRecord.headImg
        audioRecord.ipName = greenAudioPlayRecord.ipName
        audioRecord.descp = greenAudioPlayRecord.ipSubName
        audioRecord.playMode = greenAudioPlayRecord.playMode
        audioRecord.pointTime = greenAudioPlayRecord.breakTime
        audioRecord.entrance = greenAudioPlayRecord.entrance
        return audioRecord
    }

    /**
     * Removes every local audio row of the current token with the entity's entrance and with
     * episodeId equal to its dmId. If none match, nothing happens.
     */
    private fun deleteAudioByDmId(recordDM: PlayDmIdsEntity) {
        val audioPRDao = daoSession.greenAudioPlayRecordDao
        val list = audioPRDao.queryBuilder()
            .where(GreenAudioPlayRecordDao.Properties.Token.eq(
                getToken()),
                GreenAudioPlayRecordDao.Properties.Entrance.eq(recordDM.entrance),
                GreenAudioPlayRecordDao.Properties.EpisodeId.eq(recordDM.dmId))
            .list()
        if (list.isNotEmpty()) {
            list.forEach {
                it.id?.let { id -> audioPRDao.deleteByKey(id) }
            }
        }
    }

    /**
     * Runs the deletions on an io thread and reports true or false on the main thread.
     */
    private fun deleteAudioLocally(recordList: List<PlayDmIdsEntity>,
        listener: ((Boolean) -> Unit)?) {
        saveLog("删除音频指定播放记录")
        Completable.fromAction { deleteAudioRecordsLocal(recordList) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ notifyAudioDeleted(listener) },
                { invokeCallbackError(listener, it) })
    }

    /**
     * 通知音频删除完成
     * @param listener 成功失败回调
     */
    private fun notifyAudioDeleted(listener: ((Boolean) -> Unit)?) {
        listener?.invoke(true)
        saveLog("删除音频指定完成")
    }

    /**
     * 将音频数据保存到本地数据库
     * @param audioRecordList [PlayRecordEntity]
     */
    private fun saveAudioRecordsAsync(audioRecordList: List<PlayRecordEntity>): Observable<List<PlayRecordEntity>> {
        // Cold Observable: nothing is saved until RetrofitManager subscribes. It then replaces
        // each record on an io thread and emits the same list.
        return Observable.fromCallable { saveAudioBatch(audioRecordList) }
            .subscribeOn(Schedulers.io())
    }

    private fun deleteVideoLocally(recordList: List<PlayDmIdsEntity>,
        listener: ((Boolean) -> Unit)?) {
        saveLog("删除视频指定播放记录")
        Completable.fromAction { deleteVideoRecordsLocal(recordList) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ notifyVideoDeleted(listener) },
                { invokeCallbackError(listener, it) })
    }

    /**
     * One query and delete pass per entity; an empty list deletes nothing and still reports
     * success.
     */
    private fun deleteVideoRecordsLocal(recordList: List<PlayDmIdsEntity>) {
        for (recordDM in recordList) {
            deleteVideoByDmId(recordDM)
        }
    }

    /**
     * Same matching as deleteAudioByDmId, on the video table: token, entrance and episodeId equal
     * to dmId.
     */
    private fun deleteVideoByDmId(recordDM: PlayDmIdsEntity) {
        val videoPRDao = daoSession.greenPlayRecordDao
        val list = videoPRDao.queryBuilder()
            .where(GreenPlayRecordDao.Properties.Token.eq(
                getToken()),
                GreenPlayRecordDao.Properties.Entrance.eq(recordDM.entrance),
                GreenPlayRecordDao.Properties.EpisodeId.eq(recordDM.dmId))
            .list()
        if (list.isNotEmpty()) {
            saveLog("列表删除-item本地删除")
            list.forEach {
                it.id?.let { id -> videoPRDao.deleteByKey(id) }
            }
        }
    }

    /**
     * Success callback first, then the log line, on the main thread.
     */
    private fun notifyVideoDeleted(listener: ((Boolean) -> Unit)?) {
        listener?.invoke(true)
        saveLog("删除视频指定完成")
    }

    /**
     * 将视频数据保存到本地数据库
     * @param videoRecordList [PlayRecordEntity]
     */
    private fun saveVideoRecordsAsync(videoRecordList: List<PlayRecordEntity>): Observable<List<PlayRecordEntity>> {
        // Cold Observable on an io thread; it emits the input list once the local replace has run
        // for every record.
        return Observable.fromCallable { saveVideoBatch(videoRecordList) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Each record goes through replaceVideoRecord, which takes the lock per record, so other
     * locked calls can run between two records.
     */
    private fun saveVideoBatch(videoRecords: List<PlayRecordEntity>): List<PlayRecordEntity> {
        saveLog("[前置] 开始保存本地 DB")
        for (videoRecord in videoRecords) {
            replaceVideoRecord(videoRecord, false)
        }
        saveLog("[前置] 本地 DB 保存完成")
        return videoRecords
    }

    private fun saveAudioBatch(audioRecords: List<PlayRecordEntity>): List<PlayRecordEntity> {
        saveLog("[前置] 开始保存本地 DB")
        for (audioRecord in audioRecords) {
            replaceAudioRecord(audioRecord, false)
        }
        saveLog("[前置] 本地 DB 保存完成")
        return audioRecords
    }

    /**
     * Deletes all video rows of the current token with the given entrance value.
     */
    private fun deleteVideoRecordsByEntrance(entrance: Int) {
        val videoPRDao = daoSession.greenPlayRecordDao
        val list = videoPRDao.queryBuilder()
            .where(GreenPlayRecordDao.Properties.Token.eq(
                getToken()),
                GreenPlayRecordDao.Properties.Entrance.eq(entrance))
            .list()
        if (list.isNotEmpty()) {
            list.forEach {
                it.id?.let { id -> videoPRDao.deleteByKey(id) }
            }
        }
    }

    /**
     * Clears every audio row of the current token before looking at the reply. A null or empty
     * server list therefore leaves the local audio history empty. Server items are stored with
     * hasSend true, and the reply is passed on unchanged.
     */
    private fun convertAudioResult(result: HttpListResult<PlayRecordEntity>): Observable<HttpListResult<PlayRecordEntity>> {
        val recordRecords = result.data
        clearAudioRecords()
        if (recordRecords == null || recordRecords.isEmpty()) {
            saveLog("获取音频记录 = null")
        } else {
            insertAudioRecords(recordRecords, true)
            saveLog("获取到音频记录 共" + recordRecords.size + "条")
        }
        return Observable.just(result)
    }

    /**
     * Unlike the video clearing, this ignores entrance: all audio rows of the current token go.
     */
    private fun clearAudioRecords() {
        val audioPRDao =
            daoSession.greenAudioPlayRecordDao
        val list = audioPRDao.queryBuilder()
            .where(GreenAudioPlayRecordDao.Properties.Token.eq(
                getToken()))
            .list()
        if (list.isNotEmpty()) {
            list.forEach {
                it.id?.let { id -> audioPRDao.deleteByKey(id) }
            }
        }
    }

    /**
     * Clears only entrance 0 and 12 rows, so the film rows with entrance 10 survive a video
     * refresh. The server's list is then inserted as sent, whatever the entrance values of its
     * items.
     */
    private fun convertVideoResult(result: HttpListResult<PlayRecordEntity>): Observable<HttpListResult<PlayRecordEntity>> {
        val recordRecords = result.data
        deleteVideoRecordsByEntrance(0)
        deleteVideoRecordsByEntrance(12)
        if (recordRecords == null || recordRecords.isEmpty()) {
            saveLog("获取动画记录 = null")
        } else {
            insertVideoRecords(recordRecords, true)
            saveLog("获取到动画记录 共" + recordRecords.size + "条")
        }
        return Observable.just(result)
    }

    /**
     * Back-to-front insert, as in insertAudioRecords, so that, with ids growing on each insert,
     * the server's first item comes first in id-descending reads.
     */
    private fun insertVideoRecords(videoRecords: List<PlayRecordEntity>, hasSend: Boolean) {
        for (videoRecord in videoRecords.reversed()) {
            insertVideoRecord(videoRecord, hasSend)
        }
    }

    /**
     * Clears only entrance 10 rows, then stores the server's film list with hasSend true. A null
     * or empty reply leaves no entrance 10 rows.
     */
    private fun convertFilmResult(result: HttpListResult<PlayRecordEntity>): Observable<HttpListResult<PlayRecordEntity>> {
        val recordRecords = result.data
        deleteVideoRecordsByEntrance(10)
        if (recordRecords == null || recordRecords.isEmpty()) {
            saveLog("获取电影记录 = null")
        } else {
            insertVideoRecords(recordRecords, true)
            saveLog("获取到电影记录 共" + recordRecords.size + "条 thread")
        }
        return Observable.just(result)
    }

    /**
     * A non-empty msg is taken as the server's confirmation, and only then are local rows removed.
     * The MsgInfo is passed on either way, so AudioDeleteObserver still reports success.
     */
    private fun onDeleteAudioRemote(recordList: List<PlayDmIdsEntity>, result: MsgInfo): Observable<MsgInfo> {
        val message = result.msg
        if (message.isNotEmpty()) {
            saveLog("列表删除-音频-远端删除成功-删除本地")
            for (recordDM in recordList) {
                deleteAudioByDmId(recordDM)
            }
        }
        return Observable.just(result)
    }

    /**
     * Video counterpart of onDeleteAudioRemote: local rows go only when msg is not empty.
     */
    private fun onDeleteVideoRemote(recordList: List<PlayDmIdsEntity>, result: MsgInfo): Observable<MsgInfo> {
        val message = result.msg
        if (message.isNotEmpty()) {
            saveLog("列表删除-动画-远端删除成功-删除本地")
            for (recordDM in recordList) {
                deleteVideoByDmId(recordDM)
            }
        }
        return Observable.just(result)
    }

    /**
     * On a non-empty msg each posted record's local row gets hasSend true through markAudioSent.
     * Otherwise the rows stay marked unsent. The reply passes through unchanged.
     */
    private fun onUpdateAudioRemote(recordList: ArrayList<PlayRecordEntity>, result: MsgInfo): Observable<MsgInfo> {
        val message = result.msg
        if (message.isNotEmpty()) {
            for (videoRecord in recordList) {
                markAudioSent(videoRecord)
            }
            saveLog("更新记录到远端-成功-修改本地数据库")
        } else {
            saveLog("更新记录到远端-失败")
        }
        return Observable.just(result)
    }

    /**
     * Marks the posted video rows sent when msg is not empty; an empty msg leaves hasSend false.
     */
    private fun onUpdateVideoRemote(recordList: ArrayList<PlayRecordEntity>, result: MsgInfo): Observable<MsgInfo> {
        val message = result.msg
        if (message.isNotEmpty()) {
            for (videoRecord in recordList) {
                markVideoSent(videoRecord)
            }
            saveLog("更新记录到远端-成功-修改本地数据库")
        } else {
            saveLog("更新记录到远端-失败")
        }
        return Observable.just(result)
    }

    /**
     * Finds the row, pruning duplicates, then sets hasSend and updates in place, keeping its id
     * and position.
     */
    @Synchronized
    private fun markAudioSent(audioRecord: PlayRecordEntity) {
        val record = findAudioRecord(audioRecord)
        if (record != null) {
            record.hasSend = true
            daoSession.greenAudioPlayRecordDao.update(record)
        }
    }

    /**
     * value is Any? so the cast also accepts null; a non-HttpListResult value would throw
     * ClassCastException here.
     */
    private fun invokeAudioConsumer(callback: ((Boolean, HttpListResult<PlayRecordEntity>?) -> Unit)?, value: Any?) {
        callback?.invoke(true, value as HttpListResult<PlayRecordEntity>?)
    }

    /**
     * Failure carries a new empty HttpListResult, while the remote observers pass null, so
     * listeners must accept both.
     */
    private fun invokeAudioErrorHandler(callback: ((Boolean, HttpListResult<PlayRecordEntity>?) -> Unit)?, err: Throwable) {
        callback?.invoke(false, HttpListResult<PlayRecordEntity>())
    }

    /**
     * Unlike the audio variant, value is non-null here.
     */
    private fun invokeVideoConsumer(callback: ((Boolean, HttpListResult<PlayRecordEntity>?) -> Unit)?, value: Any) {
        callback?.invoke(true, value as HttpListResult<PlayRecordEntity>)
    }

    /**
     * Same failure shape as the audio path: false with an empty result.
     */
    private fun invokeVideoErrorHandler(callback: ((Boolean, HttpListResult<PlayRecordEntity>?) -> Unit)?, err: Throwable) {
        callback?.invoke(false, HttpListResult<PlayRecordEntity>())
    }

    /**
     * Film success path of the logged-out fetch.
     */
    private fun invokeFilmConsumer(callback: ((Boolean, HttpListResult<PlayRecordEntity>?) -> Unit)?, value: Any) {
        callback?.invoke(true, value as HttpListResult<PlayRecordEntity>)
    }

    /**
     * Film failure path: false with an empty result.
     */
    private fun invokeFilmErrorHandler(callback: ((Boolean, HttpListResult<PlayRecordEntity>?) -> Unit)?, err: Throwable) {
        callback?.invoke(false, HttpListResult<PlayRecordEntity>())
    }

    /**
     * A function-typed class, so it can be passed directly as subscribe's error handler. The
     * callback runs before the log line and the stack trace.
     */
    private class AudioDeleteErrorHandler(private val onFinish: ((Boolean) -> Unit)?) : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            onFinish?.invoke(false)
            "删除音频指定失败".logMessage()
            error.printStackTrace()
        }
    }

    /**
     * Video delete error handler: reports false, logs, prints the stack trace.
     */
    private class VideoDeleteErrorHandler(private val onFinish: ((Boolean) -> Unit)?) : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            onFinish?.invoke(false)
            "删除视频指定失败".logMessage()
            error.printStackTrace()
        }
    }

    /**
     * Calls the ZalneniaObserver base first, then reports the outcome. Any MsgInfo that arrives
     * counts as a successful delete.
     */
    private class CartoonDeleteObserver(private val onFinish: ((Boolean) -> Unit)?) :
        ZalneniaObserver<MsgInfo>() {
        override fun onNext(t: MsgInfo) {
            super.onNext(t)
            "列表删除-动画-删除成功".logMessage()
            onFinish?.invoke(true)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            "任务中断-列表删除-动画-删除失败".logMessage()
            onFinish?.invoke(false)
        }
    }

    /**
     * Same behaviour as CartoonDeleteObserver, with the audio log labels: any MsgInfo reports
     * true, an error reports false, each after the base call.
     */
    private class AudioDeleteObserver(private val onFinish: ((Boolean) -> Unit)?) :
        ZalneniaObserver<MsgInfo>() {
        override fun onNext(t: MsgInfo) {
            super.onNext(t)
            "列表删除-音频-删除成功".logMessage()
            onFinish?.invoke(true)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            "任务中断-列表删除-音频-删除失败".logMessage()
            onFinish?.invoke(false)
        }
    }

    /**
     * Passes fetch results to onFinish, and adds the subscription to the caller's
     * CompositeDisposable so disposing that also cancels the request.
     */
    private class AudioRecordObserver(
        private val disposable: CompositeDisposable?,
        private val onFinish: ((Boolean, HttpListResult<PlayRecordEntity>?) -> Unit)?
    ) :
        ZalneniaObserver<HttpListResult<PlayRecordEntity>>() {
        override fun onError(e: Throwable) {
            super.onError(e)
            "任务中断-获取音频失败".logMessage()
            onFinish?.invoke(false, null)
        }

        /**
         * The base class sees the Disposable first; then it is registered with the caller's
         * composite, if any.
         */
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            disposable?.add(d)
        }

        override fun onNext(t: HttpListResult<PlayRecordEntity>) {
            super.onNext(t)
            "获取音频成功".logMessage()
            onFinish?.invoke(true, t)
        }
    }

    /**
     * Success handler for getAudioRecords: the value is passed through as-is, null included.
     */
    private class RecordResultSuccessHandler(
        private val onFinish: ((Boolean, HttpListResult<PlayRecordEntity>?) -> Unit)?
    ) :
        (HttpListResult<PlayRecordEntity>?) -> Unit {
        override fun invoke(record: HttpListResult<PlayRecordEntity>?) {
            onFinish?.invoke(true, record)
        }
    }

    /**
     * The error is dropped; onFinish gets false and null.
     */
    private class RecordResultErrorHandler(
        private val onFinish: ((Boolean, HttpListResult<PlayRecordEntity>?) -> Unit)?
    ) :
        (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            onFinish?.invoke(false, null)
        }
    }

    /**
     * Same role as AudioRecordObserver for the film fetch, with film log labels.
     */
    private class FilmRecordObserver(
        private val disposable: CompositeDisposable?,
        private val onFinish: ((Boolean, HttpListResult<PlayRecordEntity>?) -> Unit)?
    ) : ZalneniaObserver<HttpListResult<PlayRecordEntity>>() {
        override fun onError(e: Throwable) {
            super.onError(e)
            "任务中断-获取电影失败".logMessage()
            onFinish?.invoke(false, null)
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            disposable?.add(d)
        }

        override fun onNext(t: HttpListResult<PlayRecordEntity>) {
            super.onNext(t)
            "获取电影成功".logMessage()
            onFinish?.invoke(true, t)
        }
    }

    /**
     * Film success handler: passes the result through with true.
     */
    private class FilmResultSuccessHandler(
        private val onFinish: ((Boolean, HttpListResult<PlayRecordEntity>?) -> Unit)?
    ) :
        (HttpListResult<PlayRecordEntity>?) -> Unit {
        override fun invoke(record: HttpListResult<PlayRecordEntity>?) {
            onFinish?.invoke(true, record)
        }
    }

    /**
     * Film error handler: the error is dropped, and onFinish gets false and null.
     */
    private class FilmResultErrorHandler(
        private val onFinish: ((Boolean, HttpListResult<PlayRecordEntity>?) -> Unit)?
    ) :
        (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            onFinish?.invoke(false, null)
        }
    }

    /**
     * flatMap step for getLatestRecords. The incoming Boolean is ignored, and each call builds a
     * new Observable that starts getAudioRecords only when subscribed.
     */
    private class AudioObservableFactory(private val lifecycleOwner: LifecycleOwner) :
        (Boolean) -> ObservableSource<out Boolean> {
        override fun invoke(it: Boolean): ObservableSource<out Boolean> =
            Observable.create { emitter ->
                observeWithLifecycle(lifecycleOwner, emitter)
            }

        @SuppressLint("CheckResult")
        private fun observeWithLifecycle(
            lifecycleOwner: LifecycleOwner,
            emitter: ObservableEmitter<Boolean>
        ) {
            // The fetch's outcome reaches the emitter only through the callback, so the step emits
            // once the request has answered or timed out.
            getAudioRecords(lifecycleOwner, AudioFetchEmitterCallback(emitter))
        }

        /**
         * Turns the fetch callback into emitter events. Success emits true; failure raises an
         * error that ends the chain. Nothing is emitted once the downstream has disposed.
         */
        private class AudioFetchEmitterCallback(private val emitter: ObservableEmitter<Boolean>) :
            (Boolean, HttpListResult<PlayRecordEntity>?) -> Unit {
            override fun invoke(isSuccess: Boolean, data: HttpListResult<PlayRecordEntity>?) {
                if (!emitter.isDisposed) {
                    if (isSuccess) {
                        emitter.onNext(true)
                    } else {
                        emitter.onError(Throwable("Get audio failed"))
                    }
                }
            }
        }
    }

    /**
     * Film step of getLatestRecords, built the same way as the audio factory.
     */
    private class FilmObservableFactory(private val lifecycleOwner: LifecycleOwner) :
        (Boolean) -> ObservableSource<out Boolean> {
        override fun invoke(it: Boolean): ObservableSource<out Boolean> =
            Observable.create { emitter ->
                observeWithLifecycle(lifecycleOwner, emitter)
            }

        @SuppressLint("CheckResult")
        private fun observeWithLifecycle(
            lifecycleOwner: LifecycleOwner,
            emitter: ObservableEmitter<Boolean>
        ) {
            // The film fetch applies the same Config.REQUEST_TIMEOUT, so a silent server ends this
            // step with an error.
            getFilmRecords(lifecycleOwner, FilmFetchEmitterCallback(emitter))
        }

        /**
         * Emits true on success or errors with "Get film failed", unless already disposed.
         */
        private class FilmFetchEmitterCallback(private val emitter: ObservableEmitter<Boolean>) :
            (Boolean, HttpListResult<PlayRecordEntity>?) -> Unit {
            override fun invoke(isSuccess: Boolean, data: HttpListResult<PlayRecordEntity>?) {
                if (!emitter.isDisposed) {
                    if (isSuccess) {
                        emitter.onNext(true)
                    } else {
                        emitter.onError(Throwable("Get film failed"))
                    }
                }
            }
        }
    }

    /**
     * First step of getLatestRecords, built the same way as the other factories.
     */
    private class VideoObservableFactory(private val lifecycleOwner: LifecycleOwner) :
        (Boolean) -> ObservableSource<out Boolean> {
        override fun invoke(it: Boolean): ObservableSource<out Boolean> =
            Observable.create { emitter ->
                observeWithLifecycle(lifecycleOwner, emitter)
            }

        @SuppressLint("CheckResult")
        private fun observeWithLifecycle(
            lifecycleOwner: LifecycleOwner,
            emitter: ObservableEmitter<Boolean>
        ) {
            // Uses getVideoRecords, whose observer also adds the subscription to a disposable when
            // one is given; none is given here.
            getVideoRecords(lifecycleOwner, VideoFetchEmitterCallback(emitter))
        }

        /**
         * Emits true or errors with "Get video failed", unless already disposed.
         */
        private class VideoFetchEmitterCallback(private val emitter: ObservableEmitter<Boolean>) :
            (Boolean, HttpListResult<PlayRecordEntity>?) -> Unit {
            override fun invoke(isSuccess: Boolean, data: HttpListResult<PlayRecordEntity>?) {
                if (!emitter.isDisposed) {
                    if (isSuccess) {
                        emitter.onNext(true)
                    } else {
                        emitter.onError(Throwable("Get video failed"))
                    }
                }
            }
        }
    }

    private class SettingEmitterCallback(private val emitter: ObservableEmitter<Boolean>) :
        (Boolean) -> Unit {
        override fun invoke(isSuccess: Boolean) {
            if (!emitter.isDisposed) {
                if (isSuccess) {
                    emitter.onNext(true)
                } else {
                    emitter.onError(Throwable("Get setting failed"))
                }
            }
        }
    }

    /**
     * Ignores the emitted Boolean. It logs, then calls onFinish(true) each time a value reaches
     * the end of the getLatestRecords chain.
     */
    private class AllRecordsFetchedHandler(private val onFinish: ((Boolean) -> Unit)?) :
        (Boolean) -> Unit {
        override fun invoke(allFetched: Boolean) {
            "所有记录获取完成".logMessage()
            onFinish?.invoke(true)
        }
    }

    /**
     * Any failure in the getLatestRecords chain lands here: it logs the message, calls
     * onFinish(false), then prints the stack trace.
     */
    private class RecordFetchErrorHandler(private val onFinish: ((Boolean) -> Unit)?) :
        (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            "获取记录过程中出错: ${error.message}".logMessage()
            onFinish?.invoke(false)
            error.printStackTrace()
        }
    }

    private class ErrorFinishHandler(private val onFinish: (() -> Unit)?) : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            onFinish?.invoke()
            error.printStackTrace()
        }
    }
}
