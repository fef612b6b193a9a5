/*
 * Checks that recorded statistics events stay stored until an upload succeeds. The test
 * initialises the stats library and points its upload domain at a closed port, and the three
 * stored events must survive a failed upload. After the domain is switched to the local server,
 * one upload must empty the store, and the server log must show all three events.
 */
package app.stats;

import android.app.Activity;
import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.fenrerex.selnolia.persistence.base.Event;
import com.zalnenia.client.tv.host.AppHost;
import com.zalnenia.client.tv.host.ShadowStatsServerUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.schedulers.Schedulers;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = Application.class, shadows = ShadowStatsServerUrls.class)
public class SelnoLiaTest {

    /**
     * Collects the names of stored events at priorities 0 and 1, up to 100 of each, blocking on
     * the io scheduler; sorting makes the comparison independent of storage order.
     */
    private static List<String> stored() {
        List<String> names = new ArrayList<>();
        for (int priority = 0; priority <= 1; priority++) {
            for (Event e : StatsDatabase.getInstance().getEventDao().getEventsByPriority(priority, 100)
                    .subscribeOn(Schedulers.io()).blockingGet()) {
                names.add(e.event);
            }
        }
        Collections.sort(names);
        return names;
    }

    private static List<String> storedAfter(int expected) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about 5 seconds, until the count matches, then returns
        // the list either way so the assertion shows what is stored.
        for (int i = 0; i < 100 && stored().size() != expected; i++) {
            Thread.sleep(50);
        }
        return stored();
    }

    @Test
    public void eventsStayInTheDatabaseUntilTheirUploadSucceeds() throws Exception {
        StubServer server = StubServer.start(0);
        AppHost.pointAt(server.baseUrl());
        Application app = ApplicationProvider.getApplicationContext();
        // as ZalneNiaApplication.initMitv does
        SelnoLia.init(app, 1L, null);
        // nothing listens on port 1 of this machine: every upload fails and the events stay
        app.getSharedPreferences("GLOBAL_CONFIG", 0).edit().putString("TYPE_DOMAIN2", "http://127.0.0.1:1/").commit();
        Robolectric.buildActivity(Activity.class).setup();
        SelnoLia.recordEvent("U8_update", Collections.singletonMap("version", "1"), 0);
        // Besides the recorded event, init and the activity launch add the other two names.
        assertEquals("[U8_update, app_launch, page_start]", storedAfter(3).toString());
        SelnoLia.uploadStoredEvents();
        // A failed upload gives nothing to poll for, so a fixed pause comes before checking that
        // the count is still 3.
        Thread.sleep(500);
        assertEquals(3, stored().size());

        app.getSharedPreferences("GLOBAL_CONFIG", 0).edit().putString("TYPE_DOMAIN2", server.baseUrl()).commit();
        SelnoLia.uploadStoredEvents();
        assertEquals(0, storedAfter(0).size());
        assertTrue(server.log().toString(), server.log().toString().contains("stats upload 3 events"));
        server.stop();
    }
}
