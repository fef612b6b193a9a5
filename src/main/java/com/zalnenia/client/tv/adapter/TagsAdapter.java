/*
 * Adapter that shows a list of tag strings, one TagView per item, with each view's title set to
 * the string at its position.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalnenia.client.tv.widget.player.TagView;

import java.util.List;

public class TagsAdapter extends RecyclerView.Adapter{

    private Context context;

    private List<String> tags;

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return tags == null ? 0 : tags.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder always wraps a TagView as the item view.
        if (tags != null && !tags.isEmpty()){
            TagView tagView = (TagView) viewHolder.itemView;
            tagView.setTitle(tags.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new TagViewHolder(new TagView(context));
    }

    class TagViewHolder extends RecyclerView.ViewHolder{

        public TagViewHolder(View itemView) {
            super(itemView);
        }
    }
}
