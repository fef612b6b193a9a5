/*
 * Walks a view tree depth-first and decodes, with ZXing, the first QR code found in an ImageView's
 * bitmap, so tests can read what a screen draws without a camera. Only ImageViews holding a
 * BitmapDrawable are decoded; other views are searched through their children.
 */
package com.zalnenia.client.tv.activity.game;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/** Reads the QR code that a screen shows, as a phone's camera would (tests only). */
public final class QrReader {
    private QrReader() {
    }

    /** The text of the first QR code shown under root, or null. */
    public static String read(View root) {
        if (root instanceof ImageView) {
            Drawable d = ((ImageView) root).getDrawable();
            if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
                Bitmap b = ((BitmapDrawable) d).getBitmap();
                // One int per pixel, filled row by row with the bitmap's width as stride; a
                // 300×300 bitmap gives 90 000 entries for RGBLuminanceSource.
                int[] px = new int[b.getWidth() * b.getHeight()];
                b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
                try {
                    return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                            new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
                } catch (Exception notAQrCode) {
                    // Any decoding failure, including a picture that holds no QR code, counts as
                    // not found.
                    return null;
                }
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            // Children are tried in index order and the first non-null text wins, so a later code
            // on the same screen is never read.
            for (int i = 0; i < g.getChildCount(); i++) {
                String text = read(g.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
