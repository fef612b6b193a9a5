/*
 * Forwards each possible result point that ZXing reports while decoding straight to the given
 * viewfinder view, one call per point, with no filtering.
 */
package app.scan;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.uuzuche.lib_zxing.view.ViewfinderView;

public final class ScanResultAdapter implements ResultPointCallback {

    private final ViewfinderView viewfinder;

    public ScanResultAdapter(ViewfinderView viewfinder) {
        this.viewfinder = viewfinder;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint rawResult) {
        viewfinder.addPossibleResultPoint(rawResult);
    }
}
