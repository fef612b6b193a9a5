/*
 * Outcome callback: success carries nothing, failure carries an error of type T.
 */
package com.zalnenia.playerkit.http;

public interface ISendLodCallBack<T> {

    void onSuccess();
    void onFailed(T error);

}
