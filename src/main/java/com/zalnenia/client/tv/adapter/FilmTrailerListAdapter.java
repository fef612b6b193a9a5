/*
 * Shows film recommendation entries as FilmTrailerItemView cells in a RecyclerView. setData swaps
 * the list and refreshes it. Each bound cell stores its position as a view tag and uses this one
 * adapter as its click and focus listener. A click reads the tag back and posts an
 * EventPlayMessage for that film on the default EventBus. Focus changes are forwarded to the
 * cell's image view, and recycling clears that image view.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalnenia.client.tv.entity.EventPlayMessage;
import com.zalnenia.client.tv.widget.player.FilmTrailerItemView;
import com.zalnenia.library.bean.film.FilmRecommendEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FilmTrailerListAdapter extends RecyclerView.Adapter<FilmTrailerListAdapter.FilmTrailerViewHolder> implements View.OnClickListener,View.OnFocusChangeListener {

    /**
     * Passed as the first argument of every EventPlayMessage this adapter posts.
     */
    public final static String TAG = FilmTrailerListAdapter.class.getSimpleName();
    private List<FilmRecommendEntity> films;
    private Context context;
    private ResolutionUtil resolutionUtil;

    public FilmTrailerListAdapter(Context context) {
        this.context = context;
        resolutionUtil = ResolutionUtil.getInstance(context);
    }

    @Override
    public int getItemCount() {
        return films == null ? 0 : films.size();
    }

    @Override
    public void onClick(View view) {
        // The cast unboxes the Integer tag stored during binding, so it is the position at bind
        // time.
        int position = (int) view.getTag();
        EventBus.getDefault().post(new EventPlayMessage(TAG, films.get(position)));
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only FilmTrailerItemView cells forward focus, to their image view; other views are
        // ignored.
        if (view instanceof FilmTrailerItemView) {
            ((FilmTrailerItemView)view).myImageView.onFocusChange(view,hasFocus);
        }
    }

    public void setData(List<FilmRecommendEntity> data) {
        this.films = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull FilmTrailerViewHolder holder, int position) {
        // A null or empty list binds nothing, though getItemCount already reports 0 in that case.
        if (films != null && !films.isEmpty()) {
            FilmRecommendEntity filmRecommendEntity = films.get(position);
            // onClick reads this tag back to find the film to play.
            holder.itemView.setTag(position);
            holder.itemView.myImageView.setData(filmRecommendEntity);
            holder.itemView.time.setText(filmRecommendEntity.getOnlineTime());
            // One adapter instance serves as the click and focus listener for all cells.
            holder.itemView.setOnClickListener(this);
            holder.itemView.setOnFocusChangeListener(this);
        }
    }

    @NonNull
    @Override
    public FilmTrailerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilmTrailerViewHolder(new FilmTrailerItemView(context));
    }

    @Override
    public void onViewRecycled(@NonNull FilmTrailerViewHolder holder) {
        super.onViewRecycled(holder);
        // The image view is cleared before the holder is reused for another position.
        holder.itemView.myImageView.clear();
    }

    class FilmTrailerViewHolder extends RecyclerView.ViewHolder {

        FilmTrailerItemView itemView;

        FilmTrailerViewHolder(View itemView) {
            super(itemView);
            this.itemView = (FilmTrailerItemView) itemView;
            // The cell is 303 reference pixels wide, converted by ResolutionUtil, and wraps its
            // content in height. The image inside is set to 263 by 360.
            ViewGroup.LayoutParams itemParams = new ViewGroup.LayoutParams(resolutionUtil.px2dp2pxWidth(303f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            this.itemView.setLayoutParams(itemParams);
            this.itemView.myImageView.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(263f),resolutionUtil.px2dp2pxHeight(360f));
            this.itemView.myImageView.setFocusMode(2);
        }
    }
}
