/*
 * Shows a song list in pages of eight inside a horizontally scrolling UltraViewPager, with a
 * "current/total" indicator and left and right arrows below it. setData splits the songs into
 * MusicFragment pages and hands them to UltraPagerAdapter. upDateInfo moves the playing marker: it
 * clears the old page, switches the pager if needed, and then posts a message whose handler flags
 * the song on the target page. upDateCollectInfo updates one song's favourite flag in place. Song
 * clicks from any page are passed on to the listener registered with
 * setOnMusicListItemClickListener.
 */
package com.zalnenia.client.tv.widget.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.tmall.ultraviewpager.UltraViewPager;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.audio.adapter.UltraPagerAdapter;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.ArrayList;
import java.util.List;

public class MusicListView extends LinearLayout implements ViewPager.OnPageChangeListener,MusicFragment.OnFragmentSongClickListener {
    private static final int MSG_UPDATE_EPISODE = 0;
    /**
     * Songs per page; a flat song index i maps to page i / 8 and to position i % 8 on that page.
     */
    private static final int PAGE_COUNT = 8;
    private UltraViewPager ultraViewPager;
    private LinearLayout  pageNumLayout;
    private ImageLoadView leftView,rightView;
    private TextView pageView;
    UltraPagerAdapter ultraPagerAdapter;
    private List<MusicFragment> list;
    private OnMusicListItemClickListener onMusicListItemClickListener;
    /**
     * Page that holds the currently playing song; it is reset to 0 by setData and changed only by
     * upDateInfo.
     */
    private int _pageIndex;
    private List<AudioSongEntity> songEntities;

    public MusicListView(Context context) {
        super(context);
        initView();
    }

    public MusicListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MusicListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    /**
     * The Handler is bound to the looper of the thread that builds this view, so the playing-flag
     * refresh always runs on that thread, after the pager switch made in upDateInfo.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case MSG_UPDATE_EPISODE:
                    MusicFragment musicFragment = list.get(msg.arg1);
                    List<AudioSongEntity> list1 = musicFragment.getData();
                    // A page that has no data is left untouched.
                    if(list1 == null || list1.size() == 0)   return true;
                    for (int i = 0; i < list1.size() ; i++) {
                        list1.get(i).setPlaying(false);
                    }
                    // arg2 is already below 8, so the extra modulo does not change it; every other
                    // song on the page was cleared just above, so only this one is flagged as
                    // playing.
                    list1.get(msg.arg2 % PAGE_COUNT).setPlaying(true);
                    musicFragment.setData(list1,musicFragment.getIsHideNew());
                    musicFragment.upDateInfo(msg.arg2 % PAGE_COUNT);
                    break;
            }
            return false;
        }
    });
    /**
     * Builds the pager and the page indicator once; setData fills them later.
     */
    private void initView()
    {
        ResolutionUtil resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setOrientation(VERTICAL);
        //UltraViewPager
        ultraViewPager = new UltraViewPager(getContext());
        addView(ultraViewPager);
        ultraViewPager.setClipChildren(false);
        ultraViewPager.setClipToPadding(false);
        ultraViewPager.setId(R.id.vertical_viewpager);
        ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = (LayoutParams) ultraViewPager.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = resolutionUtil.px2dp2pxHeight(470);
        layoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(48);
        layoutParams.rightMargin = resolutionUtil.px2dp2pxWidth(48);
        layoutParams.topMargin = resolutionUtil.px2dp2pxHeight(10);
        layoutParams.bottomMargin = resolutionUtil.px2dp2pxHeight(10);

        //page number
        pageNumLayout = new LinearLayout(getContext());
        // Stays hidden until setData receives a non-empty list.
        pageNumLayout.setVisibility(GONE);
        pageNumLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(pageNumLayout);
        layoutParams = (LayoutParams) pageNumLayout.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = resolutionUtil.px2dp2pxHeight(50);


        leftView = new ImageLoadView(getContext());
        pageNumLayout.addView(leftView);
        layoutParams = (LayoutParams) leftView.getLayoutParams();
        layoutParams.width = layoutParams.height = resolutionUtil.px2dp2pxWidth(23);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        leftView.setLocalImg(getContext(),R.drawable.music_page_left_icon
                ,layoutParams.width,layoutParams.height);

        pageView = new TextView(getContext());
        pageNumLayout.addView(pageView);
        layoutParams = (LayoutParams) pageView.getLayoutParams();
        layoutParams.leftMargin = resolutionUtil.px2dp2pxHeight(40);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        pageView.setTextSize(resolutionUtil.px2sp2px(28));
        pageView.setTextColor(getResources().getColor(R.color.white_color));

        rightView = new ImageLoadView(getContext());
        pageNumLayout.addView(rightView);
        layoutParams = (LayoutParams) rightView.getLayoutParams();
        layoutParams.width = layoutParams.height = resolutionUtil.px2dp2pxWidth(23);
        layoutParams.leftMargin = resolutionUtil.px2dp2pxHeight(40);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        rightView.setLocalImg(getContext(),R.drawable.music_page_right_icon
                ,layoutParams.width,layoutParams.height);

        // Registers this view so onPageSelected keeps the indicator in step with swipes as well as
        // with setCurrentItem calls.
        ultraViewPager.setOnPageChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        if(mHandler != null) {
            // Drops a queued refresh, so it does not run against the fragments after the view has
            // been detached.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Index of the page last reported by onPageSelected.
     */
    int lastSelect = 0;
    @Override
    public void onFragmentSongClick(AudioSongEntity entity) {
        if(onMusicListItemClickListener!=null)onMusicListItemClickListener.onMusicItemClick(entity);

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        //修改页码
        lastSelect = i;
        // For example, with 3 pages, selecting index 2 shows "3/3", hides the right arrow and
        // shows the left one. INVISIBLE keeps each arrow's space, so the text does not shift.
        pageView.setText((i+1)+"/"+list.size());
        if(i == 0)
        {
            leftView.setVisibility(INVISIBLE);
            if(list.size() >1)
            {
                rightView.setVisibility(VISIBLE);
            }
            else
            {
                rightView.setVisibility(INVISIBLE);
            }
        }else if(i == list.size() -1)
        {
            rightView.setVisibility(INVISIBLE);
            leftView.setVisibility(VISIBLE);
        }else {
            leftView.setVisibility(VISIBLE);
            rightView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * 此方法外露，且需要主动调用，负责初始化原始焦点
     */
    public void requestDefaultFocus()
    {
        // Focus goes to the fragment on the page now shown; this does nothing before setData has
        // built any pages.
        if(list !=null && list.size()!=0)
            list.get(ultraViewPager.getCurrentItem()).requestDefaultFocus();
    }

    /**
     * 此方法外露，向组件传递涨别数据，同时反应页面初始状态。
     * @param data
     * @param hideNew 是否隐藏NEW标签
     */
    public void setData(List<AudioSongEntity> data,boolean hideNew)
    {
        // Null or empty input returns early and keeps the pages and listeners from the previous
        // call.
        if(data == null || data.isEmpty())return;
        this.songEntities = data;
        pageNumLayout.setVisibility(VISIBLE);
        if(list == null) list = new ArrayList<>();
        list.clear();
        _pageIndex = 0;
        // This is a ceiling division; for example 20 songs give 20 / 8 = 2 with remainder 4, so 3
        // pages covering [0,8), [8,16) and [16,20).
        int pageSize = data.size()/PAGE_COUNT;
        if(data.size()%PAGE_COUNT !=0)pageSize++;
        for (int i = 0; i < pageSize; i++) {

            List<AudioSongEntity> itemList;
            if(data.size()>PAGE_COUNT) {
                if (data.size() < PAGE_COUNT * i + PAGE_COUNT) {
                    // subList returns views backed by data, so the AudioSongEntity objects on each
                    // page are the same ones held in songEntities.
                    itemList = data.subList(PAGE_COUNT * i, data.size());
                } else {
                    itemList = data.subList(PAGE_COUNT * i, PAGE_COUNT * (i + 1));
                }
            }else {
                itemList = data;
            }
            MusicFragment musicFragment = new MusicFragment();
            musicFragment.setOnFragmentSongClickListener(this);
            musicFragment.setData(itemList,hideNew);
            list.add(musicFragment);
        }
        // The context must be a FragmentActivity, because the adapter is built on that activity's
        // fragment manager.
        ultraPagerAdapter = new UltraPagerAdapter(((FragmentActivity)getContext()).getSupportFragmentManager());
        ultraPagerAdapter.setFragments(list);
        ultraViewPager.setAdapter(ultraPagerAdapter);
        ultraPagerAdapter.notifyDataSetChanged();

        // Each new data set starts on the first page, so the left arrow is hidden and the right
        // one is shown only when there are at least two pages.
        pageView.setText("1/" + list.size());
        if(list.size() <=1)
        {
            rightView.setVisibility(INVISIBLE);
        }else {
            rightView.setVisibility(VISIBLE);
        }
        leftView.setVisibility(INVISIBLE);
        //为内部组件设置原始焦点
        requestDefaultFocus();
    }
    public void setOnMusicListItemClickListener(OnMusicListItemClickListener listener)
    {
        this.onMusicListItemClickListener = listener;
    }
    public void show() {
        setVisibility(VISIBLE);
    }
    public void dismiss() {
        this.setVisibility(GONE);
    }

    /**
     * 收藏状态刷新
     * @param Index
     * @param isCollected
     */
    public void upDateCollectInfo(int Index,boolean isCollected)
    {
        // Index is reduced modulo 8 and applied to the page that holds it.
        if(list == null || list.isEmpty())return;
        // For example, Index 11 gives page 1 and position 3; an index whose page does not exist
        // changes nothing.
        int currentItem = Index / PAGE_COUNT;
        if(currentItem < list.size())
        {
            MusicFragment musicFragment = list.get(currentItem);
            List<AudioSongEntity> list = musicFragment.getData();
            list.get(Index % PAGE_COUNT).setCollect(isCollected);
            // Passing the data back tells the fragment to redraw with the changed flag, keeping
            // its current hide-NEW setting.
            musicFragment.setData(list,musicFragment.getIsHideNew());
        }
    }

    /**
     *  刷新标记
     * @param currentIndex
     */
    public void upDateInfo(int currentIndex) {
        Log.d("@@@@@@", "MusicFragment-------------->currentIndex ：" + currentIndex);
        // Indexes past the end of the last data set are ignored, as are all calls before setData.
        if(songEntities == null || currentIndex >= songEntities.size()) return;
        // For example, currentIndex 19 gives page 2 and position 3 on that page.
        int newIndex = currentIndex / PAGE_COUNT;
        int newIndexSon = currentIndex % PAGE_COUNT;
        // When the playing song moves to another page, the old page's flags are cleared and
        // redrawn first, and then the pager is moved to the new page.
        if (_pageIndex != newIndex) {
            MusicFragment musicFragment = list.get(_pageIndex);
            List<AudioSongEntity> list1 = musicFragment.getData();
            if (list1 == null || list1.size() == 0) return;
            for (int i = 0; i < list1.size(); i++) {
                list1.get(i).setPlaying(false);
            }
            musicFragment.setData(list1, musicFragment.getIsHideNew());

            ultraViewPager.setCurrentItem(newIndex);
            _pageIndex = newIndex;
        }
        Log.d("@@@@@@", "MusicFragment-------------->newIndex ：" + newIndexSon);

        // Only the latest index is applied: a refresh still waiting in the queue is dropped before
        // the new one is posted.
        if (mHandler.hasMessages(MSG_UPDATE_EPISODE)) {
            mHandler.removeMessages(MSG_UPDATE_EPISODE);
        }
        Message message = mHandler.obtainMessage();
        message.what = MSG_UPDATE_EPISODE;
        message.arg1 = newIndex;
        message.arg2 = newIndexSon;
        mHandler.sendMessage(message);
    }
    public interface OnMusicListItemClickListener
    {
        void onMusicItemClick(AudioSongEntity entity);
    }
}
