/*
 * Screen for choosing between two run modes, standard and fast, stored through SPUtils. onCreate
 * binds the views, injects fromHome, labels both ModeSwitchView buttons, scales text and margins,
 * and selects and focuses the button that matches the saved mode. Clicking a button saves that
 * mode, shows a toast and closes the screen. D-pad down also closes it, and finish picks the exit
 * animation from fromHome.
 */
package com.zalnenia.client.tv.activity.switchmode;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.greendao.manager.SPUtils;
import com.zalnenia.client.tv.widget.ModeSwitchView;
import com.zalnenia.library.utils.ToastUtil;

/**
 * 功    能：切换模式
 */
@Route(path = "/activity/switch_mode")
public class SwitchModeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.normal_btn)
    ModeSwitchView normalBtn;
    @BindView(R.id.fast_btn)
    ModeSwitchView fastBtn;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.linge)
    LinearLayout linge;
    @BindView(R.id.top_title2)
    TextView topTitle2;
    /**
     * Filled from the "isFromHome" intent extra by the generated ARouter injector. It stays false
     * when the extra is absent.
     */
    @Autowired
    public boolean fromHome;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_mode);
        // Binding must follow setContentView, because each @BindView id is looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        topTitle.getPaint().setFakeBoldText(true);

        SPUtils.getInstance().setUpClick();
        normalBtn.setTitle("默认运行模式，视觉动效体验更佳");
        fastBtn.setTitle("内存消耗降至最低，体验更加流畅");

        normalBtn.setIcon(R.mipmap.img_select_standard);
        fastBtn.setIcon(R.mipmap.img_select_speed);

        normalBtn.setBottomText("标准模式");
        fastBtn.setBottomText("极速模式");

        normalBtn.setOnClickListener(this);
        fastBtn.setOnClickListener(this);

        topTitle.setTextSize(resolutionUtil.px2sp2px(50));
        topTitle2.setTextSize(resolutionUtil.px2sp2px(30));

        // The casts assume topTitle, topTitle2 and linge sit in a RelativeLayout and normalBtn in
        // a LinearLayout; any other parent type throws ClassCastException. The params are changed
        // in place, before the first layout pass.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topTitle.getLayoutParams();
        lp.topMargin = resolutionUtil.px2dp2pxHeight(115);

        lp = (RelativeLayout.LayoutParams) topTitle2.getLayoutParams();
        lp.topMargin = resolutionUtil.px2dp2pxHeight(25);

        lp = (RelativeLayout.LayoutParams) linge.getLayoutParams();
        lp.topMargin = resolutionUtil.px2dp2pxHeight(115);

        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) normalBtn.getLayoutParams();
        lp1.rightMargin = resolutionUtil.px2dp2pxWidth(300);

        // Selection and focus follow the stored mode, so reopening the screen highlights the last
        // choice and D-pad focus starts on it.
        if (SPUtils.getInstance().isNormalMode()) {
            normalBtn.setSelected(true);
            normalBtn.requestFocus();
            fastBtn.setSelected(false);
        } else {
            normalBtn.setSelected(false);
            fastBtn.setSelected(true);
            fastBtn.requestFocus();
        }

    }


    /**
     * normal_btn stores true and fast_btn stores false, which is the value isNormalMode reads back
     * in onCreate. Both branches close the screen after the toast.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.normal_btn:
                SPUtils.getInstance().setMode(true);
                ToastUtil.showLongToast(ZalneNiaApplication.context, "已切换至标准模式");
                finish();
                break;
            case R.id.fast_btn:
                SPUtils.getInstance().setMode(false);
                ToastUtil.showLongToast(ZalneNiaApplication.context, "已切换至极速模式");
                finish();
                break;
        }
    }

    /**
     * Only the key-down of D-pad down is consumed, and it closes the screen. Every other key, and
     * every key-up, goes to default handling, so focus can still move between the buttons.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    finish();
                    return true;

            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * overridePendingTransition is called right after super.finish to replace the exit animation.
     * When fromHome is false, the default transition plays.
     */
    @Override
    public void finish() {
        super.finish();
        if (fromHome) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }
}
