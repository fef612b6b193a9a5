/*
 * Shows home subjects as MyImageView posters, each bound to one MyOttHomeEntity.subject. Size and
 * focus mode are applied in the view holder constructor, so setItemSize and setFocusMode must be
 * called before cells are created to take effect. A click posts the subject itself on EventBus and
 * records a tracking event under the category given to setData.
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

public class HomeMovieAdapter extends RecyclerView.Adapter<HomeMovieAdapter.MovieItemViewHolder>
    implements View.OnClickListener{

    private Context context;
    private String category;
    private List<MyOttHomeEntity.subject> subjects;
    /**
     * 0 means not set; in that case holders use focus mode 2.
     */
    private int focusMode;
    /**
     * Read only when a holder is created; later changes leave existing cells at their old size.
     */
    private int itemWidth,itemHeight;

    class MovieItemViewHolder extends RecyclerView.ViewHolder {

        MyImageView imageView;

        MovieItemViewHolder(View view) {
            super(view);

            imageView = (MyImageView) view;
            imageView.setWidthAndHeight(itemWidth,itemHeight);
            if (focusMode != 0){
                imageView.setFocusMode(focusMode);
            }else {
                imageView.setFocusMode(2);
            }
        }
    }


    public HomeMovieAdapter(Context context) {
        this.context = context;
        ResolutionUtil.getInstance(context);
    }

    @Override
    public void onBindViewHolder(@NonNull MovieItemViewHolder holder, int position) {

        // An empty list draws nothing, though getItemCount already returns 0 in that case.
        if( subjects == null || subjects.isEmpty() ){
            return;
        }

        MyOttHomeEntity.subject subject = subjects.get( position );

        // The tag carries the position for the shared click listener.
        holder.imageView.setTag( position );
        holder.imageView.setData( subject);
        holder.imageView.setOnClickListener( this );

    }

    @NonNull
    @Override
    public MovieItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d("asdasdqqq","---------->HomeMovieItemListAdapter");
        return new MovieItemViewHolder(new MyImageView(context));
    }

    @Override
    public void onViewRecycled(@NonNull MovieItemViewHolder holder) {
        super.onViewRecycled( holder );
        // Releases the poster's content before the cell is reused.
        holder.imageView.clear();
    }

    public void setData(List<MyOttHomeEntity.subject> subjects,String category){
        this.subjects = subjects;
        // category is used only by onClick, for tracking.
        this.category = category;
        notifyDataSetChanged();
        Log.d("asdasdqqq","---------->HomeMovieItemListAdapter---->setData");
    }

    @Override
    public int getItemCount() {
        return subjects == null ? 0 : subjects.size();
    }

    public void setFocusMode(int focusMode) {
        this.focusMode = focusMode;
    }

    public void setItemSize(int itemWidth,int itemHeight){
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // Subscribers receive the subject object by its own type, not a wrapper event.
        EventBus.getDefault().post(subjects.get(position));
        EventTracker.trackEvent(ZalneNiaApplication.instance,category);
    }
}
