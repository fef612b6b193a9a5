package com.zalnenia.client.tv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.activity.splash.SplashActivity;
import com.zalnenia.client.tv.host.AppHost;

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
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("x", started.getStringExtra("deepLinkUri"));
    }

    @Test
    public void deepLinkParametersKeepTheirTypes() {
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
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
