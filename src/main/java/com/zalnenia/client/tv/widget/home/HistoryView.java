/*
 * Shows the home screen's play-history strip: a row of three category tabs above a grid of recent
 * records, which are fetched per category and opened on click. When a tab gains focus, a delayed
 * message goes to MyHandler, which calls getHistoryTabContent. That method updates the static
 * HistoryCurryTab and runs initList, which clears pending requests, shapes the grid for video or
 * audio, and starts the matching fetch. The fetch callback trims the list, may add a trailing
 * more-history cell, and fills PlayRecordAdapter2. Clicks read HistoryCurryTab and the videoList
 * or audioList stored by the last callback, then open a player, the pay page, an album playlist or
 * the full history screen.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.activity.newhome.NewHomeActivity;
import com.zalnenia.client.tv.adapter.PlayRecordAdapter;
import com.zalnenia.client.tv.adapter.PlayRecordAdapter2;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.SearchTabEntity;
import com.zalnenia.client.tv.utils.AudioSongMapper;
import com.zalnenia.client.tv.utils.ClickThrottle;
import com.zalnenia.client.tv.utils.PlayRecordHelper;
import com.zalnenia.client.tv.utils.RouteNavigator;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.client.tv.widget.HistoryTopItemView;
import com.zalnenia.client.tv.widget.history.adapter.HistoryTypeAdapter;
import com.zalnenia.library.bean.audio.AppListenVO;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.bean.growthtree.UserAttrEntity;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.phase.PhaseDramaInfoEntity;
import com.zalnenia.library.bean.video.PlayRecordEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;
import com.zalnenia.library.utils.ResolutionUtil;
import com.zalnenia.library.utils.ToastUtil;

import app.binding.HistoryBinding;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Acts both as the focus listener for the tab row and as the click listener for the record grid,
 * so both adapters call back into this view.
 */
public class HistoryView extends LinearLayout implements HistoryTypeAdapter.OnItemFocusChangeListener, PlayRecordAdapter.ItemClickListener {

    /**
     * Layout params of the record grid, kept so each fetch callback can change the grid height to
     * fit the rows it received.
     */
    private RelativeLayout.LayoutParams historyItemRecyclerLayoutParams;
    /**
     * Video cell size in design pixels, passed to the adapter for the four-column video layout.
     */
    private static final int small_width = 405;
    private static final int small_height = 228;
    /**
     * Square cell size for the five-column audio layout.
     */
    private static final int music_small_width = 316;
    private static final int music_small_height = 316;
    /**
     * Column count for video tabs; the audio layout uses one more, so five.
     */
    private static final int NUM_COLUMNS = 4;
    private Handler mHandler;
    /**
     * Message code for a debounced tab switch; arg1 carries the tab type.
     */
    private static final int HISTORY_TAB_CONTENT = 100;
    /**
     * Static, so the chosen tab type outlives this view and is shared by every instance. It starts
     * at 0, the first tab's type, and is passed to the full history screen.
     */
    private static int HistoryCurryTab;
    /**
     * Holds the view through a WeakReference, so a pending delayed message does not keep a
     * detached view alive. A message that arrives after the view is collected is dropped.
     */
    static class MyHandler extends Handler {

        private final WeakReference<HistoryView> widgetWeakReference;

        MyHandler(HistoryView homeView) {
            widgetWeakReference = new WeakReference<>(homeView);
        }

        @Override
        public void handleMessage(Message msg) {
            HistoryView historyView = widgetWeakReference.get();
            if (historyView == null) {
                return;
            }
            int what = msg.what;

            switch (what) {
                case HISTORY_TAB_CONTENT:
                    // Drops any other queued switch before loading, so only this tab's content is
                    // requested.
                    removeMessages(HISTORY_TAB_CONTENT);
                    historyView.getHistoryTabContent(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    }
    private HistoryTypeAdapter historyTypeAdapter;
    private HistoryBinding binding;
    private List<SearchTabEntity> tabList;
    private List<PlayRecordEntity> videoList;
    private List<PlayRecordEntity> audioList;
    private PlayRecordAdapter2 historyListAdapter;
    /**
     * Holds the in-flight history and album requests; clearing it cancels them before a new load
     * starts.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    private ResolutionUtil resolution;
    private View view;
    /**
     * Child index of the tab that last gained focus, used to restyle that tab when focus moves.
     */
    private int itemPosition;

    public HistoryView(Context context) {
        super(context);
        initView();
    }

    public HistoryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HistoryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called from every constructor; it inflates the binding into this layout and scales all sizes
     * through ResolutionUtil before wiring the adapters.
     */
    private void initView() {
        this.binding = HistoryBinding.inflateInto(LayoutInflater.from(getContext()), this);
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.getInstance());
        mHandler = new MyHandler(this);
        setOrientation(VERTICAL);
        setClipChildren(false);
        setClipToPadding(false);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.iconView.getLayoutParams();
        layoutParams.leftMargin = resolution.px2dp2pxWidth(90);
        layoutParams.width = resolution.px2dp2pxWidth(30);
        layoutParams.height = resolution.px2dp2pxWidth(30);
        binding.iconView.setLocalImg(getContext(), R.mipmap.icon_title_history, layoutParams.width, layoutParams.height);

        layoutParams = (LinearLayout.LayoutParams) binding.titleText.getLayoutParams();
        layoutParams.leftMargin = resolution.px2dp2pxWidth(10);

        binding.titleText.setTextSize(resolution.px2sp2px(36));

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.tabGrid.getLayoutParams();
        params.height = resolution.px2dp2pxWidth(78);
        params.leftMargin = resolution.px2dp2pxWidth(90);
        params.topMargin = resolution.px2dp2pxHeight(40);
        binding.tabGrid.setHorizontalMargin(resolution.px2dp2pxHeight(10));
        binding.tabGrid.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        historyTypeAdapter = new HistoryTypeAdapter(getContext());
        tabList = new ArrayList<>();
        // Tab order sets the grid positions 0, 1 and 2. The types 0, 3 and 10 are the values that
        // initList, upDateEmptyText and onItemClick branch on.
        SearchTabEntity entity = new SearchTabEntity();
        entity.setTitle("动画");
        entity.setType(0);
        tabList.add(entity);
        entity = new SearchTabEntity();
        entity.setTitle("听听");
        entity.setType(3);
        tabList.add(entity);
        entity = new SearchTabEntity();
        entity.setTitle("电影");
        entity.setType(10);
        tabList.add(entity);
        binding.tabGrid.setAdapter(historyTypeAdapter);
        // The first tab is marked selected in the data, but the loop below moves grid selection to
        // whichever tab matches the stored HistoryCurryTab. For example, stored type 10 selects
        // position 2.
        tabList.get(0).setSelect(true);
        historyTypeAdapter.setData(tabList);
        historyTypeAdapter.setClassName("HistoryView");
        for (int i = 0; i < tabList.size(); i++) {
            if (HistoryCurryTab == tabList.get(i).getType()){
                binding.tabGrid.setSelectedPositionSmooth(i);
                break;
            }
        }
        historyItemRecyclerLayoutParams = (RelativeLayout.LayoutParams) binding.listGrid.getLayoutParams();
        historyItemRecyclerLayoutParams.height = resolution.px2dp2pxHeight(550);
        historyItemRecyclerLayoutParams.leftMargin = resolution.px2dp2pxWidth(130);
        historyItemRecyclerLayoutParams.rightMargin = resolution.px2dp2pxWidth(90);
        historyItemRecyclerLayoutParams.topMargin = resolution.px2dp2pxHeight(40);

        // The video/audio sizing is not set here; initVideoList or initMusicList reconfigure this
        // adapter on each load.
        historyListAdapter = new PlayRecordAdapter2(getContext(),NUM_COLUMNS);

        historyTypeAdapter.setOnItemFocusListener(this);
        historyListAdapter.setOnItemClickListener(this);
        binding.listGrid.setAdapter(historyListAdapter);
        initListener();


        RelativeLayout.LayoutParams layoutParamsNoDataView = (RelativeLayout.LayoutParams) binding.noDataView.getLayoutParams();
        layoutParamsNoDataView.topMargin = resolution.px2dp2pxWidth(60);
        layoutParamsNoDataView.bottomMargin = resolution.px2dp2pxWidth(100);
        binding.noDataView.setNoDataTitle(R.string.no_history);
        binding.noDataView.setSmallImageView(R.mipmap.no_data_findnew);
        // Stays hidden until a fetch returns an empty list.
        binding.noDataView.setVisibility(View.GONE);

        // Loading animation is square, 100 design pixels on each side.
        ViewGroup.LayoutParams LayoutParams = binding.loadingAnimation.getLayoutParams();
        LayoutParams.height = LayoutParams.width = resolution.px2dp2pxWidth(100);
    }

    /**
     * Four columns with video-sized cells and the default adapter layout, used for the animation
     * and film tabs.
     */
    private void initVideoList(){
        binding.listGrid.setNumColumns(NUM_COLUMNS);
        binding.listGrid.setHorizontalMargin(resolution.px2dp2pxWidth(40));
        binding.listGrid.setVerticalMargin(resolution.px2dp2pxWidth(40));
        historyListAdapter.setSpanCount(NUM_COLUMNS);
        historyListAdapter.setAlternateLayout(false);
        historyListAdapter.setItemSize(small_width, small_height);
    }
    /**
     * Five columns with square cells and the alternate adapter layout, used for the audio tab.
     */
    private void initMusicList(){
        binding.listGrid.setNumColumns(NUM_COLUMNS + 1);
        binding.listGrid.setHorizontalMargin(resolution.px2dp2pxWidth(40));
        binding.listGrid.setVerticalMargin(resolution.px2dp2pxWidth(40));
        historyListAdapter.setSpanCount(NUM_COLUMNS + 1);
        historyListAdapter.setAlternateLayout(true);
        historyListAdapter.setItemSize(music_small_width, music_small_height);
    }

    /**
     * 切换历史记录判断显示不同的数据源
     * type
     * 0 动画
     * 3 听听
     * 10 电影
     */
    public void getHistoryTabContent(int tabTag){
        // Refocusing the tab that is already current does nothing. As a result, the first load for
        // the stored tab has to come from a direct initList call.
        if (HistoryCurryTab == tabTag){
            return;
        }
        HistoryCurryTab = tabTag;
        initList();
    }

    /**
     * Resets the grid and starts the fetch for HistoryCurryTab. Any other value leaves the loading
     * animation showing with no request.
     */
    public void initList() {
        showLoading();
        binding.noDataView.setVisibility(View.GONE);
        // Empties the grid at once, so the previous tab's records are not shown while the new ones
        // load.
        historyListAdapter.setData(null);
        // Cancels the previous tab's request, so its late response cannot overwrite this tab's
        // data.
        disposables.clear();
        if (HistoryCurryTab == 3){
            initMusicList();
            getMusicHistoryData(3, 4);
        }else if (HistoryCurryTab == 0) {
            initVideoList();
            getHistoryData(0, 7);
        }else if (HistoryCurryTab == 10) {
            initVideoList();
            getMovieHistoryData(10, 7);
        }
    }

    /**
     * Left/right keys reported by the adapter move the grid selection to the position the adapter
     * supplies.
     */
    private void initListener() {
        historyListAdapter.setOnItemClickListener(this);
        historyListAdapter.setSideKeyListener(new PlayRecordAdapter2.OnSideKeyListener() {
            @Override
            public void onLeft(int leftPosition) {
                binding.listGrid.setSelectedPositionSmooth(leftPosition);
            }

            @Override
            public void onRight(int rightPosition) {
                binding.listGrid.setSelectedPositionSmooth(rightPosition);
            }
        });
    }

    /**
     * Opens the full history screen on the current tab. The log calls time the navigation call.
     */
    private void clickMoreHistory() {
        long start = System.currentTimeMillis();
        Log.d("CLICK", "before navigation: " + start);
        ARouter.getInstance().build("/activity/history")
                .withInt("mHistoryCurryTab",HistoryCurryTab)
                .navigation();
        Log.d("CLICK", "after navigation: " + (System.currentTimeMillis() - start));
    }

    /**
     * 获取听听数据
     */
    private void getMusicHistoryData(int entrance, int limit) {
        // The context is cast to LifecycleOwner below, so the view must sit inside a
        // lifecycle-aware host.
        if (getContext() == null) return;

        PlayRecordHelper.INSTANCE.fetchAudioRecords(
                (LifecycleOwner) getContext(),
                (success, response) -> {
                    hideLoading();

                    // A failed request or null response only hides the loading animation; the grid
                    // stays empty and the no-data view stays hidden.
                    if (!success || response == null) return Unit.INSTANCE;

                    List<PlayRecordEntity> list = response.getData();
                    if (list == null || list.isEmpty()) {
                        upDateEmptyText(entrance);
                        binding.noDataView.setVisibility(VISIBLE);
                        binding.listGrid.setVisibility(INVISIBLE);
                        return Unit.INSTANCE;
                    }

                    binding.noDataView.setVisibility(GONE);
                    binding.listGrid.setVisibility(VISIBLE);

                    // Keeps at most four records. When exactly four remain, a blank entity is
                    // inserted at index 4 as a fifth cell. onItemClick treats an entry whose ipId
                    // is 0 as the more-history cell. For example, six records become four, plus
                    // the extra cell, which fills one five-column row.
                    list = list.subList(0, Math.min(list.size(), 4));

                    if (list.size() == 4) {
                        list.add(4, new PlayRecordEntity());
                    }

                    // A single audio row needs only a 340-pixel-high grid.
                    historyItemRecyclerLayoutParams.height = resolution.px2dp2pxHeight(340);
                    historyListAdapter.setData(list);
                    // Stored for onItemClick, which indexes it by adapter position.
                    audioList = list;

                    return Unit.INSTANCE;
                },
                disposables
        );
    }

    /**
     * 获取动画历史数据
     */
    private void getHistoryData(int entrance, int limit) {
        // Same flow as the audio fetch, but for animation records in the four-column layout.
        if (getContext() == null) return;

        PlayRecordHelper.INSTANCE.fetchVideoRecords(
                (LifecycleOwner) getContext(),
                (success, response) -> {
                    hideLoading();
                    if (!success || response == null) return Unit.INSTANCE;
                    List<PlayRecordEntity> list = response.getData();
                    if (list == null || list.isEmpty()) {
                        upDateEmptyText(entrance);
                        binding.noDataView.setVisibility(VISIBLE);
                        binding.listGrid.setVisibility(INVISIBLE);
                        return Unit.INSTANCE;
                    }
                    binding.noDataView.setVisibility(GONE);
                    binding.listGrid.setVisibility(VISIBLE);
                    // Keeps up to seven records and adds a blank eighth cell when all seven are
                    // present, so two full rows of four end with the more-history entry.
                    list = list.subList(0, Math.min(list.size(), 7));
                    if (list.size() == 7) {
                        list.add(new PlayRecordEntity());
                    }
                    // More than four items need two rows. For example, nine records become seven,
                    // plus one cell, giving 510 pixels; three records stay three, giving 260.
                    if (list.size() > NUM_COLUMNS) {
                        historyItemRecyclerLayoutParams.height = resolution.px2dp2pxHeight(510);
                    } else {
                        historyItemRecyclerLayoutParams.height = resolution.px2dp2pxHeight(260);
                    }
                    // The tab type is passed so the adapter can tell animation from film records.
                    historyListAdapter.setPageType(entrance);
                    historyListAdapter.setData(list);
                    videoList = list;

                    return Unit.INSTANCE;
                },
                disposables
        );
    }

    /**
     * 获取电影历史数据
     */
    private void getMovieHistoryData(int entrance, int limit) {
        if (getContext() == null) return;

        // Film records go through the same trimming and sizing as animation, and are also stored
        // in videoList.
        PlayRecordHelper.INSTANCE.fetchFilmRecords(
                (LifecycleOwner) getContext(),
                (success, response) -> {
                    hideLoading();

                    if (!success || response == null) return Unit.INSTANCE;

                    List<PlayRecordEntity> list = response.getData();
                    if (list == null || list.isEmpty()) {
                        upDateEmptyText(entrance);
                        binding.noDataView.setVisibility(VISIBLE);
                        binding.listGrid.setVisibility(INVISIBLE);
                        return Unit.INSTANCE;
                    }
                    binding.noDataView.setVisibility(GONE);
                    binding.listGrid.setVisibility(VISIBLE);

                    list = list.subList(0, Math.min(list.size(), 7));
                    if (list.size() == 7) {
                        list.add(new PlayRecordEntity());
                    }

                    if (list.size() > NUM_COLUMNS) {
                        historyItemRecyclerLayoutParams.height = resolution.px2dp2pxHeight(510);
                    } else {
                        historyItemRecyclerLayoutParams.height = resolution.px2dp2pxHeight(260);
                    }

                    historyListAdapter.setPageType(entrance);
                    historyListAdapter.setData(list);
                    videoList = list;

                    return Unit.INSTANCE;
                },
                disposables
        );
    }

    /**
     * Picks the empty-state message by tab type. Other values keep the title set in initView.
     */
    private void upDateEmptyText(int entrance) {
        if (entrance == 0) {
            binding.noDataView.setNoDataTitle("暂时还没有观看历史哦");
        } else if (entrance == 3) {
            binding.noDataView.setNoDataTitle("暂时还没有听听历史哦");
        }else if (entrance == 10) {
            binding.noDataView.setNoDataTitle("暂时还没有电影历史哦");
        }
    }

    /**
     * Branches on the current tab, not on the record. Animation and film use videoList; every
     * other tab uses audioList.
     */
    @Override
    public void onItemClick(int position) {
        if (HistoryCurryTab == 0 || HistoryCurryTab == 10) {
            // An ipId of 0 marks the trailing blank cell, which opens the full history screen
            // instead of a player.
            if (videoList.get(position).getIpId() == 0){
                clickMoreHistory();
                return;
            }
            if (videoList == null || videoList.isEmpty()) {
                return;
            }
            if (position >= videoList.size()) {
                return;
            }
            final PlayRecordEntity recordEntity = videoList.get(position);
            // Ignores rapid repeat presses before any navigation or network call.
            if (ClickThrottle.isFastClick()) {
                return;
            }
            // The record's own entrance picks the route: 0 opens the episode player by ids, 10
            // opens the film player, and 12 goes through the SVIP check below.
            if (recordEntity.getEntrance() == 0) {//动画
                RouteNavigator.INSTANCE.openPlayerByIds(
                        recordEntity.getIpId(), recordEntity.getVdId(), recordEntity.getDmId()
                );
            } else if (recordEntity.getEntrance() == 10) {//电影
                RouteNavigator.INSTANCE.openFilmPlayer(recordEntity.getDmId());
            } else if (recordEntity.getEntrance() == 12) {
                if (StringUtils.isNullOrEmpty(recordEntity.getVid())) {
                    return;
                }

                //判断是否SVIP
                RetrofitManager.getInstance().getUserSVip(new ZalneniaObserver<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        super.onNext(integer);
                        if (integer == 1) {
                            // A vid without a dash is parsed as a number for the older drama
                            // lookup. A vid with a dash goes to the newer lookup and player.
                            if (!recordEntity.getVid().contains("-")) {
                                RetrofitManager.getInstance().getPhaseDramaInfo(Integer.parseInt(recordEntity.getVid()), new ZalneniaObserver<PhaseDramaInfoEntity>() {
                                    @Override
                                    public void onNext(@NonNull PhaseDramaInfoEntity dramaInfo) {
                                        super.onNext(dramaInfo);
                                        RetrofitManager.getInstance().getUserAttr(TokenPrefs.getInstance(ZalneNiaApplication.getInstance()).getToken(), "3", new ZalneniaObserver<UserAttrEntity>() {
                                            @Override
                                            public void onNext(UserAttrEntity attrEntity) {
                                                super.onNext(attrEntity);
                                                // Compares the drama's phase with the user's current
                                                // phase from the attribute call (kind "3"). The
                                                // player is opened with that result and with isCore
                                                // set when the drama type is 1.
                                                boolean isCurrentPhase = dramaInfo.getPhaseNo() == attrEntity.getPhaseNo();
                                                ARouter.getInstance().build("/activity/phase_player")
                                                        .withInt("videoId", recordEntity.getDmId())
                                                        .withString("daramId", recordEntity.getVid())
                                                        .withInt("phaseNo", dramaInfo.getPhaseNo())
                                                        .withBoolean("isArea", true)
                                                        .withBoolean("isHistory", true)
                                                        .withBoolean("isCurrentPhase", isCurrentPhase)
                                                        .withBoolean("isCore", dramaInfo.getType() == 1)
                                                        .navigation();
                                            }
                                        });
                                    }
                                });
                            } else {
                                RetrofitManager.getInstance().getNewPhaseDramaInfo(recordEntity.getVid(), new ZalneniaObserver<PhaseDramaInfoEntity>() {
                                    @Override
                                    public void onNext(@NonNull PhaseDramaInfoEntity dramaInfo) {
                                        super.onNext(dramaInfo);
                                        // A second, separate throttle applied after the network
                                        // round trip, before opening the newer player.
                                        if (ClickThrottle.isFastClickAlt()) {
                                            return;
                                        }
                                        ARouter.getInstance().build("/activity/new_phase_player")
                                                .withInt("videoId", recordEntity.getDmId())
                                                .withString("growthId", recordEntity.getVid())
                                                .withInt("phaseNo", dramaInfo.getPhaseNo())
                                                .withBoolean("isArea", true)
                                                .withBoolean("isHistory", true)
                                                .withBoolean("isCore", dramaInfo.getType() == 1)
                                                .navigation();
                                    }
                                });
                            }
                        } else {
                            ARouter.getInstance().build(ZalneNiaApplication.payPath).withInt("type", 1).navigation();
                        }
                    }
                });
            }
        } else {
            // On the audio tab, the more-history cell is detected the same way, by an ipId of 0.
            if (audioList.get(position).getIpId() == 0){
                clickMoreHistory();
            }else {
                if (audioList == null || audioList.isEmpty()) {
                    return;
                }
                if (position >= audioList.size()) {
                    return;
                }

                PlayRecordEntity recordEntity = audioList.get(position);

                // Records without a play mode open the single-track player; records with one load
                // their whole album as a playlist.
                if (TextUtils.isEmpty(recordEntity.getPlayMode())) {
                    RouteNavigator.INSTANCE.openMusicPlayer(
                            recordEntity.getIpId(),
                            recordEntity.getDmId()
                    );
                } else {
                    requestXTAlbum(recordEntity);
                }
            }
        }
    }

    /**
     * Maps the record's entrance to a listen type: 0 to LISTEN_VD, 10 to LISTEN_FILM, 3 to
     * LISTEN_AD, anything else to null. It then requests the album by vdId and opens the playlist
     * at the record's track.
     */
    private void requestXTAlbum(PlayRecordEntity p) {
        String listenType = (p.getEntrance() == 0) ? "LISTEN_VD" :
                (p.getEntrance() == 10) ? "LISTEN_FILM" :
                        (p.getEntrance() == 3) ? "LISTEN_AD" : null;
        // Cancels other pending requests, so only this album load can finish. The host activity's
        // loading overlay covers the wait.
        disposables.clear();
        showActivityLoading();
        RetrofitManager.getInstance().getListenListByAlbumId(
                listenType,
                p.getVdId(),
                0, 0,
                new ZalneniaObserver<HttpListResult<AppListenVO>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideActivityLoading();
                        ToastUtil.showShortToast(getContext(), "加载失败，请重试");
                    }

                    // Registers the subscription, so a later clear can cancel this album request.
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull HttpListResult<AppListenVO> audioEntityBaseResult) {
                        super.onNext(audioEntityBaseResult);
                        hideActivityLoading();

                        List<AudioSongEntity> songs = AudioSongMapper.INSTANCE.toSongListFromListen(audioEntityBaseResult.getData());
                        // Finds the song whose id equals the record's dmId and starts there. If
                        // none matches, playback starts at 0. For example, songs with ids 5, 8 and
                        // 9 and dmId 8 give index 1.
                        int index = 0;
                        for (int i = 0; i < songs.size(); i++) {
                            if (songs.get(i).getId() == p.getDmId()) {
                                index = i;
                                break;
                            }
                        }
                        RouteNavigator.INSTANCE.openMusicPlaylist(songs, index, 0L);
                    }
                },
                (LifecycleOwner) getContext()
        );
    }

    /**
     * 隐藏上层的loadingview
     */
    private void hideActivityLoading() {
        // The overlay exists only when the host is NewHomeActivity; in any other host these calls
        // do nothing.
        Context context = getContext();
        if (context instanceof NewHomeActivity) {
            ((NewHomeActivity) context).hideLoading();
        }
    }

    /**
     * 显示上层的loadingview
     */
    private void showActivityLoading() {
        Context context = getContext();
        if (context instanceof NewHomeActivity) {
            ((NewHomeActivity) context).showLoading();
        }
    }

    /**
     * Stops the animation as well as hiding it, so it does not keep running while gone.
     */
    private void hideLoading() {
        binding.loadingAnimation.setVisibility(GONE);
        binding.loadingAnimation.cancelAnimation();
    }
    private void showLoading() {
        binding.loadingAnimation.setVisibility(VISIBLE);
        binding.loadingAnimation.playAnimation();
    }

    /**
     * Only focus changes on HistoryTopItemView tabs matter here. The view fetched first is the tab
     * at the previously stored itemPosition.
     */
    @Override
    public void onItemFocusChange(View v, boolean hasFocus) {
        if (v instanceof HistoryTopItemView){
            view = binding.tabGrid.getChildAt(itemPosition);
            if (hasFocus){
                HistoryTopItemView historyTopItemView = (HistoryTopItemView) v;
                // The stored index moves to the newly focused tab, and the tab that held it before
                // is shown as unselected.
                itemPosition = historyTopItemView.getItemPosition();
                if (view instanceof HistoryTopItemView) {
                    ((HistoryTopItemView)view).unSelected();
                }
                // Debounces tab switching. Any pending switch is removed and a new one is sent
                // after 300 ms, so scrolling quickly across tabs loads only the tab where focus
                // settles.
                Message msg = mHandler.obtainMessage();
                msg.what = HISTORY_TAB_CONTENT;
                msg.arg1 = historyTopItemView.getType();
                if (mHandler.hasMessages(HISTORY_TAB_CONTENT)) {
                    mHandler.removeMessages(HISTORY_TAB_CONTENT);
                }
                mHandler.sendMessageDelayed(msg, 300);
            }else {
                // When focus leaves the tab row, the tab at itemPosition is marked selected, so
                // the current category stays visibly chosen.
                if (view instanceof HistoryTopItemView) {
                    ((HistoryTopItemView)view).Selected();
                }
            }
        }
    }
}
