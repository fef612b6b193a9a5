/*
 * Shows a TV screen with audio types in a left column, a search button above them, and a
 * four-column paged grid of audio seasons on the right. onCreate builds the views, attaches
 * load-more and requests the audio types. When the types arrive, the one named by tabId (or the
 * first) is selected, and pages of 12 seasons are requested once the baby's apply age has been
 * read from the local database. Type selections arrive as EventBus events carrying an
 * AudioTypeEntity. They are debounced 200 ms through a weakly held handler before switchTab resets
 * paging and reloads. pageNum, hasMore and selectedTypeId are shared by the page callback,
 * load-more and tab switching.
 */
package com.zalnenia.client.tv.activity.area;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.leanback.widget.VerticalGridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.adapter.AudioSeasonAdapter;
import com.zalnenia.client.tv.adapter.AudioTypeAdapter;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.greendao.manager.DBUtils;
import com.zalnenia.client.tv.utils.WeakHandler;
import com.zalnenia.client.tv.widget.ActivityLoadingView;
import com.zalnenia.client.tv.widget.area.AreaLeftItemView;
import com.zalnenia.client.tv.widget.area.AreaTopSearchButton;
import com.zalnenia.client.tv.widget.history.NoDataView;
import com.zalnenia.client.tv.widget.paging.LoadMoreVerticalGridView;
import com.zalnenia.library.bean.audio.AudioSeasonEntity;
import com.zalnenia.library.bean.audio.AudioTypeEntity;
import com.zalnenia.library.bean.film.FilmRecommendEntity;
import com.zalnenia.library.bean.growthtree.PhaseVideoEntity;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.subject.AllThemeRightTabEntity;
import com.zalnenia.library.bean.subject.AnimationClassifyEntity;
import com.zalnenia.library.bean.subject.AnimationListEntity;
import com.zalnenia.library.bean.subject.EnglishAreaEntity;
import com.zalnenia.library.bean.subject.EnglishAreaTabEntity;
import com.zalnenia.library.bean.subject.FilmClassifyEntity;
import com.zalnenia.library.bean.subject.IpAreaEntity;
import com.zalnenia.library.bean.subject.ThemeClassificationEntity;
import com.zalnenia.library.bean.video.EpisodeEntity;

import app.presenter.ContentView;
import ui.presenter.content.ContentPresenter;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专区--听音频
 */

@Route(path = "/activity/audio_area")
public class AudioAreaActivity extends BaseActivity implements ContentView, LoadMoreVerticalGridView.OnLoadMoreListener {


    @BindView(R.id.root_ll)
    LinearLayout rootLl;
    @BindView(R.id.left_list)
    VerticalGridView leftList;
    @BindView(R.id.left_list_root_fl)
    LinearLayout leftListRootFl;
    @BindView(R.id.right_grid_view)
    LoadMoreVerticalGridView rightGridView;
    @BindView(R.id.no_data)
    NoDataView noDataView;
    @BindView(R.id.line)
    ImageView line;
    @BindView(R.id.area_search_btn)
    AreaTopSearchButton searchButton;
    /**
     * Filled from the "tabId" intent extra during ARouter injection. A value of 0 means none was
     * asked for, and the first type is chosen instead.
     */
    @Autowired(name = "tabId")
    int tabId;
    ContentPresenter presenter;
    AudioSeasonAdapter rightAdapter;
    AudioTypeAdapter leftAdapter;

    /**
     * One-based page number. switchTab resets it to 1, and onLoadMore increments it.
     */
    private int pageNum = 1;
    /**
     * The type whose seasons are requested. switchTab also uses it to ignore a switch to the type
     * already shown.
     */
    private int selectedTypeId;
    private List<AudioTypeEntity> audioTypes;
    private boolean firstLoad = true;

    private AudioAreaHandler handler = new AudioAreaHandler(this);
    /**
     * Taken from the last page's page info. It becomes false when a page has no page info or a
     * later page comes back empty.
     */
    private boolean hasMore;
    private ActivityLoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_area);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);
        initViews();
        initLoadMore();
        initAdapters();
    }

    private void loadAudioList() {
        // The season request is sent only from onSuccess, with the age the database query returns.
        // On error no request is made and the grid stays as it was.
        DBUtils.getInstance().queryBabyApplyAge(new SingleObserver<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Integer integer) {
                // Asks for page pageNum of 12 seasons of selectedTypeId. Both values are read when
                // the query succeeds, not when loadAudioList was called.
                presenter.requestAudioSongs(pageNum, 12, selectedTypeId, integer);
            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }

    private void initAdapters() {
        presenter = new ContentPresenter(this);
        // The answer is delivered to onAudioTypesLoaded, which fills leftAdapter and triggers the
        // first season request.
        presenter.requestAudioTypes();
        leftAdapter = new AudioTypeAdapter(this);
        leftList.setAdapter(leftAdapter);
        rightAdapter = new AudioSeasonAdapter(this);
        rightGridView.setAdapter(rightAdapter);
    }

    private void initLoadMore() {
        rightGridView.setOnLoadMoreListener(this);
    }

    private void initViews() {
        loadingView = new ActivityLoadingView(this);
        ViewGroup root = findViewById(android.R.id.content);
        root.addView(loadingView);
        leftList.setPadding(0, resolutionUtil.px2dp2pxHeight(5), 0, 0);
        ((LinearLayout.LayoutParams) leftListRootFl.getLayoutParams()).width = resolutionUtil.px2dp2pxWidth(360);

        ((LinearLayout.LayoutParams) searchButton.getLayoutParams()).topMargin = resolutionUtil.px2dp2pxHeight(80);
        LinearLayout.LayoutParams lineParams = ((LinearLayout.LayoutParams) line.getLayoutParams());
        lineParams.topMargin = resolutionUtil.px2dp2pxHeight(20);
        lineParams.width = resolutionUtil.px2dp2pxWidth(180);
        lineParams.height = resolutionUtil.px2dp2pxHeight(2);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) leftList.getLayoutParams();
        params.topMargin = resolutionUtil.px2dp2pxHeight(30);
        leftList.setVerticalMargin(resolutionUtil.px2dp2pxHeight(20));
        leftList.setNumColumns(1);

        // The grid's inner padding is scaled from design pixels through resolutionUtil.
        rightGridView.setPadding(resolutionUtil.px2dp2pxWidth(80), resolutionUtil.px2dp2pxHeight(80)
                , resolutionUtil.px2dp2pxWidth(40), resolutionUtil.px2dp2pxHeight(50));
        rightGridView.setNumColumns(4);
        rightGridView.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40));
        // A negative vertical margin pulls the rows slightly closer than the bounds of their
        // items.
        rightGridView.setVerticalMargin(resolutionUtil.px2dp2pxHeight(-5));
    }

    private void switchTab(int tabId) {
        // Switching to the type already shown does nothing, so no reload happens.
        if (selectedTypeId == tabId) return;
        selectedTypeId = tabId;
        // A page still on its way for the previous type is dropped, so it cannot reach the new
        // type's list.
        presenter.cancelAllRequest();
        // Emptying the adapter makes the next page replace the data instead of appending to the
        // old type's seasons.
        rightAdapter.setData(null);
        rightAdapter.onSelectionChanged(selectedTypeId);
        // Paging restarts at page 1 for the new type.
        pageNum = 1;
        loadAudioList();
    }

    private void selectLeftItem() {
        leftAdapter.refreshItem(leftList.getSelectedPosition());
    }

    @Override
    public void onLoadFinished() {
        loadingView.hiddenLoadingView();
    }

    @Override
    public void onLoadStarted() {
        loadingView.showLoadingView();
    }

    @OnClick(R.id.area_search_btn)
    void clickAction(View v) {
        int id = v.getId();
        if (id == R.id.area_search_btn) {
            // Opens the screen registered under the route "/activity/search".
            ARouter.getInstance().build("/activity/search").navigation();
        }
    }

    @Override
    public void onEnglishAreasLoaded(HttpListResult<EnglishAreaEntity> listHttpListResult) {

    }

    @Override
    public void onEnglishAreaTabLoaded(EnglishAreaTabEntity englishAreaTab) {

    }

    @Override
    public void onPhaseVideoLoaded(PhaseVideoEntity entity) {

    }

    @Override
    public void onAnimationClassifiesLoaded(List<AnimationClassifyEntity> animationClassifyList) {

    }

    @Override
    public void onFilmClassifiesLoaded(List<FilmClassifyEntity> filmClassifyList) {

    }

    @Override
    public void onAnimationListLoaded(HttpListResult<AnimationListEntity> listHttpListResult) {

    }

    @Override
    public void onFilmRecommendsLoaded(HttpListResult<FilmRecommendEntity> listHttpListResult) {

    }

    @Override
    public void onIpAreaLoaded(IpAreaEntity ipAreaEntity) {

    }

    @Override
    public void onThemeClassificationsLoaded(HttpListResult<ThemeClassificationEntity> listHttpListResult) {

    }

    @Override
    public void onEpisodesLoaded(HttpListResult<EpisodeEntity> listHttpListResult) {

    }

    @Override
    public void onAllThemeTabsLoaded(HttpListResult<AllThemeRightTabEntity> listHttpListResult) {

    }

    @Override
    public void onLoadMore() {
        // Loads the next page only when the last page reported more. For example, pageNum goes
        // from 1 to 2 and seasons 13 to 24 are requested.
        if (hasMore) {
            pageNum++;
            loadAudioList();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onAudioTypesLoaded(List<AudioTypeEntity> audioTypeList) {
        // A null list is ignored. When tabId is 0 the first type, if any, is selected.
        if (audioTypeList != null) {
            this.audioTypes = audioTypeList;
            leftAdapter.setData(audioTypeList);
            // For example, with type ids [3, 8] and tabId 8, index 1 is selected and
            // selectedTypeId becomes 8. If no id matches, nothing is selected and selectedTypeId
            // keeps its previous value.
            if (tabId != 0) {
                for (int i = 0; i < audioTypeList.size(); i++) {
                    if (tabId == audioTypeList.get(i).getAudioTypId()) {
                        selectedTypeId = tabId;
                        leftList.setSelectedPositionSmooth(i);
                        audioTypeList.get(i).setSelect(true);
                        leftAdapter.setSelectedPosition(i);
                        break;
                    }
                }
            } else if (audioTypeList.size() > 0) {
                // default selected item 0
                selectedTypeId = audioTypeList.get(0).getAudioTypId();
                audioTypeList.get(0).setSelect(true);
            }
            // Once the list is non-null, a season request is made even if the list is empty.
            loadAudioList();
            // After 300 ms, message 3 refreshes the left item at the list's selected position
            // through selectLeftItem.
            handler.sendEmptyMessageDelayed(3, 300);
        }
    }

    @Override
    public void onAudioSeasonsLoaded(HttpListResult<AudioSeasonEntity> listHttpListResult) {
        // A non-empty page lands here whether it is the first page or a later one.
        if (listHttpListResult != null && listHttpListResult.getData().size() > 0) {
            rightGridView.loadingComplete();
            if (noDataView.getVisibility() == View.VISIBLE) {
                noDataView.setVisibility(View.GONE);
            }
            if (rightGridView.getVisibility() == View.GONE) {
                rightGridView.setVisibility(View.VISIBLE);
            }


            // A page without page info ends paging.
            if (listHttpListResult.getPage() != null) {
                hasMore = listHttpListResult.getPage().isHasMore();
            } else {
                hasMore = false;
            }

            // An emptied adapter (first page or after switchTab) takes the page as its data.
            // Otherwise the page is appended.
            if (rightAdapter.getItemCount() == 0) {
                rightAdapter.setData(listHttpListResult.getData());
            } else {
                rightAdapter.addData(listHttpListResult.getData());
            }

            rightGridView.setCount(rightAdapter.getItemCount());

            // Focus moves to the grid only with the first non-empty page, not with later pages or
            // reloads.
            if (firstLoad) {
                firstLoad = false;
                rightGridView.requestFocus();
            }
        } else if (rightAdapter.getItemCount() > 0) {
            // An empty later page ends the paging and keeps the items shown.
            hasMore = false;
            rightGridView.loadingComplete();
        } else {

            // Null or empty first pages show the no-data view and hide the grid. The image is set
            // only when the view turns visible.
            if (noDataView.getVisibility() == View.GONE) {
                noDataView.setVisibility(View.VISIBLE);
                noDataView.setImageView(R.drawable.pic_no_data);
            }
            noDataView.setNoDataTitle(getString(R.string.area_no_data));

            if (rightGridView.getVisibility() == View.VISIBLE) {
                rightGridView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (leftList.hasFocus()) {
                        View focusView = leftList.findFocus();
                        if (focusView instanceof AreaLeftItemView) {
                            rightGridView.requestFocus();
                            // With no switch pending, the focused item's tag is used as a position
                            // in audioTypes to set selectedTypeId directly. A later switch event
                            // for that same type then hits switchTab's guard and does not reload.
                            if (!handler.hasMessages(1)) {
                                selectedTypeId = audioTypes.get((int) focusView.getTag()).getAudioTypId();
                            }
                            ((AreaLeftItemView) focusView).selected();
                            return true;
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_BACK:
                    // Back finishes the activity, and the event still passes on to the default
                    // dispatch.
                    finish();
                    break;
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling requests and clearing messages keeps late pages and the delayed switch or
        // refresh from reaching a destroyed activity.
        presenter.cancelAllRequest();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Object obj = event.object;
        // Only events whose object is an AudioTypeEntity switch the type. All other events are
        // ignored.
        if (obj instanceof AudioTypeEntity) {
            Message message = handler.obtainMessage();
            message.what = 1;
            message.arg1 = ((AudioTypeEntity) obj).getAudioTypId();
            // Any pending switch is replaced, so only the last type chosen within 200 ms reaches
            // switchTab.
            if (handler.hasMessages(1)) {
                handler.removeMessages(1);
            }
            handler.sendMessageDelayed(message, 200);
        }
    }

    public static class AudioAreaHandler extends WeakHandler<AudioAreaActivity> {
        public AudioAreaHandler(AudioAreaActivity reference) {
            super(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            AudioAreaActivity activity = getWeakReference();
            // If the activity has already been collected, the message is dropped.
            if (activity != null) switch (msg.what) {
                case 1:
                    // Removes any further queued message of the same kind, so one switch or
                    // refresh runs per burst.
                    removeMessages(1);
                    activity.switchTab(msg.arg1);
                    break;
                case 3:
                    removeMessages(3);
                    activity.selectLeftItem();
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
