/*
 * Holds one string key, SYS_CONF, inside the nested Domain class.
 */
package com.zalnenia.library.constant;

public class HttpConstant {

    public static class Domain {
        public static final String SYS_CONF = "SYS_CONF";
    }

}
