/*
 * Shows the user's devices in a one-column TV grid and lets the user sign other devices out.
 * onCreate binds the views, scales the layout, then asks the presenter for the list using the
 * token from getToken2. The list comes back through onDeviceLoaded and is handed to the adapter. A
 * press on a row's logout button reaches onItemClick, which asks the presenter to log that udid
 * out, and onLogout then drops the matching entry. The activity and the adapter hold the same list
 * object, so removing from devices here changes what the adapter shows once it is notified.
 */
package com.zalnenia.client.tv.activity.devices;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import com.zalnenia.client.tv.activity.devices.presenter.DevicePresenter;
import com.zalnenia.client.tv.activity.devices.view.DeviceView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.adapter.DevicesListAdapter;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.user.DeviceInfo;
import com.zalnenia.library.bean.user.UserDeviceEntity;
import com.zalnenia.library.utils.ToastUtil;

import java.util.List;

@Route(path = "/activity/devices")
public class DevicesManagerActivity extends BaseActivity implements DeviceView, DevicesListAdapter.ItemClickListener {

    @BindView(R.id.devices_icon)
    ImageLoadView devicesIcon;
    @BindView(R.id.devices_title)
    TextView devicesTitle;
    @BindView(R.id.devices_right_title)
    TextView devicesRightTitle;
    @BindView(R.id.rel_title)
    RelativeLayout relTitle;
    @BindView(R.id.devices_list)
    VerticalGridView devicesList;
    @BindView(R.id.root_bg)
    RelativeLayout rootBg;

    private DevicePresenter presenter;
    private DevicesListAdapter adapter;
    /**
     * Same list instance the adapter holds after onDeviceLoaded; null until the first load
     * returns.
     */
    private List<DeviceInfo> devices;

    /**
     * 加载设备列表
     */

    private void loadDevices() {
        // The request is sent before the adapter exists; the new adapter starts with no rows,
        // because getItemCount is 0 until setData is called.
        presenter.loadDevice(getToken2());
        adapter=new DevicesListAdapter(this);
        adapter.setOnItemClickListener(this);
        devicesList.setAdapter(adapter);

    }

    private void initLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relTitle.getLayoutParams();
        // Sizes are given in design pixels and scaled to the screen by resolutionUtil; the title
        // row gets 90 at left and right and 50 at top.
        layoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        layoutParams.rightMargin = resolutionUtil.px2dp2pxWidth(90);
        layoutParams.topMargin = resolutionUtil.px2dp2pxHeight(50);

        layoutParams = (RelativeLayout.LayoutParams) devicesIcon.getLayoutParams();
        layoutParams.width = resolutionUtil.px2dp2pxWidth(44);
        layoutParams.height = resolutionUtil.px2dp2pxHeight(44);

        // The icon is loaded at the scaled 44x44 size just written to its layout params.
        devicesIcon.setLocalImg(this, R.mipmap.my_devices_ico, layoutParams.width, layoutParams.height);

        devicesTitle.setTextSize(resolutionUtil.px2sp2px(45));
        devicesTitle.getPaint().setFakeBoldText(true);
        devicesRightTitle.setTextSize(resolutionUtil.px2sp2px(30));
        devicesRightTitle.setTextColor(getResources().getColor(R.color.all_select_txt_color));

        layoutParams = (RelativeLayout.LayoutParams) devicesList.getLayoutParams();
        layoutParams.topMargin = resolutionUtil.px2dp2pxHeight(40);
        layoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        layoutParams.rightMargin = resolutionUtil.px2dp2pxWidth(90);
        // One column with 100 design pixels between rows makes the grid behave as a vertical list.
        devicesList.setNumColumns(1);
        devicesList.setVerticalMargin(resolutionUtil.px2dp2pxHeight(100));
    }

    @Override
    public void onLogout(MsgInfo msgInfo, String udid) {
        ToastUtil.showShortToast(getApplicationContext(),"退出成功");
        if (devices!=null){
            for (int i=0;i<devices.size();i++){
                if (TextUtils.equals(udid,devices.get(i).getUdid())){
                    devices.remove(i);
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_zalnenia_devices);
        // Binding must come before initLayout, which reads the bound views' layout params, and the
        // presenter must exist before loadDevices uses it.
        ButterKnife.bind(this);
        presenter=new DevicePresenter(this);
        initLayout();
        loadDevices();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's pending requests when the screen is destroyed.
        presenter.cancelAllRequest();
    }

    @Override
    public void onItemClick(int position) {
        Log.d("onItemClick","--->"+devices.get(position).getUdName());
        presenter.logout(getToken2(),devices.get(position).getUdid());

    }

    @Override
    public void onDeviceLoaded(UserDeviceEntity userDeviceEntity) {
        // A null result leaves the current list and the grid unchanged.
        if (userDeviceEntity != null) {
            devices = userDeviceEntity.getList();
            adapter.setData(devices);


        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }
}
