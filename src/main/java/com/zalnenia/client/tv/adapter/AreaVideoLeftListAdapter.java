/*
 * Drives a left column of AreaLeftTabEntity rows shown as AreaLeftItemView titles. Unlike an
 * index-based selection, each row's selected look is taken from the entity's own selected flag, so
 * callers set those flags and then call refreshItem. A focus gain posts the whole entity, not an
 * index, on the default EventBus. Rows respond to focus only, because no click listener is set.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.widget.area.AreaLeftItemView;
import com.zalnenia.library.bean.subject.AreaLeftTabEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AreaVideoLeftListAdapter extends RecyclerView.Adapter<AreaVideoLeftListAdapter.VideoLeftViewHolder> implements View.OnFocusChangeListener {

    private Context context;
    private List<AreaLeftTabEntity> tabList;


    public AreaVideoLeftListAdapter(Context context) {
        this.context = context;
    }

    public void refreshItem(int position) {
        notifyItemChanged(position, BIND_VIEW_PAYLOAD);
    }

    /**
     * Repaints a row from tabList's selected flag at that position; the payloads are ignored.
     * Example: if entity 4 has selected set to true, refreshItem(4) draws row 4 selected.
     */
    public void updateSelectionState(VideoLeftViewHolder holder, int position, List<Object> payloads){
        AreaLeftItemView itemView = (AreaLeftItemView) holder.itemView;
        if (tabList.get(position).getSelected()) {
            itemView.selected();
        } else {
            itemView.unSelected();
        }
    }


    @Override
    public int getItemCount() {
        // A null list means zero rows.
        return tabList == null ? 0 : tabList.size();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Any focus change is passed to the row view and clears its selected look, whatever the
        // entity's flag says.
        if (view instanceof AreaLeftItemView) {
            ((AreaLeftItemView) view).onFocusChange(hasFocus);
            ((AreaLeftItemView) view).unSelected();
        }
        if (hasFocus) {
            // The tag set in onBindViewHolder gives the index of the entity to post.
            int index = (int) (view.getTag());
            EventBus.getDefault().post(new MessageEvent(tabList.get(index)));
        }
    }


    public void setData(List<AreaLeftTabEntity> mDatas) {
        // The list is kept by reference, so flags set on these entities are what
        // updateSelectionState reads.
        this.tabList = mDatas;
        this.notifyDataSetChanged();

    }


    /**
     * Any payload object sends a bind to updateSelectionState, and its value is not read.
     */
    private static final String BIND_VIEW_PAYLOAD = "payloads";


    @Override
    public void onBindViewHolder(@NonNull VideoLeftViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            updateSelectionState(holder, position, payloads);
        }
    }



    /**
     * 创建新View，被LayoutManager所调用
     */
    @Override
    public VideoLeftViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new VideoLeftViewHolder(new AreaLeftItemView(context));
    }

    /**
     * 将数据与界面进行绑定的操作
     */
    @Override
    public void onBindViewHolder(VideoLeftViewHolder holder, int position) {

        // Returns early for an empty list, so nothing is bound to the row.
        if (tabList == null||tabList.size() == 0) {
            return;
        }
        // onFocusChange reads this tag to find the row's entity.
        holder.itemView.setTag(position);
        holder.itemView.setOnFocusChangeListener(this);
        AreaLeftItemView itemView = (AreaLeftItemView) holder.itemView;
        itemView.setTitle(tabList.get(position).getName());
    }


    class VideoLeftViewHolder extends RecyclerView.ViewHolder {

        VideoLeftViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

}
