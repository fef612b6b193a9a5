/*
 * Reports whether the calling thread is the Android main thread by comparing the current Looper
 * with the main Looper and passing that test to RxUtils.checkMainThread as a supplier.
 */
package app.rx;

import android.os.Looper;

import androidx.annotation.RestrictTo;

import io.reactivex.functions.BooleanSupplier;

import app.rxutil.RxUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MainThreadChecker {

    public static boolean isMainThread() {
        return RxUtils.checkMainThread(mainThreadSupplier);
    }

    private static final BooleanSupplier mainThreadSupplier = MainThreadChecker::checkMainLooper;

    private static boolean checkMainLooper() throws Exception {
        return Looper.myLooper() == Looper.getMainLooper();
    }

}
