/*
 * Finds the TextView with id iv_title in the row view and stores it in the holder's title field.
 * Utils.findRequiredViewAsType fails if that view is missing or is not a TextView.
 */
package com.zalnenia.client.tv.adapter.growth;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;

public class GrowthAreaPhaseIpListAdapter$LangItemViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public GrowthAreaPhaseIpListAdapter$LangItemViewHolder_ViewBinding(
      GrowthAreaPhaseIpListAdapter.LangItemViewHolder target, View view) {
    target.title = Utils.findRequiredViewAsType(view, R.id.iv_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
