package data.repository;

import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.bean.growthtree.GrowthPlanMapEntity;
import com.zalnenia.library.bean.phase.PhaseCoreAndExpandEntity;
import com.zalnenia.library.bean.user.ReceiveSvipEntity;

/**
 * Results of ContentRepository's requests for the growth-plan player.
 */
public interface ContentCallback extends onHttpErrorListener {

    void onAdLoaded(AdvertConfigEntity entity);

    void onGrowthPlanLoaded(GrowthPlanMapEntity entity);

    void onPhaseDataLoaded(PhaseCoreAndExpandEntity entity);

    /**
     * The gift answer, or null when the request failed.
     */
    void onSvipRewarded(ReceiveSvipEntity entity);
}
