/*
 * Manages the app's local greenDAO database: child profile, playback progress, per-day watch time
 * and search keywords. A lazily created singleton holds one DaoSession. Each public method wraps
 * its query or write in an RxJava source that runs on the executor from
 * SysUtil.getSingleThreadExecutorNorDB() and delivers the outcome on the Android main thread.
 * Every table except the search keywords is filtered by the user tag from TokenPrefs, which is
 * read when the deferred block runs. Read methods hand results to a caller-supplied observer,
 * while most write methods subscribe internally and discard or only log the outcome.
 */
package com.zalnenia.client.tv.greendao.manager;

import android.text.TextUtils;
import android.util.Log;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.Duration;
import com.zalnenia.client.tv.entity.GreenChildInfo;
import com.zalnenia.client.tv.entity.GreenPlayRecord;
import com.zalnenia.client.tv.entity.SearchKeywordEntity;
import com.zalnenia.client.tv.greendao.gen.DaoSession;
import com.zalnenia.client.tv.greendao.gen.DurationDao;
import com.zalnenia.client.tv.greendao.gen.GreenChildInfoDao;
import com.zalnenia.client.tv.greendao.gen.GreenPlayRecordDao;
import com.zalnenia.client.tv.greendao.gen.SearchKeywordEntityDao;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.library.bean.child.ChildInfo;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.utils.DateUtils;
import com.zalnenia.library.utils.FeedBackUtil;
import com.zalnenia.library.utils.SysUtil;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 数据库操作工具类，在数据库线程执行操作，并切回主线程回调结果
 */

public class DBUtils {
    /**
     * Lazily created single shared instance. The DAO session is taken once, when this instance is
     * constructed, so ZalneNiaApplication.instance must already be set before the first call to
     * getInstance().
     */
    private static DBUtils dbUtils;
    /**
     * The field is public and non-final, so other code may read or replace it. Every deferred
     * block here reads it when it runs, not when its method is called, so a replacement also
     * affects work that is already queued.
     */
    public DaoSession daoSession = ZalneNiaApplication.instance.getDaoSession2();

    private DBUtils() {

    }

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists. The
     * inner test, taken under the class lock, stops two threads that both saw null from each
     * building an instance.
     */
    public static DBUtils getInstance() {

        if (dbUtils == null) {
            synchronized (DBUtils.class) {
                if (dbUtils == null) {
                    dbUtils = new DBUtils();
                }
            }
        }
        return dbUtils;
    }

    /**
     * Called inside the deferred blocks, so records are matched against whichever tag is stored
     * when the database thread reaches the query, not when the public method was invoked.
     */
    private String getUTag() {
        return TokenPrefs.getInstance(ZalneNiaApplication.getInstance()).getUtag();
    }

    /**
     * 清空宝宝信息
     */
    public void clearBabyInfoDb() {
        // limit(1) before unique() means at most one matching child row is loaded, so each call
        // deletes at most one row for the current tag. With limit(1), unique() cannot hit
        // greenDAO's error for more than one result.
        Completable.fromRunnable(() -> {
                    Log.d("rxjavaThread", "clearBabyInfoDb --> " + Thread.currentThread().getName());
                    // The DAO is held as a raw AbstractDao, so the query result has to be cast
                    // back to GreenChildInfo.
                    AbstractDao childInfoDao = daoSession.getGreenChildInfoDao();
                    GreenChildInfo childInfo = (GreenChildInfo) childInfoDao.queryBuilder()
                            .where(GreenChildInfoDao.Properties.Token.eq(getUTag()))
                            .limit(1)
                            .unique();
                    if (childInfo != null) {
                        childInfoDao.deleteByKey(childInfo.getId());
                    }
                }).subscribeOn(Schedulers.from(SysUtil.getSingleThreadExecutorNorDB()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    // Failures of the delete end here and are dropped; callers of clearBabyInfoDb
                    // get no completion or error signal.
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * 清空搜索历史
     */
    public void clearSearchHistory() {
        // deleteAll is not filtered by tag, so the search history of every user tag is removed.
        // The search table has no tag column in any query in this class.
        Completable.fromAction(() -> {
                    daoSession.getSearchKeywordEntityDao().deleteAll();
                }).subscribeOn(Schedulers.from(SysUtil.getSingleThreadExecutorNorDB()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * 查询对应UTag下是否已有对应宝宝信息，得到年龄 1---3岁以下， 2 --- 3岁及以上或未设置生日
     */
    public void queryBabyApplyAge(SingleObserver<Integer> observer) {
        // Traced result: no row for the tag, or an empty birthday, leaves the default 2. If
        // getAgeFromBirthTime returns 2 for the parsed date, the result is 1; if it returns 3, the
        // result is 2. A birthday that does not match "yyyy-MM-dd" makes the Single fail, so the
        // observer gets onError and no age.
        Single.fromCallable(() -> {
                    Log.d("rxjavaThread", "queryBabyApplyAge---> " + Thread.currentThread().getName());
                    GreenChildInfo childInfo = daoSession.getGreenChildInfoDao().queryBuilder()
                            .where(GreenChildInfoDao.Properties.Token.eq(getUTag()))
                            .limit(1)
                            .unique();
                    // This default is what the observer receives when no child row or no birthday
                    // exists; it is not an error case.
                    int age = 2;
                    //查到说明之前设置了baby信息
                    if (childInfo != null && !TextUtils.isEmpty(childInfo.getBirthday())) {
                        //年龄计算
                        try {
                            if (DateUtils.getAgeFromBirthTime(DateUtils.stringToDate(childInfo.getBirthday(), "yyyy-MM-dd")) < 3) {
                                age = 1;
                            } else {
                                age = 2;
                            }
                        } catch (ParseException e) {
                            // Wrapping the ParseException keeps its cause. The exception leaves
                            // the callable and reaches observer.onError on the main thread.
                            throw new RuntimeException("Birthday parse failed", e);
                        }
                    }
                    return age;
                }).subscribeOn(Schedulers.from(SysUtil.getSingleThreadExecutorNorDB()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 查询对应UTag下是否已有对应宝宝信息，使用方式RxJava
     */
    public void queryBabyInfoDb(SingleObserver<GreenChildInfo> observer) {
        // A Single cannot emit null, so a missing child row is turned into a
        // NoSuchElementException. Callers must treat onError as "no profile saved" as well as a
        // real failure.
        Single.fromCallable(() -> {
                    Log.d("rxjavaThread", "queryBabyInfoDb ---> " + Thread.currentThread().getName());
                    AbstractDao childInfoDao = daoSession.getGreenChildInfoDao();
                    GreenChildInfo childInfo = (GreenChildInfo) childInfoDao.queryBuilder()
                            .where(GreenChildInfoDao.Properties.Token.eq(getUTag()))
                            .limit(1)
                            .unique();
                    if (childInfo == null) {
                        throw new NoSuchElementException("No child info found");
                    }
                    return childInfo;
                })
                .subscribeOn(Schedulers.from(SysUtil.getSingleThreadExecutorNorDB()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 根据ip和 季节查询对应季节 播放进度
     *
     * @param entranceType 入口类型
     */
    public void queryEpisodeByIpIdAndSeasonId(int ipId, int lastSeasionId, int entranceType, SingleObserver<GreenPlayRecord> observer) {
        // All four filters must match: tag, ipId, season id and entrance. unique() throws if more
        // than one row matches. An exception thrown inside this subscribe method is routed by
        // Single.create to the observer's onError, so duplicates and a missing row both end in
        // onError.
        Single.create(new SingleOnSubscribe<GreenPlayRecord>() {
                    @Override
                    public void subscribe(@io.reactivex.annotations.NonNull SingleEmitter<GreenPlayRecord> emitter) throws Exception {
                        Log.d("rxjavaThread", "queryEpisodeByIpIdAndSeasonId---> " + Thread.currentThread().getName());
                        QueryBuilder<GreenPlayRecord> queryBuilder = daoSession.getGreenPlayRecordDao().queryBuilder()
                                .where(
                                        GreenPlayRecordDao.Properties.Token.eq(getUTag()),
                                        GreenPlayRecordDao.Properties.IpId.eq(ipId),
                                        GreenPlayRecordDao.Properties.SeasonId.eq(lastSeasionId),
                                        GreenPlayRecordDao.Properties.Entrance.eq(entranceType)
                                );
                        GreenPlayRecord record = queryBuilder.build().unique();
                        if (record != null) {
                            emitter.onSuccess(record);
                        } else {
                            // The missing-row case is reported as a plain Throwable with message
                            // "null value", not as a typed exception, so callers can only tell it
                            // apart from other failures by its message.
                            emitter.onError(new Throwable("null value"));
                        }
                    }
                }).subscribeOn(Schedulers.from(SysUtil.getSingleThreadExecutorNorDB()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 根据ip和入口查询该服务上一次播放到的集数，取最新保存的一条
     *
     * @param entranceType 入口类型
     * @param lang         语言，为0时不按语言过滤
     */
    public void queryEpisodeByIpId(int ipId, int entranceType, int lang, SingleObserver<GreenPlayRecord> observer) {
        // Passing lang 0 drops the language filter, so records of any language for that ipId and
        // entrance qualify. Both branches load the full matching list sorted by Id descending, and
        // only the first element, the row with the highest Id, is emitted.
        Single.create(new SingleOnSubscribe<GreenPlayRecord>() {
                    @Override
                    public void subscribe(@io.reactivex.annotations.NonNull SingleEmitter<GreenPlayRecord> emitter) throws Exception {
                        Log.d("rxjavaThread", "queryEpisodeByIpId---> " + Thread.currentThread().getName());
                        AbstractDao playRecordDao = daoSession.getGreenPlayRecordDao();
                        List<GreenPlayRecord> queryList;
                        //lang 不为0时同时按语言过滤
                        if (lang != 0) {
                            QueryBuilder<GreenPlayRecord> queryBuilder = playRecordDao.queryBuilder()
                                    .where(
                                            GreenPlayRecordDao.Properties.Token.eq(getUTag()),
                                            GreenPlayRecordDao.Properties.IpId.eq(ipId),
                                            GreenPlayRecordDao.Properties.Entrance.eq(entranceType),
                                            GreenPlayRecordDao.Properties.Lang.eq(lang)
                                    ).orderDesc(GreenPlayRecordDao.Properties.Id);  //按Id降序，可以取到最新保存的纪录
                            queryList = queryBuilder.build().list();
                        } else {
                            QueryBuilder<GreenPlayRecord> queryBuilder = playRecordDao.queryBuilder()
                                    .where(
                                            GreenPlayRecordDao.Properties.Token.eq(getUTag()),
                                            GreenPlayRecordDao.Properties.IpId.eq(ipId),
                                            GreenPlayRecordDao.Properties.Entrance.eq(entranceType)
                                    ).orderDesc(GreenPlayRecordDao.Properties.Id);  //按Id降序，可以取到最新保存的纪录
                            queryList = queryBuilder.build().list();
                        }

                        // An empty match list is reported through onError with a plain Throwable,
                        // so the observer never receives a null record.
                        if (queryList != null && !queryList.isEmpty()) {
                            emitter.onSuccess(queryList.get(0));
                        } else {
                            emitter.onError(new Throwable("null value"));
                        }
                    }
                }).subscribeOn(Schedulers.from(SysUtil.getSingleThreadExecutorNorDB()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 根据filmId 查询对应影片播放进度
     */
    public void queryPlayRecordByFilmId(int filmId, SingleObserver<GreenPlayRecord> observer) {
        // Film records are looked up with the fixed entrance value 10, and the filmId is matched
        // against the EpisodeId column. unique() throws if several rows match; that, like a
        // missing row, reaches the observer through onError.
        Single.fromCallable(() -> {
                    Log.d("rxjavaThread", "queryPlayRecordByFilmId---> " + Thread.currentThread().getName());
                    QueryBuilder<GreenPlayRecord> queryBuilder = daoSession.getGreenPlayRecordDao().queryBuilder()
                            .where(
                                    GreenPlayRecordDao.Properties.Token.eq(getUTag()),
                                    GreenPlayRecordDao.Properties.Entrance.eq(10),
                                    GreenPlayRecordDao.Properties.EpisodeId.eq(filmId)
                            );
                    GreenPlayRecord record = queryBuilder.build().unique();

                     if (record == null) {
                         throw new NoSuchElementException("No play record found for filmId: " + filmId);
                     }
                     return record;
                })
                .subscribeOn(Schedulers.from(SysUtil.getSingleThreadExecutorNorDB()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 根据输入的日期查询播放时长
     *
     * @param date 日期时间戳
     */
    public void queryPlayRecordDurationByDate(long date, SingleObserver<Long> observer) {
        // The timestamp is reduced to its "yyyy-MM-dd" string, so any two timestamps on the same
        // calendar day select the same Duration row. For example, morning and evening timestamps
        // of one day both read that day's total. The try block passes every exception, including a
        // multiple-row unique() failure, to onError.
        Single.create(new SingleOnSubscribe<Long>() {
                    @Override
                    public void subscribe(@io.reactivex.annotations.NonNull SingleEmitter<Long> emitter) throws Exception {
                        try {
                            Log.d("rxjavaThread", "queryPlayRecordDurationByUTag---> " + Thread.currentThread().getName());
                            QueryBuilder<Duration> queryBuilder = daoSession.getDurationDao().queryBuilder()
                                    .where(
                                            DurationDao.Properties.Token.eq(getUTag()),
                                            DurationDao.Properties.FormatDate.eq(DateUtils.longToString(date, "yyyy-MM-dd"))
                                    );
                            Duration duration = queryBuilder.build().unique();

                            if (duration == null) {
                                // A day with no stored row yields 0 through onSuccess rather than
                                // an error, so callers can always add to the result.
                                emitter.onSuccess(0L); // 如果没有数据，返回默认值
                            } else {
                                // The feedback log is written only when a stored value exists; a 0
                                // result for a missing day leaves no log entry.
                                saveLocalLog("获取今日：" + DateUtils.longToString(date, "yyyy-MM-dd") + "，已播放时长 --->" + duration.getDuration());
                                emitter.onSuccess(duration.getDuration());
                            }
                        } catch (Exception e) {
                            emitter.onError(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.from(SysUtil.getSingleThreadExecutorNorDB()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 查询全部搜索历史
     */
    public void querySearchHistory(Observer<List<SearchKeywordEntity>> observer) {
        // The list is sorted by Id descending, so the most recently inserted keyword comes first.
        // An empty table is reported through onError instead of an empty list, so callers must
        // treat that error as "no history".
        Observable.create(new ObservableOnSubscribe<List<SearchKeywordEntity>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<SearchKeywordEntity>> emitter) {
                        Log.d("rxjavaThread", "querySearchHistory---> " + Thread.currentThread().getName());
                        List<SearchKeywordEntity> keyWordEntityList = daoSession.getSearchKeywordEntityDao().queryBuilder()
                                .orderDesc(SearchKeywordEntityDao.Properties.Id)
                                .build().list();
                        if (keyWordEntityList == null || keyWordEntityList.isEmpty()) {
                            emitter.onError(new Throwable("No search history found"));
                        } else {
                            emitter.onNext(keyWordEntityList);
                            emitter.onComplete();
                        }
                    }
                })
                .subscribeOn(Schedulers.from(SysUtil.getSingleThreadExecutorNorDB()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 重置对应utag下可播放时长为0
     */
    public void resetPlayRecordDurationOverride() {
        // "Today" comes from DateUtils.getServerVerifyTimeMillis, not the device clock, and that
        // timestamp both names the day row and is stored in it. Only the current tag's row for
        // that date is zeroed; other days and tags are untouched. If no row exists, one is
        // inserted with duration 0.
        Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> emitter) {
                        try {
                            AbstractDao durationDao = daoSession.getDurationDao();
                            long currentTimeStamp = DateUtils.getServerVerifyTimeMillis();
                            String date = DateUtils.longToString(currentTimeStamp, "yyyy-MM-dd");
                            QueryBuilder<Duration> queryBuilder = durationDao.queryBuilder()
                                    .where(
                                            DurationDao.Properties.Token.eq(getUTag()),
                                            DurationDao.Properties.FormatDate.eq(date)
                                    );
                            Duration durationEntity = queryBuilder.build().unique();
                            // This log line is written before the branch, so it appears whether a
                            // row is updated or a new zero row is inserted.
                            saveLocalLog("设置了每日不限制-------------->对应utag下的本地今日播放时长归0!!!!!");
                            if (durationEntity == null) {
                                // 如果没有数据，插入新数据，把时长置为0
                                durationDao.insert(new Duration(null, 0L, getUTag(), String.valueOf(currentTimeStamp), date));
                            } else {
                                durationEntity.setDuration(0L);
                                durationDao.update(durationEntity);
                            }
                            // The emitted Object carries no data; it only drives the internal
                            // observer below, which ignores it.
                            emitter.onNext(new Object()); // 发射数据
                            emitter.onComplete();
                        } catch (Exception e) {
                            emitter.onError(e); // 处理错误
                        }
                    }
                }).subscribeOn(Schedulers.from(SysUtil.getSingleThreadExecutorNorDB()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // 订阅时的回调
                    }

                    @Override
                    public void onNext(Object o) {
                        // 成功时的回调
                    }

                    // Only failures leave a trace, in logcat; the caller of
                    // resetPlayRecordDurationOverride is never told of success or failure.
                    @Override
                    public void onError(Throwable e) {
                        // 错误时的回调
                        Log.e("resetPlayRecordDuration", "Error resetting duration", e);
                    }

                    @Override
                    public void onComplete() {
                        // 完成时的回调
                    }
                });
    }

    /**
     * 存入baby基础信息
     *
     * @param chdInfo        宝宝基础信息
     * @param resultObserver 执行返回
     */
    public void saveBabyInfoDb(ChildInfo chdInfo, CompletableObserver resultObserver) {
        // A null child or observer returns at once, and nothing is touched: no preferences, no
        // Retrofit state, no database write, and no callback.
        if (null == chdInfo || resultObserver == null) {
            return;
        }
        // Preferences and RetrofitManager are updated synchronously on the calling thread, before
        // the database work is even scheduled. They therefore hold the new child id and age days
        // even if the later database write fails. Only the preference value is passed through
        // nullToEmpty; RetrofitManager receives getChdId() as returned.
        TokenPrefs.getInstance(ZalneNiaApplication.getInstance()).setUTagChdId(StringUtils.nullToEmpty(chdInfo.getChdId()));
        RetrofitManager.getInstance().setChildId(chdInfo.getChdId());
        TokenPrefs.getInstance(ZalneNiaApplication.getInstance()).setUTagChdAgeDays(chdInfo.getChdAgeDays());
        RetrofitManager.getInstance().setChdAgeDays(chdInfo.getChdAgeDays());

        // Any exception thrown in this block ends the Completable with onError, which reaches
        // resultObserver on the main thread.
        Completable completable = Completable.create(emitter -> {
            Log.d("rxjavaThread", "saveBabyInfoDb ---> " + Thread.currentThread().getName());
            AbstractDao childInfoDao = daoSession.getGreenChildInfoDao();
            GreenChildInfo childInfo_old = (GreenChildInfo) childInfoDao.queryBuilder()
                    .where(GreenChildInfoDao.Properties.Token.eq(getUTag()))
                    .limit(1)
                    .unique();

            // Reusing the old row's id makes update() overwrite that exact row. A null id on the
            // insert path lets the DAO assign a key. Fields not passed from ChildInfo are not
            // carried over from the old row.
            GreenChildInfo childInfo_new = new GreenChildInfo(
                    childInfo_old == null ? null : childInfo_old.getId(),
                    chdInfo.getBirthday(),
                    chdInfo.getGender(),
                    chdInfo.getNickName(),
                    chdInfo.getAvatarUrl(),
                    getUTag()
            );
            if (childInfo_old == null) {
                childInfoDao.insert(childInfo_new); // 插入新记录
            }else {
                childInfoDao.update(childInfo_new); // 更新已有记录
            }
            emitter.onComplete();
        });

        completable
                .subscribeOn(Schedulers.from(SysUtil.getSingleThreadExecutorNorDB())) // 数据库单线程执行器
                .observeOn(AndroidSchedulers.mainThread()) // 主线程观察者
                .subscribe(resultObserver);
    }

    /**
     * Every database log message in this class is passed through here to FeedBackUtil.save. Being
     * protected, a subclass can redirect or silence it.
     */
    protected void saveLocalLog(String title) {
        FeedBackUtil.getInstance(ZalneNiaApplication.instance).save(title);
    }

    /**
     * 保存今日播放总时长，已有今日记录时直接覆盖
     *
     * @param duration 入库的播放总时长
     */
    public void savePlayRecordDurationAdd(long duration) {

        // The given value replaces today's stored total; it is not added to it. A caller wanting
        // accumulation must pass the running total, for example 1200 after earlier 900 plus 300
        // seconds. The day key comes from the server-verified time.
        Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> emitter) {
                        try {
                            Log.d("rxjavaThread", "savePlayRecordDurationByUTag---> " + Thread.currentThread().getName());
                            AbstractDao durationDao = daoSession.getDurationDao();
                            // The same timestamp feeds both the date key and the stored timestamp
                            // string, so a row is always filed under the day its own timestamp
                            // falls on.
                            long currentTimeStamp = DateUtils.getServerVerifyTimeMillis();
                            String date = DateUtils.longToString(currentTimeStamp, "yyyy-MM-dd");
                            // The tag is read once, so the query, the delete and the insert all
                            // use one tag even if TokenPrefs changes while this block runs.
                            String tag = getUTag();

                            QueryBuilder<Duration> queryBuilder = durationDao.queryBuilder()
                                    .where(
                                            DurationDao.Properties.Token.eq(tag),
                                            DurationDao.Properties.FormatDate.eq(date)
                                    );
                            // unique() throws if more than one row exists for this tag and date.
                            // The catch forwards that to onError, which is empty here, so the save
                            // then silently does not happen.
                            Duration durationEntity = queryBuilder.build().unique();
                            saveLocalLog("入库的播放总时长 --->" + duration);
                            if (durationEntity == null) {
                                //这里说明是今日首次播放，已存的今日时长查不到

                                // 删除所有可能存在的今日时长记录
                                durationDao.queryBuilder().where(DurationDao.Properties.Token.eq(tag), DurationDao.Properties.FormatDate.eq(date)).buildDelete().executeDeleteWithoutDetachingEntities();
                                //插入新数据
                                durationDao.insert(new Duration(null, duration, tag, String.valueOf(currentTimeStamp), date));
                                saveLocalLog("<------今日首次播放，存入数据库 --->");
                            } else {
                                durationEntity.setDuration(duration);
                                durationDao.update(durationEntity);
                            }
                            emitter.onNext(new Object()); // 发射数据
                            emitter.onComplete();
                        } catch (Exception e) {
                            emitter.onError(e); // 处理错误
                        }
                    }
                }).subscribeOn(Schedulers.from(SysUtil.getSingleThreadExecutorNorDB()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // 订阅时的回调
                    }

                    @Override
                    public void onNext(Object o) {
                        // 成功时的回调
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 错误时的回调
                    }

                    @Override
                    public void onComplete() {
                        // 完成时的回调
                    }
                });
    }

    /**
     * 传入从服务器拿回的播放时长，覆盖本地对应utag下今日的播放时长
     *
     * @param duration 从服务器拿回来的时长
     */
    public void savePlayRecordDurationOverride(long duration) {

        // Same write path as savePlayRecordDurationAdd: it looks up the current tag's row for the
        // server-verified date, inserts if absent and otherwise sets the value. Unlike that
        // method, failures are logged to logcat.
        Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> emitter) {
                        try {
                            AbstractDao durationDao = daoSession.getDurationDao();
                            long currentTimeStamp = DateUtils.getServerVerifyTimeMillis();
                            String date = DateUtils.longToString(currentTimeStamp, "yyyy-MM-dd");
                            String tag = getUTag();

                            QueryBuilder<Duration> queryBuilder = durationDao.queryBuilder()
                                    .where(
                                            DurationDao.Properties.Token.eq(tag),
                                            DurationDao.Properties.FormatDate.eq(date)
                                    );
                            Duration durationEntity = queryBuilder.build().unique();
                            saveLocalLog("获取服务器已经播放时长：" + duration);

                            if (durationEntity == null) {
                                // 删除所有可能存在的今日时长记录
                                durationDao.queryBuilder().where(DurationDao.Properties.Token.eq(tag), DurationDao.Properties.FormatDate.eq(date)).buildDelete().executeDeleteWithoutDetachingEntities();
                                //插入新数据
                                durationDao.insert(new Duration(null, duration, tag, String.valueOf(currentTimeStamp), date));
                            } else {
                                // 直接更新
                                saveLocalLog("获取服务器播放时长， durationTime =" + duration + "，更新到本地播放时长。");
                                // The server value replaces the local one even if it is smaller,
                                // so local playback counted since the last sync is lost by this
                                // overwrite.
                                durationEntity.setDuration(duration);
                                durationDao.update(durationEntity);
                            }
                            emitter.onNext(new Object()); // 发射数据
                            emitter.onComplete();
                        } catch (Exception e) {
                            emitter.onError(e); // 处理错误
                        }
                    }
                }).subscribeOn(Schedulers.from(SysUtil.getSingleThreadExecutorNorDB()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // 订阅时的回调
                    }

                    @Override
                    public void onNext(Object o) {
                        // 成功时的回调
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 错误时的回调
                        Log.e("savePlayRecordDuration", "保存播放时长失败", e);
                    }

                    @Override
                    public void onComplete() {
                        // 完成时的回调
                    }
                });
    }

    /**
     * 整理插入一个移动了位置的最近搜索，如果超过10条，就从头号位置算起的第一条删除
     *
     * @param keyword 输入或选择的关键词
     * @param type    搜索字段的类型
     */
    public void saveSearchKey(String keyword, int type) {
        // A null or empty keyword returns before any database work, so the history is left
        // unchanged.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> emitter) {
                        Log.d("rxjavaThread", "saveSearchKey---> " + Thread.currentThread().getName());

                        AbstractDao dao = daoSession.getSearchKeywordEntityDao();
                        // No ORDER BY is set. The entries removed from the front below are simply
                        // those that come first in the order the database returns, and that order
                        // is what defines "oldest" here.
                        List<SearchKeywordEntity> searchList = dao.queryBuilder().build().list();
                        if (searchList == null) {
                            searchList = new ArrayList<>();
                        }

                        // 查找重复项
                        Iterator<SearchKeywordEntity> iterator = searchList.iterator();
                        // Matching is an exact, case-sensitive comparison on the keyword alone;
                        // type is ignored. The same word saved with a new type replaces the old
                        // entry, and the loop stops after the first match.
                        while (iterator.hasNext()) {
                            SearchKeywordEntity existingEntity = iterator.next();
                            if (keyword.equals(existingEntity.getKeyword())) {
                                iterator.remove(); // 移除重复项
                                break;
                            }
                        }

                        // 插入新的搜索项
                        SearchKeywordEntity newEntity = new SearchKeywordEntity(null, keyword, type);
                        // Appending puts the new entry last. It has a null id, so it gets a fresh
                        // key on insert. querySearchHistory sorts by Id descending, which is meant
                        // to show this latest search first.
                        searchList.add(newEntity);

                        // 限制列表大小不超过10
                        while (searchList.size() > 10) {
                            // Worked case: 10 stored keywords plus a new word makes 11, so one
                            // entry is dropped from the front, leaving 10. If the word was already
                            // stored, the removal above keeps the size at 10 and nothing is
                            // trimmed.
                            searchList.remove(0);
                        }

                        // 清空表之前的数据，防止重复
                        dao.deleteAll();
                        // 保存列表
                        dao.insertInTx(searchList);

                        // Any exception thrown in this block, from deleteAll or insertInTx, is
                        // routed to the empty onError below, so callers never learn that the
                        // history failed to save.
                        emitter.onNext(new Object());
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.from(SysUtil.getSingleThreadExecutorNorDB()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
