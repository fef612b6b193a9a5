/*
 * Shows growth-tree levels as HomeLevelTabArrowView tabs, keeps one level marked current through
 * each entry's curLevel flag, and forwards click, focus and page-edge key events. Focus drives the
 * selection: onFocusChange moves the flag from currentIndex to the focused tab and refreshes the
 * affected rows with a payload, so updateSelected redraws only the selected look instead of
 * rebinding. Pages are four tabs wide; a right press on the fourth column or a left press on the
 * first column goes to LevelPageListener. setData resets currentIndex to 0 and must come before
 * any focus event, since onFocusChange reads levels directly.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalnenia.client.tv.widget.home.HomeLevelTabArrowView;
import com.zalnenia.client.tv.widget.listener.ListOnFocusListener;
import com.zalnenia.library.bean.growthtree.HomeTreeEntity;

import java.util.List;

/**
 * @Description (首页成长树级别展示适配器)
 */
public class HomeLevelTabAdapter extends RecyclerView.Adapter<HomeLevelTabAdapter.LevelTabViewHolder> implements View.OnFocusChangeListener,View.OnClickListener{

    private Context context;
    /**
     * Caller's list, kept by reference; this adapter writes the curLevel flag on its entries.
     */
    private List<HomeTreeEntity.VideAreaVO.LevelList> levels;
    private ListOnFocusListener focusListener;
    private LevelPageListener pageListener;
    /**
     * Passed to every tab's setData to choose whether its label is shown.
     */
    private boolean labelVisible;
    /**
     * Index of the last tab that gained or lost focus; it must be a valid index into levels when
     * focus changes.
     */
    private int currentIndex;

    public HomeLevelTabAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return levels == null ? 0 : levels.size();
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
        // Runs on both focus gain and focus loss of any tab.
        if (view instanceof HomeLevelTabArrowView){
            ((HomeLevelTabArrowView) view).onFocusChange(hasFocus);
            int position = (int) view.getTag();
            levels.get(currentIndex).setCurLevel(false);
            levels.get(position).setCurLevel(true);
            // The old tab is refreshed only when focus moved to a different tab, avoiding a
            // redundant redraw of the same row.
            if (currentIndex != position) {
                notifyItemChanged(currentIndex, "payloads");
            }
            if (null != focusListener) {
                focusListener.onFocusChange(view, hasFocus);
            }
            currentIndex = position;
            //失去焦点之后
            if (!hasFocus){
                notifyItemChanged(currentIndex,"payloads");
            }
        }
    }

    /**
     * The curLevel flags are not reset here, so entries that arrive flagged are drawn selected
     * while currentIndex starts at 0.
     */
    public void setData(List<HomeTreeEntity.VideAreaVO.LevelList> infos, boolean labelVisible) {
        this.levels = infos;
        this.labelVisible = labelVisible;
        this.currentIndex = 0;
        notifyDataSetChanged();
    }

    public void setOnItemChangeListener(ListOnFocusListener l) {
        this.focusListener = l;
    }

    public void setPageListener(LevelPageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void onBindViewHolder(@NonNull LevelTabViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Any non-empty payload, such as the one sent from onFocusChange, updates only the
        // selected look; text and listeners stay as last bound.
        if (payloads.isEmpty()){
            onBindViewHolder(holder,position);
        }else {
            updateSelected(holder,position,payloads);
        }
    }

    private void updateSelected(@NonNull LevelTabViewHolder holder, int position, @NonNull List<Object> payloads) {
        HomeLevelTabArrowView view = (HomeLevelTabArrowView) holder.itemView;
        if (levels.get(position).isCurLevel()){
            view.onSelected(true);
        }else {
            view.onSelected(false);
        }
    }

    @NonNull
    @Override
    public LevelTabViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        HomeLevelTabArrowView view = new HomeLevelTabArrowView(context);
        return new LevelTabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final LevelTabViewHolder holder, int position) {
        if (levels == null || levels.size() == 0){
            return;
        }
        // The tag gives onClick and onFocusChange the bound position.
        holder.itemView.setTag(position);
        // One adapter instance serves as the focus and click listener for every tab.
        holder.itemView.setOnFocusChangeListener(this);
        holder.itemView.setOnClickListener(this);
        HomeLevelTabArrowView view = (HomeLevelTabArrowView) holder.itemView;
        view.setData(levels.get(position).getLevelName(),labelVisible);
        if (levels.get(position).isCurLevel()){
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
                            // Uses the live adapter position: position 3 gives (3+1) % 4 == 0 and
                            // calls onRight(4), the first tab of the next page.
                            if ((holder.getAdapterPosition() + 1) % 4 == 0){
                                if (pageListener != null){
                                    pageListener.onRight(holder.getAdapterPosition() + 1);
                                }
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // Position 4 calls onLeft(3); position 0 also matches and calls
                            // onLeft(-1); both presses are consumed even with no listener.
                            if (holder.getAdapterPosition() % 4 == 0){
                                if (pageListener != null){
                                    pageListener.onLeft(holder.getAdapterPosition() - 1);
                                }
                                return true;
                            }
                            break;
                    }
                }
                return false;
            }
        });
    }

    class LevelTabViewHolder extends RecyclerView.ViewHolder{
        public LevelTabViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * pos is the index of the tab to move to on the neighbouring page.
     */
    public interface LevelPageListener {
        void onLeft(int pos);
        void onRight(int pos);
    }
}
