/*
 * Shows a row of trailer items; each MovieTrailerItemView wraps an image and an online-time label.
 * A click posts the subject to EventBus and tracks an event named by pageId. Focus changes are
 * passed to the inner image. Size and focus mode are applied in the ViewHolder constructor, so
 * setItemSize and setFocusMode must come before the first holders are created.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.widget.home.MovieTrailerItemView;
import com.zalnenia.library.bean.home.MyOttHomeEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class MovieTrailerAdapter extends RecyclerView.Adapter<MovieTrailerAdapter.TrailerViewHolder>
    implements View.OnClickListener,View.OnFocusChangeListener{
    private Context context;
    private int focusMode;
    private int itemWidth; // item的宽
    private int itemHeight; //item的高

    private List<MyOttHomeEntity.subject> subjects;
    /**
     * Kept so the holder can add scaled horizontal padding to each item's width.
     */
    private ResolutionUtil resolution;
    private String pageId;

    public MovieTrailerAdapter(Context context) {
        this.context = context;
        resolution = ResolutionUtil.getInstance(context);
    }

    @Override
    public void onBindViewHolder(@NonNull MovieTrailerAdapter.TrailerViewHolder holder, final int position) {
        //若为空或长度为0，跳出
        if (null == subjects || subjects.isEmpty()) return;
        //绑定数据
        MyOttHomeEntity.subject subject = subjects.get(position);
        //设置tag
        holder.trailerView.setTag(position);
        // The image receives the whole subject; the label receives only its online time.
        holder.trailerView.myImageView.setData(subject);
        holder.trailerView.time.setText(subject.getOnlineTime());
        //设置焦点改变监听
        holder.trailerView.setOnClickListener(this);
        holder.trailerView.setOnFocusChangeListener(this);
    }

    @NonNull
    @Override
    public MovieTrailerAdapter.TrailerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MovieTrailerAdapter.TrailerViewHolder(new MovieTrailerItemView(context));
    }
    @Override
    public void onViewRecycled(@NonNull MovieTrailerAdapter.TrailerViewHolder holder) {
        super.onViewRecycled(holder);
        // Only the inner image is cleared; the time label keeps its text until the next bind.
        holder.trailerView.myImageView.clear();
    }

    @Override
    public int getItemCount() {
        return subjects == null ? 0 : subjects.size();
    }

    public void setData(List<MyOttHomeEntity.subject> list, String pageId) {
        //绑定数据
        this.subjects = list;
        this.pageId = pageId;
        notifyDataSetChanged();
    }

    //设置焦点模式
    public void setFocusMode(int focusMode) {
        this.focusMode = focusMode;
    }

    //设置item的宽高
    public void setItemSize(int width, int height){
        itemWidth = width;
        itemHeight = height;
    }
    class TrailerViewHolder extends RecyclerView.ViewHolder {
        MovieTrailerItemView trailerView;
        TrailerViewHolder(View itemView) {
            super(itemView);
            trailerView = (MovieTrailerItemView) itemView;

            // The outer width is the image width plus the scaled value of 40. For example,
            // itemWidth 300 with a scaled value of 40 gives 340. The height wraps the content.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemWidth + resolution.px2dp2pxWidth(40.0F),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            trailerView.setLayoutParams(layoutParams);

            trailerView.myImageView.setWidthAndHeight(itemWidth, itemHeight);
            // A focusMode of 0 falls back to mode 2.
            if (focusMode != 0) {
                trailerView.myImageView.setFocusMode(focusMode);
            } else {
                trailerView.myImageView.setFocusMode(2);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tag holds the position stored at bind time.
        int position = (int)v.getTag();
        EventBus.getDefault().post(subjects.get(position));
        EventTracker.trackEvent(ZalneNiaApplication.instance,pageId);

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        //设置焦点
        if (v instanceof MovieTrailerItemView) {
            MovieTrailerItemView itemView = (MovieTrailerItemView) v;
            // The outer item view is passed along with the focus state.
            itemView.myImageView.onFocusChange(v, hasFocus);
        }
    }




}
