package com.zalnenia.client.tv.utils

import android.annotation.SuppressLint
import androidx.lifecycle.LifecycleOwner
import com.zalnenia.library.bean.MsgInfo
import com.zalnenia.library.bean.http.HttpListResult
import com.zalnenia.library.bean.video.PlayRecordEntity
import com.zalnenia.library.http.ZalneniaObserver
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object PlayRecordHelper {

    /**
     * 列表删除-动画
     */
    fun deleteCartoon(id: String, onFinish: ((Boolean) -> Unit)? = null) {
        // Because of the safe calls, a null Observable from HttpManager means no request is made
        // and onFinish is never invoked. The result is observed on the main thread, so onFinish
        // runs there.
        HttpManager.deleteCartoon(id)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(CartoonDeleteObserver(onFinish))
    }

    /**
     * 列表删除-视频
     */
    fun deleteVideo(id: String, onFinish: ((Boolean) -> Unit)? = null) {
        HttpManager.deleteVideo(id)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({}, VideoDeleteErrorHandler(onFinish))
    }

    /**
     * 列表删除-音频
     */
    fun deleteAudio(id: String, onFinish: ((Boolean) -> Unit)? = null) {
        HttpManager.deleteAudio(id)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({}, AudioDeleteErrorHandler(onFinish))
    }

    /**
     * 获取最近播放记录
     */
    fun getLatestRecords(
        owner: LifecycleOwner,
        disposable: CompositeDisposable? = null,
        onFinish: ((Boolean) -> Unit)? = null
    ) {
        // Loads video, then film, then audio records one after another. Each flatMap stage starts
        // only after the previous one emits true. A failure in any stage goes to onError, skips
        // the stages after it and reports onFinish(false). Each stage emits one value, so
        // onFinish(true) fires once, after audio succeeds.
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
        // REQUEST_TIMEOUT is read as milliseconds. A timeout reaches the error handler like any
        // other error and reports onFinish(false, null). Results are delivered on the main thread.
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
        // Unlike the audio and film fetches, this subscription is added to the given
        // CompositeDisposable in onSubscribe, so disposing that composite stops the request.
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
        // A timeout or request error reports onFinish(false, null). Success passes the list with
        // true, on the main thread.
        HttpManager.getFilmRecords(owner = owner).timeout(Config.REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())?.subscribe(
                FilmResultSuccessHandler(onFinish), FilmResultErrorHandler(onFinish)
            )
    }

    /**
     * Any error, including a timeout or a failed response, reports false to onFinish before
     * logging.
     */
    private class AudioDeleteErrorHandler(private val onFinish: ((Boolean) -> Unit)?) : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            onFinish?.invoke(false)
            "删除音频指定失败".logMessage()
            error.printStackTrace()
        }
    }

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
         * Registers the subscription with the caller's composite so it can be disposed with it.
         * With a null composite it is not tracked.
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
     * Passes the list through unchanged with true. The matching error handler passes false and
     * null, so callers should read the data only when the flag is true.
     */
    private class RecordResultSuccessHandler(
        private val onFinish: ((Boolean, HttpListResult<PlayRecordEntity>?) -> Unit)?
    ) :
        (HttpListResult<PlayRecordEntity>?) -> Unit {
        override fun invoke(record: HttpListResult<PlayRecordEntity>?) {
            onFinish?.invoke(true, record)
        }
    }

    private class RecordResultErrorHandler(
        private val onFinish: ((Boolean, HttpListResult<PlayRecordEntity>?) -> Unit)?
    ) :
        (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            onFinish?.invoke(false, null)
        }
    }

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

    private class FilmResultSuccessHandler(
        private val onFinish: ((Boolean, HttpListResult<PlayRecordEntity>?) -> Unit)?
    ) :
        (HttpListResult<PlayRecordEntity>?) -> Unit {
        override fun invoke(record: HttpListResult<PlayRecordEntity>?) {
            onFinish?.invoke(true, record)
        }
    }

    private class FilmResultErrorHandler(
        private val onFinish: ((Boolean, HttpListResult<PlayRecordEntity>?) -> Unit)?
    ) :
        (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            onFinish?.invoke(false, null)
        }
    }

    private class AudioObservableFactory(private val lifecycleOwner: LifecycleOwner) :
        (Boolean) -> ObservableSource<out Boolean> {
        /**
         * Each call builds a new Observable. The request only starts when flatMap subscribes to
         * it, which keeps the stages in order.
         */
        override fun invoke(it: Boolean): ObservableSource<out Boolean> =
            Observable.create { emitter ->
                observeWithLifecycle(lifecycleOwner, emitter)
            }

        @SuppressLint("CheckResult")
        private fun observeWithLifecycle(
            lifecycleOwner: LifecycleOwner,
            emitter: ObservableEmitter<Boolean>
        ) {
            // No CompositeDisposable is passed, so this request is not tracked by one. Only the
            // emitter's isDisposed check keeps its result from going downstream after
            // cancellation.
            getAudioRecords(lifecycleOwner, AudioFetchEmitterCallback(emitter))
        }

        private class AudioFetchEmitterCallback(private val emitter: ObservableEmitter<Boolean>) :
            (Boolean, HttpListResult<PlayRecordEntity>?) -> Unit {
            override fun invoke(isSuccess: Boolean, data: HttpListResult<PlayRecordEntity>?) {
                // Nothing is emitted once the downstream is disposed, so a late network result
                // cannot reach a cancelled chain. The record list is dropped here. Only the
                // success flag moves the chain on, and a failure becomes onError.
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
            getFilmRecords(lifecycleOwner, FilmFetchEmitterCallback(emitter))
        }

        private class FilmFetchEmitterCallback(private val emitter: ObservableEmitter<Boolean>) :
            (Boolean, HttpListResult<PlayRecordEntity>?) -> Unit {
            override fun invoke(isSuccess: Boolean, data: HttpListResult<PlayRecordEntity>?) {
                // Same rule as the audio callback: nothing is emitted after disposal, and a
                // failure ends the chain with onError.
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
            getVideoRecords(lifecycleOwner, VideoFetchEmitterCallback(emitter))
        }

        private class VideoFetchEmitterCallback(private val emitter: ObservableEmitter<Boolean>) :
            (Boolean, HttpListResult<PlayRecordEntity>?) -> Unit {
            override fun invoke(isSuccess: Boolean, data: HttpListResult<PlayRecordEntity>?) {
                // Same rule as the audio callback: nothing is emitted after disposal, and a
                // failure ends the chain with onError.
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
     * The Boolean value is ignored. Reaching this handler means all three stages emitted.
     */
    private class AllRecordsFetchedHandler(private val onFinish: ((Boolean) -> Unit)?) :
        (Boolean) -> Unit {
        override fun invoke(allFetched: Boolean) {
            "所有记录获取完成".logMessage()
            onFinish?.invoke(true)
        }
    }

    /**
     * Runs for the first failing stage only, since the stages after it never start. Reports false,
     * then prints the stack trace.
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
