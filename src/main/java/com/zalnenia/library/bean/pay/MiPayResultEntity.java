package com.zalnenia.library.bean.pay;

/**
 * The answer of the Xiaomi TV pay service to a result query: status 0 when it answered, result 2 or 3 for the pay outcome.
 */
public class MiPayResultEntity {
    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int result;

        public int getResult() {
            return result;
        }

    }

}
