package com.zalnenia.library.bean.pay;

/**
 * The answer of the Xiaomi TV pay service to an order.
 */
public class MiPayOrderEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String shortKey;

        public String getShortKey() {
            return shortKey;
        }

    }

}
