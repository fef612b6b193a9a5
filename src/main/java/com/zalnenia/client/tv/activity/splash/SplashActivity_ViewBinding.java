/*
 * Looks up the four splash views by id in the given source view and assigns them to the matching
 * fields of the SplashActivity. Utils.findRequiredViewAsType fails with an exception if an id is
 * missing or its view is of another type.
 */
package com.zalnenia.client.tv.activity.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;

public class SplashActivity_ViewBinding implements Unbinder {
    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        target.channelImg = Utils.findRequiredViewAsType(source,
                R.id.channel_name, "field 'channelImg'", ImageView.class);
        target.splashView = Utils.findRequiredViewAsType(source,
                R.id.splash_view, "field 'splashView'", ImageView.class);
        target.splashVersionName = Utils.findRequiredViewAsType(source,
                R.id.splash_version_name, "field 'splashVersionName'", TextView.class);
        target.splashFiling = Utils.findRequiredViewAsType(source,
                R.id.splash_filing, "field 'splashFiling'", TextView.class);
    }

  /**
   * Leaves the target's view fields set; nothing is released here.
   */
  @Override
  public void unbind() {
  }
}
