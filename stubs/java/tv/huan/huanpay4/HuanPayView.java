// Stand-in for the Huan pay SDK's pay page view (not served by any registry): no Huan store is here,
// so it shows that payment is unavailable and answers a failed payment ("state" 0); the page's
// back script closes the screen.
package tv.huan.huanpay4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.TextView;

import payment.HuanPayParams;

public class HuanPayView extends TextView {

    private Activity activity;

    public HuanPayView(Context context) {
        super(context);
    }

    public HuanPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void pay(Activity activity, HuanPayParams params) {
        this.activity = activity;
        setText("Huan pay unavailable: " + (params == null ? "" : params.productName));
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("state", 0));
    }

    public void loadUrl(String url) {
        if (activity != null && url != null && url.contains("onKeyBack")) {
            activity.finish();
        }
    }
}
