/*
 * Callback contract receiving either the loaded phase entity or a failure notice.
 */
package com.zalnenia.client.tv.activity.growth.contract;

import com.zalnenia.library.bean.phase.PhaseCoreAndExpandEntity;

public interface PhaseVideoView {
    void onLoadSucceeded(PhaseCoreAndExpandEntity phaseCoreAndExpandEntity);

    void onLoadFailed();
}
