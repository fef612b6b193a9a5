/*
 * Shows a three-tab collection panel: a tab strip for video, audio and film, and below it either a
 * grid of collected items or an audio row. When a tab gains focus, a delayed message goes to
 * MyHandler. When that message fires, the chosen type is stored in the static collectCurryTab, and
 * initVideoData resizes the grid and starts one paged request through CollectHelper. The result
 * fills the grid, the audio view or the empty view. Every subscription goes into disposables,
 * which each reload clears first. Clicks on grid items are routed by the current tab either to a
 * player or to the full collection.
 */
package com.zalnenia.client.tv.widget.home;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.adapter.CollectListAdapter;
import com.zalnenia.client.tv.adapter.CollectListAdapter2;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.SearchTabEntity;
import com.zalnenia.client.tv.utils.ClickThrottle;
import com.zalnenia.client.tv.utils.CollectHelper;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.utils.RouteNavigator;
import com.zalnenia.client.tv.widget.HistoryTopItemView;
import com.zalnenia.client.tv.widget.history.adapter.HistoryTypeAdapter;
import com.zalnenia.library.bean.collect.AudioCollectEntity;
import com.zalnenia.library.bean.collect.CollectEntity;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.http.ZalneniaObserver;
import com.zalnenia.library.utils.ResolutionUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.binding.CollectAudioBinding;

public class CollectView extends LinearLayout implements HistoryTypeAdapter.OnItemFocusChangeListener, CollectListAdapter.OnItemClickListener {
    private static final int COLLECT_TAB_CONTENT = 102;
    private static final int NUM_COLUMNS = 4;
    private static final int music_small_height = 316;
    private static final int music_small_width = 316;
    private static final int small_height = 228;
    private static final int small_width = 405;
    private CollectAudioBinding binding;
    /**
     * Static, so the selected tab outlives this view: a new CollectView starts on the last tab
     * chosen, and openCollect receives that tab. Its values 0, 1 and 2 match the tab types built
     * in initView.
     */
    private static int collectCurryTab = 0;
    private CollectListAdapter2 collectListAdapter;
    private HistoryTypeAdapter historyTypeAdapter;
    private List<SearchTabEntity> tabList;
    private List<CollectEntity> videoList;
    /**
     * Holds the live request of the current tab; initVideoData clears it so a slower reply from
     * the old tab cannot overwrite the new tab's views.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    private BaseActivity mContext;
    /**
     * Child index of the tab that last gained focus; onItemFocusChange reads it before updating
     * it, to find the tab that is losing the highlight.
     */
    private int itemPosition = 0;
    private Handler mHandler = null;
    private View previousTab = null;

    /**
     * Holds the view through a WeakReference, so a pending delayed message does not keep a
     * detached CollectView alive; if the view is gone, the message does nothing.
     */
    static class MyHandler extends Handler {
        private final WeakReference<CollectView> widgetWeakReference;

        MyHandler(CollectView collectView) {
            this.widgetWeakReference = new WeakReference<>(collectView);
        }

        @Override
        public void handleMessage(Message message) {
            CollectView collectView = this.widgetWeakReference.get();
            if (collectView != null && message.what == COLLECT_TAB_CONTENT) {
                // Drops any later copy still queued, so one pause on a tab triggers a single load.
                removeMessages(COLLECT_TAB_CONTENT);
                collectView.getCollectTabContent(message.arg1);
            }
        }
    }

    public CollectView(Context context) {
        super(context);
        // The context is cast to BaseActivity without a check, and later to LifecycleOwner, so any
        // other context throws ClassCastException.
        this.mContext = (BaseActivity) getContext();
        initView();
    }

    public CollectView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = (BaseActivity) getContext();
        initView();
    }

    public CollectView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.mContext = (BaseActivity) getContext();
        initView();
    }

    private void clickMyCollect() {
        // Opens the full collection screen at the tab now shown, for example 2 for the film tab.
        RouteNavigator.INSTANCE.openCollect(collectCurryTab);
    }

    private void getCollectTabContent(int tabType) {
        // Focusing the tab already shown does nothing. Because initView never triggers a load
        // either, the first load needs a direct call to initVideoData.
        if (collectCurryTab == tabType) {
            return;
        }
        collectCurryTab = tabType;
        initVideoData();
    }

    private void hideLoading() {
        this.binding.loadingAnimation.setVisibility(View.GONE);
        // Cancelling stops the animation from running on while it is hidden.
        this.binding.loadingAnimation.cancelAnimation();
    }

    private void initListener() {
        this.collectListAdapter.setOnItemClickListener(this);
        // The adapter hands back a target index on left and right keys; both cases move the grid
        // selection smoothly to that index.
        this.collectListAdapter.setSideKeyListener(new CollectListAdapter2.OnSideKeyListener() {
            @Override
            public void onLeft(int i) {
                CollectView.this.binding.listGrid.setSelectedPositionSmooth(i);
            }

            @Override
            public void onRight(int i) {
                CollectView.this.binding.listGrid.setSelectedPositionSmooth(i);
            }
        });
    }

    private void initView() {
        this.binding = CollectAudioBinding.inflateInto(LayoutInflater.from(getContext()), this);
        setOrientation(VERTICAL);
        setClipChildren(false);
        setClipToPadding(false);
        // The sizes below are design-pixel values passed through ResolutionUtil. Width-based
        // conversion is used for horizontal metrics and square sizes, height-based for most
        // vertical margins.
        ResolutionUtil instance = ResolutionUtil.getInstance(ZalneNiaApplication.getInstance());
        // Created before any tab can take focus, because onItemFocusChange posts to it.
        this.mHandler = new MyHandler(this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.binding.iconView.getLayoutParams();
        layoutParams.leftMargin = instance.px2dp2pxWidth(90.0f);
        layoutParams.width = instance.px2dp2pxWidth(30.0f);
        layoutParams.height = instance.px2dp2pxWidth(30.0f);
        this.binding.iconView.setBackgroundResource(R.drawable.title_line);
        ((LinearLayout.LayoutParams) this.binding.titleText.getLayoutParams()).leftMargin = instance.px2dp2pxWidth(10.0f);
        this.binding.titleText.setTextSize(instance.px2sp2px(36.0f));
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.binding.tabGrid.getLayoutParams();
        layoutParams2.height = instance.px2dp2pxWidth(78.0f);
        layoutParams2.leftMargin = instance.px2dp2pxWidth(90.0f);
        layoutParams2.topMargin = instance.px2dp2pxHeight(40.0f);
        this.binding.tabGrid.setHorizontalMargin(instance.px2dp2pxHeight(10.0f));
        // Wrap-content rows size to the tab views.
        this.binding.tabGrid.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.historyTypeAdapter = new HistoryTypeAdapter(getContext());
        this.tabList = new ArrayList();
        // Tab types 0, 1 and 2 are the values collectCurryTab takes and initVideoData branches on;
        // their order here also makes each type equal to its position.
        SearchTabEntity searchTabEntity = new SearchTabEntity();
        searchTabEntity.setTitle("动画");
        searchTabEntity.setType(0);
        this.tabList.add(searchTabEntity);
        SearchTabEntity searchTabEntity2 = new SearchTabEntity();
        searchTabEntity2.setTitle("听听");
        searchTabEntity2.setType(1);
        this.tabList.add(searchTabEntity2);
        SearchTabEntity searchTabEntity3 = new SearchTabEntity();
        searchTabEntity3.setTitle("电影");
        searchTabEntity3.setType(2);
        this.tabList.add(searchTabEntity3);
        this.tabList.get(0).setSelect(true);
        this.binding.tabGrid.setAdapter(this.historyTypeAdapter);
        this.historyTypeAdapter.setData(this.tabList);
        this.historyTypeAdapter.setClassName("CollectView");
        // Selects the tab matching the remembered collectCurryTab, so a re-created view reopens on
        // it. With the three tabs here, type 2 lands on position 2.
        for (int i = 0; i < this.tabList.size(); i++) {
            if (collectCurryTab == this.tabList.get(i).getType()) {
                this.binding.tabGrid.setSelectedPositionSmooth(i);
                break;
            }
        }
        this.binding.emptyLayout.getLayoutParams().height = instance.px2dp2pxHeight(530.0f);
        this.binding.listGrid.setVisibility(View.VISIBLE);
        this.binding.listGrid.setItemMargin(instance.px2dp2pxWidth(40.0f));
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) this.binding.listGrid.getLayoutParams();
        layoutParams3.leftMargin = instance.px2dp2pxWidth(130.0f);
        layoutParams3.rightMargin = instance.px2dp2pxWidth(90.0f);
        layoutParams3.bottomMargin = instance.px2dp2pxHeight(20.0f);
        layoutParams3.topMargin = instance.px2dp2pxHeight(40.0f);
        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) this.binding.audioView.getLayoutParams();
        layoutParams4.leftMargin = instance.px2dp2pxWidth(130.0f);
        layoutParams4.rightMargin = instance.px2dp2pxWidth(90.0f);
        layoutParams4.bottomMargin = instance.px2dp2pxHeight(20.0f);
        layoutParams4.topMargin = instance.px2dp2pxHeight(40.0f);
        this.collectListAdapter = new CollectListAdapter2(getContext(), 4);
        // Focus changes on the tabs drive tab switching through onItemFocusChange.
        this.historyTypeAdapter.setOnItemFocusListener(this);
        this.collectListAdapter.setOnItemClickListener(this);
        this.binding.listGrid.setAdapter(this.collectListAdapter);
        initListener();
        this.binding.noDataView.setNoDataTitle(R.string.empty_colelct_data);
        this.binding.noDataView.setSmallImageView(R.drawable.empty_airport_img);
        // The empty view stays hidden until a request returns no items or the user is found to be
        // logged out.
        this.binding.noDataView.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams5 = this.binding.loadingAnimation.getLayoutParams();
        layoutParams5.height = instance.px2dp2pxWidth(100.0f);
        layoutParams5.width = instance.px2dp2pxWidth(100.0f);
    }

    private void queryAudio() {
        // Asks for page 1 with 4 items and hands them straight to the audio view; the grid is not
        // filled on this tab.
        CollectHelper.INSTANCE.getAudioCollectList(1, 4, new ZalneniaObserver<HttpListResult<AudioCollectEntity>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Registering the subscription lets initVideoData dispose this request if the tab
                // changes first.
                CollectView.this.disposables.add(disposable);
            }

            @Override
            public void onNext(HttpListResult<AudioCollectEntity> httpListResult) {
                CollectView.this.hideLoading();
                List<AudioCollectEntity> data = httpListResult.getData();
                CollectView.this.binding.audioView.setData(data);
            }
        }, (LifecycleOwner) getContext());
    }

    private void queryFilm() {
        // Requests page 1 with 7 film entries. When all 7 come back, an eighth entry is added, so
        // the 4-column grid shows two full rows.
        CollectHelper.INSTANCE.getFilmCollectList2(1, 7, new ZalneniaObserver<HttpListResult<CollectEntity>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                CollectView.this.disposables.add(disposable);
            }

            @Override
            public void onNext(HttpListResult<CollectEntity> httpListResult) {
                CollectView.this.hideLoading();
                List<CollectEntity> data = httpListResult.getData();
                if (data != null && !data.isEmpty()) {
                    CollectView.this.binding.listGrid.setVisibility(View.VISIBLE);
                    CollectView.this.binding.noDataView.setVisibility(View.GONE);
                    // a full page gets a blank eighth entry that opens the whole collection
                    CollectEntity collectEntity = new CollectEntity();
                    if (data.size() == 7) {
                        // Index 7 equals the size at this point, so this appends at the end, the
                        // same as queryVideo does.
                        data.add(7, collectEntity);
                    }
                    // History mode is on only while the film tab, type 2, is current.
                    CollectView.this.collectListAdapter.setHistoryMode(CollectView.collectCurryTab == 2);
                    CollectView.this.collectListAdapter.setData(data);
                    CollectView.this.collectListAdapter.notifyDataSetChanged();
                    // Kept so that onItemClick can map a clicked position back to its entry,
                    // including the appended one.
                    CollectView.this.videoList = data;
                    return;
                }
                CollectView.this.binding.noDataView.setVisibility(View.VISIBLE);
                // Invisible, so the grid keeps its space while the empty view shows.
                CollectView.this.binding.listGrid.setVisibility(View.INVISIBLE);
            }
        }, (LifecycleOwner) getContext());
    }

    private void queryVideo() {
        // Same flow as queryFilm for the video tab: page 1 of 7 entries, padded to 8 to fill two
        // rows of four.
        CollectHelper.INSTANCE.getVideoCollectList2(1, 7, new ZalneniaObserver<HttpListResult<CollectEntity>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                CollectView.this.disposables.add(disposable);
            }

            @Override
            public void onNext(HttpListResult<CollectEntity> httpListResult) {
                CollectView.this.hideLoading();
                List<CollectEntity> data = httpListResult.getData();
                if (data != null && !data.isEmpty()) {
                    CollectView.this.binding.listGrid.setVisibility(View.VISIBLE);
                    CollectView.this.binding.noDataView.setVisibility(View.GONE);
                    // a full page gets a blank eighth entry that opens the whole collection
                    if (data.size() == 7) {
                        data.add(new CollectEntity());
                    }
                    CollectView.this.collectListAdapter.setHistoryMode(CollectView.collectCurryTab == 2);
                    CollectView.this.collectListAdapter.setData(data);
                    CollectView.this.collectListAdapter.notifyDataSetChanged();
                    CollectView.this.videoList = data;
                    return;
                }
                // A null or empty list shows the empty view instead of the grid.
                CollectView.this.binding.noDataView.setVisibility(View.VISIBLE);
                CollectView.this.binding.listGrid.setVisibility(View.INVISIBLE);
            }
        }, (LifecycleOwner) getContext());
    }

    private void showLoading() {
        this.binding.loadingAnimation.setVisibility(View.VISIBLE);
        this.binding.loadingAnimation.playAnimation();
    }

    public void initVideoData() {
        // Disposes the previous tab's request before starting another; clear, unlike dispose,
        // keeps the container usable for new subscriptions.
        this.disposables.clear();
        // Without a login no request is made: the empty view shows and both content views are
        // hidden.
        if (this.mContext.isLogin()) {
            showLoading();
            if (collectCurryTab == 0) {
                // Video tab: 4 columns of 405 by 228 design-pixel items. The old data is dropped
                // first so the grid does not show the last tab's items while loading.
                this.binding.audioView.setVisibility(View.INVISIBLE);
                this.collectListAdapter.setData(null);
                this.collectListAdapter.notifyDataSetChanged();
                this.collectListAdapter.setSpanCount(4);
                this.binding.listGrid.setNumColumns(4);
                this.collectListAdapter.setItemSize(405.0f, 228.0f);
                queryVideo();
            } else if (collectCurryTab == 1) {
                // Audio tab: the audio view takes over and the grid is hidden, although the grid
                // is still set to 5 columns of 316 by 316.
                this.binding.audioView.setVisibility(View.VISIBLE);
                this.binding.noDataView.setVisibility(View.GONE);
                this.binding.listGrid.setVisibility(View.INVISIBLE);
                this.collectListAdapter.setVideoList(null);
                this.collectListAdapter.notifyDataSetChanged();
                this.collectListAdapter.setSpanCount(5);
                this.binding.listGrid.setNumColumns(5);
                this.collectListAdapter.setItemSize(316.0f, 316.0f);
                queryAudio();
            } else if (collectCurryTab == 2) {
                // Film tab: the same grid setup as the video tab; only the request differs.
                this.binding.audioView.setVisibility(View.INVISIBLE);
                this.collectListAdapter.setData(null);
                this.collectListAdapter.notifyDataSetChanged();
                this.collectListAdapter.setSpanCount(4);
                this.binding.listGrid.setNumColumns(4);
                this.collectListAdapter.setItemSize(405.0f, 228.0f);
                queryFilm();
            }
        } else {
            hideLoading();
            this.binding.noDataView.setVisibility(View.VISIBLE);
            this.binding.listGrid.setVisibility(View.INVISIBLE);
            this.binding.audioView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onItemClick(int i) {
        // Only the video and film tabs use the grid; clicks arriving while the audio tab is
        // current are ignored here.
        if (collectCurryTab == 0 || collectCurryTab == 2) {
            EventTracker.trackEvent(getContext(), "U18_collect_v");
            // An entry with ipId 0 opens the full collection rather than a player.
            if (this.videoList.get(i).getIpId() == 0) {
                clickMyCollect();
                return;
            }
            if (this.videoList != null && !this.videoList.isEmpty()) {
                CollectEntity collectEntity = this.videoList.get(i);
                // ClickThrottle drops a click that comes too soon after the previous one, so one
                // press opens at most one player.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                if (collectCurryTab == 0) {
                    // Video entries open by ipId and vdId; film entries open by their own id.
                    RouteNavigator.INSTANCE.openPlayerByIds(collectEntity.getIpId(), collectEntity.getVdId());
                } else if (collectCurryTab == 2) {
                    RouteNavigator.INSTANCE.openFilmPlayer(collectEntity.getId());
                }
            }
        }
    }

    @Override
    public void onItemFocusChange(View view, boolean hasFocus) {
        if (view instanceof HistoryTopItemView) {
            // Read before itemPosition changes, so this is the tab that held the highlight until
            // now.
            this.previousTab = this.binding.tabGrid.getChildAt(this.itemPosition);
            if (hasFocus) {
                HistoryTopItemView historyTopItemView = (HistoryTopItemView) view;
                this.itemPosition = historyTopItemView.getItemPosition();
                // The old tab is unselected only once a new tab gains focus.
                if (this.previousTab instanceof HistoryTopItemView) {
                    ((HistoryTopItemView) this.previousTab).unSelected();
                }
                // switch tabs only after focus has rested on one briefly
                Message message = this.mHandler.obtainMessage();
                message.what = COLLECT_TAB_CONTENT;
                message.arg1 = historyTopItemView.getType();
                // A pending switch is cancelled, so moving across tabs within 300 ms loads only
                // the last one. For example, passing from tab 0 over tab 1 to tab 2 fires one
                // message with type 2, and getCollectTabContent(2) then loads films.
                if (this.mHandler.hasMessages(COLLECT_TAB_CONTENT)) {
                    this.mHandler.removeMessages(COLLECT_TAB_CONTENT);
                }
                this.mHandler.sendMessageDelayed(message, 300L);
            } else if (this.previousTab instanceof HistoryTopItemView) {
                ((HistoryTopItemView) this.previousTab).Selected();
            }
        }
    }
}
