/*
 * Builds a vertical panel in code with a title over one horizontal row of recommended films,
 * created by initView from every constructor. The adapter is made once and reused, so setData only
 * swaps the title text and the adapter's list. The row's scroll listener posts SCROLL and
 * SCROLL_END EventPlayMessages on the default EventBus as scrolling starts and stops.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.adapter.FilmRecommendAdapter2;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.EventPlayMessage;
import com.zalnenia.client.tv.widget.MyHorizontalGridView;
import com.zalnenia.library.bean.film.FilmRecommendEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 更多推荐
 */
public class MenuFilmRecommendListView extends LinearLayout {
    private FilmRecommendAdapter2 filmRecommendListAdapter;

    private MyHorizontalGridView recommendList;
    private ResolutionUtil resolutionUtil;
    private TextView title;

    public MenuFilmRecommendListView(Context context) {
        super(context);
        initView();
    }

    public MenuFilmRecommendListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MenuFilmRecommendListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Clipping of children and of padding is turned off on both this layout and the row, so items
     * may draw past their own bounds and into the padding. Each child's layout params are read
     * after addView, which is when a child built in code receives default
     * LinearLayout.LayoutParams.
     */
    private void initView() {
        setClipChildren(false);
        setClipToPadding(false);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.getInstance());
        setOrientation(VERTICAL);
        title = new TextView(getContext());
        title.setTextColor(Color.parseColor("#99ffffff"));
        title.setTextSize(resolutionUtil.px2sp2px(36));
        addView(title);
        LinearLayout.LayoutParams titleLp = (LayoutParams) title.getLayoutParams();
        titleLp.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        titleLp.topMargin = resolutionUtil.px2dp2pxHeight(30);

        recommendList = new MyHorizontalGridView(getContext());
        recommendList.setClipChildren(false);
        recommendList.setClipToPadding(false);
        recommendList.addOnScrollListener(onScrollListener);
        addView(recommendList);

        LinearLayout.LayoutParams recommendListLp = (LayoutParams) recommendList.getLayoutParams();
        recommendListLp.topMargin = resolutionUtil.px2dp2pxHeight(20);
        // The chained assignment gives the row equal left and right margins.
        recommendListLp.leftMargin = recommendListLp.rightMargin = resolutionUtil.px2dp2pxWidth(90);
        recommendList.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40));
        recommendList.setRowHeight(LayoutParams.WRAP_CONTENT);

        // Attached once here; setData relies on this instance and never replaces it.
        filmRecommendListAdapter = new FilmRecommendAdapter2(getContext());
        recommendList.setAdapter(filmRecommendListAdapter);
    }

    public static final String CLASS_NAME = MenuFilmRecommendListView.class.getName();
    public static final int SCROLL = 1;
    public static final int SCROLL_END = 2;

    /**
     * Dragging or settling posts SCROLL tagged with CLASS_NAME, and idle, the only other
     * RecyclerView state, posts SCROLL_END, so a drag followed by a fling posts SCROLL twice
     * before one SCROLL_END.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                    EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME, SCROLL));
                    break;
                default:
                    EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME, SCROLL_END));
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Neither argument is checked; the list goes to the existing adapter unchanged.
     */
    public void setData(String text, List<FilmRecommendEntity> array) {
        title.setText(text);
        filmRecommendListAdapter.setData(array);
    }
}
