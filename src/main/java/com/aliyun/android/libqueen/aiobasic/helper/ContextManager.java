/*
 * Holds one process-wide Context. setContext keeps only the application context, so a passed
 * Activity is not retained; null clears it.
 */
package com.aliyun.android.libqueen.aiobasic.helper;

import android.content.Context;
import android.support.annotation.Keep;

@Keep
public class ContextManager {
    private static Context sContext;

    @Keep
    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = (context == null ? null : context.getApplicationContext());
    }
}
