/*
 * Issues the splash-screen requests through RetrofitManager and turns each response into either a
 * callback or stored settings. Play-record and user-info responses go to the SplashCallback passed
 * in, and their subscriptions are kept in the inherited disposables collection. The sys-config
 * response has no callback: its fields are written into UrlConfig statics, SysConfig, UserConfig,
 * GlobalConfig and the inherited setters, and then the retrofit URL manager is pointed at the
 * stored domains.
 */
package com.zalnenia.client.tv.activity.splash.request;

import android.text.TextUtils;
import android.util.Log;

import com.zalnenia.client.tv.common.BaseModel;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.f.UrlConfig;
import com.zalnenia.client.tv.utils.AppTaskManager;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.utils.settings.GlobalConfig;
import com.zalnenia.client.tv.utils.settings.SysConfig;
import com.zalnenia.client.tv.utils.settings.UserConfig;
import com.zalnenia.library.bean.config.SysConfigEntity;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.user.GlobalUserInfo;
import com.zalnenia.library.bean.video.PlayRecordEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;
import com.zalnenia.library.utils.DateUtils;

import io.reactivex.disposables.Disposable;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class SplashApiImpl extends BaseModel implements SplashApi {

    /**
     * type is passed through unchanged, and the presenter calls it version. Each onNext result
     * goes to callback.onPlayRecordLoaded and any error to callback.error().
     */
    public void loadPlayRecord(int type, final SplashCallback callback) {
        RetrofitManager.getInstance().getPlayRecord(type, new ZalneniaObserver<HttpListResult<PlayRecordEntity>>() {
            @Override
            public void onError(Throwable e) {
                callback.error();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The subscription is kept in the inherited disposables collection, alongside the
                // one held for the user-info request.
                disposables.add(d);
            }

            @Override
            public void onNext(HttpListResult<PlayRecordEntity> listResult) {
                callback.onPlayRecordLoaded(listResult);
            }
        });
    }

    /**
     * Nothing is returned to the caller. A null entity, or a null conf map, leaves every setting
     * unchanged apart from the server-time check.
     */
    public void loadSysConfig(String serviceType, String userToken, String version) {
        RetrofitManager.getInstance().sysConf(serviceType,userToken,version,new ZalneniaObserver<SysConfigEntity>(){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onNext(SysConfigEntity sysConfigEntity) {
                super.onNext(sysConfigEntity);
                if(sysConfigEntity==null){
                    return;
                }
                Log.d("getSys","--->"+sysConfigEntity.toString());
                // The server time is checked only when curtime is non-empty.
                if(!TextUtils.isEmpty(sysConfigEntity.getCurtime())){
                    DateUtils.verifyServerTime(sysConfigEntity.getCurtime());
                }
                SysConfigEntity.ConfMap map=sysConfigEntity.getConfMap();
                if(map!=null){
                    String vdPlayer=map.getVdPlayer();
                    // Integer.parseInt needs a plain decimal integer string, for example "2" gives
                    // setPlayerType(2). The feedback value below goes through parseIntSafe
                    // instead.
                    if(map.getVdPlayer()!=null&&!TextUtils.isEmpty(vdPlayer)){
                        setPlayerType(Integer.parseInt(vdPlayer));
                    }
                    // The numeric fields below have no presence check, so every non-null conf map
                    // overwrites these five settings. Each value goes to the inherited setter
                    // named on the line after it.
                    int rowserKernel=map.getRowserKernel();
                    setScaleMode(rowserKernel);
                    int showBgImg=map.getShowBgImg();
                    setDecodeMode(showBgImg);
                    float comprsPctForNetImg=map.getComprsPctForNetImg();
                    setVolume(comprsPctForNetImg);
                    float comprsPctForLolImg=map.getComprsPctForLolImg();
                    setBrightness(comprsPctForLolImg);
                    int imgFrame=map.getImgFrame();
                    setSpeed(imgFrame);

                    // UrlConfig fields are static, so a new URL is seen by every later reader in
                    // the process.
                    if(!TextUtils.isEmpty(map.getEntryTestOutUrl())){
                        UrlConfig.GROWTH_TREE_ENTRY_TEST_OUT =map.getEntryTestOutUrl();
                        logMessage("sysConf: ApiConstant.GROWTH_TREE_ENTRY_TEST_OUT: " +
                                UrlConfig.GROWTH_TREE_ENTRY_TEST_OUT);
                    }

                    if(!TextUtils.isEmpty(map.getEntryTestOutV2Url())){
                        UrlConfig.GROWTH_TREE_ENTRY_TEST_OUT_V2 = map.getEntryTestOutV2Url();
                        logMessage("sysConf: ApiConstant.GROWTH_TREE_ENTRY_TEST_OUT_V2: " +
                                UrlConfig.GROWTH_TREE_ENTRY_TEST_OUT_V2);
                    }


                    if (map.getFeedback() != null) {
                        logMessage("sysConf: feedback: " + map.getFeedback());
                        if(!TextUtils.isEmpty(map.getFeedback())){
                            // The value is stored only when parseIntSafe returns zero or more.
                            int sss = parseIntSafe(map.getFeedback());
                            if (sss >= 0) {
                                UserConfig.getInstance(ZalneNiaApplication.getContext()).setFeedBack(sss);
                            }
                        }
                    }
                    String domain1 = map.getDomain1();
                    // A domain is stored only if it is non-empty and passes matchesHostKeyword.
                    // Otherwise the domain already held in GlobalConfig stays.
                    if(!TextUtils.isEmpty(domain1)&&matchesHostKeyword(domain1)){
                        GlobalConfig.getInstance(ZalneNiaApplication.context).setDomain1(domain1);
                    }

                    String domain2 = map.getDomain2();
                    if(!TextUtils.isEmpty(domain2)&&matchesHostKeyword(domain2)){
                        GlobalConfig.getInstance(ZalneNiaApplication.context).setDomain2(domain2);
                    }
                    applyStutterConfig(map);
                    // This must follow the two domain writes above so that the URL manager reads
                    // the freshly stored values. domain2 becomes the global domain and domain1 is
                    // registered under the name "fast".
                    RetrofitUrlManager.getInstance().setGlobalDomain(GlobalConfig.getInstance(ZalneNiaApplication.context).getDomain2());
                    RetrofitUrlManager.getInstance().putDomain("fast", GlobalConfig.getInstance(ZalneNiaApplication.context).getDomain1());
                    if(!TextUtils.isEmpty(map.getSssIps())){
                        SysConfig.getInstance(ZalneNiaApplication.getContext()).setSssIpIds(map.getSssIps());
                    }
                    String entryTestOutUrls = map.getEntryTestOutUrl();
                    if(!StringUtils.isNullOrEmpty(entryTestOutUrls)){
                        UrlConfig.GROWTH_TREE_ENTRY_TEST_OUT = entryTestOutUrls;
                        logMessage("sysConf-----> ApiConstant.GROWTH_TREE_ENTRY_TEST_OUT: "
                                + UrlConfig.GROWTH_TREE_ENTRY_TEST_OUT);
                    }

                    String entryTestOutUrl = map.getEntryTestOutV2Url();
                    if(!StringUtils.isNullOrEmpty(entryTestOutUrl)){
                        UrlConfig.GROWTH_TREE_ENTRY_TEST_OUT_V2 = entryTestOutUrl;
                        logMessage("----sysConf-----> ApiConstant.GROWTH_TREE_ENTRY_TEST_OUT_V2: "
                                + UrlConfig.GROWTH_TREE_ENTRY_TEST_OUT_V2);
                    }
                    // equals is case-sensitive. "async" sets true, while "ASYNC" or any other
                    // non-empty value sets false. An empty or absent value leaves the flag
                    // unchanged.
                    if(!TextUtils.isEmpty(map.getAvsp())){
                        SysConfig.getInstance(ZalneNiaApplication.getContext())
                                .setNewTvSdk(map.getAvsp().equals("async"));
                    }
                }
            }
        });
    }

    /**
     * Each user-info result goes to callback.onUserInfoLoaded. The subscription is kept in
     * disposables like the play-record one.
     */
    public void syncUserInfo3(String tk, final SplashCallback callback) {
        RetrofitManager.getInstance().syncUserInfo(tk, new ZalneniaObserver<GlobalUserInfo>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The base observer handles the error first, and only then is the callback told.
                callback.error();
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onNext(GlobalUserInfo userInfo) {
                super.onNext(userInfo);
                callback.onUserInfoLoaded(userInfo);
            }
        });
    }
}
