// Stand-in for the LeTV intermodal SDK's pay listener (not served by any registry).
package com.letv.tvos.intermodal.pay.listener;

public interface LePayListener {

    void onLePaySuccess();

    void onLePayFailure(int errorCode, String message);
}
