/*
 * Shows a vertical panel built in code: a description limited to three lines with a trailing
 * ellipsis, a fixed heading, and a horizontal list filled by PhaseIpListAdapter. All sizes are
 * design pixels scaled by ResolutionUtil. setData fills all three parts; until then the texts are
 * empty.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.adapter.PhaseIpListAdapter;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.bean.phase.PhaseDetailEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

public class PhaseIntroductionView extends LinearLayout {


    private TextView infoTextView;
    private ResolutionUtil resolution;
    private PhaseIpListAdapter phaseIpListAdapter;
    private TextView title;

    public PhaseIntroductionView(Context context) {
        super(context);
        initView();
    }


    public PhaseIntroductionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PhaseIntroductionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        // The panel itself takes no focus.
        setFocusable(false);
        setBackgroundResource(R.drawable.drawable_blue_555_rectangle_solid);

        infoTextView = new TextView(getContext());
        infoTextView.setLineSpacing(0,1.2f);
        addView(infoTextView);
        infoTextView.setTextColor(getResources().getColor(R.color.gray_333));
        infoTextView.setTextSize(resolution.px2sp2px(24));
        infoTextView.setEllipsize(TextUtils.TruncateAt.END);
        infoTextView.setLines(3);
        // The cast holds because addView without params gives the child this LinearLayout's
        // default LinearLayout.LayoutParams. Editing that same object after adding takes effect at
        // the next layout pass.
        LayoutParams textViewParams = (LayoutParams) infoTextView.getLayoutParams();
        textViewParams.width = resolution.px2dp2pxWidth(800);
        textViewParams.leftMargin = resolution.px2dp2pxWidth(20);
        textViewParams.topMargin = resolution.px2dp2pxHeight(8);

        title = new TextView(getContext());
        title.setTextSize(resolution.px2sp2px(22));
        title.setTextColor(getResources().getColor(R.color.white40));
        addView(title);
        LayoutParams titleParams = (LayoutParams) title.getLayoutParams();
        titleParams.leftMargin = resolution.px2dp2pxWidth(20);
        titleParams.topMargin = resolution.px2dp2pxHeight(15);

        RecyclerView recyclerView = new RecyclerView(getContext());
        addView(recyclerView);
        LayoutParams recyclerViewParams = (LayoutParams) recyclerView.getLayoutParams();
        recyclerViewParams.topMargin = resolution.px2dp2pxHeight(10);
        // Items scroll sideways in one row, in normal order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));


        phaseIpListAdapter = new PhaseIpListAdapter(getContext());
        recyclerView.setAdapter(phaseIpListAdapter);
    }

    /**
     * The list goes straight to the adapter. The heading is set on every call, so it appears only
     * once data has been given.
     */
    public void setData(String content, List<PhaseDetailEntity.ContentVOS> contentVOS) {
        infoTextView.setText(content);
        phaseIpListAdapter.setData(contentVOS);
        title.setText("本级别推荐动画");
    }
}
