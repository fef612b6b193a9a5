/*
 * Binds the net_error_panel layout. inflate inflates it and adds it to the parent only when asked,
 * and bind looks up five required descendants by ID in order, throwing a NullPointerException that
 * names the first absent one. The FrameLayout root is passed twice, as rootView and as
 * panelParent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.NetErrorButton;

public final class NetErrorPanelBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound from R.id.net_error_button.
   */
  @NonNull
  public final NetErrorButton confirmButton;

  /**
   * Bound from R.id.linear_layout.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Bound from R.id.panel_img.
   */
  @NonNull
  public final ImageView iconView;

  /**
   * Bound from R.id.net_error_panel_panel_context.
   */
  @NonNull
  public final TextView titleView;

  /**
   * Bound from R.id.net_error_panel_panel_context1. It is a TextView like titleView, so only
   * argument order tells the two apart.
   */
  @NonNull
  public final TextView detailView;

  private NetErrorPanelBinding(@NonNull FrameLayout rootView, @NonNull NetErrorButton confirmButton,
      @NonNull LinearLayout contentLayout, @NonNull ImageView iconView,
      @NonNull TextView titleView, @NonNull FrameLayout panelParent, @NonNull TextView detailView) {
    // The panelParent argument is the root passed a second time, and the constructor does not keep
    // it.
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.contentLayout = contentLayout;
    this.iconView = iconView;
    this.titleView = titleView;
    this.detailView = detailView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetErrorPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetErrorPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.net_error_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetErrorPanelBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the code after the labeled block can name the missing view.
    int id;
    missingId: {
      id = R.id.net_error_button;
      NetErrorButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.panel_img;
      ImageView panelImg = ViewBindings.findChildViewById(rootView, id);
      if (panelImg == null) {
        break missingId;
      }

      id = R.id.net_error_panel_panel_context;
      TextView panelContext = ViewBindings.findChildViewById(rootView, id);
      if (panelContext == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it never triggers the missing-view error.
      FrameLayout panelParent = (FrameLayout) rootView;

      id = R.id.net_error_panel_panel_context1;
      TextView panelContext1 = ViewBindings.findChildViewById(rootView, id);
      if (panelContext1 == null) {
        break missingId;
      }

      // panelImg becomes iconView, panelContext becomes titleView and panelContext1 becomes
      // detailView.
      return new NetErrorPanelBinding((FrameLayout) rootView, confirmButton, contentLayout, panelImg,
          panelContext, panelParent, panelContext1);
    }
    // Reached only by a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
