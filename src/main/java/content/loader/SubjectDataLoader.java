/*
 * Sends the content areas' catalogue requests and routes each reply to one callback of a
 * SubjectDataListener. Every load method builds its observer through observer(), which pairs the
 * listener with the show method for that reply type. That observer puts its subscription into
 * BaseModel's disposables, which cancelRequests hands to cancelAllRequest. Paged endpoints take
 * offset and limit and reply with an HttpListResult; the type and tab lookups reply with a plain
 * List or a single entity.
 */
package content.loader;

import com.zalnenia.client.tv.common.BaseModel;
import com.zalnenia.library.bean.audio.AudioSeasonEntity;
import com.zalnenia.library.bean.audio.AudioTypeEntity;
import com.zalnenia.library.bean.film.FilmRecommendEntity;
import com.zalnenia.library.bean.growthtree.PhaseVideoEntity;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.subject.AllThemeRightTabEntity;
import com.zalnenia.library.bean.subject.AnimationClassifyEntity;
import com.zalnenia.library.bean.subject.AnimationListEntity;
import com.zalnenia.library.bean.subject.EnglishAreaEntity;
import com.zalnenia.library.bean.subject.EnglishAreaTabEntity;
import com.zalnenia.library.bean.subject.FilmClassifyEntity;
import com.zalnenia.library.bean.subject.IpAreaEntity;
import com.zalnenia.library.bean.subject.ThemeClassificationEntity;
import com.zalnenia.library.bean.video.EpisodeEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * The content areas' requests (ContentPresenter's model). Each passes its arguments in order to
 * the RetrofitManager call and reports the reply to the listener's show method for that type; a
 * failure goes to error(), the end of the request to complete().
 */
public class SubjectDataLoader extends BaseModel {

    /**
     * Builds one observer per request: T is the reply type and show is the listener method that
     * takes it. Callers fix T with an explicit type witness, so the compiler checks the method
     * reference against that reply type.
     */
    private <T> ZalneniaObserver<T> observer(final SubjectDataListener listener, final Consumer<T> show) {
        return new ZalneniaObserver<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept in the disposables set that BaseModel holds; no super call is made here.
                disposables.add(d);
            }

            @Override
            public void onNext(T t) {
                // Consumer.accept may throw, so an exception from the listener's show method goes
                // to this observer's own onError and the listener gets error() instead of the
                // exception leaving onNext.
                try {
                    show.accept(t);
                } catch (Exception e) {
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base observer's error handling runs first, then the listener is told.
                super.onError(e);
                listener.error();
            }

            @Override
            public void onComplete() {
                // Like onSubscribe, this skips the super call, so only the listener hears of the
                // normal end.
                listener.complete();
            }
        };
    }

    public void cancelRequests() {
        cancelAllRequest();
    }

    public void loadFilmTypes(SubjectDataListener listener) {
        // Type lists take no paging arguments and reply with a plain List rather than an
        // HttpListResult.
        RetrofitManager.getInstance().getFilmType(this.<List<FilmClassifyEntity>>observer(listener, listener::showFilmTypes));
    }

    /**
     * The seven int filters go through unchanged and in this order; swapping two of them would
     * still compile, so call sites must keep the order.
     */
    public void loadVideos(int offset, int limit, int ipId, int sid, int level, int topic, int filterLang, SubjectDataListener listener) {
        RetrofitManager.getInstance().getVideos(offset, limit, ipId, sid, level, topic, filterLang,
                this.<HttpListResult<EpisodeEntity>>observer(listener, listener::showVideos));
    }

    public void loadEnglishAreas(int offset, int limit, int type, int diff, int filterLang, SubjectDataListener listener) {
        RetrofitManager.getInstance().getEnglishArea(offset, limit, type, diff, filterLang,
                this.<HttpListResult<EnglishAreaEntity>>observer(listener, listener::showEnglishAreas));
    }

    /**
     * Unlike the other loaders, this one takes string arguments from the caller (xfrom, token,
     * chdId) and replies with one PhaseVideoEntity rather than a list.
     */
    public void loadPhaseVideos(int phaseNo, String xfrom, String token, String chdId, SubjectDataListener listener) {
        RetrofitManager.getInstance().getPhaseVideoList(phaseNo, xfrom, token, chdId,
                this.<PhaseVideoEntity>observer(listener, listener::showPhaseVideos));
    }

    public void loadIpLists(int offset, int limit, int applyAge, int applyAgeN, int initiationId, int vipType, int lang, SubjectDataListener listener) {
        RetrofitManager.getInstance().getIpLists(offset, limit, applyAge, applyAgeN, initiationId, vipType, lang,
                this.<HttpListResult<AnimationListEntity>>observer(listener, listener::showIpLists));
    }

    public void loadThemeClassifications(String dictGroup, SubjectDataListener listener) {
        RetrofitManager.getInstance().getThemeClassification(dictGroup,
                this.<HttpListResult<ThemeClassificationEntity>>observer(listener, listener::showThemeClassifications));
    }

    public void loadAudioSongs(int offset, int limit, int audioType, int applyAge, int filterLang, SubjectDataListener listener) {
        RetrofitManager.getInstance().getAudioSongList(offset, limit, audioType, applyAge, filterLang,
                this.<HttpListResult<AudioSeasonEntity>>observer(listener, listener::showAudioSongs));
    }

    public void loadAnimationClassifies(SubjectDataListener listener) {
        RetrofitManager.getInstance().getAnimationClassifyList(this.<List<AnimationClassifyEntity>>observer(listener, listener::showAnimationClassifies));
    }

    public void loadAllThemes(int themeTypeCode, SubjectDataListener listener) {
        RetrofitManager.getInstance().getAllTheme(themeTypeCode,
                this.<HttpListResult<AllThemeRightTabEntity>>observer(listener, listener::showAllThemes));
    }

    public void loadAudioTypes(int filterLang, SubjectDataListener listener) {
        RetrofitManager.getInstance().getAudioType(filterLang, this.<List<AudioTypeEntity>>observer(listener, listener::showAudioTypes));
    }

    public void loadEnglishAreaTab(SubjectDataListener listener) {
        RetrofitManager.getInstance().getEnglishTypeDiff(this.<EnglishAreaTabEntity>observer(listener, listener::showEnglishAreaTab));
    }

    /**
     * The film list (ContentPresenter.requestFilms): page, page size, film type, language.
     */
    public void loadFilms(int offset, int limit, int type, int lang, SubjectDataListener listener) {
        RetrofitManager.getInstance().getFilmList(offset, limit, type, lang,
                this.<HttpListResult<FilmRecommendEntity>>observer(listener, listener::showFilms));
    }

    public void loadIpAreas(int ipId, int lang, int filterLang, SubjectDataListener listener) {
        // Replies with one IpAreaEntity for the given ipId; lang and filterLang are two separate
        // arguments passed in that order.
        RetrofitManager.getInstance().getIpArea(ipId, lang, filterLang, this.<IpAreaEntity>observer(listener, listener::showIpArea));
    }
}
