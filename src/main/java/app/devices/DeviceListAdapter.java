/*
 * Shows a list of DeviceInfo entries as fixed-height rounded cards, each with an icon chosen by
 * source, a name and an optional status line. setData copies the given list, skips null entries
 * and refreshes every row. onCreateViewHolder inflates and sizes one card, and onBindViewHolder
 * passes the entry at that position to DeviceViewHolder.bind. Each card redraws its background
 * when its focus changes and adds a white stroke only while focused.
 */
package app.devices;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.BaseViewHolder;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.bean.user.DeviceInfo;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.ArrayList;
import java.util.List;

import app.binding.ImageItemBinding;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder> {

    /**
     * A single instance is created with the application instance when the class loads, and every
     * holder of this adapter uses it for its pixel sizes.
     */
    private static final ResolutionUtil resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

    /**
     * Holds only non-null entries, and the adapter owns it. setData copies elements into it and
     * never keeps the caller's list.
     */
    private final List<DeviceInfo> devices = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        holder.bind(devices.get(position));
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceViewHolder(parent);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * Replaces all content: a null list empties the adapter, and null elements are skipped so bind
     * never gets null. No per-item diff is computed, so notifyDataSetChanged rebinds every visible
     * card.
     */
    public void setData(List<DeviceInfo> data) {
        devices.clear();
        if (data != null) {
            for (DeviceInfo di : data) {
                if (di != null) devices.add(di);
            }
        }
        notifyDataSetChanged();
    }

    static class DeviceViewHolder extends BaseViewHolder<ImageItemBinding> {
        DeviceViewHolder(ViewGroup parent) {
            super(ImageItemBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false));
            // Corner radius is 12dp converted to pixels for this display. The stroke is density
            // times 2 truncated to an int, so a density of 1.5 gives 3px.
            cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, parent.getContext().getResources().getDisplayMetrics());
            strokeWidth = (int) (parent.getContext().getResources().getDisplayMetrics().density * 2);
            //卡片高度固定
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            lp.height = resolution.px2dp2pxHeight(150);
            itemView.setLayoutParams(lp);
            //左右间距使用Padding
            itemView.setPadding(resolution.px2dp2pxWidth(24),0,resolution.px2dp2pxWidth(24),0);
            //图标区域右侧间距
            LinearLayout.LayoutParams logoLp = (LinearLayout.LayoutParams) binding.logoImage.getLayoutParams();
            logoLp.rightMargin = resolution.px2dp2pxWidth(35);
            binding.logoImage.setLayoutParams(logoLp);

            binding.nameText.setTextSize(resolution.px2sp2px(32));
            binding.statusText.setTextSize(resolution.px2sp2px(24));
            // 状态文字上方间距
            lp = (LinearLayout.LayoutParams) binding.statusText.getLayoutParams();
            ((LinearLayout.LayoutParams) lp).topMargin = resolution.px2dp2pxHeight(10);
            binding.statusText.setLayoutParams(lp);

            itemView.setOnFocusChangeListener(this::onFocusChanged);
            // Sets the unfocused look at once so a new card has a background before any focus
            // event.
            updateBackground(false);
        }
        private void onFocusChanged(View v, boolean focused) {
            updateBackground(focused);
        }

        private final int cornerRadius;
        private final int strokeWidth;

        /**
         * Builds a new drawable on each call instead of changing a shared one. The fill is white
         * at alpha 0x1A, and the white stroke is added only when focused.
         */
        private void updateBackground(boolean focused) {
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.RECTANGLE);
            bg.setCornerRadius(cornerRadius);
            bg.setColor(0x1AFFFFFF);
            if (focused) {
                bg.setStroke(strokeWidth, 0xFFFFFFFF);
            }
            itemView.setBackground(bg);
        }

        /**
         * Picks the icon from di.getSrc(): 1 or 2 gives icon_iphone, 4 or 5 gives icon_ipad, and
         * any other value, such as 3, keeps icon_tv.
         */
        void bind(DeviceInfo di) {
            // 按设备来源选择图标
            int imgRes = R.drawable.icon_tv;
            switch (di.getSrc()){
                case 1:
                case 2:
                    imgRes = R.drawable.icon_iphone;
                    break;
                case 4:
                case 5:
                    imgRes = R.drawable.icon_ipad;
                    break;
            }
            binding.logoImage.setLocalImg(itemView.getContext(), imgRes, resolution.px2dp2pxWidth(36), resolution.px2dp2pxHeight(36));
            // A null or empty name shows the fixed placeholder text instead.
            String name = TextUtils.isEmpty(di.getUdName()) ? "未知设备" : di.getUdName();
            binding.nameText.setText(name);
            String desc = "";
            // isCurrent takes priority over play status. A current device with playStatus 1 shows
            // the current-device text, and with neither the text is empty and the status line
            // becomes GONE.
            if (di.isCurrent()) {
                desc = "当前设备";
            } else if (di.getPlayStatus() == 1) {
                desc = "正在播放";
            }
            binding.statusText.setText(desc);
            binding.statusText.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
            // A recycled holder may already have focus, so the background follows the real focus
            // state instead of assuming unfocused.
            updateBackground(itemView.isFocused());
        }
    }
}
