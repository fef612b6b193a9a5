/*
 * Gives typed access to the views of the history layout. inflateInto inflates that layout into a
 * parent and binds the parent, while bind looks up each required child by id in a fixed order
 * before building the binding. One failed lookup stops the whole bind, so a binding never exists
 * with some views unresolved.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.leanback.widget.VerticalGridView;

import com.zalnenia.client.tv.R;

import com.airbnb.lottie.LottieAnimationView;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.MyHorizontalGridView;
import com.zalnenia.client.tv.widget.history.NoDataView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HistoryBinding implements ViewBinding {
  @NonNull
  public final VerticalGridView listGrid;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final MyHorizontalGridView tabGrid;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageLoadView iconView;

  @NonNull
  public final NoDataView noDataView;

  /**
   * Called only by bind once every lookup has returned non-null; the header layout is accepted as
   * an argument but stored in no field.
   */
  private HistoryBinding(@NonNull View rootView, @NonNull VerticalGridView listGrid,
      @NonNull LottieAnimationView loadingAnimation, @NonNull MyHorizontalGridView tabGrid,
      @NonNull TextView titleText, @NonNull LinearLayout headerLayout,
      @NonNull ImageLoadView iconView, @NonNull NoDataView noDataView) {
    this.rootView = rootView;
    this.listGrid = listGrid;
    this.loadingAnimation = loadingAnimation;
    this.tabGrid = tabGrid;
    this.titleText = titleText;
    this.iconView = iconView;
    this.noDataView = noDataView;
  }

  /**
   * Returns the view passed to bind; after inflateInto that is the caller's parent.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  private final View rootView;

  /**
   * Lookups stop at the first absent id and throw a NullPointerException naming it. The ids from
   * R.id.loading_animation on, plus R.id.icon, match those used by CollectAudioBinding.
   */
  @NonNull
  public static HistoryBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the latest lookup, so after a break it names the absent view. For
    // example, a layout lacking history_tab_grid passes the first two lookups and then reports
    // history_tab_grid.
    missingId: {
      id = R.id.history_list_grid;
      VerticalGridView listGrid = ViewBindings.findChildViewById(rootView, id);
      if (listGrid == null) {
        break missingId;
      }

      id = R.id.loading_animation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.history_tab_grid;
      MyHorizontalGridView tabGrid = ViewBindings.findChildViewById(rootView, id);
      if (tabGrid == null) {
        break missingId;
      }

      id = R.id.collect_audio_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.collect_audio_header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageLoadView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.collect_audio_no_data_view;
      NoDataView noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }

      return new HistoryBinding(rootView, listGrid, loadingAnimation, tabGrid, titleText,
          headerLayout, iconView, noDataView);
    }
    // Resolves the id to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * A null parent throws before inflation. Otherwise the layout is attached to parent, and parent
   * becomes the binding's root, so lookups search every child of parent.
   */
  @NonNull
  public static HistoryBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.history, parent);
    return bind(parent);
  }
}
