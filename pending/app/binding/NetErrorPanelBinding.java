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

import com.zalnenia.client.tv.widget.NetErrorButton;

/**
 * Binds the network error panel. As in NetErrorBinding, the root FrameLayout doubles as
 * panelParent.
 */
public final class NetErrorPanelBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NetErrorButton netErrorButton;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  /**
   * panelParent is the same object as rootView, so getRoot already returns it.
   */
  private NetErrorPanelBinding(@NonNull FrameLayout rootView, @NonNull NetErrorButton netErrorButton,
      @NonNull LinearLayout linearLayout, @NonNull ImageView imageView,
      @NonNull TextView textView1, @NonNull FrameLayout panelParent, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.netErrorButton = netErrorButton;
    this.linearLayout = linearLayout;
    this.imageView = imageView;
    this.textView1 = textView1;
    this.textView2 = textView2;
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
    // The parent supplies layout params only. Attaching through addView keeps the returned root
    // the inflated view, and attachToParent needs a non-null parent.
    View root = inflater.inflate(2131558450, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetErrorPanelBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, on the first null, the exit below reports that view.
    missingId: {
      id = 2131362714;
      NetErrorButton netErrorButton = (NetErrorButton) ViewBindings.findChildViewById(rootView, id);
      if (netErrorButton == null) {
        break missingId;
      }

      id = 2131362715;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131362716;
      ImageView panelImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (panelImg == null) {
        break missingId;
      }

      id = 2131362717;
      TextView panelContext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (panelContext == null) {
        break missingId;
      }

      // The root itself, not a child, so it needs no lookup. The cast requires a FrameLayout root.
      FrameLayout panelParent = (FrameLayout) rootView;

      id = 2131362719;
      TextView panelContext1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (panelContext1 == null) {
        break missingId;
      }

      // panelImg becomes imageView, panelContext becomes textView1 and panelContext1 becomes
      // textView2.
      return new NetErrorPanelBinding((FrameLayout) rootView, netErrorButton, linearLayout, panelImg,
          panelContext, panelParent, panelContext1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
