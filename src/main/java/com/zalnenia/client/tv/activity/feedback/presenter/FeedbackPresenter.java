/*
 * Connects the feedback view to the model: a request shows the loading state, the model calls back
 * into this presenter, and either outcome hides loading, with success also displaying the info.
 */
package com.zalnenia.client.tv.activity.feedback.presenter;

import com.zalnenia.client.tv.activity.feedback.model.FeedbackInfoModel;
import com.zalnenia.client.tv.activity.feedback.view.FeedbackView;
import com.zalnenia.client.tv.utils.OssLogUploader;
import com.zalnenia.library.bean.setting.SettingServiceInfo;

public class FeedbackPresenter implements FeedbackInfoListener {
    private final FeedbackInfoModel model;
    private FeedbackView view;

    public FeedbackPresenter(FeedbackView view) {
        this.view = view;
        this.model = new FeedbackInfoModel();
        // The log upload starts as a side effect of construction, before any service info is
        // requested.
        OssLogUploader.getInstance().upload();
    }

    public void requestServiceInfo(){
        view.showLoading();
        model.loadServiceInfo(this);
    }

    @Override
    public void cancelAllRequest() {
        // Cancellation is delegated to the model's inherited request cleanup.
        model.clearRequests();
    }

    @Override
    public void error() {
        // A failure only clears the loading state, and nothing else is shown from here.
        view.hideLoading();
    }

    @Override
    public void onServiceInfoLoaded(SettingServiceInfo serviceInfo) {
        view.hideLoading();
        view.showServiceInfo(serviceInfo);
    }

    @Override
    public void complete() {

    }
}
