/*
 * Makes three kinds of HTTP requests through the shared OkHttpConnectionManager: a
 * play-authorization GET whose endpoint and parameters depend on audio, type and resource type, a
 * token refresh POST, and a log upload POST. Each request passes an INetCallBack whose success
 * path reads the body once and parses it with the one Gson field into an HttpResult wrapper. A
 * non-null error in that wrapper means failure, and a null wrapper or null data is also reported
 * as failure. Transport and parsing exceptions are turned into integer status codes by
 * checkException before they reach the caller's callback. Tagged requests can be cancelled with
 * cancelAuth.
 */
package com.zalnenia.playerkit.http;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.MalformedJsonException;
import com.zalnenia.playerkit.bean.BaseEntity;
import com.zalnenia.playerkit.bean.HttpResult;
import com.zalnenia.playerkit.bean.PlayInfoEntity;
import com.zalnenia.playerkit.bean.TokenEntity;
import com.zalnenia.playerkit.controller.IAuthCallBack;
import com.zalnenia.playerkit.controller.VideoViewBuilder;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;

public class ZalneniaConnection {

    /**
     * Volatile so a thread that passes the unlocked null check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile ZalneniaConnection zalneniaConnection;
    /**
     * One Gson instance is reused for every parse and serialization in this class, including
     * inside the asynchronous callbacks.
     */
    private Gson gson = new Gson();

    /**
     * Double-checked locking: the outer check avoids taking the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each creating an instance.
     */
    public static ZalneniaConnection getInstance() {
        if (zalneniaConnection == null) {
            synchronized (ZalneniaConnection.class) {
                if (zalneniaConnection == null) {
                    zalneniaConnection = new ZalneniaConnection();
                }
            }
        }
        return zalneniaConnection;
    }

    /**
     * Audio is checked first, so audio == 1 with type 10005 still goes to an audio endpoint with
     * the full six parameters. Only when audio != 1 do the types 10005 to 10008 select
     * OTHER_PLAY_AUTH, with just id and scn. A local resource type picks the cache variant of the
     * audio or video endpoint. requestTag is handed to the manager so cancelAuth can stop this
     * call later.
     */
    public void getAuth(String playBaseUrl, final VideoViewBuilder.ResourceType resourceType, String token, String xchain, String id, int
            type, int sTyle, String definition, int lang, int sendConnectTimeout, int sendReadTimeout, int sendWriteTimeout,
                        int audio, int pure, String requestTag, final IAuthCallBack iAuthCallBack) {
        // The token and xchain headers are the same for every endpoint branch.
        Map<String, String> header = buildAuthHeader(token, xchain);
        Map<String, String> params;
        final String url;
        if (audio == 1) {
            if (resourceType == VideoViewBuilder.ResourceType.local) {
                url = URLConstant.CACHE_AUDIO_PLAY_AUTH;
            } else {
                url = URLConstant.AUDIO_PLAY_AUTH;
            }
            params = buildAuthParams(id, type, sTyle, definition, lang, pure);

        } else if (type == 10005 ||
                type == 10006 ||
                type == 10007 ||
                type == 10008) {
            // This branch ignores resourceType, sTyle, definition, lang and pure, so local and
            // remote requests for these four types hit the same endpoint.
            url = URLConstant.OTHER_PLAY_AUTH;
            params = buildDubAuthParams(id, type);
        } else {
            if (resourceType == VideoViewBuilder.ResourceType.local) {
                url = URLConstant.CACHE_VIDEO_PLAY_AUTH;
            } else {
                url = URLConstant.VIDEO_PLAY_AUTH;
            }
            params = buildAuthParams(id, type, sTyle, definition, lang, pure);
        }
        // The three timeouts and the tag pass straight through to the manager, which owns the call
        // and runs these callbacks.
        OkHttpConnectionManager.getInstance().onAsyncGET(playBaseUrl, requestTag, url, header, params,
                sendConnectTimeout, sendReadTimeout, sendWriteTimeout, new INetCallBack() {

                    @Override
                    public void onStart(String data) {
                        // The start and feedback callbacks skip the call when no IAuthCallBack was
                        // given.
                        if (iAuthCallBack != null) {
                            iAuthCallBack.onAuthStart(data);
                        }
                    }

                    @Override
                    public void onFeedBack(String feedBack) {
                        if (iAuthCallBack != null) {
                            iAuthCallBack.onFeedBack(feedBack);
                        }
                    }

                    @Override
                    public void onSuccess(Call call, Response response) {
                        // isCache is true only for local resources, and it makes authSuccess skip
                        // its play-address check.
                        authSuccess(call, response, iAuthCallBack, (resourceType == VideoViewBuilder.ResourceType.local));
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        // Reports HTTP code 0 because no response exists on this path; the status
                        // comes from the exception type or from cancellation.
                        int status = checkException(call, e);
                        String authFailure = call.request().url().toString();
                        Log.d("ZYNTAG", "authFailure " + authFailure);
                        iAuthCallBack.onAuthFailed(call, status, e.toString(), 0);
                        Log.d("getLog", e.toString());
                    }
                });
    }

    /**
     * 请求成功后进行数据处理
     */
    private void authSuccess(Call call, Response response, IAuthCallBack iAuthCallBack,
                             boolean isCache) {
        // The catch covers the body read and the JSON parse, so a malformed body is reported
        // through onAuthFailed with a code from checkException instead of escaping the callback.
        try {
            ResponseBody body = response.body();
            if (body != null) {
                // OkHttp lets the body be read only once, so the string is kept and used for both
                // feedback and parsing.
                String json = body.string();
                iAuthCallBack.onFeedBack("conn 请求到的数据为--> " + json);
                Log.d("ZYNTAG", "json data = " + json);
                Log.d("ZYNTAG", "authSuccess " + call.request().url().toString());

                //将回调信息转换成实体
                Type type = new TypeToken<HttpResult<PlayInfoEntity>>() {
                }.getType();
                // The anonymous TypeToken keeps the generic type HttpResult<PlayInfoEntity>, so
                // Gson builds PlayInfoEntity for the data field instead of a generic map.
                HttpResult<PlayInfoEntity> httpResult = gson.fromJson(json, type);

                if (httpResult != null) {
                    Log.d("ZYNTAG", "httpResult-->" + httpResult.toString());
                    Log.d("ZYNTAG", "httpCode" + response.code());
                    BaseEntity.ResponseError error = httpResult.getError();

                    // A server error takes precedence over any data in the same wrapper; its code
                    // and message are passed on with the HTTP status.
                    if (error != null) {
                        iAuthCallBack.onFeedBack("conn auth业务失败 -->" + " 失败原因：code =" + error.getCode() +
                                " msg =" + error.getMsg() + " httpCode =" + response.code());
                        iAuthCallBack.onAuthFailed(call, error.getCode(), error.getMsg(), response.code());
                    } else {
                        PlayInfoEntity playInfoEntity = httpResult.getData();
                        if (playInfoEntity != null) {
                            // The server time from the wrapper is copied into the entity before
                            // any callback sees it.
                            playInfoEntity.setCurrentTime(httpResult.getCurtime());
                        }

                        if (playInfoEntity == null) {
                            iAuthCallBack.onFeedBack("conn auth内部实体为空");
                            iAuthCallBack.onAuthFailed(call, 6704, "实体为空", response.code());
                        } else {
                            // Local (cached) resources are accepted as soon as the entity is
                            // non-null.
                            if (isCache) {
                                iAuthCallBack.onFeedBack("conn auth数据正常 本地类型--> success");
                                iAuthCallBack.onAuthSuccess(response.code(), playInfoEntity);
                            } else {
                                // Fails only when all three sources are unusable: no playUrl, no
                                // complete videoId and playAuth pair, and not (pure with a
                                // subtitleUrl). Example: empty playUrl with videoId "v" and
                                // playAuth "a" makes the middle clause false, so it succeeds.
                                // Example: empty playUrl and videoId, pure true and subtitleUrl
                                // set makes the last clause false, so it also succeeds.
                                if (TextUtils.isEmpty(playInfoEntity.getPlayUrl()) &&
                                        (TextUtils.isEmpty(playInfoEntity.getVideoId()) || TextUtils.isEmpty
                                                (playInfoEntity.getPlayAuth())) &&
                                        (!playInfoEntity.isPure() || TextUtils.isEmpty(playInfoEntity
                                                .getSubtitleUrl()))) {
                                    iAuthCallBack.onFeedBack("conn auth地址或参数异常");
                                    iAuthCallBack.onAuthFailed(call, 6704, "地址或参数异常", response.code());
                                } else {
                                    iAuthCallBack.onFeedBack("conn auth数据正常--> success");
                                    iAuthCallBack.onAuthSuccess(response.code(), playInfoEntity);
                                }
                            }

                        }
                    }
                } else {
                    iAuthCallBack.onFeedBack("conn auth外层实体为空");
                    iAuthCallBack.onAuthFailed(call, 6704, "外层实体为空", response.code());
                }
            } else {
                // A response without a body is a failure even when the HTTP status is successful.
                iAuthCallBack.onAuthFailed(call, 6704, "Body为空", response.code());
            }
        } catch (Exception e) {
            iAuthCallBack.onFeedBack("conn auth数据异常，异常信息为--> " + e.toString());
            // Unlike the onFailure path, a response exists here, so its real HTTP code is reported
            // alongside the mapped exception status.
            iAuthCallBack.onAuthFailed(call, checkException(call, e), e.toString(), response.code());
            Log.d("ZYNTAG", "Exception-->" + e.toString());
        }
    }

    /**
     * 根据请求状态和异常类型给出相对应的状态码
     */
    private int checkException(Call call, Exception e) {
        // Checked before the exception type, so whenever call.isCanceled() is true the result is -1
        // whatever exception was thrown.
        if (call.isCanceled()) {
            return HttpErrorCode.REQUEST_CANCEL;
        } else if (e instanceof ConnectException) {
            // A refused connection is reported with the connect-timeout code, and read or write
            // timeouts arrive as SocketTimeoutException.
            return HttpErrorCode.AUTH_CONNECT_TIMEOUT;
        } else if (e instanceof SocketTimeoutException) {
            return HttpErrorCode.AUTH_SOCKET_TIMEOUT;
        } else if (e instanceof UnknownHostException) {
            return HttpErrorCode.AUTH_UNKNOWN_HOST;
        } else if (e instanceof MalformedJsonException
                || e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            // Gson syntax errors are subclasses of JsonParseException, so a body that fails to
            // parse in authSuccess lands here.
            return HttpErrorCode.AUTH_JSON;
        } else {
            // Anything else, such as an IOException while reading the body, gets the generic code.
            return HttpErrorCode.AUTH_UNKNOWN;
        }
    }

    private void requestFailure(Call call, Exception e, IDataCallBack dataCallBack) {
        int status = checkException(call, e);
        Log.d("ZYNTAG", "authFailure " + call.request().url().toString());
        dataCallBack.onFailure(call, status, 0, 0);
        Log.d("getLog", e.toString());
    }


    /**
     * Builds six query parameters, with numbers written as decimal strings; for example type 3 and
     * lang 1 become "3" and "1".
     */
    private Map<String, String> buildAuthParams(String id, int type, int sType, String definition, int lang, int pure) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("type", String.valueOf(type));
        params.put("sType", String.valueOf(sType));
        params.put("definition", definition);
        params.put("lang", String.valueOf(lang));
        params.put("pure", String.valueOf(pure));
        return params;
    }

    /**
     * Only id and scn are sent. A type outside the four listed adds no scn, but getAuth calls this
     * only for those four types.
     */
    private Map<String, String> buildDubAuthParams(String id, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        if (type == 10005) {
            params.put("scn", "bc_drama");
        } else if (type == 10006) {
            params.put("scn", "bc_wk");
        } else if (type == 10007) {
            params.put("scn", "bbc_fragment");
        } else if (type == 10008) {
            params.put("scn", "lucas_part");
        }
        return params;
    }


    /**
     * Puts the token and xchain into a header map that getAuth uses unchanged for every endpoint.
     */
    private Map<String, String> buildAuthHeader(String token, String
            xchain) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("xchain", xchain);
        return params;
    }


    /**
     * POSTs the refresh token as a JSON body, with the current token as a header, under the fixed
     * tag "AUTH_TAG", so cancelAuth("AUTH_TAG") can cancel it. Unlike getAuth, it passes no base
     * URL and no timeouts.
     */
    public void refreshToken(final String token, String refreshToken, final IAuthCallBack iAuthCallBack) {
        Log.d("ZYNTAG", "开始刷新token");
        final String file = "ucapp/refreshToken";
        Map<String, String> header = new HashMap<>();
        header.put("token", token);
        Map<String, String> body = new HashMap<>();
        body.put("refreshToken", refreshToken);
        // gson.toJson of the single-entry map produces an object with one field, refreshToken.
        OkHttpConnectionManager.getInstance().onAsyncPOST(file, gson.toJson(body), header, "AUTH_TAG", new INetCallBack() {
            @Override
            public void onStart(String data) {

            }

            @Override
            public void onFeedBack(String feedBack) {
                if (iAuthCallBack != null) {
                    iAuthCallBack.onFeedBack(feedBack);
                }
            }

            @Override
            public void onSuccess(Call call, Response response) {
                try {
                    // A body read or parse error here goes to the catch below and is reported as a
                    // refresh failure with the real HTTP code.
                    String data = response.body().string();
                    // the response carries the new tokens, so only its length is logged
                    Log.d("ZYNTAG", "token 结果 length=" + data.length());
                    Type type = new TypeToken<HttpResult<TokenEntity>>() {
                    }.getType();
                    HttpResult<TokenEntity> httpObject = gson.fromJson(data, type);
                    if (httpObject != null) {
                        BaseEntity.ResponseError error = httpObject.getError();
                        if (error != null) {
                            iAuthCallBack.onTokenRefreshFailed(call, error.getCode(), error.getMsg(), response.code());
                        } else {
                            TokenEntity tokenEntity = httpObject.getData();
                            if (tokenEntity != null) {
                                iAuthCallBack.onTokenRefreshSuccess(response.code(), tokenEntity);
                            } else {
                                // Both null-data and null-wrapper cases reuse the same status 6704
                                // that authSuccess uses, and differ only in their message.
                                iAuthCallBack.onTokenRefreshFailed(call, 6704, "token实体为空", response.code());
                            }
                        }
                    } else {
                        iAuthCallBack.onTokenRefreshFailed(call, 6704, "token外部实体为空", response.code());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    int code = checkException(call, e);
                    iAuthCallBack.onTokenRefreshFailed(call, code, e.getMessage(), response.code());
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                Log.d("ZYNTAG", "token 失败结果" + e.toString());
                int status = checkException(call, e);
                // As in getAuth, HTTP code 0 marks that no response was received.
                iAuthCallBack.onTokenRefreshFailed(call, status, e.getMessage(), 0);
            }
        });
    }

    /**
     * The tag must equal the requestTag given to getAuth, or "AUTH_TAG" for a token refresh; the
     * manager's result is returned unchanged.
     */
    public boolean cancelAuth(String tag) {
        return OkHttpConnectionManager.getInstance().cancelTag(tag);
    }

    /**
     * Serializes any data object with Gson and POSTs it with no headers. The same data object is
     * handed back to onFailed, so the caller gets back the exact batch that did not go through.
     * Success needs a wrapper with no error and non-null data.
     */
    public <T> void sendLogList(String baseUrl, String file, final T data, final ISendLodCallBack<T> netCallBack) {
        OkHttpConnectionManager.getInstance()
                .onAsyncPOST_Log(baseUrl, file, gson.toJson(data), null, new INetCallBack() {
                    @Override
                    public void onStart(String data) {

                    }

                    @Override
                    public void onFeedBack(String feedBack) {

                    }

                    @Override
                    public void onSuccess(Call call, Response response) {
                        try {
                            String str = response.body().string();
                            Type type = new TypeToken<HttpResult<String>>() {
                            }.getType();
                            Log.d("ZYNTAG", "sendLog结果=" + str);
                            HttpResult<String> httpResult = gson.fromJson(str, type);
                            if (httpResult != null) {
                                if (httpResult.getError() != null) {
                                    if (netCallBack != null) {
                                        netCallBack.onFailed(data);
                                    }

                                } else {
                                    // A wrapper with neither error nor data counts as failure, so
                                    // onSuccess is called only when the server returns a data
                                    // value.
                                    if (httpResult.getData() != null) {
                                        if (netCallBack != null) {
                                            netCallBack.onSuccess();
                                        }
                                    } else {
                                        netCallBack.onFailed(data);
                                    }
                                }

                            } else {
                                if (netCallBack != null) {
                                    netCallBack.onFailed(data);
                                }
                            }
                        } catch (Exception e) {
                            if (netCallBack != null) {
                                netCallBack.onFailed(data);
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        // Network failures give no status code here; the callback receives only
                        // the unsent data.
                        if (netCallBack != null) {
                            netCallBack.onFailed(data);
                        }
                    }
                });
    }
}
