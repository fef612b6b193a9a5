/*
 * Lists help entries as HelpItemView rows. Each row fills the parent's width and wraps its height.
 * setData replaces the list and rebinds everything. Binding copies the title and content of the
 * entry at that position into the row.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zalnenia.client.tv.entity.HelpEntity;
import com.zalnenia.client.tv.widget.help.HelpItemView;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

public class HelpListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<HelpEntity> helpList;

    public HelpListAdapter(Context context) {
        this.context = context;
        ResolutionUtil.getInstance(context);
    }

    @Override
    public int getItemCount() {
        return helpList == null ? 0 : helpList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null or empty list leaves the row unbound.
        if (helpList == null || helpList.size() == 0) {
            return;
        }

        HelpItemView itemView = (HelpItemView) holder.itemView;
        itemView.setTitle(helpList.get(position).getTitle());
        itemView.setContents(helpList.get(position).getContent());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HelpItemView itemView = new HelpItemView(context);
        // Full parent width and wrap-content height are fixed here, once per created view rather
        // than per bind.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new HelpViewHolder(itemView);
    }

    /**
     * The list is stored as given and every row is rebound.
     */
    public void setData(List<HelpEntity> help) {
        this.helpList = help;
        notifyDataSetChanged();
    }

    class HelpViewHolder extends RecyclerView.ViewHolder {

        HelpViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
