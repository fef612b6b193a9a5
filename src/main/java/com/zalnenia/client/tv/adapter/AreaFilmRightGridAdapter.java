/*
 * Shows a grid of film posters and opens the film player route when one is clicked. Each poster is
 * a MyImageView built in code, sized from fixed 316 by 432 values through ResolutionUtil. setData
 * replaces the list and redraws every row, while addData appends to that same list and inserts
 * only the new range. Each bound view carries its position as a tag, which onClick reads to find
 * the film whose id goes into the route. Recycled views are cleared through MyImageView.clear.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.utils.ClickThrottle;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.library.bean.film.FilmRecommendEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

public class AreaFilmRightGridAdapter extends RecyclerView.Adapter<AreaFilmRightGridAdapter.FilmViewHolder>
        implements View.OnClickListener {
    private List<FilmRecommendEntity> films;
    private Context context;
    private ResolutionUtil resolutionUtil;

    public AreaFilmRightGridAdapter(Context context) {
        this.context = context;
        resolutionUtil = ResolutionUtil.getInstance(context);
    }

    /**
     * Appends to the list last given to setData, which keeps the caller's reference, so setData
     * must have run first. With 10 films shown and 5 added, start is 10 and rows 10 to 14 are
     * announced as inserted.
     */
    public void addData(List<FilmRecommendEntity> list) {
        int start = getItemCount();
        films.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemCount() {
        return films == null ? 0 : films.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is the boxed position stored in onBindViewHolder. It is read before the throttle
        // check, and the click is dropped when ClickThrottle.isFastClick returns true.
        int position = (int) v.getTag();

        if (ClickThrottle.isFastClick()) {
            return;
        }
        // isTrailer is passed as false on every click from this grid.
        ARouter.getInstance().build("/activity/film_player").withInt("filmId", films.get(position).getId()).withBoolean("isTrailer", false).navigation();
    }

    public void setData(List<FilmRecommendEntity> data) {
        this.films = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FilmViewHolder holder, int position) {
        if (films == null || films.size() == 0) {
            return;
        }
        // The listener and tag are set again on each bind because a recycled view may have shown
        // another position.
        holder.imageView.setOnClickListener(this);
        holder.imageView.setTag(position);
        holder.imageView.setData(films.get(position));
    }

    @Override
    public FilmViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FilmViewHolder(new MyImageView(context));
    }

    @Override
    public void onViewRecycled(@NonNull FilmViewHolder holder) {
        super.onViewRecycled(holder);
        holder.imageView.clear();
    }

    /**
     * The holder casts its item view to MyImageView, so onCreateViewHolder must keep passing a
     * MyImageView. The layout params and setWidthAndHeight get the same scaled size.
     */
    class FilmViewHolder extends RecyclerView.ViewHolder {
        MyImageView imageView;

        FilmViewHolder(View itemView) {
            super(itemView);
            imageView = (MyImageView) itemView;
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    resolutionUtil.px2dp2pxWidth(316),
                    resolutionUtil.px2dp2pxHeight(432));
            imageView.setLayoutParams(lp);
            imageView.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(316),
                    resolutionUtil.px2dp2pxHeight(432));
        }
    }
}
