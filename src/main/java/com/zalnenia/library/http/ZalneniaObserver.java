package com.zalnenia.library.http;

import com.google.gson.JsonParseException;
import com.zalnenia.library.utils.LogUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Observer of the RetrofitManager calls. Subclasses override what they need and may call super;
 * an error that nobody handles is logged here by kind instead of being thrown, so a failed request
 * never crashes the app.
 */
public abstract class ZalneniaObserver<T> implements Observer<T> {
    private static final String TAG = "ZalneniaObserver";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.LogE(TAG, describe(e));
    }

    @Override
    public void onComplete() {
    }

    /**
     * A business error reaches here as the null that RetrofitManager maps it to, after its code and
     * message went to the HttpErrorCallBack.
     */
    static String describe(Throwable e) {
        if (e instanceof HttpException) {
            return "http error " + ((HttpException) e).code();
        } else if (e instanceof SocketTimeoutException) {
            return "timeout: " + e.getMessage();
        } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return "network unavailable: " + e.getMessage();
        } else if (e instanceof JsonParseException) {
            return "bad answer: " + e.getMessage();
        } else if (e instanceof IOException) {
            // RetrofitManager's interceptor throws this once every address failed.
            return "network unavailable: " + e.getMessage();
        } else if (e instanceof NullPointerException) {
            return "no data (business error): " + e.getMessage();
        }
        return String.valueOf(e);
    }
}
