/*
 * Splits a song list into pages of PAGE_COUNT songs, gives each page its own XTMusicFragment, and
 * pages through them in an UltraViewPager with a "current/total" label and arrow icons below. A
 * song click goes from a page to its fragment, then here, then to the outer listener. setData must
 * run before the update methods do anything. upDateInfo then moves the pager to the page of the
 * playing song and, through a message on mHandler, marks that song as playing on its page.
 * songEntities and the page lists hold the same entity objects, so flags set through one are seen
 * through the other.
 */
package com.zalnenia.client.tv.widget.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.tmall.ultraviewpager.UltraViewPager;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.audio.adapter.XTUltraPagerAdapter;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.ArrayList;
import java.util.List;

public class XTMusicListView extends LinearLayout implements ViewPager.OnPageChangeListener, XTMusicFragment.OnFragmentSongClickListener {

    /**
     * Songs per page; with the fragment's two-column grid that makes four rows.
     */
    private static final int PAGE_COUNT = 8;
    private static final int MSG_UPDATE_EPISODE = 0;
    private List<AudioSongEntity> songEntities;
    private OnMusicListItemClickListener onMusicListItemClickListener;
    private UltraViewPager ultraViewPager;
    XTUltraPagerAdapter ultraPagerAdapter;
    private List<XTMusicFragment> list;

    private LinearLayout pageNumLayout;
    private ImageLoadView leftView;
    private ImageLoadView rightView;
    private TextView pageView;

    public interface OnMusicListItemClickListener {
        void onMusicItemClick(AudioSongEntity audioSongEntity);
    }

    public XTMusicListView(Context context) {
        super(context);

        initView();
    }

    public XTMusicListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public XTMusicListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    /**
     * Builds the whole view in code: the pager on top and a hidden page indicator row below it.
     */
    private void initView() {
        ResolutionUtil resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setOrientation(VERTICAL);
        ultraViewPager = new UltraViewPager(getContext());
        addView(ultraViewPager);
        ultraViewPager.setClipChildren(false);
        ultraViewPager.setClipToPadding(false);
        ultraViewPager.setId(R.id.ultra_view_pager);
        ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);

        // The cast works only after addView, which gives the child LinearLayout.LayoutParams from
        // this layout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ultraViewPager.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = resolutionUtil.px2dp2pxHeight(560);
        layoutParams.topMargin = resolutionUtil.px2dp2pxHeight(10);
        layoutParams.bottomMargin = resolutionUtil.px2dp2pxHeight(10);

        pageNumLayout = new LinearLayout(getContext());
        // The indicator stays hidden until setData receives a non-empty list.
        pageNumLayout.setVisibility(GONE);
        pageNumLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(pageNumLayout);

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) pageNumLayout.getLayoutParams();
        layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams1.topMargin = resolutionUtil.px2dp2pxHeight(12);

        leftView = new ImageLoadView(getContext());
        pageNumLayout.addView(leftView);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) leftView.getLayoutParams();
        layoutParams2.width = layoutParams2.height = resolutionUtil.px2dp2pxWidth(23);
        layoutParams2.gravity = Gravity.CENTER_VERTICAL;
        leftView.setLocalImg(getContext(), R.drawable.icon_audio_pre, layoutParams2.width, layoutParams2.height);

        pageView = new TextView(getContext());
        pageNumLayout.addView(pageView);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) pageView.getLayoutParams();
        layoutParams3.leftMargin = resolutionUtil.px2dp2pxHeight(40);
        layoutParams3.gravity = Gravity.CENTER_VERTICAL;
        pageView.setTextSize(resolutionUtil.px2sp2px(28));
        pageView.setTextColor(getResources().getColor(R.color.color_bg_head_hot));

        rightView = new ImageLoadView(getContext());
        pageNumLayout.addView(rightView);

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) rightView.getLayoutParams();
        layoutParams4.width = layoutParams4.height = resolutionUtil.px2dp2pxWidth(23);
        layoutParams4.leftMargin = resolutionUtil.px2dp2pxHeight(40);
        layoutParams4.gravity = Gravity.CENTER_VERTICAL;
        rightView.setLocalImg(getContext(), R.drawable.icon_audio_next, layoutParams4.width, layoutParams4.height);

        // onPageSelected keeps the label and the arrows in step with the pager as pages change.
        ultraViewPager.setOnPageChangeListener(this);
    }

    public void dismiss() {
        setVisibility(GONE);
    }

    public List<AudioSongEntity> getData() {
        return songEntities;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears any pending page update so the handler does not touch the fragments after the
        // view leaves the window.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        super.onDetachedFromWindow();
    }

    @Override
    public void onFragmentSongClick(AudioSongEntity audioSongEntity) {
        if (onMusicListItemClickListener != null)
            onMusicListItemClickListener.onMusicItemClick(audioSongEntity);
    }

    int lastSelect = 0;

    /**
     * For 3 pages at position 1, the label reads "2/3" and both arrows show. Position 0 hides the
     * left arrow and shows the right one only if there is a second page, and the last page hides
     * the right arrow.
     */
    @Override
    public void onPageSelected(int position) {
        lastSelect = position;
        pageView.setText((position + 1) + "/" + list.size());
        if (position == 0) {
            leftView.setVisibility(INVISIBLE);
            if (list.size() > 1) {
                rightView.setVisibility(VISIBLE);
            } else {
                rightView.setVisibility(INVISIBLE);
            }
        } else if (position == list.size() - 1) {
            rightView.setVisibility(INVISIBLE);
            leftView.setVisibility(VISIBLE);
        } else {
            leftView.setVisibility(VISIBLE);
            rightView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    public void requestDefaultFocus() {
        // Focus goes to the fragment on the pager's current page, which restores its last selected
        // slot.
        if (list == null || list.size() == 0) return;
        list.get(ultraViewPager.getCurrentItem()).requestDefaultFocus();
    }

    public void setData(List<AudioSongEntity> songEntities, boolean isHideNew) {
        // A null or empty list is ignored, and the pages already built stay on screen.
        if (songEntities == null || songEntities.isEmpty()) {
            return;
        }

        this.songEntities = songEntities;
        // The old adapter is removed before the fragment list is cleared and rebuilt.
        ultraViewPager.setAdapter(null);
        int count;
        pageNumLayout.setVisibility(VISIBLE);
        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        // Reset so that upDateInfo measures page changes from the first page shown after
        // rebuilding.
        _pageIndex = 0;
        // Ceiling division: 19 songs give 19 / 8 = 2 with remainder 3, so there are 3 pages.
        count = songEntities.size() / PAGE_COUNT;
        if (songEntities.size() % PAGE_COUNT != 0) {
            count++;
        }
        for (int i = 0; i < count; i++) {
            List<AudioSongEntity> entities = null;
            // For 19 songs the pages are subList(0, 8), subList(8, 16) and subList(16, 19), while
            // a list of 8 or fewer becomes one page holding songEntities itself. These pages are
            // views over songEntities, not copies.
            if (songEntities.size() > PAGE_COUNT) {
                if (songEntities.size() < PAGE_COUNT * (i + 1)) {
                    entities = songEntities.subList(PAGE_COUNT * i, songEntities.size());
                } else {
                    entities = songEntities.subList(PAGE_COUNT * i, PAGE_COUNT * (i + 1));
                }
            } else {
                entities = songEntities;
            }
            XTMusicFragment musicFragment = new XTMusicFragment();
            musicFragment.setOnFragmentSongClickListener(this);
            musicFragment.setData(entities, isHideNew);
            list.add(musicFragment);
        }
        // getContext() must be a FragmentActivity, or this cast throws ClassCastException.
        ultraPagerAdapter = new XTUltraPagerAdapter(((FragmentActivity) getContext()).getSupportFragmentManager());
        ultraPagerAdapter.setFragments(list);
        ultraViewPager.setAdapter(ultraPagerAdapter);
        ultraPagerAdapter.notifyDataSetChanged();
        // Matches what onPageSelected would show for position 0, since the label and arrows are
        // set here directly.
        pageView.setText("1/" + list.size());
        if (list.size() <= 1) {
            rightView.setVisibility(INVISIBLE);
        } else {
            rightView.setVisibility(VISIBLE);
        }
        leftView.setVisibility(INVISIBLE);
    }

    public void setOnMusicListItemClickListener(OnMusicListItemClickListener onMusicListItemClickListener) {
        this.onMusicListItemClickListener = onMusicListItemClickListener;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Only the page that holds playIndex is changed. playIndex is mapped to a slot with % PAGE_COUNT,
     * so 10 becomes slot 2.
     */
    public void upDateCollectInfo(final int playIndex, boolean isCollect) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // The page comes from integer division, and a page past the last one is ignored. playIndex
        // must be 0 or more and fall inside its page's entities, or get throws.
        int newIndex = playIndex / PAGE_COUNT;
        if (newIndex < list.size()) {
            XTMusicFragment fragment = list.get(newIndex);
            List<AudioSongEntity> entities = fragment.getData();
            entities.get(playIndex % PAGE_COUNT).setCollect(isCollect);
            // Setting the same list again makes the fragment notify its adapter to rebind.
            fragment.setData(entities, fragment.getIsHideNew());
        }
    }

    /**
     * The page upDateInfo last moved the pager to; setData resets it to 0.
     */
    private int _pageIndex = 0;

    /**
     * currentIndex indexes the full song list. For example, 19 maps to page 2, slot 3. Before
     * setData has run with a non-empty list it does nothing.
     */
    public void upDateInfo(int currentIndex) {
        Log.d("@@@@@@", "MusicFragment-------------->currentIndex ：" + currentIndex);
        // An index past the end of the song list is ignored.
        if (songEntities == null || currentIndex >= songEntities.size()) return;
        int newPageIndex = currentIndex / PAGE_COUNT;
        int newIndex = currentIndex % PAGE_COUNT;
        // When leaving a page, all its playing flags are cleared and it is refreshed before the
        // pager moves, so the old page shows no playing song. An empty old page returns early,
        // without moving the pager or posting the update.
        if (_pageIndex != newPageIndex) {
            XTMusicFragment fragment = list.get(_pageIndex);
            List<AudioSongEntity> entities = fragment.getData();
            if (entities == null || entities.size() == 0) {
                return;
            }
            for (int i = 0; i < entities.size(); i++) {
                entities.get(i).setPlaying(false);
            }
            fragment.setData(entities, fragment.getIsHideNew());
            ultraViewPager.setCurrentItem(newPageIndex);
            _pageIndex = newPageIndex;
        }
        Log.d("@@@@@@", "MusicFragment-------------->newIndex ：" + newIndex);
        // Only the newest request is kept, because a pending update is removed before this one is
        // sent.
        if (mHandler.hasMessages(MSG_UPDATE_EPISODE)) mHandler.removeMessages(MSG_UPDATE_EPISODE);
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_UPDATE_EPISODE;
        msg.arg1 = newPageIndex;
        msg.arg2 = newIndex;
        mHandler.sendMessage(msg);

    }

    /**
     * Bound to the looper of the thread that builds the view, so messages run later, after the
     * current call has finished.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // For arg1 0 and arg2 5, it clears every flag on page 0, marks slot 5 as playing,
            // refreshes the page and asks the fragment to select slot 5. arg2 is already below
            // PAGE_COUNT, so the % leaves it unchanged.
            if (msg.what == MSG_UPDATE_EPISODE) {
                XTMusicFragment fragment = list.get(msg.arg1);
                List<AudioSongEntity> entities = fragment.getData();
                if (entities == null || entities.size() == 0) {
                    // Returning true marks the message as handled when the page has no songs.
                    return true;
                }
                for (int i = 0; i < entities.size(); i++) {
                    entities.get(i).setPlaying(false);
                }
                entities.get(msg.arg2 % PAGE_COUNT).setPlaying(true);
                fragment.setData(entities, fragment.getIsHideNew());
                fragment.upDateInfo(msg.arg2 % PAGE_COUNT);
            }
            // Returning false lets Handler.handleMessage run as well, which does nothing in a
            // plain Handler.
            return false;
        }
    });
}
