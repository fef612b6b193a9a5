/*
 * Shows a list of strings as single-line text labels. Their padding and text size are scaled
 * through the shared ResolutionUtil. setData keeps the caller's list by reference, so clearData
 * empties that same list object and then refreshes the view. Each holder binds its TextView in its
 * constructor and fixes its layout there, so bind only sets the text and color.
 */
package com.zalnenia.client.tv.adapter.growth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.ArrayList;
import java.util.List;

public class GrowthAreaPhaseIpListAdapter extends RecyclerView.Adapter<GrowthAreaPhaseIpListAdapter.LangItemViewHolder> {
    private List<String> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private ResolutionUtil resolutionUtil;

    public GrowthAreaPhaseIpListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Built from the application instance instead of the adapter's context, so every holder
        // uses the same scaling helper.
        this.resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.getInstance());
    }

    public void clearData() {
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull LangItemViewHolder holder, int position) {
        if (items == null || items.size() == 0) {
            return;
        }
        // Records the bound position on the row for code that reads tags from views.
        holder.itemView.setTag(position);
        int adapterPosition = holder.getAdapterPosition();

        if (adapterPosition < 0) {
            return;
        }
        holder.title.setText(items.get(position));
        // The color is set again on every bind, so a reused holder never keeps a color from
        // somewhere else.
        holder.title.setTextColor(context.getResources().getColor(R.color.growth_ip_title_text));
    }

    @Override
    public void onBindViewHolder(@NonNull LangItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload means a full rebind. Any payload goes to bindPartial, which leaves the
        // row as it is.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindPartial(holder, position, payloads);
        }
    }

    private void bindPartial(LangItemViewHolder holder, int position, List<Object> payloads) {
    }

    @Override
    @NonNull
    public LangItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated against the parent so the layout params resolve, but not attached; RecyclerView
        // adds the view itself.
        View layout = inflater.inflate(R.layout.item_growth_area_phase_ip, parent, false);
        return new LangItemViewHolder(layout);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * A null list is allowed and shows zero rows, because getItemCount and onBindViewHolder both
     * check for null.
     */
    public void setData(List<String> listData) {
        this.items = listData;
        notifyDataSetChanged();
    }

    /**
     * This is an inner class and not a static one, so the constructor can reach the adapter's
     * resolutionUtil.
     */
    class LangItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_title)
        TextView title;

        public LangItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Replaces the inflated params, so the label's size follows its text plus padding.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            title.setLayoutParams(layoutParams);
            // Uses 20 units left and right and 10 units top and bottom, each converted by
            // px2dp2pxWidth.
            title.setPadding( resolutionUtil.px2dp2pxWidth(20.0F), resolutionUtil.px2dp2pxWidth(10.0F), resolutionUtil.px2dp2pxWidth(20.0F),resolutionUtil.px2dp2pxWidth(10.0F));
            title.setSingleLine();
            // TextView.setTextSize(float) treats its argument as sp, and the value is the result
            // of px2sp2px.
            title.setTextSize(resolutionUtil.px2sp2px(30.0F));
        }
    }

}
