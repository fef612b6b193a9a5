/*
 * Stand-in for the Aliyun HTTPDNS SDK (com.aliyun.ams:alicloud-android-httpdns, not served by a
 * registry): only the members the app calls. Names are resolved with the system resolver, so no
 * HTTPDNS server is asked.
 */
package com.alibaba.sdk.android.httpdns;

import com.alibaba.sdk.android.httpdns.ranking.IPRankingBean;

import java.util.List;

public class InitConfig {

    public static class Builder {
        public Builder setPreResolveAfterNetworkChanged(boolean enable) {
            return this;
        }

        public Builder setEnableHttps(boolean enable) {
            return this;
        }

        public Builder setEnableExpiredIp(boolean enable) {
            return this;
        }

        public Builder setIPRankingList(List<IPRankingBean> list) {
            return this;
        }

        public InitConfig build() {
            return new InitConfig();
        }
    }
}
