/*
 * Lists audio types as SubjectClassifyItemView rows, each given a title and an audio type id. The
 * adapter listens to each row's focus, passes the focus state to the row view, and then forwards
 * the event to an optional OnItemFocusListener. The listener receives the view itself, so it can
 * read the row's tag or audio type id to learn which type gained focus.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zalnenia.client.tv.widget.subject.SubjectClassifyItemView;
import com.zalnenia.library.bean.audio.AudioTypeEntity;

import java.util.List;

public class AudioTabListAdapter extends RecyclerView.Adapter<AudioTabListAdapter.AudioTabViewHolder> implements View.OnFocusChangeListener {
    private Context context;
    private List<AudioTypeEntity> tabs;
    private OnItemFocusListener focusListener;

    public AudioTabListAdapter(Context context) {
        this.context = context;
    }

    public void setTabs(List<AudioTypeEntity> tabs) {
        // The list is kept by reference, and every row is rebound.
        this.tabs = tabs;
        notifyDataSetChanged();
    }

    public interface OnItemFocusListener {
        void onItemFocusChange(View view, boolean hasFocus);
    }

    /**
     * 将数据与界面进行绑定的操作
     */
    @Override
    public void onBindViewHolder(AudioTabViewHolder holder, int position) {
        // Returns early for an empty list, so nothing is bound to the row.
        if (tabs == null || tabs.size() == 0) {
            return;
        }
        // The position is stored as the tag, so a focus listener can find the row index from the
        // view.
        holder.itemView.setTag(position);
        holder.itemView.setOnFocusChangeListener(this);
        SubjectClassifyItemView itemView = (SubjectClassifyItemView) holder.itemView;
        itemView.setTitle(tabs.get(position).audioTypName);
        // Stores the type id on the row view so a focus listener can read it directly.
        itemView.setAudioTypId(tabs.get(position).audioTypId);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The row updates its own look before the listener hears of the change.
        if (view instanceof SubjectClassifyItemView) {
            ((SubjectClassifyItemView) view).onFocusChange(hasFocus);
        }
        // The listener is optional; focus still updates the row when none is set.
        if (focusListener != null) {
            focusListener.onItemFocusChange(view, hasFocus);
        }
    }


    public void setOnItemFocusListener(OnItemFocusListener focusListener) {
        this.focusListener = focusListener;
    }


    /**
     * 创建新View，被LayoutManager所调用
     */
    @Override
    public AudioTabViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new AudioTabViewHolder(new SubjectClassifyItemView(context));
    }


    class AudioTabViewHolder extends RecyclerView.ViewHolder {
        public AudioTabViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
