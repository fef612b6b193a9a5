/*
 * Checks in-app navigation under Robolectric. A route path built with ARouter starts the activity
 * registered for it, and DeepLinkRouter.handleDeepLink turns a deep link's page parameter into
 * such a route, with its other query parameters added as typed extras. Each test starts a
 * StubServer on a free port, points AppHost at it before the application is first fetched, and
 * stops it afterwards. Started activities are read back from the shadow application's queue of
 * started intents.
 */
package com.zalnenia.client.tv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$activity;
import com.zalnenia.client.tv.activity.splash.SplashActivity;
import com.zalnenia.client.tv.host.AppHost;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServer;

/**
 * Screens opened by route path through ARouter, as the app registers its tables at start, and deep links
 * (zalnenia://open?page=...) turned into a route with typed extras.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DeepLinkRouterTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        // Under LazyApplication the application is only created when it is first asked for.
        // AppHost is therefore pointed at the server before getApplicationContext, so any calls
        // the app makes while starting reach this server.
        server = StubServer.start(0);
        AppHost.pointAt(server.baseUrl());
        app = ApplicationProvider.getApplicationContext();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void routePathOpensItsScreen() {
        ARouter.getInstance().build("/activity/splash").withString("deepLinkUri", "x").navigation();
        // getNextStartedActivity pops the oldest started intent and returns null when none was
        // started, which the third test relies on.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("x", started.getStringExtra("deepLinkUri"));
    }

    @Test
    public void deepLinkParametersKeepTheirTypes() {
        // Values are typed by their prefix. a=12 has no prefix and reads as int 12, INT_-3 as int
        // -3, LONG_5 as long 5 and BOOL_1 as true. STR_7 becomes the string "7" although it is all
        // digits, and abc with no prefix stays a string.
        DeepLinkRouter.INSTANCE.handleDeepLink("zalnenia://open?page=/activity/splash&a=12&b=INT_-3&c=LONG_5&d=BOOL_1&e=STR_7&f=abc");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(12, started.getIntExtra("a", 0));
        assertEquals(-3, started.getIntExtra("b", 0));
        assertEquals(5L, started.getLongExtra("c", 0));
        assertEquals(true, started.getBooleanExtra("d", false));
        assertEquals("7", started.getStringExtra("e"));
        assertEquals("abc", started.getStringExtra("f"));
    }

    @Test
    public void deepLinkWithoutPageOrWithUnknownPathOpensNothing() {
        DeepLinkRouter.INSTANCE.handleDeepLink("zalnenia://open?a=1");
        DeepLinkRouter.INSTANCE.handleDeepLink("zalnenia://open?page=/activity/none");
        // A single null check covers both calls: a link with no page and a link to an unregistered
        // path must each start nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void everyRoutedScreenIsDeclaredInTheManifest() {
        Map<String, RouteMeta> atlas = new TreeMap<>();
        new ARouter$$Group$$activity().loadInto(atlas);
        List<String> wrong = new ArrayList<>();
        for (Map.Entry<String, RouteMeta> route : atlas.entrySet()) {
            RouteMeta meta = route.getValue();
            try {
                // getActivityInfo throws NameNotFoundException when the route's destination class
                // has no activity entry in the app's manifest.
                app.getPackageManager().getActivityInfo(new ComponentName(app, meta.getDestination()), 0);
            } catch (PackageManager.NameNotFoundException e) {
                wrong.add(route.getKey() + " -> undeclared " + meta.getDestination().getName());
            }
            // A route also counts as wrong when its key differs from its own path or its group is
            // not activity; in that case only the key is recorded.
            if (!route.getKey().equals(meta.getPath()) || !"activity".equals(meta.getGroup())) wrong.add(route.getKey());
        }
        assertTrue(wrong.toString(), wrong.isEmpty());
    }
}
