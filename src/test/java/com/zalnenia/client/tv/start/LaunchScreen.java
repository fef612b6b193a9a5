package com.zalnenia.client.tv.start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The app on its host, run by {@link Start} outside surefire (which skips this class by its name): launches
 * the manifest's launcher, then takes keys from the start.keys property or, when that is empty, from standard
 * input (one or more keys a line), printing the current screen after each key.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class LaunchScreen {
    @Test
    public void run() throws Exception {
        AppDriver driver = new AppDriver();
        driver.onOpen = a -> System.out.println("-- a screen opened:\n" + driver.screen());
        driver.launch(System.getProperty("start.server"), System.getProperty("start.link", ""));
        System.out.println(driver.screen());
        String keys = System.getProperty("start.keys", "").trim();
        if (!keys.isEmpty()) {
            for (String k : keys.split("[\\s,]+")) {
                press(driver, k);
            }
            return;
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.out.println("keys (UP DOWN LEFT RIGHT ENTER BACK, LAUNCH), one or more a line; end with Ctrl-C:");
        // The app's clock runs on while no key comes, as on a device: a line is read on its own thread.
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        String end = new String("end");
        Thread reader = new Thread(() -> {
            try {
                for (String l; (l = in.readLine()) != null; ) {
                    lines.add(l);
                }
            } catch (IOException ignored) {
                // standard input closed
            }
            lines.add(end);
        });
        reader.setDaemon(true);
        reader.start();
        String line;
        while ((line = lines.poll()) != end) {
            if (line == null) {
                driver.settle(200);
                continue;
            }
            for (String k : line.trim().split("[\\s,]+")) {
                if (!k.isEmpty()) {
                    press(driver, k);
                }
            }
        }
    }

    private static void press(AppDriver driver, String key) {
        System.out.println(">> key " + key.toUpperCase());
        if (key.equalsIgnoreCase("LAUNCH")) {
            driver.relaunch("");
        } else {
            driver.key(key);
        }
        System.out.println(driver.screen());
    }
}
