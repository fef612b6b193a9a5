/*
 * Lists IP entries, each a cover image and a name inflated from layout_grid_theme_ip_item. The
 * holder constructor scales the icon, margins and name text through ResolutionUtil. It also stores
 * the icon size in an adapter field, which binding then passes to the image loader. The name keeps
 * a fixed scaled width of 192, except when the list holds a single entry, where it wraps its
 * content.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.bean.phase.PhaseDetailEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

public class PhaseIpListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private final LayoutInflater inflater;
    private List<PhaseDetailEntity.ContentVOS> items;
    private final ResolutionUtil resolutionUtil;
    private Context context;
    /**
     * Written by each holder constructor, so it is 0 until the first holder exists; binding always
     * follows creation.
     */
    private int iconSize;

    public PhaseIpListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        resolutionUtil 	= ResolutionUtil.getInstance(ZalneNiaApplication.getInstance());
    }

    public void setData(List<PhaseDetailEntity.ContentVOS> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Empty lists and null entries are skipped.
        if (items != null && !items.isEmpty()) {
            PhaseDetailEntity.ContentVOS  v = items.get(position);
            if (v != null) {
                IpItemHolder ipHolder = (IpItemHolder) holder;
                ipHolder.ipName.setText(v.getName());
                // The same scaled size is passed as both width and height of the loaded image.
                ipHolder.ipHead.setPlayIpItemImg(context, v.getCoverUrl(), iconSize, iconSize);
                // The width is set on every bind because holders are reused across list sizes.
                if (items.size() == 1) {
                    ipHolder.nameLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    ipHolder.nameLayoutParams.width = resolutionUtil.px2dp2pxWidth(192);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_grid_theme_ip_item,parent,false);
        return new IpItemHolder(view);
    }

    class IpItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ip_head)
        ImageLoadView ipHead;
        @BindView(R.id.ip_name)
        TextView ipName;
        private LinearLayout.LayoutParams nameLayoutParams;

        public IpItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            LinearLayout.LayoutParams params;
            params = (LinearLayout.LayoutParams) ipHead.getLayoutParams();
            // Stored on the adapter, not the holder, for use by onBindViewHolder.
            iconSize = resolutionUtil.px2dp2pxWidth(48);
            params.width = iconSize;
            params.height = iconSize;
            params.leftMargin = resolutionUtil.px2dp2pxWidth(20);
            params.rightMargin = resolutionUtil.px2dp2pxWidth(10);

            nameLayoutParams = (LinearLayout.LayoutParams) ipName.getLayoutParams();
            nameLayoutParams.width = resolutionUtil.px2dp2pxWidth(192);
            ipName.setTextSize(resolutionUtil.px2sp2px(24));
            // Long names stay on one line and end in an ellipsis.
            ipName.setEllipsize(TextUtils.TruncateAt.END);
            ipName.setLines(1);

        }
    }

}
