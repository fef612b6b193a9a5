/*
 * Builds a vertical phase menu of a title, a tab row whose tabs setData builds in code, and an
 * episode row that shows the episode group of one tab. setData stores its PlayerMenuEntity, and
 * later tab clicks use that stored entity in updateEpisode to load the matching group, with the
 * tab position used as the index into getEpisodeEntities(). Only the episode row reports scroll
 * state on the default EventBus. The adapters of both rows share one focus listener that restyles
 * the title.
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

import com.zalnenia.client.tv.adapter.EpisodeAdapter2;
import com.zalnenia.client.tv.adapter.PhaseTabAdapter;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.EventPlayMessage;
import com.zalnenia.client.tv.widget.MyHorizontalGridView;
import com.zalnenia.client.tv.widget.listener.ListOnFocusListener;
import com.zalnenia.library.bean.growthtree.PhaseTabEntity;
import com.zalnenia.library.bean.video.PlayerMenuEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选集 列表view
 */
public class MenuPhaseListView extends LinearLayout {
    private PhaseTabAdapter tabListAdapter;
    private EpisodeAdapter2 episodeListAdapter;
    private MyHorizontalGridView playerTabList;
    private MyHorizontalGridView episodeList;
    /**
     * Set by setData and read by updateEpisode; it stays null until setData receives a non-null
     * bean, and updateEpisode dereferences it without a check.
     */
    private PlayerMenuEntity playerMenuEntity;
    private ResolutionUtil resolutionUtil;
    private TextView title;

    public MenuPhaseListView(Context context) {
        super(context);
        initView();
    }

    public MenuPhaseListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MenuPhaseListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Children are added as title, tab row, episode row, and each child's layout params are cast
     * only after addView has given it default LinearLayout.LayoutParams. Unlike the episode row,
     * the tab row gets no scroll listener, so scrolling the tabs posts no events.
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
        playerTabList = new MyHorizontalGridView(getContext());
        playerTabList.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40));
        playerTabList.setRowHeight(LayoutParams.WRAP_CONTENT);
        addView(playerTabList);

        LinearLayout.LayoutParams playerTabListLp = (LayoutParams) playerTabList.getLayoutParams();
        playerTabListLp.topMargin = resolutionUtil.px2dp2pxHeight(15);
        playerTabListLp.leftMargin = resolutionUtil.px2dp2pxWidth(75);

        episodeList = new MyHorizontalGridView(getContext());
        episodeList.requestFocus();
        episodeList.addOnScrollListener(onScrollListener);
        episodeList.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(20));
        episodeList.setRowHeight(LayoutParams.WRAP_CONTENT);
        addView(episodeList);

        LinearLayout.LayoutParams episodeListLp = (LayoutParams) episodeList.getLayoutParams();
        episodeListLp.bottomMargin = resolutionUtil.px2dp2pxHeight(25);
        episodeListLp.topMargin = resolutionUtil.px2dp2pxHeight(25);
        episodeListLp.leftMargin = resolutionUtil.px2dp2pxWidth(75);
        episodeListLp.rightMargin = resolutionUtil.px2dp2pxWidth(25);
    }

    public static final String CLASS_NAME = MenuPhaseListView.class.getName();
    public static final int SCROLL = 1;
    public static final int SCROLL_END = 2;

    /**
     * The same instance is attached to the tab adapter and the episode adapter. Only the tab
     * adapter reports clicks, so a click in the tab row calls updateEpisode with that tab's
     * position.
     */
    ListOnFocusListener listOnFocusListener = new ListOnFocusListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            onFocusChanged(hasFocus);
        }

        @Override
        public void onItemClick(View view, int position) {
            updateEpisode(position);
            // After the episode group is swapped, SCROLL_END is posted, the same code the scroll
            // listener sends when the episode row comes to rest.
            EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME, SCROLL_END));
        }
    };

    /**
     * Attached to the episode row only. Dragging or settling posts SCROLL and the idle state posts
     * SCROLL_END, both tagged with CLASS_NAME.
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
     * Focused gives opaque white at size 45; unfocused restores the #99ffffff colour and size 36
     * that initView starts with.
     */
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
     * A null bean changes nothing and keeps the previously stored entity. getPhaseEpisodeEntity()
     * is used without a null check, so a non-null bean must carry one. Each call attaches new tab
     * and episode adapters.
     */
    public void setData(PlayerMenuEntity bean) {
        if (bean != null) {
            playerMenuEntity = bean;
            title.setText(bean.getTitle());
            List<PhaseTabEntity> tempList = new ArrayList<>();
            tabListAdapter = new PhaseTabAdapter(getContext());
            playerTabList.setAdapter(tabListAdapter);
            // Tab order depends on type. Type 1 gives today, main, extension, always three tabs.
            // Type 2 gives main, extension, then today only when isCurrentPhase(). Any other type
            // gives extension, main, then the optional today. For example, getPhaseNo() 3 with
            // type 2 and not the current phase gives two tabs, both named with the prefix P3.
            if (bean.getPhaseEpisodeEntity().getType() == 1) {
                PhaseTabEntity today = new PhaseTabEntity();
                today.setName("\u4eca\u65e5\u63a2\u7d22\u52a8\u753b");

                tempList.add(today);

                PhaseTabEntity main = new PhaseTabEntity();
                main.setName("P" + bean.getPhaseNo() + "\u6838\u5fc3\u52a8\u753b");
                tempList.add(main);

                PhaseTabEntity extension = new PhaseTabEntity();
                extension.setName("P" + bean.getPhaseNo() + "\u62d3\u5c55\u52a8\u753b");
                tempList.add(extension);

            } else if (bean.getPhaseEpisodeEntity().getType() == 2) {
                PhaseTabEntity main = new PhaseTabEntity();
                main.setName("P" + bean.getPhaseNo() + "\u6838\u5fc3\u52a8\u753b");
                tempList.add(main);

                PhaseTabEntity extension = new PhaseTabEntity();
                extension.setName("P" + bean.getPhaseNo() + "\u62d3\u5c55\u52a8\u753b");
                tempList.add(extension);

                if (bean.isCurrentPhase()) {
                    PhaseTabEntity today = new PhaseTabEntity();
                    today.setName("\u4eca\u65e5\u63a2\u7d22\u52a8\u753b");

                    tempList.add(today);
                }
            } else {
                PhaseTabEntity extension = new PhaseTabEntity();
                extension.setName("P" + bean.getPhaseNo() + "\u62d3\u5c55\u52a8\u753b");
                tempList.add(extension);

                PhaseTabEntity main = new PhaseTabEntity();
                main.setName("P" + bean.getPhaseNo() + "\u6838\u5fc3\u52a8\u753b");
                tempList.add(main);

                if (bean.isCurrentPhase()) {
                    PhaseTabEntity today = new PhaseTabEntity();
                    today.setName("\u4eca\u65e5\u63a2\u7d22\u52a8\u753b");

                    tempList.add(today);
                }
            }
            // The order of tempList decides the tab positions, and those positions index
            // getEpisodeEntities() here and in updateEpisode, so tab i shows group i.
            tabListAdapter.setData(tempList);
            tabListAdapter.setFromPlayer(true);
            tabListAdapter.setOnItemFocusListener(listOnFocusListener);
            // The playing tab is the selected one when the menu opens.
            tabListAdapter.setSelectedPosition(bean.getTabIndex());
            playerTabList.setSelectedPositionSmooth(bean.getTabIndex());
            episodeListAdapter = new EpisodeAdapter2(getContext());
            episodeList.setAdapter(episodeListAdapter);
            // The playing tab's group is fetched with getTabIndex(), which must be below the
            // number of groups or get throws IndexOutOfBoundsException. getIndex() marks the
            // playing episode and is selected at once, not smoothly.
            if (bean.getPhaseEpisodeEntity().getEpisodeEntities() != null && bean.getPhaseEpisodeEntity().getEpisodeEntities().size() > 0) {
                episodeListAdapter.setPlayingData(bean.getPhaseEpisodeEntity().getEpisodeEntities().get(bean.getTabIndex()), bean.getIndex(), true);
                episodeList.setSelectedPosition(bean.getIndex());
            }
            // Set even when no episodes were loaded, so focus in the episode row still restyles
            // the title.
            episodeListAdapter.setOnItemFocusListener(listOnFocusListener);
        }
    }

    /**
     * Shows the episode group at position. The playing tab (getTabIndex()) restores the stored
     * playing index, and every other tab starts at episode 0. For example, with getTabIndex() 0
     * and getIndex() 5, position 0 selects episode 5 and position 2 selects episode 0. The last
     * argument is true only for the playing tab.
     */
    public void updateEpisode(int position) {
        // Groups are read from the entity stored by setData, so setData must run first, and
        // position must be below the number of groups. When there are no groups, the episode row
        // keeps what it already showed.
        if (playerMenuEntity.getPhaseEpisodeEntity().getEpisodeEntities() != null && playerMenuEntity.getPhaseEpisodeEntity().getEpisodeEntities().size() > 0) {
            boolean isPlayingTab = position == playerMenuEntity.getTabIndex();
            episodeList.setSelectedPosition(isPlayingTab ? playerMenuEntity.getIndex() : 0);
            episodeListAdapter.setSeasonData(playerMenuEntity.getPhaseEpisodeEntity().getEpisodeEntities().get(position), isPlayingTab ? playerMenuEntity.getIndex() : 0, position, isPlayingTab);
        }
    }
}
