/*
 * Lists recommended films as fixed-size trailer cards and turns a click into an event on the
 * default EventBus. Each bind fills the card's image and online time and stores the position in
 * the view tag. onClick reads that tag back to pick the film and posts it as an EventPlayMessage
 * carrying this class's simple name. Focus changes are forwarded to the card's image view, and
 * recycling clears that image.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.entity.EventPlayMessage;
import com.zalnenia.client.tv.widget.player.FilmTrailerItemView;
import com.zalnenia.library.bean.film.FilmRecommendEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class FilmTrailerAdapter extends RecyclerView.Adapter<FilmTrailerAdapter.FilmTrailerViewHolder> implements View.OnClickListener, View.OnFocusChangeListener {
    private List<FilmRecommendEntity> films;
    /**
     * Passed with every play event as its source tag.
     */
    public static final String TAG = FilmTrailerAdapter.class.getSimpleName();
    private Context context;
    private ResolutionUtil resolutionUtil;

    public FilmTrailerAdapter(Context context) {
        this.context = context;
        resolutionUtil = ResolutionUtil.getInstance(context);
    }

    @Override
    public void onBindViewHolder(@NonNull FilmTrailerViewHolder holder, int position) {
        if (films == null || films.isEmpty()) {
            return;
        }
        FilmRecommendEntity filmRecommendEntity = films.get(position);
        // The tag holds the position at bind time; onClick uses it to index films.
        holder.trailerView.setTag(position);
        holder.trailerView.myImageView.setData(filmRecommendEntity);
        holder.trailerView.time.setText(filmRecommendEntity.getOnlineTime());

        holder.trailerView.setOnClickListener(this);
        holder.trailerView.setOnFocusChangeListener(this);
    }

    @NonNull
    @Override
    public FilmTrailerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilmTrailerViewHolder(new FilmTrailerItemView(context));
    }

    @Override
    public void onViewRecycled(@NonNull FilmTrailerViewHolder holder) {
        super.onViewRecycled(holder);
        // Runs before the holder is reused for another position, so the image view is cleared here
        // rather than at bind time.
        holder.trailerView.myImageView.clear();
    }

    @Override
    public int getItemCount() {
        return films == null ? 0 : films.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        FilmRecommendEntity filmRecommendEntity = films.get(position);
        EventBus.getDefault().post(new EventPlayMessage(TAG, filmRecommendEntity));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof FilmTrailerItemView) {
            ((FilmTrailerItemView) v).myImageView.onFocusChange(v, hasFocus);
        }
    }

    public void setData(List<FilmRecommendEntity> list) {
        this.films = list;
        notifyDataSetChanged();
    }

    /**
     * Inner, non-static class so it can read the adapter's resolutionUtil; sizing runs once per
     * created card, not on every bind.
     */
    class FilmTrailerViewHolder extends RecyclerView.ViewHolder {
        FilmTrailerItemView trailerView;

        FilmTrailerViewHolder(View itemView) {
            super(itemView);
            this.trailerView = (FilmTrailerItemView) itemView;
            // The card is 303 wide and its image 263 by 360, each passed through ResolutionUtil
            // first; the card's height wraps its content.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    resolutionUtil.px2dp2pxWidth(303.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            trailerView.setLayoutParams(layoutParams);
            trailerView.myImageView.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(263.0F),
                    resolutionUtil.px2dp2pxHeight(360.0F));
            trailerView.myImageView.setFocusMode(2);
        }
    }
}
