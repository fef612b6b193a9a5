/*
 * Shows a message as a centered toast built from toast_layout, with text size and padding taken
 * from ResolutionUtil conversions of fixed values. The previous toast, held in a static field, is
 * cancelled before each new one is shown, and null or empty messages are skipped.
 */
package com.zalnenia.library.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnenia.library.R;

public class ToastUtil {
    private static ResolutionUtil resolution;
    private static Toast sToast;

    public static void showLongToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_LONG);
    }

    public static void showShortToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    private static void cancelPreviousToast() {
        if (sToast != null) {
            sToast.cancel();
        }
    }

    private static void configureToastView(TextView textView) {
        textView.setTextSize(resolution.px2sp2px(40.32f));
        textView.setPadding(
                resolution.px2dp2pxWidth(34.56f),
                resolution.px2dp2pxHeight(28f),
                resolution.px2dp2pxWidth(34.56f),
                resolution.px2dp2pxHeight(28f)
        );
    }

    private static void showToast(Context context, String msg, int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        // The application context is used for inflating and for the Toast, so the static sToast
        // does not keep an Activity alive.
        Context app = context.getApplicationContext();
        // Set before configureToastView, which reads this field for every size it applies.
        resolution = ResolutionUtil.getInstance(app);

        cancelPreviousToast();

        LayoutInflater inflater = (LayoutInflater) app.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toast_layout, null);
        TextView toastTxt = layout.findViewById(R.id.toast_txt);

        configureToastView(toastTxt);

        toastTxt.setText(msg);

        sToast = new Toast(app);
        sToast.setDuration(duration);
        sToast.setGravity(Gravity.CENTER, 0, 0);
        sToast.setView(layout);
        sToast.show();
    }
}
