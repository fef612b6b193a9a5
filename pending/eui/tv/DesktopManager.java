/*
 * Wraps the platform desktop manager in static methods that log a failure and return a fallback in
 * place of the platform's answer. Each method calls letv.desktop.DesktopManager.get() again on
 * every call, forwards its arguments unchanged and returns the platform result. If the call throws
 * the kind of throwable that method catches, the message goes to the shared logger as a warning.
 * The method then returns null for arrays, maps and strings, false for booleans or 0 for the
 * program count. A fallback looks the same as a real empty, false or zero answer, so callers
 * cannot tell the two apart.
 */
package eui.tv;

import java.util.Map;

/**
 * Static wrappers around letv.desktop.DesktopManager that log failures
 * and return a default value instead.
 */
public class DesktopManager {
    private static final LogUtils sLogger = LogUtils.getInstance("desktop", "DesktopManager");

    /**
     * Input port labels offered to callers as public constants; each value is the human-readable
     * name exactly as written.
     */
    public static final String PORT_CVBS = "Composite";
    public static final String PORT_DTV = "Digital TV";
    public static final String PORT_TV = "Analog TV";
    public static final String PORT_HDMI1 = "HDMI 1";
    public static final String PORT_HDMI2 = "HDMI 2";
    public static final String PORT_HDMI3 = "HDMI 3";
    public static final String PORT_VGA = "VGA";
    public static final String PORT_YPBPR = "YPBPR" ;

    public static boolean detectInputSource(String inputSource)
    {
        // Only Error is caught here, so a linkage error such as a missing platform class or method
        // gives false, while a RuntimeException from the platform call reaches the caller.
        try {
            return letv.desktop.DesktopManager.get().detectInputSource(inputSource);
        } catch (Error e) {
            sLogger.w("detectInputSource e=\n" + e.getMessage());
            return false;
        }
    }

    /**
     * Method getAllDesktopNames
     * Get all Desktop names.
     *
     */
    public static String[] getAllDesktopNames()
    {
        // Only Exception is caught, so an Error such as NoClassDefFoundError, thrown when the
        // platform class is absent, is not handled here and reaches the caller.
        try {
            return letv.desktop.DesktopManager.get().getAllDesktopNames();
        } catch (Exception e) {
            sLogger.w("getAllDesktopNames e=\n" + e.getMessage());
            // The fallback is null, not an empty array, so callers must check for null before they
            // iterate.
            return null;
        }
    }

    /**
     * Method getAllDesktopTags
     * Get all Desktop tags.
     *
     */
    public static String[] getAllDesktopTags()
    {
        try {
            return letv.desktop.DesktopManager.get().getAllDesktopTags();
        } catch (Exception e) {
            sLogger.w("getAllDesktopTags e=\n" + e.getMessage());
            return null;
        }
    }

    public static Map<String, String> getAllLockedDesktopMap() {
        try {
            // The platform map is returned as is; on an Exception the result is null, not an empty
            // map.
            return letv.desktop.DesktopManager.get().getAllLockedDesktopMap();
        } catch (Exception e) {
            sLogger.w("getAllLockedDesktopMap e=\n"+e.getMessage());
            return null;
        }
    }

    /**
     * Method getCurrentDesktopScreen
     * Get the desktop top view that user is watching
     *
     */
    public static String getCurrentDesktopScreen()
    {
        try {
            return letv.desktop.DesktopManager.get().getCurrentDesktopScreen();
        } catch (Exception e) {
            sLogger.w("getCurrentDesktopScreen e=\n" + e.getMessage());
            return null;
        }
    }

    /**
     * Method getCurrentPortName
     * Get current input port name
     */
    public static String getCurrentPortName()
    {
        // The returned name is not checked against the PORT_ constants above; on an Exception the
        // caller gets null.
        try {
            return letv.desktop.DesktopManager.get().getCurrentPortName();
        } catch (Exception e) {
            sLogger.w("getCurrentPortName e=\n" + e.getMessage());
            return null;
        }
    }

    /**
     * Method getEnabledDesktopNames
     * Get all enabled desktop names.
     *
     */
    public static String[] getEnabledDesktopNames()
    {
        try {
            return letv.desktop.DesktopManager.get().getEnabledDesktopNames();
        } catch (Exception e) {
            sLogger.w("getEnabledDesktopNames e=\n" + e.getMessage());
            return null;
        }
    }

    /**
     * Method getEnabledDesktopTags
     * Get all enabled desktop tags.
     *
     */
    public static String[] getEnabledDesktopTags()
    {
        try {
            return letv.desktop.DesktopManager.get().getEnabledDesktopTags();
        } catch (Exception e) {
            sLogger.w("getEnabledDesktopTags e=\n" + e.getMessage());
            return null;
        }
    }

    public static String[] getLockedDesktopTags() {
        try {
            return letv.desktop.DesktopManager.get().getLockedDesktopTags();
        } catch(Exception e) {
            sLogger.w("getLockedDesktopTags e=\n"+e.getMessage());
            return null;
        }
    }

    /**
     * Method getMainDesktopTag
     * Get the tag of the main desktop.
     *
     */
    public static String getMainDesktopTag()
    {
        try {
            return letv.desktop.DesktopManager.get().getMainDesktopTag();
        } catch (Exception e) {
            sLogger.w("getMainDesktopTag e=\n" + e.getMessage());
            return null;
        }
    }

    public static int getProgramCount(String source)
    {
        // Like detectInputSource, this catches Error only.
        try {
            return letv.desktop.DesktopManager.get().getProgramCount(source);
        } catch (Error e) {
            sLogger.w("getProgramCount e=\n" + e.getMessage());
            // A failure returns 0, the same value a source with no programs would give, so the
            // caller sees both cases alike.
            return 0;
        }
    }

    /**
     * Method getSupportInput
     * Get the support input port.
     *
     */
    public static String[] getSupportInput()
    {
        try {
            return letv.desktop.DesktopManager.get().getSupportInput();
        } catch (Exception e) {
            sLogger.w("getSupportInput e=\n" + e.getMessage());
            return null;
        }
    }

    public static boolean isCurrentDesktopShowed()
    {
        try {
            return letv.desktop.DesktopManager.get().isCurrentDesktopShowed();
        } catch (Exception e) {
            sLogger.w("isCurrentDesktopShowed e=\n" + e.getMessage());
            return false;
        }
    }

    public static boolean switchDesktopByTag(String tag, boolean flag)
    {
        try {
            // Both the tag and the flag are forwarded unchanged.
            return letv.desktop.DesktopManager.get().switchDesktopByTag(tag, flag);
        } catch (Exception e) {
            // The tag goes into the warning, so the log shows which desktop the failed switch
            // asked for.
            sLogger.w("switchDesktopByTag [" + tag + "] e=\n" + e.getMessage());
            return false;
        }
    }

    public static boolean switchToLeftDesktop()
    {
        try {
            // This catches Exception, while switchToRightDesktop below catches Error, so the same
            // kind of failure can give false on one side and propagate on the other.
            return letv.desktop.DesktopManager.get().switchToLeftDesktop();
        } catch (Exception e) {
            sLogger.w("switchToLeftDesktop e=\n" + e.getMessage());
            return false;
        }
    }

    public static boolean switchToRightDesktop()
    {
        try {
            return letv.desktop.DesktopManager.get().switchToRightDesktop();
        } catch (Error e) {
            sLogger.w("switchToRightDesktop e=\n" + e.getMessage());
            return false;
        }
    }

    public static boolean switchToSignalDesktop(String signal)
    {
        try {
            // Only Error is caught; the signal string is forwarded as given, and false comes back
            // on a linkage failure.
            return letv.desktop.DesktopManager.get().switchToSignalDesktop(signal);
        } catch (Error e) {
            sLogger.w("switchToSignalDesktop e=\n" + e.getMessage());
            return false;
        }
    }
}
