/*
 * Holds shared runtime flags and values in one instance, created eagerly when the class loads and
 * returned by getInstance. Every public accessor is synchronized on that instance, so a read on
 * any thread sees the latest write from another. The debug sampling and 1010 auto-track flags can
 * only be turned on, while the real-time debug flag can also be cleared and the sync status takes
 * any value.
 */
package com.alibaba.mtl.log;

import java.util.Map;

public class UTMCVariables {
    public static final UTMCVariables     s_instance               = new UTMCVariables();

    private boolean                       mIsRealTimeDebugging     = false;
    private boolean                       mSyncOnlineConfStatus    = false;

    private String                        mDebuggingKey            = null;

    // session properties
    private Map<String, String>           mSessionProperties       = null;

    private boolean                       mDebugSamplingOption     = false;

    private boolean                       mIs1010AutoTrackClosed   = false;

    private String                        mOutsideTTID             = null;

    // host package imei imsi, maybe null
    private String                        mHostPackageImei         = null;
    private String                        mHostPackageImsi         = null;
    /**
     * Once set to true it is never reset, so the one-time step in _getHostPackageImeiAndImsi runs
     * at most once per process.
     */
    private boolean                       mIsHostPackageImeiAndImsiRead = false;

    /**
     * Called by both IMEI and IMSI getters; they already hold this object's lock, and Java locks
     * are reentrant, so the nested synchronized call does not block.
     */
    private synchronized void _getHostPackageImeiAndImsi() {

        if (mIsHostPackageImeiAndImsiRead) {
            return;
        }
        mIsHostPackageImeiAndImsiRead = true;
    }

    private synchronized void _setHostPackageImei(String nImei) {
        mHostPackageImei = nImei;
    }

    private synchronized void _setHostPackageImsi(String nImsi) {
        mHostPackageImsi = nImsi;
    }

    public static UTMCVariables getInstance() {
        return s_instance;
    }

    public synchronized String getDebugKey() {
        return mDebuggingKey;
    }

    public synchronized boolean getDebugSamplingOption() {
        return mDebugSamplingOption;
    }

    public synchronized String getHostPackageImei() {
        _getHostPackageImeiAndImsi();
        return mHostPackageImei;
    }

    public synchronized String getHostPackageImsi() {
        _getHostPackageImeiAndImsi();
        return mHostPackageImsi;
    }

    public synchronized String getOutsideTTID() {
        return mOutsideTTID;
    }

    /**
     * Returns the same map reference given to setSessionProperties, or null if none was set; later
     * changes made through that map are outside this lock.
     */
    public synchronized Map<String, String> getSessionProperties() {
        return mSessionProperties;
    }

    public synchronized boolean is1010AutoTrackClosed() {
        return mIs1010AutoTrackClosed;
    }

    public synchronized boolean isRealTimeDebug() {
        return mIsRealTimeDebugging;
    }

    public synchronized boolean isSyncOnlineConfSuccess() {
        return mSyncOnlineConfStatus;
    }

    /**
     * The only call that switches real-time debugging back off after setRealTimeDebugFlag.
     */
    public synchronized void resetRealTimeDebugFlag() {
        mIsRealTimeDebugging = false;
    }

    public synchronized void set1010AutoTrackClose() {
        mIs1010AutoTrackClosed = true;
    }

    public synchronized void setDebugKey(String key) {
        mDebuggingKey = key;
    }

    public synchronized void setDebugSamplingOption() {
        mDebugSamplingOption = true;
    }

    public synchronized void setOutsideTTID(String ttid) {
        mOutsideTTID = ttid;
    }

    public synchronized void setRealTimeDebugFlag() {
        mIsRealTimeDebugging = true;
    }

    public synchronized void setSessionProperties(Map<String, String> properties) {
        mSessionProperties = properties;
    }

    /**
     * Takes an explicit value, so a later call can report failure again after a success.
     */
    public synchronized void setSyncOnlineConfStatus(boolean status) {
        mSyncOnlineConfStatus = status;
    }
}
