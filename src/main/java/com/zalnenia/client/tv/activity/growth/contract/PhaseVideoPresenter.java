/*
 * Contract for loading one phase's videos and cancelling pending requests.
 */
package com.zalnenia.client.tv.activity.growth.contract;

public interface PhaseVideoPresenter {

    void loadPhaseVideoList(int phaseNo, String growthDramaId);

    /**
     * 取消所有的网络请求
     */
    void cancelAllRequest();
}
