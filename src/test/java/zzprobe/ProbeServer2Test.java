package zzprobe;

import com.zalnenia.client.tv.start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class ProbeServer2Test {
    @Test
    public void probe() {
        StubServer server = StubServer.start(0);
        AppDriver d = new AppDriver();
        android.app.Activity a = d.launch(server.baseUrl(), "?page=/activity/phase_music_player&phaseNo=1");
        System.out.println(d.screen());
        java.util.List<android.view.View> roots = org.robolectric.util.ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
        for (android.view.View v : roots) System.out.println("root " + v + " attached=" + v.isAttachedToWindow() + " vis=" + v.getVisibility());
        System.out.println("agreed=" + app.prefs.FirstLaunchPrefs.getInstance(a).isPrivacyAgreed());
        for (android.app.Fragment f : a.getFragmentManager().getFragments()) System.out.println("fragment " + f);
        System.out.println("next started " + org.robolectric.Shadows.shadowOf(a.getApplication()).peekNextStartedActivity());
        server.stop();
    }
}
