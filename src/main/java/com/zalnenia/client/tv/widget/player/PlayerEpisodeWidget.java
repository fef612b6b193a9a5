/*
 * Shows a player menu row for picking an episode. The row is built entirely in code: a header with
 * a dot and a title, above a horizontal leanback grid whose PlayerEpisodeListAdapter is filled by
 * setData. onFocusChange shows the grid and focuses it, or hides it. dispatchKeyEvent moves the
 * selection one step per left or right key while it stays inside the list. Item clicks are
 * forwarded to the registered OnPlayerEpisodeWidgetListener, and item focus changes go back to the
 * focused EpisodeItemView. All pixel sizes are scaled through ResolutionUtil.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.HorizontalGridView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.adapter.PlayerEpisodeListAdapter;
import com.zalnenia.client.tv.widget.listener.ListOnFocusListener;
import com.zalnenia.library.bean.video.EpisodeEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

public class PlayerEpisodeWidget extends LinearLayout {

    /**
     * Passed as the first argument of the click callback, into the parameter named position.
     */
    public static final int TYPE = 3;
    private OnPlayerEpisodeWidgetListener onPlayerEpisodeWidgetListener;

    private ImageView point;
    private TextView title;
    private HorizontalGridView episodeRecycler;
    private PlayerEpisodeListAdapter adapter;

    private ResolutionUtil resolutionUtil;
    /**
     * Current episode position. setData sets it, and each handled left or right key press moves it
     * by one.
     */
    private int index;
    public PlayerEpisodeWidget(@NonNull Context context) {
        super(context);
        initView();
    }

    public PlayerEpisodeWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlayerEpisodeWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Shared by all three constructors. Builds the whole layout in code and scales every size
     * through ResolutionUtil.
     */
    private void initView(){
        resolutionUtil = ResolutionUtil.getInstance(getContext());
        setOrientation(VERTICAL);
        // Full width, height fitted to the header and grid.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout linearLayout1 = new LinearLayout(getContext());
        linearLayout1.setOrientation(HORIZONTAL);
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.leftMargin = resolutionUtil.px2dp2pxWidth(90);

        // A negative top margin of 7 scaled units pulls the header row slightly upward.
        layoutParams1.topMargin = resolutionUtil.px2dp2pxHeight(-7);
        linearLayout1.setLayoutParams(layoutParams1);
        addView(linearLayout1);

        point = new ImageView(getContext());
        point.setBackgroundResource(com.zalnenia.client.tv.R.drawable.corners_bg_for_player_menu_point);
        // Both sides use the width conversion, so the dot stays square at 20 scaled units.
        LayoutParams layoutParams2 = new LayoutParams(resolutionUtil.px2dp2pxWidth(20),resolutionUtil.px2dp2pxWidth(20));
        layoutParams2.gravity = Gravity.CENTER_VERTICAL;
        point.setLayoutParams(layoutParams2);
        linearLayout1.addView(point);

        title = new TextView(getContext());
        title.setText("选集");
        title.setTextSize(resolutionUtil.px2sp2px(30));
        title.setTextColor(Color.WHITE);
        LayoutParams layoutParams3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams3.leftMargin = resolutionUtil.px2dp2pxWidth(20);
        layoutParams3.gravity = Gravity.CENTER_VERTICAL;
        title.setLayoutParams(layoutParams3);
        linearLayout1.addView(title);

        episodeRecycler = new HorizontalGridView(getContext());
        // Left padding is 121 and right padding is 30 scaled units. With clipToPadding off, items
        // that scroll into the padding are still drawn instead of being cut off.
        episodeRecycler.setPadding(resolutionUtil.px2dp2pxWidth(121),0,resolutionUtil.px2dp2pxWidth(30),0);
        // Auto-measure lets the grid size itself to its items under WRAP_CONTENT.
        episodeRecycler.getLayoutManager().setAutoMeasureEnabled(true);
        episodeRecycler.setClipToPadding(false);
        episodeRecycler.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(20));
        // The row takes the height of its items.
        episodeRecycler.setRowHeight(LayoutParams.WRAP_CONTENT);
        LayoutParams layoutParams4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams4.topMargin = resolutionUtil.px2dp2pxHeight(5);
        layoutParams4.gravity = Gravity.CENTER_VERTICAL;
        episodeRecycler.setLayoutParams(layoutParams4);
        addView(episodeRecycler);

        // mListOnFocusListener is a field initializer, which has already run when the constructor
        // body calls initView. The listener passed here is therefore non-null.
        adapter = new PlayerEpisodeListAdapter(getContext());
        adapter.setOnItemFocusListener(mListOnFocusListener);
        episodeRecycler.setAdapter(adapter);
    }

    /**
     * Showing the grid also moves focus into it. Hiding uses GONE, so the grid takes no space and
     * the widget shrinks to its header row.
     */
    public void onFocusChange(boolean isFocus){
        if(isFocus){
            episodeRecycler.setVisibility(VISIBLE);
            episodeRecycler.requestFocus();
        }else {
            episodeRecycler.setVisibility(GONE);
        }
    }

    /**
     * Returns the grid's View visibility constant, not a boolean. It is VISIBLE after
     * onFocusChange(true) and GONE after onFocusChange(false).
     */
    public int getFocusState(){
        return episodeRecycler.getVisibility();
    }

    /**
     * index goes to the adapter and is also selected in the grid, so it should be a valid position
     * in episodeEntityList. isCollect and isVip are only forwarded to the adapter.
     */
    public void setData(List<EpisodeEntity> episodeEntityList,int index,boolean isCollect, boolean isVip){
        this.index = index;
        adapter.setEpisodes(episodeEntityList,index,isCollect,isVip);
        episodeRecycler.setSelectedPosition(index);
    }
    public void setOnPlayerEpisodeWidgetListener(OnPlayerEpisodeWidgetListener onPlayerEpisodeWidgetListener) {
        this.onPlayerEpisodeWidgetListener = onPlayerEpisodeWidgetListener;
    }

    private ListOnFocusListener mListOnFocusListener = new ListOnFocusListener() {
        @Override
        public void onItemClick(View view, int position) {
            Log.d("0o0o0o0o0o0o0o0","测试点击EventBus");
            // Clicks that arrive before a listener is registered are logged and otherwise dropped.
            if (onPlayerEpisodeWidgetListener != null){
                // Arguments are TYPE and then the adapter position. For example, clicking the
                // sixth item calls onPlayerEpisodeWidgetClick(3, 5).
                onPlayerEpisodeWidgetListener.onPlayerEpisodeWidgetClick(TYPE,position);
            }

            Log.d("0o0o0o0o0o0o0o0","测试点击EventBus完成");
        }

        @Override
        public void onFocusChange(View view, boolean b) {
            // Only EpisodeItemView items update their own focused look; other view types are
            // ignored.
            if (view instanceof EpisodeItemView){
                ((EpisodeItemView) view).onFocusChange(b);
            }
        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events move the selection. Key-up events and other keys fall through to
        // the default dispatch.
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            int selectId = episodeRecycler.getSelectedPosition();
            int allNum = adapter.getItemCount();
            if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT){
                // With 10 episodes and position 9 selected, 9 < 9 is false, so the event is not
                // consumed and the default dispatch may move focus out of the grid. From position
                // 4, the grid selects 5 and the method returns true.
                if(selectId<allNum-1){
                    index = selectId+1;
                    episodeRecycler.setSelectedPositionSmooth(index);
                    return true;
                }
            }else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT){
                // Stops at position 0 and leaves a further left press to the default handling.
                if(selectId>0){
                    index = selectId-1;
                    episodeRecycler.setSelectedPositionSmooth(index);
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Implemented by the owner to receive episode clicks. As called here, the first value is TYPE
     * and the second is the clicked position.
     */
    public interface OnPlayerEpisodeWidgetListener{
        void onPlayerEpisodeWidgetClick(int position,int id);
    }
}
