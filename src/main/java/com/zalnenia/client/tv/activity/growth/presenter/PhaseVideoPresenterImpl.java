/*
 * Requests a phase's core and expanded videos through the shared RetrofitManager and passes the
 * result to the view. Each subscription's Disposable joins the inherited disposables collection.
 * Each emitted entity reaches onLoadSucceeded, and an error reaches onLoadFailed.
 */
package com.zalnenia.client.tv.activity.growth.presenter;

import com.zalnenia.client.tv.activity.growth.contract.PhaseVideoPresenter;
import com.zalnenia.client.tv.activity.growth.contract.PhaseVideoView;
import com.zalnenia.client.tv.common.BaseModel;
import com.zalnenia.library.bean.phase.PhaseCoreAndExpandEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * cancelAllRequest is not declared here, so it comes from BaseModel, which also owns the
 * disposables this class adds to.
 */
public class PhaseVideoPresenterImpl extends BaseModel implements PhaseVideoPresenter {
    /**
     * Set once and called from the observer callbacks; a null view fails only when a result or
     * error arrives.
     */
    private final PhaseVideoView view;

    public PhaseVideoPresenterImpl(PhaseVideoView view) {
        this.view = view;
    }

    @Override
    public void loadPhaseVideoList(int phaseNo, String growthDramaId) {
        RetrofitManager.getInstance().getPhaseCoreAndExpandVideo(phaseNo, growthDramaId,
                new ZalneniaObserver<PhaseCoreAndExpandEntity>() {

                    @Override
                    public void onNext(@NonNull PhaseCoreAndExpandEntity growthPhaseEntity) {
                        super.onNext(growthPhaseEntity);
                        logMessage("---getPhaseVideoListCallBack---");
                        // The base observer's onNext runs first, so its handling precedes the view
                        // update.
                        view.onLoadSucceeded(growthPhaseEntity);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        logMessage("---getPhaseVideoList---" + "onError" + "---");
                        // After onError the stream ends, so this request gives no later onNext.
                        view.onLoadFailed();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Without this, disposing the inherited collection could not stop the
                        // request, and a late result could still reach the view.
                        disposables.add(d);
                    }
                });
    }
}
