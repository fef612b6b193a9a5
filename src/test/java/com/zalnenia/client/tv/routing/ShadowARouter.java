package com.zalnenia.client.tv.routing;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.lang.ref.WeakReference;

/**
 * ARouter.init under Robolectric: each test creates a new Application in the same class loader, while
 * ARouter keeps its tables and its first Application in statics and initialises only once. When a new
 * Application initialises it, this shadow forgets that state, as a fresh process would, then runs the real
 * init (whose table registration ShadowLogisticsCenter provides); a repeated init by the same Application
 * stays a no-op, as on a device.
 *
 * Turn both on (robolectric.properties, or @Config on a test class):
 *   shadows=com.zalnenia.client.tv.routing.ShadowARouter,com.zalnenia.client.tv.routing.ShadowLogisticsCenter
 *   instrumentedPackages=com.alibaba.android.arouter.launcher,com.alibaba.android.arouter.core
 */
@Implements(value = ARouter.class, isInAndroidSdk = false)
public class ShadowARouter {

    private static WeakReference<Application> initialised = new WeakReference<>(null);

    @Implementation
    protected static void init(Application application) {
        if (initialised.get() == application) {
            reflector(ARouterReflector.class).init(application);
            return;
        }
        initialised = new WeakReference<>(application);
        ClassLoader loader = ARouter.class.getClassLoader();
        try {
            ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
            ReflectionHelpers.setStaticField(loader.loadClass("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
            ReflectionHelpers.callStaticMethod(loader.loadClass("com.alibaba.android.arouter.core.Warehouse"), "clear");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        reflector(ARouterReflector.class).init(application);
    }

    @ForType(ARouter.class)
    interface ARouterReflector {
        @Static
        @Direct
        void init(Application application);
    }
}
