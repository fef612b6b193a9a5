package com.zalnenia.client.tv.host;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppHostTest {
    @Test
    public void prefsWrittenBeforeStartAreRead() {
        AppHost.pointAt("http://localhost:1234/");
        Context c = ApplicationProvider.getApplicationContext();
        assertEquals("http://localhost:1234/", c.getSharedPreferences("GLOBAL_CONFIG", 0).getString("TYPE_DOMAIN2", null));
    }
}
