/*
 * Deprecated holder that pairs a TransitionBase with a path string through plain accessors. The
 * two fields are independent, and each stays null until its setter is called.
 */
package com.aliyun.svideosdk.common.struct.form;

import com.aliyun.Visible;
import com.aliyun.svideosdk.common.struct.effect.TransitionBase;

@Deprecated
@Visible
public class TransitionForm {


    private TransitionBase mTransition;
    private String mPath;

    public String getPath() {
        return mPath;
    }

    public TransitionBase getTransition() {
        return mTransition;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setTransition(TransitionBase transition) {
        mTransition = transition;
    }
}
