/*
 * Shows a scan dialog on request and forwards the presenter's results or errors into it while it
 * is on screen. The dialog's cancel and refresh buttons call back into the presenter, which is
 * created in onCreate. Every update is dropped unless the dialog's inner Dialog exists and is
 * showing.
 */
package com.zalnenia.client.tv.activity.serverinfo;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.widget.dialog.ServiceScanDialog;

import com.zalnenia.client.tv.activity.serverinfo.presenter.ServerInfoPresenter;
import com.zalnenia.client.tv.activity.serverinfo.view.ServerInfoView;

/**
 * Screen that drives a server-scan dialog through ServerInfoPresenter. The presenter is created in
 * onCreate, so the dialog callbacks need onCreate to have run.
 */
public class ServerActivity extends BaseActivity implements ServerInfoView {

    /**
     * Replaced by each showScanDialog call made while no dialog is showing; null until the first
     * one.
     */
    private ServiceScanDialog scanDialog;

    protected ServerInfoPresenter presenter;

    /**
     * Returns without action when there is no fragment, no inner Dialog yet, or the dialog is
     * already hidden, so repeated calls do nothing.
     */
    public void dismissScanDialog() {
        if (scanDialog == null) {
            return;
        }
        if (scanDialog.getDialog() == null) {
            return;
        }
        if (!scanDialog.getDialog().isShowing()) {
            return;
        }
        scanDialog.dismiss();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showScanDialog() {
        // Keeps a second dialog from stacking on one that is already showing.
        if (scanDialog != null) {
            if (scanDialog.getDialog() != null && scanDialog.getDialog().isShowing()) {
                return;
            }
        }
        scanDialog = ServiceScanDialog.getInstance(ServerActivity.this, new ServiceScanDialog.OnDialogListener() {
            @Override
            public void onCancel() {
                // Requests are cancelled before the dialog is dismissed.
                presenter.cancelAllRequest();
                dismissScanDialog();
            }

            @Override
            public void onRefresh() {
                presenter.requestScanData();
            }
        });
        scanDialog.show(getFragmentManager(), this.getClass().getSimpleName());
        // Shown now, not on a later message: the service info answer is dropped by a dialog that isn't showing yet.
        getFragmentManager().executePendingTransactions();
    }

    @Override
    public void onRequestError() {
        // Errors that arrive while no dialog is showing are dropped.
        if (scanDialog != null) {
            if (scanDialog.getDialog() != null && scanDialog.getDialog().isShowing()) {
                scanDialog.showRequestError();
            }
        }
    }

    @Override
    public void setScanData(String url, String time) {
        if (scanDialog != null) {
            if (scanDialog.getDialog() != null && scanDialog.getDialog().isShowing()) {
                // Answers that arrive while the dialog is hidden are dropped, not queued.
                scanDialog.setData(url, 0, time);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate; the dialog callbacks dereference this field, so they need it
        // set first.
        presenter = new ServerInfoPresenter(this);
    }
}
