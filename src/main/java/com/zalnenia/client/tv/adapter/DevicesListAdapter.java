/*
 * RecyclerView adapter that draws one row per DeviceInfo. Each row has an icon chosen by source
 * and the device name, followed by either a current-device label or the last login time with a
 * logout button. setData swaps in the list and redraws everything. It keeps the caller's list
 * object, so the caller can edit that list and then call notifyDataSetChanged. A press on a row's
 * logout button is passed to the ItemClickListener as the row's current adapter position. All
 * sizes are design pixels scaled by ResolutionUtil.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.NetErrorButton;
import com.zalnenia.library.bean.user.DeviceInfo;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

public class DevicesListAdapter extends RecyclerView.Adapter<DevicesListAdapter.DevicesViewHolder> {


    private Context context;
    private ResolutionUtil resolutionUtil;
    /**
     * Receives logout presses; while it is null, presses are ignored.
     */
    public ItemClickListener itemClickListener;
    /**
     * The caller's list, held by reference; it is null until setData and counts as zero rows.
     */
    private List<DeviceInfo> devices;

    public DevicesListAdapter(Context context){
        this.context=context;
        // Uses the application context to get the shared ResolutionUtil.
        resolutionUtil=ResolutionUtil.getInstance(context.getApplicationContext());
    }

    @Override
    public void onBindViewHolder(@NonNull final DevicesViewHolder holder, int position) {
        // This guard mirrors getItemCount, which reports no rows for a null list.
        if (devices==null){
            return;
        }
        DeviceInfo device=devices.get(position);
        // src picks the row icon: 1 and 2 are Android, 3 is Ali TV, 4 and 5 are iOS. Any other
        // value hides the icon, so a recycled holder does not show the icon of the row it last showed.
        holder.itemDevicesIcon.setVisibility(View.VISIBLE);
        switch (device.getSrc()){
            case 1:
            case 2:
                holder.itemDevicesIcon.setLocalImg(context, R.mipmap.devices_android, resolutionUtil.px2dp2pxWidth(36), resolutionUtil.px2dp2pxHeight(36));
                break;
            case 3:
                holder.itemDevicesIcon.setLocalImg(context, R.mipmap.devices_ali_tv, resolutionUtil.px2dp2pxWidth(36), resolutionUtil.px2dp2pxHeight(36));
                break;
            case 4:
            case 5:
                holder.itemDevicesIcon.setLocalImg(context, R.mipmap.devices_ios, resolutionUtil.px2dp2pxWidth(36), resolutionUtil.px2dp2pxHeight(36));
                break;
            default:
                holder.itemDevicesIcon.setVisibility(View.INVISIBLE);
                break;
        }
        holder.itemDevicesName.setText(device.getUdName());

        // A row whose udid equals ZalneNiaApplication.udid is labelled as the current device and
        // gets no logout button, so only the other rows can send a logout.
        if (device.getUdid().equals(ZalneNiaApplication.udid)){
            holder.itemDevicesTime.setText("当前设备");
            holder.itemDevicesLogout.setVisibility(View.GONE);
        }else{
            holder.itemDevicesTime.setText("上次登录时间： " + device.getLastLogin());
            holder.itemDevicesLogout.setVisibility(View.VISIBLE);
            holder.itemDevicesLogout.setTitle("退出");
        }
        // A new listener is set on every bind, replacing the one left from the holder's earlier
        // row.
        holder.itemDevicesLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener!=null){
                    // The position is read at click time rather than captured from the bind
                    // position, so the index stays correct after rows are removed and the list is
                    // refreshed.
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }

            }
        });
    }

    @NonNull
    @Override
    public DevicesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is passed so
        // the row's root layout params are applied.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_devices,parent,false);
        return new DevicesViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return devices==null?0:devices.size();
    }

    public void setData(List<DeviceInfo> list){
        this.devices=list;
        // Redraws every row, since no per-item change is known.
        notifyDataSetChanged();
    }

    /**
     * Declared as an inner, non-static class so the constructor can use the adapter's
     * resolutionUtil.
     */
    class DevicesViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_devices_icon)
        ImageLoadView itemDevicesIcon;
        @BindView(R.id.item_devices_name)
        TextView itemDevicesName;
        @BindView(R.id.item_devices_time)
        TextView itemDevicesTime;
        @BindView(R.id.item_devices_logout)
        NetErrorButton itemDevicesLogout;

        public DevicesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The icon box is 36x36 design pixels, the same size passed to setLocalImg in
            // onBindViewHolder.
            RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) itemDevicesIcon.getLayoutParams();
            layoutParams.width=resolutionUtil.px2dp2pxWidth(36);
            layoutParams.height=resolutionUtil.px2dp2pxHeight(36);
            layoutParams.topMargin = resolutionUtil.px2dp2pxHeight(10);
            layoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(3);

            layoutParams=(RelativeLayout.LayoutParams)itemDevicesName.getLayoutParams();
            layoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(40);
            itemDevicesName.getPaint().setFakeBoldText(true);
            itemDevicesName.setTextSize(resolutionUtil.px2sp2px(40));

            layoutParams=(RelativeLayout.LayoutParams)itemDevicesTime.getLayoutParams();
            layoutParams.topMargin = resolutionUtil.px2dp2pxHeight(20);
            itemDevicesTime.setTextSize(resolutionUtil.px2sp2px(28));

        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener=itemClickListener;
    }

    public interface ItemClickListener {
        /**
         * position is the adapter position of the row whose logout button was pressed.
         */
        void onItemClick(int position);
    }

}
