/*
 * Shows an array of key labels as KeyButtonView items in a RecyclerView and reports the label of a
 * pressed key to one OnKeyboardItemClickListener; setData replaces the whole array and redraws
 * every item.
 */
package com.zalnenia.client.tv.widget.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.widget.search.KeyButtonView;
import com.zalnenia.library.utils.ResolutionUtil;

public class KeyBoardAdapter extends RecyclerView.Adapter<KeyBoardAdapter
        .KeyBoardViewHolder> {
    private String[] data;
    private Context mContext;
    private ResolutionUtil resolutionUtil;
    private OnKeyboardItemClickListener onKeyboardItemClickListener;

    public KeyBoardAdapter(Context context) {
        mContext = context;
        resolutionUtil = ResolutionUtil.getInstance(mContext);
    }

    @Override
    public int getItemCount() {
        // data is null until setData runs, so setData must come before the RecyclerView asks for
        // the count.
        return data.length;
    }


    /**
     * 设置数据
     */
    public void setData(String[] data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * 绑定点击事件
     */
    public void setOnKeyboardItemClickListener(OnKeyboardItemClickListener
                                                       onKeyboardItemClickListener) {
        this.onKeyboardItemClickListener = onKeyboardItemClickListener;
    }


    @Override
    public void onBindViewHolder(@NonNull KeyBoardViewHolder holder, int position) {
        // The position is read from the holder both here and when the click happens. A click
        // therefore sends the label the item shows at that moment, not the one it showed when the
        // listener was made.
        holder.keyButtonView.setKeyText(data[holder.getAdapterPosition()]);
        holder.keyButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, key presses are ignored.
                if (onKeyboardItemClickListener != null) {
                    onKeyboardItemClickListener.onKeyBoardClick(data[holder.getAdapterPosition()]);
                }
            }
        });
    }

    @NonNull
    @Override
    public KeyBoardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each item is a new KeyButtonView built in code with the adapter's context; the parent
        // and view type are not used.
        KeyBoardViewHolder vh = new KeyBoardViewHolder(new KeyButtonView(mContext));
        return vh;
    }

    class KeyBoardViewHolder extends RecyclerView.ViewHolder {
        KeyButtonView keyButtonView;

        public KeyBoardViewHolder(View itemView) {
            super(itemView);
            keyButtonView = (KeyButtonView) itemView;

        }
    }

    public interface OnKeyboardItemClickListener {
        void onKeyBoardClick(String keyValue);
    }


}
