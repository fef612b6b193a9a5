/*
 * Binds a ParentsPasswordAdapter.MyViewHolder to its item view, with numText set to the num_text
 * view and line to the line view. findRequiredViewAsType throws if a view is missing or of another
 * type, and names the field in the message.
 */
package com.zalnenia.client.tv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;

public class ParentsPasswordAdapter$MyViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public ParentsPasswordAdapter$MyViewHolder_ViewBinding(ParentsPasswordAdapter.MyViewHolder target, View source) {
    target.numText = Utils.findRequiredViewAsType(source, R.id.num_text, "field 'numText'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Nothing is held by this binding.
  }
}
