/*
 * Fetches the audio type tabs and paged album lists through RetrofitManager and hands the results
 * to AudioListView. Each request shows the loading indicator first and hides it on success and on
 * error. Each subscription is added to the inherited disposables so it is held with the
 * presenter's other requests. Both requests pass getFilterLang() as the language filter. Failures
 * reach the view through showError with code 6012.
 */
package com.zalnenia.client.tv.activity.audio.presenter;

import com.zalnenia.client.tv.activity.audio.view.AudioListView;
import com.zalnenia.client.tv.common.BaseModel;
import com.zalnenia.library.bean.audio.AudioSeasonEntity;
import com.zalnenia.library.bean.audio.AudioTypeEntity;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Loads the audio types and the albums of a type, page by page, for AudioListView.
 */
public class AudioListPresenter extends BaseModel {
    private final AudioListView view;

    public AudioListPresenter(AudioListView view) {
        this.view = view;
    }

    /**
     * 音频分类标签
     */
    public void loadTabs() {
        view.showLoading();
        RetrofitManager.getInstance().getAudioType(getFilterLang(), new ZalneniaObserver<List<AudioTypeEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Without this add, the request cannot be disposed together with the presenter's
                // other requests.
                disposables.add(d);
            }

            @Override
            public void onNext(List<AudioTypeEntity> types) {
                super.onNext(types);
                view.hideLoading();
                // A null list and an empty list are treated alike: both lead to showEmpty instead
                // of showTabs.
                if (types == null || types.isEmpty()) {
                    view.showEmpty();
                } else {
                    view.showTabs(types);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // hideLoading runs before showError so the indicator is gone when the error is
                // shown.
                view.hideLoading();
                view.showError(6012, "获取音频分类失败");
            }
        });
    }

    /**
     * 只显示一个资源（音频分类）下的专辑
     */
    public void loadResource(int resourceId) {
        // The page is fixed at 1 with 12 albums per page, so this result always goes to
        // showSeasons.
        loadSeasons(1, 12, resourceId);
    }

    /**
     * 某分类下第 page 页的专辑；第 1 页交给 showSeasons，之后的交给 showMoreSeasons
     */
    public void loadSeasons(final int page, int pageSize, int typeId) {
        view.showLoading();
        // page is final because the observer below reads it when the response arrives.
        RetrofitManager.getInstance().getAudioSongList(page, pageSize, typeId, 0, getFilterLang(),
                new ZalneniaObserver<HttpListResult<AudioSeasonEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(HttpListResult<AudioSeasonEntity> seasons) {
                        super.onNext(seasons);
                        view.hideLoading();
                        // Example: loadSeasons(3, 12, id) ends in showMoreSeasons. Only page 1
                        // reaches showSeasons, so a page of 0 or below would also go to
                        // showMoreSeasons.
                        if (page == 1) {
                            view.showSeasons(seasons);
                        } else {
                            view.showMoreSeasons(seasons);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideLoading();
                        view.showError(6012, "获取音频列表失败");
                    }
                });
    }
}
