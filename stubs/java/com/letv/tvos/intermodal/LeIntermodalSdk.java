// Stand-in for the LeTV intermodal SDK (not served by any registry): no LeTV store is here, so every
// payment fails.
package com.letv.tvos.intermodal;

import android.content.Context;

import com.letv.tvos.intermodal.pay.listener.LePayListener;

public class LeIntermodalSdk {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static void pay(String productId, String productName, String price, String orderId,
                           String desc, LePayListener listener) {
        if (appContext == null) {
            listener.onLePayFailure(-1, "sdk not initialized");
        } else {
            listener.onLePayFailure(-2, "LeTV store unavailable");
        }
    }
}
