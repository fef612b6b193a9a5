/*
 * Fetches splash-time data from the server through RetrofitManager and sends each result either to
 * a SplashCallback or into local config stores. Play records and settings go straight to the
 * callback, and their errors go to its error method. The system config response is unpacked field
 * by field. Each value passes a small apply helper before it is written to SysConfig, SPUtils,
 * UserConfig, GlobalConfig or StutterSP. After the domains are stored, the API base URLs are reset
 * from GlobalConfig, and on completion a log upload runs when the feedback flag equals 1.
 */
package com.zalnenia.client.tv.activity.splash.model;

import android.text.TextUtils;
import android.util.Log;

import com.zalnenia.client.tv.common.BaseStorage;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.greendao.manager.SPUtils;
import com.zalnenia.client.tv.url.UrlConfig;
import com.zalnenia.client.tv.utils.LogUploader;
import com.zalnenia.client.tv.utils.language.GlobalConfig;
import com.zalnenia.client.tv.utils.language.SysConfig;
import com.zalnenia.client.tv.utils.language.UserConfig;
import com.zalnenia.library.bean.config.SysConfigEntity2;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.setting.SettingEntity;
import com.zalnenia.library.bean.video.PlayRecordEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;
import com.zalnenia.library.utils.DateUtils;
import com.zalnenia.playerkit.utils.sp.StutterSP;

import io.reactivex.disposables.Disposable;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * Holds no fields of its own; each load method builds an anonymous ZalneniaObserver whose handlers
 * carry out the steps.
 */
public class SplashModel extends BaseStorage {
    /**
     * Requests play records for the given tag and id and hands the whole list result, not single
     * entries, to callback.onPlayRecordLoaded.
     */
    public void loadPlayRecord(String uTag, int zalneniaId, final SplashCallback callback) {
        RetrofitManager.getInstance().getPlayRecord(uTag, zalneniaId, new ZalneniaObserver<HttpListResult<PlayRecordEntity>>() {
            @Override
            public void onNext(HttpListResult<PlayRecordEntity> entityHttpListResult) {
                handlePlayRecord(entityHttpListResult);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Adds the subscription to the disposables collection inherited from BaseStorage,
                // so it is held together with this model's other requests.
                disposables.add(d);
            }

            private void handlePlayRecord(HttpListResult<PlayRecordEntity> entityHttpListResult) {
                callback.onPlayRecordLoaded(entityHttpListResult);
            }

            @Override
            public void onError(Throwable e) {
                // The throwable is dropped here; the callback learns only that the request failed.
                callback.error();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Takes no callback: results are only written to local stores, and failures reach only the
     * base observer's onError.
     */
    public void loadSysConfig(String tag, String deviceId, String uToken) {
        RetrofitManager.getInstance().sysConf(tag, deviceId, uToken, new ZalneniaObserver<SysConfigEntity2>() {
            @Override
            public void onNext(SysConfigEntity2 entity) {
                handleSysConfig(entity);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            private void handleSysConfig(SysConfigEntity2 entity) {
                // Passes the entity to the base observer first, before the null check, so the base
                // handling also sees a null response.
                super.onNext(entity);
                if (entity == null) {
                    return;
                }
                Log.d("getSys", "--->" + entity.toString());
                // Server time is checked only when the response carries a non-empty curtime
                // string.
                if (!TextUtils.isEmpty(entity.getCurtime())) {
                    DateUtils.verifyServerTime(entity.getCurtime());
                }

                SysConfigEntity2.ConfMap confEntity = entity.getConfMap();
                if (confEntity != null) {
                    // Each value goes through its apply helper, which writes it only when it is in
                    // range, so an out-of-range value keeps whatever was stored before.
                    int vdPlayer = confEntity.getVdPlayer();
                    applyPlayerType(vdPlayer);

                    int webkit = confEntity.getRowserKernel();
                    applyKernel(webkit);

                    int bg = confEntity.getShowBgImg();
                    applyShowBgImg(bg);

                    float compressNetImg = confEntity.getComprsPctForNetImg();
                    applyNetImgCompression(compressNetImg);

                    float comprsPct = confEntity.getComprsPctForLolImg();
                    applyLolImgCompression(comprsPct);

                    int imgFram = confEntity.getImgFrame();
                    applyImgFrame(imgFram);

                    // 上传日志配置
                    int report = confEntity.getFeedback();
                    // -1 clears the whole UserConfig store instead of recording a value; any other
                    // number, including 0, is stored as the feedback setting that onComplete reads
                    // later.
                    if (report != -1) {
                        UserConfig.getInstance(ZalneNiaApplication.instance).setFeedBack(report);
                    } else {
                        UserConfig.getInstance(ZalneNiaApplication.instance).clear();
                    }
                    // domain1
                    String domain1 = confEntity.getDomain1();
                    // A domain is stored only when it is non-empty and isDomainAllowed matches it;
                    // otherwise the previously stored domain stays.
                    if (!TextUtils.isEmpty(domain1) && isDomainAllowed(domain1)) {
                        GlobalConfig.getInstance(ZalneNiaApplication.instance).setDomain1(domain1);
                    }
                    // domain2
                    String domain2 = confEntity.getDomain2();
                    if (!TextUtils.isEmpty(domain2) && isDomainAllowed(domain2)) {
                        GlobalConfig.getInstance(ZalneNiaApplication.instance).setDomain2(domain2);
                    }

                    applyStutterConfig(confEntity);

                    // These run after both domain checks and read back from GlobalConfig, so a
                    // rejected domain leaves the URL manager on the stored value; domain2 becomes
                    // the global base and domain1 the domain named fast.
                    RetrofitUrlManager.getInstance().setGlobalDomain(GlobalConfig.getInstance(ZalneNiaApplication.instance).getDomain2());
                    RetrofitUrlManager.getInstance().putDomain("fast", GlobalConfig.getInstance(ZalneNiaApplication.instance).getDomain1());

                    // The IP list is replaced only when the response has a non-empty value.
                    if (!TextUtils.isEmpty(confEntity.getSssIps())) {
                        SysConfig.getInstance(ZalneNiaApplication.getInstance()).setIpIds(confEntity.getSssIps());
                    }

                }


            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Runs after onNext has stored the feedback setting, so a value of 1 from this
                // response triggers the log upload.
                if (UserConfig.getInstance(ZalneNiaApplication.instance).getFeedBack() == 1) {
                    LogUploader.getInstance().uploadLog();
                }
            }
        });
    }

    /**
     * Fetches settings for the user and hands the entity to callback.onSettingLoaded; failures
     * call callback.error() without the throwable.
     */
    public void loadSetting(String userId, final SplashCallback callback) {
        RetrofitManager.getInstance().getSetting(userId, new ZalneniaObserver<SettingEntity>() {
            @Override
            public void onNext(SettingEntity setting) {
                handleSetting(setting);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            private void handleSetting(SettingEntity setting) {
                callback.onSettingLoaded(setting);
            }

            @Override
            public void onError(Throwable e) {
                callback.error();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Copies buffering thresholds into StutterSP, with the low-buffer fields under key FD and the
     * high-buffer fields under key HD. Each field is written only when it is greater than zero, so
     * 0 or a negative value keeps the stored one; for example, lowBuffStep 3 is saved and 0 is
     * skipped.
     */
    private void applyStutterConfig(SysConfigEntity2.ConfMap conf) {

        if (conf.getLowBuffDur0() > 0) {
            StutterSP.getInstance(ZalneNiaApplication.instance).setZ0("FD", conf.getLowBuffDur0());
        }
        if (conf.getLowBuffStep() > 0) {
            StutterSP.getInstance(ZalneNiaApplication.instance).setY("FD", conf.getLowBuffStep());
        }
        if (conf.getLowBuffNum1() > 0) {
            StutterSP.getInstance(ZalneNiaApplication.instance).setN1("FD", conf.getLowBuffNum1());
        }
        if (conf.getLowBuffNum2() > 0) {
            StutterSP.getInstance(ZalneNiaApplication.instance).setN2("FD", conf.getLowBuffNum2());
        }
        if (conf.getLowBuffDur1() > 0) {
            StutterSP.getInstance(ZalneNiaApplication.instance).setZ1("FD", conf.getLowBuffDur1());
        }
        if (conf.getLowBuffDur2() > 0) {
            StutterSP.getInstance(ZalneNiaApplication.instance).setZ2("FD", conf.getLowBuffDur2());
        }
        if (conf.getLowBuffTip() > 0) {
            StutterSP.getInstance(ZalneNiaApplication.instance).setM("FD", conf.getLowBuffTip());
        }

        if (conf.getHighBuffDur0() > 0) {
            StutterSP.getInstance(ZalneNiaApplication.instance).setZ0("HD", conf.getHighBuffDur0());
        }
        if (conf.getHighBuffStep() > 0) {
            StutterSP.getInstance(ZalneNiaApplication.instance).setY("HD", conf.getHighBuffStep());
        }
        if (conf.getHighBuffNum1() > 0) {
            StutterSP.getInstance(ZalneNiaApplication.instance).setN1("HD", conf.getHighBuffNum1());
        }
        if (conf.getHighBuffNum2() > 0) {
            StutterSP.getInstance(ZalneNiaApplication.instance).setN2("HD", conf.getHighBuffNum2());
        }
        if (conf.getHighBuffDur1() > 0) {
            StutterSP.getInstance(ZalneNiaApplication.instance).setZ1("HD", conf.getHighBuffDur1());
        }
        if (conf.getHighBuffDur2() > 0) {
            StutterSP.getInstance(ZalneNiaApplication.instance).setZ2("HD", conf.getHighBuffDur2());
        }
        if (conf.getHighBuffTip() > 0) {
            StutterSP.getInstance(ZalneNiaApplication.instance).setM("HD", conf.getHighBuffTip());
        }


    }

    /**
     * Accepts the domain if it is a substring of any entry in UrlConfig.apiHosts, not only an
     * exact match: an entry abcdef allows cde. An empty hosts array rejects every domain.
     */
    private boolean isDomainAllowed(String domain) {
        boolean allowed = false;
        for (int i = 0; i < UrlConfig.apiHosts.length; i++) {
            if (UrlConfig.apiHosts[i].contains(domain)) {
                allowed = true;
                break;
            }
        }
        return allowed;
    }

    /*******
     * 以下为私有方法
     ************/

    private boolean applyImgFrame(int val) {
        // Accepts 0 and above; -1 or lower leaves the stored frame setting unchanged.
        if (val > -1) {
            SysConfig.getInstance(ZalneNiaApplication.instance).setImgFrame(val);
            return true;
        }
        return false;
    }

    /**
     * Only values of 1 or more reach SPUtils, so 0 keeps the current player type; returns whether
     * it stored.
     */
    private boolean applyPlayerType(int playType) {
        if (playType >= 1) {
            SPUtils.getInstance().setPlayerTypeParams(playType);
            return true;
        }
        return false;
    }

    /**
     * Kernel values of 0 or more are stored in SysConfig; negatives return false and change
     * nothing.
     */
    private boolean applyKernel(int val) {
        if (val >= 0) {
            SysConfig.getInstance(ZalneNiaApplication.instance).setWebkit(val);
            return true;
        }
        return false;
    }

    /**
     * Accepts fractions in (0, 1]: 0.8 is stored, while 0 or 1.5 return false and leave the
     * previous value.
     */
    private boolean applyNetImgCompression(float val) {
        if (val > 0 && val <= 1) {
            SysConfig.getInstance(ZalneNiaApplication.instance).setCompressNetImg(val);
            return true;
        }
        return false;
    }


    /**
     * Same (0, 1] range as the network image factor, stored under the lol image setting.
     */
    private boolean applyLolImgCompression(float val) {
        if (val > 0 && val <= 1) {
            SysConfig.getInstance(ZalneNiaApplication.instance).setCompressLolImg(val);
            return true;
        }
        return false;
    }

    /**
     * 0 and above is stored as the background flag; a negative value means no change.
     */
    private boolean applyShowBgImg(int val) {
        if (val >= 0) {
            SysConfig.getInstance(ZalneNiaApplication.instance).setShowBg(val);
            return true;
        }
        return false;
    }
}
