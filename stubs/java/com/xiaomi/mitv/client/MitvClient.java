// Stand-in for the Xiaomi TV pay SDK client (not served by any registry): it hands out a short key for
// an order, and a query of that key always answers "not paid yet" (status 0, result 1). Answers are
// JSON in the form the app parses: {"status":0,"data":{"shortKey":...}} and {"status":0,"data":{"result":...}}.
package com.xiaomi.mitv.client;

import android.content.Context;

import com.xiaomi.mitv.entity.OrderInfoParam;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class MitvClient {

    private static final int RESULT_WAITING = 1;
    private static Context appContext;
    private static final Map<String, String> ORDERS = new ConcurrentHashMap<>();

    public static void initContext(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static String createShortkey(OrderInfoParam param, int timeout, int retry, boolean staging) {
        if (param == null || param.getCustomerOrderId() == null || param.getTrxAmount() <= 0) {
            return "{\"status\":1001,\"data\":null}";
        }
        String key = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        ORDERS.put(key, param.getCustomerOrderId());
        return "{\"status\":0,\"data\":{\"shortKey\":\"" + key + "\"}}";
    }

    public static String queryPayResult(int timeout, String shortKey, boolean staging) {
        if (shortKey == null || !ORDERS.containsKey(shortKey)) {
            return "{\"status\":1002,\"data\":null}";
        }
        return "{\"status\":0,\"data\":{\"result\":" + RESULT_WAITING + "}}";
    }
}
