/*
 * A single row of the TV player menu: a title, an optional member badge, a row of option buttons
 * and a tip line. The row is built from one PlayerMenuEntity whose type picks which option list
 * becomes buttons. Focus changes grow or collapse the button row or the tip through shared
 * LayoutParams objects. A click on an enabled, not yet selected button moves the selection flag in
 * the shared list and posts an EventPlayMessage on the default EventBus. The child views exist
 * only after the Context constructor has run initView, so setData and focus handling rely on that
 * constructor.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.adapter.PlayerMenuButtonListAdapter;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.EventPlayMessage;
import com.zalnenia.client.tv.greendao.manager.SPUtils;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.client.tv.utils.settings.LanguageConfig;
import com.zalnenia.client.tv.utils.settings.SubtitleConfig;
import com.zalnenia.client.tv.widget.listener.ListOnFocusListener;
import com.zalnenia.library.bean.video.PlayerMenuEntity;
import com.zalnenia.library.utils.ResolutionUtil;
import com.zalnenia.library.utils.ToastUtil;
import com.zalnenia.playerkit.controller.VideoViewBuilder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MenuButtonItem extends LinearLayout implements View.OnFocusChangeListener {

    /**
     * Sent as the first argument of every EventPlayMessage posted by a button click, so receivers
     * can tell where the message came from.
     */
    public static final String CLASS_NAME = PlayerMenuButtonListAdapter.class.getName();

    //分集
    public static final int VIEW_TYPE_EPISODE = 101;
    //清晰度
    public static final int VIEW_TYPE_DEFINITION = 102;
    //字幕
    public static final int VIEW_TYPE_SUBTITLE = 103;
    //倍速
    public static final int VIEW_TYPE_SPEED = 104;
    //音轨
    public static final int VIEW_TYPE_LANGUAGE = 105;
    //播放器
    public static final int VIEW_TYPE_PLAYER = 106;
    //其它
    public static final int VIEW_TYPE_OTHER = 107;

    //title
    private TextView title;
    /**
     * Horizontal container for the option buttons; setData sets it to GONE when the row cannot be
     * switched, and onFocusChanged reads that visibility to choose between showing buttons or the
     * tip.
     */
    private LinearLayout buttonLayout;
    /**
     * Holds the most recently added button; each addButton call replaces it.
     */
    private MenuButtonView buttonView;
    //数据
    private List<PlayerMenuEntity.Set> mData;
    //分辨率调整工具类
    private ResolutionUtil resolutionUtil;
    //会员标识
    private TextView vipBtn;
    //提示
    private TextView tipTitle;
    /**
     * Kept so onFocusChanged can change the button row's height in place; it starts at height 0 so
     * the row is collapsed until focused.
     */
    private LayoutParams paras;
    /**
     * Kept so onFocusChanged can expand the tip line to height 60 (scaled) when focused and back
     * to 0 when unfocused.
     */
    private LayoutParams tipTitleParas;
    /**
     * Params of the last button added by addButton, or null when no button was added; only these
     * params get their height changed on focus.
     */
    private LayoutParams mMenuButtonViewParams;
    //菜单数据
    private PlayerMenuEntity mPlayerMenuEntity;
    //单击数据更改
    public static final int CHANGE_ACTION = 1;

    /**
     * Only this constructor builds the child views through initView.
     */
    public MenuButtonItem(Context context) {
        super(context);
        initView();
    }

    public MenuButtonItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuButtonItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //初始化
    private void initView() {
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.getInstance());
        //设置排列方向为垂直方向
        setOrientation(VERTICAL);

        //标题view
        LinearLayout layout = new LinearLayout(getContext());
        addView(layout);

        title = new TextView(getContext());
        title.setTextColor(Color.parseColor("#99ffffff"));
        title.setTextSize(resolutionUtil.px2sp2px(36));
        layout.addView(title);
        // The params are read back after addView, so they are the LinearLayout params the parent
        // generated, which makes the cast and the margin edit take effect.
        LayoutParams training = (LayoutParams) title.getLayoutParams();
        training.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        //会员标识 默认隐藏
        vipBtn = new TextView(getContext());
        vipBtn.setVisibility(GONE);
        vipBtn.setBackgroundResource(R.drawable.zalnenia_player_menu_vip_yes_bg);
        vipBtn.setGravity(Gravity.CENTER);
        vipBtn.setText("会员");
        vipBtn.setTextSize(resolutionUtil.px2sp2px(15));
        vipBtn.setTextColor(Color.parseColor("#bf9a6c"));
        LayoutParams vipBtnParas = new LayoutParams(resolutionUtil.px2dp2pxWidth(36), resolutionUtil.px2dp2pxHeight(24));
        vipBtnParas.gravity = Gravity.CENTER_VERTICAL;
        vipBtnParas.leftMargin = resolutionUtil.px2dp2pxWidth(8);
        vipBtn.setLayoutParams(vipBtnParas);
        layout.addView(vipBtn);

        //按钮布局
        buttonLayout = new LinearLayout(getContext());
        addView(buttonLayout);
        buttonLayout.setClipChildren(false);
        buttonLayout.setOrientation(HORIZONTAL);
        buttonLayout.setVisibility(VISIBLE);
        paras = (LayoutParams) buttonLayout.getLayoutParams();
        paras.topMargin = resolutionUtil.px2dp2pxHeight(15);
        paras.bottomMargin = resolutionUtil.px2dp2pxHeight(15);
        paras.leftMargin = resolutionUtil.px2dp2pxWidth(60);
        // The row starts collapsed with zero height; onFocusChanged gives it 120 (scaled) when the
        // row gains focus.
        paras.height = resolutionUtil.px2dp2pxHeight(0);

        //提示，初始高度为0
        tipTitle = new TextView(getContext());
        tipTitle.setVisibility(VISIBLE);
        // The tip is focusable and reports to this row's onFocusChange, so a row without buttons
        // can still take focus and expand its tip.
        tipTitle.setFocusable(true);
        tipTitle.setOnFocusChangeListener(this);
        tipTitle.setTextColor(Color.parseColor("#99ffffff"));
        tipTitle.setTextSize(resolutionUtil.px2sp2px(36));
        addView(tipTitle);
        tipTitleParas = (LayoutParams) tipTitle.getLayoutParams();
        tipTitleParas.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        tipTitleParas.topMargin = resolutionUtil.px2dp2pxWidth(10);
        tipTitleParas.bottomMargin = resolutionUtil.px2dp2pxHeight(10);
        tipTitleParas.height = resolutionUtil.px2dp2pxHeight(0);
    }

    /**
     * Position of the selected button in this row, seeded from isSelected and updated on click;
     * -1 means none.
     */
    private int _index = -1;

    /**
     * 添加按钮
     */
    private void addButton(List<PlayerMenuEntity.Set> data, final int position, final int actionType) {
        // Every call for one row passes the same list, so mData ends up as the list the click
        // handler reads at click time.
        if (null != mData) {
            mData = null;
        }
        mData = data;

        buttonView = new MenuButtonView(getContext());
        buttonLayout.addView(buttonView);
        mMenuButtonViewParams = (LayoutParams) buttonView.getLayoutParams();
        mMenuButtonViewParams.gravity = Gravity.CENTER_VERTICAL;
        mMenuButtonViewParams.leftMargin = resolutionUtil.px2dp2pxWidth(30);
        //填值
        buttonView.setTitle(mData.get(position).getName());
        buttonView.setCanClick(mData.get(position).isCanClick());
        // The position is stored as the tag so the shared click handler below can find its entry
        // in mData.
        buttonView.setTag(position);
        // The button whose entry is flagged selected sets _index; if several entries are flagged,
        // the last one wins.
        if (mData.get(position).isSelected()) {
            _index = position;
            buttonView.selected();
        } else {
            buttonView.onFocusChange(false);
        }
        buttonView.setOnClickListener(v -> {
            int pos = (int) v.getTag();
            // Entries marked not clickable only show a toast and change nothing.
            if (!mData.get(pos).isCanClick()) {
                ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), "暂不支持语言切换哟~");
                return;
            }
            // In English-only language mode, choosing the language option whose value is 1 is
            // refused with a toast.
            if (LanguageConfig.getInstance(ZalneNiaApplication.getInstance()).isEnglish()
                    && mData.get(pos).getValue() == 1 && actionType == VIEW_TYPE_LANGUAGE) {
                ToastUtil.showLongToast(ZalneNiaApplication.getInstance(), "当前为仅英文模式");
                return;
            }

            // Example: with _index 0, clicking position 2 clears entry 0, flags entry 2, sets
            // _index to 2 and posts the event; clicking position 2 again returns here without
            // posting.
            if (_index == pos) {
                return;
            }
            if (_index != -1) {
                mData.get(_index).setSelected(false);
            }
            mData.get(pos).setSelected(true);
            _index = pos;
            // The event carries CHANGE_ACTION, the row type and the chosen entry's value, so the
            // receiver knows which setting changed and to what.
            EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME, CHANGE_ACTION,
                    actionType, mData.get(pos).getValue()));
        });
    }

    ListOnFocusListener listOnFocusListener = new ListOnFocusListener() {

        @Override
        public void onItemClick(View view, int position) {
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            MenuButtonItem.this.onFocusChanged(hasFocus);
        }
    };

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        //焦点变化处理
        onFocusChanged(hasFocus);
    }

    /**
     * Sizes are applied by mutating the stored LayoutParams objects in place rather than replacing
     * them.
     */
    public void onFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            title.setTextColor(Color.parseColor("#ffffff"));
            title.setTextSize(resolutionUtil.px2sp2px(45));
            //当不支持的情况
            if (buttonLayout.getVisibility() == View.GONE) {
                tipTitleParas.height = resolutionUtil.px2dp2pxHeight(60);
                buttonLayout.setVisibility(GONE);
                paras.height = resolutionUtil.px2dp2pxHeight(0);
                if (mMenuButtonViewParams != null) {
                    mMenuButtonViewParams.height = resolutionUtil.px2dp2pxHeight(0);
                }
                return;
            }
            //当支持的情况
            paras.height = resolutionUtil.px2dp2pxHeight(120);
            if (mMenuButtonViewParams != null) {
                mMenuButtonViewParams.height = resolutionUtil.px2dp2pxHeight(100);
            }
            tipTitle.setVisibility(View.GONE);
        } else {
            title.setTextColor(Color.parseColor("#99ffffff"));
            title.setTextSize(resolutionUtil.px2sp2px(36));
            //当支持的情况
            paras.height = resolutionUtil.px2dp2pxHeight(0);
            if (mMenuButtonViewParams != null) {
                mMenuButtonViewParams.height = resolutionUtil.px2dp2pxHeight(0);
            }
            //当不支持的情况
            tipTitleParas.height = resolutionUtil.px2dp2pxHeight(0);
        }
    }

    //数据显示
    public void setData(PlayerMenuEntity dataBean) {
        // Only the first call has any effect; later calls are ignored because the entity is
        // already stored.
        if (null == mPlayerMenuEntity) {
            mPlayerMenuEntity = dataBean;
            //标题
            title.setText(mPlayerMenuEntity.getTitle());
            //当字幕的时候，判断是否支持切换
            if (mPlayerMenuEntity.getType() == VIEW_TYPE_SUBTITLE) {
                //判断是否为vip
                if (TokenPrefs.getInstance(ZalneNiaApplication.getInstance()).getVipState() != 1) {
                    //"字幕切换功能仅对会员开放" 显示会员标识
                    tipTitle.setVisibility(View.VISIBLE);
                    // Non-members get the tip and the member badge instead of the subtitle
                    // buttons.
                    buttonLayout.setVisibility(View.GONE);
                    tipTitle.setText("字幕切换功能仅对会员开放");
                    vipBtn.setVisibility(View.VISIBLE);
                } else {
                    // Members still see a tip instead of buttons unless SubtitleConfig reports
                    // isPure.
                    if (!SubtitleConfig.getInstance(ZalneNiaApplication.getInstance()).isPure()) {
                        //由于版权原因暂不支持切换 不显示会员标识
                        tipTitle.setVisibility(View.VISIBLE);
                        buttonLayout.setVisibility(View.GONE);
                        tipTitle.setText("由于版权原因暂不支持切换");
                        vipBtn.setVisibility(View.GONE);
                    } else {
                        tipTitle.setVisibility(View.GONE);
                        buttonLayout.setVisibility(View.VISIBLE);
                        vipBtn.setVisibility(View.GONE);
                    }
                }
            } else if (mPlayerMenuEntity.getType() == VIEW_TYPE_SPEED) {
                //系统播放器不支持倍速切换时的提示
                if (SPUtils.getInstance().getPlayerTypeParams() == VideoViewBuilder.VideoType.Android_SYS.getValue()) {
                    // When the stored player type equals the system player, the speed buttons are
                    // hidden and a tip is shown instead.
                    tipTitle.setVisibility(View.VISIBLE);
                    buttonLayout.setVisibility(View.GONE);
                    tipTitle.setText("系统播放器暂不支持切换倍速，请切换至硬解播放器设置倍速");
                    vipBtn.setVisibility(View.GONE);
                }
            }
            // Buttons are added even for rows whose button container was hidden above, so their
            // selection state is still set up.
            setViewData(mPlayerMenuEntity);
        }
    }

    private void setViewData(PlayerMenuEntity data) {
        // Each type maps to one option list on the entity; VIEW_TYPE_EPISODE and unknown types
        // have no branch, so such rows get no buttons and mMenuButtonViewParams stays null.
        if (data.getType() == VIEW_TYPE_DEFINITION) {
            List<PlayerMenuEntity.Set> definition = data.getDefinition();
            for (int i = 0; i < definition.size(); i++) {
                addButton(definition, i, data.getType());
            }
        } else if (data.getType() == VIEW_TYPE_SUBTITLE) {
            List<PlayerMenuEntity.Set> subtitle = data.getSubtitle();
            for (int i = 0; i < subtitle.size(); i++) {
                addButton(subtitle, i, data.getType());
            }
        } else if (data.getType() == VIEW_TYPE_SPEED) {
            List<PlayerMenuEntity.Set> speed = data.getSpeed();
            for (int i = 0; i < speed.size(); i++) {
                addButton(speed, i, data.getType());
            }
        } else if (data.getType() == VIEW_TYPE_LANGUAGE) {
            List<PlayerMenuEntity.Set> language = data.getLanguage();
            for (int i = 0; i < language.size(); i++) {
                addButton(language, i, data.getType());
            }
        } else if (data.getType() == VIEW_TYPE_PLAYER) {
            List<PlayerMenuEntity.Set> player = data.getPlayer();
            for (int i = 0; i < player.size(); i++) {
                addButton(player, i, data.getType());
            }
        } else if (data.getType() == VIEW_TYPE_OTHER) {
            List<PlayerMenuEntity.Set> other = data.getOther();
            for (int i = 0; i < other.size(); i++) {
                addButton(other, i, data.getType());
            }
        }
    }
}
