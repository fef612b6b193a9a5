package com.zalnenia.client.tv.activity.serverinfo.view;

/**
 * Screen contract driven by ServerInfoPresenter (ServerActivity implements it): the scan dialog
 * opens while the service info loads, and setScanData receives the QR image address and its
 * caption.
 */
public interface ServerInfoView {
    void setScanData(String url, String info);

    void hideLoading();

    void showScanDialog();

    void onRequestError();
}
