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

import com.zalnenia.client.tv.widget.NetErrorButton;

/**
 * Binds the network error layout. The root itself serves as panelParent, so the same FrameLayout
 * reaches the constructor twice.
 */
public final class NetErrorBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final NetErrorButton netErrorButton1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final NetErrorButton netErrorButton2;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  /**
   * panelParent is the same object as rootView, so getRoot already returns it.
   */
  private NetErrorBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout linearLayout1,
      @NonNull NetErrorButton netErrorButton1, @NonNull LinearLayout linearLayout2,
      @NonNull NetErrorButton netErrorButton2, @NonNull TextView textView1,
      @NonNull FrameLayout panelParent, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.linearLayout1 = linearLayout1;
    this.netErrorButton1 = netErrorButton1;
    this.linearLayout2 = linearLayout2;
    this.netErrorButton2 = netErrorButton2;
    this.textView1 = textView1;
    this.textView2 = textView2;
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
    // The parent supplies layout params only. Attaching through addView keeps the returned root
    // the inflated view.
    View root = inflater.inflate(2131558441, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetErrorBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that the exit below names the first view not found.
    missingId: {
      id = 2131362096;
      LinearLayout linearLayout1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = 2131362097;
      NetErrorButton netErrorButton1 = (NetErrorButton) ViewBindings.findChildViewById(rootView, id);
      if (netErrorButton1 == null) {
        break missingId;
      }

      id = 2131362098;
      LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = 2131362099;
      NetErrorButton netErrorButton2 = (NetErrorButton) ViewBindings.findChildViewById(rootView, id);
      if (netErrorButton2 == null) {
        break missingId;
      }

      id = 2131362100;
      TextView panelContext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (panelContext == null) {
        break missingId;
      }

      // The root itself, so there is no lookup and no null check. The cast requires the root to be
      // a FrameLayout.
      FrameLayout panelParent = (FrameLayout) rootView;

      id = 2131362102;
      TextView panelContext1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (panelContext1 == null) {
        break missingId;
      }

      // panelContext becomes textView1 and panelContext1 becomes textView2. Both are TextViews, so
      // swapping them would not fail and would silently swap the texts.
      return new NetErrorBinding((FrameLayout) rootView, linearLayout1, netErrorButton1,
          linearLayout2, netErrorButton2, panelContext, panelParent, panelContext1);
    }
    // Reached only through break. The message names the missing view by resource entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
