/*
 * Shows the user's play history on a TV screen in three tabs of type 0, 3 and 10, and lets the
 * user open or delete records. onCreate binds the views, takes currentTab from the intent, builds
 * the layout and the tab row, and then refreshData loads that tab's records through
 * PlayRecordHelper into the shared records list that itemAdapter shows. A tab switch from focus
 * changes waits 300 ms in TabSwitchHandler before setCurrentTab reloads, while D-pad down switches
 * at once. Deleting moves through a type popup, a confirm popup and the adapter's delete mode,
 * driven by clicks, the menu and back keys, and touches outside a popup. A PlayerActivity event
 * with operate 1 marks the list stale, and the next onResume rebuilds the tabs and reloads.
 */
package com.zalnenia.client.tv.activity.history;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.adapter.PlayRecordAdapter;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.entity.SearchTabEntity;
import com.zalnenia.client.tv.utils.AudioSongMapper;
import com.zalnenia.client.tv.utils.ClickThrottle;
import com.zalnenia.client.tv.utils.PlayRecordHelper;
import com.zalnenia.client.tv.utils.RouteNavigator;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.utils.WeakHandler;
import com.zalnenia.client.tv.widget.ActivityLoadingView;
import com.zalnenia.client.tv.widget.HistoryTopItemView;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.history.HistoryDeleteButton;
import com.zalnenia.client.tv.widget.history.NoDataView;
import com.zalnenia.client.tv.widget.history.adapter.HistoryTypeAdapter;
import com.zalnenia.library.bean.audio.AppListenVO;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.bean.growthtree.UserAttrEntity;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.phase.PhaseDramaInfoEntity;
import com.zalnenia.library.bean.video.PlayDmIdsEntity;
import com.zalnenia.library.bean.video.PlayRecordEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;
import com.zalnenia.library.utils.ToastUtil;

import kotlin.Unit;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 播放记录界面
 */
@Route(path = "/activity/history")
public class HistoryActivity extends BaseActivity
        implements PlayRecordAdapter.ItemClickListener, HistoryTypeAdapter.OnItemFocusChangeListener {
    /**
     * Tab type whose records are shown, matched against the types 0, 3 and 10 built in
     * initTypeTab. ARouter overwrites it from the intent extra before initTypeTab runs, and
     * refreshData loads nothing for any other value.
     */
    @Autowired(name = "mHistoryCurryTab")
    int currentTab = 0;
    /**
     * Message code for the delayed tab switch posted by onItemFocusChange; arg1 carries the target
     * tab type.
     */
    private static final int HANDLER_SET_CURRENT_TAB = 17;
    /**
     * TabSwitchHandler answers this code by posting a PlayerActivity event with operate 3.
     */
    private static final int HANDLER_RESET_REFRESH = 18;
    /**
     * Holds the subscriptions of running requests. refreshData, playRecordByAlbum and onDestroy
     * clear it, which disposes everything it holds, and the PlayRecordHelper fetches are given it
     * as well.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    HistoryTypeAdapter typeAdapter;
    @BindView(R.id.blur_layout)
    FrameLayout blurLayout;
    @BindView(R.id.blur_layout2)
    FrameLayout blurLayout2;
    @BindView(R.id.history_title_root)
    RelativeLayout historyTitleRoot;
    @BindView(R.id.history_title)
    TextView historyTitle;
    @BindView(R.id.history_top_right_text)
    TextView historyTopRightText;
    @BindView(R.id.history_delete_all)
    HistoryDeleteButton historyDeleteAll;
    @BindView(R.id.history_delete_one)
    HistoryDeleteButton historyDeleteOne;
    @BindView(R.id.history_delete_true)
    HistoryDeleteButton historyDeleteTrue;
    @BindView(R.id.history_delete_false)
    HistoryDeleteButton historyDeleteFalse;
    @BindView(R.id.history_alert_delete_all)
    RelativeLayout historyAlertDeleteAll;
    @BindView(R.id.history_alert_delete_type)
    RelativeLayout historyAlertDeleteType;
    @BindView(R.id.history_prompt_message)
    TextView historyPromptMessage;
    @BindView(R.id.history_type_tab)
    HorizontalGridView historyTypeTab;
    @BindView(R.id.history_img)
    ImageLoadView historyImg;
    @BindView(R.id.history_item_recycler)
    VerticalGridView historyItemRecycler;
    @BindView(R.id.no_history_layout)
    NoDataView noHistoryLayout;
    @BindView(R.id.linear_recycler)
    LinearLayout linearRecycler;
    private ActivityLoadingView loadingView;
    /**
     * Grid adapter for the records; its delete mode decides whether a click opens an item or
     * deletes it.
     */
    PlayRecordAdapter itemAdapter;
    /**
     * Delays tab switches. WeakHandler receives the activity, and handleMessage does nothing once
     * getWeakReference returns null.
     */
    private TabSwitchHandler handler = new TabSwitchHandler(this);
    /**
     * Records of the current tab, replaced by each successful load and handed to
     * itemAdapter.setData. It is null before the first load or when a response carries no data,
     * and removeItem and clearAllHistory change it and then notify the adapter.
     */
    List<PlayRecordEntity> records;
    /**
     * Child index in historyTypeTab of the last focused tab. It is used to un-highlight that tab
     * when focus moves on, and to re-highlight it when the row loses focus.
     */
    private int focusedTabIndex = 0;
    /**
     * Set by a PlayerActivity event with operate 1; onResume reloads once and then resets it.
     */
    private boolean needRefresh = false;

    /**
     * 根据专辑id查询长列表
     */
    private void playRecordByAlbum(PlayRecordEntity item) {
        // Entrance 0, 10 and 3 map to listen rssType values. Any other entrance leaves rssType
        // null, and null is passed to the request as is.
        String rssType = null;
        if (item.getEntrance() == 0) {
            rssType = "LISTEN_VD";
        } else if (item.getEntrance() == 10) {
            rssType = "LISTEN_FILM";
        } else if (item.getEntrance() == 3) {
            rssType = "LISTEN_AD";
        }
        // Disposes any pending list load or earlier album lookup before this request starts, so
        // only the latest response acts.
        disposables.clear();
        loadingView.showLoadingView();
        // The two 0 arguments are passed to the album query as given. The list that comes back is
        // mapped to songs and opened as a playlist.
        RetrofitManager.getInstance().getListenListByAlbumId(rssType, item.getVdId(), 0, 0, new ZalneniaObserver<HttpListResult<AppListenVO>>() {
            @Override
            public void onError(Throwable e) {
                // On failure the loading overlay is hidden and a short retry toast is shown;
                // nothing is opened.
                super.onError(e);
                loadingView.hiddenLoadingView();
                ToastUtil.showShortToast(ZalneNiaApplication.getInstance(), "加载失败，请重试");
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Tracked here so the next clear disposes this request.
                disposables.add(d);
            }

            @Override
            public void onNext(HttpListResult<AppListenVO> httpListResult) {
                super.onNext(httpListResult);
                loadingView.hiddenLoadingView();
                List<AudioSongEntity> songList = AudioSongMapper.INSTANCE.toSongListFromListen(httpListResult.getData());
                // Playback starts at the first song whose id equals the record's dmId, or at index
                // 0 when none matches. Example: dmId 42 with song ids 7, 42, 9 gives ipIndex 1.
                int ipIndex = 0;
                for (int i = 0; i < songList.size(); i++) {
                    if (songList.get(i).getId() == item.getDmId()) {
                        ipIndex = i;
                        break;
                    }
                }
                RouteNavigator.INSTANCE.openMusicPlaylist(songList, ipIndex, 0L);
            }
        }, HistoryActivity.this);
    }

    /**
     * Sets the empty-state message for tab type 0, 3 or 10. Any other type leaves the message that
     * was already set.
     */
    private void showEmptyTitle(int type) {
        if (type == 0) {
            noHistoryLayout.setNoDataTitle("暂时还没有观看历史哦");
        } else if (type == 3) {
            noHistoryLayout.setNoDataTitle("暂时还没有听听历史哦");
        } else if (type == 10) {
            noHistoryLayout.setNoDataTitle("暂时还没有电影历史哦");
        }
    }

    /**
     * Applies a successful delete-all on screen: it hides the confirm popup, empties records,
     * shows the empty view for the current tab and hides the top-right delete entry.
     */
    private void clearAllHistory() {
        // Posts operate 3. onMessageEvent here only reacts to operate 1, so this does not mark
        // this screen for refresh.
        EventBus.getDefault().post(new MessageEvent("PlayerActivity", 3));
        historyAlertDeleteAll.setVisibility(View.GONE);
        records.clear();
        noHistoryLayout.setVisibility(View.VISIBLE);
        showEmptyTitle(currentTab);
        historyTopRightText.setVisibility(View.GONE);
        itemAdapter.notifyDataSetChanged();
    }

    // 从长列表删除全部
    private void deleteAllHistory() {
        // With no records loaded this returns at once and the confirm popup stays open.
        if (records == null || records.isEmpty()) return;
        // One id entry per record, built from its dmId, playMode and entrance.
        List<PlayDmIdsEntity> params = new ArrayList<>();
        for (PlayRecordEntity item : records) {
            PlayDmIdsEntity ele = new PlayDmIdsEntity();
            ele.setDmId(item.getDmId());
            ele.setPlayMode(item.getPlayMode());
            ele.setEntrance(item.getEntrance());
            params.add(ele);
        }
        // Tabs 0 and 10 delete through the video call, and any other tab through the audio call.
        // The screen is cleared only when the callback reports success.
        if (currentTab != 0 && currentTab != 10) {
            PlayRecordHelper.INSTANCE.deleteAudioRecords(params,
                    this, (ok) -> {
                        if (ok) clearAllHistory();
                        return Unit.INSTANCE;
                    });
        } else {
            // 动画 电影统一删除
            PlayRecordHelper.INSTANCE.deleteVideoRecords(params,
                    this, (ok) -> {
                        if (ok) clearAllHistory();
                        return Unit.INSTANCE;
                    });
        }
    }

    // 删除单个Item
    private void deleteSelectedItem(int position) {
        if (records == null || records.isEmpty()) return;
        // Positions past the end of records are ignored.
        if (position >= records.size()) return;
        PlayRecordEntity item = records.get(position);
        List<PlayDmIdsEntity> params = new ArrayList<>();
        PlayDmIdsEntity ele = new PlayDmIdsEntity();
        ele.setDmId(item.getDmId());
        ele.setPlayMode(item.getPlayMode());
        ele.setEntrance(item.getEntrance());
        params.add(ele);

        // Each callback looks the item up again with indexOf, because records may have been
        // reloaded or shortened while the request ran. It passes -1 when records is null or no
        // longer holds the item, and that skips the removal.
        if (currentTab != 0 && currentTab != 10) {
            PlayRecordHelper.INSTANCE.deleteAudioRecords(params,
                    this, (ok) -> onAudioDeleteConfirmed(records != null ? records.indexOf(item) : -1, ok));
        } else {
            // 动画 电影 合辑 统一删除
            PlayRecordHelper.INSTANCE.deleteVideoRecords(params,
                    this, (ok) -> onVideoDeleteConfirmed(records != null ? records.indexOf(item) : -1, ok));
        }
    }

    /**
     * Removes one row from records and the grid after a successful single delete, moves the
     * selection back and shows the empty state once the last record is gone.
     */
    private void removeItem(int position) {
        itemAdapter.notifyItemRemoved(position);
        records.remove(position);
        // Rebinds every remaining row so that items below the removed one show their new
        // positions. Example: removing index 2 of 5 leaves rows 0 to 3, and all four are rebound.
        itemAdapter.notifyItemRangeChanged(0, records.size());
        // Selects the row before the removed one, for example 3 after removing 4.
        historyItemRecycler.setSelectedPositionSmooth(position - 1);
        if (records.size() == 0) {
            // 更新ItemAdapter
            itemAdapter.setDeleteMode(false);
            itemAdapter.notifyDataSetChanged();
            noHistoryLayout.setVisibility(View.VISIBLE);
            showEmptyTitle(currentTab);
            historyTopRightText.setVisibility(View.GONE);
        }
        // Posts the same operate 3 event as clearAllHistory.
        EventBus.getDefault().post(new MessageEvent("PlayerActivity", 3));
    }

    /**
     * Fetches video records. On success a null or empty list shows the empty view and hides the
     * delete entry, and a non-empty list does the reverse; either way the adapter gets the list
     * and the title mode for type. On failure records keeps its old value and the empty view is
     * shown.
     */
    private void loadVideoRecords(int type) {
        loadingView.showLoadingView();
        // The disposables are passed so that refreshData or onDestroy can cancel this fetch.
        PlayRecordHelper.INSTANCE.fetchVideoRecords(
                HistoryActivity.this, (ok, result) -> {
                    if (ok && result != null) {
                        records = result.getData();
                        if (records == null || records.isEmpty()) {
                            showEmptyTitle(type);
                            noHistoryLayout.setVisibility(View.VISIBLE);
                            historyTopRightText.setVisibility(View.GONE);
                        } else {
                            noHistoryLayout.setVisibility(View.GONE);
                            historyTopRightText.setVisibility(View.VISIBLE);
                        }
                        itemAdapter.setTitleMode(type);
                        itemAdapter.setData(records);
                        loadingView.hiddenLoadingView();
                    } else {
                        loadingView.hiddenLoadingView();
                        showEmptyTitle(type);
                        noHistoryLayout.setVisibility(View.VISIBLE);
                        historyTopRightText.setVisibility(View.GONE);
                    }
                    return Unit.INSTANCE;
                }, disposables);
    }

    /**
     * Same flow as loadVideoRecords, using fetchFilmRecords with title mode 10.
     */
    private void loadFilmRecords(int type) {
        loadingView.showLoadingView();
        PlayRecordHelper.INSTANCE.fetchFilmRecords(
                HistoryActivity.this, (ok, result) -> {
                    if (ok && result != null) {
                        records = result.getData();
                        if (records == null || records.isEmpty()) {
                            showEmptyTitle(type);
                            noHistoryLayout.setVisibility(View.VISIBLE);
                            historyTopRightText.setVisibility(View.GONE);
                        } else {
                            noHistoryLayout.setVisibility(View.GONE);
                            historyTopRightText.setVisibility(View.VISIBLE);
                        }
                        itemAdapter.setTitleMode(type);
                        itemAdapter.setData(records);
                        loadingView.hiddenLoadingView();
                    } else {
                        loadingView.hiddenLoadingView();
                        showEmptyTitle(type);
                        noHistoryLayout.setVisibility(View.VISIBLE);
                        historyTopRightText.setVisibility(View.GONE);
                    }
                    return Unit.INSTANCE;
                }, disposables);
    }

    /**
     * Same flow for audio records, except that setTitleMode is not called, so the adapter keeps
     * the title mode of the last video or film load.
     */
    private void loadListenRecords(int type) {
        loadingView.showLoadingView();
        PlayRecordHelper.INSTANCE.fetchAudioRecords(HistoryActivity.this, (ok, result) -> {
            if (ok && result != null) {
                records = result.getData();
                if (records == null || records.isEmpty()) {
                    showEmptyTitle(type);
                    noHistoryLayout.setVisibility(View.VISIBLE);
                    historyTopRightText.setVisibility(View.GONE);
                } else {
                    noHistoryLayout.setVisibility(View.GONE);
                    historyTopRightText.setVisibility(View.VISIBLE);
                }
                itemAdapter.setData(records);
                loadingView.hiddenLoadingView();
            } else {
                loadingView.hiddenLoadingView();
                showEmptyTitle(type);
                noHistoryLayout.setVisibility(View.VISIBLE);
                historyTopRightText.setVisibility(View.GONE);
            }
            return Unit.INSTANCE;
        }, disposables);
    }

    /**
     * Reloads only when the type actually changes. A delayed switch that arrives after D-pad down
     * has already switched to the same tab therefore sends no request.
     */
    private void setCurrentTab(int tabType) {
        if (currentTab == tabType) return;
        currentTab = tabType;
        refreshData();
    }

    /**
     * Builds the tab row in the order 0, 3, 10, marks and scrolls to the tab that matches
     * currentTab, then reloads. It runs from onCreate and again from onResume after a refresh
     * event, each time with a new HistoryTypeAdapter.
     */
    private void initTypeTab() {
        // Spacing is given in design pixels and scaled for the screen by resolutionUtil.
        historyTypeTab.setHorizontalMargin(resolutionUtil.px2dp2pxHeight(10.0F));
        historyTypeTab.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams tabLp = (RelativeLayout.LayoutParams) historyTypeTab.getLayoutParams();
        tabLp.topMargin = resolutionUtil.px2dp2pxHeight(25.0F);
        tabLp.leftMargin = resolutionUtil.px2dp2pxWidth(60.0F);
        tabLp.bottomMargin = resolutionUtil.px2dp2pxWidth(10.0F);
        typeAdapter = new HistoryTypeAdapter(this);
        List<SearchTabEntity> entities = new ArrayList<>();
        SearchTabEntity cartoon = new SearchTabEntity();
        cartoon.setTitle("动画");
        cartoon.setType(0);
        entities.add(cartoon);
        SearchTabEntity audio = new SearchTabEntity();
        audio.setTitle("听听");
        audio.setType(3);
        entities.add(audio);
        SearchTabEntity film = new SearchTabEntity();
        film.setTitle("电影");
        film.setType(10);
        entities.add(film);
        historyTypeTab.setAdapter(typeAdapter);
        // If currentTab matches no tab, no tab is marked selected and refreshData loads nothing.
        for (int i = 0; i < entities.size(); i++) {
            if (currentTab == entities.get(i).getType()) {
                // 设置为选中状态
                entities.get(i).setSelect(true);
                historyTypeTab.setSelectedPositionSmooth(i);
                break;
            }
        }
        typeAdapter.setData(entities);
        typeAdapter.setOnItemFocusListener(this);
        // Always reloads, unlike setCurrentTab, which is why the refresh in onResume fetches fresh
        // data even when the tab is unchanged.
        refreshData();
    }

    /**
     * Clicks come back to onItemClick. Left and right moves reported by the adapter only move the
     * grid's selection to the given position.
     */
    private void initListeners() {
        itemAdapter.setOnItemClickListener(this);
        itemAdapter.setNavListener(new PlayRecordAdapter.HorizontalNavListener() {
            @Override
            public void onLeft(int position) {
                historyItemRecycler.setSelectedPositionSmooth(position);
            }

            @Override
            public void onRight(int position) {
                historyItemRecycler.setSelectedPositionSmooth(position);
            }
        });
    }

    /**
     * Grid setup for the listen tab: five square cells of 316 by 316 that use entrance titles.
     */
    private void applyFiveColumnLayout() {
        historyItemRecycler.setNumColumns(5);
        historyItemRecycler.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40.0F));
        historyItemRecycler.setVerticalMargin(resolutionUtil.px2dp2pxWidth(40.0F));
        itemAdapter.setSpanCount(5);
        itemAdapter.setUseEntranceTitle(true);
        itemAdapter.setItemSize(316.0F, 316.0F);
    }

    /**
     * Grid setup for the video and film tabs: four cells of 405 by 228 without entrance titles.
     * initViews also applies it as the starting layout.
     */
    private void applyFourColumnLayout() {
        historyItemRecycler.setNumColumns(4);
        historyItemRecycler.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40.0F));
        historyItemRecycler.setVerticalMargin(resolutionUtil.px2dp2pxWidth(40.0F));
        itemAdapter.setSpanCount(4);
        itemAdapter.setUseEntranceTitle(false);
        itemAdapter.setItemSize(405.0F, 228.0F);
    }

    /**
     * Creates the loading overlay and the record adapter, scales the title, grid and popup views
     * from design pixels, and sets their texts. It must run before initListeners and initTypeTab,
     * which use itemAdapter and loadingView.
     */
    private void initViews() {
        loadingView = new ActivityLoadingView(this);
        ((ViewGroup) findViewById(android.R.id.content)).addView(loadingView);
        //==========title==========
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) historyTitleRoot.getLayoutParams();
        rlp.topMargin = resolutionUtil.px2dp2pxHeight(60.0F);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) historyImg.getLayoutParams();
        lp.width = resolutionUtil.px2dp2pxWidth(30.0F);
        lp.height = resolutionUtil.px2dp2pxHeight(30.0F);
        lp.leftMargin = resolutionUtil.px2dp2pxWidth(60.0F);
        historyImg.setLocalImg(this, R.drawable.history_icon, lp.width, lp.height);
        historyTitle.setText(R.string.history_title);
        historyTitle.setTextSize(resolutionUtil.px2sp2px(36.0F));
        historyTitle.getPaint().setFakeBoldText(false);
        historyTitle.setTextColor(getResources().getColor(R.color.history_title_text));
        LinearLayout.LayoutParams lpTitle = (LinearLayout.LayoutParams) historyTitle.getLayoutParams();
        lpTitle.leftMargin = resolutionUtil.px2dp2pxWidth(15.0F);
        RelativeLayout.LayoutParams rlpRightText = (RelativeLayout.LayoutParams) historyTopRightText.getLayoutParams();
        rlpRightText.rightMargin = resolutionUtil.px2dp2pxWidth(90.0F);
        historyTopRightText.setTextSize(resolutionUtil.px2sp2px(36.0F));
        historyTopRightText.setTextColor(getResources().getColor(R.color.history_title_text));
        historyTopRightText.setText(getResources().getString(R.string.history_top_right));

        // ========= HistoryListRecycler ===========
        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) historyItemRecycler.getLayoutParams();
        lParams.leftMargin = resolutionUtil.px2dp2pxWidth(90.0F);
        lParams.rightMargin = resolutionUtil.px2dp2pxWidth(90.0F);
        lParams.bottomMargin = resolutionUtil.px2dp2pxWidth(50.0F);
        lParams.topMargin = resolutionUtil.px2dp2pxWidth(10.0F);
        historyItemRecycler.setPadding(0, resolutionUtil.px2dp2pxHeight(15.0F),
                0, resolutionUtil.px2dp2pxHeight(51.0F));
        RelativeLayout.LayoutParams rlpLinear = (RelativeLayout.LayoutParams) linearRecycler.getLayoutParams();
        rlpLinear.topMargin = resolutionUtil.px2dp2pxHeight(10.0F);
        // The adapter starts with 4 columns, which matches applyFourColumnLayout below.
        itemAdapter = new PlayRecordAdapter(HistoryActivity.this, 4);
        historyItemRecycler.setAdapter(itemAdapter);

        // 选择删除类型弹窗
        RelativeLayout.LayoutParams allLp = (RelativeLayout.LayoutParams) historyAlertDeleteType.getLayoutParams();
        allLp.width = resolutionUtil.px2dp2pxWidth(480.0F);
        // 长列表选择删单条按钮
        RelativeLayout.LayoutParams deleteOneLp = (RelativeLayout.LayoutParams) historyDeleteOne.getLayoutParams();
        deleteOneLp.height = resolutionUtil.px2dp2pxHeight(100.0F);
        deleteOneLp.width = resolutionUtil.px2dp2pxWidth(285.0F);
        deleteOneLp.topMargin = resolutionUtil.px2dp2pxHeight(350.0F);
        historyDeleteOne.setFocunsColor("#E6002D", "#00000000");
        historyDeleteOne.setLogoLeftMargin(resolutionUtil.px2dp2pxWidth(33.0F));
        historyDeleteOne.setRightPadding(resolutionUtil.px2dp2pxWidth(33.0F));
        historyDeleteOne.setLogoWidthandHight(resolutionUtil.px2dp2pxWidth(30.0F), resolutionUtil.px2dp2pxHeight(30.0F));
        historyDeleteOne.setTextSize(resolutionUtil.px2sp2px(40.0F));
        historyDeleteOne.setTextLeftMargin(resolutionUtil.px2dp2pxWidth(12.0F));
        historyDeleteOne.setLogo(R.drawable.icon_deleteone);
        RelativeLayout.LayoutParams deleteAllLp = (RelativeLayout.LayoutParams) historyDeleteAll.getLayoutParams();
        deleteAllLp.height = resolutionUtil.px2dp2pxHeight(100.0F);
        deleteAllLp.width = resolutionUtil.px2dp2pxWidth(285.0F);
        deleteAllLp.topMargin = resolutionUtil.px2dp2pxHeight(40.0F);
        historyDeleteAll.setFocunsColor("#E6002D", "#00000000");
        historyDeleteAll.setLogoLeftMargin(resolutionUtil.px2dp2pxWidth(33.0F));
        historyDeleteAll.setRightPadding(resolutionUtil.px2dp2pxWidth(33.0F));
        historyDeleteAll.setLogoWidthandHight(resolutionUtil.px2dp2pxWidth(30.0F), resolutionUtil.px2dp2pxHeight(30.0F));
        historyDeleteAll.setTextSize(resolutionUtil.px2sp2px(40.0F));
        historyDeleteAll.setTextLeftMargin(resolutionUtil.px2dp2pxWidth(12.0F));
        historyDeleteAll.setLogo(R.drawable.icon_deleteall);
        // The confirm popup holds the prompt and the yes and no buttons.
        RelativeLayout.LayoutParams nodeleteA = (RelativeLayout.LayoutParams) historyAlertDeleteAll.getLayoutParams();
        nodeleteA.width = resolutionUtil.px2dp2pxWidth(580.0F);
        historyPromptMessage.setTextColor(getResources().getColor(R.color.prompt_text));
        historyPromptMessage.setTextSize(resolutionUtil.px2sp2px(40.0F));
        historyPromptMessage.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams nodeleteMsg = (RelativeLayout.LayoutParams) historyPromptMessage.getLayoutParams();
        nodeleteMsg.topMargin = resolutionUtil.px2dp2pxHeight(350.0F);
        RelativeLayout.LayoutParams deleteAllYesLp = (RelativeLayout.LayoutParams) historyDeleteTrue.getLayoutParams();
        deleteAllYesLp.height = resolutionUtil.px2dp2pxHeight(100.0F);
        deleteAllYesLp.width = resolutionUtil.px2dp2pxWidth(280.0F);
        deleteAllYesLp.topMargin = resolutionUtil.px2dp2pxHeight(60.0F);
        historyDeleteTrue.setFocunsColor("#E6002D", "#00000000");
        historyDeleteTrue.setTextSize(resolutionUtil.px2sp2px(40.0F));
        historyDeleteTrue.setTextGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams deleteAllNoLp = (RelativeLayout.LayoutParams) historyDeleteFalse.getLayoutParams();
        deleteAllNoLp.height = resolutionUtil.px2dp2pxHeight(100.0F);
        deleteAllNoLp.width = resolutionUtil.px2dp2pxWidth(280.0F);
        deleteAllNoLp.topMargin = resolutionUtil.px2dp2pxHeight(40.0F);
        historyDeleteFalse.setFocunsColor("#E6002D", "#00000000");
        historyDeleteFalse.setTextSize(resolutionUtil.px2sp2px(40.0F));
        historyDeleteFalse.setTextGravity(Gravity.CENTER);
        applyFourColumnLayout();

        // Default empty message, replaced by showEmptyTitle once a tab's load finds nothing.
        noHistoryLayout.setNoDataTitle(R.string.history_no_data);
        noHistoryLayout.setImageView(R.drawable.pic_no_data);

        historyDeleteAll.setTitle(getString(R.string.delete_all_btn));
        historyDeleteOne.setTitle(getString(R.string.delete_one_btn));
        historyPromptMessage.setText(R.string.history_delete_all_prompt);
        historyDeleteTrue.setTitle(getResources().getString(R.string.delete_confirm_yes));
        historyDeleteFalse.setTitle(getResources().getString(R.string.delete_confirm_no));

    }

    /**
     * Removes the row only when the server delete succeeded and the item was still in records.
     */
    private Unit onVideoDeleteConfirmed(int position, Boolean ok) {
        if (ok && position >= 0) removeItem(position);
        return Unit.INSTANCE;
    }

    /**
     * Same rule as onVideoDeleteConfirmed, for audio deletes.
     */
    private Unit onAudioDeleteConfirmed(int position, Boolean ok) {
        if (ok && position >= 0) removeItem(position);
        return Unit.INSTANCE;
    }

    // ========================= onDispatchKeyEvent ========================
    @OnClick({R.id.history_delete_one, R.id.history_delete_all,
            R.id.history_delete_false, R.id.history_delete_true, R.id.history_top_right_text})
    void clickAction(View view) {
        // The top-right text toggles the type popup. Delete-one enters delete mode and sends focus
        // back to the grid. Delete-all swaps the type popup for the confirm popup. "No" returns to
        // the type popup, and "yes" sends the delete-all request.
        switch (view.getId()) {
            case R.id.history_delete_one:
                // With no records a toast is shown and delete mode is not entered.
                if (records == null || records.size() == 0) {
                    ToastUtil.showLongToast(getApplicationContext(), getString(R.string.nothing_to_delete));
                    return;
                }
                itemAdapter.setDeleteMode(true);
                if (historyAlertDeleteType.getVisibility() == View.VISIBLE) {
                    historyAlertDeleteType.setVisibility(View.GONE);
                    historyItemRecycler.requestFocus();
                }
                break;
            case R.id.history_delete_all:
                if (historyAlertDeleteType.getVisibility() == View.VISIBLE) {
                    historyAlertDeleteType.setVisibility(View.GONE);
                }
                // Focus moves to the yes button only when the confirm popup was hidden before.
                if (historyAlertDeleteAll.getVisibility() == View.GONE) {
                    historyAlertDeleteAll.setVisibility(View.VISIBLE);
                    historyDeleteTrue.requestFocus();
                }
                break;
            case R.id.history_delete_false:
                historyAlertDeleteAll.setVisibility(View.GONE);
                historyAlertDeleteType.setVisibility(View.VISIBLE);
                historyDeleteOne.requestFocus();
                break;
            case R.id.history_delete_true:
                deleteAllHistory();
                break;
            case R.id.history_top_right_text:
                if (historyAlertDeleteType.getVisibility() == View.GONE) {
                    historyAlertDeleteType.setVisibility(View.VISIBLE);
                } else {
                    historyAlertDeleteType.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled here. Any case that does not return true falls through
        // to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Menu opens the type popup unless delete mode is on or there are no records; both of
            // those cases swallow the key. When the popup is already open, the key goes on to the
            // default handling.
            if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                if (itemAdapter.getDeleteMode()) {
                    return true;
                }
                if (records == null || records.size() == 0) {
                    return true;
                }
                // 切换删除菜单
                if (historyAlertDeleteType.getVisibility() == View.GONE) {
                    historyAlertDeleteType.setVisibility(View.VISIBLE);
                    historyDeleteOne.requestFocus();
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Back closes one layer at a time: the confirm popup returns to the type popup,
                // the type popup returns focus to the grid, and delete mode ends. Otherwise focus
                // moves to the tab row and the grid scrolls to its first row. Only when the tab
                // row already has focus does back reach BaseActivity's handling.
                if (historyAlertDeleteAll.getVisibility() == View.VISIBLE) {
                    historyAlertDeleteAll.setVisibility(View.GONE);
                    historyAlertDeleteType.setVisibility(View.VISIBLE);
                    historyDeleteOne.requestFocus();
                    return true;
                } else if (historyAlertDeleteType.getVisibility() == View.VISIBLE) {
                    historyAlertDeleteType.setVisibility(View.GONE);
                    historyItemRecycler.requestFocus();
                    return true;
                } else if (itemAdapter.getDeleteMode()) {
                    itemAdapter.setDeleteMode(false);
                    itemAdapter.notifyDataSetChanged();
                    return true;
                }
                // 如果顶部没有焦点那么就获取焦点
                else if (!historyTypeTab.hasFocus()) {
                    historyTypeTab.requestFocus();
                    if (itemAdapter.getItemCount() != 0) {
                        historyItemRecycler.setSelectedPositionSmooth(0);
                    }
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Down from the tab row: with an empty grid the key is swallowed, so focus stays
                // on the tabs. Otherwise focus moves into the grid, the focused tab's type becomes
                // currentTab (loaded at once if it differs), and that tab keeps its highlight.
                if (historyTypeTab.hasFocus()) {
                    if (itemAdapter.getItemCount() == 0) {
                        return true;
                    }
                    // findFocus returns the focused tab view inside the row; other focused views
                    // fall through to the default handling.
                    View view = historyTypeTab.findFocus();
                    if (view instanceof HistoryTopItemView) {
                        historyItemRecycler.requestFocus();
                        HistoryTopItemView hiv = (HistoryTopItemView) view;
                        // Cancels the pending 300 ms switch, since the switch below happens at
                        // once.
                        handler.removeMessages(HANDLER_SET_CURRENT_TAB);
                        setCurrentTab(hiv.getType());
                        hiv.Selected();
                        return true;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press outside a visible popup, as judged by isTouchInView, closes that popup and is
        // consumed, so it reaches no view beneath. The confirm popup is checked first, and a press
        // outside both popups closes only the confirm popup.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (historyAlertDeleteAll.getVisibility() == View.VISIBLE) {
                if (!isTouchInView(historyAlertDeleteAll, ev)) {
                    historyAlertDeleteAll.setVisibility(View.GONE);
                    return true;
                }
            }
            if (historyAlertDeleteType.getVisibility() == View.VISIBLE) {
                if (!isTouchInView(historyAlertDeleteType, ev)) {
                    historyAlertDeleteType.setVisibility(View.GONE);
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    // ========================= onDispatchKeyEvent ========================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind before initViews touches the views, and ARouter injection must set
        // currentTab before initTypeTab picks the selected tab and loads it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        // Registers for onMessageEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initViews();
        initListeners();
        initTypeTab();
    }

    @Override
    protected void onDestroy() {
        // Disposes pending requests and drops queued tab switches so they do not run on a
        // destroyed activity, then unregisters from EventBus to balance onCreate.
        super.onDestroy();
        disposables.clear();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(int position) {
        // In delete mode a click deletes the item instead of opening it.
        if (itemAdapter.getDeleteMode()) {
            deleteSelectedItem(position);
            return;
        }
        // On listen tabs a record without playMode opens the single-track player by ipId and dmId.
        // A record with playMode fetches its album list and opens it as a playlist.
        if (currentTab != 0 && currentTab != 10) {
            if (records == null || records.isEmpty()) return;
            if (position >= records.size()) return;
            PlayRecordEntity item = records.get(position);
            if (TextUtils.isEmpty(item.getPlayMode())) {
                RouteNavigator.INSTANCE.openMusicPlayer(item.getIpId(), item.getDmId());
            } else {
                playRecordByAlbum(item);
            }
        } else {
            // 动画，电影，合辑统一
            if (records == null || records.isEmpty()) return;
            if (position >= records.size()) return;
            PlayRecordEntity item = records.get(position);
            // ClickThrottle drops repeated clicks before any player is opened.
            if (ClickThrottle.isFastClick()) return;
            // Entrance 0 opens the video player and entrance 10 the film player. Entrance 12 with
            // a non-empty vid opens a compilation after a membership check, and any other entrance
            // does nothing.
            if (item.getEntrance() == 0) {
                RouteNavigator.INSTANCE.openPlayerByIds(item.getIpId(), item.getVdId(), item.getDmId());
            } else if(item.getEntrance() == 10){
                RouteNavigator.INSTANCE.openFilmPlayer(item.getDmId());
            } else if (item.getEntrance() == 12 && !StringUtils.isNullOrEmpty(item.getVid())) {
                //判断是否是合辑
                RetrofitManager.getInstance().getUserSVip(new ZalneniaObserver<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        super.onNext(integer);
                        // A value of 1 goes on to the compilation player. Any other value opens
                        // the pay page at ZalneNiaApplication.payPath with type 1.
                        if (integer == 1) {
                            //判断是第一版合辑 还是 第二版合辑
                            if (!item.getVid().contains("-")) { //老合辑
                                RetrofitManager.getInstance().getPhaseDramaInfo(Integer.parseInt(item.getVid()), new ZalneniaObserver<PhaseDramaInfoEntity>() {
                                    @Override
                                    public void onNext(@NonNull PhaseDramaInfoEntity phaseDramaInfoEntity) {
                                        super.onNext(phaseDramaInfoEntity);
                                        // The user attribute query with "3" supplies the user's
                                        // phase number. isCurrentPhase is true when it equals the
                                        // compilation's phase; for example, phase 2 and user phase
                                        // 2 give true.
                                        RetrofitManager.getInstance().getUserAttr(getToken2(), "3", new ZalneniaObserver<UserAttrEntity>() {
                                            @Override
                                            public void onNext(UserAttrEntity userAttr) {
                                                super.onNext(userAttr);
                                                boolean isCurrentPhase = phaseDramaInfoEntity.getPhaseNo() == userAttr.getPhaseNo();
                                                ARouter.getInstance().build("/activity/phase_player")
                                                        .withInt("videoId", item.getDmId())
                                                        .withString("daramId", item.getVid())
                                                        .withInt("phaseNo", phaseDramaInfoEntity.getPhaseNo())
                                                        .withBoolean("isArea", true)
                                                        .withBoolean("isHistory", true)
                                                        .withBoolean("isCurrentPhase", isCurrentPhase)
                                                        .withBoolean("isCore", phaseDramaInfoEntity.getType() == 1)
                                                        .navigation();
                                            }
                                        });
                                    }
                                });
                            } else {  // 新合辑
                                RetrofitManager.getInstance().getNewPhaseDramaInfo(item.getVid(), new ZalneniaObserver<PhaseDramaInfoEntity>() {
                                    @Override
                                    public void onNext(@NonNull PhaseDramaInfoEntity phaseDramaInfoEntity) {
                                        super.onNext(phaseDramaInfoEntity);
                                        // A second throttle, checked when the new-format response
                                        // arrives, before navigating.
                                        if (ClickThrottle.isFastClickAlt()) return;
                                        ARouter.getInstance().build("/activity/new_phase_player")
                                                .withInt("videoId", item.getDmId())
                                                .withString("growthId", item.getVid())
                                                .withInt("phaseNo", phaseDramaInfoEntity.getPhaseNo())
                                                .withBoolean("isArea", true)
                                                .withBoolean("isHistory", true)
                                                .withBoolean("isCore", phaseDramaInfoEntity.getType() == 1)
                                                .navigation();
                                    }
                                });
                            }
                        } else {  //不是超级家长
                            ARouter.getInstance().build(ZalneNiaApplication.payPath).withInt("type", 1).navigation();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onItemFocusChange(View itemView, boolean hasFocus) {
        // Ignores focus changes of views that are not tab items.
        if (!(itemView instanceof HistoryTopItemView)) return;
        // Read before focusedTabIndex is updated, so preView is the tab that had focus before.
        View preView = historyTypeTab.getChildAt(focusedTabIndex);
        // Each focus gain replaces any pending switch, so moving quickly across tabs loads only
        // the tab where focus stays for 300 ms. Example: focusing 0, then 3 within 100 ms, then 10
        // sends only type 10 to setCurrentTab.
        if (hasFocus) {
            HistoryTopItemView topItemView = (HistoryTopItemView) itemView;
            focusedTabIndex = topItemView.getItemPosition();
            if (preView instanceof HistoryTopItemView) {
                ((HistoryTopItemView) preView).unSelected();
            }
            // 300毫秒之后更换数据
            Message msg = handler.obtainMessage();
            msg.what = HANDLER_SET_CURRENT_TAB;
            msg.arg1 = topItemView.getType();
            if (handler.hasMessages(HANDLER_SET_CURRENT_TAB)) {
                handler.removeMessages(HANDLER_SET_CURRENT_TAB);
            }
            handler.sendMessageDelayed(msg, 300);
        } else if (preView instanceof HistoryTopItemView) {
            ((HistoryTopItemView) preView).Selected();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only operate 1 from PlayerActivity marks the list stale; the reload itself waits for
        // onResume.
        if (event.view == "PlayerActivity" && event.operate == 1) {
            needRefresh = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initTypeTab always calls refreshData, so this rebuilds the tabs and reloads before the
        // flag is cleared.
        if (needRefresh) {
            initTypeTab();
            needRefresh = false;
        }
    }

    // 刷新历史播放记录
    public void refreshData() {
        // Disposes pending loads and empties the grid, then picks the layout and loader for
        // currentTab. For types other than 0, 3 and 10 the grid stays empty.
        disposables.clear();
        itemAdapter.setData(null);
        if (currentTab == 3) {
            applyFiveColumnLayout();
            loadListenRecords(3);
        } else if (currentTab == 0) {
            applyFourColumnLayout();
            loadVideoRecords(0);
        } else if (currentTab == 10) {
            applyFourColumnLayout();
            loadFilmRecords(10);
        }
    }

    /**
     * Delivers delayed messages to the activity through a weak reference; currently that means tab
     * switches and refresh events.
     */
    public static class TabSwitchHandler extends WeakHandler<HistoryActivity> {
        public TabSwitchHandler(HistoryActivity ref) {
            super(ref);
        }

        @Override
        public void handleMessage(Message msg) {
            HistoryActivity activity = getWeakReference();
            if (activity != null) {
                switch (msg.what) {
                    case HANDLER_SET_CURRENT_TAB:
                        // Drops any further switch queued before this one ran, so only this type
                        // is applied.
                        removeMessages(HANDLER_SET_CURRENT_TAB);
                        activity.setCurrentTab(msg.arg1);
                        break;
                    case HANDLER_RESET_REFRESH:
                        removeMessages(HANDLER_RESET_REFRESH);
                        // Posts operate 3, the same event that removeItem and clearAllHistory
                        // send.
                        EventBus.getDefault().post(new MessageEvent("PlayerActivity", 3));
                        break;
                }
            }
            // Every message is passed on to WeakHandler's handleMessage after the switch, even
            // when the activity is gone.
            super.handleMessage(msg);
        }
    }
}
