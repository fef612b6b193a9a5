/*
 * Gives typed access to the net_error_list layout, whose root must be a ConstraintLayout. The
 * inflate overloads create a fresh root from the layout, optionally add it to a parent, and pass
 * that root to bind. bind checks each required child id in a fixed order, casts the root, and
 * builds the binding, throwing a NullPointerException that names the first absent id. Many fields
 * are named for a role rather than their id, so a field name and its layout id often differ.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.NetErrorButton;
import com.zalnenia.client.tv.widget.paging.LoadMoreVerticalGridView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NetErrorListBinding implements ViewBinding {
  /**
   * Bound from R.id.action_button.
   */
  @NonNull
  public final NetErrorButton retryButton;

  /**
   * Bound from R.id.net_error_list_bottom_layout.
   */
  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final LoadMoreVerticalGridView deviceGrid;

  /**
   * A TextView bound from R.id.hint_text.
   */
  @NonNull
  public final TextView emptyView;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * Bound from R.id.net_error_list_content_layout.
   */
  @NonNull
  public final LinearLayout descContainer;

  /**
   * Bound from R.id.net_error_list_footer_layout.
   */
  @NonNull
  public final LinearLayout errorView;

  /**
   * Bound from R.id.icon_view.
   */
  @NonNull
  public final ImageLoadView logoImage;

  /**
   * Bound from R.id.first_button.
   */
  @NonNull
  public final NetErrorButton setPrimaryButton;

  @NonNull
  public final LinearLayout leftPanel;

  /**
   * Bound from R.id.second_button.
   */
  @NonNull
  public final NetErrorButton skipButton;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * bind passes the same cast root both as rootView and as rootLayout, and only rootView is
   * stored. The guideline, message text and frame layout must exist at bind time but are kept in
   * no field.
   */
  private NetErrorListBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline left,
      @NonNull LinearLayout descContainer, @NonNull ConstraintLayout rootLayout,
      @NonNull NetErrorButton retryButton, @NonNull NetErrorButton setPrimaryButton,
      @NonNull LinearLayout buttonBar, @NonNull LoadMoreVerticalGridView deviceGrid,
      @NonNull TextView emptyView, @NonNull LinearLayout headerLayout,
      @NonNull TextView messageText, @NonNull ImageLoadView logoImage,
      @NonNull LinearLayout errorView, @NonNull LinearLayout leftPanel,
      @NonNull TextView subtitleText, @NonNull FrameLayout frameLayout,
      @NonNull NetErrorButton skipButton, @NonNull LinearLayout rightPanel,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.retryButton = retryButton;
    this.buttonBar = buttonBar;
    this.deviceGrid = deviceGrid;
    this.emptyView = emptyView;
    this.headerLayout = headerLayout;
    this.descContainer = descContainer;
    this.errorView = errorView;
    this.logoImage = logoImage;
    this.setPrimaryButton = setPrimaryButton;
    this.leftPanel = leftPanel;
    this.skipButton = skipButton;
    this.rightPanel = rightPanel;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  /**
   * Narrows the interface's View return type to ConstraintLayout, so callers get the root without
   * casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private final ConstraintLayout rootView;

  @NonNull
  public static NetErrorListBinding bind(@NonNull View view) {
    int id;
    // As in the other bindings, id keeps the latest searched id, so the throw below can name the
    // view that was absent.
    missingId: {
      id = R.id.net_error_list_left;
      Guideline left = ViewBindings.findChildViewById(view, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.net_error_list_content_layout;
      LinearLayout descContainer = ViewBindings.findChildViewById(view, id);
      if (descContainer == null) {
        break missingId;
      }

      // This cast runs only after the guideline and content layout were found. A root that is not
      // a ConstraintLayout then fails with ClassCastException instead of the missing-id message.
      ConstraintLayout rootLayout = (ConstraintLayout) view;

      id = R.id.action_button;
      NetErrorButton retryButton = ViewBindings.findChildViewById(view, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.first_button;
      NetErrorButton setPrimaryButton = ViewBindings.findChildViewById(view, id);
      if (setPrimaryButton == null) {
        break missingId;
      }

      id = R.id.net_error_list_bottom_layout;
      LinearLayout buttonBar = ViewBindings.findChildViewById(view, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.net_error_list_grid_view;
      // The generic lookup is cast at this assignment, so a view with this id that is not a
      // LoadMoreVerticalGridView throws ClassCastException here.
      LoadMoreVerticalGridView deviceGrid = ViewBindings.findChildViewById(view, id);
      if (deviceGrid == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView emptyView = ViewBindings.findChildViewById(view, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.net_error_list_header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(view, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.net_error_list_message_text;
      TextView messageText = ViewBindings.findChildViewById(view, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageLoadView logoImage = ViewBindings.findChildViewById(view, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.net_error_list_footer_layout;
      LinearLayout errorView = ViewBindings.findChildViewById(view, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.left_layout;
      LinearLayout leftPanel = ViewBindings.findChildViewById(view, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.net_error_list_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(view, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.net_error_list_frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(view, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.second_button;
      NetErrorButton skipButton = ViewBindings.findChildViewById(view, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightPanel = ViewBindings.findChildViewById(view, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.id.net_error_list_title_text;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      // Returns only after all fifteen child lookups succeeded; rootLayout fills both root
      // parameters.
      return new NetErrorListBinding(rootLayout, left, descContainer, rootLayout, retryButton,
          setPrimaryButton, buttonBar, deviceGrid, emptyView, headerLayout, messageText, logoImage,
          errorView, leftPanel, subtitleText, frameLayout, skipButton, rightPanel,
          titleText);
    }
    // Resolves the id to its package:type/entry name for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Same as inflate(inflater, null, false): the root is created with no parent to resolve its
   * layout params against and is not attached anywhere.
   */
  @NonNull
  public static NetErrorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetErrorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false builds a root with layout params suited to parent without attaching it.
    // Attachment, when asked for, is done by addView, so this new root, not parent, is what gets
    // bound. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.net_error_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
