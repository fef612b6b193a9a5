/*
 * Shows an app-upgrade prompt whose buttons and behaviour depend on the type passed to
 * getInstance: types 1 and 2 download the package inside the app, and types 3 and 4 open an app
 * market. onCreateDialog inflates the layout, binds the views, installs a Back-key policy and
 * calls initView, which scales sizes from design units and sets texts and button titles.
 * Confirming an in-app type hides the buttons, shows the progress bar and starts DownLoadService.
 * Its progress and finish callbacks post messages to the handler, which updates the bar and title
 * or dismisses the dialog.
 */
package com.zalnenia.client.tv.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.common.BaseDialogFragment;
import com.zalnenia.client.tv.service.DownLoadService;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.widget.NetErrorButton;
import com.zalnenia.library.utils.FeedBackUtil;
import com.zalnenia.library.utils.FileUtil;
import com.zalnenia.library.utils.ResolutionUtil;
import com.zalnenia.library.utils.SysUtil;
import com.zalnenia.library.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 对话框
 */
@SuppressLint("ValidFragment")
public class AppUpgradeFrameDialog extends BaseDialogFragment {

    /**
     * Message codes read by the handler. A progress message carries its value in arg1; a success
     * message carries nothing and closes the dialog.
     */
    private static final int MSG_DOWNLOAD_PROGRESS = 0;
    private static final int MSG_DOWNLOAD_SUCCESS = 1;

    private String message;
    private String textConfirm;
    private String textCancel;
    private int type ;
    //type1、type3 升级提示只显示确定按钮，type2、type4 确定取消都有
    //type1、type2 在应用内下载升级，type3、type4 跳转应用商店升级
    private OnDialogListener onDialogListener;
    /**
     * Converts design-unit sizes to pixels for this screen. It is assigned in onCreateDialog
     * before initView reads it.
     */
    private ResolutionUtil resolutionUtil;
    /**
     * url and md5 go unchanged to DownLoadService.download; newVersion is only formatted into the
     * title.
     */
    private String url;
    private String newVersion;
    private String md5;
    @BindView(R.id.btn_cancel_id)
    NetErrorButton cancelBtn;
    @BindView(R.id.btn_confirm_id)
    NetErrorButton confirmBtn;
    @BindView(R.id.logout_root_layout_id)
    RelativeLayout logoutRootView;//升级对话框整体布局
    @BindView(R.id.btn_parent_view)
    LinearLayout btnParentView;//按钮父布局
    @BindView(R.id.top_tip_img_id)
    ImageView topTipImg;//顶部提示Img
    @BindView(R.id.title_text_id)
    TextView titleTextId;
    @BindView(R.id.message_text_id)
    TextView messageTextId;
    @BindView(R.id.progress_download)
    ProgressBar progressDownload;
    private long backCurrentTime;//点击后退事件时间戳
    /**
     * The field initializer runs while getInstance constructs the fragment, so the handler is tied
     * to that thread's looper. Download callbacks post here instead of touching views, and the
     * view updates then run on that looper.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Closed with Back or a touch outside, the dialog is detached while the download goes on.
            if (getActivity() == null) {
                return false;
            }
            switch (msg.what) {
                case MSG_DOWNLOAD_PROGRESS://下载进度更新
                    // Drops progress messages still queued behind this one, so a backlog is
                    // skipped and the next posted value is shown.
                    handler.removeMessages(MSG_DOWNLOAD_PROGRESS);
                    progressDownload.setProgress(msg.arg1);
                    // One value drives both the bar and the title. For example, arg1 = 42 sets the
                    // bar to 42 and formats 42 into the progress string.
                    titleTextId.setText(String.format(getResources().getString(R.string.app_update_progress), msg.arg1));
                    break;
                case MSG_DOWNLOAD_SUCCESS://下载成功
                    dismiss();
                    break;
                default:
                    break;
            }
            // Returning false also lets Handler run its own handleMessage, which does nothing for
            // a plain Handler.
            return false;
        }
    });
    /**
     * Fields are filled straight from the arguments, and onCreateDialog reads them later. url and
     * MD5 matter only for types 1 and 2.
     */
    public static AppUpgradeFrameDialog getInstance(Context context, int type, String message, String textConfirm, String textCancel, OnDialogListener onDialogListener, String url, String MD5, String newVersion) {
        AppUpgradeFrameDialog dialog = new AppUpgradeFrameDialog();
        dialog.message = message;
        dialog.textConfirm = textConfirm;
        dialog.textCancel = textCancel;
        dialog.type=type;
        dialog.onDialogListener = onDialogListener;
        dialog.url = url;
        dialog.md5 = MD5;
        dialog.newVersion = newVersion;
        return dialog;
    }

    /**
     * Runs after binding, so every bound view exists. Sizes are design units converted by
     * resolutionUtil: for example, the root and header image are 885 wide and each button is 290
     * by 100. The -92 top margin lifts the header image 92 units upward.
     */
    private void initView() {
        //布局
        FrameLayout.LayoutParams layoutParams_rootLayout = (FrameLayout.LayoutParams) logoutRootView.getLayoutParams();
        layoutParams_rootLayout.width = resolutionUtil.px2dp2pxWidth(885);
        //icon
        RelativeLayout.LayoutParams layoutParams_topTip = (RelativeLayout.LayoutParams) topTipImg.getLayoutParams();
        layoutParams_topTip.width = resolutionUtil.px2dp2pxWidth(885);
        layoutParams_topTip.height = resolutionUtil.px2dp2pxHeight(270);
        layoutParams_topTip.topMargin = resolutionUtil.px2dp2pxHeight(-92);
        //title
        RelativeLayout.LayoutParams layoutParams_title = (RelativeLayout.LayoutParams) titleTextId.getLayoutParams();
        layoutParams_title.topMargin = resolutionUtil.px2dp2pxHeight(30f);
        //message
        RelativeLayout.LayoutParams layoutParams_message = (RelativeLayout.LayoutParams) messageTextId.getLayoutParams();
        layoutParams_message.topMargin = resolutionUtil.px2dp2pxHeight(30);
        layoutParams_message.leftMargin = resolutionUtil.px2dp2pxWidth(30);
        layoutParams_message.rightMargin = resolutionUtil.px2dp2pxWidth(30);
        //按钮外层布局
        RelativeLayout.LayoutParams layoutParams_btnParent = (RelativeLayout.LayoutParams) btnParentView.getLayoutParams();
        layoutParams_btnParent.topMargin = resolutionUtil.px2dp2pxHeight(60);
        layoutParams_btnParent.bottomMargin = resolutionUtil.px2dp2pxHeight(60);
        //取消与确定按钮
        LinearLayout.LayoutParams LayoutParams_confirmBtn = (LinearLayout.LayoutParams) confirmBtn.getLayoutParams();
        LinearLayout.LayoutParams LayoutParams_cancelBtn = (LinearLayout.LayoutParams) cancelBtn.getLayoutParams();
        LayoutParams_cancelBtn.width = resolutionUtil.px2dp2pxWidth(290);
        LayoutParams_cancelBtn.height = resolutionUtil.px2dp2pxHeight(100);
        LayoutParams_confirmBtn.width = resolutionUtil.px2dp2pxWidth(290);
        LayoutParams_confirmBtn.height = resolutionUtil.px2dp2pxHeight(100);
        LayoutParams_confirmBtn.leftMargin = resolutionUtil.px2dp2pxWidth(40);
        //进度条
        LinearLayout.LayoutParams layoutParams_progress = (LinearLayout.LayoutParams) progressDownload.getLayoutParams();
        layoutParams_progress.width = resolutionUtil.px2dp2pxWidth(600);
        layoutParams_progress.height = resolutionUtil.px2dp2pxHeight(20);
        //字体设置
        titleTextId.setTextSize(resolutionUtil.px2sp2px(40f));
        messageTextId.setTextSize(resolutionUtil.px2sp2px(28f));
        //控件赋值
        titleTextId.setText(String.format(getResources().getString(R.string.dialog_app_upgrade_title),newVersion) );
        messageTextId.setText(message);
        // Focus starts on confirm so the remote's Center key acts on it first. For types 1 and 3
        // it is the only visible button.
        confirmBtn.requestFocus();
        // Types other than 1 to 4 keep both buttons visible with their layout titles.
        if(type==1){
            cancelBtn.setVisibility(View.GONE);
            confirmBtn.setTitle(getString(R.string.app_update_on_line_2));
        }else if(type==2){
            confirmBtn.setTitle(getResources().getString(R.string.app_update_on_line));
            cancelBtn.setTitle(getResources().getString(R.string.dialog_change_account_cancel));
        }else if(type==3){
            cancelBtn.setVisibility(View.GONE);
            confirmBtn.setTitle(getString(R.string.app_update_market_upgrade));
        }else if(type==4){
            confirmBtn.setTitle(getResources().getString(R.string.app_update_market_upgrade));
            cancelBtn.setTitle(getResources().getString(R.string.dialog_change_account_cancel));
        }
    }
    private void openApplicationMarket(){
        try{

            if ("atv8".equals(ZalneNiaApplication.channel)) {//小米市场
                String str = "market://appstore.mitv.xiaomi.com/details?package="+ SysUtil.getPackageName(ZalneNiaApplication.instance);
                Intent localIntent = new Intent("android.intent.action.VIEW");
                localIntent.setData(Uri.parse(str));
                startActivity(localIntent);
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
            ToastUtil.showLongToast(ZalneNiaApplication.instance,"打开应用商店失败!");
        }
    }


    /**
     * The listener is told first. The tracking event, tagged with the installed version code, is
     * sent only when a listener is set. The dialog is dismissed in every case.
     */
    @OnClick(R.id.btn_cancel_id)
    public void onCancelBtnClicked() {
        if (onDialogListener != null) {
            onDialogListener.onCancel();
            Map<String, String> map = new HashMap<>();
            map.put("version", String.valueOf(SysUtil.getVersionCode(ZalneNiaApplication.instance)));
            EventTracker.trackEventWithParams(ZalneNiaApplication.instance, "U8_cancel", map);
        }
        dismiss();
    }

    /**
     * Nothing happens unless a listener is set. Types 1 and 2 start an in-app download, and types
     * 3 and 4 open the market.
     */
    @OnClick(R.id.btn_confirm_id)
    public void onConfirmBtnClicked() {
        if (onDialogListener != null) {
            if(type==1||type==2){
                //统计
                Map<String, String> map = new HashMap<>();
                map.put("version", String.valueOf(SysUtil.getVersionCode(ZalneNiaApplication.instance)));
                EventTracker.trackEventWithParams(ZalneNiaApplication.instance, "U8_update", map);
                // Hiding both buttons as the bar appears stops a second download from being
                // started from this dialog.
                progressDownload.setVisibility(View.VISIBLE);
                confirmBtn.setVisibility(View.GONE);
                cancelBtn.setVisibility(View.GONE);
                // Low storage only produces a warning; the download still starts.
                if (FileUtil.isRomLow()) {
                    ToastUtil.showLongToast(ZalneNiaApplication.instance, "空间不足，可能导致安装失败");
                }
                // Each progress value and the completion are posted to the handler and also
                // written to the local feedback log.
                DownLoadService.download(ZalneNiaApplication.instance, url, md5, new DownLoadService.DownloadCallback() {
                    public void needPermission() {

                    }

                    public void onStart() {

                    }

                    @Override
                    public void onProgress(int progress) {
                        Message msg = handler.obtainMessage();
                        msg.arg1 = progress;
                        msg.what = MSG_DOWNLOAD_PROGRESS;
                        handler.sendMessage(msg);
                        saveLocalLog("--------> 升级下载进度：" + progress);
                    }

                    @Override
                    public void onFinished() {
                        handler.sendEmptyMessage(MSG_DOWNLOAD_SUCCESS);
                        saveLocalLog("--------> 升级下载成功！！！");
                    }
                });
            }else if(type==3||type==4){//跳转应用商店升级
                openApplicationMarket();
            }

        }
    }





    /**
     * Order matters: the resolution helper must be set and the views bound before initView reads
     * them. A touch outside cancels the dialog, while Back goes through the key listener below.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_app_upgrade, null);
        Dialog dialog = new Dialog(getActivity(), R.style.common_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // For types 1 and 3, Back is consumed and reported as exit, so the dialog does
                    // not close by itself.
                    if(type==1||type==3){//type1 和 type3 后退按钮退出
                        if (onDialogListener != null) {
                            onDialogListener.exit();
                        }
                        return true;
                    } else if (ZalneNiaApplication.isApkDownloading) {
                        if (System.currentTimeMillis() - backCurrentTime > 5000) {
                            ToastUtil.showShortToast(ZalneNiaApplication.instance, "再按一次返回，将在后台继续下载");
                            backCurrentTime = System.currentTimeMillis();
                            return true;// 拦截返回按钮
                        }
                    }


                }
                // Returning false leaves the key to the dialog's default handling, so Back closes
                // it when isApkDownloading is false.
                return false;
            }
        });
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        ButterKnife.bind(this, view);
        initView();
        return dialog;
    }

    /**
     * Appends one line to the feedback store. The download callbacks call it for each progress
     * value and on completion.
     */
    protected void saveLocalLog(String content) {
        FeedBackUtil.getInstance(ZalneNiaApplication.instance).save(content);
    }

    /**
     * Host callbacks: onCancel comes from the cancel button, and exit comes from Back on types 1
     * and 3.
     */
    public interface OnDialogListener {
        void onConfirm();

        void onCancel();

        void exit();
    }

}
