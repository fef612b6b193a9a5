/*
 * Builds one question-and-answer row entirely in code: a horizontal title bar holding a bullet
 * image and a bold single-line title, with body text below it. All sizes and margins pass through
 * ResolutionUtil. setTitle and setContents only replace the text of the two views built in init,
 * which each constructor runs first.
 */
package com.zalnenia.client.tv.widget.help;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.ResolutionUtil;

/**
 * 常用问题答疑单行布局
 */
public class HelpItemView extends LinearLayout{

    private Context mContext;

    TextView title;
    TextView content;
    ImageLoadView point;
    LinearLayout titleLayout;

    public HelpItemView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public HelpItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public HelpItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init(){
        ResolutionUtil instance = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        setOrientation(VERTICAL);

        //标题栏
        titleLayout = new LinearLayout(getContext());
        // Each child gets a fresh LayoutParams object. Reusing one would let later margin and
        // gravity changes leak into views already set up.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = instance.px2dp2pxHeight(50);
        titleLayout.setLayoutParams(params);
        titleLayout.setOrientation(HORIZONTAL);
        addView(titleLayout);

        //标题前点标
        point = new ImageLoadView(getContext());
        params = new LayoutParams(instance.px2dp2pxWidth(25), instance.px2dp2pxHeight(36));
        point.setLayoutParams(params);
        // Gravity is set after setLayoutParams and still applies, because the view keeps this same
        // params object and reads it at layout.
        params.gravity = Gravity.CENTER_VERTICAL;
        // The bullet image is loaded at the same scaled size as its view, 25 by 36 before scaling.
        point.setLocalImg(mContext, R.drawable.icon_help_point, params.width, params.height);
        titleLayout.addView(point);

        //标题
        title = new TextView(getContext());
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        title.setLayoutParams(params);
        title.getPaint().setFakeBoldText(true);
        title.setSingleLine();
        title.setTextSize(instance.px2sp2px(36));
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = instance.px2dp2pxWidth(20);
        title.setTextColor(getResources().getColor(R.color.bg_white));
        titleLayout.addView(title);

        //内容
        content = new TextView(getContext());
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        content.setLayoutParams(params);
        params.bottomMargin = instance.px2dp2pxHeight(50);
        params.topMargin = instance.px2dp2pxHeight(44);
        content.setTextColor(getResources().getColor(R.color.bg_white_50));
        // Adds the scaled 3 as extra spacing and multiplies line height by 1.2. The body's text
        // size is never set here.
        content.setLineSpacing(instance.px2dp2pxHeight(3),1.2f);
        addView(content);
    }

    public void setContents(String content) {
        this.content.setText(content);
    }

    public void setTitle(String title){
        this.title.setText(title);
    }
}
