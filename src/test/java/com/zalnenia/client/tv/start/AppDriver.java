package com.zalnenia.client.tv.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.zalnenia.client.tv.host.AppHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The host's part of a TV, for the start and for tests: points the app at the stand-in server, launches the
 * manifest's launcher activity (optionally with a deep link), delivers D-pad keys to the top window, starts
 * each activity and service that the app asks for, and prints the current screen. It does no more than the
 * system would: what happens on a screen is the app's own code.
 */
public class AppDriver {
    public static final String DEEP_LINK_PREFIX = "zalnenia://open";

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Activities started for a result: the started one, the intent that started it, and its caller. */
    private final java.util.Map<Activity, Object[]> forResult = new java.util.HashMap<>();
    /** Told of each screen that opens while keys are handled or the app settles (the start prints it). */
    public java.util.function.Consumer<Activity> onOpen;

    /** Writes the app's domain settings (before the application exists) and launches the launcher. */
    public Activity launch(String baseUrl, String deepLink) {
        AppHost.pointAt(baseUrl);
        return relaunch(deepLink);
    }

    /** Opens the app from the TV's launcher again: its process and data stay, as after the user left it. */
    public Activity relaunch(String deepLink) {
        Application app = ApplicationProvider.getApplicationContext();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest has no launcher activity");
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, found.get(0).activityInfo.name);
        if (deepLink != null && !deepLink.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink.startsWith("?") ? DEEP_LINK_PREFIX + deepLink : deepLink))
                    .setClassName(app, found.get(0).activityInfo.name);
        }
        start(intent);
        settle();
        return current();
    }

    /** Opens any activity of the app directly (tests). */
    public Activity open(Intent intent) {
        start(intent);
        settle();
        return current();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            // As the system opens a screen: the one below is paused, the new one comes up, then the one below
            // (which it covers: every screen of the app is full-screen) is stopped.
            if (below != null) {
                pause(below);
            }
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            stack.add(c);
            c.setup();
            if (below != null) {
                stop(below);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for a while so that network answers (on Rx worker threads) come back. */
    public void settle() {
        settle(1500);
    }

    public void settle(long quietMillis) {
        // The app's clock moves with real time, as on a device: delayed posts and timers come due.
        long end = System.currentTimeMillis() + quietMillis;
        long last = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(now - last));
            last = now;
            if (followStarts()) {
                end = System.currentTimeMillis() + quietMillis;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Advances the app's clock (timers, delayed posts) as time passing on a device would. */
    public void advance(long millis) {
        long step = 100;
        for (long t = 0; t < millis; t += step) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(step));
            followStarts();
        }
        settle(300);
    }

    /** Starts what the app asked the system to start; drops finished activities. */
    private boolean followStarts() {
        boolean changed = false;
        Application app = ApplicationProvider.getApplicationContext();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                ResolveInfo ri = app.getPackageManager().resolveActivity(next, 0);
                if (ri == null) {
                    System.out.println("[host] no activity for " + next);
                    continue;
                }
                next.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
            }
            if (!app.getPackageName().equals(next.getComponent().getPackageName())) {
                System.out.println("[host] outside the app: " + next);
                continue;
            }
            Activity caller = current();
            org.robolectric.shadows.ShadowActivity.IntentForResult r =
                    caller == null ? null : shadowOf(caller).peekNextStartedActivityForResult();
            boolean withResult = r != null && r.intent.filterEquals(next);
            if (withResult) {
                shadowOf(caller).getNextStartedActivityForResult();
            }
            start(next);
            if (onOpen != null) {
                onOpen.accept(current());
            }
            if (withResult) {
                forResult.put(current(), new Object[]{next, caller});
            }
            changed = true;
        }
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            startService(service);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a.isFinishing() || a.isDestroyed()) {
                // As the system closes a screen: it is paused, the one below it comes back (restarted, given the
                // result it asked for, resumed), then the closed one is stopped and destroyed.
                ActivityController<? extends Activity> c = stack.remove(i);
                pause(c);
                ActivityController<? extends Activity> back = i == stack.size() && !stack.isEmpty()
                        && !stack.get(i - 1).get().isFinishing() ? stack.get(i - 1) : null;
                if (back != null && stopped.remove(back.get())) {
                    back.restart();
                }
                Object[] req = forResult.remove(a);
                if (req != null && !((Activity) req[1]).isDestroyed()) {
                    shadowOf((Activity) req[1]).receiveResult((Intent) req[0], shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                }
                if (back != null && paused.remove(back.get())) {
                    back.resume();
                }
                destroy(c);
                changed = true;
            }
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            Application app = ApplicationProvider.getApplicationContext();
            if (intent.getComponent() == null) {
                ResolveInfo ri = app.getPackageManager().resolveService(intent, 0);
                if (ri == null) {
                    System.out.println("[host] no service for " + intent);
                    return;
                }
                intent.setComponent(new ComponentName(ri.serviceInfo.packageName, ri.serviceInfo.name));
            }
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            System.out.println("[host] " + e);
        }
    }

    /** Ends every activity this driver started, top first, as the system does when the app's task goes away. */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            destroy(stack.remove(i));
        }
        forResult.clear();
    }

    /** Screens that are paused (not in front) and, of those, stopped (covered): each step is taken once, as the system does. */
    private final java.util.Set<Activity> paused = new java.util.HashSet<>();
    private final java.util.Set<Activity> stopped = new java.util.HashSet<>();

    private void pause(ActivityController<? extends Activity> c) {
        if (!c.get().isDestroyed() && paused.add(c.get())) {
            c.pause();
        }
    }

    private void stop(ActivityController<? extends Activity> c) {
        pause(c);
        if (!c.get().isDestroyed() && stopped.add(c.get())) {
            c.stop();
        }
    }

    private void destroy(ActivityController<? extends Activity> c) {
        stop(c);
        paused.remove(c.get());
        stopped.remove(c.get());
        if (!c.get().isDestroyed()) {
            c.destroy();
        }
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * The top window's root view: a dialog or popup of the current activity (above its base window, as the
     * window manager stacks them, whatever order they were added in), else the activity's decor view.
     */
    public View topRoot() {
        Activity a = current();
        View decor = a == null ? null : a.getWindow().getDecorView();
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i);
            boolean base = v.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
            if (!base && v != decor && v.isAttachedToWindow() && v.getVisibility() == View.VISIBLE
                    && (a == null || activityOf(v.getContext()) == a)) {
                return v;
            }
        }
        return decor;
    }

    private static Activity activityOf(android.content.Context c) {
        while (c instanceof android.content.ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** Delivers one key (UP, DOWN, LEFT, RIGHT, ENTER, BACK) as a remote control would, then lets the app run. */
    public void key(String name) {
        int code = keyCode(name);
        View root = topRoot();
        if (root == null) {
            return;
        }
        KeyEvent down = new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), KeyEvent.ACTION_DOWN, code, 0);
        KeyEvent up = KeyEvent.changeAction(down, KeyEvent.ACTION_UP);
        boolean handled = root.dispatchKeyEvent(down);
        shadowOf(Looper.getMainLooper()).idle();
        handled |= root.dispatchKeyEvent(up);
        if (!handled) {
            moveFocus(root, code);
        }
        // Paced as a person presses keys: longer than the app's 1.5 s click throttle (ClickThrottle).
        settle(1600);
    }

    /** What the system's view root does with an arrow key that no view took: moves the focus. */
    private void moveFocus(View root, int code) {
        int dir;
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_UP: dir = View.FOCUS_UP; break;
            case KeyEvent.KEYCODE_DPAD_DOWN: dir = View.FOCUS_DOWN; break;
            case KeyEvent.KEYCODE_DPAD_LEFT: dir = View.FOCUS_LEFT; break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: dir = View.FOCUS_RIGHT; break;
            default: return;
        }
        View focused = root.findFocus();
        if (focused == null) {
            root.requestFocus(dir);
            return;
        }
        View next = focused.focusSearch(dir);
        if (next != null && next != focused) {
            next.requestFocus(dir);
        }
    }

    static int keyCode(String name) {
        switch (name.toUpperCase(Locale.ROOT)) {
            case "UP": return KeyEvent.KEYCODE_DPAD_UP;
            case "DOWN": return KeyEvent.KEYCODE_DPAD_DOWN;
            case "LEFT": return KeyEvent.KEYCODE_DPAD_LEFT;
            case "RIGHT": return KeyEvent.KEYCODE_DPAD_RIGHT;
            case "ENTER": case "OK": case "CENTER": return KeyEvent.KEYCODE_DPAD_CENTER;
            case "BACK": return KeyEvent.KEYCODE_BACK;
            case "MENU": return KeyEvent.KEYCODE_MENU;
            default: throw new IllegalArgumentException("unknown key " + name);
        }
    }

    /** The current screen as text: its activity, the visible views with their texts, the focused view. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        Activity a = current();
        sb.append("== screen: ").append(a == null ? "(none: the app has finished)" : a.getClass().getName()).append('\n');
        View root = topRoot();
        if (root == null) {
            return sb.toString();
        }
        if (a != null && root != a.getWindow().getDecorView()) {
            sb.append("   (a dialog/window is over the activity)\n");
        }
        dump(root, 1, sb);
        View f = root.findFocus();
        sb.append("== focused: ").append(f == null ? "(nothing)" : describe(f)).append('\n');
        return sb.toString();
    }

    private void dump(View v, int depth, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String d = describe(v);
        boolean worth = v instanceof TextView || v.getId() != View.NO_ID || v.isFocusable();
        if (worth) {
            for (int i = 0; i < depth; i++) {
                sb.append("  ");
            }
            sb.append(d).append(v.isFocused() ? "  <== focused" : "").append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), worth ? depth + 1 : depth, sb);
            }
        }
    }

    static String describe(View v) {
        StringBuilder sb = new StringBuilder(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID && v.getId() != android.R.id.content) {
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                sb.append(" #").append(v.getId());
            }
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                sb.append(" \"").append(t.toString().replace('\n', ' ')).append('"');
            }
        }
        if (v.getContentDescription() != null) {
            sb.append(" [").append(v.getContentDescription()).append(']');
        }
        return sb.toString();
    }
}
