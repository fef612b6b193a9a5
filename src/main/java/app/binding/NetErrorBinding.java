/*
 * Binds the net_error layout. inflate inflates it and adds it to the parent only when asked, and
 * bind looks up six required descendants by ID in order, throwing a NullPointerException that
 * names the first absent one. The FrameLayout root serves both as rootView and as the panelParent
 * argument.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.NetErrorButton;

public final class NetErrorBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound from R.id.linear_layout1.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Bound from R.id.net_error_button1.
   */
  @NonNull
  public final NetErrorButton confirmButton;

  /**
   * Bound from R.id.linear_layout2.
   */
  @NonNull
  public final LinearLayout buttonLayout;

  /**
   * Bound from R.id.net_error_button2.
   */
  @NonNull
  public final NetErrorButton cancelButton;

  /**
   * Bound from R.id.net_error_panel_context.
   */
  @NonNull
  public final TextView titleView;

  /**
   * Bound from R.id.net_error_panel_context1.
   */
  @NonNull
  public final TextView messageView;

  private NetErrorBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull NetErrorButton confirmButton, @NonNull LinearLayout buttonLayout,
      @NonNull NetErrorButton cancelButton, @NonNull TextView titleView,
      @NonNull FrameLayout panelParent, @NonNull TextView messageView) {
    // The panelParent argument is not stored; it is the same object as rootView.
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.confirmButton = confirmButton;
    this.buttonLayout = buttonLayout;
    this.cancelButton = cancelButton;
    this.titleView = titleView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.net_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetErrorBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that came back null.
    int id;
    missingId: {
      id = R.id.linear_layout1;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.net_error_button1;
      NetErrorButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.linear_layout2;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.net_error_button2;
      NetErrorButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.net_error_panel_context;
      TextView panelContext = ViewBindings.findChildViewById(rootView, id);
      if (panelContext == null) {
        break missingId;
      }

      // This slot is not looked up: the root itself fills it, so it can never be the missing view,
      // and a root that is not a FrameLayout fails with ClassCastException here.
      FrameLayout panelParent = (FrameLayout) rootView;

      id = R.id.net_error_panel_context1;
      TextView panelContext1 = ViewBindings.findChildViewById(rootView, id);
      if (panelContext1 == null) {
        break missingId;
      }

      // panelContext becomes titleView and panelContext1 becomes messageView. Both are TextViews, so
      // swapping them would not fail and would silently swap the texts.
      return new NetErrorBinding((FrameLayout) rootView, contentLayout, confirmButton,
          buttonLayout, cancelButton, panelContext, panelParent, panelContext1);
    }
    // Reached only by a break; id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
