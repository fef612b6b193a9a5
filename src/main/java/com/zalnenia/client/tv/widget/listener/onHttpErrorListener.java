/*
 * Callbacks for a request finishing, failing, and cancelling all outstanding requests.
 */
package com.zalnenia.client.tv.widget.listener;

public interface onHttpErrorListener {

    public void complete();


    public void error();

    public void cancelAllRequest();
}
