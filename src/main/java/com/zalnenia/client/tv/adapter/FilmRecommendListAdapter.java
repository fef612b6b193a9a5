/*
 * Shows recommended films as image tiles in a RecyclerView and broadcasts a play request when a
 * tile is clicked. setData installs the list and triggers a full refresh. Each holder wraps one
 * MyImageView sized through ResolutionUtil. onBindViewHolder stores the item's position in the
 * view tag, and onClick reads it back to post an EventPlayMessage with this adapter's TAG and the
 * chosen entity on the default EventBus. The adapter itself is the click listener for every tile.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalnenia.client.tv.entity.EventPlayMessage;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.library.bean.film.FilmRecommendEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FilmRecommendListAdapter extends RecyclerView.Adapter<FilmRecommendListAdapter.FilmViewHolder> implements View.OnClickListener {
    public static final String TAG = FilmRecommendListAdapter.class.getSimpleName();
    private Context context;
    private List<FilmRecommendEntity> filmList;
    private ResolutionUtil resolutionUtil;

    class FilmViewHolder extends RecyclerView.ViewHolder {
        MyImageView imageView;

        FilmViewHolder(View itemView) {
            super(itemView);
            imageView = (MyImageView) itemView;
            // Sizes come from fixed pixel values scaled by ResolutionUtil for the current screen,
            // so tiles keep their proportions across resolutions.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(resolutionUtil.px2dp2pxWidth(263), resolutionUtil.px2dp2pxHeight(360));
            imageView.setLayoutParams(params);
            imageView.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(263), resolutionUtil.px2dp2pxHeight(460));
        }
    }

    public FilmRecommendListAdapter(Context context) {
        this.context = context;
        resolutionUtil = ResolutionUtil.getInstance(context);
    }

    @Override
    public int getItemCount() {
        return filmList == null ? 0 : filmList.size();
    }

    @Override
    public void onClick(View v) {
        // The tag holds the position set at the last bind; TAG in the message lets subscribers
        // tell which list sent the request.
        int pos = (int) v.getTag();
        EventBus.getDefault().post(new EventPlayMessage(TAG, filmList.get(pos)));
    }

    public void setData(List<FilmRecommendEntity> list) {
        // The list reference is stored, not copied, so later edits to it appear only after another
        // notify call.
        this.filmList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull FilmViewHolder holder, int position) {
        // Guards binding before setData; getItemCount already returns 0 when filmList is null.
        if (filmList == null || filmList.isEmpty()) {
            return;
        }
        FilmRecommendEntity entity = filmList.get(position);
        holder.imageView.setTag(position);
        holder.imageView.setData(entity);
        holder.imageView.setOnClickListener(this);
    }

    @NonNull
    @Override
    public FilmViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyImageView imageView = new MyImageView(context);
        return new FilmViewHolder(imageView);
    }

    @Override
    public void onViewRecycled(@NonNull FilmViewHolder holder) {
        super.onViewRecycled(holder);
        // Calls clear on the tile as its holder returns to the pool, before it is bound to another
        // position.
        holder.imageView.clear();
    }
}
