/*
 * A fragment that shows a list of songs in a two-column TV grid and passes item clicks on to its
 * OnFragmentSongClickListener. Data may arrive through setData before or after the view exists.
 * initView hands the stored list to a new adapter, and later setData calls refresh that adapter.
 * Each time the adapter gets data, the VIP flag is read from TokenPrefs. Moving focus out of the
 * first item posts an EventBus message so another part of the screen can take focus.
 */
package com.zalnenia.client.tv.widget.audio;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.client.tv.utils.SpacingItemDecoration;
import com.zalnenia.client.tv.widget.audio.adapter.MusicListAdapter;
import com.zalnenia.client.tv.widget.tvrecyclerview.TvGridLayoutManager;
import com.zalnenia.client.tv.widget.tvrecyclerview.TvRecyclerView;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MusicFragment extends Fragment implements MusicListAdapter.OnSongItemClickListener {
    /**
     * Sent with focus-out events so the receiver can tell which fragment posted them.
     */
    public static final String CLASS_NAME=MusicFragment.class.getSimpleName();
    TvRecyclerView fragmentMusicList;
    private MusicListAdapter musicListAdapter;
    private List<AudioSongEntity> dataList;
    private OnFragmentSongClickListener onFragmentSongClickListener;
    private boolean isHideNew;
    private ResolutionUtil resolutionUtil;
    /**
     * The last index given to upDateInfo. It starts at 0 and requestDefaultFocus restores it.
     */
    private int _index;

    public List<AudioSongEntity> getData() {
        return dataList;
    }

    public boolean getIsHideNew() {
        return isHideNew;
    }

    protected void initView(){
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.appContext);
        // A grid with 2 columns.
        TvGridLayoutManager tvLayoutManager=new TvGridLayoutManager(getContext(),2);
        fragmentMusicList.setLayoutManager(tvLayoutManager);
        fragmentMusicList.setOnFocusOutListener(new TvRecyclerView.OnFocusOutListener() {
            @Override
            public boolean onFocusOut(View view, int position) {
                // Only position 0 posts the event and consumes the focus move by returning true.
                // Other positions return false.
                if (position == 0) {
                    // 发送EventBus通知tablelayout获取焦点
                    EventBus.getDefault().post(new MessageEvent(CLASS_NAME, 0));
                    return true;
                }
                return false;
            }
        });
        fragmentMusicList.addItemDecoration(new SpacingItemDecoration(resolutionUtil.px2dp2pxHeight(60)));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragmentMusicList.getLayoutParams();
        // Fixes the list height at a scaled 464, read as RelativeLayout params, so the list's
        // parent in the layout must be a RelativeLayout.
        params.height = resolutionUtil.px2dp2pxHeight(464);
        musicListAdapter=new MusicListAdapter(getContext());
        musicListAdapter.setOnSongItemClickListener(this);
        // The adapter is attached and given the stored list only when the new adapter reports no
        // items.
        if(musicListAdapter.getItemCount()==0){
            Log.d("@@@@@@","MusicFragment-------------->initViews");
            // A VIP state of 1 counts as VIP; any other value does not.
            boolean isVip=(TokenPrefs.getInstance(ZalneNiaApplication.getInstance()).getVipState()==1?true:false);
            if (fragmentMusicList!=null){
                fragmentMusicList.setAdapter(musicListAdapter);
            }
            // dataList and isHideNew hold whatever setData stored before the view was created.
            musicListAdapter.setData(dataList,isVip,isHideNew);
        }
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=LayoutInflater.from(getActivity()).inflate(R.layout.layout_tv_music_fragment,container,false);
        fragmentMusicList=view.findViewById(R.id.music_fragment_list);
        initView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener stops the adapter from calling back into this fragment once it is
        // destroyed.
        if (musicListAdapter != null) {
            musicListAdapter.setOnSongItemClickListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSongItemClick(AudioSongEntity song) {
        // When no listener is set, the click is dropped.
        if(onFragmentSongClickListener!=null){
            onFragmentSongClickListener.onFragmentSongClick(song);
        }
    }

    public void requestDefaultFocus(){
        // Does nothing before onCreateView has found the list.
        if(fragmentMusicList!=null) {
            fragmentMusicList.requestFocus();
            fragmentMusicList.setSelectedPosition(_index);
        }
    }


    /**
     * Before the view exists, only the fields are stored. Afterwards the adapter is given the new
     * list and told to refresh.
     */
    public void setData(List<AudioSongEntity> data,boolean isHideNew) {
        this.isHideNew=isHideNew;
        dataList=data;
        if(musicListAdapter!=null){
            // Read again on each call, so a change in VIP state since the last call takes effect
            // on this refresh.
            boolean isVip=(TokenPrefs.getInstance(ZalneNiaApplication.getInstance()).getVipState()==1?true:false);
            musicListAdapter.setData(dataList,isVip,isHideNew);
            musicListAdapter.notifyDataSetChanged();
        }
    }
    public interface OnFragmentSongClickListener{
        void onFragmentSongClick(AudioSongEntity song);
    }
    public void setOnFragmentSongClickListener(OnFragmentSongClickListener listener){
        this.onFragmentSongClickListener=listener;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
    public void upDateInfo(int index){
        // Before the adapter exists, the index is neither stored nor applied, so a later
        // requestDefaultFocus selects the previous index, or 0.
        if(musicListAdapter!=null){
            this._index=index;
            fragmentMusicList.setSelectedPosition(index);
        }
    }
}
