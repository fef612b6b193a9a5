/*
 * Callbacks that XTMusicPresenter drives: loading, the filter bar, empty and error states, and the
 * song group of the chosen sub-filter.
 */
package com.zalnenia.client.tv.activity.audio.xt;

import com.zalnenia.library.bean.audio.AppSubConVO;

import java.util.List;

public interface XTMusicView {

    void showFilters(List<AppSubConVO> subCons);

    void hideFilters();

    void showSongs(XTSongGroup group);

    void hideLoading();

    void showLoading();

    void showError(int code, String msg);

    void showEmpty();

}
