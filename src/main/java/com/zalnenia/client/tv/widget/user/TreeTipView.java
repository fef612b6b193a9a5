/*
 * Shows a QR code with two captions and an on/off image that toggles the TreePrefs jump-tree-tip
 * setting. initView inflates layout_tree_tips, binds the views, sizes them from design pixel
 * values through ResolutionUtil, and asks the button to take focus. dispatchKeyEvent consumes
 * key-down presses of the D-pad centre and the four arrows. Each press flips isCheck, writes the
 * new value through setJumpTreeTip and swaps the icon. setData encodes text into a QR bitmap sized
 * to the image params.
 */
package com.zalnenia.client.tv.widget.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import app.prefs.TreePrefs;

public class TreeTipView extends LinearLayout {

    @BindView(R.id.qr_root_layout)
    LinearLayout qrRootLayout;
    @BindView(R.id.qr_image)
    ImageLoadView qrImg;
    @BindView(R.id.qr_bottom_tip)
    TextView qrBottomTip;
    @BindView(R.id.qr_bottom_tip1)
    TextView qrBottomTip1;
    @BindView(R.id.button)
    ImageView button;

    private LinearLayout.LayoutParams qrImgParams;
    ResolutionUtil resolution;

    /**
     * Mirrors the last value this view wrote to TreePrefs. It starts false and is not read from
     * the stored setting, so the first key press always writes true.
     */
    private boolean  isCheck = false;

    public static final String CLASS_NAME = TreeTipView.class.getName();

    public TreeTipView(Context context) {
        super(context);
        initView();
    }

    public TreeTipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TreeTipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setOrientation(VERTICAL);
        // Lets the container itself hold focus, which puts it on the key-dispatch path.
        setFocusable(true);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_tree_tips, this);
        ButterKnife.bind(this, view);

        LinearLayout.LayoutParams qrRootLayoutLP = (LinearLayout.LayoutParams) qrRootLayout.getLayoutParams();
        qrRootLayoutLP.topMargin = resolution.px2dp2pxHeight(227);
        qrRootLayoutLP.width = resolution.px2dp2pxWidth(486);
        qrRootLayoutLP.height = resolution.px2dp2pxHeight(592);

        qrImgParams = (LinearLayout.LayoutParams) qrImg.getLayoutParams();
        qrImgParams.topMargin = resolution.px2dp2pxHeight(40);
        qrImgParams.width = resolution.px2dp2pxWidth(406);
        // Both sides use the width conversion, so the image is square.
        qrImgParams.height = resolution.px2dp2pxWidth(406);

        LinearLayout.LayoutParams qrBottomTipLP = (LinearLayout.LayoutParams) qrBottomTip.getLayoutParams();
        qrBottomTipLP.topMargin = resolution.px2dp2pxHeight(26);

        LinearLayout.LayoutParams buttonLp = (LinearLayout.LayoutParams) button.getLayoutParams();
        buttonLp.width = resolution.px2dp2pxWidth(40);
        buttonLp.height = resolution.px2dp2pxWidth(40);

        qrBottomTip.setTextSize(resolution.px2sp2px(32));
        qrBottomTip1.setTextSize(resolution.px2sp2px(30));

        // Focus is requested during construction; whether it lands depends on the button being
        // focusable in the layout.
        button.requestFocus();

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        // Only key-down of centre and the four arrows toggles; key-up and all other keys, such as
        // Back, fall through to super. Returning true consumes the press, so these keys do not
        // move focus. Example: from isCheck false, one press writes true, shows icon_on and sets
        // isCheck true; a second press writes false and shows icon_off.
        if(ev.getAction() == KeyEvent.ACTION_DOWN && (ev.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || ev.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                || ev.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN || ev.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                || ev.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)){
            if(!isCheck){
                TreePrefs.getInstance(ZalneNiaApplication.getInstance()).setJumpTreeTip(true);
                button.setBackgroundResource(R.mipmap.icon_on);
            }else {
                TreePrefs.getInstance(ZalneNiaApplication.getInstance()).setJumpTreeTip(false);
                button.setBackgroundResource(R.mipmap.icon_off);
            }
            // Flipped after the write, so the stored value always equals the new isCheck.
            isCheck = !isCheck;
            return true;
        }
        return super.dispatchKeyEvent(ev);
    }

    /**
     * Unlike ScanTestView, no spinner is involved; the QR bitmap is sized from the qrImgParams set
     * in initView.
     */
    public void setData(String urlOrByteImg) {
        Bitmap qr = CodeUtils.createImage(urlOrByteImg, qrImgParams.width, qrImgParams.height, BitmapFactory.decodeResource(getResources(), 0));
        qrImg.setImageBitmap(qr);
    }

}
