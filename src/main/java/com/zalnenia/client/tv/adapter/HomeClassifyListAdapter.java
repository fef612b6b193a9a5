/*
 * Supplies a RecyclerView of home category tiles, each a HomeClassifyItemView showing a subject's
 * image and name. Focus changes, clicks and edge navigation are reported to listeners set by the
 * owner. setItems replaces the list and redraws. bindItem stores the subject's initiation type as
 * the item view's tag, which onClick later reads back. D-pad presses that would leave the row are
 * handed to a DirectionKeyListener instead of moving focus.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalnenia.client.tv.widget.home.HomeClassifyItemView;
import com.zalnenia.client.tv.widget.listener.ListOnFocusListener;
import com.zalnenia.library.bean.home.HomeEntity;

import java.util.List;

public class HomeClassifyListAdapter extends RecyclerView.Adapter implements  View.OnClickListener, View.OnFocusChangeListener{
    private Context context;
    private List<HomeEntity.subject> items;
    private ListOnFocusListener focusListener;

    /**
     * Optional; while it is null, no key is consumed and focus moves by the default rules.
     */
    private DirectionKeyListener keyListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        recycleItem((ViewHolder) holder);
    }

    public HomeClassifyListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<HomeEntity.subject> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new HomeClassifyItemView(context));
    }

    public void setKeyListener(DirectionKeyListener keyListener){
        this.keyListener = keyListener;
    }

    /**
     * Returns early on a null or empty list, although getItemCount then reports zero, so no bind
     * is requested.
     */
    public void bindItem(final ViewHolder holder, int position) {
        if(items == null || items.size() == 0) return;
        // The tag must be an Integer, because onClick unboxes it with an int cast.
        holder.itemView.setTag(items.get(position).getInitiationType());
        holder.itemView.setOnFocusChangeListener(this);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are handled; key-up always returns false. Left is taken
                // only on the first tile and right only on the last (position 4 of five items), so
                // inner tiles keep normal left/right focus. Up and down are always consumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyListener != null) {
                    // getAdapterPosition is read at key time, so the edge check uses the holder's
                    // current position rather than the one it was bound at.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && holder.getAdapterPosition() == 0) {
                        keyListener.onKeyLeft();
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && holder.getAdapterPosition() == items.size() - 1) {
                        keyListener.onKeyRight();
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP){
                        keyListener.onKeyUp();
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN){
                        keyListener.onKeyDown();
                        return true;
                    }
                }
                return false;
            }
        });
        HomeClassifyItemView view = (HomeClassifyItemView) holder.itemView;
        view.setImageUrl(items.get(position).getSubModelNewImg());
        view.setTitle(items.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View v) {
        // A tag of -1 stops the click here; any other value is passed to onItemClick together with
        // the view.
        int initType = (int)v.getTag();
        if(initType == -1)return;
        if(focusListener != null){
            focusListener.onItemClick(v,initType);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(focusListener != null){
            focusListener.onFocusChange(v,hasFocus);
        }
    }

    public void setListOnFocusListener(ListOnFocusListener listener) {
        this.focusListener = listener;
    }

    /**
     * Runs from onViewRecycled and asks the tile to clear itself before the tile is reused for
     * another position.
     */
    public void recycleItem(@NonNull final ViewHolder holder) {
        super.onViewRecycled(holder);
        Log.d("onViewRecycled","HomeClassifyListAdapter");
        HomeClassifyItemView classifyItemView = (HomeClassifyItemView) holder.itemView;
        if(classifyItemView != null){
            classifyItemView.clear();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface DirectionKeyListener{
        void onKeyLeft();
        void onKeyRight();
        void onKeyUp();
        void onKeyDown();
    }
}
