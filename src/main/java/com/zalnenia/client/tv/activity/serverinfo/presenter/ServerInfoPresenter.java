/*
 * Drives the customer-service QR screen: requestScanData uploads the log, starts the model load
 * with this presenter as callback, and opens the scan dialog. Results come back through
 * onServerInfoLoaded or onServerInfoFailed, which update the view.
 */
package com.zalnenia.client.tv.activity.serverinfo.presenter;

import com.zalnenia.client.tv.activity.serverinfo.model.ServerInfoModel;
import com.zalnenia.client.tv.activity.serverinfo.view.ServerInfoView;
import com.zalnenia.client.tv.common.BaseModel;
import com.zalnenia.client.tv.utils.OssLogUploader;
import com.zalnenia.library.bean.setting.SettingServiceInfo;

public class ServerInfoPresenter extends BaseModel implements ServerInfoCallback {
    private final ServerInfoModel model;
    private ServerInfoView view;

    public ServerInfoPresenter(ServerInfoView view) {
        this.view = view;
        model = new ServerInfoModel();
    }

    /**
     * 获取客服信息
     */
    public void requestScanData() {
        // Uploads the feedback log before the new request is started (the screen's other version, serverinfo/b, does the same).
        OssLogUploader.getInstance().upload();
        model.loadServiceInfo(this);
        view.showScanDialog();
    }


    @Override
    public void onServerInfoFailed() {
        logMessage("获取客服信息失败");
        view.onRequestError();
    }

    @Override
    public void cancelAllRequest() {
        model.clearRequests();
    }

    @Override
    public void complete() {
    }

    @Override
    public void error() {
        // HTTP errors only hide the loading indicator; the view's error handler is called from
        // onServerInfoFailed instead.
        view.hideLoading();
    }

    @Override
    public void onServerInfoLoaded(SettingServiceInfo serviceInfo) {
        logMessage("获取客服信息成功");
        // A null result is still logged as success but sends nothing to the view.
        if (serviceInfo != null) {
            // For example, number abc gives the caption 微信扫码联系专属客服「abc」.
            view.setScanData(serviceInfo.getWechatQrCode(), "微信扫码联系专属客服「" + serviceInfo.getWechatNumber() + "」");
        }
    }
}
