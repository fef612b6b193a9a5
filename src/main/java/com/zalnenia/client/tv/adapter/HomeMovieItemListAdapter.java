/*
 * Shows home recommendation subjects as MyImageView tiles; a click posts the clicked subject to
 * the default EventBus and records a tracking event tagged with sourcePage. Size and focus mode
 * are applied once per holder when it is created, so setItemSize and setFocusMode affect only
 * holders created afterwards. setItems keeps the caller's list and redraws all tiles.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.library.bean.home.MyOttHomeEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description (首页推荐列表的适配器)
 */
public class HomeMovieItemListAdapter extends RecyclerView.Adapter<HomeMovieItemListAdapter.MovieItemViewHolder> implements View.OnClickListener {

    private Context context;
    private List<MyOttHomeEntity.subject> items;
    /**
     * Passed to the tracker with every click, identifying the page the click came from.
     */
    private String sourcePage;
    /**
     * 0 means unset; holders then fall back to focus mode 2.
     */
    private int focusMode;
    private int itemWidth;
    private int itemHeight;

    public HomeMovieItemListAdapter(Context context){
        this.context = context;
        ResolutionUtil.getInstance(context);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onClick(View v) {

        // The position tag comes from the last bind, and the list is read at click time, so the
        // index refers to whatever list setItems stored last.
        MyOttHomeEntity.subject subjectInfo = items.get( (Integer) v.getTag() );
        EventBus.getDefault().post(subjectInfo);
        EventTracker.trackEvent(ZalneNiaApplication.instance,sourcePage);

    }

    public void setFocusMode(int focusMode){
        this.focusMode = focusMode;
    }

    @NonNull
    @Override
    public MovieItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d("asdasdqqq","---------->HomeMovieItemListAdapter");
        MyImageView imageView = new MyImageView(context);
        return new MovieItemViewHolder(imageView);
    }

    /**
     * Keeps the list by reference; null counts as zero items.
     */
    public void setItems(List<MyOttHomeEntity.subject> subjects, String sourcePage){
        this.items = subjects;
        this.sourcePage = sourcePage;
        notifyDataSetChanged();
        Log.d("asdasdqqq","---------->HomeMovieItemListAdapter---->setData");
    }

    /**
     * Read only in the holder constructor, so holders already built keep their old size.
     */
    public void setItemSize(int width,int height){
        this.itemWidth = width;
        this.itemHeight = height;
    }

    @Override
    public void onBindViewHolder(@NonNull MovieItemViewHolder holder, int position) {
        if (items == null || items.isEmpty()){
            return;
        }
        MyOttHomeEntity.subject subjectInfo = items.get(position);
        // The tag is how onClick finds the subject for this tile.
        holder.itemView.setTag(position);
        ((MyImageView)holder.itemView).setData(subjectInfo);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onViewRecycled(@NonNull MovieItemViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears the tile before the holder is reused for another subject.
        holder.imageView.clear();
    }

    class MovieItemViewHolder extends RecyclerView.ViewHolder {

        MyImageView imageView;

        /**
         * The inner holder reads the adapter's size and focus-mode fields at creation; a focusMode
         * of 0 becomes 2.
         */
        MovieItemViewHolder(View itemView) {
            super(itemView);
            imageView = (MyImageView) itemView;
            imageView.setWidthAndHeight(itemWidth,itemHeight);
            if (focusMode != 0){
                imageView.setFocusMode(focusMode);
            }else {
                imageView.setFocusMode(2);
            }
        }
    }
}
