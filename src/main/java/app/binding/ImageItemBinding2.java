/*
 * Builds a typed handle for R.layout.image_item2. inflate creates the tree and hands its root to
 * bind. bind looks up five required children in order, then casts the root to LinearLayout and
 * builds the binding. A missing child ends bind with a NullPointerException naming the first
 * absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ImageLoadView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageItemBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageLoadView posterImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * video is the same LinearLayout as rootView, cast a second time in bind. It is accepted but not
   * stored, so getRoot is the only way to reach the root.
   */
  private ImageItemBinding2(@NonNull LinearLayout rootView, @NonNull TextView durationText,
      @NonNull ImageView iconImage, @NonNull ImageLoadView posterImage,
      @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull LinearLayout video) {
    this.rootView = rootView;
    this.durationText = durationText;
    this.iconImage = iconImage;
    this.posterImage = posterImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is this item's root and not parent. There
    // is no one-argument overload here, so callers must pass a parent, which may be null, and the
    // flag.
    View root = inflater.inflate(R.layout.image_item2, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageItemBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // id keeps the value of the last lookup tried. After a break it therefore points at the
    // missing child used in the message below.
    missingId: {
      id = R.id.image_item2_duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.image_item2_poster_image;
      ImageLoadView posterImage = ViewBindings.findChildViewById(rootView, id);
      if (posterImage == null) {
        break missingId;
      }

      id = R.id.image_item2_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.image_item2_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here rather than the missing-view error.
      LinearLayout video = (LinearLayout) rootView;

      return new ImageItemBinding2((LinearLayout) rootView, durationText, iconImage, posterImage,
          subtitleText, titleText, video);
    }
    // Resolves the failing id to its package:id/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
