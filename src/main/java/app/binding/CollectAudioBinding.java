/*
 * Holds typed references to the views of the collect_audio layout so callers can reach them
 * without their own id lookups. inflateInto inflates that layout straight into a given parent and
 * then hands the parent to bind. bind resolves each required child id in a fixed order, then
 * either builds the binding or throws. Every field is final and points at a view in the hierarchy
 * it was bound from, so one instance reflects one bind call.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.leanback.widget.VerticalGridView;

import com.zalnenia.client.tv.R;

import com.airbnb.lottie.LottieAnimationView;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.MyHorizontalGridView;
import com.zalnenia.client.tv.widget.history.NoDataView;
import com.zalnenia.client.tv.widget.home.CollectAudioView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CollectAudioBinding implements ViewBinding {
  @NonNull
  public final CollectAudioView audioView;

  /**
   * Bound from R.id.login_fail_content_layout, not from an id matching the field name.
   */
  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final ImageLoadView iconView;

  @NonNull
  public final VerticalGridView listGrid;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final NoDataView noDataView;

  @NonNull
  public final MyHorizontalGridView tabGrid;

  @NonNull
  public final TextView titleText;

  /**
   * Reached only from bind after every lookup has returned a view, so none of the arguments is
   * null here.
   */
  private CollectAudioBinding(@NonNull View rootView, @NonNull CollectAudioView audioView,
      @NonNull VerticalGridView listGrid, @NonNull MyHorizontalGridView tabGrid,
      @NonNull RelativeLayout emptyLayout, @NonNull LottieAnimationView loadingAnimation,
      @NonNull TextView titleText, @NonNull LinearLayout headerLayout,
      @NonNull ImageLoadView iconView, @NonNull NoDataView noDataView) {
    this.rootView = rootView;
    this.audioView = audioView;
    this.listGrid = listGrid;
    this.tabGrid = tabGrid;
    this.emptyLayout = emptyLayout;
    this.loadingAnimation = loadingAnimation;
    this.titleText = titleText;
    this.iconView = iconView;
    this.noDataView = noDataView;
  }

  /**
   * When the binding comes from inflateInto, this is the caller's parent, not a view created by
   * inflation.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  private final View rootView;

  /**
   * Each step stores its id before searching, and a null result breaks out of the labelled block
   * with id still naming that view, so only the first absent view is reported. For example, if
   * audio_view and collect_audio_list_grid exist but the tab grid does not, lookups stop there and
   * the message ends in collect_audio_tab_grid's resource name. Views kept in no field, such as
   * the header layout, must still exist or bind throws.
   */
  @NonNull
  public static CollectAudioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.audio_view;
      CollectAudioView audioView = ViewBindings.findChildViewById(rootView, id);
      if (audioView == null) {
        break missingId;
      }

      id = R.id.collect_audio_list_grid;
      VerticalGridView listGrid = ViewBindings.findChildViewById(rootView, id);
      if (listGrid == null) {
        break missingId;
      }

      id = R.id.collect_audio_tab_grid;
      MyHorizontalGridView tabGrid = ViewBindings.findChildViewById(rootView, id);
      if (tabGrid == null) {
        break missingId;
      }

      id = R.id.login_fail_content_layout;
      RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.loading_animation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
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

      return new CollectAudioBinding(rootView, audioView, listGrid, tabGrid, emptyLayout,
          loadingAnimation, titleText, headerLayout, iconView, noDataView);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message names
    // the view, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * A null parent fails at once with a NullPointerException naming the parameter, before anything
   * is inflated.
   */
  @NonNull
  public static CollectAudioBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. Binding parent itself means
    // lookups search all of parent's children, including any that were there before this call.
    inflater.inflate(R.layout.collect_audio, parent);
    return bind(parent);
  }
}
