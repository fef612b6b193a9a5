/*
 * Shows a list of SetTimeButton items, one per title string, built with the button type and style
 * passed to the constructor. The adapter is the focus listener for every item: it updates the
 * button's own focus look and then tells SetTimeListener. A click reports the current position and
 * the title. Key handling keeps focus inside the list: UP on the first item, DOWN on the last, and
 * LEFT or RIGHT on any item are consumed with a shake animation.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.set.SetTimeButton;

public class SetTimeAdapter extends RecyclerView.Adapter<SetTimeAdapter.SetTimeViewHolder> implements View.OnFocusChangeListener {
  private Context context;
  private String[] titles;
  private SetTimeListener listener;
  private int buttonType;
  private int buttonStyle;

  public SetTimeAdapter(Context context, int buttonType, int buttonStyle) {
    this.context = context;
    this.buttonType = buttonType;
    this.buttonStyle = buttonStyle;
  }

  @Override
  public void onBindViewHolder(SetTimeViewHolder holder, int position) {
    // A null or empty array yields no items, so this only guards the array read below.
    if (null == titles || titles.length == 0) {
      return;
    }
    String title = titles[position];
    holder.itemView.setTag(position);
    // One shared focus listener serves every item.
    holder.itemView.setOnFocusChangeListener(this);

    // The title is captured at bind time, but the position is read at click time.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (null != listener) {
          listener.onItemClick(view, holder.getAdapterPosition(), title);
        }
      }
    });

    holder.itemView.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
          switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
              // UP on the first item shakes and is consumed; on other items it falls through to
              // return false for normal focus movement.
              if (holder.getAdapterPosition() == 0) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.appear_shake_scale_anim_top));
                return true;
              }
              break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
              // DOWN on the last item, index titles.length - 1, shakes and is consumed.
              if (holder.getAdapterPosition() == titles.length - 1) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.appear_shake_scale_anim_bottom));
                return true;
              }
              break;
            // LEFT and RIGHT are consumed on every item, so focus never leaves the list sideways
            // from here.
            case KeyEvent.KEYCODE_DPAD_LEFT:
              view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.appear_shake_scale_anim));
              return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
              view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.appear_shake_scale_anim_right));
              return true;
          }
        }
        return false;
      }
    });
    ((SetTimeButton) holder.itemView).setTitle(titles[position]);
  }

  @Override
  public SetTimeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // All buttons share the type and style given to the constructor.
    return new SetTimeViewHolder(new SetTimeButton(context, buttonType, buttonStyle));
  }

  @Override
  public int getItemCount() {
    return null == titles ? 0 : titles.length;
  }

  /**
   * Updates the button's focus look first, then notifies the listener if one is set.
   */
  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (v instanceof SetTimeButton) {
      ((SetTimeButton) v).onFocusChange(v, hasFocus);
    }

    if (null != listener) {
      listener.onFocusChange(v, hasFocus);
    }
  }

  /**
   * Replaces the titles and rebinds every item.
   */
  public void setData(String[] titles) {
    this.titles = titles;
    notifyDataSetChanged();
  }

  /**
   * Sets the listener for both focus and click events; it may be null.
   */
  public void setListOnFocusListener(SetTimeListener listener) {
    this.listener = listener;
  }

  public interface SetTimeListener {
    void onFocusChange(View view, boolean hasFocus);

    void onItemClick(View view, int position, String title);
  }

  static class SetTimeViewHolder extends RecyclerView.ViewHolder {
    public SetTimeViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }


}
