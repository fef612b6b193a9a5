/*
 * Shows a row of home subjects as MyImageView tiles. A click posts the tapped subject to EventBus
 * and tracks an event named by pageId. Size and focus mode are applied in the ViewHolder
 * constructor, so setItemSize and setFocusMode must be called before the first holders are
 * created; later calls reach only holders made afterwards. A list type of 11 adds a rank badge to
 * each tile.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.library.bean.home.MyOttHomeEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class HomeItemAdapter extends RecyclerView.Adapter<HomeItemAdapter.ItemViewHolder>
        implements View.OnClickListener {
    private Context context;
    /**
     * 0 means unset; the holder then falls back to focus mode 2.
     */
    private int focusMode;
    private int listType;//列表类型，用于角标显示
    private List<MyOttHomeEntity.subject> subjects;
    private int itemWidth; // item的宽
    private int itemHeight; //item的高
    private String pageId;

    public HomeItemAdapter(Context context) {
        this.context = context;
        // The returned instance is not kept by this adapter.
        ResolutionUtil.getInstance(context);

    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        //若为空或长度为0，跳出
        if (null == subjects || subjects.isEmpty()) return;
        //绑定数据
        MyOttHomeEntity.subject subject = subjects.get(position);
        //设置tag
        holder.imageView.setTag(position);
        //设置图片数据
        holder.imageView.setData(subject);
        //该类型列表显示排名角标
        if (listType == 11) {
            // The rank is 1-based: position 0 shows 1 and position 4 shows 5.
            holder.imageView.setWeekTop(position + 1);
        }
        //设置监听事件
        holder.imageView.setOnClickListener(this);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d("asdasdqqq", "---------->NewHomeItemListAdapter");
        return new ItemViewHolder(new MyImageView(context));
    }

    @Override
    public void onViewRecycled(@NonNull ItemViewHolder holder) {
        super.onViewRecycled(holder);
        // The tile is cleared after the superclass handles recycling.
        holder.imageView.clear();
    }

    public void setData(List<MyOttHomeEntity.subject> list, String pageId) {
        //绑定数据
        this.subjects = list;
        // pageId is used as the event name when a tile is clicked.
        this.pageId = pageId;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return subjects == null ? 0 : subjects.size();
    }

    //设置焦点模式
    public void setFocusMode(int focusMode) {
        this.focusMode = focusMode;
    }

    //设置列表类型，
    public void setListType(int type) {
        listType = type;
    }

    //设置item的宽高
    public void setItemSize(int width, int height) {
        itemWidth = width;
        itemHeight = height;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the position stored at bind time.
        int position = (int) v.getTag();
        EventBus.getDefault().post(subjects.get(position));
        EventTracker.trackEvent(ZalneNiaApplication.instance, pageId);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        MyImageView imageView;

        ItemViewHolder(View itemView) {
            super(itemView);
            imageView = (MyImageView) itemView;
            //设置imageView的宽高
            imageView.setWidthAndHeight(itemWidth, itemHeight);
            // A focusMode of 0 falls back to mode 2, so every tile gets a focus mode.
            if (focusMode != 0) {
                imageView.setFocusMode(focusMode);
            } else {
                imageView.setFocusMode(2);
            }
        }

    }

}
