/*
 * Drives the customer-service info screen. refresh uploads logs, starts ServerInfoModel's request
 * and shows a loading state. On success a feedback note is saved and, for non-null info, the QR
 * code is shown with a caption built around the contact number. On failure a note is saved and the
 * content is shown, then error hides the loading state.
 */
package com.zalnenia.client.tv.activity.serverinfo.b;

import com.zalnenia.client.tv.activity.serverinfo.a.ServerInfoModel;
import com.zalnenia.client.tv.activity.serverinfo.view.ServerInfoView;
import com.zalnenia.client.tv.common.BaseFeedbackHelper;
import com.zalnenia.client.tv.utils.LogUploader;
import com.zalnenia.library.bean.setting.SettingServiceInfo;

public class ServerInfoPresenter extends BaseFeedbackHelper implements ServerInfoCallback{

    private final ServerInfoModel model;
    private ServerInfoView view;

    public ServerInfoPresenter(ServerInfoView view) {
        this.view = view;
        this.model = new ServerInfoModel();
    }

    public void refresh(){
        LogUploader.getInstance().uploadLog();
        model.loadServiceInfo(this);
        view.showLoading2();
    }

    @Override
    public void onServiceInfoLoaded(SettingServiceInfo info) {
        saveFeedback("获取客服信息成功");
        // A null info still saves the success note but leaves the view as it is.
        if (info != null){
            view.showMessage(info.getWechatQrCode(),"微信扫码联系专属客服「"+info.getWechatNumber()+"」");
        }
    }

    @Override
    public void onServiceInfoFailed() {
        saveFeedback("获取客服信息失败");
        view.showContent();
    }

    @Override
    public void error() {
        view.hideLoading();
    }

    @Override
    public void cancelAllRequest() {
        model.clearDisposables();
    }

    @Override
    public void complete() {

    }
}
