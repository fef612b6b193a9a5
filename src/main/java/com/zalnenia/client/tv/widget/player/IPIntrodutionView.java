/*
 * Displays an icon, a bold title and a scrollable description. The layout is inflated into this
 * view, and the bound child views are then resized and styled in code. Callers fill it with
 * setText and make it visible. Becoming visible moves focus to the description's scroll view, and
 * a Back or Escape press hides the view after notifying the registered listener. Every size and
 * text size comes from a fixed design value passed through the shared ResolutionUtil instance.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;

public class IPIntrodutionView extends RelativeLayout {

    /**
     * These four fields are filled by ButterKnife.bind in initView through the binding class. They
     * are null before that call and again after unbind.
     */
    @BindView(R.id.play_ip_icon) ImageLoadView ipIcon;
    @BindView(R.id.play_ip_title) TextView ipTitle;
    @BindView(R.id.play_ip_descp) TextView ipDescp;
    @BindView(R.id.play_ip_descp_scroll) ScrollView ipDescpScroll;

    private ResolutionUtil resolution;

    public IPIntrodutionView(Context context) {
        super(context);
        initView();
    }

    public IPIntrodutionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public IPIntrodutionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs from every constructor. The order matters: inflate, then bind, then the layout-param
     * casts, because the fields are null until bind. The casts need the bound children to carry
     * RelativeLayout parameters, or construction throws ClassCastException.
     */
    private void initView() {
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.te_play_ip_introduce, this);
        ButterKnife.bind(this, view);
        setBackgroundResource(R.drawable.gradient_home_background);

        // The existing params object is changed in place. This runs before the first layout pass,
        // so the new values are used when the view is first measured.
        RelativeLayout.LayoutParams ipIconLay = (LayoutParams) ipIcon.getLayoutParams();
        ipIconLay.width = resolution.px2dp2pxWidth(240);
        ipIconLay.height = resolution.px2dp2pxHeight(240);
        ipIconLay.leftMargin = resolution.px2dp2pxWidth(250);
        ipIconLay.topMargin = resolution.px2dp2pxHeight(240);

        // Fake bold gives a bold look through the Paint, without needing a bold typeface.
        ipTitle.getPaint().setFakeBoldText(true);
        ipTitle.setTextColor(getResources().getColor(R.color.clr_f5f5f5));
        ipTitle.setTextSize(resolution.px2sp2px(50));
        RelativeLayout.LayoutParams ipTitleLay = (LayoutParams) ipTitle.getLayoutParams();
        ipTitleLay.leftMargin = resolution.px2dp2pxWidth(50);
        ipTitleLay.rightMargin = resolution.px2dp2pxWidth(200);

        RelativeLayout.LayoutParams ipDescpScrollLay = (LayoutParams) ipDescpScroll.getLayoutParams();
        ipDescpScrollLay.topMargin = resolution.px2dp2pxHeight(40);
        ipDescpScrollLay.rightMargin = resolution.px2dp2pxWidth(200);

        ipDescp.setTextColor(getResources().getColor(R.color.clr_f5f5f5));
        ipDescp.setTextSize(resolution.px2sp2px(30));
    }


    @Override
    public void setVisibility(int visibility) {
        // Focus is requested only when switching to VISIBLE, so the first DPAD press scrolls the
        // description. GONE and INVISIBLE just pass through to the superclass.
        super.setVisibility(visibility);
        if (visibility == VISIBLE){
            ipDescpScroll.requestFocus();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Both ACTION_DOWN and ACTION_UP are consumed here, but only ACTION_DOWN hides the view
        // (the players forward only ACTION_DOWN), so onGone runs once per press.
        if (event.getKeyCode()==KeyEvent.KEYCODE_BACK || event.getKeyCode()==KeyEvent.KEYCODE_ESCAPE) {
            if (event.getAction()==KeyEvent.ACTION_DOWN) {
                if (onIPIntrodutionViewGone!=null){
                    // The listener runs before setVisibility(GONE), so it still sees the view as
                    // visible.
                    onIPIntrodutionViewGone.onGone();
                }
                setVisibility(GONE);
            }
            // Returning true for both actions stops Back and Escape from going on to the parent
            // through this dispatch.
            return true;
        }
        // Every other key takes normal dispatch, which lets the focused scroll view handle DPAD
        // keys.
        return super.dispatchKeyEvent(event);
    }

    /**
     * This field is public and may be null; dispatchKeyEvent checks for null before using it.
     */
    public IPIntrodutionView.OnIPIntrodutionViewGone onIPIntrodutionViewGone;

    public void setOnIPIntrodutionViewGone(IPIntrodutionView.OnIPIntrodutionViewGone onIPIntrodutionViewGone) {
        this.onIPIntrodutionViewGone = onIPIntrodutionViewGone;
    }

    /**
     * This class only ever calls onGone.
     */
    public interface OnIPIntrodutionViewGone{
        void onGone();
        void onClickHome();
    }

    /**
     * A null or empty imgUrl hides the icon with INVISIBLE, which keeps the space it takes in the
     * layout. Both image size arguments use the width-scaled 240, while initView sizes the icon's
     * height with the height-scaled 240.
     */
    public void setText(String title, String desc, String imgUrl) {
        ipTitle.setText(title);
        ipDescp.setText(desc);
        if (!TextUtils.isEmpty(imgUrl)){
            ipIcon.setVisibility(View.VISIBLE);
            ipIcon.setPlayIpItemImg(getContext(),imgUrl,resolution.px2dp2pxWidth(240),resolution.px2dp2pxWidth(240));
        }else {
            ipIcon.setVisibility(View.INVISIBLE);
        }
    }
}
