/*
 * Builds a vertical menu panel in code: a title, a row of season or tab items, and a row of
 * episodes, all created by initView from every constructor. setData fills all three from a
 * PlayerMenuEntity, while updateEpisode swaps only the episode row. Both rows share one scroll
 * listener that posts an EventPlayMessage on the default EventBus as scrolling starts and stops.
 * The adapters of both rows share one focus listener that enlarges and brightens the title while
 * one of their items has focus.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.adapter.EpisodeAdapter;
import com.zalnenia.client.tv.adapter.IpSeasonTabAdapter;
import com.zalnenia.client.tv.adapter.SssLeftTabAdapter;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.EventPlayMessage;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.client.tv.widget.LoadMoreHorizontalGridView;
import com.zalnenia.client.tv.widget.MyHorizontalGridView;
import com.zalnenia.client.tv.widget.listener.ListOnFocusListener;
import com.zalnenia.library.bean.video.PlayerMenuEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 选集列表view
 */
public class MenuEpisodeListView extends LinearLayout {
    /**
     * Each setData call attaches at most one of the two tab adapters, with seasons taking
     * precedence; the other field keeps whatever an earlier call left in it.
     */
    private SssLeftTabAdapter playerSSSTabListAdapter;
    private IpSeasonTabAdapter playerSeasonListAdapter;
    private EpisodeAdapter playerEpisodeListAdapter;
    private MyHorizontalGridView playerTabList;
    private LoadMoreHorizontalGridView episodeList;

    private ResolutionUtil resolutionUtil;
    private TextView title;

    public MenuEpisodeListView(Context context) {
        super(context);
        initView();
    }

    public MenuEpisodeListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MenuEpisodeListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Adds the three children in display order: title, tab row, episode row. Each child's layout
     * params are read only after addView, because addView gives a child built in code its default
     * LinearLayout.LayoutParams, and the margins are then set on that attached object. Sizes and
     * margins are design values passed through resolutionUtil.
     */
    private void initView() {
        setClipChildren(false);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.getInstance());
        setOrientation(VERTICAL);
        title = new TextView(getContext());
        // Matches the unfocused style in onFocusChanged, so the title starts dim and at size 36
        // until an item gains focus.
        title.setTextColor(Color.parseColor("#99ffffff"));
        title.setTextSize(resolutionUtil.px2sp2px(36));
        addView(title);
        LinearLayout.LayoutParams titleLp = (LayoutParams) title.getLayoutParams();
        titleLp.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        playerTabList = new MyHorizontalGridView(getContext());
        playerTabList.addOnScrollListener(onScrollListener);
        playerTabList.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40));
        playerTabList.setRowHeight(LayoutParams.WRAP_CONTENT);
        addView(playerTabList);

        LinearLayout.LayoutParams playerTabListLp = (LayoutParams) playerTabList.getLayoutParams();
        playerTabListLp.topMargin = resolutionUtil.px2dp2pxHeight(15);
        playerTabListLp.leftMargin = resolutionUtil.px2dp2pxWidth(75);

        episodeList = new LoadMoreHorizontalGridView(getContext());
        episodeList.requestFocus();
        episodeList.addOnScrollListener(onScrollListener);
        episodeList.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(20));
        episodeList.setRowHeight(LayoutParams.WRAP_CONTENT);
        addView(episodeList);

        LinearLayout.LayoutParams episodeListLp = (LayoutParams) episodeList.getLayoutParams();
        episodeListLp.bottomMargin = resolutionUtil.px2dp2pxHeight(25);
        episodeListLp.topMargin = resolutionUtil.px2dp2pxHeight(25);
        episodeListLp.leftMargin = resolutionUtil.px2dp2pxWidth(75);
    }

    /**
     * CLASS_NAME tags every EventPlayMessage posted here with this class's fully qualified name;
     * SCROLL and SCROLL_END are the message codes, and the other menu rows use the same values 1
     * and 2.
     */
    public static final String CLASS_NAME = MenuEpisodeListView.class.getName();
    public static final int SCROLL = 1;
    public static final int SCROLL_END = 2;

    /**
     * Shared by the tab row and the episode row. Entering dragging or settling posts SCROLL, and
     * the idle state, the only other RecyclerView state, posts SCROLL_END, so a drag followed by a
     * fling posts SCROLL twice before a single SCROLL_END.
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
     * Given to the tab adapter and the episode adapter, so focus moving onto or off an item in
     * either row restyles the title; clicks are ignored here.
     */
    ListOnFocusListener listOnFocusListener = new ListOnFocusListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            onFocusChanged(hasFocus);
        }

        @Override
        public void onItemClick(View view, int position) {
        }
    };

    public void onFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            title.setTextColor(Color.parseColor("#ffffff"));
            title.setTextSize(resolutionUtil.px2sp2px(45));
        } else {
            title.setTextColor(Color.parseColor("#99ffffff"));
            title.setTextSize(resolutionUtil.px2sp2px(36));
        }
    }

    /**
     * A null bean returns without touching any view. The tab row shows seasons if there are any,
     * else the SssLeftTabEntities, else it is hidden. The episode row always gets a new
     * EpisodeAdapter, even when there are no episodes to pass to it. For example, getTabIndex() 2
     * and getIndex() 4 select tab 2 and scroll the episode row to item 4.
     */
    public void setData(PlayerMenuEntity bean) {
        if (bean != null) {
            title.setText(bean.getTitle());
            playerTabList.setVisibility(VISIBLE);
            if (bean.getSeasons() != null && bean.getSeasons().size() > 0) {
                playerSeasonListAdapter = new IpSeasonTabAdapter(getContext());
                playerSeasonListAdapter.setFromPlayer(true);
                playerTabList.setAdapter(playerSeasonListAdapter);
                playerSeasonListAdapter.setData(bean.getSeasons());
                playerSeasonListAdapter.setOnItemFocusListener(listOnFocusListener);
            } else if (bean.getSssLeftTabEntities() != null && bean.getSssLeftTabEntities().size() > 0) {
                playerSSSTabListAdapter = new SssLeftTabAdapter(getContext());
                playerSSSTabListAdapter.setFromPlayer(true);
                playerTabList.setAdapter(playerSSSTabListAdapter);
                playerSSSTabListAdapter.setData(bean.getSssLeftTabEntities());
                playerSSSTabListAdapter.setOnItemFocusListener(listOnFocusListener);
            } else {
                playerTabList.setVisibility(GONE);
            }
        } else {
            return;
        }
        // Runs even when the tab row was hidden above; the position is set at once and then
        // requested again through the smooth call.
        playerTabList.setSelectedPosition(bean.getTabIndex());
        playerTabList.setSelectedPositionSmooth(bean.getTabIndex());
        playerEpisodeListAdapter = new EpisodeAdapter(getContext());
        episodeList.setAdapter(playerEpisodeListAdapter);
        if (bean.getEpisodeEntities() != null && bean.getEpisodeEntities().size() > 0) {
            // The last argument is true only when the stored VIP state equals 1.
            playerEpisodeListAdapter.setEpisodes(bean.getEpisodeEntities(), bean.getIndex(), bean.isHideNewType(), TokenPrefs.getInstance(ZalneNiaApplication.instance).getVipState() == 1);
            episodeList.setSelectedPositionSmooth(bean.getIndex());
        }
        playerEpisodeListAdapter.setOnItemFocusListener(listOnFocusListener);
    }

    /**
     * Replaces only the episode row, leaving the title and tab row as setData left them, and calls
     * replaceEpisodes instead of setEpisodes on the fresh adapter. There is no null check here, so
     * bean must not be null.
     */
    public void updateEpisode(PlayerMenuEntity bean) {
        playerEpisodeListAdapter = new EpisodeAdapter(getContext());
        episodeList.setAdapter(playerEpisodeListAdapter);
        if (bean.getEpisodeEntities() != null && bean.getEpisodeEntities().size() > 0) {
            playerEpisodeListAdapter.replaceEpisodes(bean.getEpisodeEntities(), bean.getIndex(), bean.isHideNewType(), TokenPrefs.getInstance(ZalneNiaApplication.instance).getVipState() == 1);
            episodeList.setSelectedPositionSmooth(bean.getIndex());
        }
        playerEpisodeListAdapter.setOnItemFocusListener(listOnFocusListener);
    }
}
