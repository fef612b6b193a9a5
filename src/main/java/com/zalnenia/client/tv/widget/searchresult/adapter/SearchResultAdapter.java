/*
 * Binds search results to a RecyclerView and chooses each item's layout from the type stamped on
 * its entity. onCreateViewHolder builds a song row for view type 3 and an image tile for every
 * other type. onBindViewHolder casts the item view to match, sizes it, fills it, and wires a click
 * that calls the listener method for that type. The owning list view sets and extends the list;
 * setData must supply a non-null list before addData is called.
 */
package com.zalnenia.client.tv.widget.searchresult.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.client.tv.widget.searchresult.SearchResultSongItemView;
import com.zalnenia.library.bean.search.SearchDramaEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<SearchDramaEntity> listData;
    private ResolutionUtil resolutionUtil;
    private OnItemClickListener onItemClickListener;
    public SearchResultAdapter(Context context){
        this.mContext = context;
        resolutionUtil = ResolutionUtil.getInstance(mContext);
    }

    /**
     * Appends in place and reports only the new range: with 20 existing items and a page of 10,
     * positions 20 to 29 are reported as inserted.
     */
    public void addData(List<SearchDramaEntity> data){
        int positionStart = listData.size();
        listData.addAll(data);
        notifyItemRangeInserted(positionStart, data.size());
    }
    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    /**
     * The view type is the entity's own type, so entities must be stamped before they are handed
     * over, as SearchResultListView does.
     */
    @Override
    public int getItemViewType(int position) {
        return listData == null ? 0 : listData.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each branch casts holder.itemView to the class onCreateViewHolder made for that type, so
        // the two methods must agree. Click handlers look up the entity through
        // holder.getAdapterPosition() when the click happens, rather than using the position the
        // holder was bound at.
        if (listData != null && listData.size() > 0) {
            final SearchDramaEntity searchDramaEntity = listData.get(position);
            int viewType = getItemViewType(position);
            if (viewType == 1) {
                MyImageView myImageView = (MyImageView) holder.itemView;
                myImageView.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(536), resolutionUtil.px2dp2pxHeight(296));
                myImageView.setImageUrl(searchDramaEntity.getCoverUrl());
                // Language 1 gets one version suffix in the title, and every other value gets the
                // other.
                if (searchDramaEntity.getLang() == 1){
                    myImageView.setTitle(searchDramaEntity.getTitle() +" 中文版");
                }else {
                    myImageView.setTitle(searchDramaEntity.getTitle() + " 英文版");
                }
                myImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null)
                        {
                            onItemClickListener.onVideoClick(listData.get(holder.getAdapterPosition()));
                        }
                    }
                });
            } else if (viewType == 4) {
                MyImageView myImageView = (MyImageView) holder.itemView;
                // Album tiles are square, 396 by 396 before scaling, while video, season and film
                // tiles are 536 by 296.
                myImageView.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(396), resolutionUtil.px2dp2pxHeight(396));
                myImageView.setImageUrl(searchDramaEntity.getCoverUrl());
                myImageView.setTitle(searchDramaEntity.getTitle());
                myImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener!=null){
                            onItemClickListener.onAlbumClick(listData.get(holder.getAdapterPosition()));
                        }
                    }
                });
            } else if (viewType == 3) {
                SearchResultSongItemView searchResultSongItemView = (SearchResultSongItemView) holder.itemView;
                // Song rows fill the parent's width and are 120 scaled pixels tall. The params are
                // replaced on every bind.
                searchResultSongItemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resolutionUtil.px2dp2pxHeight(120)));
                searchResultSongItemView.setTitle(searchDramaEntity.getTitle());
                searchResultSongItemView.setAlbumTitle(searchDramaEntity.getAlbumTitle());
                searchResultSongItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener!=null){
                            onItemClickListener.onSongClick(listData.get(holder.getAdapterPosition()));
                        }
                    }
                });
            } else if (viewType != 5){
                // Every other type is shown as a season
                MyImageView myImageView = (MyImageView) holder.itemView;
                myImageView.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(536), resolutionUtil.px2dp2pxHeight(296));
                myImageView.setImageUrl(searchDramaEntity.getCoverUrl());
                // Season titles join getIpTitle and getTitle with a space.
                myImageView.setTitle(searchDramaEntity.getIpTitle() + " " + searchDramaEntity.getTitle());
                myImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null)
                        {
                            onItemClickListener.onSeasonClick(listData.get(holder.getAdapterPosition()));
                        }
                    }
                });
            }else {
                MyImageView myImageView = (MyImageView) holder.itemView;
                myImageView.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(536), resolutionUtil.px2dp2pxHeight(296));
                myImageView.setImageUrl(searchDramaEntity.getCoverUrl());
                myImageView.setTitle(searchDramaEntity.getTitle());
                myImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null)
                        {
                            Log.d("setImageUrl","getCoverUrl_video");
                            onItemClickListener.onFilmClick(listData.get(holder.getAdapterPosition()));
                        }
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only type 3 gets a song row. Any other view type, including the 0 returned when the list
        // is null, gets an image tile.
        return viewType != 3 ? new VideoHolder(new MyImageView(mContext)) : new SongHolder(new SearchResultSongItemView(mContext));
    }

    /**
     * Keeps the given list object rather than a copy. A null list is allowed, and getItemCount
     * then reports 0.
     */
    public void setData(List<SearchDramaEntity> data){
        listData = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }

    class VideoHolder extends RecyclerView.ViewHolder {
        MyImageView myImageView;
        public VideoHolder(MyImageView itemView) {
            super(itemView);
            this.myImageView = itemView;
        }
    }

    class SongHolder extends RecyclerView.ViewHolder {
        SearchResultSongItemView searchResultSongItemView;
        public SongHolder(SearchResultSongItemView itemView) {
            super(itemView);
            this.searchResultSongItemView = itemView;
        }
    }

    /**
     * Has one callback per result kind. Each click calls exactly one of them, chosen by the item's
     * view type.
     */
    public interface OnItemClickListener
    {
        void onSeasonClick(SearchDramaEntity searchDramaEntity);

        void onFilmClick(SearchDramaEntity searchDramaEntity);

        void onAlbumClick(SearchDramaEntity searchDramaEntity);

        void onVideoClick(SearchDramaEntity searchDramaEntity);

        void onSongClick(SearchDramaEntity searchDramaEntity);
    }
}
