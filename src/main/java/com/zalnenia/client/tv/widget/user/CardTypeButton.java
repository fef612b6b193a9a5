/*
 * Focusable full-width card that shows one of two membership labels and changes its background and
 * text color as it gains or loses focus. setCardType stores the type and applies the label and
 * unfocused look, and onFocusChange picks the selected or unselected drawable for that same type.
 * Type 0 gives the VIP card with left drawables; any other value gives the SVIP card with right
 * drawables. Until setCardType runs, type is 0 and focus shows the VIP look without a label.
 */
package com.zalnenia.client.tv.widget.user;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.utils.ResolutionUtil;

public class CardTypeButton extends FrameLayout implements View.OnFocusChangeListener {
    private Context mContext;
    // 类型
    private int type;
    private TextView textView;
    private ResolutionUtil resolutionUtil;

    public CardTypeButton(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public CardTypeButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public CardTypeButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // 能否获取焦点
        this.setFocusable(true);
        // With clipping off, the background and children may draw past the card's padding and
        // bounds.
        setClipToPadding(false);
        setClipChildren(false);
        setOnFocusChangeListener(this);
        // Taken from the application instance, so sizing does not depend on the context passed to
        // the constructor.
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        addView(textView);
        // 40 is a design size converted by resolutionUtil.
        textView.setTextSize(resolutionUtil.px2sp2px(40));
        // setCardType replaces this color with the fixed unfocused color.
        textView.setTextColor(getResources().getColor(R.color.nickname_color));
    }

    /**
     * Any nonzero value, such as 1 or 2, selects the SVIP label and right drawables.
     */
    public void setCardType(int type) {
        this.type = type;
        if (type == 0) {
            textView.setText("VIP普通会员");
            setBackgroundResource(R.drawable.left_card_unselect);
        } else {
            textView.setText("SVIP成长会员");
            setBackgroundResource(R.drawable.right_card_unselect);
        }
        textView.setTextColor(Color.parseColor("#eba86f"));

    }


    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (type == 0) {
                setBackgroundResource(R.drawable.left_card_select);
            } else {
                setBackgroundResource(R.drawable.right_card_select);
            }

            // Focused and unfocused states use two fixed text colors; the unfocused one matches
            // setCardType.
            textView.setTextColor(Color.parseColor("#945520"));

        } else {
            if (type == 0) {
                setBackgroundResource(R.drawable.left_card_unselect);
            } else {
                setBackgroundResource(R.drawable.right_card_unselect);
            }
            textView.setTextColor(Color.parseColor("#eba86f"));
        }

    }
}
