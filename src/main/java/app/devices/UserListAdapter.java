/*
 * Shows an account's devices in two groups, each under a header: the first main (pd) device, then
 * the non-pd devices, each drawn as a card that may offer a logout button. setData flattens the
 * input into ListItem rows of two kinds, header 0 and user 1, which getItemViewType and
 * onCreateViewHolder map to HeaderViewHolder and UserViewHolder. A user card shows an icon, a
 * name, the last activity and tee text, and redraws its border when focus changes. Its button
 * reads the row's entry when clicked and passes it to the LogoutListener.
 */
package app.devices;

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

import java.util.ArrayList;
import java.util.List;

import app.binding.NetErrorItemBinding;
import app.binding.TextViewBinding;

public class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final ResolutionUtil resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

    public interface LogoutListener {
        void onLogout(UserUdInfoVO user);
    }

    /**
     * One row of the flattened list. Type 0 rows carry only a title and type 1 rows only a user,
     * and the two factory methods keep that pairing.
     */
    private static class ListItem {
        final int type; // 0: header, 1: user
        final String title;
        final UserUdInfoVO user;
        private ListItem(int type, String title, UserUdInfoVO user) {
            this.type = type; this.title = title; this.user = user;
        }
        static ListItem header(String t) { return new ListItem(0, t, null); }
        static ListItem forUser(UserUdInfoVO u) { return new ListItem(1, null, u); }
    }

    /**
     * Rebuilt from scratch by each setData. Its indexes are the adapter positions the logout click
     * handler looks up.
     */
    private final List<ListItem> items = new ArrayList<>();
    private LogoutListener logoutListener;

    public void setOnLogoutClickListener(LogoutListener l) { this.logoutListener = l; }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than 0 maps to view type 1.
        return items.get(position).type == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListItem it = items.get(position);
        // Chooses the bind by holder class, not by item type, and relies on onCreateViewHolder
        // having built the matching holder for each view type.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind(it.title);
        } else if (holder instanceof UserViewHolder) {
            ((UserViewHolder) holder).bind(it.user);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new HeaderViewHolder(parent);
        } else {
            return new UserViewHolder(parent);
        }
    }

    /**
     * For input [A(pd), B, C(pd), D] the rows are: header, A, header, B, D. Only the first pd
     * entry is shown, and any later pd entry goes into neither group. A header is added only when
     * its group has entries, and null or empty input leaves no rows.
     */
    public void setData(List<UserUdInfoVO> data) {
        items.clear();
        if (data != null && !data.isEmpty()) {
            UserUdInfoVO main = null;
            List<UserUdInfoVO> others = new ArrayList<>();
            for (UserUdInfoVO it : data) {
                if (main == null && it.isPd()) {
                    main = it;
                } else if (!it.isPd()) {
                    others.add(it);
                }
            }
            if (main != null) {
                items.add(ListItem.header("主设备"));
                items.add(ListItem.forUser(main));
            }
            if (!others.isEmpty()) {
                items.add(ListItem.header("同住者设备"));
                for (UserUdInfoVO o : others) {
                    items.add(ListItem.forUser(o));
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Text size and padding are set once at creation, and bind only changes the text.
     */
    class HeaderViewHolder extends BaseViewHolder<TextViewBinding> {
        HeaderViewHolder(ViewGroup parent) {
            super(TextViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            TextView tv = binding.textView;
            tv.setTextSize(resolution.px2sp2px(26));
            tv.setPadding(
                    resolution.px2dp2pxWidth(24),
                    resolution.px2dp2pxHeight(30),
                    resolution.px2dp2pxWidth(24),
                    resolution.px2dp2pxHeight(14)
            );
        }

        void bind(String title) {
            binding.textView.setText(title);
        }
    }

    /**
     * The card uses NetErrorItemBinding, and its retryButton serves as the logout button.
     */
    class UserViewHolder extends BaseViewHolder<NetErrorItemBinding> {
        UserViewHolder(ViewGroup parent) {
            super(NetErrorItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, parent.getContext().getResources().getDisplayMetrics());
            strokeWidth = (int) (parent.getContext().getResources().getDisplayMetrics().density * 2);

            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            lp.height = resolution.px2dp2pxHeight(150);
            itemView.setLayoutParams(lp);
            itemView.setPadding(resolution.px2dp2pxWidth(24), 0, resolution.px2dp2pxWidth(24), 0);

            // 初始化为非焦点状态背景
            itemView.setBackground(createBackground(0x1AFFFFFF, false, 0xFFFFFFFF));

            LinearLayout.LayoutParams logoLp = (LinearLayout.LayoutParams) binding.posterImage.getLayoutParams();
            logoLp.rightMargin = resolution.px2dp2pxWidth(35);
            binding.posterImage.setLayoutParams(logoLp);

            binding.subtitleText.setTextSize(resolution.px2sp2px(32));
            binding.subtitleText.setTextColor(Color.WHITE);
            binding.titleText.setTextSize(resolution.px2sp2px(24));
            binding.titleText.setTextColor(0x99FFFFFF);
            LinearLayout.LayoutParams titleLp = (LinearLayout.LayoutParams) binding.titleText.getLayoutParams();
            titleLp.topMargin = resolution.px2dp2pxHeight(10);
            binding.titleText.setLayoutParams(titleLp);

            binding.durationText.setTextSize(resolution.px2sp2px(24));
            binding.durationText.setTextColor(0x99FFFFFF);
            LinearLayout.LayoutParams durLp = (LinearLayout.LayoutParams) binding.durationText.getLayoutParams();
            durLp.topMargin = resolution.px2dp2pxHeight(6);
            binding.durationText.setLayoutParams(durLp);

            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    onFocusChanged(hasFocus);
                }
            });

            // 退出按钮点击监听
            binding.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read and bounds-checked at click time, so a row being
                    // removed, which reports -1, is ignored. Only rows with a non-null user reach
                    // the listener.
                    int pos = getAdapterPosition();
                    if (pos < 0 || pos >= items.size()) return;
                    ListItem item = items.get(pos);
                    UserUdInfoVO user = item.user;
                    if (user != null && logoutListener != null) {
                        logoutListener.onLogout(user);
                    }
                }
            });
        }

        private final int cornerRadius;
        private final int strokeWidth;

        /**
         * Returns a new drawable on each call, with the stroke only when focused.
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
         * There is no dimmed state here: every user card uses the same fill, and only the stroke
         * follows focus.
         */
        private void onFocusChanged(boolean focused) {
            // 按焦点状态重建背景
            GradientDrawable bg = createBackground(0x1AFFFFFF, focused, 0xFFFFFFFF);
            itemView.setBackground(bg);
        }

        void bind(UserUdInfoVO user) {
            // 按设备来源选择图标
            int imgRes = R.drawable.icon_tv;
            switch (user.getSrc()) {
                case 1:
                case 2:
                    imgRes = R.drawable.icon_iphone;
                    break;
                case 4:
                case 5:
                    imgRes = R.drawable.icon_ipad;
                    break;
            }
            binding.posterImage.setLocalImg(itemView.getContext(), imgRes, resolution.px2dp2pxWidth(36), resolution.px2dp2pxHeight(36));

            // The local-device suffix depends only on isCurrent.
            String title = user.getUdName();
            if (user.isCurrent()) {
                title = title + "（本机）";
            }
            binding.subtitleText.setText(title);

            // 上次操作描述
            String actDesc = TextUtils.isEmpty(user.getActDesc()) ? user.getLastAct() : user.getActDesc();
            binding.titleText.setText(actDesc);
            binding.titleText.setVisibility(TextUtils.isEmpty(actDesc) ? View.GONE : View.VISIBLE);

            // The tee text line is hidden when getTeeDesc is null or empty.
            binding.durationText.setText(user.getTeeDesc());
            binding.durationText.setVisibility(TextUtils.isEmpty(user.getTeeDesc()) ? View.GONE : View.VISIBLE);

            // 非本机且非主设备：可退出
            boolean canLogout = !user.isCurrent() && !user.isPd();
            // Logout is offered only for entries that are neither current nor pd. For those rows
            // the card itself becomes non-focusable; all other rows keep a focusable card and hide
            // the button.
            binding.retryButton.setVisibility(canLogout ? View.VISIBLE : View.GONE);

            // 可退出时条目本身不可获取焦点
            itemView.setFocusable(!canLogout);

            // 统一文案为“退出”
            binding.retryButton.setTitle("退出");
            // Runs on every bind because the holder may be reused from a row whose button was in
            // another state.
            binding.retryButton.clearAnimation();
            binding.retryButton.refreshFocusStyle();

            // Redraws the border from the real focus state of this possibly recycled card.
            onFocusChanged(itemView.isFocused());
        }
    }
}
