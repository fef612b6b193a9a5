/*
 * Shows a QR dialog whose whole content is a ScanLoginView in dialog mode. It forwards that view's
 * refresh and close clicks, and the back key, to an OnDialogListener. The view is created in
 * onCreateDialog, so setData, showRequestError and showTimeOut only work after the dialog has been
 * created; before that scanLoginView is null. The caller drives what is shown: setData supplies
 * the state and URL, and the other two methods switch the view to its error or timeout display.
 */
package com.zalnenia.client.tv.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.common.BaseDialogFragment;
import com.zalnenia.client.tv.widget.user.ScanLoginView;
import com.zalnenia.library.utils.ResolutionUtil;

/*客服扫码弹框*/
@SuppressLint("ValidFragment")
public class ServiceScanDialog extends BaseDialogFragment implements DialogInterface.OnKeyListener, ScanLoginView.OnClickRefreshListener, ScanLoginView.OnCloseClickListener {

    private ResolutionUtil resolutionUtil;

    private ScanLoginView scanLoginView;//二维码展示
    private OnDialogListener onDialogListener;
    private TextView topTitle;

    /**
     * context is not used; only the listener is stored on the new instance.
     */
    public static ServiceScanDialog getInstance(Context context,OnDialogListener onDialogListener){
        ServiceScanDialog scanDialog=new ServiceScanDialog();
        scanDialog.onDialogListener=onDialogListener;
        return scanDialog;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog=new Dialog(getActivity(), R.style.zoomImgDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside do not close it. The close click and the back key only report onCancel,
        // and this class never calls dismiss itself, so the listener decides whether to close.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(this);

        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

        scanLoginView=new ScanLoginView(getActivity(), 600, 754);

        scanLoginView.setOnClickRefreshListener(this);
        scanLoginView.setOnCloseClickListener(this);
        scanLoginView.setDialogMode();
        scanLoginView.setTopTitle("联系客服");

        dialog.setContentView(scanLoginView);
        initView();
        return dialog;
    }

    private void initView(){
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClickRefresh() {
        if (onDialogListener != null) {
            onDialogListener.onRefresh();
        }
    }


    @Override
    public void onCloseClick() {
        if (onDialogListener != null) {
            onDialogListener.onCancel();
        }
    }

    /**
     * url only becomes the bottom title. loginQr takes no argument, so what it loads depends on
     * the view's own state after setData has run.
     */
    public void setData(String dialogType,int stateType,String url){
        scanLoginView.setData(dialogType,stateType);
        scanLoginView.loginQr();
        scanLoginView.setBottomTitle(url);
    }

    public void showRequestError(){
        scanLoginView.showRequestError();
    }

    public void showTimeOut(){
        scanLoginView.showTimeOut();
    }


    public interface OnDialogListener {
        void onCancel();
        void onRefresh();
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // With a listener, back is consumed and reported as a cancel. Without one, returning false
        // leaves back to the dialog's default handling.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if (onDialogListener != null) {
                onDialogListener.onCancel();
                return true;
            }
        }
        return false;
    }
}
