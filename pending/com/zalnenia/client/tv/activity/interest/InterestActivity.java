/*
 * Shows one interest on a TV screen: a header with name, label and introduction above a vertical
 * grid of entries. onCreate binds the views, injects the intent extras, sizes everything, creates
 * the presenter and subscribes to selection events. Each Integer emitted goes with interestId to
 * presenter.loadDetail, and showDetail fills the header and grid. The adapter's onTopRowReached
 * collapses the header and slides the grid up, while onFirstRowFocused, or Back away from position
 * 0, expands it again. The animating flag is shared by both animation methods and
 * dispatchKeyEvent, which swallows key presses while it is set.
 */
package com.zalnenia.client.tv.activity.interest;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.activity.interest.presenter.InterestPresenter;
import com.zalnenia.client.tv.activity.interest.view.InterestView;
import com.zalnenia.client.tv.adapter.InterestListAdapter;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.utils.FocusScaleUtil;
import com.zalnenia.client.tv.utils.LabelUtils;
import com.zalnenia.client.tv.widget.dialog.CommonAlertFrameDialog;
import com.zalnenia.library.bean.interest.InterestEntity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

@Route(path = "/activity/interest")
public class InterestActivity extends BaseActivity implements InterestView {

    /**
     * Assigned in onCreate before observeSelection subscribes, because handleSelection calls it
     * for every emission; onDestroy cancels its requests.
     */
    private InterestPresenter presenter;
    private InterestListAdapter listAdapter;

    @BindView(R.id.interest_root_layout)
    LinearLayout interestRootLayout;

    @BindView(R.id.interest_top_bg)
    ImageView interestTopBg;
    @BindView(R.id.interest_top_layout)
    FrameLayout interestTopLayout;
    @BindView(R.id.interest_content_layout)
    LinearLayout interestContentLayout;

    @BindView(R.id.interest_name)
    TextView interestName;
    @BindView(R.id.interest_label)
    TextView interestLabel;
    @BindView(R.id.interest_introduce)
    TextView interestIntroduce;
    @BindView(R.id.interest_list)
    VerticalGridView interestList;

    /**
     * Holds 0, the field default, when the "id" extra is missing, because the injector passes the
     * current value as the fallback.
     */
    @Autowired(name = "id")
    int interestId;

    /**
     * Null when the "label" extra is missing; initViews shows the label view only if formatting
     * yields non-null text.
     */
    @Autowired(name = "label")
    String label;

    /**
     * 是否恢复状态
     */
    private boolean resumed = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_interest);
        // Views must be bound before initViews touches them, or every bound field would still be
        // null.
        ButterKnife.bind(this);
        // Must run before initViews, which reads label to decide whether the label view is shown.
        ARouter.getInstance().inject(this);
        initViews();
        presenter = new InterestPresenter(this);
        // Registered last, so every view, the adapter and the presenter already exist when a
        // selection arrives.
        observeSelection();
    }

    /**
     * Converts design pixel values through resolutionUtil into sizes, margins and paddings for
     * this screen. It then attaches the adapter and its focus-navigation listener to the grid.
     */
    private void initViews() {
        interestName.setTextSize(resolutionUtil.px2sp2px(60));
        interestName.getPaint().setFakeBoldText(true);

        interestLabel.setTextSize(resolutionUtil.px2sp2px(36));
        interestLabel.setTextColor(getResources().getColor(R.color.white));

        interestIntroduce.setTextSize(resolutionUtil.px2sp2px(30));
        interestIntroduce.setLineSpacing(resolutionUtil.px2dp2pxHeight(3), 1.2f);

        // Params are edited in place without calling setLayoutParams; this takes effect because it
        // runs in onCreate, before the first layout pass.
        FrameLayout.LayoutParams topBgParams = (FrameLayout.LayoutParams) interestTopBg.getLayoutParams();
        topBgParams.height = resolutionUtil.px2dp2pxHeight(438);

        LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) interestContentLayout.getLayoutParams();
        contentLayoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        contentLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(80);

        LinearLayout.LayoutParams labelParams = (LinearLayout.LayoutParams) interestLabel.getLayoutParams();
        labelParams.leftMargin = resolutionUtil.px2dp2pxWidth(40);
        interestLabel.setPadding(resolutionUtil.px2dp2pxWidth(15), resolutionUtil.px2dp2pxHeight(5), resolutionUtil.px2dp2pxWidth(15), resolutionUtil.px2dp2pxHeight(5));

        LinearLayout.LayoutParams introduceParams = (LinearLayout.LayoutParams) interestIntroduce.getLayoutParams();
        introduceParams.width = resolutionUtil.px2dp2pxWidth(1152);
        introduceParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        introduceParams.topMargin = resolutionUtil.px2dp2pxHeight(40);

        interestList.setPadding(0, resolutionUtil.px2dp2pxWidth(30), 0, 0);
        listAdapter = new InterestListAdapter(this);
        listAdapter.setInterestListener(new InterestListAdapter.InterestNavListener() {
            @Override
            public void onDownFromRow(int pos) {
                // Searches downward from the focused view; when no focusable view exists there,
                // the focused view plays a shake animation to show the move is blocked.
                View view = getCurrentFocus().focusSearch(View.FOCUS_DOWN);
                if (view != null) {
                    view.requestFocus();
                } else {
                    getCurrentFocus().startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.cant_move_shake_down));
                }
            }

            @Override
            public void onUpFromRow(int pos) {
                View view = getCurrentFocus().focusSearch(View.FOCUS_UP);
                if (view != null) {
                    view.requestFocus();
                } else {
                    getCurrentFocus().startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.cant_move_shake_up));
                }
            }

            @Override
            public void onLeftFromRow(int pos) {
                // Leaving a row to the left moves focus to the view found upward; only the shake
                // animation is specific to the left direction.
                View view = getCurrentFocus().focusSearch(View.FOCUS_UP);
                if (view != null) {
                    view.requestFocus();
                } else {
                    getCurrentFocus().startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.cant_move_shake_left));
                }
            }

            @Override
            public void onRightFromRow(int pos) {
                // Leaving a row to the right moves focus to the view found downward, mirroring
                // onLeftFromRow.
                View view = getCurrentFocus().focusSearch(View.FOCUS_DOWN);
                if (view != null) {
                    view.requestFocus();
                } else {
                    getCurrentFocus().startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.cant_move_shake_right));
                }
            }

            @Override
            public void onTopRowReached() {
                // Called through the adapter listener; see collapseHeader for how the grid's
                // current Y is captured.
                collapseHeader();
            }

            @Override
            public void onFirstRowFocused() {
                expandHeader();
            }
        });
        interestList.setAdapter(listAdapter);
        interestList.setClipChildren(false);

        // formatLabel is called a second time for the text. When it returns null the view keeps
        // whatever visibility the layout gives it.
        if (LabelUtils.formatLabel(label, ",") != null) {
            interestLabel.setVisibility(View.VISIBLE);
            interestLabel.setText(LabelUtils.formatLabel(label, ","));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumed stays true from here until onStop, and onExitRequest shows its dialog only in
        // that window.
        resumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }

    /**
     * Grid Y captured when the header collapses and reused by expandHeader. If the grid sat at Y
     * 518, both collapse animations get 518, and so does the later expand. It stays 0 if expand
     * runs before any collapse.
     */
    int scrollY;

    /**
     * Set when either animation starts and cleared only by the header animation's end listener;
     * every key-down is consumed while it is true.
     */
    boolean animating = false;

    private void collapseHeader() {
        animating = true;
        // Read before the animations start, while the header still pushes the grid down.
        scrollY = (int) interestList.getY();
        FocusScaleUtil.animateCollapse(interestTopLayout, scrollY, 200, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The header is removed from layout only after its animation ends, so it stays
                // visible while it shrinks.
                interestTopLayout.setVisibility(View.GONE);
                animating = false;
            }
        });
        // Runs alongside the header animation with the same 200 ms duration, but does not touch
        // animating itself.
        FocusScaleUtil.animateScrollUp(interestList, scrollY, 200);
    }

    private void expandHeader() {
        animating = true;
        FocusScaleUtil.animateExpand(interestTopLayout, scrollY, 200, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
            }
        });
        FocusScaleUtil.animateScrollDown(interestList, scrollY, 200);
    }

    @Override
    public void showDetail(InterestEntity info) {
        // A null result leaves the previously shown detail on screen.
        if (info == null) return;
        interestName.setText(info.getName());
        interestIntroduce.setText(info.getDescp());
        // The grid contents are replaced with the entries of this interest.
        listAdapter.setData(info.getVos());
    }

    /**
     * Handed to showExitDialog in onExitRequest; neither callback adds any behaviour of its own.
     */
    CommonAlertFrameDialog.OnDialogListener exitDialogListener = new CommonAlertFrameDialog.OnDialogListener() {
        @Override
        public void onConfirm() {
            //点击确认
        }

        @Override
        public void onCancel() {
            //点击取消
        }
    };


    @Override
    public void onExitRequest() {
        // The dialog appears only between onResume and onStop; super.onExitRequest runs in both
        // cases.
        if (resumed) {
            showExitDialog(this, exitDialogListener);
        }
        super.onExitRequest();
    }

    @Override
    public void onFirstShow() {
        // Loads only while dataLoaded is false and then sets it, so repeat calls do not start
        // loading again.
        if (!dataLoaded) {
            loadData();
            dataLoaded = true;
        }
    }

    private void loadData() {
        // Starts only the BaseActivity loading state; the detail request itself is sent from
        // handleSelection.
        startLoading();
    }

    private void observeSelection() {
        // Only onNext acts; subscription, error and completion events are ignored.
        registerObserver(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {
                handleSelection(integer);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void handleSelection(Integer integer) {
        // Passes the emitted value first and the injected interestId second.
        presenter.loadDetail(integer, interestId);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down is checked, so key-up events reach super even during an animation.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            //动画中直接消耗按键
            if (animating) {
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Back away from the first position scrolls smoothly to position 0 and re-expands
                // the header, consuming the key. At position 0 Back falls through to super.
                if (interestList.getSelectedPosition() != 0) {
                    interestList.setSelectedPositionSmooth(0);
                    expandHeader();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and cancels outstanding presenter requests, so their results
        // no longer reach this screen.
        presenter.cancelAllRequest();
    }
}
