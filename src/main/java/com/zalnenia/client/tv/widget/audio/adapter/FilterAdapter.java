/*
 * Shows a row of filter labels whose selection follows focus rather than clicks, as on a
 * remote-controlled screen. Each AppSubConVO carries its own selected flag. When an unselected
 * item gains focus, it is reported to the listener, every flag is cleared, and that item is
 * marked, so exactly one item is flagged after such a change. On bind, an already flagged item
 * pulls focus to itself. Text colour is switched by focus events, and a deferred check of the
 * parent list decides the colour when focus leaves an item.
 */
package com.zalnenia.client.tv.widget.audio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.bean.audio.AppSubConVO;
import com.zalnenia.library.utils.ResolutionUtil;

import com.zalnenia.library.utils.LogUtil;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ItemFilterViewHolder>{
    /**
     * Held by reference, so when resetSelected and the focus handler change flags they change them
     * on the caller's own objects.
     */
    private List<AppSubConVO> datas;
    private OnFilterItemClickListener mOnFilterItemClickListener;

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Clears the flag on every item but does not refresh any view; a null list is ignored.
     */
    public void resetSelected(){
        if (datas != null){
            for (AppSubConVO vo : datas) {
                vo.setSelected(false);
            }
        }
    }

    public void setDatas(List<AppSubConVO> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setOnFilterItemClickListener(OnFilterItemClickListener mOnFilterItemClickListener) {
        this.mOnFilterItemClickListener = mOnFilterItemClickListener;
    }

    /**
     * Binding runs only while the holder's adapter position lies within the list. The item itself
     * is read at the bound index i.
     */
    @Override
    public void onBindViewHolder(@NonNull ItemFilterViewHolder itemFilterViewHolder, final int i) {
        int adapterPosition = itemFilterViewHolder.getAdapterPosition();
        if (datas != null && adapterPosition<datas.size()){
            final AppSubConVO appSubConVO = datas.get(i);
            itemFilterViewHolder.itemFilter.setText(appSubConVO.getName());

            // The old listener is removed before requestFocus. Otherwise the focus gained during
            // binding would run a handler left from an earlier binding of this recycled holder,
            // and that handler holds a different item.
            itemFilterViewHolder.itemFilter.setOnFocusChangeListener(null);
            if (appSubConVO.isSelected()){
                itemFilterViewHolder.itemFilter.requestFocus();
            }

            itemFilterViewHolder.itemFilter.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    LogUtil.LogD("filterA","hasFocus "+hasFocus);
                    if (hasFocus){
                        itemFilterViewHolder.itemFilter.setTextColor(ContextCompat.getColor(v.getContext(),
                                R.color.color_333333));
                        // Order matters: the listener is told first, while the old flags are still
                        // set, and only then does the selection move here. Refocusing an item that
                        // is already selected reports nothing. A listener must be set before any
                        // unselected item can gain focus.
                        if (!appSubConVO.isSelected()){
                            mOnFilterItemClickListener.onFilterItemClick(appSubConVO,itemFilterViewHolder.getAdapterPosition());
                            FilterAdapter.this.resetSelected();
                            appSubConVO.setSelected(true);
                        }
                    }else {
                        //绑在上一级的 viewgroup 判断焦点
                        final View viewGroup = (View) v.getParent();
                        if (viewGroup instanceof RecyclerView){
                            RecyclerView recyclerView = (RecyclerView) viewGroup;
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (recyclerView.getFocusedChild() != null){
                                        LogUtil.LogD("filterA","viewGroup 有焦点");
                                        itemFilterViewHolder.itemFilter.setTextColor(ContextCompat.getColor(v.getContext(),
                                                R.color.color_333333));
                                    }else {
                                        LogUtil.LogD("filterA","viewGroup 无焦点");
                                        itemFilterViewHolder.itemFilter.setTextColor(ContextCompat.getColor(v.getContext(),
                                                R.color.c_333333));
                                    }
                                }
                            });
                        }
                    }
                }
            });

        }
    }

    @NonNull
    @Override
    public ItemFilterViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ItemFilterViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.filter_item_layout, viewGroup, false));
    }

    /**
     * Scales the label's text size and padding once per holder: 40 design units left and right and
     * 9 top and bottom, each converted through ResolutionUtil.
     */
    public static class ItemFilterViewHolder extends RecyclerView.ViewHolder{
        private ResolutionUtil resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.getInstance());
        private TextView itemFilter;
        public ItemFilterViewHolder(@NonNull View itemView) {
            super(itemView);
            itemFilter = (TextView) itemView.findViewById(R.id.item_filter);
            itemFilter.setTextSize(resolutionUtil.px2sp2px(34));
            int topBottomPadding = resolutionUtil.px2dp2pxHeight(9);
            int leftRightPadding = resolutionUtil.px2dp2pxWidth(40);
            itemFilter.setPadding(leftRightPadding,topBottomPadding,leftRightPadding,topBottomPadding);
        }
    }

    /**
     * Called with the newly focused item and its adapter position at the moment focus arrived.
     */
    public interface OnFilterItemClickListener {
        void onFilterItemClick(AppSubConVO vo, int position);
    }
}
