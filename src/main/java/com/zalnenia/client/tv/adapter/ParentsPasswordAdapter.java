/*
 * Draws a four-slot parental password display. digits holds up to four typed characters.
 * setPassword replaces them and redraws one slot, and removeDigit drops the last character or all
 * of them and redraws every slot. A bound slot shows its digit, then masks it with a bullet after
 * 500 ms, or at once if it already showed a bullet; a slot with no digit is blanked after 100 ms.
 * Each holder keeps its last delayed task so the next bind can cancel it before it overwrites
 * newer content.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.ArrayList;

public class ParentsPasswordAdapter extends RecyclerView.Adapter<ParentsPasswordAdapter.MyViewHolder> {
    private final LayoutInflater inflater;
    private final ArrayList<String> digits;
    private final ResolutionUtil resolutionUtil;
    private Context context;
    /**
     * Shared by all holders; each holder constructor overwrites it with the params of its own
     * number view.
     */
    private LinearLayout.LayoutParams numLayoutParams;

    public ParentsPasswordAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        resolutionUtil 	= ResolutionUtil.getInstance(ZalneNiaApplication.getInstance());
        digits = new ArrayList<>();

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.num_text)
        TextView numText;
        @BindView(R.id.line)
        ImageView line;
        /**
         * The last delayed update posted on numText, kept so the next bind can cancel it.
         */
        Runnable pendingTask;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

            numLayoutParams = (LinearLayout.LayoutParams)numText.getLayoutParams();
            // The params are edited in place, with each size passed through ResolutionUtil first.
            numLayoutParams.width = resolutionUtil.px2dp2pxWidth(100);
            numLayoutParams.height = resolutionUtil.px2dp2pxWidth(120);
            numText.setTextSize(resolutionUtil.px2sp2px(60));

            LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams)line.getLayoutParams();
            lineParams.width = resolutionUtil.px2dp2pxWidth(60);
            lineParams.height = resolutionUtil.px2dp2pxWidth(4);
            lineParams.gravity= Gravity.CENTER_HORIZONTAL ;
            lineParams.topMargin = resolutionUtil.px2dp2pxWidth(5);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        holder.numText.removeCallbacks(holder.pendingTask);
        // With two digits, slots 2 and 3 take this branch and are blanked.
        if (digits == null || digits.size() == 0 || position >= digits.size()){
            holder.numText.postDelayed(holder.pendingTask = new Runnable() {
                @Override
                public void run() {
                    holder.numText.setText(" ");
                    holder.numText.setTextSize(resolutionUtil.px2sp2px(100));
                }
            },100);
            return;
        }

        // Must be read before setText below replaces the current text.
        boolean wasMasked = "•".equals(holder.numText.getText().toString());
        holder.numText.setTextColor(context.getResources().getColor(R.color.title_color));
        holder.numText.setText(digits.get(position));
        holder.numText.setTextSize(resolutionUtil.px2sp2px(60));
        // A slot that was already showing a bullet is shown masked at once, without the 500 ms
        // delay.
        if (wasMasked){
            holder.numText.setText("•");
            holder.numText.setTextColor(context.getResources().getColor(R.color.title_color));
            holder.numText.setTextSize(resolutionUtil.px2sp2px(100));
        }else {
            // Show the typed digit briefly, then mask it
            holder.numText.postDelayed(holder.pendingTask = new Runnable() {
                @Override
                public void run() {
                    holder.numText.setText("•");
                    holder.numText.setTextColor(context.getResources().getColor(R.color.title_color));
                    holder.numText.setTextSize(resolutionUtil.px2sp2px(100));
                }
            },500);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_item_parents_num, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Four slots always exist, whatever the number of digits.
        return 4;
    }

    public void removeDigit(boolean clearAll){
        if (digits.size() > 0){
            if (!clearAll){
                digits.remove(digits.size()-1);
            }else {
                digits.clear();
            }
            // After a full redraw, kept slots that showed bullets show them again at once, and the
            // removed slot blanks after 100 ms.
            notifyDataSetChanged();
        }
    }
    public void setPassword(String password,int index){
        // Characters past the fourth are dropped, so "12345" gives 1, 2, 3 and 4.
        digits.clear();
        if(!TextUtils.isEmpty(password)){
            char[] chars = password.toCharArray();
            for (int i=0;i<chars.length;i++ ) {
                if (i<4)
                    digits.add(String.valueOf(chars[i]));
            }
        }
        // Only the slot at index is redrawn; the others keep what they show.
        notifyItemChanged(index);
    }
}
