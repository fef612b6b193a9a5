package com.zalnenia.client.tv.utils

import androidx.lifecycle.LifecycleOwner
import com.zalnenia.library.bean.MsgInfo
import com.zalnenia.library.bean.http.HttpListResult
import com.zalnenia.library.bean.video.PlayDmIdsEntity
import com.zalnenia.library.bean.video.PlayRecordEntity
import com.zalnenia.library.http.RetrofitManager
import com.zalnenia.library.http.ZalneniaObserver
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable

/**
 * PlayRecordHelper's single-record deletions and record lists as Observables: each request is sent
 * when the Observable is subscribed, and gives the server's one answer or the request's error.
 */
object HttpManager {

    /** Deletes the play record of a cartoon (entrance 0) by its dmId; null when the id is no number. */
    fun deleteCartoon(id: String): Observable<MsgInfo>? = deleteRecord(id, 0)

    /** Deletes the play record of a growth plan video (entrance 12) by its dmId. */
    fun deleteVideo(id: String): Observable<MsgInfo>? = deleteRecord(id, 12)

    /** Deletes the play record of a song (entrance 3, as the music player records it) by its dmId. */
    fun deleteAudio(id: String): Observable<MsgInfo>? = deleteRecord(id, 3)

    fun getAudioRecords(owner: LifecycleOwner) = records("audio", owner)

    fun getVideoRecords(owner: LifecycleOwner) = records("video", owner)

    fun getFilmRecords(owner: LifecycleOwner) = records("film", owner)

    private fun deleteRecord(id: String, entrance: Int): Observable<MsgInfo>? {
        val record = PlayDmIdsEntity()
        record.dmId = id.toIntOrNull() ?: return null
        record.entrance = entrance
        return Observable.create { emitter ->
            RetrofitManager.getInstance().deletePlayRecord(listOf(record), { Observable.just(it) },
                Relay(emitter), null)
        }
    }

    /** One kind of record (the API's recType), in the language filter set; nothing arrives once the owner is destroyed. */
    private fun records(type: String, owner: LifecycleOwner): Observable<HttpListResult<PlayRecordEntity>> =
        Observable.create { emitter ->
            RetrofitManager.getInstance().getPlayRecord(type, SettingRepository.getFilterMode(), Relay(emitter), owner)
        }

    /** Hands the request's answer or error on to the Observable; disposing the Observable stops the request. */
    private class Relay<T : Any>(private val emitter: ObservableEmitter<T>) : ZalneniaObserver<T>() {
        override fun onSubscribe(d: Disposable) {
            emitter.setDisposable(d)
        }

        override fun onNext(t: T) {
            emitter.onNext(t)
            emitter.onComplete()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            emitter.tryOnError(e)
        }
    }
}
