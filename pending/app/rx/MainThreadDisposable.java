/*
 * A Disposable whose subclass cleanup in onDispose runs once, on the main thread. The first
 * dispose call flips an atomic flag, then runs onDispose directly on the main thread or schedules
 * it on the Android main-thread scheduler.
 */
package app.rx;

import androidx.annotation.RestrictTo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class MainThreadDisposable implements Disposable {

    private final AtomicBoolean disposed = new AtomicBoolean();

    @Override
    public final void dispose() {
        // compareAndSet lets only one caller win, so repeated or concurrent dispose calls never
        // run onDispose twice.
        if (disposed.compareAndSet(false, true)) {
            if (MainThreadChecker.isMainThread()) {
                onDispose();
            } else {
                AndroidSchedulers.mainThread().scheduleDirect(this::onDispose);
            }
        }
    }

    protected abstract void onDispose();

    @Override
    public final boolean isDisposed() {
        // Turns true as soon as dispose wins the flag, even while a scheduled onDispose has not
        // run yet.
        return disposed.get();
    }

}
