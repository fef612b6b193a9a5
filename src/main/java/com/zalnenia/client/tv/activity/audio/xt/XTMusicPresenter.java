/*
 * Loads the sub-filters and songs of one growth phase and feeds them to an XTMusicView. setPhase
 * must come first. loadData then fetches the filter list, puts a synthetic, pre-selected entry
 * built from the parent filter in front of it, and then fetches every drama of the phase. The
 * dramas are grouped into XTSongGroups keyed by sub-filter value, each holding all songs and the
 * unlocked ones, and selectFilter swaps which group is shown. markPlaying and reportPlay serve the
 * player once songs are listed.
 */
package com.zalnenia.client.tv.activity.audio.xt;

import android.content.Context;
import android.text.TextUtils;

import com.zalnenia.client.tv.common.BasePresenter;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.audio.AppConVO;
import com.zalnenia.library.bean.audio.AppGrowthPhaseDramaVO;
import com.zalnenia.library.bean.audio.AppSubConVO;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;
import com.zalnenia.library.utils.ToastUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XTMusicPresenter extends BasePresenter {

    /**
     * Zero means unset; loadData then only shows a toast and sends no request.
     */
    protected int phaseNo;
    /**
     * Passed unchanged to both the filter and the song query.
     */
    protected String mid;

    private XTMusicView view;
    /**
     * The sub-filter whose group is shown; it is kept across reloads so that loadSongs can select
     * it again.
     */
    private AppSubConVO selectedSub;
    /**
     * The filter list with the synthetic first entry; it stays null until a filter request
     * succeeds, and while it is null, loadData asks for filters instead of songs.
     */
    private List<AppSubConVO> subConList;

    /**
     * The last group passed to showSongs; null until one has been shown.
     */
    private XTSongGroup currentGroup;

    /**
     * Key is a sub-filter value: "0" holds every song, other keys hold the dramas whose growthIpId
     * matches. Entries are overwritten on reload, and removed when a sub-filter has no dramas.
     */
    private final HashMap<String, XTSongGroup> groupsByValue = new HashMap<>();

    public XTMusicPresenter(XTMusicView view) {
        this.view = view;
    }

    /**
     * The first step of loading: it shows loading and, on success, stores the filters and chains
     * straight into loadSongs.
     */
    private void loadFilters() {
        this.view.showLoading();
        RetrofitManager.getInstance().queryGrowthXTFilter(this.phaseNo, this.mid, new ZalneniaObserver<AppConVO>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The subscription is added to the presenter's compositeDisposable so the request
                // can be disposed together with the other requests.
                XTMusicPresenter.this.compositeDisposable.add(d);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideLoading();
                view.showEmpty();
                view.showError(6012, "获取听听列表失败");
            }

            @Override
            public void onNext(AppConVO t) {
                super.onNext(t);
                // With a null result or no sub list, loading is hidden, the empty state is shown
                // and songs are not requested.
                if (t != null && t.getSubConVOS() != null) {
                    // The synthetic first entry copies key, name and value from the parent filter,
                    // starts out selected and has an empty image.
                    AppSubConVO all = new AppSubConVO();
                    all.setKey(t.getKey());
                    all.setName(t.getName());
                    all.setSelected(true);
                    all.setImg("");
                    all.setValue(t.getValue());

                    List<AppSubConVO> subCons = t.getSubConVOS();
                    // The entry is inserted into the returned list itself, so that list must
                    // accept adds; index 0 puts it first in the filter bar.
                    subCons.add(0, all);

                    subConList = subCons;
                    selectedSub = all;
                    // The bar is hidden when it would hold the synthetic entry plus at most one
                    // real sub-filter: one server entry gives size 2 and is hidden, two give size
                    // 3 and are shown.
                    if (subCons.size() <= 2) {
                        view.hideFilters();
                    } else {
                        view.showFilters(subConList);
                    }
                    // Songs are requested only after subConList is set, because buildGroups
                    // iterates over it.
                    loadSongs();
                } else {
                    view.hideLoading();
                    view.showEmpty();
                }
            }
        }, null);
    }

    private void loadSongs() {
        this.view.showLoading();
        RetrofitManager.getInstance().queryGrowthXT(this.phaseNo, this.mid, new ZalneniaObserver<HttpListResult<AppGrowthPhaseDramaVO>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                XTMusicPresenter.this.compositeDisposable.add(d);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideLoading();
                view.showEmpty();
                view.showError(6012, "获取听听列表失败");
            }

            @Override
            public void onNext(HttpListResult<AppGrowthPhaseDramaVO> t) {
                // Loading is hidden before the null check, so a null body leaves the previous
                // content on screen with no empty state.
                view.hideLoading();
                if (t != null) {
                    buildGroups(t.getData());
                    // Selecting the stored sub-filter again shows its rebuilt group after every
                    // load.
                    selectFilter(selectedSub);
                }
            }
        }, null);
    }

    /**
     * The entry point for loading and reloading; it picks the request from what is already cached.
     */
    public void loadData() {
        if (phaseNo == 0) {
            // The view is cast to Context for the toast, so the XTMusicView passed in must also be
            // a Context, or a ClassCastException is thrown here.
            ToastUtil.showLongToast((Context) this.view, "phaseNo is empty");
        } else if (subConList != null && !subConList.isEmpty() && selectedSub != null) {
            loadSongs();
        } else {
            loadFilters();
        }
    }

    /**
     * Called both by the view when the user picks a filter and by loadSongs after each load.
     */
    public void selectFilter(AppSubConVO item) {
        if (item == null) return;
        this.selectedSub = item;
        // Before any filters exist, the item is only stored and loading starts; a successful
        // filter load then replaces selectedSub with the synthetic first entry.
        if (subConList == null) {
            loadData();
            return;
        }

        XTSongGroup group = this.groupsByValue.get(item.getValue());
        // A sub-filter with no matching dramas has no group, so the view is told it is empty; the
        // current group stays the one whose songs are listed.
        if (group != null) {
            currentGroup = group;
            this.view.showSongs(currentGroup);
        } else {
            this.view.showEmpty();
        }
    }

    /**
     * Matches each drama to sub-filters by growthIpId. For example, dramas with ids A, A, B and
     * sub-filters "0", A, C give "0" three songs and A two songs, and C is removed. Each group
     * builds its own song objects.
     */
    private void buildGroups(List<AppGrowthPhaseDramaVO> dramas) {
        for (AppSubConVO sub : this.subConList) {
            if (TextUtils.equals("0", sub.getValue())) {
                XTSongGroup group = buildSongGroup(dramas);
                this.groupsByValue.put("0", group);
            } else {
                List<AppGrowthPhaseDramaVO> itemDramas = new ArrayList<>();
                for (AppGrowthPhaseDramaVO drama : dramas) {
                    if (TextUtils.equals(drama.getGrowthIpId(), sub.getValue())) {
                        itemDramas.add(drama);
                    }
                }

                if (!itemDramas.isEmpty()) {
                    XTSongGroup itemGroup = buildSongGroup(itemDramas);
                    this.groupsByValue.put(sub.getValue(), itemGroup);
                } else {
                    // Dropping a group left over from an earlier load keeps selectFilter from
                    // showing songs the server no longer returns for this sub-filter.
                    this.groupsByValue.remove(sub.getValue());
                }

            }
        }
    }

    /**
     * Converts the dramas in order and splits out the unlocked ones, so a drama's position and
     * sortby depend on which group it is in.
     */
    private XTSongGroup buildSongGroup(List<AppGrowthPhaseDramaVO> dramas) {
        List<AudioSongEntity> songs = new ArrayList<>();
        List<AudioSongEntity> enabledSongs = new ArrayList<>();


        int size = dramas.size();
        for (int i  = 0; i < size; i++) {
            AudioSongEntity song = toSongEntity(dramas.get(i), i);
            songs.add(song);

            // enabledSongs holds the same objects as songs, so a playing flag set through one list
            // shows in the other.
            if (song.isEnable()) {
                enabledSongs.add(song);
            }
        }

        XTSongGroup group = new XTSongGroup();
        group.setAllSongs(songs);
        group.setEnabledSongs(enabledSongs);

        return  group;
    }

    private AudioSongEntity toSongEntity(AppGrowthPhaseDramaVO drama, int index) {
        AudioSongEntity song = new AudioSongEntity();

        song.setId(drama.getDramaId());
        song.setIpId(drama.getIpId());
        song.setSeasonId(drama.getSeasonId());
        song.setEnable(drama.isUnlock());
        song.setTitle(drama.getName());
        song.setAudioCoverUrl(drama.getCoverUrl());
        song.setSeasonName(drama.getSeasonName());
        song.setIpName(drama.getIpName());
        // Numbering is 1-based and runs over the whole group, locked songs included, so the third
        // drama gets 3.
        song.setSortby(index + 1);
        song.setRssType(drama.getRssType());
        song.setLang(2);
        return song;
    }

    /**
     * This must precede loadData. It does not clear the cached filters or groups, so changing the
     * phase on the same presenter later reloads only the songs.
     */
    public void setPhase(int no, String mid) {
        this.phaseNo = no;
        this.mid = mid;
    }

    public XTSongGroup getCurrentGroup() {
        return this.currentGroup;
    }

    /**
     * Acts only when songs is the very enabledSongs list of a cached group, compared by reference,
     * so a copied list is ignored. It clears every playing flag in that list and sets the one at
     * position, which must be in range. Songs in other groups are separate objects and keep their
     * flags.
     */
    public void markPlaying(List<AudioSongEntity> songs, int position) {
        if (songs == null) return;

        boolean selectedExist = false;
        for (XTSongGroup group : this.groupsByValue.values()) {
            if (songs == group.getEnabledSongs()) {
                selectedExist = true;
                break;
            }
        }

        if (selectedExist) {
            for (AudioSongEntity song : songs) {
                song.setPlaying(false);
            }

            songs.get(position).setPlaying(true);
        }
    }


    /**
     * A null song is ignored. The report's outcome only reaches ZalneniaObserver's base handling and
     * never changes the view.
     */
    public void reportPlay(AudioSongEntity song) {
        if (song == null) return;

        // The song's id, ipId, rssType and seasonId are sent exactly as toSongEntity copied them
        // from the drama.
        RetrofitManager.getInstance().reportXT(song.getId(), song.getIpId(), song.getRssType(), song.getSeasonId(), new ZalneniaObserver<MsgInfo>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(MsgInfo t) {
                super.onNext(t);
            }
        });
    }

}
