/*
 * Shows an array of time strings as SetTimeButton cells, all built with the width and height given
 * to the constructor. Clicks and focus changes go to an optional ListOnFocusListener together with
 * the bound position, and focus is also mirrored onto the button. Each bound cell gets a key
 * listener that stops D-pad focus from leaving the list sideways or past either end. Where focus
 * is stopped, the cell plays a shake animation instead.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import butterknife.ButterKnife;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.listener.ListOnFocusListener;
import com.zalnenia.client.tv.widget.set.SetTimeButton;

public class PlayerTimeListAdapter
        extends RecyclerView.Adapter<PlayerTimeListAdapter.TimeViewHolder>
        implements View.OnClickListener,View.OnFocusChangeListener{
    private ListOnFocusListener itemFocusListener;
    private String[] times;
    private Context context;
    /**
     * Size handed to every SetTimeButton created in onCreateViewHolder.
     */
    private int buttonWidth;
    private int buttonHeight;
    public PlayerTimeListAdapter(Context context,int width, int height) {
        this.context=context;
        buttonWidth=width;
        buttonHeight=height;
    }

    @Override
    public int getItemCount() {
        return times == null ? 0 : times.length;
    }

    @Override
    public void onClick(View v) {
        // The adapter keeps no selection; the listener gets the tag position and decides what a
        // click means.
        int position = (int) v.getTag();
        if (itemFocusListener!=null){
            itemFocusListener.onItemClick(v,position);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof SetTimeButton){
            ((SetTimeButton) v).onFocusChange(v,hasFocus);
        }
        if (itemFocusListener!=null){
            itemFocusListener.onFocusChange(v,hasFocus);
        }
    }


    /**
     * The array is held as given; null empties the list, since getItemCount then returns 0.
     */
    public void setData(String[] times) {

        this.times = times;
        notifyDataSetChanged();
    }

    public void setListOnFocusListener(ListOnFocusListener onItemFocusListener) {
        this.itemFocusListener = onItemFocusListener;
    }


    @Override
    public void onBindViewHolder(TimeViewHolder holder, int position) {
        if (times==null || times.length==0){
            return;
        }
        // Tag read back in onClick; listeners are set again on every bind because cells are
        // reused.
        holder.itemView.setTag(position);
        holder.itemView.setOnFocusChangeListener(this);
        holder.itemView.setOnClickListener(this);
        // 焦点到达列表边缘时播放抖动动画并消费按键
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are handled, so the matching key-up falls through and
                // returns false.
                if (event.getAction()==KeyEvent.ACTION_DOWN ){
                    switch (event.getKeyCode()){
                        case KeyEvent.KEYCODE_DPAD_UP:
                            // Up is consumed only on the first row: position 0 shakes upward and
                            // keeps focus, while other rows let focus move up. getAdapterPosition
                            // is read at key time, so a row that moved since binding uses its
                            // current index.
                            if (holder.getAdapterPosition()==0){
                                v.startAnimation(AnimationUtils.loadAnimation(context,R.anim.item_shake_up));
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // Left and right are always consumed, so focus never leaves a cell
                            // sideways.
                            v.startAnimation(AnimationUtils.loadAnimation(context,R.anim.item_shake_left));
                            return true;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            v.startAnimation(AnimationUtils.loadAnimation(context,R.anim.item_shake_right));
                            return true;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // Down is consumed only on the last row; with 4 times, only position 3
                            // shakes downward.
                            if (holder.getAdapterPosition()==times.length-1){
                                v.startAnimation(AnimationUtils.loadAnimation(context,R.anim.item_shake_down));
                                return true;
                            }
                            break;
                    }
                }
                // Unhandled keys return false so the normal focus search moves focus.
                return false;
            }
        });
        ((SetTimeButton)holder.itemView).setTitle(times[position]);
    }

    @Override
    public TimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SetTimeButton view=new SetTimeButton(context,buttonWidth,buttonHeight);
        return new TimeViewHolder(view);
    }

    class TimeViewHolder extends RecyclerView.ViewHolder {
        public TimeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
