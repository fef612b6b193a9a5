/*
 * startAuth hands its arguments to auth with refreshing allowed, and auth sends them to
 * ZalneniaConnection.getAuth with an adapter that maps each result onto the caller's
 * IDataCallBack. On a token error it asks the connection for new tokens and, once they arrive,
 * calls auth again with the same play arguments, the new tokens and refreshing turned off. The
 * singleton keeps no state between calls; everything for an attempt lives in the captured
 * arguments.
 */
package com.zalnenia.playerkit.controller;

import android.content.Context;
import android.text.TextUtils;

import com.zalnenia.playerkit.bean.PlayInfoEntity;
import com.zalnenia.playerkit.bean.TokenEntity;
import com.zalnenia.playerkit.http.HttpErrorCode;
import com.zalnenia.playerkit.http.IDataCallBack;
import com.zalnenia.playerkit.http.ZalneniaConnection;

import okhttp3.Call;

/**
 * Runs one play authorisation for PlayerKitController through ZalneniaConnection and sorts its
 * outcome for the controller: success, a business error of the server (onServiceFailure), a
 * network error (onFailure, which lets the controller try the standby addresses) or a
 * cancellation. An invalid token (401) is refreshed once with the refresh token, and the auth is
 * then sent again with the new token.
 */
public final class AuthController {

    private static AuthController instance;

    private AuthController() {
    }

    public static synchronized AuthController getInstance(Context context) {
        if (instance == null) {
            instance = new AuthController();
        }
        return instance;
    }

    /**
     * The retried auth reuses the original callTag, so this cancels it too.
     */
    public boolean cancelAuth(String callTag) {
        return ZalneniaConnection.getInstance().cancelAuth(callTag);
    }

    public void startAuth(final String url, final VideoViewBuilder.ResourceType resourceType, final String refreshToken,
                          String token, final String xchain, final String uTag, final String contentId, final int type,
                          final int sType, final int pure, final String definition, final int lang, final int cTime,
                          final int rTime, final int wTime, final int urlType, final String callTag,
                          final IDataCallBack<PlayInfoEntity> callBack) {
        // Passing true allows exactly one token refresh for this chain of calls.
        auth(url, resourceType, refreshToken, token, xchain, contentId, type, sType, pure, definition, lang,
                cTime, rTime, wTime, urlType, callTag, callBack, true);
    }

    private void auth(final String url, final VideoViewBuilder.ResourceType resourceType, final String refreshToken,
                      final String token, final String xchain, final String contentId, final int type, final int sType,
                      final int pure, final String definition, final int lang, final int cTime, final int rTime,
                      final int wTime, final int urlType, final String callTag,
                      final IDataCallBack<PlayInfoEntity> callBack, final boolean mayRefresh) {
        // The anonymous callback captures this attempt's arguments, which is what lets refresh()
        // later resend them unchanged.
        ZalneniaConnection.getInstance().getAuth(url, resourceType, token, xchain, contentId, type, sType, definition, lang,
                cTime, rTime, wTime, urlType, pure, callTag, new IAuthCallBack() {
                    @Override
                    public void onAuthStart(String startUrl) {
                        callBack.onStart(startUrl);
                    }

                    @Override
                    public void onAuthSuccess(int httpCode, PlayInfoEntity playInfoEntity) {
                        callBack.onSuccess(httpCode, playInfoEntity);
                    }

                    @Override
                    public void onAuthFailed(Call call, int code, String msg, int httpCode) {
                        // Cancellation is checked first and network codes second, so neither ever
                        // triggers a refresh.
                        if (code == HttpErrorCode.REQUEST_CANCEL) {
                            callBack.onCancel();
                        } else if (isNetworkError(code)) {
                            callBack.onFailure(call, code, 0, httpCode);
                        } else if (code == HttpErrorCode.TOKEN_ERROR && mayRefresh && !TextUtils.isEmpty(refreshToken)) {
                            refresh();
                        } else {
                            callBack.onServiceFailure(code, msg, httpCode);
                        }
                    }

                    private void refresh() {
                        // The caller learns that a refresh started before the refresh request goes
                        // out.
                        callBack.onTokenRefreshStart();
                        ZalneniaConnection.getInstance().refreshToken(token, refreshToken, new IAuthCallBack() {
                            // This inner callback leaves its auth methods empty; only the refresh
                            // results and feedback reach the caller.
                            @Override
                            public void onAuthStart(String startUrl) {
                            }

                            @Override
                            public void onAuthSuccess(int httpCode, PlayInfoEntity playInfoEntity) {
                            }

                            @Override
                            public void onAuthFailed(Call call, int code, String msg, int httpCode) {
                            }

                            @Override
                            public void onTokenRefreshSuccess(int httpCode, TokenEntity tokenEntity) {
                                // Reported before the retry, so the caller has the new tokens
                                // before the retried auth reports.
                                callBack.onTokenRefreshSuccess(tokenEntity);
                                // The retry takes both tokens from the answer and passes false, so
                                // it cannot refresh a second time.
                                auth(url, resourceType, tokenEntity.getRefreshToken(), tokenEntity.getToken(), xchain, contentId,
                                        type, sType, pure, definition, lang, cTime, rTime, wTime, urlType, callTag, callBack, false);
                            }

                            @Override
                            public void onTokenRefreshFailed(Call call, int code, String msg, int httpCode) {
                                // Same order as for the auth: cancel first, then network codes;
                                // refresh failures go to their own methods, never to onFailure or
                                // onServiceFailure.
                                if (code == HttpErrorCode.REQUEST_CANCEL) {
                                    callBack.onCancel();
                                } else if (isNetworkError(code)) {
                                    callBack.onTokenRefreshFailure(code, 0, httpCode);
                                } else {
                                    callBack.onTokenRefreshServiceFailure(code, msg, httpCode);
                                }
                            }

                            @Override
                            public void onFeedBack(String feedBack) {
                                callBack.onFeedBack(feedBack);
                            }
                        });
                    }

                    // The outer callback ignores refresh results; refresh is only listened for on
                    // the inner callback.
                    @Override
                    public void onTokenRefreshSuccess(int httpCode, TokenEntity tokenEntity) {
                    }

                    @Override
                    public void onTokenRefreshFailed(Call call, int code, String msg, int httpCode) {
                    }

                    @Override
                    public void onFeedBack(String feedBack) {
                        // Feedback passes straight through, from the auth and from the refresh
                        // alike.
                        callBack.onFeedBack(feedBack);
                    }
                });
    }

    /**
     * The codes ZalneniaConnection gives to a failed connection or an unreadable answer.
     */
    static boolean isNetworkError(int code) {
        // Inclusive range: every code from AUTH_CONNECT_TIMEOUT to AUTH_UNKNOWN counts as a
        // network error, so it relies on those codes being numbered in one block; a code outside
        // it is treated as a business error.
        return code >= HttpErrorCode.AUTH_CONNECT_TIMEOUT && code <= HttpErrorCode.AUTH_UNKNOWN;
    }
}
