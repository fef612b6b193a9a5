/*
 * Shows the user's devices as a one-column leanback grid on a TV screen, with a loading view and a
 * retry panel for failures. DeviceListViewModel exposes a state LiveData and a list LiveData.
 * updateViewState switches between loading and retry, and onListChanged draws the list only while
 * the state is 4. onResume and the retry button both call viewModel.refresh, so initViews must
 * have created the view model before the activity is resumed. bindDevices keeps the previous
 * selection where it still exists and moves focus back to the grid once the list has been laid
 * out.
 */
package com.zalnenia.client.tv.activity.devices;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.devices.DeviceListAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.BaseDataBindingActivity;
import com.zalnenia.library.bean.user.DeviceInfo;

import java.util.List;

import app.binding.PagingGridBinding;
import viewmodel.DeviceListViewModel;

/**
 *设备列表界面
 */
@Route(path = "/activity/device_list")
public class DeviceListActivity extends BaseDataBindingActivity<PagingGridBinding> {

    /**
     * Created in initViews and replaced wholesale by setData on every accepted list update.
     */
    private DeviceListAdapter adapter;
    /**
     * Obtained through ViewModelProvider(this), so the same instance is returned for this activity
     * across configuration changes.
     */
    private DeviceListViewModel viewModel;

    /**
     * 列表有焦点时拦截左右方向键
     */
    @Override
    public boolean dispatchKeyEvent( KeyEvent event) {
        // hasFocus is true when the grid or any of its rows holds focus. Swallowing left and right
        // there keeps D-pad focus inside the single column, while up, down and all other keys
        // dispatch normally.
        if(binding != null && binding.gridView.hasFocus()) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT ||
                    event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void initViews() {
        adapter = new DeviceListAdapter();
        binding.gridView.setAdapter(adapter);
        // Both observers are bound to this activity's lifecycle, so their callbacks run only while
        // it is started and stop when it is destroyed.
        viewModel = new ViewModelProvider(this).get(DeviceListViewModel.class);
        // 监听加载状态
        viewModel.getState().observe(this, this::updateViewState);
        // 监听设备列表
        viewModel.getDeviceList().observe(this, this::onListChanged);
    }

    @Override
    protected void initData() {
        // Margins and sizes below are design pixel values converted by resolutionUtil, so the
        // layout scales with the screen; each changed LayoutParams is set back to apply it.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.detailLayout.getLayoutParams();
        layoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(90f);
        layoutParams.rightMargin = resolutionUtil.px2dp2pxWidth(90f);
        layoutParams.topMargin = resolutionUtil.px2dp2pxHeight(80f);
        binding.detailLayout.setLayoutParams(layoutParams);
        binding.posterImage.setLocalImg(this,R.drawable.icon_device, resolutionUtil.px2dp2pxWidth(44f),resolutionUtil.px2dp2pxHeight(44f));
        binding.messageText.setTextSize(resolutionUtil.px2sp2px(45f));
        binding.messageText.getPaint().setFakeBoldText(true);
        binding.titleText.setTextSize(resolutionUtil.px2sp2px(30f));
        ViewGroup.MarginLayoutParams contentFrameParams = (ViewGroup.MarginLayoutParams) binding.contentFrame.getLayoutParams();
        contentFrameParams.leftMargin = resolutionUtil.px2dp2pxWidth(90f);
        contentFrameParams.rightMargin = resolutionUtil.px2dp2pxWidth(90f);
        contentFrameParams.topMargin = resolutionUtil.px2dp2pxHeight(60f);
        contentFrameParams.bottomMargin = resolutionUtil.px2dp2pxHeight(60f);
        binding.contentFrame.setLayoutParams(contentFrameParams);
        // One column turns the grid into a vertical list, which is why left and right are
        // swallowed in dispatchKeyEvent.
        binding.gridView.setNumColumns(1);
        binding.gridView.setVerticalMargin(resolutionUtil.px2dp2pxHeight(30f));
        binding.gridView.setVerticalFadingEdgeEnabled(true);
        binding.gridView.setFadingEdgeLength(resolutionUtil.px2dp2pxHeight(80f));
        // 禁用 RecyclerView 的动画效果
        binding.gridView.setItemAnimator(null);
        binding.countText.setTextSize(resolutionUtil.px2sp2px(32f));
        binding.emptyText.setTextSize(resolutionUtil.px2sp2px(32f));
        binding.retryButton.setTitle("重试");
        ViewGroup.MarginLayoutParams retryButtonParams = (ViewGroup.MarginLayoutParams) binding.retryButton.getLayoutParams();
        retryButtonParams.topMargin = resolutionUtil.px2dp2pxHeight(40f);
        binding.retryButton.setLayoutParams(retryButtonParams);
        // Retry goes back through the view model, so the same state observer switches the screen
        // to loading.
        binding.retryButton.setOnClickListener(this::onRetryClick);
    }

    private void onRetryClick(View view) {
        viewModel.refresh();
    }

    /**
     * 根据请求结果更新界面，1 为加载中，2 和 6 显示重试界面
     */
    private void updateViewState(Integer uiState) {
        // LiveData can deliver null before a state has been set; nothing changes in that case.
        if(uiState == null) {
            return;
        }
        // State 1 hides the grid, header and empty text before the loading view appears. Any other
        // state hides the loading view, and only 2 or 6 adds the retry panel. Other states, such
        // as 4, leave visibility to bindDevices.
        if(uiState == 1) {
            binding.gridView.setVisibility(View.GONE);
            binding.headerLayout.setVisibility(View.GONE);
            binding.emptyText.setVisibility(View.GONE);
            showLoading();
        } else {
            hideLoading();
            if(uiState == 2 ||
                    uiState == 6) {
                showRetryView();
            }
        }
    }


    /**
     * 设备列表变更了
     */
    private void onListChanged(List list) {
        // 仅当状态为 4 时更新界面
        Integer state = viewModel.getState().getValue();
        if(state == null || state != 4) {
            return;
        }
        // The observed list is raw, so it is cast unchecked to DeviceInfo before binding.
        bindDevices((List<com.zalnenia.library.bean.user.DeviceInfo>)list);
    }

    /**
     * 绑定设备列表
     */
    private void bindDevices(List<com.zalnenia.library.bean.user.DeviceInfo> devices) {
        // getSelectedPosition returns a negative value when nothing is selected, and max clamps
        // that to 0. If row 7 was selected and the new list has 5 rows, min(7, 4) below selects
        // the last row.
        int position = binding.gridView.getSelectedPosition();
        position = Math.max(0, position);
        adapter.setData((List)devices);
        binding.gridView.setCount(adapter.getItemCount());
        binding.headerLayout.setVisibility(View.GONE);
        boolean isEmpty = adapter.getItemCount() == 0;
        binding.emptyText.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        binding.gridView.setVisibility(isEmpty ? View.GONE: View.VISIBLE);
        if(!isEmpty) {
            binding.gridView.setSelectedPosition(Math.min(position, adapter.getItemCount() - 1));
            // Focus is requested after the grid has been laid out with the new rows. By then the
            // activity may be finishing, or the grid may be hidden again.
            binding.gridView.post(this::requestListFocus);
        }
    }

    /**
     * 显示加载失败界面
     */
    private void showRetryView() {
        binding.gridView.setVisibility(View.GONE);
        binding.emptyText.setVisibility(View.GONE);
        binding.headerLayout.setVisibility(View.VISIBLE);
        // Focusing the retry button lets a single D-pad confirm press start a reload.
        binding.retryButton.requestFocus();

    }
    /**
     * 列表获得焦点
     */
    private void requestListFocus() {
        // The posted call can run after the activity has started closing, and then it does
        // nothing.
        if(isFinishing() || isDestroyed()) {
            return;
        }
        // isShown is false if the grid or any of its ancestors is not visible, so a later loading
        // or retry state keeps focus where it is.
        if(binding.gridView.isShown()) {
            binding.gridView.requestFocus();
        }
    }

    @Override
    protected PagingGridBinding createBinding() {
        return PagingGridBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first, so returning from another screen shows the
        // current device list.
        viewModel.refresh();
    }


}
