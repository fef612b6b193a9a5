/*
 * Binds the two views of the load_more_list layout, a paging grid and a no-data view, and can
 * first inflate that layout straight into a parent. Both views are required: bind throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.history.NoDataView;
import com.zalnenia.client.tv.widget.paging.LoadMoreVerticalGridView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoadMoreListBinding implements ViewBinding {
  @NonNull
  public final LoadMoreVerticalGridView gridView;

  @NonNull
  public final NoDataView noDataView;

  private LoadMoreListBinding(@NonNull View rootView, @NonNull LoadMoreVerticalGridView gridView,
      @NonNull NoDataView noDataView) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.noDataView = noDataView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  private final View rootView;

  @NonNull
  public static LoadMoreListBinding bind(@NonNull View rootView) {
    int id;
    // The grid is looked up first, so if both views are absent only load_more_list_grid_view is
    // named.
    missingId: {
      id = R.id.load_more_list_grid_view;
      LoadMoreVerticalGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.load_more_list_no_data_view;
      NoDataView noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }

      return new LoadMoreListBinding(rootView, gridView, noDataView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with attachment to parent and binds parent itself, so getRoot returns the parent. A
   * null parent throws before inflating.
   */
  @NonNull
  public static LoadMoreListBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.load_more_list, parent);
    return bind(parent);
  }
}
