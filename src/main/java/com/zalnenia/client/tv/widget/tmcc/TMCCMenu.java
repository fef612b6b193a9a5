/*
 * A horizontal bar of two TMCCButtons, back and home, that forwards their clicks to one
 * OnTMCCClickListener. Each button gets a resource id, and onClick switches on it to pick onTMBack
 * or onTMHome. Clicks are dropped while no listener is set. Home starts hidden when the
 * application channel is "atv19" and can be shown or hidden later through setHomeShow.
 */
package com.zalnenia.client.tv.widget.tmcc;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;

public class TMCCMenu extends LinearLayout implements View.OnClickListener{
    private TMCCButton tmccBack;
    private TMCCButton tmccHome;

    public TMCCMenu(Context context) {
        super(context);
        initView();
    }

    public TMCCMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TMCCMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        tmccBack= new TMCCButton(getContext());
        addView(tmccBack);
        // These resource ids are what onClick uses to tell the two buttons apart.
        tmccBack.setId(R.id.tmcc_back);
        tmccBack.setLocalImg(R.drawable.tmback);
        tmccBack.setOnClickListener(this);

        tmccHome = new TMCCButton(getContext());
        addView(tmccHome);
        tmccHome.setId(R.id.tmcc_home);
        tmccHome.setLocalImg(R.drawable.tmhome);
        // addView converts the button's plain 64 by 64 params into LinearLayout params, so this
        // cast holds; the 10 pixel margin applies because layout has not run yet.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) tmccHome.getLayoutParams();
        layoutParams.leftMargin=10;
        tmccHome.setOnClickListener(this);
        if(ZalneNiaApplication.channel.equals("atv19"))
            tmccHome.setVisibility(View.GONE);
    }

    /**
     * Takes a View visibility constant and overrides whatever the channel check in initView set.
     */
    public void setHomeShow(int visibility) {
        if(tmccHome!=null)
            tmccHome.setVisibility(visibility);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Without a listener the click does nothing.
            case R.id.tmcc_back:
                if(onTMCCClickListener!=null)
                    onTMCCClickListener.onTMBack();
                break;
            case R.id.tmcc_home:
                if(onTMCCClickListener!=null)
                    onTMCCClickListener.onTMHome();
                break;
                default:break;
        }
    }

    public interface OnTMCCClickListener{
        void onTMBack();
        void onTMHome();
    }

    private OnTMCCClickListener onTMCCClickListener;

    /**
     * Only one listener is kept; a new call replaces the old one, and null stops forwarding.
     */
    public void setOnTMCCClickListener(OnTMCCClickListener onTMCCClickListener) {
        this.onTMCCClickListener = onTMCCClickListener;
    }
}
