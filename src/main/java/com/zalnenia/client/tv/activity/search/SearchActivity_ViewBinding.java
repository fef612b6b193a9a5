/*
 * Assigns SearchActivity's annotated view fields from the views with matching ids in source, and
 * routes clicks on the delete and cancel buttons to clickAction. Every lookup uses the required
 * variant, which throws if the id is absent from the layout or the view has the wrong type.
 */
package com.zalnenia.client.tv.activity.search;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.search.DeleteMenuView;
import com.zalnenia.client.tv.widget.search.KeyboardSearchView;
import com.zalnenia.client.tv.widget.search.SearchEntryView;

public class SearchActivity_ViewBinding implements Unbinder {
  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    target.searchKeyboard = Utils.findRequiredViewAsType(source, R.id.searchKeyboard, "field 'searchKeyboard'", KeyboardSearchView.class);
    target.searchEntry = Utils.findRequiredViewAsType(source, R.id.searchEntry, "field 'searchEntry'", SearchEntryView.class);
    target.searchDeleteMenu = Utils.findRequiredViewAsType(source, R.id.search_delete_menu, "field 'searchDeleteMenu'", DeleteMenuView.class);
    // One local is reused for both buttons, because each listener is attached before the next
    // lookup replaces it.
    View view;
    view = Utils.findRequiredView(source, R.id.delete_btn, "method 'clickAction'");
    // DebouncingOnClickListener ignores rapid repeated clicks, so a double press runs clickAction
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'clickAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAction(v);
      }
    });
  }

  /**
   * unbind has an empty body, so the fields assigned above stay set.
   */
  @Override
  public void unbind() {
  }
}
