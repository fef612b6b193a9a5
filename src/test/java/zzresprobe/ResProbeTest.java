package zzresprobe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.*;
import android.view.*;
import android.view.animation.*;
import android.widget.*;
import androidx.core.content.res.ResourcesCompat;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ResProbeTest {
  @Test public void probe() throws Exception {
    Context c = ApplicationProvider.getApplicationContext();
    assertEquals("com.zalnenia.client.tv:viewid/episode_list", c.getResources().getResourceName(2131296468));
    View v = LayoutInflater.from(c).inflate(2131427385, null, false);
    System.out.println("xml layout root " + v + " child " + ((ViewGroup) v).getChildCount());
    View e = v.findViewById(2131296468);
    assertNotNull("viewid child", e);
    View l = LayoutInflater.from(c).inflate(2131558575, null, false);
    assertTrue(l instanceof FrameLayout);
    Typeface t = ResourcesCompat.getFont(c, 2131230720);
    assertNotNull(t);
    Typeface t2 = ResourcesCompat.getFont(c, com.zalnenia.client.tv.R.font.gilroy_bold);
    assertNotNull(t2);
    Animation a = AnimationUtils.loadAnimation(c, com.zalnenia.client.tv.R.anim.edge_shake_left);
    assertNotNull(a);
    for (java.lang.reflect.Field f : com.zalnenia.client.tv.R.anim.class.getFields()) {
      if (f.getInt(null) >>> 16 == 0x7f02 >>> 0) {}
    }
    Drawable d = c.getResources().getDrawable(2131165372, null);
    assertTrue(d.getClass().getName(), d instanceof GradientDrawable);
    Drawable s = c.getResources().getDrawable(com.zalnenia.client.tv.R.drawable.controller_selector_next, null);
    assertTrue(s instanceof StateListDrawable);
    Drawable p = c.getResources().getDrawable(2131165660, null);
    assertTrue(p.getClass().getName(), p instanceof BitmapDrawable);
    assertEquals("%d songs", c.getString(2131820582));
    assertEquals(0xFFFFFFFF, c.getColor(2131034374));
    Activity act = Robolectric.buildActivity(Activity.class).setup().get();
    Dialog dlg = new Dialog(act, 2131886269);
    dlg.setContentView(new TextView(act));
    dlg.show();
    android.content.res.ColorStateList csl = c.getColorStateList(com.zalnenia.client.tv.R.color.item_episode);
    assertNotEquals(csl.getColorForState(new int[]{android.R.attr.state_focused}, 0), csl.getDefaultColor());
    c.getResources().getDrawable(2131689472, null);
    // every anim by name loads
    for (java.lang.reflect.Field f : com.zalnenia.client.tv.R.anim.class.getFields()) {
      if (f.getName().startsWith("abc_") || f.getName().startsWith("lb_") || f.getName().startsWith("fragment_")) continue;
      AnimationUtils.loadAnimation(c, f.getInt(null));
    }
    for (java.lang.reflect.Field f : com.zalnenia.client.tv.R.drawable.class.getFields()) {
      c.getResources().getDrawable(f.getInt(null), c.getTheme());
    }
  }
}
