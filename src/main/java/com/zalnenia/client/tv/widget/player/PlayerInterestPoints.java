/*
 * Builds a horizontal timeline marker in code: a small dot, a time label, a thin horizontal rule
 * and a second dot that starts hidden, all sized through ResolutionUtil so the pixel figures scale
 * with the screen. Callers set the label with setTimeText and choose a variant with setPoint,
 * which either shifts the first dot right or shortens the rule and reveals the trailing dot.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.utils.ResolutionUtil;

public class PlayerInterestPoints extends LinearLayout {
    private ResolutionUtil resolutionUtil;
    private TextView time;
    private ImageView point;
    private ImageView line;
    private ImageView point1;

    public PlayerInterestPoints(Context context) {
        super(context);
        intiView();
    }

    public PlayerInterestPoints(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        intiView();
    }

    public PlayerInterestPoints(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        intiView();
    }

    /**
     * Every constructor calls this, so each instance adds its four children in the same order:
     * dot, label, rule, trailing dot. setPoint relies on point, line and point1 already existing.
     */
    private void intiView() {
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        setLayoutParams(params);

        point = new ImageView(getContext());
        point.setBackgroundResource(R.drawable.point);
        // Both sides use the width conversion, so the dot stays square at 10 by 10 scaled units.
        LinearLayout.LayoutParams params1 = new LayoutParams(resolutionUtil.px2dp2pxWidth(10),resolutionUtil.px2dp2pxWidth(10));
        params1.gravity = Gravity.CENTER_VERTICAL;
        point.setLayoutParams(params1);
        addView(point);

        time = new TextView(getContext());
        time.setTextSize(resolutionUtil.px2sp2px(25));
        time.setTextColor(Color.parseColor("#a1b0c1"));
        LinearLayout.LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER_VERTICAL;
        params2.leftMargin = resolutionUtil.px2dp2pxWidth(5);
        time.setLayoutParams(params2);
        addView(time);

        line = new ImageView(getContext());
        line.setBackgroundColor(Color.parseColor("#b6bfcb"));
        // The rule is 270 scaled units wide and one unit high. setPoint(3) narrows it to 180 while
        // revealing the trailing dot.
        LinearLayout.LayoutParams params3 = new LayoutParams(resolutionUtil.px2dp2pxWidth(270),resolutionUtil.px2dp2pxHeight(1));
        params3.gravity = Gravity.CENTER_VERTICAL;
        params3.leftMargin= resolutionUtil.px2dp2pxWidth(5);
        line.setLayoutParams(params3);
        addView(line);

        point1 = new ImageView(getContext());
        // GONE rather than INVISIBLE, so the trailing dot takes no space until setPoint(3) shows
        // it.
        point1.setVisibility(GONE);
        point1.setBackgroundResource(R.drawable.point);
        LinearLayout.LayoutParams params4 = new LayoutParams(resolutionUtil.px2dp2pxWidth(10),resolutionUtil.px2dp2pxWidth(10));
        params4.gravity = Gravity.CENTER_VERTICAL;
        point1.setLayoutParams(params4);
        addView(point1);

    }

    /**
     * Only types 1 and 3 change anything, and any other value is ignored. Type 1 gives the first
     * dot a 15-unit left margin; type 3 shortens the rule from 270 to 180 units and shows point1.
     */
    public void setPoint(int type){
        if(type == 1) {
            LayoutParams params =(LayoutParams)point.getLayoutParams();
            params.gravity = Gravity.CENTER_VERTICAL;
            params.leftMargin = resolutionUtil.px2dp2pxWidth(15);
            point.setLayoutParams(params);
        }else if(type == 3){
            LayoutParams params =(LayoutParams)line.getLayoutParams();
            // The width is changed on the rule's existing params object. It takes effect at the
            // next layout pass, which making point1 visible on the following line requests.
            params.width = resolutionUtil.px2dp2pxWidth(180);
            point1.setVisibility(VISIBLE);
        }

    }
    /**
     * Replaces the label text as given; any time formatting is the caller's job.
     */
    public void setTimeText(String str){
        time.setText(str);
    }
}
