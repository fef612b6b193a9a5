/*
 * Shows a panel with a title, a QR code, two caption lines and a loading spinner. initView
 * inflates layout_scan_text, binds the views through ButterKnife, and converts design pixel values
 * for margins, sizes and text sizes through ResolutionUtil. Callers can show the spinner with
 * showProgressBar. setData then encodes the given text into a QR bitmap at the image view's scaled
 * size and hides the spinner.
 */
package com.zalnenia.client.tv.widget.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class ScanTestView extends LinearLayout {

    @BindView(R.id.top_test_tip)
    TextView topTestTip;
    @BindView(R.id.qr_root_layout)
    LinearLayout qrRootLayout;
    @BindView(R.id.qr_image)
    ImageLoadView qrImg;
    @BindView(R.id.qr_bottom_tip)
    TextView qrBottomTip;
    @BindView(R.id.qr_bottom_tip1)
    TextView qrBottomTip1;
    @BindView(R.id.qr_load)
    ProgressBar qrLoad;

    /**
     * Set in initView and read by setData as the QR bitmap's width and height.
     */
    private LinearLayout.LayoutParams qrImgParams;
    ResolutionUtil resolution;

    public static final String CLASS_NAME = ScanTestView.class.getName();
    public static final int ARROW_DOWN_CLICK = 0;

    public ScanTestView(Context context) {
        super(context);
        initView();
    }

    public ScanTestView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScanTestView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setOrientation(VERTICAL);
        // Bound fields are null until ButterKnife.bind runs, so binding must directly follow the
        // inflate.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_scan_text, this);
        ButterKnife.bind(this, view);

        // Each cast assumes the view's parent is a LinearLayout. Params are changed in place
        // before the first layout pass.
        LinearLayout.LayoutParams topTestTipLP = (LinearLayout.LayoutParams) topTestTip.getLayoutParams();
        topTestTipLP.topMargin = resolution.px2dp2pxHeight(121);

        LinearLayout.LayoutParams qrRootLayoutLP = (LinearLayout.LayoutParams) qrRootLayout.getLayoutParams();
        qrRootLayoutLP.topMargin = resolution.px2dp2pxHeight(40);
        qrRootLayoutLP.width = resolution.px2dp2pxWidth(486);
        qrRootLayoutLP.height = resolution.px2dp2pxHeight(602);

        qrImgParams = (LinearLayout.LayoutParams) qrImg.getLayoutParams();
        qrImgParams.topMargin = resolution.px2dp2pxHeight(40);
        qrImgParams.width = resolution.px2dp2pxWidth(406);
        // Height uses the width conversion too, so the image is square.
        qrImgParams.height = resolution.px2dp2pxWidth(406);

        LinearLayout.LayoutParams qrBottomTipLP = (LinearLayout.LayoutParams) qrBottomTip.getLayoutParams();
        LinearLayout.LayoutParams qrBottomTip1LP = (LinearLayout.LayoutParams) qrBottomTip1.getLayoutParams();
        qrBottomTipLP.topMargin = resolution.px2dp2pxHeight(26);
        qrBottomTip1LP.topMargin = resolution.px2dp2pxHeight(5);

        topTestTip.setTextSize(resolution.px2sp2px(42));
        qrBottomTip.setTextSize(resolution.px2sp2px(36));
        qrBottomTip1.setTextSize(resolution.px2sp2px(28));

        // The spinner is square, with both sides taken from the width conversion of 120.
        LinearLayout.LayoutParams qrLoadLp = (LinearLayout.LayoutParams) qrLoad.getLayoutParams();
        qrLoadLp.width = resolution.px2dp2pxWidth(120);
        qrLoadLp.height = resolution.px2dp2pxWidth(120);
    }


    /**
     * Always treats urlOrByteImg as QR content, never as an address or Base64. The bitmap takes
     * the image view's scaled size, design 406 on both sides, and the spinner is then hidden
     * whether or not it was showing.
     */
    public void setData(String urlOrByteImg) {
        Bitmap qr = CodeUtils.createImage(urlOrByteImg, qrImgParams.width, qrImgParams.height, BitmapFactory.decodeResource(getResources(), 0));
        qrImg.setImageBitmap(qr);
        qrLoad.setVisibility(View.GONE);
    }

    /**
     * Pairs with setData, which hides the spinner again.
     */
    public void showProgressBar() {
        qrLoad.setVisibility(View.VISIBLE);
    }
}
