/*
 * Shows film recommendations as fixed-size MyImageView posters and posts the chosen film on
 * EventBus when one is clicked. The adapter itself is the click listener for every poster: a bind
 * tags the view with its position, and onClick reads that tag back to find the film, so the click
 * path depends on the tag set during bind.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.entity.EventPlayMessage;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.library.bean.film.FilmRecommendEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class FilmRecommendAdapter2 extends RecyclerView.Adapter<FilmRecommendAdapter2.ImageViewHolder> implements View.OnClickListener{
    public static final String TAG = FilmRecommendAdapter2.class.getSimpleName();
    private Context context;
    private List<FilmRecommendEntity> films;
    private ResolutionUtil resolutionUtil;

    public FilmRecommendAdapter2(Context context) {
        this.context = context;
        resolutionUtil = ResolutionUtil.getInstance(context);
    }

    /**
     * Tags each poster with its position for onClick, and registers the adapter as the one
     * listener shared by all posters.
     */
    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        if(null != films && !films.isEmpty()){
            FilmRecommendEntity entity = films.get(position);

            holder.imageView.setTag(position);
            holder.imageView.setData(entity);
            holder.imageView.setOnClickListener(this);
        }
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Every poster is the same widget, and its size is set in the holder.
        return new ImageViewHolder(new MyImageView(context));
    }

    @Override
    public void onViewRecycled(@NonNull ImageViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears the poster before the recycled view is bound to another film.
        holder.imageView.clear();
    }

    @Override
    public int getItemCount() {
        return null == films ? 0 : films.size();
    }

    /**
     * The tag gives the index into the current films list, and an EventPlayMessage with this
     * adapter's TAG and that film is posted.
     */
    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        EventBus.getDefault().post(new EventPlayMessage(TAG,films.get(position)));
    }

    public void setData(List<FilmRecommendEntity> filmList){
        this.films = filmList;
        // Replaces the list and rebinds every item.
        notifyDataSetChanged();
    }

   class ImageViewHolder extends RecyclerView.ViewHolder{
        MyImageView imageView;
        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (MyImageView) itemView;
            // Layout size is 263 by 360 design pixels scaled by ResolutionUtil, while the poster
            // widget is told 263 by 460 (360 + 100).
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(resolutionUtil.px2dp2pxWidth(263), resolutionUtil.px2dp2pxHeight(360f));
            imageView.setLayoutParams(layoutParams);
            imageView.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(263), resolutionUtil.px2dp2pxHeight(360 + 100f));
        }
    }
}
