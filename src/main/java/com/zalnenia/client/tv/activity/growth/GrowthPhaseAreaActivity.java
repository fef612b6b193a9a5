/*
 * Shows one growth phase's videos on a TV screen. A left list holds two tabs, core (id 0) and
 * expand (id 1); a three-column grid on the right lists dramas; a strip above the grid names the
 * first drama's IP and season. onCreate binds the views, injects phaseNo and mid, registers with
 * EventBus and asks the presenter to load. onLoadSucceeded stores the result in phaseData, builds
 * the two tabs and fills the grid from the core list, or from the expand list when core is empty.
 * A MessageEvent carrying a PhaseLeftTabEntity is debounced through PhaseHandler for 200 ms before
 * changeLeftLabel swaps the grid to that tab's list.
 */
package com.zalnenia.client.tv.activity.growth;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.adapter.growth.AreaDramaAdapter;
import com.zalnenia.client.tv.adapter.growth.GrowthAreaPhaseIpListAdapter;
import com.zalnenia.client.tv.adapter.PhaseLeftTabAdapter;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.utils.WeakHandler;
import com.zalnenia.client.tv.widget.ActivityLoadingView;
import com.zalnenia.client.tv.widget.area.AreaLeftItemView;
import com.zalnenia.client.tv.widget.dialog.CommonAlertFrameDialog;
import com.zalnenia.client.tv.widget.history.NoDataView;
import com.zalnenia.library.bean.growthtree.DramaListBean;
import com.zalnenia.library.bean.phase.PhaseCoreAndExpandEntity;
import com.zalnenia.library.bean.subject.PhaseLeftTabEntity;

import com.zalnenia.client.tv.activity.growth.contract.PhaseVideoView;
import com.zalnenia.client.tv.activity.growth.contract.PhaseVideoPresenter;
import com.zalnenia.client.tv.activity.growth.presenter.PhaseVideoPresenterImpl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 成长之树 分阶专区
 */
@Route(path = "/activity/growth/phase_area")

public class GrowthPhaseAreaActivity extends BaseActivity implements PhaseVideoView {

    /**
     * handleMessage reads the activity back through getWeakReference and does nothing when that
     * returns null; onDestroy empties this handler's queue.
     */
    private final PhaseHandler handler = new PhaseHandler(this);
    /**
     * ARouter injection sets this from the "phaseNo" extra, and it stays 0 when the extra is
     * absent. It is sent to the presenter, used as the P number in tab names and passed to the
     * drama adapter.
     */
    @Autowired(name = "phaseNo")
    int phaseNo;
    /**
     * Set from the "mid" extra when the Intent has extras; it is only handed on to
     * rightVideoAdapter.setPhaseInfo.
     */
    @Autowired(name = "mid")
    String mid;
    @BindView(R.id.rl_content_expand)
    RelativeLayout rootLl;
    @BindView(R.id.v_right_list_expland)
    VerticalGridView rightGridView;
    @BindView(R.id.v_left_list_expland)
    VerticalGridView leftList;
    /**
     * Strip with the first drama's IP and season name; initViews makes it non-focusable and
     * disabled so D-pad focus passes it by.
     */
    @BindView(R.id.v_right_list_expland_all_project)
    RecyclerView diffList;
    @BindView(R.id.v_left_list_expland_layout)
    FrameLayout leftListRootFl;
    //没有数据
    @BindView(R.id.layout_no_data)
    NoDataView noDataView;
    private PhaseVideoPresenter presenter;
    private ActivityLoadingView loadingView;
    /**
     * Last successful load result; it stays null until onLoadSucceeded runs, which is why
     * changeLeftLabel checks it before reading either list.
     */
    private PhaseCoreAndExpandEntity phaseData;
    private PhaseLeftTabAdapter leftTabAdapter;
    private AreaDramaAdapter rightVideoAdapter;
    private GrowthAreaPhaseIpListAdapter ipListAdapter;
    /**
     * Set true in onResume and false in onStop; onDisconnected shows its dialog only while this is
     * true.
     */
    private boolean canShowDialog = true;
    /**
     * Active tab, 0 for core and 1 for expand. changeLeftLabel ignores a request equal to it, and
     * onMessageEvent uses it as the leftList child position to unselect.
     */
    private int selectedLeftIndex = 0;
    /**
     * Lets only the first successful load pull focus into the grid, so later reloads leave focus
     * where the user put it.
     */
    private boolean firstLoad = true;
    /**
     * Backing list for ipListAdapter; it is cleared before each fill and gets at most one entry.
     */
    private List<String> ipNames = new ArrayList<>();
    /**
     * Passed to showCommonDialog when the connection drops.
     */
    CommonAlertFrameDialog.OnDialogListener dialogListener = new CommonAlertFrameDialog.OnDialogListener() {
        @Override
        public void onConfirm() {

        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * 切换左侧标签，0是核心标签，其他是拓展标签
     */

    private void changeLeftLabel(int var) {
        // var is a tab id as assigned in onLoadSucceeded; 0 takes the core branch and any other
        // value takes the expand branch.
        saveFeedback("---changeLeftLabel---var: " + var);
        // Choosing the tab that is already active changes nothing, so the grid's data and scroll
        // position are kept.
        if (var == selectedLeftIndex) {
            return;
        }
        selectedLeftIndex = var;
        // Scroll back to the first cell before swapping data, so the new list starts at the top.
        rightGridView.setSelectedPositionSmooth(0);
        if (var == 0) {
            // 核心标签
            if (phaseData != null && hasItems(phaseData.getVideoCoreVOS())) {
                ipNames.clear();
                saveFeedback("---changeLeftLabel---Core---");
                List<DramaListBean> videoCoreVOS = phaseData.getVideoCoreVOS();
                // Clear every select flag, then mark only the first drama, so exactly one item
                // shows as selected; hasItems has already ensured that index 0 exists.
                for (int i = 0; i < videoCoreVOS.size(); i++) {
                    videoCoreVOS.get(i).setSelect(false);
                }
                videoCoreVOS.get(0).setSelect(true);
                showVideoContent();
                // true tells the adapter this is the core list; the expand branch below passes
                // false.
                rightVideoAdapter.setData(videoCoreVOS, true);
                // Example: IP name "A" and season name "S1" give the strip text "A S1".
                ipNames.add(videoCoreVOS.get(0).getIpName().concat(" ").concat(videoCoreVOS.get(0).getSeasonName()));
                ipListAdapter.setData(ipNames);
            } else {
                saveFeedback("---changeLeftLabel---Core---noData---");
                // A missing or empty core list shows the no-data view, which also clears both
                // adapters so no items from the other tab stay behind.
                showNoData();
            }
        } else {
            // 扩展标签
            if (phaseData != null && hasItems(phaseData.getVideoExplandVOS())) {
                ipNames.clear();
                saveFeedback("---changeLeftLabel---Expland---");
                List<DramaListBean> videoExplandVOS = phaseData.getVideoExplandVOS();
                for (int i = 0; i < videoExplandVOS.size(); i++) {
                    videoExplandVOS.get(i).setSelect(false);
                }
                videoExplandVOS.get(0).setSelect(true);
                showVideoContent();
                rightVideoAdapter.setData(videoExplandVOS, false);
                ipNames.add(videoExplandVOS.get(0).getIpName().concat(" ").concat(videoExplandVOS.get(0).getSeasonName()));
                ipListAdapter.setData(ipNames);
            } else {
                saveFeedback("---changeLeftLabel---Expland---noData---");
                showNoData();
            }
        }
    }

    /**
     * Empties the grid and the IP strip; each adapter is null-checked, so this does nothing before
     * initViews has created them.
     */
    private void clearAdapters() {
        if (rightVideoAdapter != null) {
            rightVideoAdapter.reset();
        }
        if (ipListAdapter != null) {
            ipListAdapter.clearData();
        }
    }

    /**
     * 请求接口
     */
    private void requestPhaseVideos() {
        // Uses the injected phaseNo with null as the second argument; it is called from onCreate
        // and again from loadData on reconnect.
        presenter.loadPhaseVideoList(phaseNo, null);
    }

    /**
     * 初始化view
     */

    private void initViews() {
        // The loading view is added on top of the window's content root rather than being part of
        // the inflated layout.
        loadingView = new ActivityLoadingView(this);
        ((ViewGroup) findViewById(android.R.id.content)).addView(loadingView);

        noDataView.setImageView(R.drawable.ic_project_no_data);
        noDataView.setNoDataTitle(getString(R.string.series_no_data));

        RelativeLayout.LayoutParams leftTabllp = (RelativeLayout.LayoutParams)
                leftListRootFl.getLayoutParams();
        // Sizes are given as design pixels and converted by resolutionUtil for the current screen;
        // here the left column gets 360 units of width.
        leftTabllp.width = resolutionUtil.px2dp2pxWidth(360.0F);


        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                leftList.getLayoutParams();
        layoutParams.topMargin = resolutionUtil.px2dp2pxHeight(85.0F);
        leftList.setVerticalMargin(resolutionUtil.px2dp2pxHeight(20.0F));
        // A single column makes the left list a vertical stack of the two tabs.
        leftList.setNumColumns(1);


        FrameLayout.LayoutParams diffLayp = (FrameLayout.LayoutParams) diffList.getLayoutParams();
        diffLayp.height = resolutionUtil.px2dp2pxHeight(70.0F);
        diffLayp.topMargin = resolutionUtil.px2dp2pxHeight(95.0F);
        diffLayp.bottomMargin = resolutionUtil.px2dp2pxHeight(30.0F);
        diffLayp.leftMargin = resolutionUtil.px2dp2pxWidth(40.0F);
        diffList.setFocusable(false);
        diffList.setEnabled(false);

        FrameLayout.LayoutParams rightlayoutParams = (FrameLayout.LayoutParams) rightGridView.getLayoutParams();
        rightlayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(20.0F);
        rightlayoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(60.0F);
        rightlayoutParams.rightMargin = resolutionUtil.px2dp2pxWidth(80.0F);
        rightGridView.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(50.0F));
        rightGridView.setVerticalMargin(resolutionUtil.px2dp2pxHeight(20.0F));
        // Three cards per row; FOCUS_SCROLL_ITEM scrolls the grid so the focused card is brought
        // into view as focus moves.
        rightGridView.setNumColumns(3);
        rightGridView.setFocusScrollStrategy(VerticalGridView.FOCUS_SCROLL_ITEM);


        leftTabAdapter = new PhaseLeftTabAdapter(this);
        leftList.setAdapter(leftTabAdapter);

        ipListAdapter = new GrowthAreaPhaseIpListAdapter(this);
        diffList.setAdapter(ipListAdapter);

        // The drama adapter gets the application context, while the two list adapters above get
        // the activity.
        rightVideoAdapter = new AreaDramaAdapter(getApplicationContext());
        rightGridView.setAdapter(rightVideoAdapter);
    }

    /**
     * 判断list是否有数据
     */
    private <T> boolean hasItems(List<T> list) {
        // Both null and empty count as having no items.
        return list != null && list.size() > 0;
    }


    /**
     * 加载数据
     */
    private void loadData() {
        // Closes any disconnect dialog before requesting again.
        dismissCommonDialog();
        requestPhaseVideos();
    }

    /**
     * 监听按键事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are inspected; every event still goes on to super unless the
        // right-arrow case consumes it.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Right arrow from a focused tab moves focus into the grid and marks that tab as
            // selected. The event is consumed so the default focus search does not move focus a
            // second time. When the grid is hidden by showNoData, the default handling applies
            // instead.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && this.rightGridView.getVisibility() == View.VISIBLE) {
                if (leftList.hasFocus()) {
                    View focusView = leftList.findFocus();
                    if (focusView instanceof AreaLeftItemView) {
                        rightGridView.requestFocus();
                        ((AreaLeftItemView) focusView).selected();
                        return true;
                    }
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                if (this.rightGridView.hasFocus()) {
                    if (rightGridView.getSelectedPosition() == 0 || rightGridView.getSelectedPosition()
                            == 1) {
                    } else if (rightGridView.getSelectedPosition() % 2 == 0) {
                    }
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Back finishes the activity here, and the event is still passed on to super.
                finish();
            }
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Each view changes only if it is in the no-data state, undoing what showNoData did.
     */
    public void showVideoContent() {
        if (noDataView.getVisibility() == View.VISIBLE) {
            noDataView.setVisibility(View.GONE);
        }
        if (rightGridView.getVisibility() == View.GONE) {
            rightGridView.setVisibility(View.VISIBLE);
        }
        if (diffList.getVisibility() == View.GONE || diffList.getVisibility()
                == View.INVISIBLE)
            diffList.setVisibility(View.VISIBLE);
    }

    /**
     * The IP strip is made INVISIBLE rather than GONE, so it keeps its space in the layout while
     * the grid is removed.
     */
    public void showNoData() {

        if (noDataView.getVisibility() == View.GONE) {
            noDataView.setVisibility(View.VISIBLE);
        }
        clearAdapters();
        if (rightGridView.getVisibility() == View.VISIBLE) {
            rightGridView.setVisibility(View.GONE);
        }
        if (diffList.getVisibility() == View.VISIBLE) {
            diffList.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDisconnected() {
        // The dialog is only shown between onResume and onStop; super.onDisconnected runs either
        // way.
        if (canShowDialog)
            showCommonDialog(GrowthPhaseAreaActivity.this, dialogListener);
        super.onDisconnected();

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growth_phase_area);
        // Views must be bound before initViews reads their layout params.
        ButterKnife.bind(this);
        // ARouter fills phaseNo and mid here, so this must come before saveFeedback and
        // requestPhaseVideos read them.
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);
        saveFeedback("growth--phase--area--phaseNo = " + phaseNo);
        initViews();
        // The presenter has to exist before requestPhaseVideos calls it on the next line.
        presenter = new PhaseVideoPresenterImpl(this);
        requestPhaseVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending loads and drops queued tab switches, so neither acts on the view after
        // destroy.
        presenter.cancelAllRequest();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接受左侧标签的eventbus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Object object = event.object;
        if (object instanceof PhaseLeftTabEntity) {
            //上次选中项设为未选中状态
            View view = leftList.getChildAt(selectedLeftIndex);
            if (view instanceof AreaLeftItemView) {
                ((AreaLeftItemView) view).unSelected();
            }
            // Example: two tab events 100 ms apart leave only the second message queued, so only
            // that tab is applied, 200 ms after it arrived.
            final Message message = handler.obtainMessage();
            message.what = 1;
            // arg1 carries the tab id that changeLeftLabel receives.
            message.arg1 = ((PhaseLeftTabEntity) object).getId();
            if (handler.hasMessages(1)) {
                handler.removeMessages(1);
            }
            //做延时200ms动作
            handler.sendMessageDelayed(message, 200);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        canShowDialog = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        canShowDialog = false;
    }

    @Override
    public void onLoadSucceeded(PhaseCoreAndExpandEntity data) {
        // A null result is ignored and leaves the screen as it was.
        if (data == null) {
            return;
        }
        saveFeedback("---getPhaseVideoListCallBack---22--");
        // The content is shown first; the final else branch below may switch back to the no-data
        // view.
        showVideoContent();
        this.phaseData = data;
        //左侧标签列表
        List<PhaseLeftTabEntity> list = new ArrayList<>();
        PhaseLeftTabEntity item1 = new PhaseLeftTabEntity();
        item1.setId(0);
        item1.setSelect(true);
        // Example: with phaseNo 3 and a core count of 12, this tab reads "P3核心动画 (12)".
        item1.setName("P" + phaseNo + "核心动画" + " (" + phaseData.getVideoCoreCount() + ")");
        PhaseLeftTabEntity item2 = new PhaseLeftTabEntity();
        item2.setId(1);
        item2.setName("P" + phaseNo + "拓展动画" + " (" + phaseData.getVideoExplandCount() + ")");

        ipNames.clear();
        rightVideoAdapter.setPhaseInfo(mid, phaseNo);
        //右侧数据
        if (hasItems(phaseData.getVideoCoreVOS())) {
            item1.setSelect(true);
            // Resetting selectedLeftIndex to the preselected tab keeps changeLeftLabel's same-tab
            // check correct after a reload.
            selectedLeftIndex = 0;
            List<DramaListBean> videoCoreVOS = phaseData.getVideoCoreVOS();
            rightVideoAdapter.setData(videoCoreVOS, true);
            ipNames.add(videoCoreVOS.get(0).getIpName().concat(" ").concat(videoCoreVOS.get(0).getSeasonName()));
        } else if (hasItems(phaseData.getVideoExplandVOS())) {
            //如果标签1是全空的话，默认选中拓展标签
            item1.setSelect(false);
            item2.setSelect(true);
            selectedLeftIndex = 1;
            List<DramaListBean> videoExplandVOS = phaseData.getVideoExplandVOS();
            rightVideoAdapter.setData(videoExplandVOS, false);
            ipNames.add(videoExplandVOS.get(0).getIpName().concat(" ").concat(videoExplandVOS.get(0).getSeasonName()));
        } else {
            showNoData();
        }
        // Both tabs are always added, even when one list is empty, so the user can still pick
        // either tab.
        list.add(item1);
        list.add(item2);
        leftTabAdapter.setData(list);
        // ipNames is empty here when both lists were empty.
        ipListAdapter.setData(ipNames);
        if (firstLoad) {
            firstLoad = false;
            rightGridView.requestFocus();
        }
        // A new listener is set on every successful load; it smoothly scrolls the grid to the
        // position the adapter passes to onRight.
        rightVideoAdapter.setOnRightListener(new AreaDramaAdapter.OnRightListener() {
            @Override
            public void onRight(int position) {
                rightGridView.setSelectedPositionSmooth(position);
            }
        });

    }

    @Override
    public void onLoadFailed() {
        // A failed load shows the no-data view and clears the adapters.
        showNoData();
    }

    @Override
    public void onConnected() {
        // Reloads only while isNetworkConnected is false and then sets it, so repeated connect
        // callbacks do not reload again.
        if (!isNetworkConnected) {
            loadData();
            isNetworkConnected = true;
        }
    }

    /**
     * Runs the debounced tab switch on the main-looper side. Only what == 1 is handled, and
     * nothing happens once getWeakReference returns null.
     */
    private static class PhaseHandler extends WeakHandler<GrowthPhaseAreaActivity> {
        public PhaseHandler(GrowthPhaseAreaActivity growthPhaseAreaActivity) {
            super(growthPhaseAreaActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            GrowthPhaseAreaActivity activity = getWeakReference();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        // Removes any further queued switch, so only this message's tab is
                        // applied.
                        removeMessages(1);
                        activity.changeLeftLabel(msg.arg1);
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }

}
