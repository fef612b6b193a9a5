/*
 * Fills a RecyclerView with VipCardView tiles for a list of VipCard offers and reports the card
 * under focus or click through one VipCardClickListener. Each bound view carries its position as
 * an Integer tag, which the focus and click handlers use to look up the card. Focus handling keeps
 * the first or last card looking selected after focus leaves it, until a middle card takes focus.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zalnenia.client.tv.widget.user.VipCardView;
import com.zalnenia.library.bean.pay.VipCard;

import java.util.List;

public class VipCardAdapterV2 extends RecyclerView.Adapter implements View.OnClickListener,View.OnFocusChangeListener {
    private Context context;
    private List<VipCard> cards;
    /**
     * The first or last card that most recently lost focus, kept so its selected look can be
     * undone when a middle card gains focus.
     */
    private View selectedView;
    private VipCardClickListener clickListener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindCard((VipCardViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCardViewHolder(parent, viewType);
    }

    public VipCardAdapterV2(Context context) {
        this.context = context;
    }

    public void setCards(List<VipCard> cards) {
        this.cards = cards;
        // Requires a non-null list, because the log line reads its size.
        Log.d("VipCardAdapter","VipCardAdapter = "+cards.size());
        notifyDataSetChanged();
    }

    @NonNull
    public VipCardViewHolder createCardViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VipCardViewHolder(
                new VipCardView(
                        context));
    }

    public void bindCard(@NonNull VipCardViewHolder holder, int position) {
        if (cards == null || cards.size() == 0) return;
        VipCardView cardView = (VipCardView) holder.itemView;
        holder.itemView.setTag(position);
        cardView.setData(cards.get(position), false);
        holder.itemView.setOnFocusChangeListener(this);
        holder.itemView.setOnClickListener(this);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof VipCardView) {
            // With 3 cards, tags 0 and 2 are edge cards (2+1 equals the count 3) and tag 1 is a
            // middle card.
            if (((Integer) v.getTag()) == 0||((Integer) v.getTag())+1 ==getItemCount()) {
                if (!hasFocus) {
                    selectedView = v;
                    ((VipCardView) selectedView).selected();
                } else {
                    ((VipCardView) v).onFocusChange(true);
                }
            } else {
                if (selectedView != null) {
                    ((VipCardView) selectedView).onFocusChange(false);
                    selectedView = null;
                }
                ((VipCardView) v).onFocusChange(hasFocus);
            }
            // Gaining focus also reports the card as if it were clicked, so moving through the
            // list updates the owner's choice without a press.
            if(clickListener!=null&&hasFocus){
                clickListener.onVipCardClick(cards.get((Integer) v.getTag()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(clickListener!=null){
            clickListener.onVipCardClick(cards.get((Integer) v.getTag()));
        }
    }

    public void setOnVipCardClickListener(VipCardClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return cards == null ? 0 : cards.size();
    }

    class VipCardViewHolder extends RecyclerView.ViewHolder {

        public VipCardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface VipCardClickListener {
        void onVipCardClick(VipCard item);
    }
}
