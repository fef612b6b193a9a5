/*
 * Gates the app on privacy consent: without a stored agreement it shows the consent dialog, and
 * once consent exists or is given it routes to the splash screen with the launch deep link and
 * finishes. The data URI of the launching intent becomes that deep link, or an empty string when
 * there is none.
 */
package com.zalnenia.client.tv.activity.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.activity.game.H5Activity;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.dialog.PrivacyPlokicyDialog;

import app.prefs.FirstLaunchPrefs;

public class PrivacyActivity extends AppCompatActivity{

    private PrivacyPlokicyDialog privacyDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        checkPrivacyAgreement();
    }

    // 隐私同意检查方法
    private void checkPrivacyAgreement() {
        Uri uri = getIntent().getData();
        // Empty string rather than null when the intent has no data; the splash screen ignores an
        // empty deepLinkUri extra, so both cases end as no deep link.
        final String  deepLink = uri != null ? uri.toString() : "";
        FirstLaunchPrefs prefs = FirstLaunchPrefs.getInstance(ZalneNiaApplication.instance);
        if (!prefs.isPrivacyAgreed()) {
            // A second dialog is not created while one is already showing.
            if (privacyDialog != null && privacyDialog.getDialog() != null && privacyDialog.getDialog().isShowing())
                return;
            privacyDialog = PrivacyPlokicyDialog.getInstance(this, new PrivacyPlokicyDialog.OnDialogListener() {
                @Override
                public void onAgree() {
                    ((ZalneNiaApplication) getApplicationContext()).initAll();
                    ARouter.getInstance().build("/activity/splash").withString("deepLinkUri", deepLink).navigation();
                    finish();
                }

                @Override
                public void onExit() {
                    finish();
                }

                @Override
                public void toH5() {
                    // Opens the policy page in H5Activity on top of this screen; this activity is
                    // not finished here.
                    Intent intent = new Intent(PrivacyActivity.this, H5Activity.class);
                    intent.putExtra("url", "https://static.tvapp.example/h5/privacy/ott.html");
                    startActivity(intent);
                }
            });
            privacyDialog.show(getFragmentManager(), getClass().getSimpleName());
        } else {
            ARouter.getInstance().build("/activity/splash").withString("deepLinkUri", deepLink).navigation();
            finish();
        }
    }


}
