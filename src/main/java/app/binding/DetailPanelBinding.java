/*
 * Builds the detail panel's typed view handle. inflate turns R.layout.detail_panel into a view
 * tree, without attaching it at first, and then passes the root to bind. bind looks up each
 * required child by id in a fixed order and casts the root to ConstraintLayout. Only then does it
 * call the private constructor, which copies the found views into final public fields. A missing
 * child stops bind with a NullPointerException naming that id, so callers either get a complete
 * binding or none.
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

/**
 * The constructor is private, so bind is the only way to get an instance. Each public field is
 * final and set once, which keeps a binding tied to the single view tree it was built from.
 */
public final class DetailPanelBinding implements ViewBinding {
  /**
   * This is the layout root. It is exposed only through getRoot, typed as ConstraintLayout, so
   * callers can add or remove the whole panel.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final NetErrorButton primaryButton;

  @NonNull
  public final NetErrorButton secondaryButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LoadMoreVerticalGridView gridView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView directorText;

  @NonNull
  public final LinearLayout extraLayout;

  @NonNull
  public final TextView genreText;

  @NonNull
  public final TextView castText;

  @NonNull
  public final ImageLoadView coverImage;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView yearText;

  /**
   * Holds the view found under R.id.detail_panel_frame_layout. The field name does not follow that
   * id, so search for the id, not the field name, when editing the XML.
   */
  @NonNull
  public final FrameLayout ratingLayout;

  @NonNull
  public final LinearLayout sideLayout;

  @NonNull
  public final NetErrorButton tertiaryButton;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView messageText;

  /**
   * This is a nested ConstraintLayout found by id beneath the root. It is a different object from
   * the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout detailLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout bodyLayout;

  /**
   * Stores each found view in its same-named field. guideline and layout are taken as arguments
   * but no field keeps them; the root stays reachable through rootView.
   */
  private DetailPanelBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout actionLayout,
      @NonNull LinearLayout bottomLayout, @NonNull NetErrorButton primaryButton,
      @NonNull NetErrorButton secondaryButton, @NonNull LinearLayout contentLayout,
      @NonNull LoadMoreVerticalGridView gridView, @NonNull View divider,
      @NonNull TextView directorText, @NonNull LinearLayout extraLayout,
      @NonNull TextView genreText, @NonNull TextView castText, @NonNull ImageLoadView coverImage,
      @NonNull Guideline guideline, @NonNull LinearLayout infoLayout,
      @NonNull TextView ratingText, @NonNull TextView subtitleText, @NonNull TextView summaryText,
      @NonNull TextView titleText, @NonNull TextView yearText, @NonNull FrameLayout ratingLayout,
      @NonNull LinearLayout sideLayout, @NonNull NetErrorButton tertiaryButton,
      @NonNull LinearLayout headerLayout, @NonNull TextView durationText,
      @NonNull TextView messageText, @NonNull ConstraintLayout detailLayout,
      @NonNull LinearLayout footerLayout, @NonNull LinearLayout bodyLayout,
      @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.bottomLayout = bottomLayout;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.contentLayout = contentLayout;
    this.gridView = gridView;
    this.divider = divider;
    this.directorText = directorText;
    this.extraLayout = extraLayout;
    this.genreText = genreText;
    this.castText = castText;
    this.coverImage = coverImage;
    this.infoLayout = infoLayout;
    this.ratingText = ratingText;
    this.subtitleText = subtitleText;
    this.summaryText = summaryText;
    this.titleText = titleText;
    this.yearText = yearText;
    this.ratingLayout = ratingLayout;
    this.sideLayout = sideLayout;
    this.tertiaryButton = tertiaryButton;
    this.headerLayout = headerLayout;
    this.durationText = durationText;
    this.messageText = messageText;
    this.detailLayout = detailLayout;
    this.footerLayout = footerLayout;
    this.bodyLayout = bodyLayout;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout. It returns the same object bind
   * received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent. The inflater then has no parent from which to build layout params for
   * the root, so the root's layout_ attributes take effect only once a caller adds it to a
   * container.
   */
  @NonNull
  public static DetailPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent is used only to generate layout params, and the
    // inflater returns the panel's own root. With true it would return parent, and bind would then
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.detail_panel, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailPanelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Each break jumps past this block with id still holding the lookup that failed. The return
    // inside is reached only after every lookup succeeded.
    missingId: {
      id = R.id.action_layout;
      // findChildViewById searches beneath rootView and yields null when no view has the id. The
      // declared variable type supplies the cast.
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.detail_panel_bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Checks run top to bottom. For example, if both primary_button and tertiary_button are
      // absent, the error names primary_button, because it is checked first.
      id = R.id.primary_button;
      NetErrorButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      NetErrorButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.detail_panel_content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.detail_panel_grid_view;
      LoadMoreVerticalGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.director_text;
      TextView directorText = ViewBindings.findChildViewById(rootView, id);
      if (directorText == null) {
        break missingId;
      }

      id = R.id.extra_layout;
      LinearLayout extraLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraLayout == null) {
        break missingId;
      }

      id = R.id.genre_text;
      TextView genreText = ViewBindings.findChildViewById(rootView, id);
      if (genreText == null) {
        break missingId;
      }

      id = R.id.castText;
      TextView castText = ViewBindings.findChildViewById(rootView, id);
      if (castText == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageLoadView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      // The guideline must be present for bind to succeed, even though the binding exposes no
      // field for it afterwards.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.rating_text;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.detail_panel_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.summary_text;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.detail_panel_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.year_text;
      TextView yearText = ViewBindings.findChildViewById(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      // The FrameLayout under this id becomes the ratingLayout field.
      id = R.id.detail_panel_frame_layout;
      FrameLayout ratingLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingLayout == null) {
        break missingId;
      }

      id = R.id.side_layout;
      LinearLayout sideLayout = ViewBindings.findChildViewById(rootView, id);
      if (sideLayout == null) {
        break missingId;
      }

      id = R.id.tertiary_button;
      NetErrorButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = R.id.detail_panel_header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.detail_panel_duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.detail_panel_message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.detail_panel_detail_layout;
      ConstraintLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.detail_panel_footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.body_layout;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      // The root cast comes after all child lookups. A missing child is therefore reported first,
      // and a root that is not a ConstraintLayout fails here with ClassCastException instead of
      // the missing-view message.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      return new DetailPanelBinding((ConstraintLayout) rootView, actionLayout, bottomLayout,
          primaryButton, secondaryButton, contentLayout, gridView, divider, directorText,
          extraLayout, genreText, castText, coverImage, guideline, infoLayout, ratingText, subtitleText,
          summaryText, titleText, yearText, ratingLayout, sideLayout, tertiaryButton, headerLayout,
          durationText, messageText, detailLayout, footerLayout, bodyLayout, layout);
    }
    // getResourceName returns the full package:type/entry form. For R.id.divider, for example, the
    // message ends in ":id/divider", which ties the failure to the XML id.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so bind and both inflate overloads declare nothing. Callers that
    // want to recover must catch NullPointerException themselves.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
