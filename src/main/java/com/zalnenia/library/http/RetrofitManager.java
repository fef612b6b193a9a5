/*
 * Keeps one Retrofit ApiService behind a singleton and turns each of its calls into a business
 * method. init stores the base and backup addresses, the client identity strings and the converter
 * choice, then builds a shared OkHttp client whose interceptors run in order: logging;
 * apiInterceptor, which adds headers, picks cache rules, reports each call and walks backup hosts
 * on failure; and tokenInterceptor, which refreshes the token once on HTTP 401 and replays.
 * Business methods unwrap the server envelope through a result function that reports server
 * errors, then deliver on the main thread, optionally bound to a lifecycle.
 */
package com.zalnenia.library.http;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zalnenia.eventlog.ZalneniaEventManager;
import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.SettingAndPlayStatsResult;
import com.zalnenia.library.bean.Token;
import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.bean.audio.AppConVO;
import com.zalnenia.library.bean.audio.AppGrowthPhaseDramaVO;
import com.zalnenia.library.bean.audio.AppListenVO;
import com.zalnenia.library.bean.audio.AudioSeasonEntity;
import com.zalnenia.library.bean.audio.AudioSongEntity;
import com.zalnenia.library.bean.audio.AudioTypeEntity;
import com.zalnenia.library.bean.audio.ListenSheetOperateVO;
import com.zalnenia.library.bean.child.ChildInfo;
import com.zalnenia.library.bean.collect.AudioCollectEntity;
import com.zalnenia.library.bean.collect.BatchQueryCollectionVO;
import com.zalnenia.library.bean.collect.BatchSaveCollVdReq;
import com.zalnenia.library.bean.collect.CollectEntity;
import com.zalnenia.library.bean.config.SysConfigEntity;
import com.zalnenia.library.bean.film.BigFilmDetailEntity;
import com.zalnenia.library.bean.film.FilmRecommendEntity;
import com.zalnenia.library.bean.growthtree.GrowingTreeVideoPlayReportEntity;
import com.zalnenia.library.bean.growthtree.GrowthPlanMapEntity;
import com.zalnenia.library.bean.growthtree.GrowthPlayReportEntity;
import com.zalnenia.library.bean.growthtree.HomeTreeEntity;
import com.zalnenia.library.bean.growthtree.PhaseVideoEntity;
import com.zalnenia.library.bean.growthtree.ShortUrlEntity;
import com.zalnenia.library.bean.growthtree.UserAttrEntity;
import com.zalnenia.library.bean.home.MyOttHomeEntity;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.http.HttpResult;
import com.zalnenia.library.bean.http.ResponseEntity;
import com.zalnenia.library.bean.login.PreLoginEntity;
import com.zalnenia.library.bean.pay.OrderEntity;
import com.zalnenia.library.bean.pay.OrderIdEntity;
import com.zalnenia.library.bean.pay.PayResult;
import com.zalnenia.library.bean.pay.PlayStatsInfo;
import com.zalnenia.library.bean.pay.PriceActiveEntity;
import com.zalnenia.library.bean.pay.QrOrderEntity;
import com.zalnenia.library.bean.pay.RedemptionCodeEntity;
import com.zalnenia.library.bean.pay.RequestOrderBody;
import com.zalnenia.library.bean.pay.SaleCard;
import com.zalnenia.library.bean.phase.PhaseCoreAndExpandEntity;
import com.zalnenia.library.bean.phase.PhaseDetailEntity;
import com.zalnenia.library.bean.phase.PhaseDramaInfoEntity;
import com.zalnenia.library.bean.phase.PhaseSongEntity;
import com.zalnenia.library.bean.search.KeywordEntity;
import com.zalnenia.library.bean.search.SearchCountEntity;
import com.zalnenia.library.bean.search.SearchDramaEntity;
import com.zalnenia.library.bean.setting.QueryAllDataEntity;
import com.zalnenia.library.bean.setting.SettingEntity;
import com.zalnenia.library.bean.setting.SettingServiceInfo;
import com.zalnenia.library.bean.subject.AllThemeRightTabEntity;
import com.zalnenia.library.bean.subject.AnimationClassifyEntity;
import com.zalnenia.library.bean.subject.AnimationListEntity;
import com.zalnenia.library.bean.subject.EnglishAreaEntity;
import com.zalnenia.library.bean.subject.EnglishAreaTabEntity;
import com.zalnenia.library.bean.subject.FilmClassifyEntity;
import com.zalnenia.library.bean.subject.IpAreaEntity;
import com.zalnenia.library.bean.subject.ThemeClassificationEntity;
import com.zalnenia.library.bean.subject.VideoAreaEntity;
import com.zalnenia.library.bean.update.UpdateEntity;
import com.zalnenia.library.bean.user.BindUserInfo;
import com.zalnenia.library.bean.user.GlobalUserInfo;
import com.zalnenia.library.bean.user.LogOssEntity;
import com.zalnenia.library.bean.user.LoginUserInfo;
import com.zalnenia.library.bean.user.ReceiveSvipEntity;
import com.zalnenia.library.bean.user.ReceiveVipEntity;
import com.zalnenia.library.bean.user.RestTimeEntity;
import com.zalnenia.library.bean.user.UcUdAuthVO;
import com.zalnenia.library.bean.user.UcUserUdAuthPoolReq;
import com.zalnenia.library.bean.user.UcUserUdModifyReq;
import com.zalnenia.library.bean.user.UserDeviceEntity;
import com.zalnenia.library.bean.user.UserUdAggrVO;
import com.zalnenia.library.bean.video.EpisodeEntity;
import com.zalnenia.library.bean.video.PackageEntity;
import com.zalnenia.library.bean.video.PackageEpisodeEntity;
import com.zalnenia.library.bean.video.PlayDmIdsEntity;
import com.zalnenia.library.bean.video.PlayErrorEntity;
import com.zalnenia.library.bean.video.PlayParentEntity;
import com.zalnenia.library.bean.video.PlayRecordEntity;
import com.zalnenia.library.constant.HttpConstant;
import com.zalnenia.library.utils.DateUtils;
import com.zalnenia.library.utils.LogUtil;
import com.zalnenia.library.utils.MD5Util;
import com.zalnenia.library.utils.SysUtil;
import com.zalnenia.playerkit.utils.SysUtils;


import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * retrofit的manager类
 */
public class RetrofitManager {
    /**
     * Static and replaced in place. initApiService builds it from _http_server at construction,
     * and the one-argument overload rebuilds it on each backup-host switch, so every later
     * business call uses the new host until init runs again.
     */
    private static ApiService apiService;
    private static ApiService logService;

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private static volatile RetrofitManager retrofitManager;

    /**
     * Set only by init. The constructor reads it for the debug flag, the cache directory and the
     * DNS, so init must run before the first getInstance, or construction fails on a null context.
     */
    private static Context mContext;
    /**
     * _channel, _platform, _version, _verCode and _udid are sent as the channel, xfrom, ver,
     * verCode and udid headers of every online request.
     */
    private static String _channel;
    private static String _platform;
    private static String _version;
    private static String _verCode;
    private static String _udid;
    /**
     * Base URL for the default service. Retrofit rejects a base URL that does not end in "/", so
     * this value must end with one.
     */
    private static String _http_server;
    private static String _common_http_server;
    /**
     * Pushed into RetrofitUrlManager under HttpConstant.Domain.SYS_CONF by sysConf on each call,
     * so setLocalServer has to set it before sysConf is used.
     */
    private static String _sysConfHttpServer;
    /**
     * true builds the service with the Gson converter, false with the fastjson Retrofit converter;
     * both initApiService overloads read it, so a host switch keeps the same choice.
     */
    private static boolean _isGson;
    /**
     * Sent as the chdAgeDays header of each online request; it stays 0 until setChdAgeDays runs.
     */
    private static int _chdAgeDays;
    /**
     * Ordered backup base URLs walked by retryNewUrl; null or an empty list turns host switching
     * off.
     */
    private static List<String> _backupAddress;
    private static OkHttpClient logOkHttpClient;
    /**
     * Shared by every service instance, including the ones rebuilt on host switches, so the
     * interceptors, DNS and cache stay the same after a switch.
     */
    private static OkHttpClient apiOkHttpClient;
    /**
     * Static and created only once, so a re-init builds a new client that reuses this same Cache
     * on the same directory.
     */
    private static Cache apiCache;
    /**
     * volatile because the interceptors read it on OkHttp threads while setToken, cleanToken and
     * getNewToken write it; getNewToken writes it under the instance lock.
     */
    private volatile String token;
    private volatile String refreshToken;
    /**
     * Receives server error codes from the result functions and token-refresh outcomes from
     * getNewToken; every use checks it for null first.
     */
    private HttpErrorCallBack callBack;
    /**
     * Sent as the chdId header of each online request; it is null until setChildId runs.
     */
    private String _childId;
    /**
     * Gets exception messages and response bodies, but only for the playAuth, playUrl and sysConf
     * paths.
     */
    private Http3APILogListener http3APILogListener;
    /**
     * Told through onChangeUrl when a playUrl request is about to be resent on a backup host.
     */
    public onPlayUrlStateListener onPlayUrlStateListener;

    public void setHttp3APILogListener(Http3APILogListener http3APILogListener) {
        this.http3APILogListener = http3APILogListener;
    }

    /**
     * Stored on the instance, so after a later init builds a new instance this callback has to be
     * set again.
     */
    public void setListener(HttpErrorCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 静态工厂方法
     */
    public static RetrofitManager getInstance() {
        // Double-checked locking: the unlocked test skips the monitor once the instance exists,
        // and the second test stops two threads that both saw null from each building a client.
        if (retrofitManager == null) {
            synchronized (RetrofitManager.class) {
                if (retrofitManager == null) {
                    retrofitManager = new RetrofitManager();
                }
            }
        }
        return retrofitManager;
    }

    /**
     * Added last among the application interceptors, so the request it sees already carries the
     * token header from apiInterceptor, and its replay goes straight on toward the network without
     * passing apiInterceptor again.
     */
    private Interceptor tokenInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            //执行请求
            Response response;
            response = chain.proceed(request);
            //判断token是否过期
            if (isTokenExpired(response)) {
                LogUtil.LogD("OkHttpss", "isTokenExpired == true");
                String newToken;
                // The lock makes concurrent 401s refresh once. Example: two calls sent with token
                // A both get 401; the first thread refreshes to B; the second then finds token B
                // unequal to its sent A and reuses B without a second refresh.
                synchronized (RetrofitManager.this) {
                    String sentToken = request.header("token");
                    if (!TextUtils.isEmpty(token) && !token.equals(sentToken)) {
                        newToken = token;
                    } else {
                        newToken = getNewToken();
                    }
                }
                //新的token为空 不再重新请求
                if (TextUtils.isEmpty(newToken)) {
                    return response;
                } else {
                    LogUtil.LogD("OkHttpss", "newToken not null");
                    //重新请求
                    response.close();
                    // header replaces the stale token rather than adding a second token header.
                    return chain.proceed(request.newBuilder().header("token", newToken).build());

                }
            } else {
                return response;
            }
        }
    };

    /**
     * 同步请求方式,获取最新的Token
     */
    private String getNewToken() throws IOException {
        // With no current token there is nothing to refresh; the empty result makes
        // tokenInterceptor return the 401 unchanged.
        if (TextUtils.isEmpty(token)) {
            return "";
        }
        Map<String, String> params = new HashMap<>();
        params.put("refreshToken", refreshToken);
        // A blocking call on the interceptor's thread through the same apiService and client, so
        // the refresh request itself passes through all three interceptors.
        Call<HttpResult<Token>> call = apiService.refreshToken(token, params);
        retrofit2.Response<HttpResult<Token>> response = call.execute();
        HttpResult<Token> body = response.body();
        if (body != null) {
            if (body.isSuccess()) {
                if (body.getData() != null) {
                    Token newToken = body.getData();
                    // The callback sees the new Token before the fields change, so reading token
                    // inside it still gives the old value.
                    if (null != callBack) {
                        callBack.newTokenCallback(newToken);
                    }
                    refreshToken = newToken.getRefreshToken();
                    token = newToken.getToken();
                    return token;
                } else {
                    // Success with no data falls through to the empty return below, so the
                    // original 401 stands.
                    LogUtil.LogD("getNewToken", "success");
                }

            } else {
                // A server error is passed to refreshTokenExpired with its code and message; a
                // failed reply without an error object only leads to the empty return.
                if (body.getError() != null) {
                    String msg = body.getError().getMsg();
                    LogUtil.LogD("OkHttp", "getNewToken: " + msg);
                    if (null != callBack) {
                        callBack.refreshTokenExpired(body.getError().getCode(), msg);
                    }
                }
            }
        }
        // Reached by every path that did not return a new token, including the null-data and
        // server-error ones.
        LogUtil.LogD("OkHttp", "body null");
        return "";
    }

    /**
     * @param mContext
     * @param http_server     接口通用地址
     * @param backUpAddress   备用地址
     * @param version         版本
     * @param platform        平台
     * @param channel         通道
     * @param verCode         版本号
     * @param udid            UD id
     * @param isGson          是否使用Gson解析
     */
    public static void init(Context mContext, String http_server, List<String> backUpAddress, String version, String platform, String channel, String verCode, String udid, boolean isGson) {
        RetrofitManager.mContext = mContext;
        RetrofitManager._http_server = http_server;
        RetrofitManager._version = version;
        RetrofitManager._channel = channel;
        RetrofitManager._platform = platform;
        RetrofitManager._verCode = verCode;
        RetrofitManager._udid = udid;
        RetrofitManager._isGson = isGson;
        RetrofitManager._backupAddress = backUpAddress;
        // Dropping the instance makes getInstance build a new one, with a new OkHttp client and
        // service from these settings. Instance state such as token, child id and every listener
        // starts empty again and must be set anew.
        if (retrofitManager != null) {
            retrofitManager = null;
        }
        getInstance();
    }

    /**
     * Only stores the addresses; sysConf reads _sysConfHttpServer at call time, so a change here
     * applies to the next sysConf call.
     */
    public static void setLocalServer(String sysConfHttpServer, String commonHttpServer) {
        _sysConfHttpServer = sysConfHttpServer;
        _common_http_server = commonHttpServer;
    }

    /**
     * Order matters: initApiService needs apiOkHttpClient to exist already.
     */
    private RetrofitManager() {
        initApiOkHttp();
        initApiService();
    }

    /**
     * 通用okHttpClient
     */
    private void initApiOkHttp() {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        // Full request and response bodies are logged only in debuggable builds; other builds log
        // nothing.
        boolean debuggable = (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        logInterceptor.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        File cacheFile = new File(mContext.getCacheDir(), "cache");
        // The disk cache holds up to 1024 × 1024 × 200 = 209,715,200 bytes in a "cache" folder
        // under the app cache dir, and is created on the first construction only.
        if (apiCache == null) {
            apiCache = new Cache(cacheFile, 1024 * 1024 * 200); //Cache 200Mib
        }
        // Application interceptors run in the order added: logging sees the caller's request,
        // apiInterceptor adds headers and handles host fallback, and tokenInterceptor handles 401
        // nearest the network. Connect and read timeouts are 15 seconds each.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .cache(apiCache)
                .retryOnConnectionFailure(true)
                .addInterceptor(logInterceptor)
                .addInterceptor(apiInterceptor)
                .addInterceptor(tokenInterceptor)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS);
        // Name lookup goes through OkHttpDns instead of the system resolver.
        clientBuilder.dns(OkHttpDns.getInstance(mContext));
        // RetrofitUrlManager wraps the builder so hosts registered with putDomain, such as the
        // SYS_CONF one, can be swapped per request at run time.
        apiOkHttpClient = RetrofitUrlManager.getInstance().with(clientBuilder).build();
    }

    /**
     * 初始化通用接口
     */
    private void initApiService() {

        // The RxJava2 call adapter lets ApiService methods return Observables, which every
        // business method below relies on.
        apiService = new Retrofit.Builder()
                .client(apiOkHttpClient)
                .baseUrl(_http_server)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(_isGson ? GsonConverterFactory.create() : Retrofit2ConverterFactory.create())
                .build()
                .create(ApiService.class);

    }




    /**
     * 网络处理器
     */
    private <T> void internetAffairs(Observable<T> observable, @Nullable LifecycleOwner owner, ZalneniaObserver<T> observer) {
        // With an owner the subscription is disposed at ON_DESTROY, so the observer gets no
        // callbacks after the screen is gone; without one it runs to the end. Both paths do the
        // network work on the io scheduler and deliver on the main thread.
        if (owner != null) {
            //生命周期控制
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(
                            owner, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(observer);
        } else {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }

    /**
     * 判断Token是否过期,true过期
     */
    private boolean isTokenExpired(Response response) {
        // The status code alone decides; a 200 whose body carries an auth error is not treated as
        // expired here.
        if (response.code() == 401) return true;
        return false;
    }

    /******************** 封装业务**********************************/

    /**
     * 获取短链接
     */
    public void getShortUrl(String longUrl, ZalneniaObserver<ShortUrlEntity> observer) {
        // The long URL goes in a map argument; this call subscribes directly with no lifecycle
        // binding, so it completes even if the caller is gone.
        HashMap<String, String> map = new HashMap<>();
        map.put("longUrl", longUrl);
        apiService.getShortUrl(map).map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void reportUdAct(Map<String, Object> params, ZalneniaObserver<MsgInfo> observer) {
        // Routed through internetAffairs without an owner, so the report finishes even if the
        // caller is destroyed.
        internetAffairs(apiService.reportUdAct(params).map(new HttpResultFunc1<>()), null, observer);
    }

    public void reportXT(int sheetId, int operateType, String listenId, int category, ZalneniaObserver<MsgInfo> observer) {
        // The four values are packed, in constructor order, into one ListenSheetOperateVO request
        // body.
        ListenSheetOperateVO vo = new ListenSheetOperateVO(sheetId, operateType, listenId, category);
        internetAffairs(apiService.reportXT(vo).map(new HttpResultFunc1<>()), null, observer);
    }

    public void getChildInfo(ZalneniaObserver<HttpListResult<ChildInfo>> observer) {
        // HttpResultFunc2 keeps the whole HttpListResult rather than just its data, so paging
        // fields reach the observer.
        apiService.getChildInfo()
                .map(new HttpResultFunc2<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getChildInfo(Function<HttpListResult<ChildInfo>, Observable<HttpListResult<ChildInfo>>> afterOnNext,
                             ZalneniaObserver<HttpListResult<ChildInfo>> observer) {
        // afterOnNext runs on the io thread before delivery and may replace or extend the result;
        // it must not be null, since RxJava's flatMap rejects a null mapper.
        Observable<HttpListResult<ChildInfo>> observable = apiService.getChildInfo()
                .map(new HttpResultFunc2<>())
                .flatMap(afterOnNext);
        internetAffairs(observable, null, observer);
    }

    /**
     * Token and xfrom go to the service as explicit arguments, xfrom first, beside the headers the
     * interceptor adds anyway.
     */
    public void getUserAttr(String token, String xfrom, ZalneniaObserver<UserAttrEntity> observer) {
        apiService.getUserAttr(xfrom, token)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getHomeTreeContent(String chan, int filterLang, ZalneniaObserver<HomeTreeEntity> observer) {
        apiService.getHomeTreeContent(chan, filterLang)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getHomeChannel(String ver, ZalneniaObserver<List<MyOttHomeEntity.ChannelEntity>> observer) {
        // HttpResultFunc strips the list wrapper and delivers the bare data list, so no paging
        // fields reach the observer.
        apiService.getHomeChannel(ver)
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getHomeChannelContent(String chan, int filterLang,
                                      ZalneniaObserver<List<MyOttHomeEntity.ChannelContentEntity>> observer) {
        apiService.getHomeChannelContent(chan, filterLang)
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 删除播放记录
     */
    public void deletePlayRecord(List<PlayDmIdsEntity> params,
                                 Function<MsgInfo, Observable<MsgInfo>> afterOnNext,
                                 ZalneniaObserver<MsgInfo> observer, LifecycleOwner owner) {
        // The observer sees afterOnNext's output, not the raw server reply; with a non-null owner
        // the chain stops at ON_DESTROY.
        Observable<MsgInfo> observable = apiService.deletePlayRecord(params)
                .map(new HttpResultFunc1<>())
                .flatMap(afterOnNext);
        internetAffairs(observable, owner, observer);
    }

    /**
     * 批量查询收藏列表
     */
    public void queryCollByVds(int collType, int contentType, int vdId, ZalneniaObserver<BatchQueryCollectionVO> observer, LifecycleOwner owner) {
        // All three filters go to the service as-is; the call is bound to owner when owner is
        // non-null.
        Observable<BatchQueryCollectionVO> observable = apiService.queryCollByVds(collType, contentType, vdId)
                .map(new HttpResultFunc1<>());
        internetAffairs(observable, owner, observer);
    }

    /**
     * 批量收藏
     */
    public void addCollByVds(int collType, int dmId, int vdId, ZalneniaObserver<MsgInfo> observer, LifecycleOwner owner) {
        // A single record is posted as one bean here, while delCollByVds posts a list even for one
        // record.
        BatchSaveCollVdReq bean = new BatchSaveCollVdReq();
        bean.setCollType(collType);
        bean.setDmId(dmId);
        bean.setVdId(vdId);
        Observable<MsgInfo> observable = apiService.addCollByVds(bean)
                .map(new HttpResultFunc1<>());
        internetAffairs(observable, owner, observer);
    }

    /**
     * 批量取消收藏
     */
    public void delCollByVds(int collType, int dmId, int vdId, ZalneniaObserver<MsgInfo> observer, LifecycleOwner owner) {
        // Wrapped in a one-element list so it shares the list endpoint with the batch overload
        // below.
        BatchSaveCollVdReq bean = new BatchSaveCollVdReq();
        bean.setCollType(collType);
        bean.setDmId(dmId);
        bean.setVdId(vdId);
        List<BatchSaveCollVdReq> reqList = new ArrayList<>();
        reqList.add(bean);
        Observable<MsgInfo> observable = apiService.delCollByVds(reqList)
                .map(new HttpResultFunc1<>());
        internetAffairs(observable, owner, observer);
    }

    /**
     * 批量取消收藏
     */
    public void delCollByVds(List<BatchSaveCollVdReq> reqList, ZalneniaObserver<MsgInfo> observer, LifecycleOwner owner) {

        // Sends the caller's list unchanged; an empty list still makes the request.
        Observable<MsgInfo> observable = apiService.delCollByVds(reqList)
                .map(new HttpResultFunc1<>());
        internetAffairs(observable, owner, observer);
    }

    public void getIpLists(int offset, int limit, int applyAge, int applyAgeN, int initiationId, int vipType, int lang,
                           ZalneniaObserver<HttpListResult<AnimationListEntity>> observer) {

        // An initiationId of -1 selects the movie endpoint; -1 is still passed through as a
        // parameter. Any other value uses the standard IP list.
        if (initiationId == -1) {
            apiService.getMovieIpLists(offset, limit, applyAge, applyAgeN, initiationId, vipType, lang)
                    .map(new HttpResultFunc2<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } else {
            apiService.getIpLists(offset, limit, applyAge, applyAgeN, initiationId, vipType, lang)
                    .map(new HttpResultFunc2<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }

    }

    /**
     * Unwraps a RedemptionCodeEntity and subscribes directly, with no lifecycle binding.
     */
    public void getCodeForBind(ZalneniaObserver<RedemptionCodeEntity> observer) {
        apiService.getCodeForBind().map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取兑换码
     */
    public void getRedemptionCode(ZalneniaObserver<RedemptionCodeEntity> observer) {
        apiService.getRedemptionCode().map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getSaleCard(String saleCardNum, ZalneniaObserver<SaleCard> observer) {
        apiService.getSaleCard(saleCardNum)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getPayOrder(int businessType, String productId, String ownerNo, RequestOrderBody bodyParams, ZalneniaObserver<OrderEntity> observer) {
        // businessType 0 asks for a regular order; any other value, such as 1, goes to the SVIP
        // order endpoint with the same arguments and body.
        if (businessType == 0) {
            apiService.getPayOrder(productId, ownerNo, bodyParams)
                    .map(new HttpResultFunc1<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } else {
            apiService.getPaySvipOrder(productId, ownerNo, bodyParams)
                    .map(new HttpResultFunc1<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }

    public void getPayResult(String udid, String orderId, String payType, ZalneniaObserver<PayResult> observer) {
        apiService.getPayResult(udid, orderId, payType)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getActiveResult(String productId, String payType,
                                ZalneniaObserver<List<PriceActiveEntity>> observer) {
        // HttpResultFunc delivers only the data list of price activities for this product and pay
        // type.
        apiService.getActiveResult(productId, payType)
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 查询预约信息
     */
    public void appointment(int filmDramaId, ZalneniaObserver<MsgInfo> observer) {
        // The id is turned into a string and placed in the map handed to ApiService.appointment.
        Map<String, String> header = new HashMap<>();
        header.put("filmDramaId", String.valueOf(filmDramaId));
        apiService.appointment(header)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 搜索关键字
     */
    public void searchKeyword(String keyword, int filterLang, ZalneniaObserver<List<KeywordEntity>> observer) {
        // Keyword suggestions come back as a bare list; filterLang is passed through unchanged.
        apiService.searchKeyword(keyword, filterLang)
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getSearchCount(String keyword, String entryStr, int filterLang, ZalneniaObserver<SearchCountEntity> observer) {
        // Unwraps a single SearchCountEntity for the keyword and entry string.
        apiService.getSearchCount(keyword, entryStr, filterLang)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * searchDrama, searchSong, searchAlbum, searchMovie and searchSeason share one shape: keyword
     * or title, entry string, offset and limit paging, and language filter, each keeping the full
     * list result so the caller can page.
     */
    public void searchDrama(String keyword, String entryStr, int offset, int limit, int filterLang, ZalneniaObserver<HttpListResult<SearchDramaEntity>> observer) {

        apiService.searchDrama(keyword, entryStr, offset, limit, filterLang)
                .map(new HttpResultFunc2<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void searchSong(String title, String entryStr,
                           int offset,
                           int limit, int filterLang,
                           ZalneniaObserver<HttpListResult<SearchDramaEntity>> observer) {

        apiService.searchSong(title, entryStr, offset, limit, filterLang)
                .map(new HttpResultFunc2<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    public void searchAlbum(String title, String entryStr,
                            int offset,
                            int limit, int filterLang,
                            ZalneniaObserver<HttpListResult<SearchDramaEntity>> observer) {

        apiService.searchAlbum(title, entryStr, offset, limit, filterLang)
                .map(new HttpResultFunc2<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 获取影片
     */
    public void searchMovie(String title, String entryStr,
                            int offset,
                            int limit, int filterLang,
                            ZalneniaObserver<HttpListResult<SearchDramaEntity>> observer) {

        apiService.searchMovie(title, entryStr, offset, limit, filterLang)
                .map(new HttpResultFunc2<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 请求季
     */
    public void searchSeason(String title, String entryStr,
                             int offset,
                             int limit, int filterLang,
                             ZalneniaObserver<HttpListResult<SearchDramaEntity>> observer) {

        apiService.searchSeason(title, entryStr, offset, limit, filterLang)
                .map(new HttpResultFunc2<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }


    /**
     * errorCallback fires from the three result functions whenever a reply carries an error
     * object; newTokenCallback and refreshTokenExpired fire from getNewToken on refresh success
     * and on a refresh error.
     */
    public interface HttpErrorCallBack {
        void errorCallback(int code, String msg);

        void newTokenCallback(Token token);

        void refreshTokenExpired(int code, String msg);
    }


    public void getPlayStats(ZalneniaObserver<PlayStatsInfo> observer) {
        apiService.getPlayStats()
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The token is passed to the service explicitly, besides the token header the interceptor
     * adds.
     */
    public void obtainRestTime(String token, ZalneniaObserver<RestTimeEntity> observer) {
        apiService.obtainRestTime(token)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getAdList(String channel, ZalneniaObserver<AdvertConfigEntity> observer) {
        // The channel argument is passed to the service as given, separate from the _channel
        // header.
        apiService.getAdList(channel)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getOfficialPayUrl(int businessType, String productId, String ownerNo, ZalneniaObserver<QrOrderEntity> observer) {
        // businessType passes straight through here, unlike getPayOrder, which chooses an endpoint
        // from it.
        apiService.getOfficialPayUrl(businessType, productId, ownerNo)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void orderCancel(String udid, String orderId, OrderIdEntity orderIdEntity, ZalneniaObserver<MsgInfo> observer) {
        // udid and orderId go beside the OrderIdEntity body; the result is only a MsgInfo.
        apiService.orderCancel(udid, orderId, orderIdEntity)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getPreLoginUrl(String homeId, ZalneniaObserver<PreLoginEntity> observer) {
        apiService.getPreLoginUrl(homeId)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //验证码登录
    public void mobileLogin(String mobile, String verifyCode, ZalneniaObserver<LoginUserInfo> observer) {
        // Mobile number and verification code travel together in the map passed to
        // ApiService.mobileLogin.
        Map<String, String> header = new HashMap<>();
        header.put("mobile", mobile);
        header.put("verifyCode", verifyCode);
        apiService.mobileLogin(header)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //获取验证码
    public void getSmsCode(String mobile, int type, ZalneniaObserver<MsgInfo> observer) {
        // type is turned into a string so that both values fit one String map.
        Map<String, String> header = new HashMap<>();
        header.put("mobile", mobile);
        header.put("type", String.valueOf(type));
        apiService.getSmsCode(header)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getPoolLoginResult(String poolToken, ZalneniaObserver<LoginUserInfo> observer) {
        // Exchanges a pool token for login info, unwrapped to LoginUserInfo.
        apiService.getPoolLoginResult(poolToken)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //根据手机号获取用户信息
    public void getUserInfo(String mobile, ZalneniaObserver<BindUserInfo> observer) {
        apiService.getUserInfo(mobile)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //获取服务方列表
    public void getServiceInfo(ZalneniaObserver<SettingServiceInfo> observer) {
        apiService.getServiceInfo()
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getUserSVip(ZalneniaObserver<Integer> observer) {
        // Delivers the unwrapped Integer data; HttpResultFunc1 works for any payload type.
        apiService.getUserSVip()
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getSendLogOss(ZalneniaObserver<LogOssEntity> observer) {
        // Unwraps the LogOssEntity and subscribes directly, with no lifecycle binding.
        apiService.getSendLogOss()
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取改版的季列表数据
     */
    public void getNewPhaseDramaInfo(String dramaId,
                                     ZalneniaObserver<PhaseDramaInfoEntity> observer) {
        // Same PhaseDramaInfoEntity as getPhaseDramaInfo, but keyed by a string drama id rather
        // than an int filmDramaId.
        apiService.getNewPhaseDramaInfo(dramaId)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 获取改版的季列表数据
     */
    public void getPhaseDramaInfo(int filmDramaId,
                                  ZalneniaObserver<PhaseDramaInfoEntity> observer) {
        apiService.getPhaseDramaInfo(filmDramaId)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getPhaseCoreAndExpandVideo(int phaseNo, String growthDramaId,
                                           ZalneniaObserver<PhaseCoreAndExpandEntity> observer) {
        // phaseNo and growthDramaId are sent together; the reply is unwrapped to one
        // PhaseCoreAndExpandEntity.
        apiService.getPhaseCoreAndExpandVideo(phaseNo, growthDramaId)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getPhaseSongList(int phaseNo,
                                 ZalneniaObserver<PhaseSongEntity> observer) {
        apiService.getPhaseSongList(phaseNo)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getGrowthPlanCustomMap(int phaseNo,
                                       ZalneniaObserver<GrowthPlanMapEntity> observer) {
        apiService.getGrowthPlanCustomMap(phaseNo)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getNewUserAttr(ZalneniaObserver<UserAttrEntity> observer) {
        apiService.getNewUserAttr()
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    public void getRcmdStatus(int phaseNo,
                              ZalneniaObserver<Integer> observer) {
        // Delivers the unwrapped Integer status for the given phase.
        apiService.getRcmdStatus(phaseNo)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void postPlayExp(String token, PlayErrorEntity params,
                            ZalneniaObserver<MsgInfo> observer) {
        // Token and error report go to the service together; only a MsgInfo comes back.
        apiService.postPlayExp(token, params)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Calls getPhaseDetail and delivers a PhaseDetailEntity; the four-argument overload below
     * calls the service's getPhaseVideoList instead and delivers a PhaseVideoEntity.
     */
    public void getPhaseVideoList(int phaseId,
                                  ZalneniaObserver<PhaseDetailEntity> observer) {
        apiService.getPhaseDetail(phaseId)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getPhaseVideoList(int phaseId, String xfrom, String token, String chdId,
                                  ZalneniaObserver<PhaseVideoEntity> observer) {
        // xfrom, token and child id are passed to the service explicitly rather than taken from
        // the interceptor's headers.
        apiService.getPhaseVideoList(phaseId, xfrom, token, chdId)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getSongList(String audioInfoId, ZalneniaObserver<List<AudioSongEntity>> observer) {
        apiService.getSongList(audioInfoId)
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getAudioSongList(int offset, int limit, int audioType, int applyAge, int filterLang, ZalneniaObserver<HttpListResult<AudioSeasonEntity>> observer) {
        // Paged audio seasons, kept as the full list result; audioType, applyAge and filterLang
        // pass through unchanged.
        apiService.getAudioSongList(offset, limit, audioType, applyAge, filterLang)
                .map(new HttpResultFunc2<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getAudioType(int filterLang, ZalneniaObserver<List<AudioTypeEntity>> observer) {
        apiService.getAudioType(filterLang)
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void postPlayComplete(String token, List<PlayRecordEntity> params, ZalneniaObserver<MsgInfo> observer) {

        // The records are wrapped in PlayParentEntity.list, the body shape the completion endpoint
        // takes.
        PlayParentEntity bean = new PlayParentEntity();
        bean.list = params;
        apiService.postPlayComplete(token, bean)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 查询全部数据
     */
    public void getQueryAllData(ZalneniaObserver<QueryAllDataEntity> observer, LifecycleOwner lifecycleOwner) {
        // Bound to lifecycleOwner when it is non-null; otherwise it runs to the end.
        Observable<QueryAllDataEntity> observable =
                apiService.getQueryAllData()
                        .map(new HttpResultFunc1<>());
        internetAffairs(observable, lifecycleOwner, observer);
    }

    public void getFilmType(ZalneniaObserver<List<FilmClassifyEntity>> observer) {
        apiService.getFilmType()
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getFilmList(int offset, int limit, int type, int lang, ZalneniaObserver<HttpListResult<FilmRecommendEntity>> observer) {
        // Paged films of one type and language, kept as the full list result.
        apiService.getFilmList(offset, limit, type, lang)
                .map(new HttpResultFunc2<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getFilmDetail(int filmId, ZalneniaObserver<BigFilmDetailEntity> observer) {
        apiService.getFilmDetail(filmId)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getFilmRecommendList(int filmId, int lang, ZalneniaObserver<HttpListResult<FilmRecommendEntity>> observer) {
        // Recommendations for one film, kept as the full list result.
        apiService.getFilmRecommendList(filmId, lang)
                .map(new HttpResultFunc2<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getFilmTrailerList(ZalneniaObserver<HttpListResult<FilmRecommendEntity>> observer) {
        apiService.getFilmTrailerList()
                .map(new HttpResultFunc2<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The same upload without the before/after steps. The first argument (the caller's token or
     * list id) is not sent: the token goes in the header of every request.
     */
    public void postPlayRecord(String token, List<PlayRecordEntity> params, ZalneniaObserver<MsgInfo> observer) {
        // The list is wrapped in PlayParentEntity.list and posted without a lifecycle owner.
        PlayParentEntity bean = new PlayParentEntity();
        bean.list = params;
        internetAffairs(apiService.postPlayRecord(bean).map(new HttpResultFunc1<>()), null, observer);
    }

    //添加播放记录
    public void postPlayRecord(List<PlayRecordEntity> params,
                               Function<List<PlayRecordEntity>, Observable<List<PlayRecordEntity>>> beforeOnNext,
                               Function<MsgInfo, Observable<MsgInfo>> afterOnNext,
                               ZalneniaObserver<MsgInfo> observer) throws Exception {
        // An empty list returns before anything is built or subscribed, so the observer gets no
        // callback at all; a null list throws here.
        if (params.isEmpty()) return;

        Observable<List<PlayRecordEntity>> obsBefore;
        // beforeOnNext may rewrite or filter the records; when it is null the list goes on
        // unchanged through Observable.just.
        if (beforeOnNext != null)
            obsBefore = beforeOnNext.apply(params);
        else {
            obsBefore = Observable.just(params);
        }
        // The upload uses whatever list the before step emitted; if that step emits several lists,
        // flatMap posts each of them separately.
        Observable<MsgInfo> observable = obsBefore.flatMap((Function<List<PlayRecordEntity>, ObservableSource<MsgInfo>>) recordEntities -> {
            PlayParentEntity bean = new PlayParentEntity();
            bean.list = recordEntities;
            return
                    apiService.postPlayRecord(bean)
                            .map(new HttpResultFunc1<>());
        })
                .flatMap(afterOnNext);
        // afterOnNext, which flatMap requires to be non-null, shapes what the observer gets; no
        // owner is passed, so the upload runs to the end.
        internetAffairs(observable, null, observer);
    }

    public void playEnd(ZalneniaObserver<MsgInfo> observer) {
        apiService.playEnd()
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /***
     * 获取内容包列表
     * @param contentPackageId 内容包id
     */
    public void getPastConPackage(int contentPackageId, ZalneniaObserver<List<PackageEntity>> observer) {
        // Delivers the bare list of packages for the given content package id.
        apiService.getPastConPackage(contentPackageId)
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取内容周列表
     *
     * @param contentPackageId 内容包id
     */
    public void getSelectedWeek(int contentPackageId, ZalneniaObserver<PackageEpisodeEntity> observer) {
        // Unwraps one PackageEpisodeEntity for the given content package id.
        apiService.getSelectedWeek(contentPackageId)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取版本更新
     */
    public void appUpdate(ZalneniaObserver<UpdateEntity> observer) {
        // Unwraps the update info and subscribes directly, so it completes even if the screen goes
        // away.
        apiService.appUpdate()
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Without a lifecycle owner: runs to the end whatever happens to the caller.
     */
    public void getPlayRecord(String recType, int filterLang, ZalneniaObserver<HttpListResult<PlayRecordEntity>> observer) {
        getPlayRecord(recType, filterLang, observer, null);
    }

    public void getPlayRecord(String recType, int filterLang, ZalneniaObserver<HttpListResult<PlayRecordEntity>> observer, LifecycleOwner currentActivity) {
        // currentActivity may be null, in which case internetAffairs runs without lifecycle
        // binding.
        internetAffairs(apiService.getPlayRecord(recType, filterLang)
                .map(new HttpResultFunc2<>()), currentActivity, observer);
    }

    public void getPlayRecord(String recType, int filterLang, Function<HttpListResult<PlayRecordEntity>, Observable<HttpListResult<PlayRecordEntity>>> flatMap, ZalneniaObserver<HttpListResult<PlayRecordEntity>> observer, LifecycleOwner currentActivity) {
        // The flatMap function runs on the io thread before delivery, and its output is what the
        // observer sees.
        Observable<HttpListResult<PlayRecordEntity>> recordEntity = apiService.getPlayRecord(recType, filterLang)
                .map(new HttpResultFunc2<>()).flatMap(flatMap);
        internetAffairs(recordEntity, currentActivity, observer);
    }

    public void getUserUdInfo(String scn, ZalneniaObserver<UserUdAggrVO> observer) {
        apiService.getUserUdInfo(scn)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Calls the service's getAudioCollectList; paged and bound to currentActivity when it is
     * non-null.
     */
    public void getAudioCollectListNew(int offset, int limit, int filterLang, ZalneniaObserver<HttpListResult<AudioCollectEntity>> observer, LifecycleOwner currentActivity) {
        internetAffairs(apiService.getAudioCollectList(offset, limit, filterLang)
                .map(new HttpResultFunc2<>()), currentActivity, observer);
    }

    public void getSongsByMyLikeNew(int offset, int limit, int filterLang, ZalneniaObserver<HttpListResult<AudioSongEntity>> observer, LifecycleOwner currentActivity) {
        internetAffairs(apiService.getSongsByMyLikeNew(offset, limit, filterLang)
                .map(new HttpResultFunc2<>()), currentActivity, observer);
    }

    public void getFilmCollectList(int offset, int limit, int filterLang, ZalneniaObserver<HttpListResult<CollectEntity>> observer, LifecycleOwner currentActivity) {
        internetAffairs(apiService.getFilmCollectList(offset, limit, filterLang)
                .map(new HttpResultFunc2<>()), currentActivity, observer);
    }

    /**
     * Listen entries of one album, paged by offset and limit, with rssType passed through
     * unchanged.
     */
    public void getListenListByAlbumId(String rssType, int vdId, int offset, int limit, ZalneniaObserver<HttpListResult<AppListenVO>> observer, LifecycleOwner currentActivity) {
        internetAffairs(apiService.getListenListByAlbumId(rssType, vdId, offset, limit)
                .map(new HttpResultFunc2<>()), currentActivity, observer);
    }

    public void getVideoCollectList(int offset, int limit, int filterLang, ZalneniaObserver<HttpListResult<CollectEntity>> observer, LifecycleOwner currentActivity) {
        internetAffairs(apiService.getVideoCollectList(offset, limit, filterLang)
                .map(new HttpResultFunc2<>()), currentActivity, observer);
    }

    public void queryGrowthXT(int phaseNo, String mid, ZalneniaObserver<HttpListResult<AppGrowthPhaseDramaVO>> observer, LifecycleOwner currentActivity) {
        // queryGrowthXT keeps the paged list, while queryGrowthXTFilter below unwraps a single
        // AppConVO for the same phase and mid.
        internetAffairs(apiService.queryGrowthXT(phaseNo, mid)
                .map(new HttpResultFunc2<>()), currentActivity, observer);
    }

    public void queryGrowthXTFilter(int phaseNo, String mid, ZalneniaObserver<AppConVO> observer, LifecycleOwner currentActivity) {
        internetAffairs(apiService.queryGrowthXTFilter(phaseNo, mid)
                .map(new HttpResultFunc1<>()), currentActivity, observer);
    }

    public void postWordCard(Map<String, String> o, ZalneniaObserver<MsgInfo> observer) {
        // The map is sent as given; nothing is added or checked here.
        apiService.postWordCard(o)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void queryUdInfo(ZalneniaObserver<UserDeviceEntity> observer) {
        apiService.queryUdInfo()
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getSetting(Function<SettingEntity, Observable<SettingEntity>> afterCallback, ZalneniaObserver<SettingEntity> observer, @Nullable LifecycleOwner currentActivity) {
        // Server settings pass through afterCallback before the observer; a null currentActivity
        // means no lifecycle binding.
        Observable<SettingEntity> observable = apiService.getSetting()
                .map(new HttpResultFunc1<>())
                .flatMap(afterCallback);
        internetAffairs(observable, currentActivity, observer);
    }

    public void getSetting(String token, ZalneniaObserver<SettingEntity> observer) {
        // Overload that passes a token explicitly and subscribes directly, without an after step.
        apiService.getSetting(token)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void saveSetting(SettingEntity entity, ZalneniaObserver<MsgInfo> observer) {
        // No owner, so the save completes even if the caller goes away.
        Observable<MsgInfo> observable = apiService.saveSetting(entity)
                .map(new HttpResultFunc1<>());
        internetAffairs(observable, null, observer);
    }

    public void getAllTheme(int themeTypeCode, ZalneniaObserver<HttpListResult<AllThemeRightTabEntity>> observer) {
        // All themes of one type code, kept as the full list result.
        apiService.getAllTheme(themeTypeCode)
                .map(new HttpResultFunc2<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getThemeClassification(String dictGr, ZalneniaObserver<HttpListResult<ThemeClassificationEntity>> observer) {
        apiService.getThemeClassification(dictGr)
                .map(new HttpResultFunc2<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getAnimationClassifyList(ZalneniaObserver<List<AnimationClassifyEntity>> observer) {
        apiService.getAnimationClassifyList()
                .map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getIpArea(int ipId, int lang, int filterLang, ZalneniaObserver<IpAreaEntity> observer) {
        // ipId, lang and filterLang pass through unchanged; the reply is unwrapped to one
        // IpAreaEntity.
        apiService.getIpArea(ipId, lang, filterLang)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getIpList(int offset, int limit, int initiationId, int lang, ZalneniaObserver<HttpListResult<VideoAreaEntity>> observer) {
        apiService.getIpList(offset, limit, initiationId, lang)
                .map(new HttpResultFunc2<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getVideos(int offset, int limit, int ipId, int sid, int level, int topic, int filterLang,
                          ZalneniaObserver<HttpListResult<EpisodeEntity>> observer) {
        // Seven filters plus paging pass through unchanged; episodes come back as the full list
        // result.
        apiService.getVideos(offset, limit, ipId, sid, level, topic, filterLang)
                .map(new HttpResultFunc2<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getEnglishTypeDiff(ZalneniaObserver<EnglishAreaTabEntity> observer) {
        apiService.getEnglishTypeDiff()
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getEnglishArea(int offset, int limit, int type, int diff, int filterLang, ZalneniaObserver<HttpListResult<EnglishAreaEntity>> observer) {
        // English area items paged by offset and limit and filtered by type, diff and language.
        apiService.getEnglishArea(offset, limit, type, diff, filterLang)
                .map(new HttpResultFunc2<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取接口账号相关信息
     */
    public void syncUserInfo(String token, ZalneniaObserver<GlobalUserInfo> observer) {
        // Passes a token explicitly; the overload below relies on the header token and adds an
        // after step.
        apiService.syncUserInfo(token)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void syncUserInfo(Function<GlobalUserInfo, Observable<GlobalUserInfo>> afterOnNext,
                             ZalneniaObserver<GlobalUserInfo> observer) {
        // afterOnNext shapes the user info before delivery; no owner, so it runs to the end.
        Observable<GlobalUserInfo> observable = apiService.syncUserInfo()
                .map(new HttpResultFunc1<>())
                .flatMap(afterOnNext);
        internetAffairs(observable, null, observer);
    }

    /**
     * The udid goes in the request map while token is a separate argument; the two are not
     * interchangeable.
     */
    public void udLogout(String token, String udid, ZalneniaObserver<MsgInfo> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("udid", udid);
        apiService.udLogout(token, map)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getSettingAndPlayStats(Function<SettingEntity, Observable<SettingEntity>> getSettingCallback,
                                       Function<PlayStatsInfo, Observable<PlayStatsInfo>> getPlayStatsCallback,
                                       ZalneniaObserver<SettingAndPlayStatsResult> observer,
                                       LifecycleOwner lifecycleOwner) {
        // Two independent requests built the same way, each with its own callback step applied
        // before the pair is combined.
        Observable<SettingEntity> getSettingObservable = apiService.getSetting()
                .map(new HttpResultFunc1<>())
                .flatMap(getSettingCallback);
        Observable<PlayStatsInfo> getPlayStatsObservable = apiService.getPlayStats()
                .map(new HttpResultFunc1<>())
                .flatMap(getPlayStatsCallback);

        // zip pairs the first settings with the first play stats: the observer gets a result only
        // when both emit, and an error from either ends the whole call. If a callback returns an
        // empty Observable, zip completes with nothing delivered.
        Observable<SettingAndPlayStatsResult> combineObservable
                = Observable.zip(getSettingObservable, getPlayStatsObservable, (settingEntity, playStatsInfo) -> {
            SettingAndPlayStatsResult result = new SettingAndPlayStatsResult();
            result.settingEntity = settingEntity;
            result.playStatsInfo = playStatsInfo;
            return result;
        });
        // Unlike internetAffairs there is no null branch: this always binds to lifecycleOwner, so
        // callers must pass one.
        combineObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(
                        lifecycleOwner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(observer);
    }

    /**
     * 赠送VIP会员
     */
    public void receiveVip(String homeId, String giveName, ZalneniaObserver<ReceiveVipEntity> observer) {
        // homeId and giveName pass through; the reply is unwrapped to ReceiveVipEntity and
        // delivered with no lifecycle binding.
        apiService.receiveVip(homeId, giveName).map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 赠送SVIP会员
     */
    public void receiveSVip(String homeId, String giveName, ZalneniaObserver<ReceiveSvipEntity> obServer) {
        // Same shape as receiveVip, but unwrapped to ReceiveSvipEntity.
        apiService.receiveSVip(homeId, giveName).map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(obServer);
    }

    /**
     * 回显用户凭证接口
     */
    public void userPdConfirm(ZalneniaObserver<MsgInfo> observer) {
        apiService.userPdConfirm()
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 用户身份上报
     */
    public void userUdAuthReport(ZalneniaObserver<MsgInfo> observer) {
        apiService.userUdAuthReport()
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 用户身份绑定到手机号
     */
    public void userUdAuthPool(UcUserUdAuthPoolReq params, ZalneniaObserver<UcUdAuthVO> observer) {
        // The request object is sent as the body; the reply is unwrapped to UcUdAuthVO.
        apiService.userUdAuthPool(params)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 用户身份修改密码
     */
    public void userPdModify(UcUserUdModifyReq params, ZalneniaObserver<MsgInfo> observer) {
        // userPdModify and userUdUnblock take the same UcUserUdModifyReq type but hit different
        // endpoints.
        apiService.userPdModify(params)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 用户身份解除绑定
     */
    public void userUdUnblock(UcUserUdModifyReq params, ZalneniaObserver<MsgInfo> observer) {
        apiService.userUdUnblock(params)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void postGrowthWordCard(Map<String, String> o, ZalneniaObserver<MsgInfo> observer) {
        apiService.postGrowthWordCard(o)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void sysConf(String udMd5, String osCode, String udNameMd5, ZalneniaObserver<SysConfigEntity> observer) {
        // Registers the sysConf host under HttpConstant.Domain.SYS_CONF on every call, so a
        // changed setLocalServer value takes effect on the next call.
        RetrofitUrlManager.getInstance().putDomain(HttpConstant.Domain.SYS_CONF, _sysConfHttpServer);
        apiService
                .sysConf(udMd5, osCode, udNameMd5)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void postGrowingTreeVideoPlayCompleteState(GrowingTreeVideoPlayReportEntity growingTreeVideoPlayReportEntity, ZalneniaObserver<MsgInfo> observer) {
        // The report entity is posted as given; only a MsgInfo comes back.
        apiService.postGrowingTreeVideoPlayCompleteState(growingTreeVideoPlayReportEntity)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void postGrowthPlayReport(GrowthPlayReportEntity growthPlayReportEntity, ZalneniaObserver<MsgInfo> observer) {
        apiService.postGrowthPlayReport(growthPlayReportEntity)
                .map(new HttpResultFunc1<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    public void setChdAgeDays(int chdAgeDays) {
        // Static field set from an instance method, so the value survives a re-init; it is also
        // pushed to the event manager's header.
        _chdAgeDays = chdAgeDays;
        ZalneniaEventManager.upDateHeader("chdAgeDays", String.valueOf(chdAgeDays));
    }

    /**
     * 设置childId
     *
     * @param childId
     */
    public void setChildId(String childId) {
        // apiInterceptor reads _childId on each online request, so the new id applies from the
        // next request on.
        ZalneniaEventManager.upDateHeader("chdId", childId);
        this._childId = childId;
        Log.i(TAG, "childId = " + childId);
    }

    /**
     * 设置token
     *
     * @param token token
     */
    public void setToken(String token, String refreshToken) {
        // Both values are read by getNewToken and by apiInterceptor on the next request; only
        // token is pushed to the event manager, and the log line leaves the value out.
        this.token = token;
        this.refreshToken = refreshToken;
        ZalneniaEventManager.upDateHeader("token", token);
        Log.i(TAG, "token updated");
    }

    public void cleanToken() {
        // Empty strings rather than null: apiInterceptor still adds an empty token header, and
        // getNewToken then returns "" so a 401 reaches the caller without a refresh.
        this.token = "";
        this.refreshToken = "";
    }

    /**
     * Called once per request by apiInterceptor. executionStatus is 1 for HTTP 200, 2 for other
     * codes, 3 for a timeout with no response and 4 for any other failure with no response;
     * apiStatus is the HTTP code, or 0 when there was none.
     */
    public interface HttpApiLogCallBack {
        void apiLogCallback(String api, String method, String requestId, String requestBeginT, String requestReturnT,
                            String executionStatus, String apiStatus, String failedReason);
    }

    /**
     * Stored on the instance, so a re-init drops it and it must be set again.
     */
    private HttpApiLogCallBack apiLogCallback;

    public void setApiLogCallback(HttpApiLogCallBack apiLogCallback) {
        this.apiLogCallback = apiLogCallback;
    }

    /**
     * header拦截
     */
    private Interceptor apiInterceptor = new Interceptor() {
        // Times each request, picks cache rules from connectivity, adds identity headers when
        // online, runs the call through doRequest and, after a timeout or other failure, through
        // retryNewUrl; then it reports to apiLogCallback and either returns the response or throws
        // IOException.
        @Override
        public Response intercept(Chain chain) throws IOException {
            // Taken before the header work so the logged begin time covers the whole interceptor,
            // including any backup retries.
            long startNetTime = DateUtils.getSystemTimeMillis();

            Request request = chain.request();

            String method = request.method();
            // One id per call, sent as req-id and reused in the log callback so both records can
            // be matched.
            String requestId = MD5Util.encodeByMD5(SysUtils.prodReqId());

            //读取header中的缓存时间
            String cacheTimeStr = request.header("cache");
            Log.i("Interceptor", "cacheTime = " + cacheTimeStr);
            // The caller's "cache" header, in seconds, matters only offline as max-stale. A
            // missing or non-numeric value becomes 0: "600" gives 600, while "abc" gives 0 through
            // the swallowed parse error.
            if (cacheTimeStr == null) {
                cacheTimeStr = "0";
            }
            int cacheTime = 0;
            try {
                cacheTime = Integer.parseInt(cacheTimeStr);
            } catch (Exception e) {
            }
            //设置请求缓存
            if (!SysUtil.hasInternet(mContext)) {
                // FORCE_CACHE makes OkHttp answer from the cache alone; the offline branch below
                // then replaces its Cache-Control header with one whose max-stale is cacheTime.
                request = request.newBuilder()
                        // 只取缓存数据
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }

            // URL-encoded because OkHttp accepts only printable ASCII in header values; for
            // example "Maker Model X" becomes "Maker+Model+X".
            String udName = URLEncoder.encode(Build.MANUFACTURER + " " + Build.MODEL, "UTF-8");

            String marketName = SysUtil.getPhoneMarketName();
            // URLEncoder.encode throws on null, so a missing market name becomes an empty string
            // first.
            if (marketName == null) marketName = "";
            String udNameShow = URLEncoder.encode(marketName, "UTF-8");

            Request newRequest;

            if (SysUtil.hasInternet(mContext)) {
                // header replaces any Cache-Control the caller set, while addHeader appends. Every
                // value added here must be non-null, since OkHttp throws on a null header value,
                // so init, setToken and setChildId must have run before the first online request.
                newRequest = request.newBuilder()
                        .header("Cache-Control", "public, max-age=" + 3600)
                        .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                        .addHeader("Accept-Encoding", "identity")
                        .addHeader("Connection", "keep-alive")
                        .addHeader("Content-Encoding", "application/json")
                        .addHeader("format", "JSON")
                        .addHeader("channel", _channel)
                        .addHeader("ver", _version)
                        .addHeader("xfrom", _platform)
                        .addHeader("token", token)
                        .addHeader("udid", _udid)
                        .addHeader("req-id", requestId)
                        .addHeader("udName", udName)
                        .addHeader("verCode", _verCode)
                        .addHeader("chdId", _childId)
                        .addHeader("chdAgeDays", String.valueOf(_chdAgeDays))
                        .addHeader("udNameShow", udNameShow)
                        .build();
            } else {
                // Offline no identity headers are added. only-if-cached with max-stale=cacheTime
                // accepts a cached reply up to cacheTime seconds past its freshness, so 0 accepts
                // only still-fresh entries; with nothing usable OkHttp answers 504.
                newRequest = request.newBuilder()
                        .removeHeader("Pragma")
                        // 配置缓存时间
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + cacheTime)
                        .build();
            }

            // doRequest does not throw for network failures; it returns an entity carrying either
            // the response or a failure type and its text.
            ResponseEntity entity = doRequest(chain, newRequest);

            // Only types 1 and 3 (timeout and other failure) move on to backup hosts; type 2, a
            // cancel, is not retried elsewhere.
            if (entity.getExceptionType() != 2 && entity.getExceptionType() != 0) {//不是取消接口的，需要进行域名轮询
                Log.d("requsetErrors-----", "type != 2 and 0判定为超时");
                entity = retryNewUrl(newRequest, entity, chain);
            }
            String url = newRequest.url().toString();

            // Taken after any retries, so one log record spans every host tried.
            long endNetTime = DateUtils.getSystemTimeMillis();
            // Without a listener the logging is skipped, but the throw for a missing response
            // below still happens.
            if (null != apiLogCallback) {
                if (entity.getResponse() == null) {
                    // No response: status 3 for a timeout, 4 otherwise, with apiStatus 0 and the
                    // exception text as reason; then the call fails with IOException, which
                    // Retrofit passes to the observer's onError.
                    if (entity.getExceptionType() == 1) {//走到http3Response == null且是超时才判定为超时
                        apiLogCallback.apiLogCallback(url, method, requestId,
                                String.valueOf(startNetTime), String.valueOf(endNetTime)
                                , String.valueOf(3), String.valueOf(0), entity.getExceptionStr());
                    } else {//走到http3Response == null且不是超时.则判定为请求失败
                        apiLogCallback.apiLogCallback(url, method, requestId,
                                String.valueOf(startNetTime), String.valueOf(endNetTime)
                                , String.valueOf(4), String.valueOf(0), entity.getExceptionStr());
                    }
                    throw new IOException(entity.getExceptionStr());
                }
                // 1 only for HTTP 200; any other code, such as 401 or 500, logs 2 with that code
                // as apiStatus.
                String executionStatus = entity.getResponse().code() == HttpURLConnection.HTTP_OK ? String.valueOf(1) : String.valueOf(2);

                if (apiLogCallback != null) {
                    apiLogCallback.apiLogCallback(url, method, requestId,
                            String.valueOf(startNetTime), String.valueOf(endNetTime)
                            , executionStatus, String.valueOf(entity.getResponse().code()), entity.getExceptionStr());
                }
            }

            // The same failure path when no log callback is set.
            if (entity.getResponse() == null) {
                throw new IOException(entity.getExceptionStr());
            }
            return entity.getResponse();
        }
    };

    /**
     * Runs one attempt and sorts failures into ResponseEntity types: 1 for a timeout, 2 for a
     * cancel, 3 for anything else. The response is stored only when proceed returned one.
     */
    private ResponseEntity doRequest(Interceptor.Chain chain, Request newRequest) {
        Response http3Response = null;
        ResponseEntity entity = new ResponseEntity();
        try {
            http3Response = chain.proceed(newRequest);
        } catch (SocketTimeoutException ste) {
            // SocketTimeoutException is itself an InterruptedIOException, so this catch must stay
            // above that one, or timeouts would be typed 3 instead of 1.
            entity.setExceptionType(1);//将请求类型设置为超时
            Log.d("requsetErrors-----ste》", ste.toString());
            entity.setExceptionStr(ste.toString());
            checkException(ste, newRequest.url().toString());
        } catch (SocketException e) {
            Log.d("requsetErrors-----se》", e.toString());

            // The exact message "Socket closed" is read as a cancelled call; any other socket
            // error, such as a dropped network, becomes type 3.
            if ("Socket closed".equals(e.getMessage())) {//取消接口
                Log.d("requsetErrors-----se》", "取消接口请求1");
                entity.setExceptionType(2);
            } else {//断网，重启
                entity.setExceptionType(3);
            }
            entity.setExceptionStr(e.toString());
            checkException(e, newRequest.url().toString());
        } catch (InterruptedIOException e) {
            // The exact message "thread interrupted" counts as a cancel; other interrupted I/O
            // becomes type 3.
            if ("thread interrupted".equals(e.getMessage())) {
                entity.setExceptionType(2);//将请求类型设置为取消
                Log.d("requsetErrors-----ie》", "取消接口请求3");
            } else {
                entity.setExceptionType(3);
            }
            checkException(e, newRequest.url().toString());
        } catch (IOException e) {
            Log.d("requsetErrors------io》", e.toString());
            // "Canceled" is the message OkHttp uses for a cancelled call, so that case is type 2.
            if ("Canceled".equals(e.getMessage())) {//取消接口
                Log.d("requsetErrors------io》", "取消接口请求2");
                entity.setExceptionType(2);
            } else {
                entity.setExceptionType(3);
            }

            entity.setExceptionStr(e.toString());
            checkException(e, newRequest.url().toString());
        } catch (Exception e) {
            // Any exception that is not an IOException, such as a runtime error from a later
            // interceptor, is typed 3 instead of being thrown, so it also leads to host fallback.
            entity.setExceptionType(3);
            Log.d("requsetErrors-----e》", e.toString());
            entity.setExceptionStr(e.toString());
            checkException(e, newRequest.url().toString());
        }

        if (http3Response != null) {
            entity.setResponse(http3Response);
        } else {
            Log.d("requsetErrors", "------->请求到response为空");
        }

        String url = newRequest.url().toString();

        // Only playAuth, playUrl and sysConf responses are copied to the http3 log listener; the
        // response itself is returned unchanged.
        if (http3Response != null &&
                (url.contains("coreapp/playAuth") ||
                        url.contains("coreapp/playUrl") ||
                        url.contains("ucapp/sysConf"))
        ) {
            parseResponse(http3Response);
        }
        return entity;
    }

    private void checkException(Exception e, String url) {
        // The same three paths as in doRequest's body logging; failures on other URLs only reach
        // the Log.d lines in doRequest.
        if (null != e
                && (url.contains("coreapp/playAuth")
                || url.contains("coreapp/playUrl")
                || url.contains("ucapp/sysConf"))
        ) {
            if (http3APILogListener != null) {
                http3APILogListener.onHttpLog(e.getMessage());
            }
        }
    }

    /**
     * 读取响应体并输出到http3日志监听
     */
    private void parseResponse(Response response) {
        try {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                if (http3APILogListener != null) {
                    http3APILogListener.onHttpLog("parseResponse: <-- " + response.code() + " " + response.message() + " " + response.request().url());
                }
                long contentLength = responseBody.contentLength();
                BufferedSource source = responseBody.source();
                // Buffers the whole body in memory without consuming it, so the converter later
                // still reads all of it.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                // UTF-8 is used unless the Content-Type names another charset.
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    try {
                        charset = contentType.charset(charset);
                    } catch (UnsupportedCharsetException e) {
                        if (http3APILogListener != null) {
                            http3APILogListener.onHttpLog("parseResponse: Couldn't decode the response body; charset is likely malformed.");
                            http3APILogListener.onHttpLog("parseResponse: <-- END HTTP");
                        }
                        return;
                    }
                }
                // contentLength is -1 when unknown, for example a chunked reply, which still
                // counts as non-zero and is logged; only a declared empty body is skipped.
                if (contentLength != 0L && charset != null) {
                    if (http3APILogListener != null) {
                        // clone reads a copy, leaving the buffered bytes in place for the real
                        // consumer.
                        http3APILogListener.onHttpLog("parseResponse:" + buffer.clone().readString(charset));
                    }
                }
                if (http3APILogListener != null) {
                    http3APILogListener.onHttpLog("parseResponse: <-- END HTTP (" + buffer.size() + "-byte body)");
                }
            }
        } catch (Exception e) {
            // Logging failures do not break the request: they are printed and reported, and
            // doRequest still returns the response.
            e.printStackTrace();
            if (http3APILogListener != null) {
                http3APILogListener.onHttpLog("parseResponse: " + e.toString());
            }
        }
    }

    /**
     * 请求失败时按备用地址依次切换域名重试
     */
    private ResponseEntity retryNewUrl(Request request, ResponseEntity entity, Interceptor.Chain chain) throws IOException {
        Log.d("requsetErrors", "重试方法");
        // Loops until a host answers. With backups [A, B, C]: a failure on A finds index 0 and
        // tries B; failing again finds 1 and tries C; on C the index 2 equals size - 1, so "last"
        // is reported and the failed entity returned.
        while (entity.getResponse() == null) {
            String url = request.url().toString();
            String host = new URL(url).getHost();
            if (_backupAddress == null || _backupAddress.isEmpty()) {
                break;
            }
            int urlIndex = -1;
            // Matches by substring of the current host, so any backup whose text contains the host
            // counts; with no match urlIndex stays -1 and the walk starts at the first backup.
            for (int i = 0; i < _backupAddress.size(); i++) {
                if (_backupAddress.get(i).contains(host)) {
                    urlIndex = i;
                    break;
                }
            }
            Log.d("requsetErrors", "urlIndex" + urlIndex);
            if (urlIndex < _backupAddress.size() - 1) {
                Log.d("requsetErrors", "替换url");
                String baseUrl = getBaseUrl(url);
                urlIndex++;
                String newUrl = url.replace(baseUrl, _backupAddress.get(urlIndex));
                // Clears RetrofitUrlManager's global domain and its "fast" domain, so those stored
                // hosts no longer rewrite the requests that follow.
                RetrofitUrlManager.getInstance().removeGlobalDomain();
                RetrofitUrlManager.getInstance().removeDomain("fast");
                // Rebuilds the shared apiService on the backup, so every later business call
                // starts from this host, not only this retried request.
                initApiService(_backupAddress.get(urlIndex));
                Log.d("requsetErrors", "更新域名并初始化" + _backupAddress.get(urlIndex));
                if (apiChangeListener != null) {
                    apiChangeListener.onApiChange(_backupAddress.get(urlIndex));
                }
                Log.d("requsetErrors", "重新请求");
                // The retry goes out on the same chain, so it passes tokenInterceptor again but
                // keeps the headers apiInterceptor built earlier.
                request = request.newBuilder().url(newUrl).build();
                if (newUrl.contains("coreapp/playUrl")) {
                    if (onPlayUrlStateListener != null) {
                        onPlayUrlStateListener.onChangeUrl();
                    }
                }
                // A non-null response ends the loop whatever its status code; another failure goes
                // round again from the new host.
                entity = doRequest(chain, request);
                continue;
            }
            // "last" tells the listener that the current host is the final backup and it has
            // failed too.
            if (apiChangeListener != null) {
                apiChangeListener.onApiChange("last");
            }
            Log.d("requsetErrors", "已经是最后一个域名了");
            return entity;
        }
        // Reached when no backup list is set, or once a response has arrived.
        return entity;
    }

    private static final String TAG = "RetrofitManager";

    public void setApiChangeListener(ApiChangeListener apiChangeListener) {
        this.apiChangeListener = apiChangeListener;
    }

    private ApiChangeListener apiChangeListener;

    //切换域名
    private void initApiService(String http_server) {
        // Same build as the no-argument version but with the given base URL, which must end in "/"
        // for Retrofit to accept it.
        apiService = new Retrofit.Builder()
                .client(apiOkHttpClient)
                .baseUrl(http_server)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(_isGson ? GsonConverterFactory.create() : Retrofit2ConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Returns an empty string when the URL cannot be parsed.
     */
    private String getBaseUrl(String apiUrl) {
        try {
            URL url = new URL(apiUrl);
            // The port is kept, else a URL with one (http://host:8080/..) is never rewritten to
            // the backup and the same address is tried again.
            return url.getProtocol() + "://" + url.getAuthority() + "/";
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Receives the new backup base URL on each switch, or "last" when no later backup remains.
     */
    public interface ApiChangeListener {
        void onApiChange(String newUrl);
    }

    /**
     * onChangeUrl fires from retryNewUrl before a playUrl request is resent on a backup host.
     */
    public interface onPlayUrlStateListener {
        void onPlayUrlError(int code);

        void onChangeUrl();
    }

    /**
     * Fed by checkException and parseResponse, for the playAuth, playUrl and sysConf paths only.
     */
    public interface Http3APILogListener {
        void onHttpLog(String httpLog);
    }

    /**
     * Unwraps a single-object reply: hands curtime to DateUtils.verifyServerTime on every reply,
     * reports an error object to callBack, and returns data only when there is no error; a reply
     * with an error yields null instead of data.
     */
    private class HttpResultFunc1<T> implements Function<HttpResult<T>, T> {
        @Override
        public T apply(HttpResult<T> tHttpResult) throws Exception {
            DateUtils.verifyServerTime(tHttpResult.getCurtime());
            //把errorCode提出来
            if (tHttpResult.getError() != null) {
                if (null != callBack) {
                    callBack.errorCallback(tHttpResult.getError().getCode(), tHttpResult.getError().getMsg());
                }
                return null;
            }
            return tHttpResult.getData();
        }
    }

    /**
     * Keeps the whole list wrapper, paging fields included, on success; an error goes to callBack
     * and the result becomes null.
     */
    private class HttpResultFunc2<T> implements Function<HttpListResult<T>, HttpListResult<T>> {
        @Override
        public HttpListResult<T> apply(HttpListResult<T> tHttpListResult) throws Exception {
            DateUtils.verifyServerTime(tHttpListResult.getCurtime());
            //把errorCode提出来
            if (tHttpListResult.getError() != null) {
                if (null != callBack) {
                    callBack.errorCallback(tHttpListResult.getError().getCode(), tHttpListResult.getError().getMsg());
                }
                tHttpListResult = null;
            }
            return tHttpListResult;
        }
    }


    /**
     * Like HttpResultFunc2, but returns only the data list, for calls that need no paging fields.
     */
    private class HttpResultFunc<T> implements Function<HttpListResult<T>, List<T>> {
        @Override
        public List<T> apply(HttpListResult<T> tHttpListResult) throws Exception {
            DateUtils.verifyServerTime(tHttpListResult.getCurtime());
            //把errorCode提出来
            if (tHttpListResult.getError() != null) {
                if (null != callBack) {
                    callBack.errorCallback(tHttpListResult.getError().getCode(), tHttpListResult.getError().getMsg());
                }
                return null;
            }
            return tHttpListResult.getData();
        }
    }
}
