/*
 * Shows a row of VipCardView cards and treats focus as selection. A bind gives each card its
 * VipCard, the isVip flag and the isThird flag, tags it with its position and marks card 0
 * selected. The adapter serves as both focus and click listener: the first and last cards keep a
 * selected look when they lose focus, and the last of them is kept in focusedView until a middle
 * card takes focus and clears it. Unless isThird is set, gaining focus already reports the card to
 * OnVipCardClickListener, just as a click does.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zalnenia.client.tv.widget.user.VipCardView;
import com.zalnenia.library.bean.pay.VipCard;

import java.util.List;

public class VipCardAdapter extends RecyclerView.Adapter<VipCardAdapter.VipCardViewHolder> implements View.OnFocusChangeListener, View.OnClickListener {
    private List<VipCard> vipCards;
    private OnVipCardClickListener vipCardClickListener;
    private boolean isThird = false,isVip = false;
    private Context context;
    private View focusedView;

    public VipCardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull VipCardViewHolder holder, int position) {
        if (vipCards == null || vipCards.size() == 0) return;
        View itemView = holder.itemView;
        VipCardView vipCardView = (VipCardView) itemView;
        itemView.setTag(position);
        // isVip is passed along with each card's data.
        vipCardView.setData(vipCards.get(position),isVip);
        vipCardView.setIsThird(isThird);
        // Position 0 is marked selected on each bind.
        if (position == 0) {
            vipCardView.selected();
        }
        holder.itemView.setOnFocusChangeListener(this);
        holder.itemView.setOnClickListener(this);
    }

    @NonNull
    @Override
    public VipCardViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new VipCardViewHolder(new VipCardView(context));
    }

    /**
     * Stored without a rebind, so cards show it on their next bind.
     */
    public void setIsThird(boolean isThird) {
        this.isThird = isThird;
    }

    @Override
    public int getItemCount() {
        return vipCards == null ? 0 : vipCards.size();
    }

    /**
     * The tag set during bind gives the index of the clicked card.
     */
    @Override
    public void onClick(View v) {
        if (vipCardClickListener != null)
            vipCardClickListener.onVipCardClick(vipCards.get((Integer) v.getTag()));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof VipCardView) {
            // Edge cards are the first and last: with 3 cards, tags 0 and 2 qualify, since 2 + 1
            // == getItemCount().
            if ((int) v.getTag() == 0 || (int) v.getTag() + 1 == getItemCount()) {
                if (!hasFocus) {
                    // An edge card that loses focus is remembered and kept selected.
                    focusedView = v;
                    ((VipCardView) v).selected();
                } else {
                    ((VipCardView) v).onFocusChange(true);
                }
            } else {
                // When card 0 loses focus and card 1 gains it, card 0 gets onFocusChange(false)
                // here and the remembered view is dropped.
                if (focusedView != null) {
                    ((VipCardView) focusedView).onFocusChange(false);
                    focusedView = null;
                }

                ((VipCardView) v).onFocusChange(hasFocus);
            }

            // Unless isThird is set, gaining focus reports the card at once, the same way onClick
            // does.
            if (vipCardClickListener != null && hasFocus && !isThird)
                vipCardClickListener.onVipCardClick(vipCards.get((Integer) v.getTag()));
        }
    }

    /**
     * vipCards must be non-null, since its size is logged; the call then rebinds every card.
     */
    public void setData(List<VipCard> vipCards,boolean isVip) {
        this.vipCards = vipCards;
        this.isVip = isVip;
        Log.d("VipCardAdapter","VipCardAdapter = " + vipCards.size());
        notifyDataSetChanged();
    }

    public void setOnVipCardClickListener(OnVipCardClickListener listener) {
        this.vipCardClickListener = listener;
    }

    class VipCardViewHolder extends RecyclerView.ViewHolder {
        public VipCardViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnVipCardClickListener {
        void onVipCardClick(VipCard vipCard);
    }
}
