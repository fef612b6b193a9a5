/*
 * Shows one page of songs as a two-column focusable grid and passes item clicks up to whoever set
 * the fragment's listener. The owner calls setData with a page's list before the view exists.
 * onCreateView then builds the grid in initView and hands that list to a new adapter. Later,
 * setData refreshes the adapter and upDateInfo moves the selection. The slot given to upDateInfo
 * is kept so that requestDefaultFocus can select it again when focus returns.
 */
package com.zalnenia.client.tv.widget.audio;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.client.tv.widget.audio.adapter.XTMusicListAdapter;
import com.zalnenia.client.tv.widget.tvrecyclerview.TvGridLayoutManager;
import com.zalnenia.client.tv.widget.tvrecyclerview.TvRecyclerView;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class XTMusicFragment extends Fragment implements XTMusicListAdapter.OnSongItemClickListener {
    TvRecyclerView fragmentMusicList;
    private List<AudioSongEntity> dataList;
    private XTMusicListAdapter musicListAdapter;
    /**
     * Receives song clicks from this page; it is set by the owner and may be null.
     */
    private OnFragmentSongClickListener onFragmentSongClickListener;
    private ResolutionUtil resolutionUtil;
    private boolean isHideNew;
    public static final String CLASS_NAME = XTMusicFragment.class.getSimpleName();
    /**
     * The slot last passed to upDateInfo, starting at 0; requestDefaultFocus selects it again.
     */
    private int _index;

    public interface OnFragmentSongClickListener {
        void onFragmentSongClick(AudioSongEntity entity);
    }

    public List<AudioSongEntity> getData() {
        return dataList;
    }

    public boolean getIsHideNew() {
        return isHideNew;
    }

    /**
     * 界面初始化
     */
    protected void initView() {

        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

        // The grid has two columns, so with the decoration below even adapter positions are left
        // cells and odd ones are right cells.
        TvGridLayoutManager layoutManager = new TvGridLayoutManager(getContext(), 2);
        fragmentMusicList.setLayoutManager(layoutManager);
        fragmentMusicList.setOnFocusOutListener(new TvRecyclerView.OnFocusOutListener() {
            @Override
            public boolean onFocusOut(View focused, int direction) {
                boolean focusOut = false;
                // Only direction value 0 is handled: it posts a MessageEvent tagged with
                // CLASS_NAME and consumes the move, while any other direction returns false.
                switch (direction) {
                    case 0:
                        EventBus.getDefault().post(new MessageEvent(CLASS_NAME, 0));
                        focusOut = true;
                        break;
                }
                return focusOut;
            }
        });
        fragmentMusicList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // Each cell gets a 30-unit gap on its inner side, so the two columns sit 60 scaled
                // units apart with no outer margin. A view with no adapter position gets -1, whose
                // remainder is -1, so it takes the right-column offsets.
                if (position % 2 == 0) {
                    outRect.left = 0;
                    outRect.right = resolutionUtil.px2dp2pxWidth(30);
                } else {
                    outRect.left = resolutionUtil.px2dp2pxWidth(30);
                    outRect.right = 0;
                }
                outRect.bottom = resolutionUtil.px2dp2pxHeight(20);
            }
        });
        // The cast requires the list's parent in view_xt_music_list to be a RelativeLayout;
        // otherwise it throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragmentMusicList.getLayoutParams();
        layoutParams.leftMargin = layoutParams.rightMargin = resolutionUtil.px2dp2pxWidth(90);
        layoutParams.height = resolutionUtil.px2dp2pxHeight(560);
        musicListAdapter = new XTMusicListAdapter(getContext());
        musicListAdapter.setOnSongItemClickListener(this);
        if (musicListAdapter.getItemCount() == 0) {
            Log.d("@@@@@@", "MusicFragment-------------->initViews");
            // The vip state is read only here, so a later change is not seen until the view is
            // built again.
            boolean isVip = TokenPrefs.getInstance(ZalneNiaApplication.getInstance()).getVipState() == 1 ? true : false;
            if (fragmentMusicList != null) {
                fragmentMusicList.setAdapter(musicListAdapter);
            }
            // dataList is still null here if setData was not called before onCreateView.
            musicListAdapter.setData(dataList, isVip, isHideNew);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_xt_music_list, container, false);
        fragmentMusicList = view.findViewById(R.id.fragment_music_list);
        initView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the adapter's reference back to this fragment once the fragment is destroyed.
        if (musicListAdapter != null)
            musicListAdapter.setOnSongItemClickListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onSongItemClick(AudioSongEntity audioSongEntity) {
        if (onFragmentSongClickListener != null)
            onFragmentSongClickListener.onFragmentSongClick(audioSongEntity);
    }

    /**
     * Does nothing before onCreateView has run; otherwise it focuses the list and reselects the
     * stored slot.
     */
    public void requestDefaultFocus() {
        if (fragmentMusicList != null) {
            fragmentMusicList.requestFocus();
            fragmentMusicList.setSelectedPosition(_index);
        }
    }

    /**
     * Before the view exists, only the fields are stored and initView picks them up. Afterwards
     * the adapter is only told to rebind, and the list itself is not handed to it again.
     */
    public void setData(List<AudioSongEntity> list, boolean isHideNew) {
        this.isHideNew = isHideNew;
        dataList = list;
        if (musicListAdapter != null) musicListAdapter.notifyDataSetChanged();
    }

    public void setOnFragmentSongClickListener(OnFragmentSongClickListener onFragmentSongClickListener) {
        this.onFragmentSongClickListener = onFragmentSongClickListener;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void upDateInfo(int newIndex) {
        // The adapter is created together with the list view in onCreateView, so a null adapter
        // means no view yet, and the index is then not stored either.
        if (musicListAdapter != null) {
            _index = newIndex;
            fragmentMusicList.setSelectedPosition(newIndex);
        }
    }
}
