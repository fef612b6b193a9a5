package com.fenrerex.selnolia.model;

import java.util.List;

/**
 * The answer of the remote config request: upload limits and the crash keys to log in full.
 */
public class ResultConfig extends Result {
    public Data data;

    public static class Data {
        public Config config;
        public List<CrashConfig> crashList;
    }

    public static class Config {
        public int max_upload_mun;
        public long max_upload_interval;
        public long check_upload_interval;

        @Override
        public String toString() {
            return "max_upload_mun: " + max_upload_mun + ", max_upload_interval: " + max_upload_interval
                    + ", check_upload_interval: " + check_upload_interval;
        }
    }
}
