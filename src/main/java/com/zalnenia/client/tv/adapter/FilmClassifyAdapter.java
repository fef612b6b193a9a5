/*
 * Lists film classifications as left-column items. The selected look comes from each entity's own
 * isSelected flag rather than from a stored index. Both full and payload binds apply that flag. A
 * caller changes flags on the list returned by getClassifies and then calls refreshItem so the row
 * repaints. Focus changes are forwarded to the item view.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zalnenia.client.tv.widget.area.AreaLeftItemView;
import com.zalnenia.library.bean.subject.FilmClassifyEntity;

import java.util.Collections;
import java.util.List;

public class FilmClassifyAdapter extends RecyclerView.Adapter<FilmClassifyAdapter.FilmClassifyViewHolder>
        implements View.OnFocusChangeListener {

    private List<FilmClassifyEntity> classifies;
    private Context context;


    public FilmClassifyAdapter(Context context) {
        this.context = context;

    }

    /**
     * Returns the same list given to setData, so flag changes made through it are what the next
     * bind shows.
     */
    public List<FilmClassifyEntity> getClassifies() {
        return classifies;
    }

    /**
     * The non-empty payload makes the rebind run only bindSelectedState.
     */
    public void refreshItem(int position) {
        notifyItemChanged(position, "payloads");
    }

    @Override
    public void onBindViewHolder(FilmClassifyViewHolder holder, final int position) {
        if (null == classifies || classifies.size() == 0) return;

        holder.itemView.setTag(position);
        holder.itemView.setOnFocusChangeListener(this);
        ((AreaLeftItemView) holder.itemView).setTitle(classifies.get(position).getTypeName());
        // The full bind also applies the selection, so a recycled view never keeps the look from
        // its previous item.
        bindSelectedState(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull FilmClassifyViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {

            bindSelectedState(holder, position, payloads);
        }
    }

    @Override
    public FilmClassifyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilmClassifyViewHolder(new AreaLeftItemView(context));
    }


    /**
     * Payload contents are not read. classifies must be non-null and position in range.
     */
    public void bindSelectedState(FilmClassifyViewHolder holder, int position, @NonNull List<Object> payloads) {
        AreaLeftItemView itemView = (AreaLeftItemView) holder.itemView;
        if (classifies.get(position).isSelected()) {
            itemView.selected();
        } else {
            itemView.unSelected();
        }
    }


    @Override
    public int getItemCount() {
        return null == classifies ? 0 : classifies.size();
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof AreaLeftItemView) {
            AreaLeftItemView itemView = (AreaLeftItemView) v;
            itemView.onFocusChange(hasFocus);
            // A focus change always clears the selected look on that view. It is restored from the
            // entity flag on the next bind.
            itemView.unSelected();
        }

    }


    class FilmClassifyViewHolder extends RecyclerView.ViewHolder {
        public FilmClassifyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public void setData(List<FilmClassifyEntity> list) {
        this.classifies = list;
        notifyDataSetChanged();
    }
}
