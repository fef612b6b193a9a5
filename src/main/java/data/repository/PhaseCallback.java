package data.repository;

import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.bean.phase.PhaseDetailEntity;
import com.zalnenia.library.bean.user.ReceiveSvipEntity;

/**
 * Results of AuthModel's requests for the growth-tree phase player.
 */
public interface PhaseCallback extends onHttpErrorListener {

    void onPhaseDetail(PhaseDetailEntity entity);

    void onAdvertConfig(AdvertConfigEntity entity);

    /**
     * The gift answer, or null when the request failed.
     */
    void onSvipReceived(ReceiveSvipEntity entity);
}
