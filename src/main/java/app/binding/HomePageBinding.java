/*
 * Binds the home_page layout to typed fields. inflate inflates it, adds it to the parent only when
 * asked, and hands the root to bind. bind looks up 29 required descendants by ID in a fixed order
 * and stops at the first absent one, throwing a NullPointerException that names it. Each result is
 * passed by position to the private constructor, which stores it under a field whose name differs
 * from its ID, so the ID behind each field is noted on that field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.set.OtherSetButton;

public final class HomePageBinding implements ViewBinding {

  /**
   * Returned by getRoot. bind casts the root to RelativeLayout, so a root of any other type fails
   * there.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from R.id.content_bg, the first ID bind checks, so a missing content_bg is reported
   * before any other missing view.
   */
  @NonNull
  public final ImageView networkDnsImg;

  /**
   * Bound from R.id.content_layout1.
   */
  @NonNull
  public final ConstraintLayout networkDnsLayout;

  /**
   * Bound from R.id.content_thume1.
   */
  @NonNull
  public final ImageView networkDnsLoading;

  /**
   * Bound from R.id.content_title1.
   */
  @NonNull
  public final TextView networkDnsMessage;

  /**
   * Bound from R.id.content_tag1.
   */
  @NonNull
  public final ImageView networkDnsStatus;

  /**
   * Bound from R.id.content_des1. It is a TextView like networkDnsMessage, so swapping the two
   * arguments would compile and show the wrong text.
   */
  @NonNull
  public final TextView networkDnsTitle;

  /**
   * Must be an ImageLoadView. A view of another type at that ID fails with ClassCastException in
   * bind, not with the missing-view error.
   */
  @NonNull
  public final ImageLoadView titleIcon;

  /**
   * Bound from R.id.content_layout_mc.
   */
  @NonNull
  public final ImageView networkLinkImg;

  /**
   * Bound from R.id.content_layout2.
   */
  @NonNull
  public final ConstraintLayout networkLinkLayout;

  /**
   * Bound from R.id.content_thume2.
   */
  @NonNull
  public final ImageView networkLinkLoading;

  /**
   * Bound from R.id.content_title2.
   */
  @NonNull
  public final TextView networkLinkMessage;

  /**
   * Bound from R.id.content_tag2.
   */
  @NonNull
  public final ImageView networkLinkStatus;

  /**
   * Bound from R.id.content_des2.
   */
  @NonNull
  public final TextView networkLinkTitle;

  /**
   * Bound from R.id.content_layout3, the only LinearLayout among the lookups.
   */
  @NonNull
  public final LinearLayout networkContentLayout;

  /**
   * Bound from R.id.content_layout_s1.
   */
  @NonNull
  public final ImageView networkPingImg;

  /**
   * Bound from R.id.content_ward1.
   */
  @NonNull
  public final ConstraintLayout networkPingLayout;

  /**
   * Bound from R.id.content_thume3.
   */
  @NonNull
  public final ImageView networkPingLoading;

  /**
   * Bound from R.id.content_title3.
   */
  @NonNull
  public final TextView networkPingMessage;

  /**
   * Bound from R.id.content_layout_s2.
   */
  @NonNull
  public final ImageView networkPingStatus;

  /**
   * Bound from R.id.content_title4. bind looks this up before content_thume4, the reverse of the
   * thume-then-title order used for groups 1, 2, 3 and 5.
   */
  @NonNull
  public final TextView networkPingTitle;

  /**
   * Bound from R.id.content_thume4, so the fourth thume lookup feeds the server fields, not the
   * ping fields.
   */
  @NonNull
  public final ImageView networkServerImg;

  /**
   * Bound from R.id.content_ward2.
   */
  @NonNull
  public final ConstraintLayout networkServerLayout;

  /**
   * Bound from R.id.content_thume5.
   */
  @NonNull
  public final ImageView networkServerLoading;

  /**
   * Bound from R.id.content_title5.
   */
  @NonNull
  public final TextView networkServerMessage;

  /**
   * Bound from R.id.content_layout_s3.
   */
  @NonNull
  public final ImageView networkServerStatus;

  /**
   * Bound from R.id.content_title6.
   */
  @NonNull
  public final TextView networkServerTitle;

  /**
   * Bound from R.id.other_set_button. It must be an OtherSetButton, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final OtherSetButton contactServiceButton;

  /**
   * Bound from R.id.panel_parent, which is found among the root's descendants rather than being
   * the root itself.
   */
  @NonNull
  public final RelativeLayout titleBarLayout;

  /**
   * Filled by the last lookup, so a missing wlan_level1 is only reported after all 28 other
   * lookups succeed.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Argument order must match the call in bind. For example, the 7th argument, stored as
   * titleIcon, is the contentMain lookup, and the last, titleText, is wlanLevel1.
   */
  private HomePageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView networkDnsImg,
      @NonNull ConstraintLayout networkDnsLayout, @NonNull ImageView networkDnsLoading,
      @NonNull TextView networkDnsMessage, @NonNull ImageView networkDnsStatus, @NonNull TextView networkDnsTitle,
      @NonNull ImageLoadView titleIcon, @NonNull ImageView networkLinkImg,
      @NonNull ConstraintLayout networkLinkLayout, @NonNull ImageView networkLinkLoading,
      @NonNull TextView networkLinkMessage, @NonNull ImageView networkLinkStatus, @NonNull TextView networkLinkTitle,
      @NonNull LinearLayout networkContentLayout, @NonNull ImageView networkPingImg,
      @NonNull ConstraintLayout networkPingLayout, @NonNull ImageView networkPingLoading,
      @NonNull TextView networkPingMessage, @NonNull ImageView networkPingStatus, @NonNull TextView networkPingTitle,
      @NonNull ImageView networkServerImg, @NonNull ConstraintLayout networkServerLayout,
      @NonNull ImageView networkServerLoading, @NonNull TextView networkServerMessage, @NonNull ImageView networkServerStatus,
      @NonNull TextView networkServerTitle, @NonNull OtherSetButton contactServiceButton,
      @NonNull RelativeLayout titleBarLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.networkDnsImg = networkDnsImg;
    this.networkDnsLayout = networkDnsLayout;
    this.networkDnsLoading = networkDnsLoading;
    this.networkDnsMessage = networkDnsMessage;
    this.networkDnsStatus = networkDnsStatus;
    this.networkDnsTitle = networkDnsTitle;
    this.titleIcon = titleIcon;
    this.networkLinkImg = networkLinkImg;
    this.networkLinkLayout = networkLinkLayout;
    this.networkLinkLoading = networkLinkLoading;
    this.networkLinkMessage = networkLinkMessage;
    this.networkLinkStatus = networkLinkStatus;
    this.networkLinkTitle = networkLinkTitle;
    this.networkContentLayout = networkContentLayout;
    this.networkPingImg = networkPingImg;
    this.networkPingLayout = networkPingLayout;
    this.networkPingLoading = networkPingLoading;
    this.networkPingMessage = networkPingMessage;
    this.networkPingStatus = networkPingStatus;
    this.networkPingTitle = networkPingTitle;
    this.networkServerImg = networkServerImg;
    this.networkServerLayout = networkServerLayout;
    this.networkServerLoading = networkServerLoading;
    this.networkServerMessage = networkServerMessage;
    this.networkServerStatus = networkServerStatus;
    this.networkServerTitle = networkServerTitle;
    this.contactServiceButton = contactServiceButton;
    this.titleBarLayout = titleBarLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here because attachToParent is passed as false; the
    // addView below needs parent to be non-null.
    View root = inflater.inflate(R.layout.home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomePageBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so the code after the labeled block can name the missing
    // view.
    int id;
    missingId: {
      // The lookups run in this order and the first null ends them, so the error names a single ID
      // even when several views are absent.
      id = R.id.content_bg;
      ImageView contentBg = ViewBindings.findChildViewById(rootView, id);
      if (contentBg == null) {
        break missingId;
      }

      id = R.id.content_layout1;
      ConstraintLayout contentLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout1 == null) {
        break missingId;
      }

      id = R.id.content_thume1;
      ImageView contentThume1 = ViewBindings.findChildViewById(rootView, id);
      if (contentThume1 == null) {
        break missingId;
      }

      id = R.id.content_title1;
      TextView contentTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle1 == null) {
        break missingId;
      }

      id = R.id.content_tag1;
      ImageView contentTag1 = ViewBindings.findChildViewById(rootView, id);
      if (contentTag1 == null) {
        break missingId;
      }

      id = R.id.content_des1;
      TextView contentDes1 = ViewBindings.findChildViewById(rootView, id);
      if (contentDes1 == null) {
        break missingId;
      }

      id = R.id.home_page_content_main;
      ImageLoadView contentMain = ViewBindings.findChildViewById(rootView, id);
      if (contentMain == null) {
        break missingId;
      }

      id = R.id.content_layout_mc;
      ImageView contentLayoutMc = ViewBindings.findChildViewById(rootView, id);
      if (contentLayoutMc == null) {
        break missingId;
      }

      id = R.id.content_layout2;
      ConstraintLayout contentLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout2 == null) {
        break missingId;
      }

      id = R.id.content_thume2;
      ImageView contentThume2 = ViewBindings.findChildViewById(rootView, id);
      if (contentThume2 == null) {
        break missingId;
      }

      id = R.id.content_title2;
      TextView contentTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle2 == null) {
        break missingId;
      }

      id = R.id.content_tag2;
      ImageView contentTag2 = ViewBindings.findChildViewById(rootView, id);
      if (contentTag2 == null) {
        break missingId;
      }

      id = R.id.content_des2;
      TextView contentDes2 = ViewBindings.findChildViewById(rootView, id);
      if (contentDes2 == null) {
        break missingId;
      }

      id = R.id.content_layout3;
      LinearLayout contentLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout3 == null) {
        break missingId;
      }

      id = R.id.content_layout_s1;
      ImageView contentLayoutS1 = ViewBindings.findChildViewById(rootView, id);
      if (contentLayoutS1 == null) {
        break missingId;
      }

      id = R.id.content_ward1;
      ConstraintLayout contentWard1 = ViewBindings.findChildViewById(rootView, id);
      if (contentWard1 == null) {
        break missingId;
      }

      id = R.id.content_thume3;
      ImageView contentThume3 = ViewBindings.findChildViewById(rootView, id);
      if (contentThume3 == null) {
        break missingId;
      }

      id = R.id.content_title3;
      TextView contentTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle3 == null) {
        break missingId;
      }

      id = R.id.content_layout_s2;
      ImageView contentLayoutS2 = ViewBindings.findChildViewById(rootView, id);
      if (contentLayoutS2 == null) {
        break missingId;
      }

      id = R.id.content_title4;
      TextView contentTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle4 == null) {
        break missingId;
      }

      id = R.id.content_thume4;
      ImageView contentThume4 = ViewBindings.findChildViewById(rootView, id);
      if (contentThume4 == null) {
        break missingId;
      }

      id = R.id.content_ward2;
      ConstraintLayout contentWard2 = ViewBindings.findChildViewById(rootView, id);
      if (contentWard2 == null) {
        break missingId;
      }

      id = R.id.content_thume5;
      ImageView contentThume5 = ViewBindings.findChildViewById(rootView, id);
      if (contentThume5 == null) {
        break missingId;
      }

      id = R.id.content_title5;
      TextView contentTitle5 = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle5 == null) {
        break missingId;
      }

      id = R.id.content_layout_s3;
      ImageView contentLayoutS3 = ViewBindings.findChildViewById(rootView, id);
      if (contentLayoutS3 == null) {
        break missingId;
      }

      id = R.id.content_title6;
      TextView contentTitle6 = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle6 == null) {
        break missingId;
      }

      id = R.id.other_set_button;
      OtherSetButton otherSetButton = ViewBindings.findChildViewById(rootView, id);
      if (otherSetButton == null) {
        break missingId;
      }

      id = R.id.panel_parent;
      RelativeLayout panelParent = ViewBindings.findChildViewById(rootView, id);
      if (panelParent == null) {
        break missingId;
      }

      id = R.id.wlan_level1;
      TextView wlanLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (wlanLevel1 == null) {
        break missingId;
      }

      // Many neighbouring arguments share a type, for example contentTitle1 and contentDes1 are
      // both TextViews, so swapping them compiles and binds the wrong views.
      return new HomePageBinding((RelativeLayout) rootView, contentBg, contentLayout1, contentThume1,
          contentTitle1, contentTag1, contentDes1, contentMain, contentLayoutMc, contentLayout2,
          contentThume2, contentTitle2, contentTag2, contentDes2, contentLayout3, contentLayoutS1,
          contentWard1, contentThume3, contentTitle3, contentLayoutS2, contentTitle4, contentThume4,
          contentWard2, contentThume5, contentTitle5, contentLayoutS3, contentTitle6, otherSetButton,
          panelParent, wlanLevel1);
    }
    // Reached only through a break. It turns the int ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
