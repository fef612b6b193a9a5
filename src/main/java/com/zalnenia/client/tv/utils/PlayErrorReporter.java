/*
 * Sends a single playback error report to the server. reportPlayError fills a PlayErrorEntity with
 * the code, cloud type and description. It then posts the entity through
 * RetrofitManager.postPlayExp along with the token stored in TokenPrefs. Every observer callback
 * only delegates to ZalneniaObserver, so the response is not acted on here.
 */
package com.zalnenia.client.tv.utils;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.video.PlayErrorEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import io.reactivex.disposables.Disposable;

public class PlayErrorReporter {

    private static PlayErrorReporter instance;

    private PlayErrorReporter() {
    }

    /**
     * Lazily creates the shared instance on first use. The reporter holds no state, so all callers
     * share the same object.
     */
    public static PlayErrorReporter getInstance() {
        if (instance == null) {
            synchronized (PlayErrorReporter.class) {
                instance = new PlayErrorReporter();
            }
        }
        return instance;
    }

   public void reportPlayError(String code,String cloudType,String codeDesc) {
        PlayErrorEntity playErrorEntity = new PlayErrorEntity();
        playErrorEntity.setCode(code);
        playErrorEntity.setCloudType(cloudType);
       playErrorEntity.setCodeDesc(codeDesc);

        // The token is read from TokenPrefs on each report, so a token stored after an earlier
        // report is picked up.
        RetrofitManager.getInstance().postPlayExp(TokenPrefs.getInstance(ZalneNiaApplication.instance).getToken(),playErrorEntity, new ZalneniaObserver<MsgInfo>() {
            @Override
            public void onNext(MsgInfo msgInfo) {
                super.onNext(msgInfo);
            }

            @Override
            public void onComplete() {
                super.onComplete();

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        });
    }
}
