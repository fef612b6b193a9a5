/*
 * Wraps RetrofitManager requests and BaseModel's stored settings for the phase player, reporting
 * replies to a PhaseCallback. Each request kind adds its subscription to its own
 * CompositeDisposable, so cancelling phase detail leaves an advert or SVIP request running. The
 * remaining methods read or write user state through BaseModel and make no network call.
 */
package data.repository;

import com.zalnenia.client.tv.common.BaseModel;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.bean.phase.PhaseDetailEntity;
import com.zalnenia.library.bean.user.ReceiveSvipEntity;
import com.zalnenia.library.bean.video.PlayRecordEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Data of the growth-tree phase player (PlayerPresenter2): the phase's episode list, the advert
 * config, the SVIP gift, completed-episode reports, and the user's state and play limit. Each kind
 * of request can be cancelled on its own.
 */
public class AuthModel extends BaseModel {

    /**
     * The cancel methods call clear(), which disposes the members but leaves each container
     * usable, so a later request of that kind can still be added.
     */
    private final CompositeDisposable phaseRequests = new CompositeDisposable();
    private final CompositeDisposable advertRequests = new CompositeDisposable();
    private final CompositeDisposable svipRequests = new CompositeDisposable();

    public void requestPhaseDetail(int phaseNo, final PhaseCallback callback) {
        RetrofitManager.getInstance().getPhaseVideoList(phaseNo, new ZalneniaObserver<PhaseDetailEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                phaseRequests.add(d);
            }

            @Override
            public void onNext(PhaseDetailEntity value) {
                super.onNext(value);
                callback.onPhaseDetail(value);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.error();
            }
        });
    }

    public void requestAdvertConfig(String version, final PhaseCallback callback) {
        // There is no onError override here: a failure goes only to ZalneniaObserver's own
        // handling, and the callback is not called.
        RetrofitManager.getInstance().getAdList(version, new ZalneniaObserver<AdvertConfigEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                advertRequests.add(d);
            }

            @Override
            public void onNext(AdvertConfigEntity value) {
                super.onNext(value);
                callback.onAdvertConfig(value);
            }
        });
    }

    /**
     * An error comes back as onSvipReceived(null).
     */
    public void receiveSvip(String token, String version, final PhaseCallback callback) {
        RetrofitManager.getInstance().receiveSVip(token, version, new ZalneniaObserver<ReceiveSvipEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                svipRequests.add(d);
            }

            @Override
            public void onNext(ReceiveSvipEntity value) {
                // Neither method here calls super, so ZalneniaObserver's own handling of the reply
                // and the error does not run.
                callback.onSvipReceived(value);
            }

            @Override
            public void onError(Throwable e) {
                callback.onSvipReceived(null);
            }
        });
    }

    /**
     * Reports completed episodes; no one waits for the answer.
     */
    public void uploadPlayRecord(List<PlayRecordEntity> records, PhaseCallback callback) {
        // The token comes from BaseModel.getToken(). The empty observer leaves the reply and any
        // error to ZalneniaObserver's defaults, and its subscription joins none of the three
        // containers, so no cancel method stops it.
        RetrofitManager.getInstance().postPlayComplete(getToken(), records, new ZalneniaObserver<MsgInfo>() {
        });
    }

    public void cancelPhaseRequest() {
        phaseRequests.clear();
    }

    public void cancelAdvertRequest() {
        advertRequests.clear();
    }

    public void cancelSvipRequest() {
        svipRequests.clear();
    }

    /**
     * Thin delegates to BaseModel's getLimit and setLimit.
     */
    public long getLimitTime() {
        return getLimit();
    }

    public void setLimitTime(long limitTime) {
        setLimit(limitTime);
    }

    /**
     * Whether the titles are skipped (the "jump" setting), as the player's auth request wants it.
     */
    public boolean getPlayParams() {
        // Only a stored jump value of exactly 1 counts as skipping; 0 or any other value gives
        // false.
        return spUtils.getJump() == 1;
    }

    public boolean isSvip() {
        // isSvip and canReceiveSvip both come from isNotSvip, so they are always opposite: a
        // non-member can receive the gift and a member cannot.
        return !isNotSvip();
    }

    public boolean canReceiveSvip() {
        return isNotSvip();
    }

    /**
     * The SVIP state: 2 for a member.
     */
    public int getVipState() {
        return getSvipType();
    }
}
