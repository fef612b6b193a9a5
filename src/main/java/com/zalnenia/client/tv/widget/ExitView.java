/*
 * An exit-confirmation screen inflated from view_exit. ButterKnife fills its fields and attaches
 * click and touch handlers to the two buttons. watch_more routes to OnLogoutButtonClick.cancel and
 * logout_button to exit, whether the button is pressed by key or released by touch. Init resizes
 * the inflated children with ResolutionUtil after binding. Making the view visible moves focus to
 * the exit button.
 */
package com.zalnenia.client.tv.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.home.HomeLogoutButton;
import com.zalnenia.library.utils.ResolutionUtil;

public class ExitView extends LinearLayout implements View.OnClickListener {
    /**
     * These fields are filled by ButterKnife.bind in init and set back to null by the binding's
     * unbind.
     */
    @BindView(R.id.logout_text)
    TextView logoutText;
    @BindView(R.id.watch_more)
    HomeLogoutButton watchMore;
    @BindView(R.id.logout_button)
    HomeLogoutButton logoutButton;
    @BindView(R.id.logout_icon)
    ImageView logoutIcon;

    @BindView(R.id.logout_btn_layout)
    RelativeLayout logoutBtnLayout;
    /**
     * The listener may be unset, so every callback path checks it for null before calling.
     */
    OnLogoutButtonClick onLogoutButtonClick;

    @Override
    @OnClick({R.id.watch_more, R.id.logout_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.watch_more:
                if (onLogoutButtonClick != null) {
                    onLogoutButtonClick.cancel();
                }
                break;
            case R.id.logout_button:
                if (onLogoutButtonClick != null) {
                    onLogoutButtonClick.exit();
                }
                break;
        }
    }

    /**
     * This receives every touch event but calls cancel() or exit() only once, when the touch is
     * released. Returning true consumes the touch, so a tap never reaches onClick, which then
     * fires only from key presses.
     */
    @OnTouch({R.id.watch_more, R.id.logout_button})
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            onTouch(view);
        }
        return true;
    }

    /**
     * Uses the same id-to-callback mapping as onClick. Its return value is not used by the touch
     * handler above.
     */
    public boolean onTouch(View view) {
        switch (view.getId()) {
            case R.id.watch_more:
                if (onLogoutButtonClick != null) {
                    onLogoutButtonClick.cancel();
                }
                break;
            case R.id.logout_button:
                if (onLogoutButtonClick != null) {
                    onLogoutButtonClick.exit();
                }
                break;
        }
        return true;
    }

    private ResolutionUtil resolution;

    public ExitView(Context context) {
        super(context);
        init();
    }

    public ExitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.appContext);
        // setBackground exists only from API 16, so older devices fall back to the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(getResources().getDrawable(R.drawable.gradient_home_background));
        } else {
            setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient_home_background));
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this as the root attaches the layout's children directly to ExitView.
        // Binding must happen here, because every line below dereferences the bound fields.
        ButterKnife.bind(this, inflater.inflate(R.layout.view_exit, this));
        LinearLayout.LayoutParams logoutBtnLL = (LinearLayout.LayoutParams) logoutBtnLayout.getLayoutParams();
        logoutBtnLL.leftMargin = resolution.px2dp2pxHeight(140);
        // Fresh LinearLayout params replace the inflated ones, so any margins or gravity set on
        // the icon in XML are dropped.
        LinearLayout.LayoutParams logoutIconLayoutParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(663), resolution.px2dp2pxHeight(640));
        logoutIcon.setLayoutParams(logoutIconLayoutParams);
        logoutText.setTextColor(getResources().getColor(R.color.prompt_text));
        logoutText.getPaint().setFakeBoldText(true);
        RelativeLayout.LayoutParams logoutTextParams = (RelativeLayout.LayoutParams) logoutText.getLayoutParams();
        logoutTextParams.bottomMargin = resolution.px2dp2pxHeight(20);
        logoutText.setTextSize(resolution.px2sp2px(50));
        RelativeLayout.LayoutParams watchMoreParams = (RelativeLayout.LayoutParams) watchMore.getLayoutParams();
        watchMoreParams.topMargin = resolution.px2dp2pxHeight(40);
        watchMoreParams.leftMargin = resolution.px2dp2pxWidth(30);
        RelativeLayout.LayoutParams logoutButtonParams = (RelativeLayout.LayoutParams) logoutButton.getLayoutParams();
        // The exit button copies the other button's top margin so that both sit at the same
        // height.
        logoutButtonParams.topMargin = watchMoreParams.topMargin;

        logoutText.setText(R.string.exit_logout_text);
        watchMore.addTitle(getContext().getString(R.string.exit_watch_more));
        logoutButton.addTitle(getContext().getString(R.string.exit_btn_exit));
    }

    public void setOnLogoutButtonClickListener(OnLogoutButtonClick onLogoutButtonClick) {
        this.onLogoutButtonClick = onLogoutButtonClick;
    }

    /**
     * Each time the view becomes visible, focus goes to the exit button, so it is the default
     * choice on a remote.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            logoutButton.requestFocus();
        }
    }

    /**
     * cancel serves the watch_more button and exit serves the logout button.
     */
    public interface OnLogoutButtonClick {
        void cancel();

        void exit();
    }
}
