/*
 * Declares the app's backend HTTP API as a Retrofit interface. Each abstract method binds one
 * endpoint's verb, path, headers, query parameters and body to a typed Java signature, and
 * Retrofit generates the implementation at runtime. Almost every method returns an RxJava
 * Observable of HttpResult (one payload) or HttpListResult (a list of items), so no request is
 * sent until something subscribes; refreshToken is the one method returning a Call, which can be
 * executed synchronously or queued. Paths group by prefix: coreapp for content and growth tree,
 * ucapp for user and config, dcapp for play reports, saleapp for orders, and log for log uploads.
 * Methods with no token parameter add no token header from this declaration.
 */
package com.zalnenia.library.http;

import com.zalnenia.library.bean.MsgInfo;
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
import com.zalnenia.library.bean.log.ApiLogEntity;
import com.zalnenia.library.bean.log.BufferLogEntity;
import com.zalnenia.library.bean.log.LaunchLogEntity;
import com.zalnenia.library.bean.log.LogConfigEntity;
import com.zalnenia.library.bean.log.StartPlayEntity;
import com.zalnenia.library.bean.log.SubtitleLogEntity;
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

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit 网络请求设置
 */
public interface ApiService {

    /**
     * Sends the finished-play report as the serialized PlayParentEntity, with the caller's token
     * in the token header; Retrofit leaves a header out when its value is null. The path has no
     * leading slash, so Retrofit resolves it against the base URL's path. Slash-prefixed siblings
     * such as postPlayRecord resolve from the host root instead, and the two styles reach the same
     * URL only when the base URL has no path segment.
     */
    @POST("dcapp/reportFinish")
    Observable<HttpResult<MsgInfo>> postPlayComplete(@Header("token") String token,
                                                     @Body PlayParentEntity playRecord);

    /**
     * Takes the same PlayParentEntity body type as postPlayComplete but declares no token header,
     * so only the body is set by this method. The leading slash makes Retrofit resolve the path
     * from the host root rather than appending it to the base URL's path.
     */
    @POST("/dcapp/reportUprc")
    Observable<HttpResult<MsgInfo>> postPlayRecord(@Body PlayParentEntity playRecord);

    /**
     * Takes no arguments and returns one PlayStatsInfo inside HttpResult. Because the return type
     * is an Observable, each new subscription issues a fresh GET, and caching or sharing the
     * result is up to the caller.
     */
    @GET("/dcapp/playStats")
    Observable<HttpResult<PlayStatsInfo>> getPlayStats();

    /**
     * Reports a playback error by posting the PlayErrorEntity as the body with the token header.
     * If token is null, Retrofit sends the request without that header rather than failing.
     */
    @POST("/dcapp/playExp")
    Observable<HttpResult<MsgInfo>> postPlayExp(@Header("token") String token,
                                                @Body PlayErrorEntity playError);

    /**
     * Fetches a LogOssEntity from the stsAuth endpoint. It declares no query, header or body, so
     * the request carries nothing from this method beyond the path.
     */
    @GET("/dcapp/stsAuth")
    Observable<HttpResult<LogOssEntity>> getSendLogOss();

    /**
     * Sends key and entryStr as query strings and filterLang as an int. Retrofit drops a String
     * query whose value is null but always writes the primitive int. For example, key "cat",
     * entryStr null and filterLang 1 produce /coreapp/searchCount?key=cat&filterLang=1. The search
     * methods below use the same key and entryStr pair.
     */
    @GET("/coreapp/searchCount")
    Observable<HttpResult<SearchCountEntity>> getSearchCount(@Query("key") String key, @Query("entryStr") String entryStr,
                                                             @Query("filterLang") int filterLang);

    /**
     * Returns a list of films related to filmDramaId. The language goes out under the query key
     * lang, not filterLang, so callers must pass the value that this endpoint expects under that
     * name.
     */
    @GET("/coreapp/ottapi/filmSame")
    Observable<HttpListResult<FilmRecommendEntity>> getFilmRecommendList(@Query("filmDramaId") int filmDramaId, @Query("lang") int lang);

    /**
     * Update check with no parameters; the response is one UpdateEntity wrapped in HttpResult.
     */
    @GET("/coreapp/getVersion")
    Observable<HttpResult<UpdateEntity>> appUpdate();

    /**
     * A parameterless GET whose result is only a MsgInfo. Since it sends nothing that identifies
     * the content, any context has to travel in whatever the client adds outside this declaration.
     */
    @GET("/coreapp/playEnd")
    Observable<HttpResult<MsgInfo>> playEnd();

    /**
     * Lists the songs for one audio item. audioInfoId is a String, so passing null removes the
     * query parameter entirely instead of sending an empty value.
     */
    @GET("/coreapp/songList")
    Observable<HttpListResult<AudioSongEntity>> getSongList(@Query("audioInfoId") String audioInfoId);

    /**
     * Reads the service information shown to users from /coreapp/feedBack. This is a different
     * endpoint from feedback below, which posts to /ucapp/feedback; the paths differ in both
     * prefix and letter case.
     */
    @GET("/coreapp/feedBack")
    Observable<HttpResult<SettingServiceInfo>> getServiceInfo();

    /**
     * Older growth-tree user attribute lookup that sends xfrom and token as headers, and omits
     * either one whose value is null. getNewUserAttr returns the same UserAttrEntity type from
     * /coreapp/growth/user/attr but takes no headers.
     */
    @GET("/coreapp/growthTree/userAttr")
    Observable<HttpResult<UserAttrEntity>> getUserAttr(@Header("xfrom") String xfrom, @Header("token") String token);

    /**
     * Takes dramaId as an int, so it is always present in the query. The newer
     * getNewPhaseDramaInfo takes it as a String, which Retrofit omits when null, and returns the
     * same PhaseDramaInfoEntity type from the growth path.
     */
    @GET("/coreapp/growthTree/drama/info")
    Observable<HttpResult<PhaseDramaInfoEntity>> getPhaseDramaInfo(@Query("dramaId") int dramaId);

    /**
     * Returns the list of film categories and takes no parameters.
     */
    @GET("/coreapp/ottapi/filmType")
    Observable<HttpListResult<FilmClassifyEntity>> getFilmType();

    /**
     * Every parameter is a primitive int, so all seven are written, and a zero goes out as "0"
     * rather than being left off. Retrofit appends them in declaration order: offset 0, limit 20,
     * ipId 5, sid 0, level 0, topic 0, filterLang 1 gives
     * ?page.offset=0&page.limit=20&ipId=5&sid=0&level=0&topic=0&filterLang=1.
     */
    @GET("/coreapp/ottapi/videos")
    Observable<HttpListResult<EpisodeEntity>> getVideos(@Query("page.offset") int offset,
                                                        @Query("page.limit") int limit,
                                                        @Query("ipId") int ipId,
                                                        @Query("sid") int sid,
                                                        @Query("level") int level,
                                                        @Query("topic") int topic,
                                                        @Query("filterLang") int filterLang);

    /**
     * Combines one query value with three per-call headers: xfrom, token and chdId. Each header is
     * skipped when null, so a missing child id sends the request without chdId rather than with an
     * empty header. It returns a single PhaseVideoEntity, not a list.
     */
    @GET("/coreapp/growthTree/phase/video")
    Observable<HttpResult<PhaseVideoEntity>> getPhaseVideoList(@Query("phaseNo") int phaseNo,
                                                               @Header("xfrom") String xfrom,
                                                               @Header("token") String token,
                                                               @Header("chdId") String chdId);

    /**
     * Takes only phaseNo. getRcmdStatus and getPhaseSongList key their phase by the same number,
     * the first through a path segment and the second through a query.
     */
    @GET("/coreapp/ottapi/growthTree/play")
    Observable<HttpResult<PhaseDetailEntity>> getPhaseDetail(@Query("phaseNo") int phaseNo);

    /**
     * 孩子信息
     */
    @GET("ucapp/children")
    Observable<HttpListResult<ChildInfo>> getChildInfo();
    /**
     * 动画剧目列表
     */
    @GET("/coreapp/ottapi/ottIpList")
    Observable<HttpListResult<AnimationListEntity>> getIpLists(@Query("page.offset") int offset,
                                                           @Query("page.limit") int limit,
                                                           @Query("applyAge") int applyAge,
                                                           @Query("applyAgeN") int applyAgeN,
                                                           @Query("initiationId") int initId,
                                                           @Query("vipType") int vipId,
                                                           @Query("lang") int lang);

    /**
     * Takes the same seven ints as getIpLists and returns the same AnimationListEntity list, but
     * its last parameter, named lang in Java, is sent under the query key filterLang. For example,
     * lang 2 appears as filterLang=2.
     */
    @GET("/coreapp/ottapi/ottFilmSeason ")
    Observable<HttpListResult<AnimationListEntity>> getMovieIpLists(@Query("page.offset") int offset,
                                                           @Query("page.limit") int limit,
                                                           @Query("applyAge") int applyAge,
                                                           @Query("applyAgeN") int applyAgeN,
                                                           @Query("initiationId") int initId,
                                                           @Query("vipType") int vipId,
                                                           @Query("filterLang") int lang);

    /** ==========首页========== */
    @Headers({"Domain-Name: fast", "cache:86400"})
    @GET("/coreapp/ottapi/chan/list/{ver}")
    Observable<HttpListResult<MyOttHomeEntity.ChannelEntity>> getHomeChannel(@Path("ver")String ver);

    /**
     * 首页模块接口
     */
    @Headers({"Domain-Name: fast", "cache:86400"})
    @GET("/coreapp/ottapi/chan/models/v2/{chan}/{filterLang}")
    Observable<HttpListResult<MyOttHomeEntity.ChannelContentEntity>> getHomeChannelContent
            (@Path("chan")String tab, @Path("filterLang")int filterLang);

    /**
     * 成长树
     */
    @Headers({"Domain-Name: fast", "cache:86400"})
    @GET("coreapp/ottapi/chan/models/data/v2/{chan}/{filterLang}")
    Observable<HttpResult<HomeTreeEntity>> getHomeTreeContent(@Path("chan") String chan, @Path("filterLang") int filterLang);

    /**
     * 成长树推荐功能状态
     * @param phaseNo 阶段
     * @return 推荐功能状态
     */
    @GET("/coreapp/ottapi/growthTree/rcmdStatus/{phaseNo}")
    Observable<HttpResult<Integer>> getRcmdStatus(@Path("phaseNo") int phaseNo);

    /**
     * Returns one PhaseSongEntity for the phase from the older growthTree path. queryGrowthXT and
     * queryGrowthXTFilter below take phaseNo together with mid under /growth/listen and return a
     * list and a filter object.
     */
    @GET("/coreapp/ottapi/growthTree/listen")
    Observable<HttpResult<PhaseSongEntity>> getPhaseSongList(@Query("phaseNo") int phaseNo);

    /**
     * 系统配置信息
     */
    @GET("/ucapp/sysConfV2")
    @Headers("Domain-Name: SYS_CONF")
    Observable<HttpResult<SysConfigEntity>> sysConf(@Query("udMd5") String udMd5,
                                                    @Query("osCode") String osCode,
                                                    @Query("udNameMd5") String udNameMd5);

    /**
     * 获取预登陆url
     */
    @GET("/ucapp/mpQrcode")
    Observable<HttpResult<PreLoginEntity>> getPreLoginUrl(@Header("token") String preLoginToken);

    /**
     * 登录
     */
    @POST("/ucapp/mobileLogin")
    Observable<HttpResult<LoginUserInfo>> mobileLogin(@Body Map<String, String> mobileBody);

    /**
     * 发送验证码
     */
    @POST("/ucapp/sms")
    Observable<HttpResult<MsgInfo>> getSmsCode(@Body Map<String, String> mobileBody);

    /**
     * 获取整个登陆注册的用户信息
     */
    @GET("/ucapp/sync")
    Observable<HttpResult<GlobalUserInfo>> syncUserInfo(@Header("token") String token);

    /**
     * 获取整个登陆注册的用户信息
     */
    @GET("/ucapp/sync")
    Observable<HttpResult<GlobalUserInfo>> syncUserInfo();

    /**
     * 获取绑定用户信息
     */
    @GET("/ucapp/getUser")
    Observable<HttpResult<BindUserInfo>> getUserInfo(@Header("token") String token);

    /**
     * 注销登录
     */
    @POST("/ucapp/udLogout")
    Observable<HttpResult<MsgInfo>> udLogout(@Header("token") String token,
                                             @Body Map<String, String> body);

    /**
     * 预登陆接口
     * @param udid 设备ID
     * */
    @GET("/ucapp/poolLogin")
    Observable<HttpResult<LoginUserInfo>> getPoolLoginResult(@Query("udid") String udid);

    /**
     * 刷新token
     */
    @Headers({"Domain-Name: fast"})
    @POST("/ucapp/refreshToken")
    Call<HttpResult<Token>> refreshToken(@Header("token") String token,
                                         @Body Map<String, String> map);

    /**
     * 获取会员兑换券信息 兑换码
     */
    @GET("/ucapp/ott/codeForRedeem")
    Observable<HttpResult<RedemptionCodeEntity>> getRedemptionCode();

    /**
     * 获取二维码绑定码
     */
    @GET("/ucapp/ott/codeForBind")
    Observable<HttpResult<RedemptionCodeEntity>> getCodeForBind();

    /**
     * 获取设备信息
     */
    @GET("/ucapp/queryUdInfo")
    Observable<HttpResult<UserDeviceEntity>> queryUdInfo();

    /**
     * 获取视频播放记录
     */
    @GET("/coreapp/v2/getUprcV2")
    Observable<HttpListResult<PlayRecordEntity>> getPlayRecord(@Query("recType") String type,
                                                                 @Query("filterLang") int filterLang);

    /**
     * 删除播放记录
     */
    @POST("dcapp/delUprcNew")
    Observable<HttpResult<MsgInfo>> deletePlayRecord(@Body List<PlayDmIdsEntity> bodyData);

    /**
     * 查询视频或者专辑的收藏信息
     * @param vdId 视频或者专辑id
     * @param collType 收藏类型
     * @param contentType 专辑内容类型
     */
    @GET("/coreapp/v2/coll/vd/query")
    Observable<HttpResult<BatchQueryCollectionVO>> queryCollByVds(@Query("collType") int collType,
                                                                  @Query("contentType") int contentType,
                                                                  @Query("vdId") int vdId);

    /**
     * 剧目专区
     */
    @GET("/coreapp/ottapi/ipArea")
    Observable<HttpResult<IpAreaEntity>> getIpArea(@Query("ipId") int ipId, @Query("lang")int lang, @Query("filterLang") int filterLang);

    /**
     * 获取电影详情
     * @return 电影详情
     */
    @GET("/coreapp/ottapi/filmDetail")
    Observable<HttpResult<BigFilmDetailEntity>> getFilmDetail(@Query("filmDramaId") int filmDramaId);

    /**
     * 获取全部剧目下专题集
     * @param ipId 剧目id
     * @param offset 偏移量
     * @param limit 单页面数量
     * @return 全目剧目下专题集
     */
    @GET("/coreapp/ottapi/ipList")
    Observable<HttpListResult<VideoAreaEntity>> getIpList(@Query("page.offset") int offset,
                                                          @Query("page.limit") int limit,
                                                          @Query("initiationId") int ipId,
                                                          @Query("lang") int lang);


    /**
     * 批量添加收藏
     */
    @POST("/coreapp/v2/addCollByVds")
    Observable<HttpResult<MsgInfo>> addCollByVds(@Body BatchSaveCollVdReq req);

    /**
     * 批量取消收藏
     */
    @POST("/coreapp/v2/delCollByVds")
    Observable<HttpResult<MsgInfo>> delCollByVds(@Body List<BatchSaveCollVdReq> req);

    /**
     * 收藏儿歌列表
     * @param offset 偏移量
     * @param limit 单页面数量
     */
    @GET("/coreapp/v2/like/coll/list")
    Observable<HttpListResult<AudioSongEntity>> getSongsByMyLikeNew(@Query("page.offset") int offset,
                                                                    @Query("page.limit") int limit,
                                                                 @Query("filterLang") int filterLang);

    /**
     * 收藏电影列表
     * @param offset 偏移量
     * @param limit 单页面数量
     */
    @GET("/coreapp/v2/film/coll/list")
    Observable<HttpListResult<CollectEntity>> getFilmCollectList(@Query("page.offset") int offset,
                                                          @Query("page.limit") int limit,
                                                                 @Query("filterLang") int filterLang);

    /**
     * 收藏专题集列表
     * @param offset 偏移量
     * @param limit 单页面数量
     */
    @GET("/coreapp/v2/videos/coll/list")
    Observable<HttpListResult<CollectEntity>> getVideoCollectList(@Query("page.offset") int offset,
                                                           @Query("page.limit") int limit,
                                                                  @Query("filterLang") int filterLang);

    /**
     * 收藏音频列表
     * @param offset 偏移量
     * @param limit 单页面数量
     */
    @GET("/coreapp/v2/audio/coll/list")
    Observable<HttpListResult<AudioCollectEntity>> getAudioCollectList(@Query("offset") int offset,
                                                                         @Query("limit") int limit,
                                                                  @Query("filterLang") int filterLang);


    /**
     * 音频专辑列表
     * @param audioType 音频类型
     */
    @GET("/coreapp/ottapi/audioSongList")
    Observable<HttpListResult<AudioSeasonEntity>> getAudioSongList(@Query("page.offset") int offset,
                                                                   @Query("page.limit") int limit,
                                                                   @Query("audioType") int audioType,
                                                                   @Query("applyAge") int applyAge,
                                                                   @Query("filterLang") int filterLang);

    /**
     * 音频分类
     */
    @GET("/coreapp/ottapi/audioTypeList")
    Observable<HttpListResult<AudioTypeEntity>> getAudioType(@Query("filterLang") int filterLang);

    /**
     * 查询电影列表
     * @param offset 偏移量
     * @param limit 单页面数量
     */
    @GET("/coreapp/ottapi/filmList")
    Observable<HttpListResult<FilmRecommendEntity>> getFilmList(@Query("page.offset") int offset,
                                                                @Query("page.limit") int limit,
                                                                @Query("type") int type,
                                                                @Query("lang") int lang);

    /**
     * 往期内容包
     * @param cid 内容包id
     */
    @GET("/coreapp/ottapi/pastConPackage")
    Observable<HttpListResult<PackageEntity>> getPastConPackage(@Query("contentPackageId") int cid);

    /**
     * 每周精选
     * @param cid 内容包id
     */
    @GET("/coreapp/ottapi/selectedWeek")
    Observable<HttpResult<PackageEpisodeEntity>> getSelectedWeek(@Query("contentPackageId") int cid);

    /**
     * 搜索联想词
     * @param key 关键词
     */
    @GET("/coreapp/entryList")
    Observable<HttpListResult<KeywordEntity>> searchKeyword(@Query("key") String key,
                                                            @Query("filterLang") int filterLang);

    /**
     * 搜索-专辑搜索
     * @param key 关键词
     * @param entryStr 热字
     * @param offset 偏移量
     * @param limit 单页面数量
     */
    @GET("/coreapp/searchAlbum")
    Observable<HttpListResult<SearchDramaEntity>> searchAlbum(@Query("key") String key,
                                                              @Query("entryStr") String entryStr,
                                                              @Query("page.offset") int offset,
                                                              @Query("page.limit") int limit,
                                                              @Query("filterLang") int filterLang);

    /**
     * 搜索-剧目搜索
     * @param key 关键词
     * @param entryStr 热字
     * @param offset 偏移量
     * @param limit 单页面数量
     */
    @GET("/coreapp/searchDrama")
    Observable<HttpListResult<SearchDramaEntity>> searchDrama(@Query("key") String key,
                                                              @Query("entryStr") String entryStr,
                                                              @Query("page.offset") int offset,
                                                              @Query("page.limit") int limit,
                                                              @Query("filterLang") int filterLang);

    /**
     * 搜索-儿歌
     * @param key 关键词
     * @param entryStr 热字
     * @param offset 偏移量
     * @param limit 单页面数量
     */
    @GET("/coreapp/searchSong")
    Observable<HttpListResult<SearchDramaEntity>> searchSong(@Query("key") String key,
                                                             @Query("entryStr") String entryStr,
                                                             @Query("page.offset") int offset,
                                                             @Query("page.limit") int limit,
                                                             @Query("filterLang") int filterLang);

    /**
     * 搜索-电影
     */
    @GET("/coreapp/searchFilm")
    Observable<HttpListResult<SearchDramaEntity>> searchMovie(@Query("key") String key,
                                                              @Query("entryStr") String entryStr,
                                                              @Query("page.offset") int offset,
                                                              @Query("page.limit") int limit,
                                                              @Query("filterLang") int filterLang);
    /**
     * 搜索-季
     * @param offset 偏移量
     * @param limit 单页面数量
     */
    @GET("/coreapp/searchSeason")
    Observable<HttpListResult<SearchDramaEntity>> searchSeason(@Query("key") String key,
                                                               @Query("entryStr") String entryStr,
                                                               @Query("page.offset") int offset,
                                                               @Query("page.limit") int limit,@Query("filterLang") int filterLang);


    /**
     * 设置管理
     */
    //获取配置数据
    @GET("/ucapp/setting/get")
    Observable<HttpResult<SettingEntity>> getSetting();

    //获取云端配置数据
    @GET("/ucapp/setting/get")
    Observable<HttpResult<SettingEntity>> getSetting(@Header("token") String token);

    //保存云端配置数据
    @POST("/ucapp/setting/save")
    Observable<HttpResult<MsgInfo>> saveSetting(@Body SettingEntity settingEntity);

    /**
     * 获取黑名单
     */
    //获取黑名单数据
    @GET("/coreapp/blacklist/all")
    Observable<HttpResult<QueryAllDataEntity>> getQueryAllData();

    //上报设备行为
    @POST("/dcapp/ud/act/report")
    Observable<HttpResult<MsgInfo>> reportUdAct(@Body Map<String, Object> data);

    /**
     * 用户意见反馈
     */
    @POST("/ucapp/feedback")
    Observable<HttpResult<MsgInfo>> feedback(@Header("token") String token,
                                             @Body Map<String, String> feedbackBody);

    /**
     * 电影预告列表
     */
    @GET("/coreapp/ottapi/filmTrailer")
    Observable<HttpListResult<FilmRecommendEntity>> getFilmTrailerList();

    /** ==========日志上传接口========== */
    @GET("/log/logauth")
    Observable<HttpResult<String>> getLaunchToken(@Query("udid") String udid);

    /**
     * Uploads a batch of launch records as a JSON array body, with the token header set per call.
     * Like the other log endpoints, the reply payload is a plain String inside HttpResult.
     */
    @POST("/log/batchstartlog")
    Observable<HttpResult<String>> sendLaunchLog(@Header("token") String token,@Body List<LaunchLogEntity> msg);

    /**
     * Uploads a batch of ApiLogEntity records. It has the same shape as sendLaunchLog: a token
     * header plus a list body, with only the path and element type changed.
     */
    @POST("/log/batchapilog")
    Observable<HttpResult<String>> sendApiLog(@Header("token") String token,@Body List<ApiLogEntity> msg);

    /**
     * Despite the method name, the body is a list of BufferLogEntity, posted to batchbufflog with
     * the token header.
     */
    @POST("/log/batchbufflog")
    Observable<HttpResult<String>> sendPlayLog(@Header("token") String token,@Body List<BufferLogEntity> msg);

    /**
     * Unlike the batch log senders around it, this one posts a single SubtitleLogEntity and
     * declares no token header.
     */
    @POST("/log/subtitle")
    Observable<HttpResult<String>> sendSubtitleLog(@Body SubtitleLogEntity msg);

    /**
     * Uploads a batch of StartPlayEntity records to batchStartPlayLog with the token header. The
     * path is camel-cased, unlike the all-lowercase batch log paths above.
     */
    @POST("/log/batchStartPlayLog")
    Observable<HttpResult<String>> sendStartPlayLog(@Header("token") String token,@Body List<StartPlayEntity> msg);

    /**
     * The argument named scDysMode is what goes into the token header. A null value drops the
     * header, and the config request is then sent without it.
     */
    @GET("/log/config")
    Observable<HttpResult<LogConfigEntity>> getLogConfig(@Header("token") String scDysMode);

    //预约
    @POST("/coreapp/film/appointment")
    Observable<HttpResult<MsgInfo>> appointment(@Body Map<String,String> body);

    //成长手册映射表接口
    @GET("/coreapp/ottapi/growth/rcmd")
    Observable<HttpResult<GrowthPlanMapEntity>> getGrowthPlanCustomMap(@Query("phaseNo") int phaseNo);

    //上报单词卡
    @POST("/coreapp/growthTree/report/wordCard")
    Observable<HttpResult<MsgInfo>> postWordCard(@Body Map<String, String> body);

    //成长树报告上报
    @POST("/coreapp/growthTree/report/video")
    Observable<HttpResult<MsgInfo>> postGrowingTreeVideoPlayCompleteState(@Body GrowingTreeVideoPlayReportEntity growingTreeVideoPlayReportEntity);

    //新版成长树用户属性
    @GET("coreapp/growth/user/attr")
    Observable<HttpResult<UserAttrEntity>> getNewUserAttr();

    //新版成长树剧目信息
    @GET("/coreapp/ottapi/growth/drama/info")
    Observable<HttpResult<PhaseDramaInfoEntity>> getNewPhaseDramaInfo(@Query("dramaId") String dramaId);

    //上报成长播放报告
    @POST("/coreapp/growth/report/video")
    Observable<HttpResult<MsgInfo>> postGrowthPlayReport(@Body GrowthPlayReportEntity body);

    /**
     * Posts word-card data as a string map, which the configured converter turns into the body.
     * postWordCard sends the same kind of map to the older /coreapp/growthTree/report/wordCard
     * path, so the two must not be swapped.
     */
    @POST("/coreapp/growth/word/report")
    Observable<HttpResult<MsgInfo>> postGrowthWordCard(@Body Map<String,String> body);

    /**
     * 获取核心教育以及拓展教育的视频列表
     * @param phaseNo 成长树的阶段
     * @param growthDramaId 拓展教育剧目id
     */
    @GET("/coreapp/ottapi/growth/video")
    Observable<HttpResult<PhaseCoreAndExpandEntity>> getPhaseCoreAndExpandVideo(@Query("phaseNo") int phaseNo,
                                                                                @Query("growthDramaId") String growthDramaId);

    //成长树听书列表
    @GET("/coreapp/ottapi/growth/listen")
    Observable<HttpListResult<AppGrowthPhaseDramaVO>> queryGrowthXT(@Query("phaseNo") int phaseNo,
                                                                    @Query("mid") String mid);
    //成长树听书筛选
    @GET("/coreapp/ottapi/growth/listen/con")
    Observable<HttpResult<AppConVO>> queryGrowthXTFilter(@Query("phaseNo") int phaseNo,
                                                         @Query("mid") String mid);

    /**
     * 英语专区列表
     */
    @GET("/coreapp/ottapi/englishArea")
    Observable<HttpListResult<EnglishAreaEntity>> getEnglishArea(@Query("page.offset") int offset, @Query("page.limit") int limit,
                                                                 @Query("type") int type, @Query("diff") int diff,@Query("filterLang") int filterLang);

    /**
     * Takes no parameters and returns one EnglishAreaTabEntity. getEnglishArea, which filters by
     * the int type and diff, returns a paged list instead.
     */
    @GET("/coreapp/ottapi/englishTypeDiff")
    Observable<HttpResult<EnglishAreaTabEntity>> getEnglishTypeDiff();

    /**
     * 开始下单
     * @return 订单 {@link OrderEntity}
     */
    @POST("/saleapp/vipOrderCreate")
    Observable<HttpResult<OrderEntity>> getPayOrder(@Header("token") String token,
                                                    @Header("xfrom") String xfrom,
                                                    @Body RequestOrderBody body);

    /**
     * Cancels the order given in the OrderIdEntity body. It carries the same token and xfrom
     * header pair as getPayOrder and getPaySvipOrder, and Retrofit omits either header when its
     * value is null.
     */
    @POST("/saleapp/orderCancel")
    Observable<HttpResult<MsgInfo>> orderCancel(@Header("token") String token,
                                                @Header("xfrom") String xfrom,
                                                @Body OrderIdEntity orderIdEntity);

    /**
     * 生成SVIP订单
     */
    @POST("/saleapp/vipOrderCreateSvip")
    Observable<HttpResult<OrderEntity>> getPaySvipOrder(@Header("token") String token,
                                                        @Header("xfrom") String xfrom,
                                                        @Body RequestOrderBody body);

    /**
     * 获取二维码
     */
    @GET("/ucapp/ott/codeForPay")
    Observable<HttpResult<QrOrderEntity>> getOfficialPayUrl(@Query("id") int id,
                                                            @Header("token") String token,
                                                            @Header("xfrom") String xfrom);

    /**
     * 查询订单
     */
    @GET("/saleapp/pollPay")
    Observable<HttpResult<PayResult>> getPayResult(@Query("reqId") String queryId,
                                                   @Header("token") String token,
                                                   @Header("xfrom") String xfrom);

    /**
     * 查询SVIP状态
     */
    @GET("/ucapp/getUserSVip")
    Observable<HttpResult<Integer>> getUserSVip();

    /**
     * 获取产品信息
     */
    @GET("/saleapp/vipcardForOtt/all")
    Observable<HttpResult<SaleCard>> getSaleCard(@Header("xfrom") String xfrom);

    /** 获取活动 */
    @GET("/ucapp/discounts")
    Observable<HttpListResult<PriceActiveEntity>> getActiveResult(@Header("token") String token,
                                                                  @Header("xfrom") String xfrom);
    /**
     * 广告列表
     */
    @GET("/ucapp/adList")
    Observable<HttpResult<AdvertConfigEntity>> getAdList(@Query("v") String chd);

    /**
     * 字典分类接口
     */
    @GET("/coreapp/ottapi/dictList")
    Observable<HttpListResult<ThemeClassificationEntity>> getThemeClassification(@Query("dictGr") String dictGr);

    /**
     * 主题列表接口
     */
    @GET("/coreapp/ottapi/themeList")
    Observable<HttpListResult<AllThemeRightTabEntity>> getAllTheme(@Query("themeTypeCode")int tabCode);

    /**
     * 动画分类接口
     */
    @GET("/coreapp/ottapi/ottVideoType")
    Observable<HttpListResult<AnimationClassifyEntity>> getAnimationClassifyList();

    /**倒计时时间*/
    @GET("/ucapp/obtainRestTime")
    Observable<HttpResult<RestTimeEntity>> obtainRestTime(@Header("token") String token);

    /**赠送会员接口*/
    @POST("/ucapp/giveVip")
    Observable<HttpResult<ReceiveVipEntity>> receiveVip(@Header("token") String token,
                                                        @Query("ver") String ver);

    /**领取SVIP*/
    @POST("/ucapp/giveSvip")
    Observable<HttpResult<ReceiveSvipEntity>> receiveSVip(@Header("token") String token,
                                                          @Query("ver") String ver);

    /**转短链接口*/
    @POST("/ucapp/longToShort")
    Observable<HttpResult<ShortUrlEntity>> getShortUrl(@Body Map<String, String> params);


    /** ==========UC相关接口========== */
    /**ud账号聚合查询*/
    @GET("/ucapp/user/ud/info")
    Observable<HttpResult<UserUdAggrVO>> getUserUdInfo(@Query("scn") String code);

    /**ud账号密码修改*/
    @POST("/ucapp/user/pd/modify")
    Observable<HttpResult<MsgInfo>> userPdModify(@Body UcUserUdModifyReq req);

    /**ud账号密码修改确认*/
    @POST("/ucapp/user/pd/confirm")
    Observable<HttpResult<MsgInfo>> userPdConfirm();

    /**ud账号解绑*/
    @POST("/ucapp/user/ud/unblock")
    Observable<HttpResult<MsgInfo>> userUdUnblock(@Body UcUserUdModifyReq req);

    /**账号从连接池自动登录*/
    @POST("/ucapp/user/ud/auth/pool")
    Observable<HttpResult<UcUdAuthVO>> userUdAuthPool(@Body UcUserUdAuthPoolReq req);

    /**账号认证上报*/
    @POST("/ucapp/user/ud/auth/report")
    Observable<HttpResult<MsgInfo>> userUdAuthReport();

    /**听书上报*/
    @POST("/coreapp/listen/report")
    Observable<HttpResult<MsgInfo>> reportXT(@Body ListenSheetOperateVO operateVO);

    /**听书列表*/
    @GET("/coreapp/listen/content/list")
    Observable<HttpListResult<AppListenVO>> getListenListByAlbumId(@Query("rssType") String rssType,
                                                                 @Query("vdId") int vdId,
                                                                 @Query("page.offset") int offset,
                                                                 @Query("page.limit") int limit);

}
