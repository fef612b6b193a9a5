// Stand-in for Umeng's device-id module (umeng-asms AAR, com.umeng.umzid; no registry serves it): the callback type
// that ZIDManager.init takes.
package com.umeng.umzid;

public interface IZIDCompletionCallback {
    void onSuccess(String zid);

    void onFailure(String code, String message);
}
