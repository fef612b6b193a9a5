/*
 * Builds a confirmation panel entirely in code: a two-line prompt sits above two stacked
 * SearchButton controls, with id delete_btn first and cancel_btn second. The three are grouped in
 * a vertical LinearLayout centred inside this RelativeLayout. Directional focus is pinned so the
 * D-pad can only move between the two buttons. Every visibility change asks focus for the delete
 * button. No click listeners are set here.
 */
package com.zalnenia.client.tv.widget.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.utils.ResolutionUtil;

public class DeleteMenuView extends RelativeLayout {

    private LinearLayout contentLayout;
    private SearchButton deleteButton;
    private SearchButton cancelButton;
    private TextView deleteTitle;

    public DeleteMenuView(Context context) {
        super(context);
        initView();
    }

    public DeleteMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DeleteMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Each child is added before its LayoutParams are read. addView gives a child without params
     * the parent's default params, so the casts to RelativeLayout.LayoutParams and
     * LinearLayout.LayoutParams succeed. Later edits act on the same object the child holds.
     */
    private void initView() {

        setBackgroundColor(getResources().getColor(R.color.delete_menu_bg));
        ResolutionUtil resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);

        contentLayout = new LinearLayout(getContext());
        addView(contentLayout);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // MATCH_PARENT width with CENTER_IN_PARENT lets the column span the panel and sit at its
        // vertical centre.
        LayoutParams layoutParams = (LayoutParams) contentLayout.getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.addRule(CENTER_IN_PARENT);

        deleteTitle = new TextView(getContext());
        contentLayout.addView(deleteTitle);
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) deleteTitle.getLayoutParams();
        // params.gravity centres the text view within the column. setGravity below centres the two
        // lines inside the view itself.
        params.gravity= Gravity.CENTER;
        deleteTitle.setTextColor(getResources().getColor(R.color.prompt_text));
        deleteTitle.setTextSize(resolutionUtil.px2sp2px(40));
        // The embedded newline splits the prompt into two centred lines.
        deleteTitle.setText("清空搜索记录无法恢复\n是否清空？");
        deleteTitle.setGravity(Gravity.CENTER);

        deleteButton = new SearchButton(getContext());
        contentLayout.addView(deleteButton);
        deleteButton.setId(R.id.delete_btn);
        // Both buttons share the same scaled 285 by 100 size. The delete button gets a larger top
        // margin (55 against 35), so the gap to the prompt is wider than the gap between the
        // buttons.
        LinearLayout.LayoutParams deleteButtonParams = (LinearLayout.LayoutParams)deleteButton.getLayoutParams();
        deleteButtonParams.width=resolutionUtil.px2dp2pxWidth(285);
        deleteButtonParams.height= resolutionUtil.px2dp2pxHeight(100);
        deleteButtonParams.topMargin=resolutionUtil.px2dp2pxHeight(55);
        deleteButtonParams.gravity=Gravity.CENTER;
        deleteButton.setTitle("清空");
        // Left, up and right point back to this button, so those keys keep focus here; only down
        // moves, to cancel_btn.
        deleteButton.setNextFocusLeftId(R.id.delete_btn);
        deleteButton.setNextFocusUpId(R.id.delete_btn);
        deleteButton.setNextFocusRightId(R.id.delete_btn);
        deleteButton.setNextFocusDownId(R.id.cancel_btn);

        cancelButton = new SearchButton(getContext());
        contentLayout.addView(cancelButton);
        cancelButton.setId(R.id.cancel_btn);
        LinearLayout.LayoutParams cancelButtonParams = (LinearLayout.LayoutParams)cancelButton.getLayoutParams();
        cancelButtonParams.width=resolutionUtil.px2dp2pxWidth(285);
        cancelButtonParams.height= resolutionUtil.px2dp2pxHeight(100);
        cancelButtonParams.topMargin=resolutionUtil.px2dp2pxHeight(35);
        cancelButtonParams.gravity=Gravity.CENTER;
        cancelButton.setTitle("取消");
        // This mirrors the delete button: only up moves, back to delete_btn, so the D-pad cannot
        // take focus out of the pair.
        cancelButton.setNextFocusLeftId(R.id.cancel_btn);
        cancelButton.setNextFocusUpId(R.id.delete_btn);
        cancelButton.setNextFocusRightId(R.id.cancel_btn);
        cancelButton.setNextFocusDownId(R.id.cancel_btn);
    }


    /**
     * Runs on every visibility change, VISIBLE or not, and each time requests focus for the delete
     * button, so a shown panel starts with focus on delete rather than cancel.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        deleteButton.requestFocus();
    }

}
