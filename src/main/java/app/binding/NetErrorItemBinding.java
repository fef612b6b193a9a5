/*
 * Builds a typed handle for R.layout.net_error_item, whose children include a NetErrorButton used
 * as a retry control. inflate creates the tree without attaching it and passes the root to bind.
 * bind finds each required child by id, casts the root to LinearLayout, and then calls the private
 * constructor. The first missing child aborts bind with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.NetErrorButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NetErrorItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ImageLoadView posterImage;

  @NonNull
  public final NetErrorButton retryButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * The parameter order puts video before titleText, matching the call in bind. video is the root
   * cast again and is not stored.
   */
  private NetErrorItemBinding(@NonNull LinearLayout rootView, @NonNull TextView durationText,
      @NonNull ImageLoadView posterImage, @NonNull NetErrorButton retryButton,
      @NonNull TextView subtitleText, @NonNull LinearLayout video, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.durationText = durationText;
    this.posterImage = posterImage;
    this.retryButton = retryButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetErrorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives this item's root. Attachment, if requested,
    // happens on the next lines.
    View root = inflater.inflate(R.layout.net_error_item, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetErrorItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.net_error_item_duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.net_error_item_poster_image;
      ImageLoadView posterImage = ViewBindings.findChildViewById(rootView, id);
      if (posterImage == null) {
        break missingId;
      }

      id = R.id.net_error_item_retry_button;
      NetErrorButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.net_error_item_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root cast here runs before the title lookup. If the root is not a LinearLayout, the
      // call throws ClassCastException at this point, even when title_text is also missing.
      LinearLayout video = (LinearLayout) rootView;

      // This is the last check. If only this view is absent, id still holds this value when the
      // block is left, so the message names the title view.
      id = R.id.net_error_item_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new NetErrorItemBinding((LinearLayout) rootView, durationText, posterImage,
          retryButton, subtitleText, video, titleText);
    }
    // Turns the failing id into a package:id/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
