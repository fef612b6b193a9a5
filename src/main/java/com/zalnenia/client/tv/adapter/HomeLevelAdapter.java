/*
 * Shows level tabs as HomeLevelTabArrowView cells, laid out four to a row, each drawn selected
 * when its level is flagged as current. Focusing a tab moves the current-level flag to it and
 * redraws the affected tabs through the payload path, whose rebind reads the flags again. Clicks
 * and focus changes are forwarded to the ListOnFocusListener. Left or right presses at a row edge
 * go to the OnLevelNavigateListener instead of moving focus. setData swaps the list, sets the
 * highlight flag for every tab and resets the tracked index to 0.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.widget.home.HomeLevelTabArrowView;
import com.zalnenia.client.tv.widget.listener.ListOnFocusListener;
import com.zalnenia.library.bean.growthtree.HomeTreeEntity;

import java.util.List;

public class HomeLevelAdapter extends RecyclerView.Adapter<HomeLevelAdapter.LevelViewHolder> implements View.OnFocusChangeListener,
View.OnClickListener{
    private ListOnFocusListener focusListener;
    private OnLevelNavigateListener navigationListener;
    private boolean highlight;
    private List<HomeTreeEntity.VideAreaVO.LevelList> levels;
    private Context context;

    /**
     * Index of the level last flagged as current; its flag is cleared before the next tab is
     * flagged, and setData resets it to 0.
     */
    private int selectedPosition = 0;


    public HomeLevelAdapter(Context mContext) {
        context = mContext;
    }

    @Override
    public void onBindViewHolder(LevelViewHolder holder, int position) {
      if(levels == null || levels.size()==0)
          return;

        holder.itemView.setTag(position);
        holder.itemView.setOnFocusChangeListener(this);
        holder.itemView.setOnClickListener(this);

        HomeLevelTabArrowView view = (HomeLevelTabArrowView) holder.itemView;
        view.setData(levels.get(position).getLevelName(),highlight);
        if (levels.get(position).isCurLevel()){
            view.onSelected(true);
        }else{
            view.onSelected(false);
        }
        // Items are laid out in rows of four; leaving a row edge is handed to the navigate listener
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN){
                    switch (keyCode){
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // Positions 0, 4 and 8 start a row. The key is consumed and onLeft
                            // gets the index before it, so 4 gives 3 and 0 gives -1.
                            if (holder.getAdapterPosition() % 4 == 0){
                                if (navigationListener != null) navigationListener.onLeft(holder.getAdapterPosition()-1);
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // Positions 3, 7 and 11 end a row, and onRight gets the next index. So
                            // 3 gives 4, which equals the item count when that tab is the last
                            // one.
                            if ((holder.getAdapterPosition()+1) % 4 == 0){
                                if (navigationListener != null) navigationListener.onRight(holder.getAdapterPosition()+1);
                                return true;
                            }
                            break;
                    }
                }
                // Other keys, key-up events and presses away from a row edge are left to the
                // default focus handling.
                return false;
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull LevelViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()){
            this.onBindViewHolder(holder, position);
        }else {
            updateSelection(holder, position,payloads);
        }
    }

    /**
     * The payload content is ignored; the tab is redrawn from its isCurLevel flag.
     */
    private void updateSelection(LevelViewHolder holder, int position, List<Object> payloads){
        HomeLevelTabArrowView view = (HomeLevelTabArrowView) holder.itemView;
        if (levels.get(position).isCurLevel()){
            view.onSelected(true);
        }else{
            view.onSelected(false);
        }
    }

    @Override
    public LevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LevelViewHolder(new HomeLevelTabArrowView(context));
    }

    @Override
    public int getItemCount() {
        return levels == null ? 0 : levels.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        if (focusListener != null)focusListener.onItemClick(v,position);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof HomeLevelTabArrowView){
            HomeLevelTabArrowView view = (HomeLevelTabArrowView) v;
            view.onFocusChange(hasFocus);
            int position = (int) v.getTag();
            int previous = selectedPosition;
            // Runs on focus loss as well as gain. When the tab losing focus is the one at
            // selectedPosition, clearing and then setting the flag leaves that same tab flagged.
            levels.get(selectedPosition).setCurLevel(false);
            levels.get(position).setCurLevel(true);
            // The listener is called while selectedPosition still holds the old index.
            if (focusListener != null)focusListener.onFocusChange(v,hasFocus);
            selectedPosition = position;
            // Losing focus rebinds the item, so the tab just left redraws with its
            // current-level state; gaining focus redraws the tab whose flag was cleared.
            if (!hasFocus){
                notifyItemChanged(position,"payloads");
            } else if (previous != position){
                notifyItemChanged(previous,"payloads");
            }
        }
    }

    class LevelViewHolder extends RecyclerView.ViewHolder{

        public LevelViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setData(List<HomeTreeEntity.VideAreaVO.LevelList> mlevels,boolean highlight){
        this.levels = mlevels;
        this.highlight = highlight;
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    public void setOnItemChangeListener(ListOnFocusListener listener){
        focusListener = listener;
    }

    public void setNavigationListener(OnLevelNavigateListener listener){
        navigationListener = listener;
    }

    /**
     * Each method receives the index of the neighbouring item across the row edge, which may fall
     * outside the list.
     */
    public interface OnLevelNavigateListener{
        public void onLeft(int position);
        public void onRight(int position);
    }
}
