/*
 * Compound view that shows an agreement hint with two privacy-policy links. On construction it
 * inflates its layout, scales the text and padding through ResolutionUtil, and sets each link to
 * open H5Activity with a fixed page address in the "url" extra. A caller can later invoke
 * applyHintStyle to recolour the hint and links. getWebViewType picks a route string from the
 * stored webkit preference.
 */
package com.zalnenia.client.tv.activity.login.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.activity.game.H5Activity;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.library.utils.ResolutionUtil;

import app.prefs.SysConfigPrefs;

public class AgreementView extends LinearLayout {

    private TextView privacyLink;
    private TextView hintText;
    private TextView subtitleText;
    private TextView chdPrivacyLink;
    private ResolutionUtil resolutionUtil;

    public AgreementView(Context context) {
        super(context);
        initViews();
    }

    public AgreementView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AgreementView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * All three constructors share this, so the view is the same however it is created. The layout
     * is inflated with this view as parent, so the findViewById calls below must run after the
     * inflate or they return null.
     */
    private void initViews() {
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.instance);
        LayoutInflater.from(getContext()).inflate(R.layout.view_agrement, this);
        hintText = findViewById(R.id.text1);
        subtitleText = findViewById(R.id.text2);
        privacyLink = findViewById(R.id.privacyLink);
        chdPrivacyLink = findViewById(R.id.chdPrivacyLink);

        // One scaled size goes to all four texts so the hint and links match;
        // TextView.setTextSize(float) reads the value in sp.
        int size = resolutionUtil.px2sp2px(28.0F);
        hintText.setTextSize(size);
        subtitleText.setTextSize(size);
        privacyLink.setTextSize(size);
        chdPrivacyLink.setTextSize(size);

        // Only top and bottom padding is added, which makes each link's click area taller without
        // moving it sideways.
        int padding = resolutionUtil.px2dp2pxHeight(10.0F);
        privacyLink.setPadding(0, padding, 0, padding);
        chdPrivacyLink.setPadding(0, padding, 0, padding);

        // Each link starts H5Activity with the page to show in the "url" extra; the two listeners
        // differ only in that page.
        privacyLink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), H5Activity.class);
                intent.putExtra("url", "https://static.tvapp.example/h5/privacy/ott.html");
                getContext().startActivity(intent);
            }
        });

        chdPrivacyLink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), H5Activity.class);
                intent.putExtra("url", "https://static.tvapp.example/h5/privacy/chd-ott.html");
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * initViews does not call this, so the links keep the layout's default look until a caller
     * does. It gives both links the white colour state list and the link background, tints the
     * hint and subtitle the same blue, and replaces the hint's text with a fixed prompt.
     */
    public void applyHintStyle() {
        privacyLink.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.backgrond_white));
        chdPrivacyLink.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.backgrond_white));
        privacyLink.setBackgroundResource(R.drawable.bg_agrrement_link);
        chdPrivacyLink.setBackgroundResource(R.drawable.bg_agrrement_link);
        hintText.setTextColor(Color.parseColor("#627aef"));
        subtitleText.setTextColor(Color.parseColor("#627aef"));
        hintText.setText("点击这里阅读");
    }

    /**
     * Returns "/activity/web_sys" only when the stored webkit setting is exactly 0; any other
     * value gives "/activity/web".
     */
    public String getWebViewType() {
        if (SysConfigPrefs.getInstance(ZalneNiaApplication.instance).getSysWebkit() ==0) {
            return "/activity/web_sys";
        }
        return "/activity/web";
    }
}
