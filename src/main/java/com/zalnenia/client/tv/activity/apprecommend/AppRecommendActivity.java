/*
 * Shows a full-screen page that reuses the module_activity_report layout to present a
 * ScanLoginView with a caption beneath it. onCreate inflates the layout and binds the annotated
 * fields. initView then loads the background, sets margins and sizes through resolutionUtil, hides
 * the left icon and title, and appends the two new children to reportRel. The steps must run in
 * that order, since initView reads the bound fields.
 */
package com.zalnenia.client.tv.activity.apprecommend;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.b.BackgroundHelper;
import com.zalnenia.client.tv.common.BaseActivity;
import com.zalnenia.client.tv.widget.user.ScanLoginView;

/**
 * ARouter opens this activity when navigation targets this path string.
 */
@Route(path = "/activity/apprecommend")
public class AppRecommendActivity extends BaseActivity {

    @BindView(R.id.report_center_pic)
    ImageView reportCenterPic;
    @BindView(R.id.report_left_icon)
    ImageView reportLeftIcon;
    @BindView(R.id.report_left_title)
    TextView reportLeftTitle;
    @BindView(R.id.report_root)
    RelativeLayout reportRoot;
    @BindView(R.id.root_bg)
    RelativeLayout rootBg;
    @BindView(R.id.report_rel)
    LinearLayout reportRel;
    @BindView(R.id.report_title)
    RelativeLayout reportTitle;
    private ScanLoginView scanLoginView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_report);
        // Needs the content view set first so the bound ids exist, because findRequiredViewAsType
        // throws on a missing one.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        BackgroundHelper.loadBackground(rootBg, R.drawable.bg_set);

        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) reportRoot.getLayoutParams();
        params.leftMargin = resolutionUtil.px2dp2pxWidth(200f);
        params.topMargin = resolutionUtil.px2dp2pxHeight(80f);
        params.rightMargin = resolutionUtil.px2dp2pxWidth(200f);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) reportLeftIcon.getLayoutParams();
        params2.width = resolutionUtil.px2dp2pxWidth(44f);
        params2.height = resolutionUtil.px2dp2pxHeight(44f);
        // INVISIBLE rather than GONE, so the icon keeps its sized slot in the layout while not
        // being drawn; the title below is hidden the same way.
        reportLeftIcon.setVisibility(View.INVISIBLE);

        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) reportLeftTitle.getLayoutParams();
        params3.leftMargin = resolutionUtil.px2dp2pxWidth(32f);
        reportLeftTitle.setTextSize(resolutionUtil.px2sp2px(45f));
        reportLeftTitle.getPaint().setFakeBoldText(true);
        reportLeftTitle.setTextColor(getResources().getColor(R.color.white));
        reportLeftTitle.setVisibility(View.INVISIBLE);

        scanLoginView = new ScanLoginView(this, 620, 620);
        // Adding the view first gives it generated LinearLayout params, which the next line casts
        // and edits; before addView, getLayoutParams on a freshly constructed view returns null.
        reportRel.addView(scanLoginView);
        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) scanLoginView.getLayoutParams();
        params5.topMargin = resolutionUtil.px2dp2pxHeight(60f);

        // Added after the scan view, so it comes next in reportRel's child order, separated from
        // it by a 40 top margin passed through resolutionUtil.
        TextView textView = new TextView(this);
        reportRel.addView(textView);
        LinearLayout.LayoutParams tvParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        tvParams.topMargin = resolutionUtil.px2dp2pxHeight(40f);
        textView.setText(R.string.scan_download_app);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextSize(resolutionUtil.px2sp2px(40f));
    }
}
