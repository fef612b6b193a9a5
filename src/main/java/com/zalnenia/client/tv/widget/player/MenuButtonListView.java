/*
 * Builds one row of the player settings menu. The row has a title line with an optional badge, a
 * horizontal grid of option buttons, and a focusable tip line used when the grid is not offered.
 * setData resets the header and creates a fresh PlayerSetAdapter for the grid. It then fills the
 * adapter by menu type through setAdapterData, which also records the selected entry for the type
 * 106 and 112 lists that focusPlayerItem and focusCDNItem jump to. Focus on the tip line or on any
 * grid item goes through onFocusChanged. That method enlarges the title and opens either the grid
 * or the tip line by raising its height from zero. The grid's scroll state is posted on the
 * default EventBus as SCROLL or SCROLL_END, tagged with CLASS_NAME.
 */
package com.zalnenia.client.tv.widget.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.ViewHolderTask;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.adapter.PlayerSetAdapter;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.EventPlayMessage;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.client.tv.widget.MyHorizontalGridView;
import com.zalnenia.client.tv.widget.listener.ListOnFocusListener;
import com.zalnenia.library.bean.video.PlayerMenuEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import org.greenrobot.eventbus.EventBus;

import app.prefs.SubtitlePrefs;

/**
 * @Description: 菜单按钮列表
 */
public class MenuButtonListView extends LinearLayout implements View.OnFocusChangeListener{
    /**
     * Sender tag for the scroll events posted by onScrollListener.
     */
    public static final String CLASS_NAME = MenuButtonListView.class.getName() ;
    public static final int SCROLL = 1 ;
    public static final int SCROLL_END = 2;
    private ResolutionUtil resolutionUtil ;
    private TextView title ,tipTitle ,buttonTipTitle;
    private MyHorizontalGridView playerMenuSetButtonList ;
    private PlayerSetAdapter playerMenuButtonListAdapter ;
    /**
     * Layout params of buttonLayout and tipTitle, kept so onFocusChanged can change their heights
     * directly.
     */
    private LinearLayout.LayoutParams paras ,tipTitleParas ;
    private LinearLayout buttonLayout ;

    /**
     * Indexes of the selected entry in the type 112 and type 106 lists, set by setAdapterData and
     * read by focusCDNItem and focusPlayerItem; both start at 0.
     */
    private int selectedCDNIndex ,selectedPlayerIndex;
    private TextView vipBtn ;

    public MenuButtonListView(Context context) {
        super(context);
        initView();
    }

    public MenuButtonListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MenuButtonListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Adapter items report focus here, so moving across buttons keeps the row expanded the same
     * way focus on tipTitle does.
     */
    ListOnFocusListener listOnFocusListener = new ListOnFocusListener(){

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            onFocusChanged(hasFocus);
        }

        @Override
        public void onItemClick(View item, int position) {
        }
    };

    /**
     * Called by every constructor. buttonLayout and tipTitle both start with height 0, so only the
     * title shows until onFocusChanged opens one of them.
     */
    private void initView() {
        setClipChildren(false);
        resolutionUtil = ResolutionUtil.getInstance(ZalneNiaApplication.getInstance()) ;
        setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleLayout = new LinearLayout(getContext()) ;
        addView(titleLayout);

        title = new TextView(getContext()) ;
        title.setTextColor(Color.parseColor("#99ffffff"));
        title.setTextSize(resolutionUtil.px2sp2px(36));
        titleLayout.addView(title);
        LinearLayout.LayoutParams titleLp = (LinearLayout.LayoutParams) title.getLayoutParams() ;
        titleLp.leftMargin = resolutionUtil.px2dp2pxWidth(90) ;

        vipBtn = new TextView(getContext()) ;
        vipBtn.setVisibility(GONE);
        vipBtn.setBackgroundResource(R.drawable.vip);
        vipBtn.setGravity(Gravity.CENTER);
        vipBtn.setText("会员");
        vipBtn.setTextSize(resolutionUtil.px2sp2px(15));
        vipBtn.setTextColor(Color.parseColor("#bf9a6c"));
        LinearLayout.LayoutParams vipBtnLp = new LinearLayout.LayoutParams(resolutionUtil.px2dp2pxWidth(36) ,resolutionUtil.px2dp2pxHeight(24));
        vipBtnLp.gravity = Gravity.CENTER_VERTICAL ;
        vipBtnLp.leftMargin = resolutionUtil.px2dp2pxWidth(8) ;
        vipBtn.setLayoutParams(vipBtnLp);
        titleLayout.addView(vipBtn);

        buttonLayout = new LinearLayout(getContext()) ;
        buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(buttonLayout);

        Context mContext = getContext() ;
        playerMenuSetButtonList = new MyHorizontalGridView(mContext) ;
        playerMenuSetButtonList.addOnScrollListener(onScrollListener);
        playerMenuSetButtonList.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40));
        playerMenuSetButtonList.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonLayout.addView(playerMenuSetButtonList);

        buttonLayout.setVisibility(VISIBLE);
        paras = (LinearLayout.LayoutParams) buttonLayout.getLayoutParams() ;
        paras.gravity = Gravity.CENTER_VERTICAL ;
        // The subtraction happens before scaling, so each vertical margin is 15 source units.
        paras.topMargin = resolutionUtil.px2dp2pxHeight(16 - 1) ;
        paras.bottomMargin = resolutionUtil.px2dp2pxHeight(16 -1) ;
        paras.leftMargin = resolutionUtil.px2dp2pxWidth(75) ;
        // Collapsed until focus arrives; onFocusChanged sets 120 while the grid is shown.
        paras.height = resolutionUtil.px2dp2pxHeight(0) ;

        buttonTipTitle = new TextView(getContext()) ;
        buttonTipTitle.setTextColor(Color.parseColor("#ffffff"));
        buttonTipTitle.setTextSize(resolutionUtil.px2sp2px(36));
        buttonLayout.addView(buttonTipTitle);
        LinearLayout.LayoutParams buttonTipTitleLp = (LinearLayout.LayoutParams) buttonTipTitle.getLayoutParams() ;
        buttonTipTitleLp.gravity = Gravity.CENTER_VERTICAL ;

        tipTitle = new TextView(getContext()) ;
        tipTitle.setVisibility(VISIBLE);
        // Focusable so the row can still be reached while the grid is hidden; its focus changes
        // feed onFocusChanged just like the grid items.
        tipTitle.setFocusable(true);
        tipTitle.setOnFocusChangeListener(this);
        tipTitle.setTextColor(Color.parseColor("#99ffffff"));
        tipTitle.setTextSize(resolutionUtil.px2sp2px(36));
        addView(tipTitle);
        tipTitleParas = (LinearLayout.LayoutParams) tipTitle.getLayoutParams() ;
        tipTitleParas.leftMargin = resolutionUtil.px2dp2pxWidth(90) ;
        // The top margin scales by width and the bottom by height.
        tipTitleParas.topMargin = resolutionUtil.px2dp2pxWidth(10) ;
        tipTitleParas.bottomMargin = resolutionUtil.px2dp2pxHeight(10) ;
        tipTitleParas.height = resolutionUtil.px2dp2pxHeight(0) ;
    }

    /**
     * Hands the adapter the entity list that matches the type code; any other code leaves the new
     * adapter without data. Types 106 and 112 also record the first entry whose isSelected is
     * true, or 0 if none. For example, a 112 list whose entries are unselected, selected, selected
     * gives selectedCDNIndex 1, because the loop returns at the first match.
     */
    private void setAdapterData(PlayerMenuEntity data){
        if (data.getType() == 102) {
            playerMenuButtonListAdapter.setData(data.getDefinition(), data.getType());
        } else if (data.getType() == 103) {
            playerMenuButtonListAdapter.setData(data.getSubtitle(), data.getType());
        } else if (data.getType() == 104) {
            playerMenuButtonListAdapter.setData(data.getSpeed(), data.getType());
        } else if (data.getType() == 105) {
            playerMenuButtonListAdapter.setData(data.getLanguage(), data.getType());
        } else if (data.getType() == 106) {
            playerMenuButtonListAdapter.setData(data.getPlayer(), data.getType());
            // Reset before the null check, so a missing player list leaves index 0 rather than the
            // value from an earlier call.
            this.selectedPlayerIndex = 0;
            if (data.getPlayer() == null) return;
            for (int i = 0; i < data.getPlayer().size(); i++) {
                if (data.getPlayer().get(i).isSelected()) {
                    this.selectedPlayerIndex = i;
                    return;
                }
            }
        } else if (data.getType() == 107) {
            playerMenuButtonListAdapter.setData(data.getOther(), data.getType());

        } else if (data.getType() == 112) {
            // Type 112 forces the grid visible and hides the tip line and badge whatever setData
            // chose, and lets the grid take its content width.
            buttonLayout.setVisibility(VISIBLE);
            tipTitle.setVisibility(GONE);
            vipBtn.setVisibility(GONE);
            buttonTipTitle.setText("");
            playerMenuSetButtonList.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            // With no line list the adapter stays without data and selectedCDNIndex keeps its
            // earlier value.
            if (data.getCdnLine() == null) return;
            playerMenuButtonListAdapter.setData(data.getCdnLine(), data.getType());
            this.selectedCDNIndex = 0;
            for (int i = 0; i < data.getCdnLine().size(); i++) {
                if (data.getCdnLine().get(i).isSelected()) {
                    this.selectedCDNIndex = i;
                    return;
                }
            }
        }

    }

    /**
     * Does nothing while the adapter is missing or empty. Otherwise it opens the row and asks for
     * a layout pass so the new height applies. It then moves the grid to selectedCDNIndex; the
     * task runs when that item's view holder is available and focuses the item only if it is on
     * screen.
     */
    public void focusCDNItem() {
        if (this.playerMenuButtonListAdapter != null && this.playerMenuButtonListAdapter.getItemCount() != 0) {
            onFocusChanged(true);
            this.buttonLayout.requestLayout();
            this.playerMenuSetButtonList.setSelectedPosition(this.selectedCDNIndex, new ViewHolderTask() {
                @Override
                public void run(RecyclerView.ViewHolder holder) {
                    if (holder.itemView.isShown()) {
                        holder.itemView.requestFocus();
                    }
                }
            });
            // Requests focus on the grid at once, without waiting for the task above.
            playerMenuSetButtonList.requestFocus();
        }
    }

    /**
     * Same steps as focusCDNItem, but lands on selectedPlayerIndex.
     */
    public void focusPlayerItem() {
        if (this.playerMenuButtonListAdapter != null && this.playerMenuButtonListAdapter.getItemCount() != 0) {
            onFocusChanged(true);
            this.buttonLayout.requestLayout();
            this.playerMenuSetButtonList.setSelectedPosition(this.selectedPlayerIndex, new ViewHolderTask() {
                @Override
                public void run(RecyclerView.ViewHolder holder) {
                    if (holder.itemView.isShown()) {
                        holder.itemView.requestFocus();
                    }
                }
            });
            playerMenuSetButtonList.requestFocus();
        }
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        onFocusChanged(hasFocus);
    }

    /**
     * On focus the title turns white and grows from 36 to 45. The view that setData left visible
     * then gets its height: 120 for the grid, or 60 for the tip line when the grid is gone. On
     * losing focus both heights return to 0 and the title goes back to its dim colour and size.
     */
    public void onFocusChanged(boolean hasFocus){
        if (hasFocus){
            title.setTextColor(Color.parseColor("#ffffff"));
            title.setTextSize(resolutionUtil.px2sp2px(45));
            if (buttonLayout.getVisibility() == GONE){
                tipTitleParas.height = resolutionUtil.px2dp2pxHeight(60) ;
                buttonLayout.setVisibility(GONE);
                paras.height = resolutionUtil.px2dp2pxHeight(0) ;
            }else{
                paras.height = resolutionUtil.px2dp2pxHeight(120) ;
                tipTitle.setVisibility(GONE);
            }
        }else{
            title.setTextColor(Color.parseColor("#99ffffff"));
            title.setTextSize(resolutionUtil.px2sp2px(36));
            paras.height = 0 ;
            tipTitleParas.height = 0 ;
        }
    }

    public void setData(PlayerMenuEntity data){
        // A null entity is ignored, leaving the previous title and adapter in place.
        if (null == data)
            return ;

        title.setText(data.getTitle());
        // Type 103 decides between grid and tip line. With getVipState 1, the grid shows only when
        // isPureSubtitle is true; otherwise the tip line shows a notice that switching is not
        // supported. Any other state shows the badge and the grid at a fixed 300 width, with a tip
        // text that depends on login and on whether getVipState is 2.
        if (data.getType() == 103) {
            if (TokenPrefs.getInstance(ZalneNiaApplication.getInstance()).getVipState() == 1) {
                boolean pureSubtitle = SubtitlePrefs.getInstance(ZalneNiaApplication.getInstance()).isPureSubtitle();
                if (!pureSubtitle) {
                    tipTitle.setVisibility(VISIBLE);
                    buttonLayout.setVisibility(GONE);
                    tipTitle.setText("由于版权原因暂不支持切换");
                }else {
                    tipTitle.setVisibility(GONE);
                    buttonLayout.setVisibility(VISIBLE);
                }
                vipBtn.setVisibility(GONE);
            } else {
                tipTitle.setVisibility(GONE);
                vipBtn.setVisibility(VISIBLE);
                buttonLayout.setVisibility(VISIBLE);
                LinearLayout.LayoutParams buttonLayoutLp = (LinearLayout.LayoutParams) playerMenuSetButtonList.getLayoutParams() ;
                buttonLayoutLp.width = resolutionUtil.px2dp2pxWidth(300) ;
                // Logged in means TokenPrefs holds a non-empty token.
                boolean isLogin = StringUtils.isNullOrEmpty(TokenPrefs.getInstance(ZalneNiaApplication.getInstance()).getToken()) ? false : true ;
                if(!isLogin){
                    buttonTipTitle.setText("当前功能仅对会员开放") ;
                }else{
                    buttonTipTitle.setText(TokenPrefs.getInstance(ZalneNiaApplication.getInstance()).getVipState() == 2 ?
                            "当前功能仅对会员开放，您的会员已过期" : "当前功能仅对会员开放") ;
                }
            }
        }

        // A new adapter on each call, so the grid does not keep items from earlier data; the focus
        // listener is attached only after setAdapterData has filled it.
        playerMenuButtonListAdapter = new PlayerSetAdapter(getContext());
        playerMenuSetButtonList.setAdapter(playerMenuButtonListAdapter) ;

        setAdapterData(data);

        playerMenuButtonListAdapter.setOnItemFocusListener(listOnFocusListener);
    }

    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // RecyclerView's only other state is idle, so settling to rest is what sends
            // SCROLL_END.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING){
                // 正在滚动
                EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME ,SCROLL));
            }else{
                // 停止滚动
                EventBus.getDefault().post(new EventPlayMessage(CLASS_NAME ,SCROLL_END));
            }
        }
    };
}
