/*
 * Gives subclasses one call that hands a path to the application-wide feedback store.
 */
package com.zalnenia.client.tv.common;

import com.zalnenia.library.utils.FeedBackUtil;

public class BaseFeedbackHelper {

    protected void saveFeedback(String path) {
        FeedBackUtil.getInstance(ZalneNiaApplication.instance).save(path);
    }
}
