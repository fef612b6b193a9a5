package com.zalnenia.client.tv.routing;

import com.alibaba.android.arouter.core.LogisticsCenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The host's part of ARouter's route registration. On a device build, ARouter's Gradle plugin fills
 * LogisticsCenter.loadRouterMap() with register(...) calls for every generated table; without it ARouter
 * scans the APK's dex files, which Robolectric has not. This shadow registers the tables that are on the
 * class path (the app's and arouter-api's own Root/Interceptors/Providers tables) during ARouter.init, as the
 * plugin's code would, so that init finds its interceptor and autowired services and paths resolve.
 * Turned on with ShadowARouter (see there).
 */
@Implements(value = LogisticsCenter.class, isInAndroidSdk = false)
public class ShadowLogisticsCenter {
    private static final String[] MODULES = {"arouterapi", "app"};
    private static final String[] KINDS = {"Root", "Interceptors", "Providers"};

    @Implementation
    protected static void loadRouterMap() {
        for (String module : MODULES) {
            for (String kind : KINDS) {
                String name = "com.alibaba.android.arouter.routes.ARouter$$" + kind + "$$" + module;
                try {
                    Class.forName(name);
                } catch (ClassNotFoundException absent) {
                    continue;
                }
                ReflectionHelpers.callStaticMethod(LogisticsCenter.class, "register", ClassParameter.from(String.class, name));
            }
        }
    }
}
