/*
 * Binds the image_item layout. inflate inflates it and adds it to the parent only when asked, then
 * bind looks up three required views by ID and throws a NullPointerException naming the first one
 * absent. Only the three-argument inflate exists here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ImageLoadView;

public final class ImageItemBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.image_item_content_main. A view that is not an ImageLoadView there fails with
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final ImageLoadView logoImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView statusText;

  private ImageItemBinding(@NonNull LinearLayout rootView, @NonNull ImageLoadView logoImage,
      @NonNull TextView nameText, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.nameText = nameText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageItemBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup, so the code after the labeled block can name the
    // missing view.
    int id;
    missingId: {
      id = R.id.image_item_content_main;
      ImageLoadView contentMain = ViewBindings.findChildViewById(rootView, id);
      if (contentMain == null) {
        break missingId;
      }

      id = R.id.content_layout_tag;
      // contentLayoutTag becomes nameText and contentLayoutTitle becomes statusText. Both are
      // TextViews, so swapping the arguments would go unnoticed.
      TextView contentLayoutTag = ViewBindings.findChildViewById(rootView, id);
      if (contentLayoutTag == null) {
        break missingId;
      }

      id = R.id.content_layout_title;
      TextView contentLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentLayoutTitle == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast fails.
      return new ImageItemBinding((LinearLayout) rootView, contentMain, contentLayoutTag,
          contentLayoutTitle);
    }
    // Reached only by a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
