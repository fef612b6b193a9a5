/*
 * Shows a feedback screen: an optional background image, a title row, a centre picture, and a
 * column with a scan view and a subtitle line. onCreate fills title and subtitle from the Intent,
 * binds the layout views, builds and sizes the extra views, then asks FeedbackPresenter for
 * service info. showServiceInfo puts the WeChat QR code string into the scan view, so that view
 * must exist before the request is made. Pending presenter requests are cancelled in onDestroy.
 */
package com.zalnenia.client.tv.activity.feedback;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.greendao.manager.SPUtils;
import com.zalnenia.client.tv.utils.DeviceUtils;
import com.zalnenia.client.tv.widget.user.ScanLoginView;
import com.zalnenia.library.bean.setting.SettingServiceInfo;

import com.zalnenia.client.tv.activity.feedback.presenter.FeedbackPresenter;

import com.zalnenia.client.tv.activity.feedback.view.FeedbackView;

import app.prefs.SysConfigPrefs;

@Route(path = "/activity/feedback")
public class FeedbackActivity extends BaseActivity implements FeedbackView {

    @BindView(R.id.rootbg)
    RelativeLayout rootbg;//根布局
    @BindView(R.id.feedback_root)
    RelativeLayout feedbackRoot;
    @BindView(R.id.feedback_left_icon)
    ImageView feedbackLeftIcon;
    @BindView(R.id.feedback_left_title)
    TextView feedbackLeftTitle;
    @BindView(R.id.feedback_center_pic)
    ImageView feedbackCenterPic;
    @BindView(R.id.feedback_title)
    RelativeLayout feedbackTitle;
    @BindView(R.id.feedback_rel)
    LinearLayout feedbackRel;
    ScanLoginView scanLoginView;
    private FeedbackPresenter presenter;
    /**
     * Filled by ARouter.inject from the "title" extra and left null when none is sent.
     */
    @Autowired(name = "title")
    String title;
    @Autowired(name = "subtitle")
    String subtitle;
    /**
     * Built in code by initViews rather than bound from the layout.
     */
    TextView subtitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind, which looks the @BindView ids up in this content view
        // and throws on the first one it cannot find.
        setContentView(R.layout.feedback_act);
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        presenter = new FeedbackPresenter(this);
        // initViews has to run first because initData writes into subtitleView and relies on
        // scanLoginView, both of which initViews creates.
        initViews();
        initData();
    }

    private void initData() {
        presenter.requestServiceInfo();
        feedbackLeftTitle.setText(title);
        subtitleView.setText(subtitle);
    }

    private void initViews() {
        //初始化背景图
        if (!DeviceUtils.isOldSdk() && SysConfigPrefs.getInstance(application).getSysShowBg() == 1 && SPUtils.getInstance().isNormalMode()) {
            float lolImgCompress = SysConfigPrefs.getInstance(application).getLolImgCompress();
            // The decode size is resolutionUtil's width and height times the factor, truncated by
            // the int cast; e.g. 1920x1080 with factor 0.5 gives 960x540.
            int imgWidth = (int) (resolutionUtil.getWidth() * lolImgCompress);
            int imgHeight = (int) (resolutionUtil.getHeight() * lolImgCompress);
            // Glide is tied to the application context, not this activity, and skips its memory
            // cache; when ready the drawable becomes rootbg's background, through
            // setBackgroundDrawable below API 16.
            Glide.with(this.getApplicationContext())
                    .load(R.drawable.feedback_bg)
                    .override(imgWidth, imgHeight)
                    .skipMemoryCache(true)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                rootbg.setBackground(resource);
                            } else {
                                rootbg.setBackgroundDrawable(resource);
                            }
                        }
                    });
        }
        // These casts need each view's parent in feedback_act to be a RelativeLayout. The params
        // are edited in place without requestLayout, which takes effect because this runs in
        // onCreate, before the first layout pass.
        RelativeLayout.LayoutParams feedBackRootLayout = (RelativeLayout.LayoutParams) feedbackRoot.getLayoutParams();
        RelativeLayout.LayoutParams feedBackRelLayout = (RelativeLayout.LayoutParams) feedbackRel.getLayoutParams();
        feedBackRootLayout.topMargin = resolutionUtil.px2dp2pxHeight(80);
        feedBackRootLayout.rightMargin = resolutionUtil.px2dp2pxWidth(200);
        feedBackRelLayout.leftMargin = resolutionUtil.px2dp2pxWidth(200);
        RelativeLayout.LayoutParams leftIconLayout = (RelativeLayout.LayoutParams) feedbackLeftIcon.getLayoutParams();
        leftIconLayout.width = resolutionUtil.px2dp2pxWidth(44);
        leftIconLayout.height = resolutionUtil.px2dp2pxHeight(44);
        RelativeLayout.LayoutParams leftTitleLayout = (RelativeLayout.LayoutParams) feedbackLeftTitle.getLayoutParams();
        leftTitleLayout.leftMargin = resolutionUtil.px2dp2pxWidth(32);
        feedbackLeftTitle.setTextSize(resolutionUtil.px2sp2px(45));
        feedbackLeftTitle.getPaint().setFakeBoldText(true);
        feedbackLeftTitle.setTextColor(getResources().getColor(R.color.a_4a4e5f));
        leftIconLayout.leftMargin = resolutionUtil.px2dp2pxWidth(200);
        // Added in code to feedbackRel; its LinearLayout params are read only after addView, which
        // gives default params to a child that has none.
        scanLoginView = new ScanLoginView(this, 620, 620);
        feedbackRel.addView(scanLoginView);
        LinearLayout.LayoutParams scanLoginLayout = (LinearLayout.LayoutParams) scanLoginView.getLayoutParams();
        scanLoginLayout.topMargin = resolutionUtil.px2dp2pxHeight(60);
        //添加描述
        subtitleView = new TextView(this);
        feedbackRel.addView(subtitleView);
        // A fresh TextView has no params until addView, so this cast must follow the add; being
        // added after scanLoginView, it follows it in feedbackRel's child order.
        LinearLayout.LayoutParams subtitleLayout = (LinearLayout.LayoutParams) subtitleView.getLayoutParams();
        subtitleLayout.topMargin = resolutionUtil.px2dp2pxHeight(40);
        subtitleView.setTextColor(getResources().getColor(R.color.a_4a4e5f));
        subtitleView.setGravity(Gravity.CENTER_HORIZONTAL);
        subtitleView.setTextSize(resolutionUtil.px2sp2px(40));
        RelativeLayout.LayoutParams manPicLayout = (RelativeLayout.LayoutParams) feedbackCenterPic.getLayoutParams();
        manPicLayout.leftMargin = resolutionUtil.px2dp2pxWidth(176);
        manPicLayout.topMargin = resolutionUtil.px2dp2pxHeight(230);
        manPicLayout.width = resolutionUtil.px2dp2pxWidth(640);
        manPicLayout.height = resolutionUtil.px2dp2pxHeight(500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter's pending requests when the screen is destroyed.
        presenter.cancelAllRequest();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * 服务信息回调，显示微信二维码
     */
    @Override
    public void showServiceInfo(SettingServiceInfo settingServiceInfo) {
        // toString is called before any check, so settingServiceInfo must not be null.
        Log.d("getServiceInfoCallBack", "--" + settingServiceInfo.toString());
        // TextUtils.isEmpty is true for null and for an empty string, so the scan view is updated
        // only when a QR code string is present.
        if (!TextUtils.isEmpty(settingServiceInfo.getWechatQrCode())) {
            scanLoginView.setData(settingServiceInfo.getWechatQrCode(), 0);
        }
    }
}
