/*
 * Fetches the system configuration from the server through RetrofitManager.sysConf and applies it
 * to app-wide state: a server-time check, the player type, preference values, the static
 * growth-tree URLs, the feedback flag, the allow-listed API domains and the Retrofit global and
 * "fast" domains. The caller's observer receives onNext only after all settings are applied, then
 * onComplete after an optional log upload; errors pass straight through. The caller's observer may
 * be null.
 */
package com.zalnenia.client.tv.common;

import android.text.TextUtils;
import android.util.Log;

import com.zalnenia.client.tv.f.UrlConfig;
import com.zalnenia.client.tv.utils.OssLogUploader;
import com.zalnenia.client.tv.utils.PlayerConfig2;
import com.zalnenia.library.bean.config.SysConfigEntity;
import com.zalnenia.library.http.RetrofitManager;
import com.zalnenia.library.http.ZalneniaObserver;
import com.zalnenia.library.utils.DateUtils;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import app.prefs.GlobalConfigPrefs;
import app.prefs.SysConfigPrefs;
import app.prefs.UserPrefs;

import java.util.Arrays;

public class SysConfigSync extends BaseModel{
	/**
	 * 同步系统配置信息
	 */
	public void syncSysConfig(String udMd5, String osCode, String udNameMd5, ZalneniaObserver<SysConfigEntity> subscriber) {
		// Passing false means the log upload on completion depends only on the saved feedback flag
		// being 1.
		syncSysConfigForced(udMd5, osCode, udNameMd5, subscriber, false);
	}

	public void syncSysConfigForced(String udMd5, String osCode, String udNameMd5, ZalneniaObserver<SysConfigEntity> subscriber,boolean isCheckInterval) {
		RetrofitManager.getInstance().sysConf(udMd5,osCode,udNameMd5,
				new ZalneniaObserver<SysConfigEntity>() {

					@Override
					public void onNext(SysConfigEntity sysConfigEntity) {
						super.onNext(sysConfigEntity);
						// A null entity returns before forwarding, so the caller's onNext is not
						// called for it.
						if (sysConfigEntity == null) return;
						Log.d("getSys","--->" + sysConfigEntity.toString());
						saveLog("同步系统配置的服务器时间戳: "+sysConfigEntity.getCurtime());
						saveLog("同步系统配置的本地时间戳: "+DateUtils.getSystemTimeMillis());
						// The server and local timestamps are logged side by side just before the
						// server time is handed to DateUtils.
						DateUtils.verifyServerTime(sysConfigEntity.getCurtime());
						SysConfigEntity.ConfMap confMap = sysConfigEntity.getConfMap();
						if (confMap != null) {
							String vdPlayer = confMap.getVdPlayer();
							if (confMap.getVdPlayer() != null && !TextUtils.isEmpty(vdPlayer)){
								// vdPlayer goes through Integer.parseInt directly, so a
								// non-numeric value throws here, unlike feedback, which uses the
								// local parseInt.
								PlayerConfig2.getInstance(ZalneNiaApplication.getInstance()).setPlayerType(Integer.parseInt(vdPlayer));
							}
							// These numeric values are stored without any check, so each sync
							// overwrites the prefs with whatever the server sent.
							int rowserKernel = confMap.getRowserKernel();
							SysConfigPrefs.getInstance(ZalneNiaApplication.getInstance()).setSysWebkit(rowserKernel);
							int showBgImg = confMap.getShowBgImg();
							SysConfigPrefs.getInstance(ZalneNiaApplication.getInstance()).setSysShowBg(showBgImg);
							float comprsPctForNetImg = confMap.getComprsPctForNetImg();
							SysConfigPrefs.getInstance(ZalneNiaApplication.getInstance()).setNetImgCompress(comprsPctForNetImg);
							float comprsPctForLolImg = confMap.getComprsPctForLolImg();
							SysConfigPrefs.getInstance(ZalneNiaApplication.getInstance()).setLolImgCompress(comprsPctForLolImg);
							int imgFrame = confMap.getImgFrame();
							SysConfigPrefs.getInstance(ZalneNiaApplication.getInstance()).setSysImgFrame(imgFrame);
							if (!TextUtils.isEmpty(confMap.getEntryTestOutUrl())) {
								// The static URL is replaced only for a non-empty value; otherwise
								// the earlier value stays in place.
								UrlConfig.GROWTH_TREE_ENTRY_TEST_OUT = confMap.getEntryTestOutUrl();
								saveLog("sysConf: "+"ApiConstant.GROWTH_TREE_ENTRY_TEST_OUT: "+ UrlConfig.GROWTH_TREE_ENTRY_TEST_OUT);
							}
							if (!TextUtils.isEmpty(confMap.getEntryTestOutV2Url())) {
								UrlConfig.GROWTH_TREE_ENTRY_TEST_OUT_V2 = confMap.getEntryTestOutV2Url();
								saveLog("sysConf: "+"ApiConstant.GROWTH_TREE_ENTRY_TEST_OUT_V2: "+ UrlConfig.GROWTH_TREE_ENTRY_TEST_OUT_V2);
							}
							if(confMap.getFeedback() != null){
								saveLog("sysConf: "+"feedback: "+confMap.getFeedback());
								if (!TextUtils.isEmpty(confMap.getFeedback())) {
									// Example: " 1 " trims to 1 and is stored; "abc" yields -1 and
									// "-2" stays negative, so both are skipped and the stored flag
									// keeps its old value.
									int feedback = parseInt(confMap.getFeedback());
									if (feedback >= 0) {
										UserPrefs.getInstance(ZalneNiaApplication.getInstance()).setFeedBack(feedback);
									}
								}
							}

							if (!TextUtils.isEmpty(confMap.getDomain1())) {
								String host = confMap.getDomain1();
								// Only hosts passing isApiHost are stored; a rejected host
								// leaves the previously saved domain in place.
								if (isApiHost(host)) {
									GlobalConfigPrefs.getInstance(ZalneNiaApplication.appContext).setDomain1(host);
								}
							}
							if (!TextUtils.isEmpty(confMap.getDomain2())) {
								String host = confMap.getDomain2();
								if (isApiHost(host)) {
									GlobalConfigPrefs.getInstance(ZalneNiaApplication.appContext).setDomain2(host);
								}
							}
							// Both domains are re-applied from prefs on every sync, even when
							// neither new host was accepted, so Retrofit keeps the last saved
							// hosts.
							RetrofitUrlManager.getInstance().setGlobalDomain(GlobalConfigPrefs.getInstance(ZalneNiaApplication.appContext).getDomain2());
							RetrofitUrlManager.getInstance().putDomain("fast", GlobalConfigPrefs.getInstance(ZalneNiaApplication.appContext).getDomain1());
							if (!TextUtils.isEmpty(confMap.getSssIps())){
								SysConfigPrefs.getInstance(ZalneNiaApplication.getInstance()).setSssIpIds(confMap.getSssIps());
							}
							if (!TextUtils.isEmpty(confMap.getAvsp())){
								// Any non-empty avsp other than exactly "async" (case-sensitive)
								// sets the flag to false.
								SysConfigPrefs.getInstance(ZalneNiaApplication.getInstance()).setNewTvSdk(confMap.getAvsp().equals("async"));
							}
							saveLog("sysConf-----> avsp: "+confMap.getAvsp());
						}

						if (subscriber != null) {
							subscriber.onNext(sysConfigEntity);
						}
					}

					@Override
					public void onComplete() {
						super.onComplete();
						// onComplete follows onNext, so this reads the feedback value onNext has
						// just saved; a forced call uploads regardless of it.
						if(isCheckInterval || UserPrefs.getInstance(ZalneNiaApplication.appContext).getFeedBack() == 1){
							OssLogUploader.getInstance().upload();
						}
						if (subscriber != null) {
							subscriber.onComplete();
						}
					}

					@Override
					public void onError(Throwable e) {
						// Errors skip the upload and go straight to the caller.
						super.onError(e);
						if (subscriber != null) {
							subscriber.onError(e);
						}
					}
				});
	}

	/**
	 * 非数字返回 -1
	 */
	private int parseInt(String value) {
		try {
			// The caller checks for null and empty first; trim lets surrounding spaces through.
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * 只接受应用自己的 api 域名
	 */
	private boolean isApiHost(String host) {
		// The match is exact and case-sensitive against the apiHosts array of the url package's
		// UrlConfig, not the imported f.UrlConfig.
		return Arrays.asList(com.zalnenia.client.tv.url.UrlConfig.apiHosts).contains(host);
	}
}
