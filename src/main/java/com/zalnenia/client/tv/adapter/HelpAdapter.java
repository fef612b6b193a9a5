/*
 * Lists help topics, binding each HelpEntity's title and content into a HelpItemView that is built
 * in code and stretched to the list's width. setData keeps the caller's list by reference and
 * rebinds every row; with no list the count is zero.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zalnenia.client.tv.entity.HelpEntity;
import com.zalnenia.client.tv.widget.help.HelpItemView;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

/**
 * Raw adapter type, so holders arrive as RecyclerView.ViewHolder and the item view is cast to
 * HelpItemView during binding.
 */
public class HelpAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<HelpEntity> helps;

    public HelpAdapter(Context context) {
        this.context = context;
        ResolutionUtil.getInstance(context);
    }

    @Override
    public int getItemCount() {
        return helps == null ? 0 : helps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (helps == null || helps.size() == 0) {
            return;
        }
        HelpItemView helpItemView = (HelpItemView) holder.itemView;
        helpItemView.setTitle(helps.get(position).getTitle());
        helpItemView.setContents(helps.get(position).getContent());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout itemView = new HelpItemView(context);
        // Full parent width; height follows the title and content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
        return new HelpAdapter.HelpViewHolder(itemView);
    }

    class HelpViewHolder extends RecyclerView.ViewHolder {
        HelpViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setData(List<HelpEntity> list) {
        this.helps = list;
        notifyDataSetChanged();
    }
}
