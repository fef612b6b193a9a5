// Stand-in for the DangBei pay SDK's pay screen (not served by any registry): no DangBei store is here,
// so it answers at once with a failed payment ("back" 0) for the order it was given, and closes.
package com.dangbei.dangbeipaysdknew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class DangBeiPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Intent out = new Intent();
        out.putExtra("back", 0);
        out.putExtra("Out_trade_no", in == null ? null : in.getStringExtra("order"));
        setResult(RESULT_OK, out);
        finish();
    }
}
