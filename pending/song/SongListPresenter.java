/*
 * Fetches song lists over the network for a view. Each method asks the shared RetrofitManager for
 * one list and subscribes an observer that hands the result to the SongView. Every subscription is
 * added to compositeDisposable from BaseModel, so all of them can be disposed together with the
 * model.
 */
package song;

import com.zalnenia.client.tv.common.BaseModel;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.bean.phase.PhaseSongEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;

import songview.SongView;

public class SongListPresenter extends BaseModel {

    /**
     * Loads songs for a phase by numeric id and passes the whole PhaseSongEntity to
     * showPhaseSongs.
     */
    public void loadPhaseSongs(int songListId, final SongView view) {
        RetrofitManager.getInstance().getPhaseSongList(songListId,
                new ZalneniaObserver<PhaseSongEntity>() {
                    @Override
                    public void onNext(PhaseSongEntity entity) {
                        super.onNext(entity);
                        view.showPhaseSongs(entity);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Reports the error first and then clears the loading indicator; both
                        // steps run after the base observer's own handling.
                        view.error();
                        view.hideLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Without this registration, the subscription would not be disposed along
                        // with the model's other subscriptions.
                        compositeDisposable.add(d);
                    }
                });
    }

    /**
     * Follows the same flow as loadPhaseSongs, except that the id is a string and the result is a
     * list passed to showSongs.
     */
    public void loadSongs(String songListId, final SongView view) {
        RetrofitManager.getInstance().getSongList(
                songListId,
                new ZalneniaObserver<List<AudioSongEntity>>() {
                    @Override
                    public void onNext(List<AudioSongEntity> list) {
                        super.onNext(list);
                        view.showSongs(list);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.error();
                        view.hideLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        compositeDisposable.add(d);
                    }
                });
    }
    

}
