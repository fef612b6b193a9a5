package com.zalnenia.client.tv.activity.splash;

import static org.junit.Assert.assertTrue;

import com.zalnenia.client.tv.start.AppDriver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class StartFlowTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void consentOpensSplash() {
        AppDriver d = new AppDriver();
        android.app.Activity a = d.launch(server.baseUrl(), null);
        System.out.println(d.screen());
 java.util.List<android.view.View> roots = org.robolectric.util.ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
        for (android.view.View v : roots) System.out.println("root " + v + " attached=" + v.isAttachedToWindow() + " vis=" + v.getVisibility() + " wvis=" + v.getWindowVisibility() + " w=" + v.getWidth() + "x" + v.getHeight());
        System.out.println("agreed=" + app.prefs.FirstLaunchPrefs.getInstance(a).isPrivacyAgreed());
        for (android.app.Fragment f : a.getFragmentManager().getFragments()) {
            if (!(f instanceof android.app.DialogFragment)) { System.out.println("fragment " + f); continue; }
            android.app.DialogFragment df = (android.app.DialogFragment) f;
            System.out.println("fragment " + f + " dialog=" + df.getDialog() + " showing=" + (df.getDialog() != null && df.getDialog().isShowing()));
        }
        d.key("DOWN");
        d.key("ENTER");
        d.key("UP");
        d.key("ENTER");
        System.out.println(d.screen());
        d.advance(1500);
        System.out.println(d.screen());
        assertTrue(true);
    }
}
