/*
 * Shows film classifications as AreaLeftItemView rows. Unlike the other left lists, it keeps no
 * selected index and handles no clicks. The selected look comes from each entity's isSelected
 * flag, and focus changes only update the row's focus style and clear its selected look. getData
 * exposes the live list, so flags changed through it show up after refreshItem is called for the
 * affected rows.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zalnenia.client.tv.widget.area.AreaLeftItemView;
import com.zalnenia.library.bean.subject.FilmClassifyEntity;

import java.util.List;

public class AreaFilmLeftListAdapter extends RecyclerView.Adapter<AreaFilmLeftListAdapter.FilmLeftViewHolder> implements View.OnFocusChangeListener {

    /**
     * Null before setData. getData returns this same list, so changes made through it are what
     * bindSelected reads.
     */
    private List<FilmClassifyEntity> classifies;
    private Context context;

    public AreaFilmLeftListAdapter(Context context) {
        this.context = context;
    }

    public void refreshItem(int position) {
        // The payload only needs to be non-empty; it routes the rebind to bindSelected instead of
        // a full bind.
        notifyItemChanged(position, "payloads");
    }

    @NonNull
    @Override
    public AreaFilmLeftListAdapter.FilmLeftViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new FilmLeftViewHolder(new AreaLeftItemView(context));
    }

    @Override
    public void onBindViewHolder(@NonNull AreaFilmLeftListAdapter.FilmLeftViewHolder holder, int position) {
        if (classifies == null || classifies.size() == 0) {
            return;
        }
        holder.itemView.setTag(position);
        // Only the focus listener is installed here, so row clicks get no handler from this
        // adapter.
        holder.itemView.setOnFocusChangeListener(this);
        ((AreaLeftItemView) holder.itemView).setTitle(classifies.get(position).getTypeName());
    }

    public void bindSelected(@NonNull AreaFilmLeftListAdapter.FilmLeftViewHolder holder, int position, @NonNull List<Object> payloads) {
        AreaLeftItemView itemView = (AreaLeftItemView) holder.itemView;
        // The entity flag is read at each payload rebind, so a row whose isSelected is true draws
        // as selected and every other row draws as unselected.
        if(classifies.get(position).isSelected()){
            itemView.selected();
        }else{
            itemView.unSelected();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FilmLeftViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindSelected(holder, position, payloads);
        }
    }

    public List<FilmClassifyEntity> getData() {
        return classifies;
    }

    @Override
    public int getItemCount() {
        return classifies == null ? 0 : classifies.size();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof AreaLeftItemView) {
            AreaLeftItemView itemView = (AreaLeftItemView) v;
            itemView.onFocusChange(hasFocus);
            itemView.unSelected();
        }
    }

    class FilmLeftViewHolder extends RecyclerView.ViewHolder {
        public FilmLeftViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public void setData(List<FilmClassifyEntity> classifies) {
        this.classifies = classifies;
        notifyDataSetChanged();
    }


}
