/*
 * Lets the user pick one device from a list of UserUdInfoVO entries and tracks the choice by udid,
 * not by position. setData stores the caller's list. onBindViewHolder passes each entry and
 * selectedUdid to SelectDeviceViewHolder.bind, which records whether that entry is selected and
 * then styles the row through onFocusChanged. Entries that pass isSelectable get the bright style,
 * a radio-style icon and an orange tag; the rest are dimmed and show no icon. A click only reports
 * the adapter position to the ItemClickListener, and the selection changes only through
 * setSelectedUdid.
 */
package app.devices;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.BaseViewHolder;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.bean.user.UserUdInfoVO;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

import app.binding.ImageItemBinding2;

public class DeviceSelectAdapter extends RecyclerView.Adapter<DeviceSelectAdapter.SelectDeviceViewHolder> {

    private static final ResolutionUtil resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

    /**
     * This is the caller's list, not a copy. It is null until setData runs, and getItemCount
     * reports 0 while it is null.
     */
    private List<UserUdInfoVO> users;

    public DeviceSelectAdapter(Context context) {
    }

    @NonNull
    @Override
    public SelectDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectDeviceViewHolder(parent);
    }

    /**
     * Compared with each entry's getUdid. If it matches no entry, no row is shown as selected.
     */
    private String selectedUdid;

    @Override
    public void onBindViewHolder(@NonNull SelectDeviceViewHolder holder, int position) {
        holder.bind(users.get(position), selectedUdid);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private ItemClickListener itemClickListener;

    /** 只有本机 或 主设备 可选 */
    public static boolean isSelectable(UserUdInfoVO u) {
        return u != null && (u.isPd() || u.isCurrent());
    }

    public String getSelectedUdid() {
        return selectedUdid;
    }

    /**
     * Scans in order and returns the first position whose udid equals the argument. It returns -1
     * when the argument or the list is null or nothing matches. An entry with a null udid never
     * matches because equals is called on the argument.
     */
    private int indexOfUdid(String udid) {
        if (udid == null || users == null) return -1;
        for (int i = 0; i < users.size(); i++) {
            String id = users.get(i).getUdid();
            if (udid.equals(id)) return i;
        }
        return -1;
    }

    /**
     * The field is set before the null-list return, so a selection made before setData still
     * applies at the first bind. Only the old and new rows are rebound: moving from index 2 to 5
     * notifies 2 and 5, setting the same udid again notifies its row once, and an unknown udid
     * only rebinds the old row.
     */
    public void setSelectedUdid(String udid) {
        String old = this.selectedUdid;
        this.selectedUdid = udid;
        if (users == null) return;
        int oldIndex = indexOfUdid(old);
        int newIndex = indexOfUdid(udid);
        if (oldIndex >= 0) notifyItemChanged(oldIndex);
        if (newIndex >= 0 && newIndex != oldIndex) notifyItemChanged(newIndex);
    }

    /**
     * Non-static, so its click handler reads the adapter's current itemClickListener.
     */
    class SelectDeviceViewHolder extends BaseViewHolder<ImageItemBinding2> {

        private final int cornerRadius;
        private final int strokeWidth;
        /**
         * bind writes user and selected, and onFocusChanged reads them, so a focus event restyles
         * the row from the last bound entry.
         */
        private UserUdInfoVO user;
        private boolean selected;

        SelectDeviceViewHolder(ViewGroup parent) {
            super(ImageItemBinding2.inflate(LayoutInflater.from(parent.getContext()), parent, false));

            cornerRadius = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 12f,
                    parent.getContext().getResources().getDisplayMetrics());
            strokeWidth = (int) (parent.getContext().getResources().getDisplayMetrics().density * 2);

            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            lp.height = resolution.px2dp2pxHeight(128);
            itemView.setLayoutParams(lp);
            itemView.setPadding(resolution.px2dp2pxWidth(24), 0, resolution.px2dp2pxWidth(24), 0);

            // Logo 与标题排版
            LinearLayout.LayoutParams logoLp = (LinearLayout.LayoutParams) binding.posterImage.getLayoutParams();
            logoLp.rightMargin = resolution.px2dp2pxWidth(35);
            binding.posterImage.setLayoutParams(logoLp);
            binding.subtitleText.setTextSize(resolution.px2sp2px(32));
            binding.subtitleText.setTextColor(Color.WHITE);
            binding.titleText.setTextSize(resolution.px2sp2px(24));
            LinearLayout.LayoutParams tLp = (LinearLayout.LayoutParams) binding.titleText.getLayoutParams();
            tLp.topMargin = resolution.px2dp2pxHeight(10);
            binding.titleText.setLayoutParams(tLp);

            // 标签样式
            styleTag(binding.durationText);

            // 右侧图标
            LinearLayout.LayoutParams iconLp = (LinearLayout.LayoutParams) binding.iconImage.getLayoutParams();
            iconLp.width = resolution.px2dp2pxWidth(36);
            iconLp.height = resolution.px2dp2pxHeight(36);
            iconLp.leftMargin = resolution.px2dp2pxWidth(20);
            binding.iconImage.setLayoutParams(iconLp);

            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    onFocusChanged(hasFocus);
                }
            });

            // The position is read when the click happens, not captured at bind, so it gives the
            // row's current place in the list.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }

        /**
         * Returns a new drawable on each call. The stroke is added only when focused, so
         * focused=false gives a fill-only card.
         */
        private GradientDrawable createBackground(int color, boolean focused, int strokeColor) {
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.RECTANGLE);
            bg.setCornerRadius(cornerRadius);
            bg.setColor(color);
            if (focused) {
                bg.setStroke(strokeWidth, strokeColor);
            }
            return bg;
        }

        /**
         * The tag uses a fixed 6dp corner radius, half of the card's 12dp.
         */
        private GradientDrawable createTagBackground(int color) {
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.RECTANGLE);
            bg.setCornerRadius((int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 6f,
                    itemView.getContext().getResources().getDisplayMetrics()));
            bg.setColor(color);
            return bg;
        }

        /**
         * Sets text size, padding and left margin once at creation; onFocusChanged sets the tag's
         * colours and background for each entry.
         */
        private void styleTag(TextView tv) {
            tv.setTextSize(resolution.px2sp2px(22));
            // 胶囊内边距
            tv.setPadding(resolution.px2dp2pxWidth(14), resolution.px2dp2pxHeight(4),
                    resolution.px2dp2pxWidth(14), resolution.px2dp2pxHeight(4));
            // 标签与文字间距
            LinearLayout.LayoutParams tagLp = (LinearLayout.LayoutParams) tv.getLayoutParams();
            tagLp.leftMargin = resolution.px2dp2pxWidth(16);
            tv.setLayoutParams(tagLp);
        }

        /**
         * Returns early before the first bind, while user is still null. The two selectable
         * branches share background, text colour and alpha and differ only in the right-hand icon.
         * setAlpha works on a 0–255 scale, so 255 is opaque and 120 is about 47 percent.
         */
        private void onFocusChanged(boolean focused) {
            UserUdInfoVO u = user;
            if (u == null) return;

            if (isSelectable(u)) {
                GradientDrawable bg;
                if (selected) {
                    // 当前选中：跟随焦点变更边框
                    bg = createBackground(0x1AFFFFFF, focused, 0xFFFFFFFF);
                    binding.subtitleText.setTextColor(Color.WHITE);
                    binding.posterImage.setAlpha(255);
                    // 选中图标
                    binding.iconImage.setImageResource(R.drawable.icon_selected_ff5000);
                    binding.iconImage.setVisibility(View.VISIBLE);
                } else {
                    // 非选中可点击：也根据焦点变更边框
                    bg = createBackground(0x1AFFFFFF, focused, 0xFFFFFFFF);
                    binding.subtitleText.setTextColor(Color.WHITE);
                    binding.posterImage.setAlpha(255);
                    // 未选中图标
                    binding.iconImage.setImageResource(R.drawable.bg_radio_unchecked_white);
                    binding.iconImage.setVisibility(View.VISIBLE);
                }
                // 可点击态：白色文字 + 橙色标签
                binding.durationText.setTextColor(Color.WHITE);
                binding.durationText.setBackground(createTagBackground(Color.parseColor("#ff5000")));
                // 上次操作描述：半透明白色
                binding.titleText.setTextColor(0x99FFFFFF);
                itemView.setBackground(bg);
            } else {
                // 不可选：卡片背景更淡，边框仍随焦点变化
                GradientDrawable bg = createBackground(0x0DFFFFFF, focused, 0xFFFFFFFF);
                // 文案：半透明白色
                binding.subtitleText.setTextColor(Color.parseColor("#59FFFFFF"));
                binding.titleText.setTextColor(Color.parseColor("#59FFFFFF"));
                binding.posterImage.setAlpha(120);
                // 不可选不显示图标
                binding.iconImage.setVisibility(View.GONE);
                // The dimmed fill uses alpha 0x0D, against 0x1A for selectable cards, so these
                // cards look fainter while focus still adds the white stroke.
                itemView.setBackground(bg);
            }
        }

        /**
         * An entry counts as selected only if it is selectable, has a non-null udid and that udid
         * equals selectedUdid, so a null selectedUdid selects nothing.
         */
        void bind(UserUdInfoVO udInfo, String selectedUdid) {
            user = udInfo;
            selected = isSelectable(udInfo) && udInfo.getUdid() != null && udInfo.getUdid().equals(selectedUdid);
            // 按设备来源选择图标
            int imgRes = R.drawable.icon_tv;
            // Same source-to-icon mapping as the other device lists: 1 or 2 gives the phone icon,
            // 4 or 5 the tablet icon, and anything else the TV icon.
            switch (udInfo.getSrc()) {
                case 1:
                case 2:
                    imgRes = R.drawable.icon_iphone;
                    break;
                case 4:
                case 5:
                    imgRes = R.drawable.icon_ipad;
                    break;
            }
            binding.posterImage.setLocalImg(itemView.getContext(), imgRes,
                    resolution.px2dp2pxWidth(36), resolution.px2dp2pxHeight(36));

            String title = udInfo.getUdName();
            // A current entry always passes isSelectable, so in practice the suffix depends only
            // on isCurrent.
            if (isSelectable(udInfo) && udInfo.isCurrent()) {
                title = title + "（本机）";
            }
            binding.subtitleText.setText(title);

            // Uses getLastAct when getActDesc is null or empty, and hides the line when both are
            // empty.
            String actDesc = TextUtils.isEmpty(udInfo.getActDesc()) ?
                    udInfo.getLastAct() : udInfo.getActDesc();
            binding.titleText.setText(actDesc);
            binding.titleText.setVisibility(TextUtils.isEmpty(actDesc) ? View.GONE : View.VISIBLE);

            // 标签：仅主设备展示
            binding.durationText.setVisibility(isSelectable(udInfo) && udInfo.isPd() ? View.VISIBLE : View.GONE);

            // Runs last so it sees the user and selected just set. Passing the current focus keeps
            // the stroke on a recycled row that is already focused.
            onFocusChanged(itemView.isFocused());
        }
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list appear only after
     * another notify.
     */
    public void setData(List<UserUdInfoVO> data) {
        users = data;
        notifyDataSetChanged();
    }

    /**
     * Replaces any earlier listener; passing null turns off click reporting.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }
}
