/*
 * Lists audio seasons in a four-column paged grid, which can be filtered by a row of type tabs.
 * With a nonzero resourceId the presenter loads that resource and the tabs stay hidden; otherwise
 * the tabs are loaded. Focusing a tab posts a delayed message; if no other tab takes focus within
 * 500 ms, the list is cleared and page 1 of that type is requested. Result callbacks append data
 * and update hasMore, and onLoadMore asks for the next page of 12 only while hasMore is true. page
 * and selectedTypeId are shared by the handler, the key handling and the paging.
 */
package com.zalnenia.client.tv.activity.audio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.leanback.widget.HorizontalGridView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.activity.audio.presenter.AudioListPresenter;
import com.zalnenia.client.tv.activity.audio.view.AudioListView;
import com.zalnenia.client.tv.adapter.AudioListAdapter;
import com.zalnenia.client.tv.adapter.AudioTabListAdapter;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.widget.paging.LoadMoreVerticalGridView;
import com.zalnenia.client.tv.widget.subject.SubjectClassifyItemView;
import com.zalnenia.client.tv.widget.tmcc.TMCCMenu;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.audio.AudioSeasonEntity;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.bean.audio.AudioTypeEntity;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.video.PlayRecordEntity;

import java.util.List;

@Route(path = "/activity/audio")
public class AudioListActivity extends BaseActivity implements AudioListView,
        AudioTabListAdapter.OnItemFocusListener, LoadMoreVerticalGridView.OnLoadMoreListener {

    AudioListPresenter presenter;

    @BindView(R.id.audio_list_tab)
    HorizontalGridView audioListTab;
    @BindView(R.id.audio_list_list)
    LoadMoreVerticalGridView audioListList;
    @BindView(R.id.tmcc_menu)
    TMCCMenu tmccMenu;

    AudioTabListAdapter tabAdapter;
    AudioListAdapter listAdapter;

    @Autowired(name = "resourceId")
    int resourceId;

    /**
     * False until the first result arrives, and false whenever a response carries no page
     * information.
     */
    private boolean hasMore;//判断是否拉到底了
    /**
     * 1-based; the handler resets it to 1 on a type change and onLoadMore increments it before
     * each request.
     */
    private int page = 1;
    /**
     * Starts at 0; the handler skips reloading when a focused tab's id already equals it.
     */
    private int selectedTypeId;//选中项的typeId

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_audiolist);
        ButterKnife.bind(this);
        // Must run before initData, which reads resourceId to choose between loading a resource
        // and loading tabs.
        ARouter.getInstance().inject(this);
        setupViews();
        setupListeners();
        initData();
    }

    private void setupViews() {
        //标签区域
        audioListTab.setPadding(resolutionUtil.px2dp2pxWidth(110), resolutionUtil.px2dp2pxHeight(80),
                resolutionUtil.px2dp2pxWidth(110), resolutionUtil.px2dp2pxHeight(20));
        audioListTab.setHorizontalMargin(resolutionUtil.px2dp2pxHeight(70));
        audioListTab.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //列表
        audioListList.setPadding(resolutionUtil.px2dp2pxWidth(90), resolutionUtil.px2dp2pxHeight(20),
                resolutionUtil.px2dp2pxWidth(90), resolutionUtil.px2dp2pxHeight(140));
        audioListList.setNumColumns(4);
        audioListList.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40));
        audioListList.setVerticalMargin(resolutionUtil.px2dp2pxHeight(40));
    }

    private void setupListeners() {
        audioListList.setOnLoadMoreListener(this);
    }

    private void initData() {
        presenter = new AudioListPresenter(this);
        // resourceId 0 means no resource was passed, so the tab row is used instead.
        if (resourceId != 0) {
            presenter.loadResource(resourceId);
            audioListTab.setVisibility(View.GONE);
        } else {
            presenter.loadTabs();
            audioListTab.setVisibility(View.VISIBLE);
        }

        tabAdapter = new AudioTabListAdapter(this);
        audioListTab.setAdapter(tabAdapter);

        listAdapter = new AudioListAdapter(this);
        audioListList.setAdapter(listAdapter);
    }

    @Override
    public void showTabs(List<AudioTypeEntity> data) {
        // The focus listener is attached only once tabs arrive, so no tab focus can trigger
        // loading before then.
        if (data != null) {
            tabAdapter.setTabs(data);
            tabAdapter.setOnItemFocusListener(this);
            if (!data.isEmpty()) {
                audioListTab.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void showSongs(List<AudioSongEntity> data) {
    }

    @Override
    public void showSeasons(HttpListResult<AudioSeasonEntity> seasons) {
        // Results are ignored when the response or its data list is null, and loadingComplete is
        // then not called.
        if (seasons != null && seasons.getData() != null) {
            audioListList.loadingComplete();
            //判断是否拉到了底部
            if (seasons.getPage() == null) {
                hasMore = false;
            } else {
                hasMore = seasons.getPage().isHasMore();
            }
            // An empty adapter means a fresh list, because the handler clears it on a type change.
            // With 12 items shown, a page of 12 more is appended and the count becomes 24.
            if (listAdapter.getItemCount() == 0) {
                listAdapter.setData(seasons.getData());
            } else {
                listAdapter.addData(seasons.getData());
            }
            // Keeps the grid's count equal to the adapter's item count after each update.
            audioListList.setCount(listAdapter.getItemCount());
        }
    }

    /**
     * Follows exactly the same steps as showSeasons.
     */
    @Override
    public void showMoreSeasons(HttpListResult<AudioSeasonEntity> seasons) {
        if (seasons != null && seasons.getData() != null) {
            audioListList.loadingComplete();
            //判断是否拉到了底部
            if (seasons.getPage() == null) {
                hasMore = false;
            } else {
                hasMore = seasons.getPage().isHasMore();
            }
            if (listAdapter.getItemCount() == 0) {
                listAdapter.setData(seasons.getData());
            } else {
                listAdapter.addData(seasons.getData());
            }
            audioListList.setCount(listAdapter.getItemCount());
        }
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showError(int errCode, String errMegs) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancelAllRequest();
        // A null token removes every pending message and callback, so a delayed tab message cannot
        // reload data after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemFocusChange(View oldTab, boolean hasFocus) {
        if (oldTab instanceof SubjectClassifyItemView) {
            if (hasFocus) {
                Message message = handler.obtainMessage();
                message.what = 7;
                // arg1 carries the focused tab's type id to handleMessage.
                message.arg1 = ((SubjectClassifyItemView) oldTab).getAudioTypId();
                if (handler.hasMessages(7)) {
                    handler.removeMessages(7);
                }
                handler.sendMessageDelayed(message, 500);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Down from a focused tab moves focus into the list, clears the tab's selected
                // look and consumes the key.
                if (audioListTab.hasFocus()) {
                    View focusedChild = audioListTab.findFocus();
                    if (focusedChild instanceof SubjectClassifyItemView) {
                        audioListList.requestFocus();
                        SubjectClassifyItemView itemView = (SubjectClassifyItemView) focusedChild;
                        // While a message is still pending, selectedTypeId is left for the
                        // handler. Setting it here would make handleMessage see an equal id and
                        // skip the reload.
                        if (!handler.hasMessages(7)) {
                            selectedTypeId = itemView.getAudioTypId();
                        }
                        itemView.unSelected();
                        return true;
                    }

                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Back from the list returns focus to the visible tab row and is consumed; when
                // the tabs are focused or hidden, it goes to super.
                if (!audioListTab.hasFocus() && audioListTab.getVisibility() == View.VISIBLE) {
                    audioListTab.requestFocus();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onLoadMore() {
        // page is incremented only when a request is actually sent, so a call made with hasMore
        // false leaves it unchanged.
        if (hasMore) {
            page++;
            presenter.loadSeasons(page, 12, selectedTypeId);
        }
    }

    @Override
    public void showPlayRecords(MsgInfo info, List<PlayRecordEntity> playRecords) {

    }

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 7) {
                removeMessages(7);
                // Refocusing the tab whose type is already shown does not reload it.
                if (selectedTypeId == msg.arg1) {
                    return;
                }
                selectedTypeId = msg.arg1;
                // Clearing the adapter makes the next showSeasons replace data instead of
                // appending, and paging restarts at 1.
                listAdapter.setData(null);
                page = 1;
                presenter.loadSeasons(page, 12, selectedTypeId);
            }
            super.handleMessage(msg);
        }
    };
}
