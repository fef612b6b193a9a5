/*
 * Fills a DoubleButtonHolder's two ZalneniaImageView fields and its RelativeLayout field by
 * resource id from the header view, using ButterKnife's required lookup.
 */
package com.zalnenia.client.tv.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ZalneniaImageView;

/**
 * Assigns DoubleButtonHolder's three view fields from the header view by id. The text argument
 * names the field being set.
 */
public class HomeCollectAdapter$DoubleButtonHolder_ViewBinding implements Unbinder {

    /**
     * ButterKnife.bind in DoubleButtonHolder's constructor runs these lookups, so the fields are
     * set before that constructor sizes the buttons and sets the focus listener.
     */
    @UiThread
    public HomeCollectAdapter$DoubleButtonHolder_ViewBinding(HomeCollectAdapter.DoubleButtonHolder target, View source) {

        target.uIVPlayAll = Utils.findRequiredViewAsType(source, R.id.uIVPlayAll, "field 'uIVPlayAll'", ZalneniaImageView.class);
        target.uIvOpenAll = Utils.findRequiredViewAsType(source, R.id.uIvOpenAll, "field 'uIvOpenAll'", ZalneniaImageView.class);
        target.rlButton = Utils.findRequiredViewAsType(source, R.id.rlButton, "field 'rlButton'", RelativeLayout.class);
    }

  /**
   * Leaves the target's fields as they are, so the holder keeps its view references.
   */
  @Override
  public void unbind() {
  }
}
