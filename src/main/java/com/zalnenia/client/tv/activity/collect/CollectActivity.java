/*
 * Shows a TV screen of the user's collected items, either split across three tabs (type 0 video, 1
 * audio, 2 film) or, when isLike is set, as a single list of liked songs. onCreate binds the
 * views, reads the launch extras and builds the layout, adapter and tab strip. Every onResume then
 * calls refreshContent, which shapes the grid for the current mode and starts one of four list
 * loads; that load's observer stores the reply in a list field and hands it to the adapter. isLike
 * and currentTab together pick which list field the count, remove, clear and delete helpers use.
 * Deletion runs through a type panel opened by the menu key or the top-right text: one button
 * turns on per-item delete mode and the other leads to a delete-all confirmation.
 */
package com.zalnenia.client.tv.activity.collect;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.zalnenia.client.tv.adapter.CollectListAdapter;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.entity.SearchTabEntity;
import com.zalnenia.client.tv.utils.ClickThrottle;
import com.zalnenia.client.tv.utils.CollectHelper;
import com.zalnenia.client.tv.utils.RouteNavigator;
import com.zalnenia.client.tv.utils.WeakHandler;
import com.zalnenia.client.tv.widget.ActivityLoadingView;
import com.zalnenia.client.tv.widget.HistoryTopItemView;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.history.HistoryDeleteButton;
import com.zalnenia.client.tv.widget.history.NoDataView;
import com.zalnenia.client.tv.widget.history.adapter.HistoryTypeAdapter;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.bean.collect.AudioCollectEntity;
import com.zalnenia.library.bean.collect.BatchSaveCollVdReq;
import com.zalnenia.library.bean.collect.CollectEntity;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.http.ZalneniaObserver;
import com.zalnenia.library.utils.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/activity/collect")
public class CollectActivity extends BaseActivity implements CollectListAdapter.OnItemClickListener, HistoryTypeAdapter.OnItemFocusChangeListener {

    /**
     * Carries the tab switch that onItemFocusChange posts under message code 18 back to the
     * activity, reaching it through WeakHandler.
     */
    public static class CollectHandler extends WeakHandler<CollectActivity> {

        public CollectHandler(CollectActivity collectActivity) {
            super(collectActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Nothing is applied when getWeakReference returns null; the message still goes on to
            // super.handleMessage.
            CollectActivity activity = getWeakReference();
            if (activity != null) {
                if (msg.what == 18) {
                    // Drops any other code-18 message still queued, so only the one being
                    // delivered switches the tab; arg1 holds the tab type.
                    removeMessages(18);
                    activity.setTab(msg.arg1);
                }
            }
            super.handleMessage(msg);
        }
    }

    @BindView(R.id.blur_layout)
    FrameLayout blurLayout;

    @BindView(R.id.blur_layout2)
    FrameLayout blurLayout2;

    /**
     * Created in initViews and added on top of the content root rather than bound by ButterKnife,
     * so showLoading and hideLoading work only after initViews has run.
     */
    private ActivityLoadingView loadingView;
    @BindView(R.id.history_alert_delete_all)
    RelativeLayout historyAlertDeleteAll;
    @BindView(R.id.history_alert_delete_type)
    RelativeLayout historyAlertDeleteType;
    @BindView(R.id.history_delete_all)
    HistoryDeleteButton historyDeleteAll;
    @BindView(R.id.history_delete_false)
    HistoryDeleteButton historyDeleteFalse;
    @BindView(R.id.history_delete_one)
    HistoryDeleteButton historyDeleteOne;
    @BindView(R.id.history_delete_true)
    HistoryDeleteButton historyDeleteTrue;
    @BindView(R.id.history_img)
    ImageLoadView historyImg;
    @BindView(R.id.history_item_recycler)
    VerticalGridView historyItemRecycler;
    @BindView(R.id.history_prompt_message)
    TextView historyPromptMessage;
    @BindView(R.id.history_title)
    TextView historyTitle;
    @BindView(R.id.history_title_root)
    RelativeLayout historyTitleRoot;
    @BindView(R.id.history_top_right_text)
    TextView historyTopRightText;
    @BindView(R.id.history_type_tab)
    HorizontalGridView historyTypeTab;
    @BindView(R.id.linear_recycler)
    LinearLayout linearRecycler;
    @BindView(R.id.no_history_layout)
    NoDataView noHistoryLayout;

    /**
     * Feeds the tab strip; it is created and filled in initTypeTab.
     */
    private HistoryTypeAdapter typeAdapter;
    /**
     * Created in initViews; initListeners, refreshContent and every load callback use it, so none
     * of them may run before initViews.
     */
    private CollectListAdapter adapter;
    /**
     * Tab-strip position of the tab that last gained focus, starting at 0; onItemFocusChange
     * passes it to getChildAt to find the previously focused tab view.
     */
    private int focusedTabPosition;
    /**
     * Backs both tab 0 and tab 2, and whichever of the video or film loads answered last fills it.
     * The helpers branch on currentTab only to choose which id and type go into delete requests.
     */
    List<CollectEntity> collectList;
    /**
     * Backs tab 1. loadAudioCollects replaces it on each reply after removing the first entry.
     */
    List<AudioCollectEntity> audioCollectList;
    /**
     * Used only when isLike is true. loadLikedSongs assigns it only for a non-empty reply, so an
     * empty reply leaves the previous value in place.
     */
    private List<AudioSongEntity> likedSongs;
    /**
     * Holds the subscriptions of list loads still pending. refreshContent clears it before
     * starting a new load, so a load begun for the previous tab is disposed first; onDestroy
     * clears it too.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Created along with the activity, so it exists before onCreate runs and is never replaced.
     */
    private final CollectHandler handler = new CollectHandler(this);
    /**
     * Filled from the "isLike" extra. When true, the tab strip is hidden and every list helper
     * uses likedSongs whatever currentTab holds.
     */
    @Autowired(name = "isLike")
    boolean isLike = false;
    /**
     * Filled from the "curryTab" extra and later changed only by setTab; 0, 1 and 2 match the tab
     * types built in initTypeTab. Other values are not rejected: refreshContent then loads films,
     * while the count, remove and clear helpers use audioCollectList.
     */
    @Autowired(name = "curryTab")
    int currentTab;

    private void hideLoading() {
        this.loadingView.hiddenLoadingView();
    }

    private void showLoading() {
        this.loadingView.showLoadingView();
    }

    /**
     * Empties the list of the current mode in place and tells the adapter. A null list is left
     * alone and no notification is sent. Only the delete-all confirmation calls it, after the
     * delete requests have been built.
     */
    private void clearCurrentList() {
        if (isLike) {
            if (this.likedSongs != null) {
                this.likedSongs.clear();
                this.adapter.notifyDataSetChanged();
            }
        } else if (currentTab == 0 || currentTab == 2) {
            if (this.collectList != null) {
                this.collectList.clear();
                this.adapter.notifyDataSetChanged();
            }
        } else if (this.audioCollectList != null) {
            this.audioCollectList.clear();
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds one BatchSaveCollVdReq per entry of the current list and sends them all in a single
     * batch. A null or empty list returns before any network call. Example: two liked songs
     * produce two requests of type 7, each carrying the song's audioInfoId as vdId and its id as
     * dmId.
     */
    private void deleteAllCollects() {
        if (isLike) {
            if (this.likedSongs == null || this.likedSongs.isEmpty()) {
                return;
            }
            List<BatchSaveCollVdReq> requests = new ArrayList<>();
            for (AudioSongEntity audioSongEntity : this.likedSongs) {
                BatchSaveCollVdReq request = new BatchSaveCollVdReq();
                request.setCollType(7);
                request.setVdId(audioSongEntity.getAudioInfoId());
                request.setDmId(audioSongEntity.getId());
                requests.add(request);
            }
            deleteCollectBatch(requests);
        } else if (currentTab == 0) {
            if (this.collectList == null || this.collectList.isEmpty()) {
                return;
            }
            List<BatchSaveCollVdReq> requests = new ArrayList<>();
            for (CollectEntity collectEntity : this.collectList) {
                BatchSaveCollVdReq request = new BatchSaveCollVdReq();
                // Video entries are identified by their vdId, the same field deleteCollect sends
                // for tab 0.
                request.setCollType(5);
                request.setVdId(collectEntity.getVdId());
                requests.add(request);
            }
            deleteCollectBatch(requests);
        } else if (currentTab == 2) {
            if (this.collectList == null || this.collectList.isEmpty()) {
                return;
            }
            List<BatchSaveCollVdReq> requests = new ArrayList<>();
            for (CollectEntity collectEntity : this.collectList) {
                BatchSaveCollVdReq request = new BatchSaveCollVdReq();
                // Film entries are identified by the entry's own id, not its vdId, matching the
                // single-item film delete.
                request.setCollType(10);
                request.setVdId(collectEntity.getId());
                requests.add(request);
            }
            deleteCollectBatch(requests);
        } else if (currentTab != 1) {
        } else {
            // Reached only for currentTab 1. Values outside 0 to 2 land in the empty branch above
            // and send nothing.
            if (this.audioCollectList == null || this.audioCollectList.isEmpty()) {
                return;
            }
            List<BatchSaveCollVdReq> requests = new ArrayList<>();
            for (AudioCollectEntity audioCollectEntity : this.audioCollectList) {
                BatchSaveCollVdReq request = new BatchSaveCollVdReq();
                // Each audio entry gets its type from its own contentType, so one batch can mix
                // types 13, 14 and 6.
                request.setCollType(getAudioCollType(audioCollectEntity));
                request.setVdId(audioCollectEntity.getId());
                requests.add(request);
            }
            deleteCollectBatch(requests);
        }
    }

    /**
     * Sends the server delete for position i of the current list; i must be a valid index. It
     * reads the entry at i, so onItemClick calls it before removeItem(i). Every branch that sends
     * a request posts MessageEvent("HomeActivity", 7) on success.
     */
    private void deleteCollect(int i) {
        if (isLike) {
            // Liked songs are deleted through delVideoCollect, using both the song's audioInfoId
            // and its id.
            CollectHelper.INSTANCE.delVideoCollect(this.likedSongs.get(i).getAudioInfoId(), this.likedSongs.get(i).getId(), new ZalneniaObserver<MsgInfo>() {
                @Override
                public void onNext(MsgInfo msgInfo) {
                    EventBus.getDefault().post(new MessageEvent("HomeActivity", 7));
                }
            }, this);
        } else if (currentTab == 0) {
            CollectEntity collectEntity = this.collectList.get(i);
            CollectHelper.INSTANCE.delCollectByType(5, collectEntity.getVdId(), new ZalneniaObserver<MsgInfo>() {
                @Override
                public void onNext(MsgInfo msgInfo) {
                    EventBus.getDefault().post(new MessageEvent("HomeActivity", 7));
                }
            }, this);
        } else if (currentTab != 1) {
            // Tab values other than 0, 1 and 2 return here without sending a request.
            if (currentTab != 2) {
                return;
            }
            CollectEntity collectEntity = this.collectList.get(i);
            CollectHelper.INSTANCE.delCollectByType(10, collectEntity.getId(), new ZalneniaObserver<MsgInfo>() {
                @Override
                public void onNext(MsgInfo msgInfo) {
                    EventBus.getDefault().post(new MessageEvent("HomeActivity", 7));
                }
            });
        } else {
            AudioCollectEntity audioCollectEntity = this.audioCollectList.get(i);
            // Uses the same contentType mapping as the batch delete, so a single audio delete and
            // a delete-all send the same type for an entry.
            int collType = getAudioCollType(audioCollectEntity);
            CollectHelper.INSTANCE.delCollectByType(collType, audioCollectEntity.getId(), new ZalneniaObserver<MsgInfo>() {
                @Override
                public void onNext(MsgInfo msgInfo) {
                    EventBus.getDefault().post(new MessageEvent("HomeActivity", 7));
                }
            });
        }
    }

    /**
     * Sends every request in one call and reports success with the same MessageEvent that single
     * deletes post. The caller updates the screen itself without waiting for this reply.
     */
    private void deleteCollectBatch(List<BatchSaveCollVdReq> list) {
        CollectHelper.INSTANCE.delCollectBatch(list, new ZalneniaObserver<MsgInfo>() {
            @Override
            public void onNext(MsgInfo msgInfo) {
                EventBus.getDefault().post(new MessageEvent("HomeActivity", 7));
            }
        });
    }

    /**
     * Maps an audio entry's contentType to a collect type: "vd" gives 13, "film" gives 14, and
     * anything else gives 6. TextUtils.equals is null-tolerant, so a null contentType also gives
     * 6.
     */
    private int getAudioCollType(AudioCollectEntity audioCollectEntity) {
        return TextUtils.equals(audioCollectEntity.getContentType(), "vd") ? 13 : TextUtils.equals(audioCollectEntity.getContentType(), "film") ? 14 : 6;
    }

    /**
     * Size of the list the current mode shows, or 0 when that list is null or empty. The menu key
     * and the delete-one button check it before entering delete flows, and onItemClick checks it
     * to detect that the last item is gone.
     */
    private int getCurrentCount() {
        if (isLike) {
            if (this.likedSongs == null || this.likedSongs.isEmpty()) {
                return 0;
            }
            return this.likedSongs.size();
        } else if (currentTab == 0 || currentTab == 2) {
            if (this.collectList == null || this.collectList.isEmpty()) {
                return 0;
            }
            return this.collectList.size();
        } else if (this.audioCollectList == null || this.audioCollectList.isEmpty()) {
            return 0;
        } else {
            return this.audioCollectList.size();
        }
    }

    /**
     * Returns early when the tab is unchanged, so returning focus to the current tab does not
     * reload it. Otherwise it stores the tab, updates the top-right label (1 audio, 2 film, any
     * other value video) and reloads through refreshContent.
     */
    private void setTab(int tab) {
        if (currentTab == tab) {
            return;
        }
        this.currentTab = tab;
        if (currentTab == 1) {
            this.historyTopRightText.setText(R.string.collect_top_right_audio);
        } else if (currentTab == 2) {
            this.historyTopRightText.setText(R.string.collect_top_right_film);
        } else {
            this.historyTopRightText.setText(R.string.collect_top_right_video);
        }
        refreshContent();
    }

    /**
     * Must run after initViews, which creates the adapter. The adapter's left and right key
     * callbacks pass a position that becomes the grid's smoothly selected item.
     */
    private void initListeners() {
        this.adapter.setOnItemClickListener(this);
        this.adapter.setKeyListener(new CollectListAdapter.OnKeyDirectionListener() {
            @Override
            public void onRight(int i) {
                CollectActivity.this.historyItemRecycler.setSelectedPositionSmooth(i);
            }

            @Override
            public void onLeft(int i) {
                CollectActivity.this.historyItemRecycler.setSelectedPositionSmooth(i);
            }
        });
    }

    /**
     * Builds the three tabs in type order 0, 1, 2, so a tab's list index equals its type. The tab
     * whose type matches currentTab is marked selected and becomes the strip's selection. If
     * currentTab matches none of them, no tab starts selected.
     */
    private void initTypeTab() {
        this.historyTypeTab.setHorizontalMargin(resolutionUtil.px2dp2pxHeight(10.0f));
        this.historyTypeTab.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.historyTypeTab.getLayoutParams();
        layoutParams.topMargin = resolutionUtil.px2dp2pxHeight(25.0f);
        layoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(60.0f);
        layoutParams.bottomMargin = resolutionUtil.px2dp2pxWidth(10.0f);
        this.typeAdapter = new HistoryTypeAdapter(this);
        List<SearchTabEntity> tabs = new ArrayList<>();
        SearchTabEntity videoTab = new SearchTabEntity();
        videoTab.setTitle("动画");
        videoTab.setType(0);
        tabs.add(videoTab);
        SearchTabEntity audioTab = new SearchTabEntity();
        audioTab.setTitle("听听");
        audioTab.setType(1);
        tabs.add(audioTab);
        SearchTabEntity filmTab = new SearchTabEntity();
        filmTab.setTitle("电影");
        filmTab.setType(2);
        tabs.add(filmTab);
        this.historyTypeTab.setAdapter(this.typeAdapter);
        // Stops at the first match; at most one tab is marked selected.
        for (int i = 0; i < tabs.size(); i++) {
            if (this.currentTab == tabs.get(i).getType()) {
                tabs.get(i).setSelect(true);
                this.historyTypeTab.setSelectedPositionSmooth(i);
                break;
            }
        }
        this.typeAdapter.setData(tabs);
        // The focus listener is attached last, so focus callbacks reach onItemFocusChange only
        // after the tabs are in place.
        this.typeAdapter.setOnItemFocusListener(this);
    }

    /**
     * Hides the empty-state view, disposes any pending load, reshapes the grid for the current
     * mode and starts exactly one load. Tab 1 uses 5 columns of 316×316 items, tabs 0 and 2 use 4
     * columns of 405×228, and liked mode uses 2 columns with a 40 horizontal margin and a 0
     * vertical margin.
     */
    private void refreshContent() {
        this.noHistoryLayout.setVisibility(View.GONE);
        this.disposables.clear();
        if (this.isLike) {
            // Liked mode neither clears the adapter's data nor sets an item size before loading,
            // unlike the tab branches.
            this.adapter.setSpanCount(2);
            this.historyItemRecycler.setNumColumns(2);
            this.historyItemRecycler.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40.0f));
            this.historyItemRecycler.setVerticalMargin(resolutionUtil.px2dp2pxWidth(0.0f));
            loadLikedSongs();
        } else if (this.currentTab == 0) {
            // Removes the previous list from the adapter before the new load begins, so the grid
            // does not keep another tab's items while loading.
            this.adapter.setData(null);
            this.adapter.notifyDataSetChanged();
            this.adapter.setSpanCount(4);
            this.historyItemRecycler.setNumColumns(4);
            this.adapter.setItemSize(405.0f, 228.0f);
            loadVideoCollects();
        } else if (this.currentTab == 1) {
            // The audio tab clears the adapter through setVideoDmList instead of setData.
            this.adapter.setVideoDmList(null);
            this.adapter.notifyDataSetChanged();
            this.adapter.setSpanCount(5);
            this.historyItemRecycler.setNumColumns(5);
            this.adapter.setItemSize(316.0f, 316.0f);
            loadAudioCollects();
        } else {
            this.adapter.setData(null);
            this.adapter.notifyDataSetChanged();
            this.adapter.setSpanCount(4);
            this.historyItemRecycler.setNumColumns(4);
            this.adapter.setItemSize(405.0f, 228.0f);
            loadFilmCollects();
        }
    }

    /**
     * Reads isLike and currentTab, so it must run after ButterKnife.bind and ARouter's inject. It
     * adds the loading overlay, sizes the views through resolutionUtil, creates the 4-column
     * adapter and finally builds the tab strip.
     */
    private void initViews() {
        this.loadingView = new ActivityLoadingView(this);
        ((ViewGroup) findViewById(android.R.id.content)).addView(this.loadingView);
        ((RelativeLayout.LayoutParams) this.historyTitleRoot.getLayoutParams()).topMargin = resolutionUtil.px2dp2pxHeight(60.0f);
        // Liked mode hides the tab strip, which is why the back handling in dispatchKeyEvent never
        // moves focus to it when isLike is set.
        if (this.isLike) {
            this.historyTitle.setText("我喜欢的单曲");
            this.historyTypeTab.setVisibility(View.GONE);
        } else {
            this.historyTitle.setText(R.string.collect_title);
            this.historyTypeTab.setVisibility(View.VISIBLE);
        }
        this.historyTitle.setTextSize(resolutionUtil.px2sp2px(36.0f));
        this.historyTitle.getPaint().setFakeBoldText(false);
        this.historyTitle.setTextColor(getResources().getColor(R.color.history_title_text));
        ((LinearLayout.LayoutParams) this.historyTitle.getLayoutParams()).leftMargin = resolutionUtil.px2dp2pxWidth(15.0f);
        LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) this.historyImg.getLayoutParams();
        imgParams.width = resolutionUtil.px2dp2pxWidth(30.0f);
        imgParams.height = resolutionUtil.px2dp2pxHeight(30.0f);
        imgParams.leftMargin = resolutionUtil.px2dp2pxWidth(60.0f);
        this.historyImg.setLocalImg(this, R.drawable.collect_icon, imgParams.width, imgParams.height);
        ((RelativeLayout.LayoutParams) this.historyTopRightText.getLayoutParams()).rightMargin = resolutionUtil.px2dp2pxWidth(90.0f);
        this.historyTopRightText.setTextSize(resolutionUtil.px2sp2px(36.0f));
        this.historyTopRightText.setTextColor(getResources().getColor(R.color.history_title_text));
        // The first label follows currentTab: 1 audio, 0 video, and any other value film.
        if (this.currentTab == 1) {
            this.historyTopRightText.setText(R.string.collect_top_right_audio);
        } else if (this.currentTab == 0) {
            this.historyTopRightText.setText(R.string.collect_top_right_video);
        } else {
            this.historyTopRightText.setText(R.string.collect_top_right_film);
        }
        LinearLayout.LayoutParams recyclerParams = (LinearLayout.LayoutParams) this.historyItemRecycler.getLayoutParams();
        recyclerParams.leftMargin = resolutionUtil.px2dp2pxWidth(90.0f);
        recyclerParams.rightMargin = resolutionUtil.px2dp2pxWidth(90.0f);
        recyclerParams.bottomMargin = resolutionUtil.px2dp2pxWidth(50.0f);
        this.historyItemRecycler.setPadding(0, resolutionUtil.px2dp2pxHeight(15.0f), 0, resolutionUtil.px2dp2pxHeight(51.0f));
        ((RelativeLayout.LayoutParams) this.linearRecycler.getLayoutParams()).topMargin = resolutionUtil.px2dp2pxHeight(10.0f);
        this.historyItemRecycler.setNumColumns(4);
        this.historyItemRecycler.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40.0f));
        this.historyItemRecycler.setVerticalMargin(resolutionUtil.px2dp2pxWidth(40.0f));
        // The initial 4 columns and 405×228 item size match the video and film tabs;
        // refreshContent changes them for the other modes.
        this.adapter = new CollectListAdapter(this, 4);
        this.adapter.setItemSize(405.0f, 228.0f);
        this.historyItemRecycler.setAdapter(this.adapter);
        ((RelativeLayout.LayoutParams) this.historyAlertDeleteType.getLayoutParams()).width = resolutionUtil.px2dp2pxWidth(480.0f);
        RelativeLayout.LayoutParams deleteOneParams = (RelativeLayout.LayoutParams) this.historyDeleteOne.getLayoutParams();
        deleteOneParams.height = resolutionUtil.px2dp2pxHeight(100.0f);
        deleteOneParams.width = resolutionUtil.px2dp2pxWidth(285.0f);
        deleteOneParams.topMargin = resolutionUtil.px2dp2pxHeight(350.0f);
        this.historyDeleteOne.setFocunsColor("#E6002D", "#00000000");
        this.historyDeleteOne.setLogoLeftMargin(resolutionUtil.px2dp2pxWidth(33.0f));
        this.historyDeleteOne.setRightPadding(resolutionUtil.px2dp2pxWidth(33.0f));
        this.historyDeleteOne.setLogoWidthandHight(resolutionUtil.px2dp2pxWidth(30.0f), resolutionUtil.px2dp2pxHeight(30.0f));
        this.historyDeleteOne.setTextSize(resolutionUtil.px2sp2px(40.0f));
        this.historyDeleteOne.setTextLeftMargin(resolutionUtil.px2dp2pxWidth(12.0f));
        this.historyDeleteOne.setLogo(R.drawable.icon_deleteone);
        RelativeLayout.LayoutParams deleteAllParams = (RelativeLayout.LayoutParams) this.historyDeleteAll.getLayoutParams();
        deleteAllParams.height = resolutionUtil.px2dp2pxHeight(100.0f);
        deleteAllParams.width = resolutionUtil.px2dp2pxWidth(285.0f);
        deleteAllParams.topMargin = resolutionUtil.px2dp2pxHeight(40.0f);
        this.historyDeleteAll.setFocunsColor("#E6002D", "#00000000");
        this.historyDeleteAll.setLogoLeftMargin(resolutionUtil.px2dp2pxWidth(33.0f));
        this.historyDeleteAll.setRightPadding(resolutionUtil.px2dp2pxWidth(33.0f));
        this.historyDeleteAll.setLogoWidthandHight(resolutionUtil.px2dp2pxWidth(30.0f), resolutionUtil.px2dp2pxHeight(30.0f));
        this.historyDeleteAll.setTextSize(resolutionUtil.px2sp2px(40.0f));
        this.historyDeleteAll.setTextLeftMargin(resolutionUtil.px2dp2pxWidth(12.0f));
        this.historyDeleteAll.setLogo(R.drawable.icon_deleteall);
        ((RelativeLayout.LayoutParams) this.historyAlertDeleteAll.getLayoutParams()).width = resolutionUtil.px2dp2pxWidth(580.0f);
        this.historyPromptMessage.setTextColor(getResources().getColor(R.color.prompt_text));
        this.historyPromptMessage.setTextSize(resolutionUtil.px2sp2px(40.0f));
        this.historyPromptMessage.setGravity(Gravity.CENTER_HORIZONTAL);
        ((RelativeLayout.LayoutParams) this.historyPromptMessage.getLayoutParams()).topMargin = resolutionUtil.px2dp2pxHeight(350.0f);
        RelativeLayout.LayoutParams deleteTrueParams = (RelativeLayout.LayoutParams) this.historyDeleteTrue.getLayoutParams();
        deleteTrueParams.height = resolutionUtil.px2dp2pxHeight(100.0f);
        deleteTrueParams.width = resolutionUtil.px2dp2pxWidth(280.0f);
        deleteTrueParams.topMargin = resolutionUtil.px2dp2pxHeight(60.0f);
        this.historyDeleteTrue.setFocunsColor("#E6002D", "#00000000");
        this.historyDeleteTrue.setTextSize(resolutionUtil.px2sp2px(40.0f));
        this.historyDeleteTrue.setTextGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams deleteFalseParams = (RelativeLayout.LayoutParams) this.historyDeleteFalse.getLayoutParams();
        deleteFalseParams.height = resolutionUtil.px2dp2pxHeight(100.0f);
        deleteFalseParams.width = resolutionUtil.px2dp2pxWidth(280.0f);
        deleteFalseParams.topMargin = resolutionUtil.px2dp2pxHeight(40.0f);
        this.historyDeleteFalse.setFocunsColor("#E6002D", "#00000000");
        this.historyDeleteFalse.setTextSize(resolutionUtil.px2sp2px(40.0f));
        this.historyDeleteFalse.setTextGravity(Gravity.CENTER);
        this.noHistoryLayout.setNoDataTitle(R.string.collect_no_data);
        this.noHistoryLayout.setImageView(R.drawable.pic_no_data);
        this.historyDeleteAll.setTitle(getString(R.string.delete_all_btn));
        this.historyDeleteOne.setTitle(getString(R.string.delete_one_btn));
        this.historyPromptMessage.setText(R.string.collect_delete_all_prompt);
        this.historyDeleteTrue.setTitle(getResources().getString(R.string.delete_confirm_yes));
        this.historyDeleteFalse.setTitle(getResources().getString(R.string.delete_confirm_no));
        // The tab strip is built last; initTypeTab creates typeAdapter itself and reads currentTab
        // to preselect a tab.
        initTypeTab();
    }

    /**
     * Shows the loading overlay and requests the audio collect list. onSubscribe registers the
     * subscription in disposables so refreshContent and onDestroy can cancel it. onNext fills
     * audioCollectList, swaps between the empty view and the grid, and hands the list to the
     * adapter.
     */
    private void loadAudioCollects() {
        showLoading();
        ZalneniaObserver<HttpListResult<AudioCollectEntity>> zalneniaObserver = new ZalneniaObserver<HttpListResult<AudioCollectEntity>>() {
            @Override
            public void onError(Throwable th) {
                super.onError(th);
                // An error only hides the overlay; the lists, the adapter and the visible views
                // keep whatever they held before.
                CollectActivity.this.hideLoading();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                CollectActivity.this.disposables.add(disposable);
            }

            @Override
            public void onNext(HttpListResult<AudioCollectEntity> httpListResult) {
                CollectActivity.this.hideLoading();
                CollectActivity.this.audioCollectList = httpListResult.getData();
                if (CollectActivity.this.audioCollectList != null && !CollectActivity.this.audioCollectList.isEmpty()) {
                    // Drops the first entry of a non-empty reply before display. A reply of three
                    // entries shows two, and a reply of one entry shows the empty state.
                    CollectActivity.this.audioCollectList.remove(0);
                }
                if (CollectActivity.this.audioCollectList == null || CollectActivity.this.audioCollectList.isEmpty()) {
                    CollectActivity.this.noHistoryLayout.setVisibility(View.VISIBLE);
                    CollectActivity.this.historyTopRightText.setVisibility(View.GONE);
                    CollectActivity.this.historyItemRecycler.setVisibility(View.GONE);
                } else {
                    CollectActivity.this.noHistoryLayout.setVisibility(View.GONE);
                    CollectActivity.this.historyTopRightText.setVisibility(View.VISIBLE);
                    CollectActivity.this.historyItemRecycler.setVisibility(View.VISIBLE);
                }
                // The adapter receives the list even when it is null or empty, so it never keeps a
                // previous tab's audio entries.
                CollectActivity.this.adapter.setAudioCollectList(CollectActivity.this.audioCollectList);
                CollectActivity.this.adapter.notifyDataSetChanged();
            }
        };
        CollectHelper.INSTANCE.getAudioCollectList(0, 0, zalneniaObserver, this);
    }

    /**
     * Same flow as loadAudioCollects, but it fills collectList from getFilmCollectList2 and keeps
     * every returned entry.
     */
    private void loadFilmCollects() {
        showLoading();
        ZalneniaObserver<HttpListResult<CollectEntity>> zalneniaObserver = new ZalneniaObserver<HttpListResult<CollectEntity>>() {
            @Override
            public void onError(Throwable th) {
                super.onError(th);
                CollectActivity.this.hideLoading();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                CollectActivity.this.disposables.add(disposable);
            }

            @Override
            public void onNext(HttpListResult<CollectEntity> httpListResult) {
                CollectActivity.this.hideLoading();
                CollectActivity.this.collectList = httpListResult.getData();
                if (CollectActivity.this.collectList == null || CollectActivity.this.collectList.isEmpty()) {
                    CollectActivity.this.noHistoryLayout.setVisibility(View.VISIBLE);
                    CollectActivity.this.historyTopRightText.setVisibility(View.GONE);
                    CollectActivity.this.historyItemRecycler.setVisibility(View.GONE);
                } else {
                    CollectActivity.this.noHistoryLayout.setVisibility(View.GONE);
                    CollectActivity.this.historyTopRightText.setVisibility(View.VISIBLE);
                    CollectActivity.this.historyItemRecycler.setVisibility(View.VISIBLE);
                }
                // currentTab is read when the reply arrives, so history mode is on for the film
                // tab.
                CollectActivity.this.adapter.setHistoryMode(CollectActivity.this.currentTab == 2);
                CollectActivity.this.adapter.setData(CollectActivity.this.collectList);
                CollectActivity.this.adapter.notifyDataSetChanged();
            }
        };
        CollectHelper.INSTANCE.getFilmCollectList2(0, 0, zalneniaObserver, this);
    }

    /**
     * Same flow as loadFilmCollects but calls getVideoCollectList2. For tab 0, the check on
     * currentTab == 2 turns history mode off.
     */
    private void loadVideoCollects() {
        showLoading();
        ZalneniaObserver<HttpListResult<CollectEntity>> zalneniaObserver = new ZalneniaObserver<HttpListResult<CollectEntity>>() {
            @Override
            public void onError(Throwable th) {
                super.onError(th);
                CollectActivity.this.hideLoading();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                CollectActivity.this.disposables.add(disposable);
            }

            @Override
            public void onNext(HttpListResult<CollectEntity> httpListResult) {
                CollectActivity.this.hideLoading();
                CollectActivity.this.collectList = httpListResult.getData();
                if (CollectActivity.this.collectList == null || CollectActivity.this.collectList.isEmpty()) {
                    CollectActivity.this.noHistoryLayout.setVisibility(View.VISIBLE);
                    CollectActivity.this.historyTopRightText.setVisibility(View.GONE);
                    CollectActivity.this.historyItemRecycler.setVisibility(View.GONE);
                } else {
                    CollectActivity.this.noHistoryLayout.setVisibility(View.GONE);
                    CollectActivity.this.historyTopRightText.setVisibility(View.VISIBLE);
                    CollectActivity.this.historyItemRecycler.setVisibility(View.VISIBLE);
                }
                CollectActivity.this.adapter.setHistoryMode(CollectActivity.this.currentTab == 2);
                CollectActivity.this.adapter.setData(CollectActivity.this.collectList);
                CollectActivity.this.adapter.notifyDataSetChanged();
            }
        };
        CollectHelper.INSTANCE.getVideoCollectList2(0, 0, zalneniaObserver, this);
    }

    /**
     * Fetches the liked songs. An empty reply shows the empty view and returns without touching
     * likedSongs or the adapter. A non-empty reply is stored, shown with the adapter in liked
     * mode, and the grid takes focus, since no tab strip is visible to hold it.
     */
    private void loadLikedSongs() {
        showLoading();
        ZalneniaObserver<HttpListResult<AudioSongEntity>> zalneniaObserver = new ZalneniaObserver<HttpListResult<AudioSongEntity>>() {
            @Override
            public void onError(Throwable th) {
                super.onError(th);
                CollectActivity.this.hideLoading();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                CollectActivity.this.disposables.add(disposable);
            }

            @Override
            public void onNext(HttpListResult<AudioSongEntity> httpListResult) {
                CollectActivity.this.hideLoading();
                List<AudioSongEntity> data = httpListResult.getData();
                if (data == null || data.isEmpty()) {
                    CollectActivity.this.noHistoryLayout.setVisibility(View.VISIBLE);
                    CollectActivity.this.historyTopRightText.setVisibility(View.GONE);
                    CollectActivity.this.historyItemRecycler.setVisibility(View.GONE);
                    return;
                }
                CollectActivity.this.likedSongs = data;
                CollectActivity.this.noHistoryLayout.setVisibility(View.GONE);
                CollectActivity.this.historyTopRightText.setVisibility(View.VISIBLE);
                CollectActivity.this.historyItemRecycler.setVisibility(View.VISIBLE);
                CollectActivity.this.adapter.setAudioSongList(data);
                CollectActivity.this.adapter.setIsLike(true);
                CollectActivity.this.adapter.notifyDataSetChanged();
                CollectActivity.this.historyItemRecycler.requestFocus();
            }
        };
        CollectHelper.INSTANCE.getLikedSongs(0, 0, zalneniaObserver, this);
    }

    /**
     * Removes position i from the list the current mode shows; a null list is skipped. It must
     * follow deleteCollect(i), which still needs the entry at i. An index out of range throws
     * IndexOutOfBoundsException from List.remove.
     */
    private void removeItem(int i) {
        if (this.isLike) {
            if (this.likedSongs != null) {
                this.likedSongs.remove(i);
            }
        } else if (this.currentTab == 0 || this.currentTab == 2) {
            if (this.collectList != null) {
                this.collectList.remove(i);
            }
        } else if (this.audioCollectList != null) {
            this.audioCollectList.remove(i);
        }
    }

    /**
     * Opens a collected audio item unless ClickThrottle reports a fast repeat click. contentType
     * "ad" opens the music player by id. Any other type opens the RSS music player with a route
     * key: "vd" gives "LISTEN_VD", "film" gives "LISTEN_FILM", and everything else, including
     * null, keeps "LISTEN_AD".
     */
    private void openAudioCollect(AudioCollectEntity audioCollectEntity) {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        if (TextUtils.equals(audioCollectEntity.getContentType(), "ad")) {
            RouteNavigator.INSTANCE.openMusicPlayer(audioCollectEntity.getId());
            return;
        }
        String routeKey = "LISTEN_AD";
        if (TextUtils.equals(audioCollectEntity.getContentType(), "vd")) {
            routeKey = "LISTEN_VD";
        } else if (TextUtils.equals(audioCollectEntity.getContentType(), "film")) {
            routeKey = "LISTEN_FILM";
        }
        RouteNavigator.INSTANCE.openRssMusicPlayer(routeKey, audioCollectEntity.getId());
    }

    /**
     * The top-right text toggles the delete-type panel. The panel's buttons lead to per-item
     * delete mode or to the delete-all confirmation, and the confirmation's yes and no buttons
     * either delete everything or return to the panel.
     */
    @OnClick({R.id.history_delete_one, R.id.history_delete_all, R.id.history_delete_false, R.id.history_delete_true, R.id.history_top_right_text})
    void clickAction(View view) {
        int id = view.getId();
        if (id != R.id.history_top_right_text) {
            switch (id) {
                case R.id.history_delete_all:
                    if (this.historyAlertDeleteType.getVisibility() == View.VISIBLE) {
                        this.historyAlertDeleteType.setVisibility(View.GONE);
                    }
                    // The confirmation is shown and focused only when it was hidden; otherwise the
                    // click does nothing beyond hiding the type panel.
                    if (this.historyAlertDeleteAll.getVisibility() == View.GONE) {
                        this.historyAlertDeleteAll.setVisibility(View.VISIBLE);
                        this.historyDeleteTrue.requestFocus();
                        return;
                    }
                    return;
                // Choosing "no" closes the confirmation and reopens the type panel, so focus lands
                // back on the delete-one button.
                case R.id.history_delete_false:
                    this.historyAlertDeleteAll.setVisibility(View.GONE);
                    this.historyAlertDeleteType.setVisibility(View.VISIBLE);
                    this.historyDeleteOne.requestFocus();
                    return;
                case R.id.history_delete_one:
                    // With nothing to delete, a toast is shown and delete mode is not entered.
                    if (getCurrentCount() == 0) {
                        ToastUtil.showLongToast(getApplicationContext(), getString(R.string.nothing_to_delete));
                        return;
                    }
                    // Delete mode starts even if the type panel was already hidden; focus moves to
                    // the grid only when the panel was visible and is now closed.
                    this.adapter.setDeleteMode(true);
                    if (this.historyAlertDeleteType.getVisibility() == View.VISIBLE) {
                        this.historyAlertDeleteType.setVisibility(View.GONE);
                        this.historyItemRecycler.requestFocus();
                        return;
                    }
                    return;
                case R.id.history_delete_true:
                    // deleteAllCollects builds its requests from the current list, so it must run
                    // before clearCurrentList empties that list. The empty state is shown at once,
                    // without waiting for the server reply.
                    deleteAllCollects();
                    this.historyAlertDeleteAll.setVisibility(View.GONE);
                    clearCurrentList();
                    this.noHistoryLayout.setVisibility(View.VISIBLE);
                    this.historyTopRightText.setVisibility(View.GONE);
                    return;
                default:
                    return;
            }
        } else {
            // Toggles the type panel without moving focus; opening the panel this way does not
            // check for an empty list or for delete mode.
            if (this.historyAlertDeleteType.getVisibility() == View.GONE) {
                this.historyAlertDeleteType.setVisibility(View.VISIBLE);
            } else {
                this.historyAlertDeleteType.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mirrors the menu and back handling that dispatchKeyEvent applies on key down. For events
     * that dispatchKeyEvent passes on, this is where the default handling happens.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The menu key opens the delete-type panel, except in delete mode or with an empty list.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (this.adapter.isDeleteMode()) {
                return true;
            }
            if (getCurrentCount() == 0) {
                return true;
            }
            if (this.historyAlertDeleteType.getVisibility() == View.GONE) {
                this.historyAlertDeleteType.setVisibility(View.VISIBLE);
                this.historyDeleteOne.requestFocus();
                return true;
            }
        }
        // Every key other than back gets the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        // Back closes one layer at a time, innermost first: the confirmation returns to the type
        // panel, the type panel returns to the grid, and delete mode is turned off. Only when none
        // of these is open does back get the default handling.
        if (this.historyAlertDeleteAll.getVisibility() == View.VISIBLE) {
            this.historyAlertDeleteAll.setVisibility(View.GONE);
            this.historyAlertDeleteType.setVisibility(View.VISIBLE);
            this.historyDeleteOne.requestFocus();
            return true;
        } else if (this.historyAlertDeleteType.getVisibility() == View.VISIBLE) {
            this.historyAlertDeleteType.setVisibility(View.GONE);
            this.historyItemRecycler.requestFocus();
            return true;
        } else if (!this.adapter.isDeleteMode()) {
            return super.onKeyDown(keyCode, keyEvent);
        } else {
            // Leaving delete mode rebinds every item so the delete state disappears from the
            // visible cells.
            this.adapter.setDeleteMode(false);
            this.adapter.notifyDataSetChanged();
            return true;
        }
    }

    /**
     * Handles menu, back and down-from-tabs before the focused view sees them, and returns true
     * whenever it acts. Any case not consumed here goes to super.dispatchKeyEvent.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only ACTION_DOWN is handled here. Up events go straight to super.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                if (this.adapter.isDeleteMode()) {
                    return true;
                }
                if (getCurrentCount() == 0) {
                    return true;
                }
                // If the type panel is already visible, menu is not consumed here and falls
                // through to super.
                if (this.historyAlertDeleteType.getVisibility() == View.GONE) {
                    this.historyAlertDeleteType.setVisibility(View.VISIBLE);
                    this.historyDeleteOne.requestFocus();
                    return true;
                }
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Same innermost-first order as onKeyDown: confirmation, type panel, then delete
                // mode.
                if (this.historyAlertDeleteAll.getVisibility() == View.VISIBLE) {
                    this.historyAlertDeleteAll.setVisibility(View.GONE);
                    this.historyAlertDeleteType.setVisibility(View.VISIBLE);
                    this.historyDeleteOne.requestFocus();
                    return true;
                } else if (this.historyAlertDeleteType.getVisibility() == View.VISIBLE) {
                    this.historyAlertDeleteType.setVisibility(View.GONE);
                    this.historyItemRecycler.requestFocus();
                    return true;
                } else if (this.adapter.isDeleteMode()) {
                    this.adapter.setDeleteMode(false);
                    this.adapter.notifyDataSetChanged();
                    return true;
                } else if (!this.historyTypeTab.hasFocus() && !this.isLike) {
                    this.historyTypeTab.requestFocus();
                    // The grid is scrolled only when the adapter has items.
                    if (this.adapter.getItemCount() != 0) {
                        this.historyItemRecycler.setSelectedPositionSmooth(0);
                    }
                    return true;
                }
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && this.historyTypeTab.hasFocus()) {
                // Down from the tab strip is consumed and ignored while the grid is empty, so
                // focus stays on the strip.
                if (this.adapter.getItemCount() == 0) {
                    return true;
                }
                // Acts only when the focused child is a HistoryTopItemView; otherwise the event
                // goes on to super.
                View focusedView = this.historyTypeTab.findFocus();
                if (focusedView instanceof HistoryTopItemView) {
                    this.historyItemRecycler.requestFocus();
                    // The focused tab is applied now, reloading the content if it changed.
                    this.handler.removeMessages(18);
                    setTab(((HistoryTopItemView) focusedView).getType());
                    ((HistoryTopItemView) focusedView).Selected();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    /**
     * setContentView must come before ButterKnife.bind, and ARouter's inject must come before
     * initViews, which reads isLike and currentTab. The first content load happens in onResume,
     * not here.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        initViews();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes pending list loads and drops queued tab-switch messages, so neither reaches the
        // activity after it is destroyed.
        this.disposables.clear();
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * In delete mode a click deletes that item: the server call, the local removal, the removal
     * animation, and a rebind of the items that follow. Example: with 5 items, clicking position 3
     * leaves 4, notifies the range starting at 3 with count 4, and moves the selection to 2.
     * Outside delete mode the click opens the item with the route that fits the current mode.
     */
    @Override
    public void onItemClick(int i) {
        int selectedPosition;
        if (this.adapter.isDeleteMode()) {
            // deleteCollect reads the entry at i, so it must run before removeItem deletes it.
            deleteCollect(i);
            removeItem(i);
            this.adapter.notifyItemRemoved(i);
            if (this.isLike) {
                if (this.likedSongs != null) {
                    this.adapter.notifyItemRangeChanged(i, this.likedSongs.size());
                }
            } else if (this.currentTab == 0 || this.currentTab == 2) {
                if (this.collectList != null) {
                    this.adapter.notifyItemRangeChanged(i, this.collectList.size());
                }
            } else if (this.audioCollectList != null) {
                this.adapter.notifyItemRangeChanged(i, this.audioCollectList.size());
            }
            // Selection moves to the previous item, or stays at 0 when the first item was removed.
            if (i > 0) {
                selectedPosition = i - 1;
            } else {
                selectedPosition = 0;
            }
            this.historyItemRecycler.setSelectedPositionSmooth(selectedPosition);
            // After removing the last item, delete mode ends and the empty view replaces the
            // top-right text.
            if (getCurrentCount() == 0) {
                this.adapter.setDeleteMode(false);
                this.adapter.notifyDataSetChanged();
                this.noHistoryLayout.setVisibility(View.VISIBLE);
                this.historyTopRightText.setVisibility(View.GONE);
            }
        } else {
            // Passes a text holding the current tab value to saveFeedback on every non-delete
            // click.
            saveFeedback("当前tab = " + this.currentTab);
            if (!this.isLike && this.currentTab == 0) {
                if (this.collectList != null && !this.collectList.isEmpty()) {
                    CollectEntity collectEntity = this.collectList.get(i);
                    // The throttle is checked only in this video branch and in openAudioCollect;
                    // film and liked-song clicks open without it.
                    if (ClickThrottle.isFastClick()) {
                        return;
                    }
                    RouteNavigator.INSTANCE.openPlayerByIds(collectEntity.getIpId(), collectEntity.getVdId());
                }
            } else if (!this.isLike && this.currentTab == 2) {
                // Film entries open by their own id, the same id the film deletes use.
                RouteNavigator.INSTANCE.openFilmPlayer(this.collectList.get(i).getId());
            } else if (this.isLike) {
                if (this.likedSongs != null && this.likedSongs.size() > 0) {
                    AudioSongEntity audioSongEntity = this.likedSongs.get(i);
                    // Opens the music player route with audioPid set to the song's audioInfoId,
                    // audioId set to its id, and isLike set to true.
                    ARouter.getInstance().build("/activity/music_player").withInt("audioPid", audioSongEntity.getAudioInfoId()).withInt("audioId", audioSongEntity.getId()).withBoolean("isLike", true).navigation();
                }
            } else if (this.audioCollectList != null && this.audioCollectList.size() > 0) {
                openAudioCollect(this.audioCollectList.get(i));
            }
        }
    }

    /**
     * Called for focus changes in the tab strip; other views are ignored. On gain, the newly
     * focused tab is recorded, the previously focused tab is unselected, and a code-18 message
     * with the tab's type replaces any pending one. Example: focus moving over tabs 0, 1 and 2 in
     * quick succession ends in a single setTab(2). On loss, the tab that just lost focus is marked
     * selected, so it stays highlighted while the grid has focus.
     */
    @Override
    public void onItemFocusChange(View view, boolean hasFocus) {
        if (!(view instanceof HistoryTopItemView)) {
            return;
        }
        // Looked up before focusedTabPosition is updated, so on gain it is the tab that had focus
        // before, and on loss it is the tab now losing focus.
        View previousTab = this.historyTypeTab.getChildAt(this.focusedTabPosition);
        if (hasFocus) {
            HistoryTopItemView historyTopItemView = (HistoryTopItemView) view;
            this.focusedTabPosition = historyTopItemView.getItemPosition();
            if (previousTab instanceof HistoryTopItemView) {
                ((HistoryTopItemView) previousTab).unSelected();
            }
            // Switch tabs only after focus has rested on one for 300 ms
            Message message = this.handler.obtainMessage();
            message.what = 18;
            message.arg1 = historyTopItemView.getType();
            if (this.handler.hasMessages(18)) {
                this.handler.removeMessages(18);
            }
            this.handler.sendMessageDelayed(message, 300L);
        } else if (previousTab instanceof HistoryTopItemView) {
            ((HistoryTopItemView) previousTab).Selected();
        }
    }

    /**
     * Reloads the current mode each time the screen becomes visible, including right after
     * onCreate and after returning from a player.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshContent();
    }
}
