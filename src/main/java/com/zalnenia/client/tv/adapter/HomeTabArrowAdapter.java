/*
 * Shows sub-topic tabs in rows of four, as the modulo in the key handling shows. The selection is
 * held twice, in selectedPosition and in each subject's selected flag. Focus moves the selection
 * and repaints the previous row through a payload bind. D-pad right on the fourth column, or left
 * on the first column, is consumed and reported to TabNavigationListener with the neighbouring
 * index. Clicks and focus changes are forwarded to ListOnFocusListener. setData resets the
 * selection to 0.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.widget.home.HomeTabArrowView;
import com.zalnenia.client.tv.widget.listener.ListOnFocusListener;
import com.zalnenia.library.bean.home.MyOttHomeEntity;

import java.util.List;

public class HomeTabArrowAdapter extends RecyclerView.Adapter<HomeTabArrowAdapter.TabViewHolder>
                                                implements View.OnFocusChangeListener,
                                          View.OnClickListener {


    private List<MyOttHomeEntity.subject> subjects ;

    private Context context;
    private int selectedPosition;
    /**
     * Passed along with each subject's image to every tab view's setData.
     */
    private boolean showSubImage;

    public HomeTabArrowAdapter(Context context) {
        this.context = context;

    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, final int position) {
        if (null == subjects || subjects.size() == 0) return;

        holder.itemView.setTag(position);
        holder.itemView.setOnFocusChangeListener(this);
        holder.itemView.setOnClickListener(this);
        HomeTabArrowView tabArrowItemView = (HomeTabArrowView) holder.itemView;
        tabArrowItemView.setData(subjects.get(position).getSubModelImg(), showSubImage);

        // The subject's selected flag, not selectedPosition, decides the look on a full bind.
        if (subjects.get(position).isSelected( ) ){
            tabArrowItemView.onSelected(true );
        }else {
            tabArrowItemView.onSelected(false);
        }

        // A new key listener is attached on every full bind, replacing the one set for the
        // holder's previous position.
        holder.itemView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN){
                    switch (keyCode ){
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // The current position is read at key time. Position 3 gives (3+1)%4
                            // == 0 and calls onRight(4); position 7 calls onRight(8). The key is
                            // consumed even when no listener is set, so default focus movement
                            // does not happen.
                            if ((holder.getAdapterPosition() + 1) % 4 == 0){
                               if (null != navListener){
                                   navListener.onRight(holder.getAdapterPosition()+ 1);
                               }
                               return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                               // Position 4 calls onLeft(3); position 0 calls onLeft(-1).
                               if (holder.getAdapterPosition() % 4 == 0){
                                   if (null != navListener){
                                       navListener.onLeft(
                                               holder.getAdapterPosition() - 1 );
                                   }
                                   return true;
                               }
                            break;
                    }
                }
                // Other keys, and key-up events, fall through to default handling.
                return false;
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position,
                                 @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind; otherwise only the selected look is
        // refreshed.
        if (payloads.isEmpty()){
            onBindViewHolder(holder, position);
        }else {

            bindSelectedState(holder, position, payloads);
        }
    }

    /**
     * Payload contents are not read; the look comes from the subject's flag.
     */
    private void bindSelectedState(TabViewHolder holder, int position,
                                   @NonNull List<Object> payloads) {

        HomeTabArrowView tabArrowItemView = (HomeTabArrowView) holder.itemView;
        //绑定数据
        if(subjects.get(position).isSelected()){
            tabArrowItemView.onSelected(true );
        }else {
            tabArrowItemView.onSelected(false);
        }
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabViewHolder(new HomeTabArrowView(context));
    }


    /**
     * Both listeners may be null, and each call site checks for that first.
     */
    private TabNavigationListener navListener;
    private ListOnFocusListener focusListener;
    //设置左右切换的监听
    public void setNavigationListener(TabNavigationListener listener){
        this.navListener = listener;
    }
    @Override
    public int getItemCount() {
        return null == subjects ? 0 : subjects.size();
    }

    @Override
    public void onClick(View v) {
        // The tag holds the position set at bind time.
        int position = (Integer)v.getTag();
        if (focusListener != null){
            focusListener.onItemClick(v,position);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof HomeTabArrowView) {
            HomeTabArrowView   tabArrowItemView = (HomeTabArrowView) v;
            tabArrowItemView.onFocusChange(hasFocus);
            // This runs on focus loss as well as on focus gain.
            int position = (int) v.getTag();
            // The old selection's flag is cleared before the new one is set. If the position is
            // unchanged, the flag is cleared and set again without a repaint.
            subjects.get(selectedPosition).setSelected(false);
            if (selectedPosition != position) {
                // For example, with 2 selected and focus moving to 5: row 2 is repainted
                // unselected, subject 5 is flagged, and selectedPosition becomes 5.
                notifyItemChanged(selectedPosition, "payloads");
            }
            subjects.get(position).setSelected(true);

            if (focusListener != null ){
                focusListener.onFocusChange(v,hasFocus);
            }
            selectedPosition = position;
            // On focus loss the row rebinds with its flag still set, so the tab that just lost
            // focus shows the selected look.
            if (!hasFocus){
                notifyItemChanged(position, "payloads");
            }
        }
    }

    class TabViewHolder extends RecyclerView.ViewHolder {
        public TabViewHolder(View itemView) {
            super(itemView);

        }
    }

    public void  setData( List<MyOttHomeEntity.subject > subjects,boolean showImage){
        this.subjects = subjects;
        this.showSubImage = showImage;
        // Resets to 0 so the focus handler's first access uses index 0 of the new list.
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    public void  setOnItemChangeListener(ListOnFocusListener listener){
        focusListener = listener;
    }
    /**
     * Receives the neighbouring index when D-pad movement leaves a row of four.
     */
    public  interface TabNavigationListener{
        /**
         * 向右导航
         * @param position 焦点顺序
         */
        void onRight(int position);

        /**
         *  向左导航
         * @param position 焦点顺序
         */
        void onLeft(int position);
    }
}
