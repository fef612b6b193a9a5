/*
 * Binds five views of the home screen layout to NewHomeActivity's fields by id;
 * Utils.findRequiredViewAsType throws if an id is missing or its view has another type.
 */
package com.zalnenia.client.tv.activity.newhome;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.leanback.widget.VerticalGridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ExitView;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.home.HistoryAndCollectView;

public class NewHomeActivity_ViewBinding implements Unbinder {
  @UiThread
  public NewHomeActivity_ViewBinding(NewHomeActivity target, View view) {
    target.rootBg = Utils.findRequiredViewAsType(view, R.id.home_root_bg, "field 'rootBg'", ImageLoadView.class);
    target.homeList = Utils.findRequiredViewAsType(view, R.id.home_list, "field 'homeList'", VerticalGridView.class);
    target.tootLayout = Utils.findRequiredViewAsType(view, R.id.root_layout, "field 'tootLayout'", FrameLayout.class);
    target.homeLogout = Utils.findRequiredViewAsType(view, R.id.home_logout, "field 'homeLogout'", ExitView.class);
    target.historyAndCollectView = Utils.findRequiredViewAsType(view, R.id.home_hisAndCollect, "field 'historyAndCollectView'", HistoryAndCollectView.class);
  }

  @Override
  public void unbind() {
  }
}
