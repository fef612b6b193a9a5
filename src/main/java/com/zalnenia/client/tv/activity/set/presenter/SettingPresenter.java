/*
 * Connects a settings screen to SettingRepository. The view calls the load, save and update-check
 * methods, each of which passes this presenter as the callback, and each result the repository
 * delivers is forwarded unchanged to the view. The presenter creates its own repository in the
 * constructor and keeps the view it was given. cancelAllRequest hands cancellation to the
 * repository's clearRequests.
 */
package com.zalnenia.client.tv.activity.set.presenter;

import com.zalnenia.client.tv.activity.set.request.SettingCallback;
import com.zalnenia.client.tv.activity.set.request.SettingRepository;
import com.zalnenia.client.tv.activity.set.view.SettingView;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.setting.SettingEntity;
import com.zalnenia.library.bean.update.UpdateEntity;

public class SettingPresenter implements SettingCallback {

    private SettingRepository repository;
    private SettingView view;

    public SettingPresenter(SettingView view) {
        this.view = view;
        repository = new SettingRepository();
    }

    public void loadSetting(String authorization) {
        // The settings arrive later through onSettingLoaded, not as a return value.
        repository.loadSetting(authorization, this);
    }

    public void saveSetting(String authorization, SettingEntity setting) {
        repository.saveSetting3(authorization, setting, this);
    }

    /**
     * 检查更新
     */
    public void checkUpdate() {
        repository.checkUpdate(this);
    }

    @Override
    public void cancelAllRequest() {
        repository.clearRequests();
    }

    @Override
    public void onUpdateChecked(UpdateEntity entity) {
        view.onUpdateChecked(entity);
    }

    @Override
    public void onSettingLoaded(SettingEntity response) {
        view.onSettingLoaded(response);
    }

    @Override
    public void onSettingSaved(MsgInfo response) {
        view.onSettingSaved(response);
    }

    @Override
    public void error() {

    }

    @Override
    public void complete() {
    }
}
