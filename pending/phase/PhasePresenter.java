/*
 * Requests the core-and-expand video data for one category through RetrofitManager and reports the
 * outcome to the PhaseCallback given at construction. Success and error each write a log line via
 * saveLog and then notify the view, and every subscription is added to the inherited
 * compositeDisposable.
 */
package phase;

import com.zalnenia.client.tv.common.BasePresenter;
import com.zalnenia.library.bean.phase.PhaseCoreAndExpandEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import phasecontract.PhaseCallback;

public class PhasePresenter extends BasePresenter implements phasecontract.PhasePresenter {

    /**
     * Receives both outcomes of loadPhaseVideos and stays fixed for the presenter's lifetime.
     */
    private final PhaseCallback view;

    public PhasePresenter(PhaseCallback view){
        this.view = view;
    }

    @Override
    public void loadPhaseVideos(int catId, String orderKey) {
        // catId and orderKey are passed to the request unchanged.
        RetrofitManager.getInstance().getPhaseCoreAndExpandVideo(catId, orderKey, new ZalneniaObserver<PhaseCoreAndExpandEntity>(){
            @Override
            public void onNext(@NonNull PhaseCoreAndExpandEntity phaseCoreAndExpandEntity) {
                // Super is called first so that ZalneniaObserver's own handling still runs.
                super.onNext(phaseCoreAndExpandEntity);
                saveLog("---getPhaseVideoListCallBack---");
                view.onPhaseVideoListLoaded(phaseCoreAndExpandEntity);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                // The view only learns that loading failed, because the Throwable is not forwarded
                // to it.
                super.onError(e);
                saveLog("---getPhaseVideoList---onError---" );
                view.onPhaseVideoListError();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        });
    }
}
