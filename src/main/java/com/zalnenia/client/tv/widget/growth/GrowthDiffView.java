/*
 * Fills a four-slot stats panel from one GrowthPlanMapEntity. Construction inflates
 * view_growth_diff into this LinearLayout, binds its child views through ButterKnife (which uses
 * GrowthDiffView_ViewBinding) and then scales every text size. setInfo writes the entity's values
 * into the slots. Slot one is shown or hidden by the entity's style type, while slots three and
 * four always get the same fixed titles and units.
 */
package com.zalnenia.client.tv.widget.growth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.bean.growthtree.GrowthPlanMapEntity;
import com.zalnenia.library.utils.ResolutionUtil;

public class GrowthDiffView extends LinearLayout {

    @BindView(R.id.layout1)
    LinearLayout layout1;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.count1)
    TextView count1;
    @BindView(R.id.count1_unit)
    TextView count1Unit;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.count2)
    TextView count2;
    @BindView(R.id.count2_unit)
    TextView count2Unit;
    @BindView(R.id.title3)
    TextView title3;
    @BindView(R.id.count3)
    TextView count3;
    @BindView(R.id.count3_unit)
    TextView count3Unit;
    @BindView(R.id.title4)
    TextView title4;
    @BindView(R.id.count4)
    TextView count4;

    private ResolutionUtil resolution;

    public GrowthDiffView(@NonNull Context context) {
        super(context);
        initView();
    }

    public GrowthDiffView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GrowthDiffView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        setFocusable(false);
        ResolutionUtil instance = ResolutionUtil.getInstance(ZalneNiaApplication.getInstance());
        // Inflating with this as root attaches the layout's views here. Binding must run before
        // any setTextSize call below, because until then every bound field is null.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.view_growth_diff, this));

        // Titles are sized from 28 and counts and units from 32, each passed through px2sp2px.
        // title4 and count4 have no unit view to size.
        title1.setTextSize(instance.px2sp2px(28));
        title2.setTextSize(instance.px2sp2px(28));
        title3.setTextSize(instance.px2sp2px(28));
        title4.setTextSize(instance.px2sp2px(28));

        count1.setTextSize(instance.px2sp2px(32));
        count2.setTextSize(instance.px2sp2px(32));
        count3.setTextSize(instance.px2sp2px(32));
        count4.setTextSize(instance.px2sp2px(32));

        count1Unit.setTextSize(instance.px2sp2px(32));
        count2Unit.setTextSize(instance.px2sp2px(32));
        count3Unit.setTextSize(instance.px2sp2px(32));
    }

    /**
     * item must be non-null. Style type 1 hides layout1 and uses slot two for the phase word count
     * under a fixed label. Any other value shows layout1 and fills slots one and two from the
     * entity's level titles and infos, each with a fixed unit. Slots three and four are written
     * last in both cases, so a later setInfo call overwrites them.
     */
    public void setInfo(GrowthPlanMapEntity item){
        if(item.getStyleType() == 1){
            layout1.setVisibility(GONE);
            title2.setText("核心词汇");
            count2.setText(String.valueOf(item.getPhaseWordNum()));
        }else{
            layout1.setVisibility(VISIBLE);
            title1.setText(item.getLevelTitle1());
            title2.setText(item.getLevelTitle2());
            count1.setText(item.getLevelInfo1());
            count2.setText(item.getLevelInfo2());

            count1Unit.setText("词");
            count2Unit.setText("词");
        }
        title3.setText("平均语速");
        title4.setText("词汇重复度");
        count3.setText(item.getSpeechSpeed());
        count3Unit.setText("词/秒");
        count4.setText(item.getWordRepeat());
    }

}
