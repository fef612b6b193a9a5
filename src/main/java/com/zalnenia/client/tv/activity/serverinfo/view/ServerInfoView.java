package com.zalnenia.client.tv.activity.serverinfo.view;

/**
 * Screen contract driven by ServerInfoPresenter; showQrCode receives the QR image address and its
 * caption.
 */
public interface ServerInfoView {
    void showQrCode(String url, String info);

    void hideLoading();

    void showLoading2();

    void showLoadError();
}
