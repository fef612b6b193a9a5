/*
 * Builds a vertical panel in code with a title over one horizontal row of trailers, created by
 * initView from every constructor. Its single FilmTrailerAdapter is attached once, and setData
 * only replaces the title text and the adapter's list of FilmRecommendEntity items. Scroll state
 * changes in the row post SCROLL or SCROLL_END EventPlayMessages on the default EventBus.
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

import com.zalnenia.client.tv.adapter.FilmTrailerAdapter;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.EventPlayMessage;
import com.zalnenia.client.tv.widget.MyHorizontalGridView;
import com.zalnenia.library.bean.film.FilmRecommendEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MenuFilmTrailerListView extends LinearLayout {
    private FilmTrailerAdapter filmTrailerListAdapter;

    private MyHorizontalGridView trailerList;
    private ResolutionUtil resolutionUtil;
    private TextView title;

    public MenuFilmTrailerListView(Context context) {
        super(context);
        initView();
    }

    public MenuFilmTrailerListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MenuFilmTrailerListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Only child clipping is disabled, on this layout and on the row. Unlike the recommendation
     * row, padding clipping stays on and no horizontal item margin is set on the grid. Each
     * child's layout params are fetched after addView, which supplies default
     * LinearLayout.LayoutParams for a view built in code.
     */
    private void initView() {
        setClipChildren(false);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.getInstance());
        setOrientation(VERTICAL);
        title = new TextView(getContext());
        title.setTextColor(Color.parseColor("#99ffffff"));
        title.setTextSize(resolutionUtil.px2sp2px(36));
        addView(title);
        LinearLayout.LayoutParams titleLp = (LayoutParams) title.getLayoutParams();
        titleLp.leftMargin = resolutionUtil.px2dp2pxWidth(90);

        trailerList = new MyHorizontalGridView(getContext());
        trailerList.setClipChildren(false);
        trailerList.addOnScrollListener(onScrollListener);
        addView(trailerList);

        LinearLayout.LayoutParams trailerListLp = (LayoutParams) trailerList.getLayoutParams();
        trailerListLp.topMargin = resolutionUtil.px2dp2pxHeight(30);
        // Equal left and right margins come from the chained assignment, plus a bottom margin
        // below the row.
        trailerListLp.leftMargin = trailerListLp.rightMargin = resolutionUtil.px2dp2pxWidth(90);
        trailerListLp.bottomMargin = resolutionUtil.px2dp2pxHeight(25);
        trailerList.setRowHeight(LayoutParams.WRAP_CONTENT);

        // Created once; setData reuses it and never attaches a new adapter.
        filmTrailerListAdapter = new FilmTrailerAdapter(getContext());
        trailerList.setAdapter(filmTrailerListAdapter);
    }

    public static final String CLASS_NAME = MenuFilmTrailerListView.class.getName();
    public static final int SCROLL = 1;
    public static final int SCROLL_END = 2;

    /**
     * Dragging or settling posts SCROLL and the idle state posts SCROLL_END, each tagged with
     * CLASS_NAME so messages from this row carry this class's name.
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
     * No null checks: text and array go straight to the title and the adapter.
     */
    public void setData(String text, List<FilmRecommendEntity> array) {
        title.setText(text);
        filmTrailerListAdapter.setData(array);
    }
}
