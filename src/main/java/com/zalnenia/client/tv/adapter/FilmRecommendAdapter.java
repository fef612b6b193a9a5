/*
 * Shows film recommendations as fixed-size poster views and opens the film player route through
 * ARouter when a film is clicked. The poster size comes from the values 316 and 432 passed through
 * ResolutionUtil. It is computed once per holder and applied both as layout params and to the
 * poster itself. setData replaces the list with a full refresh. addData appends to the current
 * list and announces only the inserted range.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.utils.ClickThrottle;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.library.bean.film.FilmRecommendEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

public class FilmRecommendAdapter extends RecyclerView.Adapter<FilmRecommendAdapter.FilmViewHolder> implements View.OnClickListener {
    private Context context;
    private List<FilmRecommendEntity> films;
    /**
     * Obtained once in the constructor from the context; every holder uses it to size its poster.
     */
    private ResolutionUtil resolutionUtil;

    public FilmRecommendAdapter(Context context) {
        this.context = context;
        resolutionUtil = ResolutionUtil.getInstance(context);
    }

    @Override
    public FilmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyImageView poster = new MyImageView(context);
        return new FilmViewHolder(poster);
    }

    public void addData(List<FilmRecommendEntity> list) {
        // start is the old size, so new items take the indices after it. For example, 10 existing
        // films plus 5 new ones gives notifyItemRangeInserted(10, 5). addData appends to the list
        // given to setData, so setData must run first with a list that accepts addAll.
        int start = getItemCount();
        films.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    class FilmViewHolder extends RecyclerView.ViewHolder {

        MyImageView poster;

        FilmViewHolder(View view) {
            super(view);
            poster = (MyImageView) view;
            // Sizing runs in the holder constructor, so it happens once per created view, not on
            // every bind.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(resolutionUtil.px2dp2pxWidth(316.0F),
                    resolutionUtil.px2dp2pxHeight(432.0F));
            poster.setLayoutParams(layoutParams);
            poster.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(316.0F),
                    resolutionUtil.px2dp2pxHeight(432.0F));
        }
    }

    @Override
    public void onBindViewHolder(FilmViewHolder holder, int position) {
        if (films == null || films.size() == 0)
            return;
        holder.poster.setOnClickListener(this);
        // onClick reads this position to pick the film id.
        holder.poster.setTag(position);
        holder.poster.setData(films.get(position));
    }



    @Override
    public void onViewRecycled(@NonNull FilmViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears the poster after the superclass recycle call so the reused view does not carry
        // the previous film.
        holder.poster.clear();
    }

    @Override
    public int getItemCount() {
        return films == null ? 0 : films.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // Rapid repeat clicks return here without navigating.
        if (ClickThrottle.isFastClick()) return;
        // Builds the route with filmId taken from the tagged film and isTrailer set to false.
        ARouter.getInstance().build("/activity/film_player")
                .withInt("filmId", films.get(position).getId())
                .withBoolean("isTrailer", false)
                .navigation();
    }

    public void setData(List<FilmRecommendEntity> list) {
        films = list;
        // Replaces the list and redraws all items.
        notifyDataSetChanged();
    }
}
