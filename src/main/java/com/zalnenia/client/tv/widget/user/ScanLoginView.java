/*
 * Builds, entirely in code, a panel that shows a QR image for login or payment, together with a
 * loading spinner, an optional title, an error or timeout overlay with a refresh button, and a
 * caption area below the image. initView creates the hierarchy once and sizes it from the width
 * and height passed to the size constructor; the other constructors leave both at zero. loginQr
 * and payQr each clear the caption area and refill it, and the setters that follow change only the
 * views those calls created, skipping them when they are absent. setData picks how the image is
 * loaded, and showRequestError and showTimeOut raise the overlay, whose button sends the retry to
 * OnClickRefreshListener.
 */
package com.zalnenia.client.tv.widget.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.text.DecimalFormat;

public class ScanLoginView extends LinearLayout implements View.OnClickListener {

    RelativeLayout qrLayoutBg;
    ProgressBar progressBar;
    ImageLoadView qrImg;
    LinearLayout refreshLayout;
    TextView textView;
    RefreshButton refreshButton;
    /**
     * Kept so setData can pass the image's target size to the loaders; it is the same object as
     * qrImg's layout params, so changes made in setDialogMode also appear here.
     */
    RelativeLayout.LayoutParams qrImgParams;
    /**
     * Created only by loginQr, so setLoginText and setBottomTitle do nothing until it has run.
     */
    TextView loginText;
    RelativeLayout dialogModeLayout;
    /**
     * textView2 and textView3 exist only after payQr has run; setActiveTitle, setActiveGone and
     * setPrice skip when they are null.
     */
    TextView textView2;
    TextView textView3;
    private ImageLoadView backImg;
    private TextView topTitle;
    ResolutionUtil resolution;
    /**
     * Panel size in design units, converted through resolution wherever it is applied; both stay
     * zero when a constructor without them is used.
     */
    private  int width,hight;
    private OnCloseClickListener onCloseClickListener;
    private OnClickRefreshListener onClickRefreshListener;

    public ScanLoginView(Context context) {
        super(context);
        initView();
    }

    public ScanLoginView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScanLoginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ScanLoginView(Context context,int width,int hight){
        super(context);
        this.width = width;
        this.hight = hight;
        initView();
    }

    private void initView() {
        resolution=ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        qrLayoutBg = new RelativeLayout(getContext());
        progressBar = new ProgressBar(getContext());
        addView(qrLayoutBg);
        // addView gave the child default params of the parent's type, and those params are edited
        // in place here; the same add-then-edit order is used below, so each cast matches the
        // container the child was just added to.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) qrLayoutBg.getLayoutParams();
        lp.width = resolution.px2dp2pxWidth(width);
        lp.height = resolution.px2dp2pxHeight(hight);
        // setBackground exists only from API 16 onward, so older versions fall back to
        // setBackgroundDrawable with the same drawable.
        if (Build.VERSION.SDK_INT >= 16)
            qrLayoutBg.setBackground(getResources().getDrawable(R.drawable.corners_bg_for_qr_bg));
        else
            qrLayoutBg.setBackgroundDrawable(getResources().getDrawable(R.drawable.corners_bg_for_qr_bg));

        //初始化progressbar
        qrLayoutBg.addView(progressBar);
        RelativeLayout.LayoutParams progressLp = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        progressLp.width = resolution.px2dp2pxWidth(120.0F);
        progressLp.height = resolution.px2dp2pxHeight(120.0F);
        progressLp.addRule(RelativeLayout.CENTER_IN_PARENT);

        //初始化顶部标题
        topTitle = new TextView(getContext());
        // The id lets qrImg be positioned BELOW this title; the title stays hidden until
        // setTopTitle makes it visible.
        topTitle.setId(R.id.scan_top_title);
        qrLayoutBg.addView(topTitle);
        RelativeLayout.LayoutParams titleLp = (RelativeLayout.LayoutParams) topTitle.getLayoutParams();
        titleLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleLp.topMargin = resolution.px2dp2pxHeight(30.0F);
        topTitle.setTextSize(resolution.px2sp2px(45.0F));
        topTitle.setTextColor(getResources().getColor(R.color.scan_login_title_text));
        topTitle.getPaint().setFakeBoldText(true);
        topTitle.setVisibility(GONE);


        //初始化二维码
        qrImg = new ImageLoadView(getContext());
        qrImg.setId(R.id.scan_qr_img);
        qrLayoutBg.addView(qrImg);
        // The image is square, with both sides taken from width minus 40: a width of 500 gives 460
        // by 460 design units, converted separately by the horizontal and vertical scales.
        qrImgParams = (RelativeLayout.LayoutParams) qrImg.getLayoutParams();
        qrImgParams.width = resolution.px2dp2pxWidth(width-40);
        qrImgParams.height = resolution.px2dp2pxHeight(width-40);
        qrImgParams.topMargin = resolution.px2dp2pxHeight(20.0F);
        qrImgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        qrImgParams.addRule(RelativeLayout.BELOW, R.id.scan_top_title);
        // INVISIBLE rather than GONE keeps the image's space, so the caption area anchored below
        // it does not move when setData shows the image.
        qrImg.setVisibility(INVISIBLE);


        //初始化刷新按钮
        refreshLayout = new LinearLayout(getContext());
        // The overlay fills the whole panel and is added after qrImg and the spinner, so when
        // shown it draws on top of both.
        refreshLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        refreshLayout.setOrientation(LinearLayout.VERTICAL);
        refreshLayout.setBackgroundColor(getResources().getColor(R.color.scan_refresh_overlay_bg));
        qrLayoutBg.addView(refreshLayout);
        textView = new TextView(getContext());
        refreshLayout.addView(textView);
        LinearLayout.LayoutParams textLp = (LinearLayout.LayoutParams) textView.getLayoutParams();
        textLp.topMargin = resolution.px2dp2pxHeight(140.0F);
        textView.setTextSize(resolution.px2sp2px(35.0F));
        textView.setTextColor(getResources().getColor(R.color.prompt_text));
        textView.setGravity(Gravity.CENTER);
        textView.setLineSpacing(resolution.px2dp2pxHeight(3.0F),1.2f);

        refreshButton = new RefreshButton(getContext());
        refreshLayout.addView(refreshButton);
        refreshButton.setId(R.id.scan_refresh_button);
        LinearLayout.LayoutParams btnLp = (LinearLayout.LayoutParams) refreshButton.getLayoutParams();
        btnLp.topMargin = resolution.px2dp2pxHeight(55.0F);
        btnLp.width = resolution.px2dp2pxWidth(268.0F);
        btnLp.height = resolution.px2dp2pxHeight(80.0F);
        btnLp.gravity = Gravity.CENTER_HORIZONTAL;
        refreshButton.setGravity(Gravity.CENTER);
        refreshButton.setTextSize(resolution.px2sp2px(30.0F));
        refreshButton.getPaint().setFakeBoldText(true);
        refreshButton.setTextColor(getResources().getColor(R.color.prompt_text));
        // This view handles the button's click itself in onClick, which resets the panel to its
        // loading state before calling the refresh listener.
        refreshButton.setOnClickListener(this);
        refreshLayout.setVisibility(GONE);


        dialogModeLayout = new RelativeLayout(getContext());
        qrLayoutBg.addView(dialogModeLayout);
        RelativeLayout.LayoutParams dialogModeParams=(RelativeLayout.LayoutParams) dialogModeLayout.getLayoutParams();
        dialogModeParams.leftMargin=resolution.px2dp2pxHeight(30.0F);
        dialogModeParams.rightMargin=resolution.px2dp2pxHeight(30.0F);
        dialogModeParams.bottomMargin=resolution.px2dp2pxHeight(20.0F);
        // Placed directly under the QR image and hidden until loginQr or payQr fills and shows it.
        dialogModeParams.addRule(RelativeLayout.BELOW, R.id.scan_qr_img);

        dialogModeParams.width=width;
        dialogModeParams.height=ViewGroup.LayoutParams.MATCH_PARENT;
        dialogModeLayout.setVisibility(GONE);

    }

    public void loginQr(){
        dialogModeLayout.setVisibility(VISIBLE);
        // Clearing first lets loginQr and payQr replace each other's content; calling loginQr
        // again creates a new loginText and discards the previous one.
        dialogModeLayout.removeAllViews();
        loginText=new TextView(getContext());
        dialogModeLayout.addView(loginText);
        loginText.setTextSize(resolution.px2sp2px(36.0F));
        RelativeLayout.LayoutParams loginTextParams=(RelativeLayout.LayoutParams) loginText.getLayoutParams();
        loginTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);


    }

    public void setLoginText(String text){
        if(loginText!=null){
            loginText.setText(text);
        }
    }

    public void payQr(){
        // Shows the title, then builds a row with a two-line caption on the left, a fixed first
        // line and textView2 for the offer set by setActiveTitle, and textView3 aligned right with
        // a default price that setPrice overwrites.
        setTopTitle("订单支付");
        dialogModeLayout.setVisibility(VISIBLE);
        dialogModeLayout.removeAllViews();
        RelativeLayout payText=new RelativeLayout(getContext());
        dialogModeLayout.addView(payText);
        RelativeLayout.LayoutParams payTextParams=(RelativeLayout.LayoutParams) payText.getLayoutParams();
        payTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        LinearLayout payTitle=new LinearLayout(getContext());
        payText.addView(payTitle);
        payTitle.setId(R.id.scan_pay_title);
        payTitle.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams pay_title_lp=(RelativeLayout.LayoutParams) payTitle.getLayoutParams();
        pay_title_lp.addRule(RelativeLayout.CENTER_VERTICAL);
        payTitle.setGravity(Gravity.CENTER_VERTICAL);
        TextView textView4=new TextView(getContext());
        payTitle.addView(textView4);
        textView4.setText("微信/支付宝/小米钱包扫码支付");
        textView4.setTextSize(resolution.px2sp2px(30.0F));
        textView2=new TextView(getContext());
        payTitle.addView(textView2);
        textView2.setTextSize(resolution.px2sp2px(25.0F));
        textView3=new TextView(getContext());
        payText.addView(textView3);
        textView3.setText("98元");
        textView3.setTextSize(resolution.px2sp2px(40.0F));
        textView3.setTextColor(Color.parseColor("#7b5b35"));
        RelativeLayout.LayoutParams textView3Params=(RelativeLayout.LayoutParams) textView3.getLayoutParams();
        textView3Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        textView3Params.addRule(RelativeLayout.CENTER_VERTICAL);

    }

    /**
     * Spinner handling depends on the code: every branch except 0 hides it at once, code 0 hides
     * it only when loading succeeds, and a code outside 0 to 4 changes nothing, so the spinner
     * keeps turning.
     */
    public void setData(String data, int code) {
        switch (code) {

            // image loaded from a url
            case 0:
               // On failure the callback does nothing, so the spinner keeps showing and the image
               // stays invisible until another setData call or an overlay replaces them.
               qrImg.setRoundedCornersImg(getContext(), data, resolution.px2dp2pxWidth(20.0F), new ImageLoadView.OnLoadListener() {
                    @Override
                    public void onSuccess() {
                        qrImg.setVisibility(VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                    @Override
                    public void onFailed() {
                    }
                }, qrImgParams.width, qrImgParams.height);
                break;

            // QR code generated from the given text
            case 1:
                // The bitmap is always 450 by 450 pixels, whatever the screen scale; the view's
                // layout params set the size it is displayed at.
                Bitmap bitmap = CodeUtils.createImage(data, 450 , 450 , BitmapFactory.decodeResource(getResources(), 0));
                qrImg.setVisibility(VISIBLE);
                progressBar.setVisibility(View.GONE);
                qrImg.setImageBitmap(bitmap);

                break;

            // base64 encoded image
            case 2:
                // Base64.decode throws IllegalArgumentException on malformed input, and
                // decodeByteArray returns null for bytes that are not an image, which leaves the
                // image blank with the spinner already hidden.
                byte[] decode = Base64.decode(data, Base64.DEFAULT);
                Bitmap bitmap2 = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                qrImg.setVisibility(VISIBLE);
                progressBar.setVisibility(View.GONE);
                qrImg.setImageBitmap(bitmap2);

                break;

            // bundled drawables
            case 3:
               qrImg.setVisibility(View.VISIBLE);
               progressBar.setVisibility(View.GONE);
              qrImg.setRoundedCornersImg(getContext(), R.drawable.wechat_lapp_big, resolution.px2dp2pxWidth(20.0F),
                      qrImgParams.width, qrImgParams.height);
                qrImg.setBackgroundColor(getResources().getColor(R.color.prompt_text));
                break;

            case 4:
               qrImg.setVisibility(View.VISIBLE);
               progressBar.setVisibility(View.GONE);
               qrImg.setRoundedCornersImg(getContext(), R.drawable.kefu, resolution.px2dp2pxWidth(20.0F),
                        qrImgParams.width, qrImgParams.height);
                qrImg.setBackgroundColor(getResources().getColor(R.color.prompt_text));
                break;
        }
    }

    public void showRequestError() {
        // Sets the overlay message and button label, shows the overlay over the image and moves
        // focus to the button, so a remote can press it straight away.
        textView.setText(R.string.scan_login_error);
        refreshButton.setText(R.string.scan_login_retry);
        refreshLayout.setVisibility(View.VISIBLE);
        refreshButton.requestFocus();
        progressBar.setVisibility(GONE);
    }

    public void showTimeOut() {
        textView.setText(R.string.scan_login_timeout);
        refreshButton.setText(R.string.scan_login_refresh);
        refreshLayout.setVisibility(View.VISIBLE);
        refreshButton.requestFocus();
        progressBar.setVisibility(GONE);
        // A timeout also records a tracking event; a request error does not.
        EventTracker.trackEvent(getContext(), "U2_overdue");
    }


    /**
     * Callback for a close click; onClick forwards to it for a view with the scan_login_close id.
     */
    public  interface  OnCloseClickListener{
        void onCloseClick();
    }

    public  interface OnClickRefreshListener{
        void onClickRefresh();
    }

    public void setOnCloseClickListener(OnCloseClickListener onCloseClickListener) {
        this.onCloseClickListener = onCloseClickListener;
    }

    public void setOnClickRefreshListener(OnClickRefreshListener onClickRefreshListener) {
        this.onClickRefreshListener = onClickRefreshListener;
    }


    /**
     * Refresh returns the panel to its loading state, with the overlay gone, the image hidden and
     * the spinner shown, before calling the listener, so the caller's next setData can reveal the
     * new image; when no listener is set, the click does nothing and the overlay stays up.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.scan_refresh_button:
                if(onClickRefreshListener!=null){
                    refreshLayout.setVisibility(View.GONE);
                    qrImg.setVisibility(INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    onClickRefreshListener.onClickRefresh();
                }

                break;


            case R.id.scan_login_close:
                if(onCloseClickListener!=null){
                    onCloseClickListener.onCloseClick();
                }
                break;

        }

    }

    /**
     * Showing the title pushes qrImg down, because qrImg is laid out below it.
     */
    public void setTopTitle(String name){
        if(topTitle!=null){
            topTitle.setVisibility(VISIBLE);
            topTitle.setText(name);
        }


    }

    /**
     * Prices are in hundredths: 1990 becomes 19.9 once #.## drops the trailing zero and is shown
     * as name-19.9; a price of zero clears the text instead.
     */
    public void setActiveTitle(String name, int price){
        if(textView2!=null){
            if(price==0){
                textView2.setText("");
            }else{
                double pricey= (double) price*0.01;
                DecimalFormat df = new DecimalFormat("#.##");
                String priceStr=df.format(pricey);
                textView2.setText(name+"-"+priceStr);
            }
        }
    }

    public void setActiveGone(){
        if(textView2!=null){
            textView2.setVisibility(GONE);
        }
    }

    /**
     * Uses the same hundredths conversion without a zero check: 9800 shows as 98 followed by the
     * unit suffix, and 0 shows as 0 with the suffix.
     */
    public void setPrice(int price){
        if(textView3!=null){
            DecimalFormat df = new DecimalFormat("#.##");
            double pricey= (double) price*0.01;
            String priceStr=df.format(pricey);
            textView3.setText(priceStr+"元");
        }
    }

    /**
     * Restores the image to the same square size, top margin and centring that initView set, then
     * reapplies the params so the next layout pass uses them.
     */
    public void setDialogMode(){
        RelativeLayout.LayoutParams qrImgParams=(RelativeLayout.LayoutParams) qrImg.getLayoutParams();
        qrImgParams.width = resolution.px2dp2pxWidth(width-40);
        qrImgParams.height = resolution.px2dp2pxWidth(width-40);
        qrImgParams.topMargin = resolution.px2dp2pxHeight(20.0F);
        qrImgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        qrImg.setLayoutParams(qrImgParams);
    }

    /**
     * Replaces the caption and shrinks its text from the 36 set in loginQr to 30; it has no effect
     * until loginQr has run.
     */
    public void setBottomTitle(String name){
        if(loginText!=null){
            loginText.setTextSize(resolution.px2sp2px(30.0F));
            loginText.setText(name);
        }

    }
}
