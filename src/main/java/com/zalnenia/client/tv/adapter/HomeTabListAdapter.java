/*
 * Shows the top navigation subjects as HomeTabArrowView tabs, keeps one tab marked through each
 * subject's selected flag, and forwards click, focus and page-edge key events. When a tab gains or
 * loses focus, onFocusChange moves the flag from selectedIndex to that tab and sends payload
 * refreshes, which updateSelected handles by redrawing only the selected look. Pages are four tabs
 * wide; right on the fourth column or left on the first column goes to TabPageListener instead of
 * moving focus. setData resets selectedIndex to 0 and has to come before focus events, since
 * onFocusChange reads items without a null check.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalnenia.client.tv.widget.home.HomeTabArrowView;
import com.zalnenia.client.tv.widget.listener.ListOnFocusListener;
import com.zalnenia.library.bean.home.MyOttHomeEntity;

import java.util.List;

/**
 * @Description (顶部导航列表的数据展示适配器)
 */
public class HomeTabListAdapter extends RecyclerView.Adapter<HomeTabListAdapter.TabViewHolder> implements View.OnFocusChangeListener,View.OnClickListener{

    private Context context;
    /**
     * Caller's list, kept by reference; the adapter writes each subject's selected flag.
     */
    private List<MyOttHomeEntity.subject> items;
    private ListOnFocusListener focusListener;
    private TabPageListener pageListener;
    private boolean labelVisible;
    /**
     * Index of the tab that last changed focus; reset to 0 by setData and must be a valid index
     * into items.
     */
    private int selectedIndex;

    public HomeTabListAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View v) {
        // The tag holds the position set during the full bind.
        int index = (Integer) v.getTag();
        if (null != focusListener) {
            focusListener.onItemClick(v, index);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (view instanceof HomeTabArrowView){
            ((HomeTabArrowView) view).onFocusChange(hasFocus);

            int position = (int) view.getTag();
            // The old flag is cleared and its row refreshed before the new flag is set; the
            // refresh is skipped when focus stays on the same tab.
            items.get(selectedIndex).setSelected(false);
            if (selectedIndex != position) {
                notifyItemChanged(selectedIndex, "payloads");
            }
            items.get(position).setSelected(true);
            if (null != focusListener) {
                focusListener.onFocusChange(view, hasFocus);
            }
            selectedIndex = position;
            //失去焦点时刷新当前已选中的效果
            if (!hasFocus){
                notifyItemChanged(selectedIndex,"payloads");
            }
        }
    }

    /**
     * Selected flags are left as they arrive; only selectedIndex is reset to 0, then every tab is
     * rebound.
     */
    public void setData(List<MyOttHomeEntity.subject> subjects,boolean labelVisible) {
        this.items = subjects;
        this.labelVisible = labelVisible;
        selectedIndex = 0;
        notifyDataSetChanged();
    }

    public void setOnItemChangeListener(ListOnFocusListener l) {
        this.focusListener = l;
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Full bind when no payload; any payload only updates the selected look, leaving image and
        // listeners as last bound.
        if (payloads.isEmpty()){
            onBindViewHolder(holder,position);
        }else {
            updateSelected(holder,position,payloads);
        }
    }

    private void updateSelected(@NonNull TabViewHolder holder, int position, @NonNull List<Object> payloads) {
        HomeTabArrowView view = (HomeTabArrowView) holder.itemView;
        if (items.get(position).isSelected()){
            view.onSelected(true);
        }else {
            view.onSelected(false);
        }
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        HomeTabArrowView view = new HomeTabArrowView(context);
        return new TabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final TabViewHolder holder, int position) {
        if (items == null || items.size() == 0){
            return;
        }
        // The tag gives onClick and onFocusChange the bound position.
        holder.itemView.setTag(position);
        holder.itemView.setOnFocusChangeListener(this);
        holder.itemView.setOnClickListener(this);
        HomeTabArrowView view = (HomeTabArrowView) holder.itemView;
        // The tab shows the subject's sub-model image; labelVisible decides whether its label is
        // shown.
        view.setData(items.get(position).getSubModelImg(),labelVisible);
        if (items.get(position).isSelected()){
            view.onSelected(true);
        }else {
            view.onSelected(false);
        }
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN){
                    switch (keyCode){
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // Position 3 gives (3+1) % 4 == 0, so the press calls onRight(4) for
                            // the next page's first tab and is consumed.
                            if ((holder.getAdapterPosition() + 1) % 4 == 0){
                                if (pageListener != null){
                                    pageListener.onRight(holder.getAdapterPosition() + 1);
                                }
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // Position 4 calls onLeft(3); position 0 also matches and calls
                            // onLeft(-1); the press is consumed either way.
                            if (holder.getAdapterPosition() % 4 == 0){
                                if (pageListener != null){
                                    pageListener.onLeft(holder.getAdapterPosition() - 1);
                                }
                                return true;
                            }
                            break;
                    }
                }
                // Presses away from a page edge return false so normal focus search moves between
                // tabs.
                return false;
            }
        });
    }

    class TabViewHolder extends RecyclerView.ViewHolder{

        public TabViewHolder(View itemView) {
            super(itemView);
        }
    }


    public void setPageListener(TabPageListener pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * pos is the index of the tab to move to on the neighbouring page.
     */
    public interface TabPageListener {
        void onLeft(int pos);
        void onRight(int pos);
    }

}
