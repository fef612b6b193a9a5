/*
 * Reports two SDK versions: the one built into this library as fixed constants, and the one the
 * platform supports, read from LetvManager. The platform reads catch Error only, so on a device
 * that lacks those methods they log a warning and fall back to 0 or null.
 */
package eui.tv;

import com.android.letvmanager.LetvManager;

public class Version {
    /**
     * 2109 writes the name 2.1.9 as digits, so keep these two constants in step.
     */
    private static final int VERSION_CODE = 2109;
    private static final String VERSION_NAME = "2.1.9";
    static LogUtils sLogUtils = LogUtils.getInstance("Version");

    public static int getSupportVersionCode()
    {
        try
        {
            return LetvManager.getSupportEuiSDKCode();
        }
        catch (Error e)
        {
            sLogUtils.w("getSupportVersionCode: "+e.getMessage());
        }
        return 0;
    }

    public static String getSupportVersionName()
    {
        try
        {
            return LetvManager.getSupportEuiSDKName();
        }
        catch (Error e)
        {
            sLogUtils.w("getSupportVersionName: "+e.getMessage());
        }
        return null;
    }

    public static int getVersionCode() {
        return VERSION_CODE;
    }

    public static String getVersionName() {
        return VERSION_NAME;
    }
}
