/*
 * Loads and saves settings through RetrofitManager and forwards each result to a SettingCallback.
 * Both requests add their subscription to the inherited compositeDisposable, and any failure
 * reaches the callback only as error(), without the Throwable.
 */
package app.setting;

import com.zalnenia.client.tv.common.BaseModel;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.setting.SettingEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import io.reactivex.disposables.Disposable;

public class SettingPresenter extends BaseModel {

    /**
     * key is passed to getSetting, and the resulting SettingEntity goes to onSettingLoaded as is.
     */
    public void loadSetting(String key, SettingCallback callback){
        // onNext and onError do not call super, so ZalneniaObserver's handling for them is skipped.
        // Only onSubscribe chains up.
        RetrofitManager.getInstance().getSetting(key, new ZalneniaObserver<SettingEntity>(){
            @Override
            public void onNext(SettingEntity value) {
                callback.onSettingLoaded(value);
            }

            @Override
            public void onError(Throwable e) {
                callback.error();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                compositeDisposable.add(disposable);

            }

        });
    }


    public void saveSetting(String key, SettingEntity entity, SettingCallback callback){
        // The entity is sent to saveSetting, and the MsgInfo reply goes to onSaveSuccess.
        RetrofitManager.getInstance().saveSetting(entity, new ZalneniaObserver<MsgInfo>(){
            @Override
            public void onNext(MsgInfo value) {
                callback.onSaveSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                // As in loadSetting, onNext and onError skip ZalneniaObserver's own handling by
                // not calling super.
                callback.error();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                compositeDisposable.add(disposable);
            }

        });
    }

}
