/*
 * Builds a typed handle for R.layout.paging_grid, a ConstraintLayout with a
 * LoadMoreVerticalGridView plus header, poster, message and retry views. inflate creates the tree
 * detached, optionally adds it to parent, and passes the root to bind. bind walks the required ids
 * in a fixed order and stops at the first one not found. On success it casts the root to
 * ConstraintLayout and builds the binding through the private constructor. Callers therefore hold
 * either a fully populated binding or an exception naming the missing id.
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

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.NetErrorButton;
import com.zalnenia.client.tv.widget.paging.LoadMoreVerticalGridView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Only bind creates instances. Each field is final and references a view inside the tree bind was
 * given.
 */
public final class PagingGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LoadMoreVerticalGridView gridView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageLoadView posterImage;

  @NonNull
  public final NetErrorButton retryButton;

  @NonNull
  public final TextView titleText;

  /**
   * This is a nested ConstraintLayout found by id. It is separate from the root that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout detailLayout;

  /**
   * layout is the root cast again in bind. It is accepted but not assigned to any field.
   */
  private PagingGridBinding(@NonNull ConstraintLayout rootView, @NonNull TextView countText,
      @NonNull FrameLayout contentFrame, @NonNull LoadMoreVerticalGridView gridView,
      @NonNull TextView emptyText, @NonNull LinearLayout headerLayout,
      @NonNull TextView messageText, @NonNull ImageLoadView posterImage,
      @NonNull NetErrorButton retryButton, @NonNull TextView titleText,
      @NonNull ConstraintLayout detailLayout, @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.countText = countText;
    this.contentFrame = contentFrame;
    this.gridView = gridView;
    this.emptyText = emptyText;
    this.headerLayout = headerLayout;
    this.messageText = messageText;
    this.posterImage = posterImage;
    this.retryButton = retryButton;
    this.titleText = titleText;
    this.detailLayout = detailLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment, so the root's layout_ attributes are not applied until
   * the caller adds the view to a container.
   */
  @NonNull
  public static PagingGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagingGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as this layout's root. With true the inflater would
    // return parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.paging_grid, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagingGridBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A break leaves this block with id set to the failed lookup. Reaching the return means every
    // lookup above found its view.
    missingId: {
      // The order of checks fixes which id is reported. For example, if both count_text and
      // empty_text are missing, count_text is named because it is checked first.
      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.paging_grid_content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.paging_grid_grid_view;
      LoadMoreVerticalGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.paging_grid_header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.paging_grid_message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.paging_grid_poster_image;
      ImageLoadView posterImage = ViewBindings.findChildViewById(rootView, id);
      if (posterImage == null) {
        break missingId;
      }

      id = R.id.paging_grid_retry_button;
      NetErrorButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.paging_grid_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.paging_grid_detail_layout;
      ConstraintLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed. A non-ConstraintLayout root fails here with
      // ClassCastException instead of the missing-view message.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      return new PagingGridBinding((ConstraintLayout) rootView, countText, contentFrame,
          gridView, emptyText, headerLayout, messageText, posterImage, retryButton, titleText,
          detailLayout, layout);
    }
    // getResourceName yields the package:id/name string appended to the exception text below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
