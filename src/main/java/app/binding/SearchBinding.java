package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.leanback.widget.VerticalGridView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.search.SearchButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Gives typed references to the search layout's views. inflateInto inflates the layout into a
 * parent and binds the parent; bind looks up nine child ids in a fixed order and builds the
 * binding only once all are found. The search bar and result container are required by bind even
 * though no field holds them, so removing either from the layout makes every bind throw.
 */
public final class SearchBinding implements ViewBinding {
  @NonNull
  public final SearchButton backButton;

  @NonNull
  public final SearchButton clearButton;

  /**
   * Typed only as View, so callers must cast to reach any subclass behaviour.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final LinearLayout historyLayout;

  @NonNull
  public final ImageLoadView logoView;

  @NonNull
  public final EditText queryInput;

  @NonNull
  public final VerticalGridView resultGrid;

  /**
   * Called only by bind with every argument already found; searchBar and resultContainer are
   * accepted but not stored.
   */
  private SearchBinding(@NonNull View rootView, @NonNull SearchButton backButton,
      @NonNull SearchButton clearButton, @NonNull LinearLayout historyLayout, @NonNull
      LinearLayout searchBar, @NonNull EditText queryInput, @NonNull ImageLoadView logoView,
      @NonNull RelativeLayout resultContainer, @NonNull VerticalGridView resultGrid, @NonNull
      View dividerView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.historyLayout = historyLayout;
    this.queryInput = queryInput;
    this.logoView = logoView;
    this.resultGrid = resultGrid;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  private final View rootView;

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, and a null result breaks out with id still set.
    // For example, a layout lacking query_input passes the first four lookups and then reports
    // query_input.
    missingId: {
      id = R.id.back_button;
      SearchButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clear_button;
      SearchButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.history_layout;
      LinearLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.search_search_bar;
      LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.query_input;
      // The generic lookup is cast at this assignment, so a view with this id that is not an
      // EditText throws ClassCastException here rather than the missing-id error.
      EditText queryInput = ViewBindings.findChildViewById(rootView, id);
      if (queryInput == null) {
        break missingId;
      }

      id = R.id.logo_view;
      ImageLoadView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.result_container;
      RelativeLayout resultContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultContainer == null) {
        break missingId;
      }

      id = R.id.result_grid;
      VerticalGridView resultGrid = ViewBindings.findChildViewById(rootView, id);
      if (resultGrid == null) {
        break missingId;
      }

      id = R.id.divider_view;
      // Declared as plain View, so any view type carrying this id satisfies the lookup.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      return new SearchBinding(rootView, backButton, clearButton, historyLayout, searchBar,
          queryInput, logoView, resultContainer, resultGrid, dividerView);
    }
    // getResourceName gives the package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * A null parent throws before inflation. The two-argument inflate attaches the layout to parent,
   * and parent is then bound, so lookups search all of its children.
   */
  @NonNull
  public static SearchBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.search, parent);
    return bind(parent);
  }
}
