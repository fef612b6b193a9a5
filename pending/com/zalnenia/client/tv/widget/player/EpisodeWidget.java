/*
 * A player episode row that inflates a shared list layout, binds its views through a ButterKnife
 * holder, and feeds a PlayerEpisodeListAdapter shown in a Leanback HorizontalGridView. setData
 * sets the title with the episode count and selects the current episode. Clicking an item forwards
 * the index to the NewPlayerView.Listener given to setCallBack. The AbsHomeListView scroll hooks
 * move focus onto the grid, and item focus changes are passed on to EpisodeItemView children.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.HorizontalGridView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.adapter.PlayerEpisodeListAdapter;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.utils.ClickThrottle;
import com.zalnenia.client.tv.widget.home.AbsHomeListView;
import com.zalnenia.client.tv.widget.listener.ListOnFocusListener;
import com.zalnenia.library.bean.video.EpisodeEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

public class EpisodeWidget extends AbsHomeListView {
    private PlayerEpisodeListAdapter adapter;
    private ResolutionUtil resolutionUtil;
    private EpisodeWidgetHolder episodeWidgetHolder;
    private NewPlayerView.Listener mListener;
    private final static int PLATE_LAYOUT_MARGIN_LEFT = 50;
    /**
     * 当前子布局挂件的高度值
     */
    private final static int PLATE_EXCLUSIVE_HEIGHT = 20;
    /**
     * 当前子布局挂件的宽度值
     */
    private final static int PLATE_EXCLUSIVE_WIDTH = 30;
    /**
     * 当前子布局挂件的marginLeft
     */
    private final static int PLATE_EXCLUSIVE_MARGIN_LEFT = 10;
    /**
     * 当前子布局挂件的默认字号
     */
    private final static int PLATE_TITLE_TEXT_SIZE = 40;
    public EpisodeWidget(@NonNull Context context) {
        super(context);
        initView();
    }

    public EpisodeWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EpisodeWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    /**
     * resolutionUtil must be set before the holder is built, because the holder's constructor uses
     * it for sizes. The layout is inflated with no parent, so its root size attributes are ignored
     * and addView supplies default params. mListOnFocusListener is already non-null here, since
     * field initializers run before the constructor body calls this method.
     */
    private void initView(){
        resolutionUtil = ResolutionUtil.getInstance(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.module_activity_home_classify_list,null);
        episodeWidgetHolder = new EpisodeWidgetHolder(view);
        addView(view);
        adapter = new PlayerEpisodeListAdapter(getContext());
        episodeWidgetHolder.episodeRecycler.setAdapter(adapter);
        adapter.setOnItemFocusListener(mListOnFocusListener);
    }

    /**
     * list must be non-null because its size fills the title format. isCollect only chooses the
     * title string. position is used both for the adapter and the grid's selection, so position 3
     * selects the fourth episode.
     */
    public void setData(List<EpisodeEntity> list, int position, boolean show, boolean pause, boolean isCollect){
        if(isCollect){
            episodeWidgetHolder.plateTitle.setText(String.format(getContext()
                    .getString(R.string.player_episode_title_text_collect),list.size()));
        }else{
            episodeWidgetHolder.plateTitle.setText(String.format(getContext()
                    .getString(R.string.player_episode_title_text),list.size()));
        }
        adapter.setData(list,position,show,pause);
        episodeWidgetHolder.episodeRecycler.setSelectedPosition(position);
    }

    /**
     * Without a listener, an item click only logs.
     */
    public void setCallBack(NewPlayerView.Listener listener){
        mListener = listener;
    }

    @Override
    public void scrollBondPosition(int bondPosition) {
        episodeWidgetHolder.episodeRecycler.requestFocus();
    }

    @Override
    public void scrollDefaultPosition() {
        episodeWidgetHolder.episodeRecycler.requestFocus();
    }

    @Override
    public void onFocusChange(boolean hasFocus) {

    }

    /**
     * The grid's selected index, first set by setData and updated as the user moves along the row.
     */
    public int getFocusViewIndex() {
        return episodeWidgetHolder.episodeRecycler.getSelectedPosition();
    }

    private ListOnFocusListener mListOnFocusListener = new ListOnFocusListener() {

        @Override
        public void onItemClick(View itemView, int index) {
            if (ZalneNiaApplication.channel.equals("atv19")) {
                if (ClickThrottle.isFastClickAlt()) {// 过滤重复点击
                    return;

                }
            }
            if (mListener != null)
                mListener.changeEpisode(index, 1, true);
            Log.d("0o0o0o0o0o0o0o0", "小屏选集");
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!(v instanceof EpisodeItemView)) {
                return;
            }
            ((EpisodeItemView) v).onFocusChange(hasFocus);
        }
    };
    class EpisodeWidgetHolder {
        @BindView(R.id.plate_layout_id)
        LinearLayout plateLayoutId;
        @BindView(R.id.plate_title)
        TextView plateTitle;
        @BindView(R.id.label_text)
        TextView labelText;
        @BindView(R.id.home_item_recycler)
        HorizontalGridView episodeRecycler;
        /**
         * ButterKnife.bind must run first, because the annotated fields stay null until it does.
         * clipToPadding(false) with 90-unit side padding lets items scroll into the padded edges.
         * Row height WRAP_CONTENT with auto-measure lets the grid's height follow its items.
         */
        public EpisodeWidgetHolder(View view) {
            ButterKnife.bind(this,view);
            plateTitle.setTextSize(resolutionUtil.px2sp2px(EpisodeWidget.PLATE_TITLE_TEXT_SIZE));
            plateTitle.setTextColor(Color.parseColor("#929398"));
            LinearLayout.LayoutParams plateLayoutParams = (LinearLayout.LayoutParams)plateLayoutId.getLayoutParams();
            plateLayoutParams.topMargin = resolutionUtil.px2dp2pxWidth(35);
            plateLayoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
            LinearLayout.LayoutParams labelParams = (LinearLayout.LayoutParams) labelText.getLayoutParams();
            labelParams.width = resolutionUtil.px2dp2pxWidth(PLATE_EXCLUSIVE_WIDTH);
            labelParams.height = resolutionUtil.px2dp2pxWidth(PLATE_EXCLUSIVE_HEIGHT);
            labelParams.leftMargin = resolutionUtil.px2dp2pxWidth(PLATE_EXCLUSIVE_MARGIN_LEFT);
            LinearLayout.LayoutParams recyclerParams = (LinearLayout.LayoutParams)episodeRecycler.getLayoutParams();
            recyclerParams.topMargin = resolutionUtil.px2dp2pxWidth(30);
            episodeRecycler.setClipToPadding(false);
            episodeRecycler.setPadding(resolutionUtil.px2dp2pxWidth(90),
                    0,resolutionUtil.px2dp2pxWidth(90)  ,0);
            episodeRecycler.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(20));
            episodeRecycler.setRowHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            episodeRecycler.getLayoutManager().setAutoMeasureEnabled(true);
        }
    }
}
