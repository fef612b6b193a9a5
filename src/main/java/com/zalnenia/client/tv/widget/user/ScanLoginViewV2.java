/*
 * Shows a scan-to-log-in panel with a title, an optional VIP tip built from application HTML, a QR
 * image area with a loading spinner, a caption with an icon in front of it, a phone-login hint and
 * a down arrow. initView inflates the layout and binds the views through ButterKnife. It then
 * converts design pixel values for margins, sizes and text sizes through ResolutionUtil. Callers
 * show the spinner with showProgressBar, then call setData to fill the QR image from an address,
 * QR text, Base64 bytes or a bundled image, which hides the spinner. Clicking the arrow posts an
 * EventPlayMessage carrying CLASS_NAME and ARROW_DOWN_CLICK on the default EventBus.
 */
package com.zalnenia.client.tv.widget.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.EventPlayMessage;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.greenrobot.eventbus.EventBus;

public class ScanLoginViewV2 extends LinearLayout {

    @BindView(R.id.top_login_tip)
    TextView topLoginTip;
    @BindView(R.id.receive_vip_tip)
    TextView receiveVipTip;
    @BindView(R.id.qr_img)
    ImageLoadView qrImg;
    @BindView(R.id.qr_bottom_tip)
    TextView qrBottomTip;
    @BindView(R.id.qr_root_layout)
    RelativeLayout qrRootLayout;
    @BindView(R.id.arrow_down)
    ImageView arrowDown;
    @BindView(R.id.phone_login_tip)
    TextView phoneLoginTip;
    @BindView(R.id.qr_load)
    ProgressBar qrLoad;

    /**
     * Event code that onBtnClick posts with CLASS_NAME when the arrow is clicked.
     */
    public static final int ARROW_DOWN_CLICK = 0;

    /**
     * Kept from initView so setData can size the rounded-corner images to the square set there,
     * which is design width 492 on both sides.
     */
    private RelativeLayout.LayoutParams qrImgParams;

    ResolutionUtil resolution;

    public static final String CLASS_NAME = ScanLoginViewV2.class.getName();


    public ScanLoginViewV2(Context context) {
        super(context);
        initView();
    }

    public ScanLoginViewV2(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScanLoginViewV2(Context context,@Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setOrientation(VERTICAL);
        // Inflating with this view as root attaches the layout under it, and every bound field
        // stays null until ButterKnife.bind returns, so binding has to come next.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_scan_login_v2, this);
        ButterKnife.bind(this, view);

        // Each cast assumes the view sits directly in a LinearLayout; a different parent type
        // throws ClassCastException here. Params are edited in place before the first layout pass,
        // so no setLayoutParams call follows.
        LinearLayout.LayoutParams topLoginTipLP = (LinearLayout.LayoutParams) topLoginTip.getLayoutParams();
        topLoginTipLP.topMargin = resolution.px2dp2pxHeight(100);

        LinearLayout.LayoutParams receiveVipTipLP = (LinearLayout.LayoutParams) receiveVipTip.getLayoutParams();
        receiveVipTipLP.topMargin = resolution.px2dp2pxHeight(10);

        LinearLayout.LayoutParams qrRootLayoutLP = (LinearLayout.LayoutParams) qrRootLayout.getLayoutParams();
        qrRootLayoutLP.topMargin = resolution.px2dp2pxHeight(20);
        qrRootLayoutLP.width = resolution.px2dp2pxWidth(560);
        qrRootLayoutLP.height = resolution.px2dp2pxHeight(640);

        // The QR image lives inside qr_root_layout, a RelativeLayout, which is why its params have
        // the other type.
        qrImgParams = (RelativeLayout.LayoutParams) qrImg.getLayoutParams();
        qrImgParams.topMargin = resolution.px2dp2pxHeight(34);
        qrImgParams.width = resolution.px2dp2pxWidth(492);
        // Height also goes through the width conversion, so both sides get the same value and the
        // image stays square.
        qrImgParams.height = resolution.px2dp2pxWidth(492);

        RelativeLayout.LayoutParams qrBottomTipLP = (RelativeLayout.LayoutParams) qrBottomTip.getLayoutParams();
        qrBottomTipLP.topMargin = resolution.px2dp2pxHeight(32);

        LinearLayout.LayoutParams phoneLoginTipLP = (LinearLayout.LayoutParams) phoneLoginTip.getLayoutParams();
        phoneLoginTipLP.topMargin = resolution.px2dp2pxHeight(20);

        arrowDown.setBackgroundResource(R.drawable.icon_arrow_down_selector);
        LinearLayout.LayoutParams arrowDownLP = (LinearLayout.LayoutParams) arrowDown.getLayoutParams();
        arrowDownLP.topMargin = resolution.px2dp2pxHeight(40);
        // Both sides use the width conversion, which gives a square arrow.
        arrowDownLP.width = arrowDownLP.height = resolution.px2dp2pxWidth(30);

        // Text sizes are design pixel values passed through px2sp2px, and setTextSize reads each
        // result as sp.
        topLoginTip.setTextSize(resolution.px2sp2px(50));
        receiveVipTip.setTextSize(resolution.px2sp2px(28));
        qrBottomTip.setTextSize(resolution.px2sp2px(32));
        phoneLoginTip.setTextSize(resolution.px2sp2px(30));

        // When receiveVipTipHtml is null or empty the tip becomes INVISIBLE rather than GONE, so it still
        // takes up space and the views below do not shift up.
        if(!StringUtils.isNullOrEmpty(ZalneNiaApplication.receiveVipTipHtml)){
            receiveVipTip.setText(Html.fromHtml(ZalneNiaApplication.receiveVipTipHtml));
        }else {
            receiveVipTip.setVisibility(INVISIBLE);
        }

        // Three spaces are prepended and the ImageSpan covers only index 0. The first space is
        // drawn as the icon, and the other two leave a gap before the caption text.
        SpannableString span = new SpannableString("   " + qrBottomTip.getText());
        Drawable drawable = getContext().getResources()
                .getDrawable(R.drawable.wx_icon);
        // An ImageSpan draws its drawable within the drawable's bounds, so they must be set; here
        // they are fixed at 37 by 37 pixels.
        drawable.setBounds(0, 0, 37, 37);
        ImageSpan imageSpan = new ImageSpan(drawable);
        span.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        qrBottomTip.setText(span);

        int sdk = Build.VERSION.SDK_INT;
        // setBackground exists from API 16 on, and older versions need setBackgroundDrawable.
        if (sdk >= 16) {
            qrRootLayout.setBackground(getResources().getDrawable(R.drawable.shape_qr_bg));
        } else {
            qrRootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_qr_bg));
        }

        // The spinner is square as well, with both sides taken from the width conversion of 120.
        RelativeLayout.LayoutParams qrLoadLp = (RelativeLayout.LayoutParams) qrLoad.getLayoutParams();
        qrLoadLp.width = resolution.px2dp2pxWidth(120);
        qrLoadLp.height = resolution.px2dp2pxWidth(120);
    }

    @OnClick(R.id.arrow_down)
    public void onBtnClick(View v) {
        // Only the arrow id posts; it is the single view bound to this handler.
        if (v.getId() == R.id.arrow_down) {
            EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME, ARROW_DOWN_CLICK));
        }
    }

    /**
     * set VIP 二维码类型
     *
     * @param urlOrByteImg
     * @param type  0-码图下载
     *              1-创建二维码
     *              2-base64生成
     *              3-VIP
     *              4-静态图
     */
    public void setData(String urlOrByteImg, int type) {
        // A type outside 0 to 4 matches no case, so nothing changes and a spinner shown by
        // showProgressBar stays visible.
        switch (type){
            case 0:
                // Loads urlOrByteImg as an image address, with corners rounded by the scaled
                // radius 20 and sized to qrImgParams. The spinner is hidden only from inside the
                // listener.
                qrImg.setRoundedCornersImg(getContext(), urlOrByteImg, resolution.px2dp2pxWidth(20), new ImageLoadView.OnLoadListener() {
                    @Override
                    public void onSuccess() {
                        // Only success makes the image visible. Failure hides the spinner but
                        // leaves the image's visibility as it was.
                        qrImg.setVisibility(VISIBLE);
                        qrLoad.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailed() {
                        qrLoad.setVisibility(View.GONE);
                    }
                }, qrImgParams.width, qrImgParams.height);
                break;
            case 1:
                // Encodes urlOrByteImg as QR content instead of loading it. The scaled 492 matches
                // qrImgParams.width, so the bitmap fills the square image.
                Bitmap qr = CodeUtils.createImage(urlOrByteImg, resolution.px2dp2pxWidth(492), resolution.px2dp2pxWidth(492), BitmapFactory.decodeResource(getResources(), 0));
                qrImg.setImageBitmap(qr);
                qrLoad.setVisibility(View.GONE);
                break;
            case 2:
                // Base64.decode throws IllegalArgumentException on malformed input.
                // decodeByteArray returns null for bytes that are not an image, which leaves the
                // view with no bitmap.
                byte[] b = Base64.decode(urlOrByteImg, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
                qrImg.setImageBitmap(bitmap);
                qrLoad.setVisibility(View.GONE);
                break;
            case 3:
                // Types 3 and 4 ignore urlOrByteImg and show a bundled image with the same rounded
                // corners and size, then set the background to transparent.
                qrImg.setRoundedCornersImg(getContext(),R.mipmap.vip_receive,resolution.px2dp2pxWidth(20), qrImgParams.width, qrImgParams.height);
                qrImg.setBackgroundColor(getResources().getColor(R.color.transparent));
                qrLoad.setVisibility(View.GONE);
                break;
            case 4:
                qrImg.setRoundedCornersImg(getContext(),R.drawable.wx_img,resolution.px2dp2pxWidth(20), qrImgParams.width, qrImgParams.height);
                qrImg.setBackgroundColor(getResources().getColor(R.color.transparent));
                qrLoad.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows only the spinner and leaves the image as it is. The next setData call hides the
     * spinner again, except with type 0, where the listener hides it, or with an unknown type.
     */
    public void showProgressBar() {
        qrLoad.setVisibility(View.VISIBLE);
    }
}
