/*
 * Builds a personal-center user card entirely in code. It is a rounded panel holding an avatar
 * with a VIP badge, a nickname, a masked phone number with a logout button, and a hidden refresh
 * button, with a VipStateView placed below the panel. Callers switch between a nickname look
 * (setNickNameText) and a refresh-button look (setNickNameGone). They pick one of three membership
 * states with showVIP, showEndVIP or showNotVIP, and each of these sets the badge image and the
 * two texts of the VipStateView. Clicks are split: setOnClickListener goes to the logout button,
 * and setOnQrClickListener goes to the refresh button.
 */
package com.zalnenia.client.tv.widget.user;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.library.utils.DateUtils;
import com.zalnenia.library.utils.ResolutionUtil;

import java.text.ParseException;
import java.util.Date;

/**
 * Describe:个人中心视图
 */
public class UserInfoView extends RelativeLayout {
    LinearLayout contentLayout;
    RelativeLayout vipIconLayout;

    /**
     * 展示登陆视图
     */
    RelativeLayout rootloginUser;
    RefreshButton2 refreshButton;
    TextView nickNameText;
    RelativeLayout phoneNumberLogout;
    //头像
    ImageLoadView babyIcon;
    //VIP图标
    ImageLoadView vipIcon;
    TextView phoneNumber;
    LogoutButton logoutButton;
    RelativeLayout.LayoutParams vipIconIconParams;
    RelativeLayout.LayoutParams babyIconParams;
    /**
     * 分辨率适配
     */
    ResolutionUtil resolution;
    //VIP状态
    VipStateView vipStateView;
    private Context mContext;

    public UserInfoView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public UserInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public UserInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Clipping is turned off here and on the nested layouts so that children with negative
        // margins, such as the avatar's -30 top margin, and the state view's focus scaling can
        // draw outside their parents.
        this.setClipToPadding(false);
        this.setClipChildren(false);

        resolution = ResolutionUtil.getInstance(ZalneNiaApplication.appContext);

        rootloginUser = new RelativeLayout(getContext());
        // The VipStateView added at the end uses this id for its BELOW rule.
        rootloginUser.setId(R.id.login_user);
        addView(rootloginUser);
        // These layout params exist only because addView ran just before, and the cast relies on
        // the parent being this RelativeLayout.
        LayoutParams rootParams = (LayoutParams) rootloginUser.getLayoutParams();
        rootParams.width = resolution.px2dp2pxWidth(447);
        rootParams.height = resolution.px2dp2pxHeight(285);
        rootloginUser.setClipToPadding(false);
        rootloginUser.setClipChildren(false);
        // setBackground exists only from API 16, so older devices fall back to
        // setBackgroundDrawable with the same drawable.
        if (Build.VERSION.SDK_INT >= 16) {
            rootloginUser.setBackground(getResources().getDrawable(R.drawable.corners_bg_for_qr_bg));
        } else {
            rootloginUser.setBackgroundDrawable(getResources().getDrawable(R.drawable.corners_bg_for_qr_bg));
        }

        contentLayout = new LinearLayout(getContext());
        rootloginUser.addView(contentLayout);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        contentLayout.setLayoutParams(layoutParams);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setClipToPadding(false);
        contentLayout.setClipChildren(false);
        contentLayout.setGravity(Gravity.CENTER);

        //初始化头像部分
        vipIconLayout = new RelativeLayout(getContext());
        contentLayout.addView(vipIconLayout);
        LinearLayout.LayoutParams vipIconLayoutParams = (LinearLayout.LayoutParams) vipIconLayout.getLayoutParams();
        vipIconLayoutParams.width = resolution.px2dp2pxWidth(178);
        vipIconLayoutParams.height = resolution.px2dp2pxHeight(178);
        // The negative top margin lifts the avatar 30 design pixels so that it overlaps the
        // panel's top edge, which shows because clipping is off.
        vipIconLayoutParams.topMargin = resolution.px2dp2pxHeight(-30);

        babyIcon = new ImageLoadView(getContext());
        vipIconLayout.addView(babyIcon);
        // babyIcon and vipIcon are children of a RelativeLayout, so their params cast to
        // RelativeLayout.LayoutParams. Both are kept in fields so later image loads can reuse the
        // sizes.
        babyIconParams = (LayoutParams) babyIcon.getLayoutParams();
        babyIconParams.width = resolution.px2dp2pxWidth(178);
        babyIconParams.height = resolution.px2dp2pxHeight(178);

        vipIcon = new ImageLoadView(getContext());
        vipIconLayout.addView(vipIcon);
        vipIconIconParams = (LayoutParams) vipIcon.getLayoutParams();
        vipIconIconParams.width = resolution.px2dp2pxWidth(36);
        vipIconIconParams.height = resolution.px2dp2pxHeight(36);
        // The 36x36 badge is pinned to the avatar's bottom-right corner, inset by 8. It starts
        // hidden until one of the VIP state methods shows it.
        vipIconIconParams.addRule(ALIGN_PARENT_BOTTOM);
        vipIconIconParams.addRule(ALIGN_PARENT_RIGHT);
        vipIconIconParams.rightMargin = resolution.px2dp2pxWidth(8);
        vipIconIconParams.bottomMargin = resolution.px2dp2pxHeight(8);
        vipIcon.setLocalImg(mContext, R.drawable.icon_vip_nor, vipIconIconParams.width, vipIconIconParams.height);
        vipIcon.setVisibility(GONE);

        //初始化昵称部分
        nickNameText = new TextView(getContext());
        contentLayout.addView(nickNameText);
        LinearLayout.LayoutParams nickNameLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nickNameLayoutParams.topMargin = resolution.px2dp2pxHeight(10);
        nickNameText.setLayoutParams(nickNameLayoutParams);
        nickNameText.setTextSize(resolution.px2sp2px(35));
        nickNameText.getPaint().setFakeBoldText(true);
        nickNameText.setTextColor(getResources().getColor(R.color.nickname_color));

        //初始化电话和退出部分
        phoneNumberLogout = new RelativeLayout(getContext());
        phoneNumberLogout.setClipToPadding(false);
        phoneNumberLogout.setClipChildren(false);
        // The fixed 440 width gives the centered phone text enough room for the logout button
        // placed to its right.
        LinearLayout.LayoutParams phoneNumberLayoutParams = new LinearLayout.LayoutParams(resolution.px2dp2pxWidth(440), LayoutParams.WRAP_CONTENT);
        phoneNumberLayoutParams.topMargin = resolution.px2dp2pxHeight(-5);
        phoneNumberLogout.setLayoutParams(phoneNumberLayoutParams);
        contentLayout.addView(phoneNumberLogout);

        //电话部分
        phoneNumber = new TextView(getContext());
        phoneNumberLogout.addView(phoneNumber);
        // The logout button's RIGHT_OF rule below needs this id.
        phoneNumber.setId(R.id.user_phone);
        LayoutParams phoneNumberParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        phoneNumberParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        phoneNumber.setLayoutParams(phoneNumberParams);
        phoneNumber.setTextSize(resolution.px2sp2px(30));
        phoneNumber.setTextColor(Color.parseColor("#999999"));

        //退出按钮部分
        logoutButton = new LogoutButton(getContext());
        phoneNumberLogout.addView(logoutButton);
        LayoutParams logoutButtonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        logoutButtonParams.addRule(RelativeLayout.RIGHT_OF, R.id.user_phone);
        logoutButtonParams.width = resolution.px2dp2pxWidth(46);
        logoutButtonParams.height = resolution.px2dp2pxHeight(46);
        logoutButtonParams.leftMargin = resolution.px2dp2pxWidth(8);
        logoutButton.setLayoutParams(logoutButtonParams);

        //刷新按钮部分
        refreshButton = new RefreshButton2(getContext());
        contentLayout.addView(refreshButton);
        LinearLayout.LayoutParams refreshButtonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        refreshButtonParams.topMargin = resolution.px2dp2pxHeight(-10);

        refreshButtonParams.height = resolution.px2dp2pxHeight(98);
        refreshButtonParams.width = resolution.px2dp2pxWidth(318);
        refreshButton.setLayoutParams(refreshButtonParams);
        refreshButton.setTextSize(resolution.px2sp2px(28));
        // The refresh button stays hidden until setNickNameGone shows it in place of the nickname.
        refreshButton.setVisibility(GONE);

        // setStateListAnimator exists only from API 21. Passing null removes any state list
        // animator the button received from its style.
        if (Build.VERSION.SDK_INT >= 21) {
            refreshButton.setStateListAnimator(null);
        }

        rootloginUser.bringToFront();

        vipStateView = new VipStateView(getContext());
        addView(vipStateView);

        // These params come from addView's defaults, so only the rule and margins are set here.
        // The size goes through setWidthAndHeight, which also loads the state view's images.
        RelativeLayout.LayoutParams vipParams = (LayoutParams) vipStateView.getLayoutParams();
        vipParams.addRule(BELOW, R.id.login_user);
        vipParams.topMargin = resolution.px2dp2pxHeight(35);
        vipParams.leftMargin = resolution.px2dp2pxWidth(-5);
        vipStateView.setWidthAndHeight(resolution.px2dp2pxWidth(447), resolution.px2dp2pxHeight(127));

        // bringToFront is called again after vipStateView is added. It moves a child to the end of
        // the draw order, so this keeps the panel drawn above the state view added later.
        rootloginUser.bringToFront();
    }

    /**
     * 设置头像id
     */
    public void setImageResource(int id) {
        // The image is loaded at the 178x178 size stored in babyIconParams.
        babyIcon.setLocalImg(mContext, id, babyIconParams.width, babyIconParams.height);
    }

    /**
     * This is overridden so that a listener passed to this view goes only to the logout button;
     * the view itself gets no click listener from this call.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        logoutButton.setOnClickListener(l);
    }

    public void setOnQrClickListener(OnClickListener l) {
        refreshButton.setOnClickListener(l);
    }

    public void setNickNameText(String nickName) {
        nickNameText.setVisibility(VISIBLE);
        nickNameText.setText(nickName);
        refreshButton.setVisibility(GONE);
        // Showing the nickname also raises the panel height from 285 to 290 design pixels. Nothing
        // in this class sets it back to 285.
        LayoutParams layoutParams = (LayoutParams) rootloginUser.getLayoutParams();
        layoutParams.height = resolution.px2dp2pxHeight(290);

    }

    public void setPhoneNumber(String phoneNum) {
        // Characters 3 to 6 are replaced by four asterisks, so 12345678901 becomes 123****8901.
        // With 3 to 6 characters, everything from index 3 on is replaced, so 12345 becomes
        // 123****. Fewer than 3 characters makes replace throw StringIndexOutOfBoundsException,
        // and null fails in the StringBuilder constructor.
        StringBuilder stringBuilder = new StringBuilder(phoneNum);
        //中间四位为星号
        stringBuilder.replace(3, 7, "****");
        phoneNumber.setText(stringBuilder);
    }

    //设置VIP
    public void showVIP(String endTime) {
        // The badge is reloaded with icon_vip_nor because showEndVIP and showNotVIP swap it to
        // icon_vip_none.
        vipIcon.setVisibility(VISIBLE);
        vipIcon.setLocalImg(mContext, R.drawable.icon_vip_nor, vipIconIconParams.width, vipIconIconParams.height);
        try {
            // endTime must be in yyyy-MM-dd form. Appending 23:59:59 counts the membership as
            // valid through the end of that day. The current time comes from
            // DateUtils.getServerVerifyTimeMillis rather than new Date().
            Date endDate = DateUtils.stringToDate(endTime + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
            Date curDate = new Date(DateUtils.getServerVerifyTimeMillis());
            long interval = DateUtils.getDayInterval(endDate, curDate);
            // The text is chosen by the day gap. A gap of 0 says the membership ends today, any
            // other value of 30 or less shows the day count, and anything larger shows the end
            // date itself.
            if (interval == 0) {
                vipStateView.setVipText("您的会员今日到期", "立即续费");
            } else if (interval <= 30) {
                SpannableStringBuilder style = new SpannableStringBuilder("会员剩余" + interval + "天到期");
                    /*设置文字前景色*/
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4344")), 4, String.valueOf(interval).length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                vipStateView.setVipText(style, "立即续费");
            } else {
                vipStateView.setVipText("您的会员" + endTime + "到期", "立即续费");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    public void showEndVIP() {
        vipIcon.setVisibility(VISIBLE);
        vipIcon.setLocalImg(mContext, R.drawable.icon_vip_none, vipIconIconParams.width, vipIconIconParams.height);
        vipStateView.setVipText("您的会员已到期", "立即购买");
    }

    public void showNotVIP() {
        vipIcon.setVisibility(VISIBLE);
        vipIcon.setLocalImg(mContext, R.drawable.icon_vip_none, vipIconIconParams.width, vipIconIconParams.height);
        vipStateView.setVipText("您还不是会员", "立即购买");
    }

    /**
     * Only the badge is hidden; the VipStateView text is left as it was.
     */
    public void setVipGone() {
        vipIcon.setVisibility(GONE);
    }

    /**
     * 根据类型设置头像
     */
    public void setHeadType(int drawableId) {
        babyIcon.setLocalImg(mContext, drawableId, babyIconParams.width, babyIconParams.height);
    }

    public void setNickNameGone() {
        nickNameText.setVisibility(GONE);
        refreshButton.setVisibility(VISIBLE);
    }
}
