/*
 * Binds a list of home-page subjects to trailer tiles, each a MovieTrailerItemView that holds an
 * image view and an online-time label. setSubjects replaces the list and the analytics source
 * together and then refreshes every row. A click reads the tile's position tag, takes the matching
 * subject and logs the source. Item size and focus mode are read only when a view holder is built,
 * so setItemSize and setFocusMode must run before the list first lays out, or tiles already
 * created keep the old values.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.widget.home.MovieTrailerItemView;
import com.zalnenia.library.bean.home.MyOttHomeEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows trailer items as MovieTrailerItemView tiles; a click hands the clicked subject to
 * EventBus.getDefault().post and logs an analytics event under source.
 */
public class MovieTrailerItemListAdapter extends RecyclerView.Adapter<MovieTrailerItemListAdapter.TrailerViewHolder>
        implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Null until setSubjects runs, and getItemCount reports zero while it is null.
     */
    private List<MyOttHomeEntity.subject> subjects;
    private Context context;
    /**
     * Label passed to EventTracker on each click; it is always replaced together with subjects.
     */
    private String source;

    /**
     * Zero is the int default, so a value of zero means setFocusMode was never called and holders
     * fall back to mode 2.
     */
    private int focusMode;
    private ResolutionUtil resolutionUtil;
    private int itemWidth;
    private int itemHeight;

    public MovieTrailerItemListAdapter(Context context) {
        this.context = context;
        resolutionUtil = ResolutionUtil.getInstance(context);
    }

    @Override
    public int getItemCount() {
        return subjects == null ? 0 : subjects.size();
    }

    @Override
    public void onClick(View v) {
        // This is the position stored by onBindViewHolder, used as an index into the current
        // subjects list.
        Integer pos = (Integer) v.getTag();
        EventBus.getDefault().post(subjects.get(pos));
        EventTracker.trackEvent(ZalneNiaApplication.instance, source);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The tile's own focus change is passed on to its image view's handler, so the image
        // reacts as if it had gained or lost focus itself.
        if (v instanceof MovieTrailerItemView) {
            ((MovieTrailerItemView) v).myImageView.onFocusChange(v, hasFocus);
        }
    }

    public void setFocusMode(int focusMode){
        this.focusMode = focusMode;
    }

    @NonNull
    @Override
    public TrailerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TrailerViewHolder(new MovieTrailerItemView(context));
    }

    public void setSubjects(List<MyOttHomeEntity.subject> subjects, String source) {
        this.subjects = subjects;
        this.source = source;
        notifyDataSetChanged();
    }

    public void setItemSize(int width, int height){
        this.itemWidth = width;
        this.itemHeight = height;
    }

    @Override
    public void onBindViewHolder(@NonNull TrailerViewHolder holder, int position) {
        if (subjects == null || subjects.isEmpty()) {
            return;
        }
        MyOttHomeEntity.subject subject = subjects.get(position);
        // The position tag lets one shared click listener, this adapter, work out which subject
        // was clicked.
        holder.trailerView.setTag(position);
        holder.trailerView.myImageView.setData(subject);
        holder.trailerView.time.setText(subject.getOnlineTime());
        holder.trailerView.setOnClickListener(this);
        holder.trailerView.setOnFocusChangeListener(this);
    }

    @Override
    public void onViewRecycled(@NonNull TrailerViewHolder holder) {
        super.onViewRecycled(holder);
        // The image view is cleared before the holder returns to the pool, so its next bind starts
        // from a cleared state.
        holder.trailerView.myImageView.clear();
    }

    class TrailerViewHolder extends RecyclerView.ViewHolder {

        MovieTrailerItemView trailerView;

        TrailerViewHolder(View itemView) {
            super(itemView);
            trailerView = (MovieTrailerItemView) itemView;
            // The tile is wider than the poster by 40 run through ResolutionUtil's width
            // conversion; if that conversion returned 40 unchanged, a 300-wide poster would give a
            // 340-wide tile, and the height wraps the image and time label.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemWidth
                    +resolutionUtil.px2dp2pxWidth(40), ViewGroup.LayoutParams.WRAP_CONTENT);
            trailerView.setLayoutParams(layoutParams);

            trailerView.myImageView.setWidthAndHeight(itemWidth, itemHeight);
            // A nonzero mode set through setFocusMode wins; otherwise mode 2 is used.
            if(focusMode != 0){
                trailerView.myImageView.setFocusMode(focusMode);
            }else{
                trailerView.myImageView.setFocusMode(2);
            }
        }
    }
}
