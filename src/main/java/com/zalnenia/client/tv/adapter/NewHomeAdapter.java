/*
 * Feeds the TV home page list. Each entry of contentList becomes one row: getItemViewType turns
 * its content type, or else its model type, into a row kind, onCreateViewHolder builds the
 * matching holder or self-contained model view, and onBindViewHolder fills it. The fixed rows (top
 * buttons, channel strip, footer) set themselves up in their holder constructors. After that they
 * change only through partial binds, where callers post integer payload codes with
 * notifyItemChanged and the payload overload sends each code to one targeted update. Every size
 * and margin passes through the shared ResolutionUtil. The click listener must be set before rows
 * are created, since several buttons read it only at construction.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.GreenChildInfo;
import com.zalnenia.client.tv.entity.MessageEvent;
import com.zalnenia.client.tv.greendao.gen.GreenChildInfoDao;
import com.zalnenia.client.tv.greendao.manager.SPUtils;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.client.tv.utils.TokenPrefs;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.MyHorizontalGridView;
import com.zalnenia.client.tv.widget.ScrollHorizontalGridView;
import com.zalnenia.client.tv.widget.home.HomeChildButton;
import com.zalnenia.client.tv.widget.home.HomeLanguageButton;
import com.zalnenia.client.tv.widget.home.HomeSetButton;
import com.zalnenia.client.tv.widget.home.ModelFiveView;
import com.zalnenia.client.tv.widget.home.ModelFourTabEightView;
import com.zalnenia.client.tv.widget.home.ModelFourTabOneView;
import com.zalnenia.client.tv.widget.home.ModelFourView;
import com.zalnenia.client.tv.widget.home.ModelHistoryView;
import com.zalnenia.client.tv.widget.home.ModelPhaseBannerView;
import com.zalnenia.client.tv.widget.home.ModelPhaseRecmdView;
import com.zalnenia.client.tv.widget.home.ModelSixView;
import com.zalnenia.client.tv.widget.home.ModelTreeLevelView;
import com.zalnenia.library.bean.home.MyOttHomeEntity;
import com.zalnenia.library.utils.FeedBackUtil;
import com.zalnenia.library.utils.ResolutionUtil;
import com.zalnenia.library.utils.SysUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class NewHomeAdapter extends RecyclerView.Adapter {

    /**
     * Converts design pixel values to this screen's sizes. Holders use it for every width, height,
     * margin and text size.
     */
    private ResolutionUtil resolutionUtil;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Rows in display order, stored by reference and replaced whole by setData, setDataWithFlags
     * and refreshModelItems.
     */
    private List<MyOttHomeEntity.ChannelContentEntity> contentList;
    /**
     * Read only by the channel row. When it is false and the list has exactly two rows, the
     * channel strip selects its second entry.
     */
    private boolean showLoadMore = false;
    /**
     * Passed through to the history row's setData on both full and payload binds.
     */
    private boolean showHistory = false;
    /**
     * Index into the second row's channel list, and that channel's background image decides
     * showImgBg. It starts at 1 and changes only through setChannelIndex.
     */
    private int channelIndex = 1;
    /**
     * Supplies the login state and the user tag used for the child record lookup.
     */
    private SPUtils spUtils;

    /**
     * Read by holder constructors. Search, settings and VIP get click handlers only if this is
     * already non-null when their holder is built.
     */
    private HomeItemClickListener homeItemClickListener;

    public NewHomeAdapter(Context context) {
        this.context = context;
        this.resolutionUtil = ResolutionUtil.getInstance(context);
        this.inflater = LayoutInflater.from(context);
        this.spUtils = SPUtils.getInstance();
    }

    /**
     * Full bind of one row. It first works out showImgBg from the second row, then switches on the
     * view type and casts holder to the class onCreateViewHolder made for that code, so those two
     * methods must agree on every code.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Covers a bind after the list shrank or was cleared. The position and count are recorded
        // through FeedBackUtil, and the row is left as it was.
        if (contentList == null || contentList.isEmpty() || position >= contentList.size()) {
            FeedBackUtil.getInstance(ZalneNiaApplication.getInstance()).save("NewHomeAdapter 防御B" + " position = " + position);
            FeedBackUtil.getInstance(ZalneNiaApplication.getInstance()).save( "NewHomeAdapter 防御B" + " size = " + getItemCount());
            return;
        }
        final int viewType = getItemViewType(position);
        final MyOttHomeEntity.ChannelContentEntity item = contentList.get(position);
        // showImgBg is true only when a second row exists, its channel list has at least two
        // entries, and the channel at channelIndex has a non-empty background image. With
        // channelIndex 1 and channels A, B, C, B's image decides it. Model rows and the list rows
        // at position 2 use it to leave room for that background.
        boolean showImgBg = false;
        if (contentList.size() > 1){
            MyOttHomeEntity.ChannelContentEntity channelItem = contentList.get(1);
            if (channelItem.getChannelEntityList() != null && channelItem.getChannelEntityList().size() > 1){
                showImgBg = !StringUtils.isNullOrEmpty(channelItem.getChannelEntityList().get(channelIndex).getImgBg());
            }
        }
        // View types without a case below are left unbound. These include the 0 returned for an
        // empty list and any unlisted model type.
        switch (viewType) {
            // The top bar is fully set up in its holder constructor. Later changes come only
            // through payloads 9527 and 9530.
            case 108:
                break;
            case 109:
                // Channel strip: the channel list goes to the inner adapter, the strip gets
                // centred side margins, and when the page has exactly two rows and showLoadMore is
                // off, focus defaults to the second channel.
                final NewHomeChannelViewHolder channelViewHolder = (NewHomeChannelViewHolder) holder;
                ((NewHomeChannelViewHolder) holder).adapter.setData(item.getChannelEntityList());

                // Spare width is halved to give each side's extra margin. Assume conversions that
                // leave values unchanged, a width of 1920 and four channels with the 70 gap: 180 +
                // 760 + 3*70 = 1150 and (1920 - 1150) / 2 = 385. With eight channels the sum is
                // 180 + 1520 + 490 = 2190 and dis becomes negative.
                int dis = (resolutionUtil.getWidth() - (resolutionUtil.px2dp2pxWidth(180) +
                        resolutionUtil.px2dp2pxWidth(item.getChannelEntityList().size() * 190) + (
                                channelViewHolder.channelList.getHorizontalMargin() * (item.getChannelEntityList().size() - 1))))/2;
                // When channels fit, the spare space is added to the fixed 90 margin on both
                // sides. When dis is zero or negative, only the 90 margin remains. Both branches
                // assign, so a recycled holder never keeps margins from an earlier channel count.
                if (dis > 0){
                    channelViewHolder.channelLayoutParams.rightMargin = dis + resolutionUtil.px2dp2pxWidth(90);
                    channelViewHolder.channelLayoutParams.leftMargin = dis + resolutionUtil.px2dp2pxWidth(90);
                }else {
                    channelViewHolder.channelLayoutParams.rightMargin = resolutionUtil.px2dp2pxWidth(90);
                    channelViewHolder.channelLayoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
                }
                /**
                 * 判断给默认焦点
                 */
                if (contentList.size() == 2 && !showLoadMore){
                    ((NewHomeChannelViewHolder) holder).channelList.setSelectedPosition(1);
                }

                break;
            // Self-contained model views take the whole entry plus showImgBg and the position and
            // lay themselves out.
            case 1:
                ((ModelSixView) holder.itemView).setData(item,showImgBg,position);
                break;
            case 2:
                // Each list row sets the grid's count to the number of subs, so getSubs must not
                // be null for these row types.
                IpViewHolder ipViewHolder = (IpViewHolder) holder;
                ipViewHolder.newHomeItemTitle.setText(item.getName());
                ipViewHolder.adapter.setSubjects(item.getSubs(), item.getStatisKey());
                ipViewHolder.newHomeItemList.setCount(item.getSubs().size());
                break;
            case 3:
                // Two-row image grid. Unlike the other list rows it sets no count on the grid.
                GridViewHolder gridViewHolder = (GridViewHolder) holder;
                gridViewHolder.newHomeItemTitle.setText(item.getName());
                gridViewHolder.adapter.setData(item.getSubs(), item.getStatisKey());
                break;
            case 4:
                ((ModelFourView) holder.itemView).setData(item,showImgBg,position);
                break;
            case 5:
                MovieViewHolder movieViewHolder = (MovieViewHolder) holder;
                movieViewHolder.newHomeItemTitle.setText(item.getName());
                // At position 2 with a background image, the list is pushed down 270 design
                // pixels. Every other bind sets it back to 20, which a recycled holder needs,
                // since it may still carry the larger margin.
                if (position == 2 && showImgBg){
                    ((LinearLayout.LayoutParams)movieViewHolder.newHomeItemList.getLayoutParams()).topMargin = resolutionUtil.px2dp2pxHeight(270);
                }else {
                    ((LinearLayout.LayoutParams)movieViewHolder.newHomeItemList.getLayoutParams()).topMargin = resolutionUtil.px2dp2pxHeight(20);
                }
                movieViewHolder.adapter.setData(item.getSubs(), item.getStatisKey());
                movieViewHolder.newHomeItemList.setCount(item.getSubs().size());
                break;
            case 9:
                ((ModelFiveView) holder.itemView).setData(item,showImgBg,position);
                break;
            case 6:
                AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
                audioViewHolder.newHomeItemTitle.setText(item.getName());
                audioViewHolder.adapter.setData(item.getSubs(), item.getStatisKey());
                audioViewHolder.newHomeItemList.setCount(item.getSubs().size());
                break;
            case 22:
                MovieTrailerViewHolder movieTrailerViewHolder = (MovieTrailerViewHolder) holder;
                movieTrailerViewHolder.newHomeItemTitle.setText(item.getName());
                // The focus mode is set on each bind here instead of in the holder constructor.
                movieTrailerViewHolder.adapter.setFocusMode(1);
                movieTrailerViewHolder.adapter.setData(item.getSubs(), item.getStatisKey());
                movieTrailerViewHolder.newHomeItemList.setCount(item.getSubs().size());
                break;
            case 8:
                SubjectViewHolder subjectViewHolder = (SubjectViewHolder) holder;
                // The same position 2 rule as the movie row, but with a 300 design pixel drop, and
                // again reset to 20 otherwise.
                if (position == 2 && showImgBg){
                    ((LinearLayout.LayoutParams)subjectViewHolder.newHomeItemList.getLayoutParams()).topMargin = resolutionUtil.px2dp2pxHeight(300);
                }else {
                    ((LinearLayout.LayoutParams)subjectViewHolder.newHomeItemList.getLayoutParams()).topMargin = resolutionUtil.px2dp2pxHeight(20);
                }
                subjectViewHolder.newHomeItemTitle.setText(item.getName());
                subjectViewHolder.adapter.setData(item.getSubs(), item.getStatisKey());
                subjectViewHolder.newHomeItemList.setCount(item.getSubs().size());
                break;
            case 7:
                SubjectBigViewHolder subjectBigViewHolder = (SubjectBigViewHolder) holder;
                subjectBigViewHolder.newHomeItemTitle.setText(item.getName());
                subjectBigViewHolder.adapter.setData(item.getSubs(), item.getStatisKey());
                subjectBigViewHolder.newHomeItemList.setCount(item.getSubs().size());
                break;
            // The footer has no data to bind. Its holder sets everything at creation.
            case 112:
                break;
            case 11:
                ((ModelFourTabOneView) holder.itemView).setData(item,showImgBg,position);
                break;
            case 10:
                ((ModelFourTabEightView) holder.itemView).setData(item,showImgBg,position);
                break;
            case 26:
                ModelTreeLevelView modelTreeLevelView = (ModelTreeLevelView)holder.itemView ;
                // Without a tree entity the method returns early, and the view keeps whatever an
                // earlier bind gave it.
                if (item.getHomeTreeEntity() == null) {
                    return;
                }
                modelTreeLevelView.setData(item.getHomeTreeEntity().getVideAreaVO());
                break;
            case 27:
                ModelPhaseBannerView modelPhaseBannerView = (ModelPhaseBannerView)holder.itemView ;
                // The banner gets the entry's image and its content type instead of the whole
                // entry.
                modelPhaseBannerView.setData(item.getZalneniaImg(),item.getContentType());
                break;
            case 23:
                ModelPhaseRecmdView modelPhaseRecmdView = (ModelPhaseRecmdView)holder.itemView ;
                // Same null guard as the tree row. Payload 9531 repeats this exact update through
                // updatePhaseRecmd.
                if (item.getHomeTreeEntity() == null) {
                    return;
                }
                modelPhaseRecmdView.setData(item.getHomeTreeEntity().getLearnMode(),item.getName(),item.getHomeTreeEntity().getGrowthVO());
                break;
            case 21:
                HotViewHolder hotViewHolder = (HotViewHolder) holder;
                hotViewHolder.newHomeItemTitle.setText(item.getName());
                hotViewHolder.adapter.setData(item.getSubs(), item.getStatisKey());
                hotViewHolder.newHomeItemList.setCount(item.getSubs().size());
                break;
            case 20:
                ((ModelHistoryView) holder.itemView).setData(item,showHistory);
                break;
        }
    }

    /*
    * type: 9527：顶部按钮刷新
    *       9528：历史记录刷新
    *       9529：频道刷新
    *       9530：刷新语言按钮
    *       9531：阶段页面刷新
    *
    * */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position, @NonNull List payloads) {
        // Same guard as the full bind, with a different log text so the two paths show apart in
        // feedback.
        if (contentList == null || contentList.isEmpty() || position >= contentList.size()) {
            FeedBackUtil.getInstance(ZalneNiaApplication.getInstance()).save("NewHomeAdapter 防御A" + " position = " + position);
            FeedBackUtil.getInstance(ZalneNiaApplication.getInstance()).save("NewHomeAdapter 防御A" + " size = " + getItemCount());
            return;
        }
        // RecyclerView delivers an empty payload list for plain change notices, so those fall
        // through to the full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is read and cast to Integer. A non-Integer payload throws,
            // and an unlisted code binds nothing. Each code expects a holder of the matching type
            // at that position, for example 9530 needs the top bar at row 0.
            if ((Integer) payloads.get(0) == 9527) {
                updateHomeTop(holder, position);
            } else if ((Integer) payloads.get(0) == 9528) {
                updateHistory(holder, position);
            } else if ((Integer) payloads.get(0) == 9529) {
                refreshChannel(holder, position);
            } else if ((Integer) payloads.get(0) == 9530) {
                refreshLanguageButton(holder, position);
            } else if ((Integer) payloads.get(0) == 9531) {
                updatePhaseRecmd(holder, position);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Fixed rows and list rows inflate XML layouts into their own holder classes. Model rows
        // build their custom view in code and wrap it in ModelViewHolder. All list rows share
        // item_new_home_common and differ only in how their holders size and fill the grid.
        View view;
        switch (viewType) {
            case 108:
                view = inflater.inflate(R.layout.item_new_home_top_button, parent, false);
                return new NewHomeTopButtonViewHolder(view);
            case 109:
                view = inflater.inflate(R.layout.item_new_home_channel, parent, false);
                return new NewHomeChannelViewHolder(view);
            case 112:
                view = inflater.inflate(R.layout.item_new_home_bottom, parent, false);
                return new NewHomeBottomViewHolder(view);
            case 1:
                return new ModelViewHolder(new ModelSixView(context));
            case 2:
                view = inflater.inflate(R.layout.item_new_home_common, parent, false);
                return new IpViewHolder(view);
            case 3:
                view = inflater.inflate(R.layout.item_new_home_common, parent, false);
                return new GridViewHolder(view);
            case 4:
                return new ModelViewHolder(new ModelFourView(context));
            case 5:
                view = inflater.inflate(R.layout.item_new_home_common, parent, false);
                return new MovieViewHolder(view);
            case 9:
                return new ModelViewHolder(new ModelFiveView(context));
            case 6:
                view = inflater.inflate(R.layout.item_new_home_common, parent, false);
                return new AudioViewHolder(view);
            case 8:
                view = inflater.inflate(R.layout.item_new_home_common, parent, false);
                return new SubjectViewHolder(view);
            case 11:
                return new ModelViewHolder(new ModelFourTabOneView(context));
            case 10:
                return new ModelViewHolder(new ModelFourTabEightView(context));
            case 27:
                return new ModelViewHolder(new ModelPhaseBannerView(context));
            case 23:
                return new ModelViewHolder(new ModelPhaseRecmdView(context));
            case 21:
                view = inflater.inflate(R.layout.item_new_home_common, parent, false);
                return new HotViewHolder(view);
            case 7:
                view = inflater.inflate(R.layout.item_new_home_common, parent, false);
                return new SubjectBigViewHolder(view);
            case 20:
                return new ModelViewHolder(new ModelHistoryView(context));
            case 22:
                view = inflater.inflate(R.layout.item_new_home_common, parent, false);
                return new MovieTrailerViewHolder(view);
            case 26:
                return new ModelViewHolder(new ModelTreeLevelView(context));
            // Unknown types, including 0 from an empty list, get the common layout in a bare
            // ModelViewHolder that onBindViewHolder never fills.
            default:
                view = inflater.inflate(R.layout.item_new_home_common, parent, false);
                return new ModelViewHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        // Zero until a list has been set.
        return contentList == null ? 0 : contentList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty or missing list maps to 0, which onCreateViewHolder handles as the default
        // type.
        if (contentList==null || contentList.isEmpty()) return 0;
        MyOttHomeEntity.ChannelContentEntity item = contentList.get(position);
        if (item.getContentType()==3){
            return 20;
        } else if (item.getContentType()==108){
            return 108;
        } else if (item.getContentType()==109){
            return 109;
        } else if (item.getContentType()==112){
            return 112;
        } else if (item.getContentType()==4){
            return 21;
        } else if (item.getContentType()==5){
            return 22;
        } else if (item.getContentType()==6){
            return 23;
        } else if (item.getContentType()==10){
            return 26;
        } else if (item.getContentType()==9){
            return 27;
        }
        else{
            return item.getModelType();
        }

    }

    /**
     * Replaces the rows and redraws all of them. showLoadMore and showHistory keep their earlier
     * values.
     */
    public void setData(List<MyOttHomeEntity.ChannelContentEntity> contentList) {
        this.contentList = contentList;
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows and both flags together, then redraws all rows so the channel focus rule
     * and the history row see the new flags.
     */
    public void setDataWithFlags(List<MyOttHomeEntity.ChannelContentEntity> contentList, boolean showLoadMore, boolean showHistory) {
        this.contentList = contentList;
        this.showLoadMore = showLoadMore;
        this.showHistory= showHistory;
        notifyDataSetChanged();
    }

    /**
     * Payload 9527. It re-reads the login state, SVIP state and stored child so the existing top
     * bar matches the current account without rebuilding the holder. It repeats the constructor's
     * choices for the user title, VIP styling, child button visibility, and the search margin (30
     * when logged in, 90 otherwise).
     */
    private void updateHomeTop(RecyclerView.ViewHolder holder, int position) {
        Log.i("频道刷新","---------->updateHomeTop");
        NewHomeTopButtonViewHolder homeViewHolder = (NewHomeTopButtonViewHolder) holder;
        if (spUtils.isLogin()){
            homeViewHolder.userBtn.addTitle(context.getString(R.string.home_user_btn_logged_in));
        }else{
            homeViewHolder.userBtn.addTitle(context.getString(R.string.home_user_btn_login));
        }

        homeViewHolder.languageBtn.setVipLabel();
        homeViewHolder.languageBtn.setBtnState();

        homeViewHolder.vipBtn.addLogo(R.drawable.home_vip_default);
        homeViewHolder.vipBtn.addFocusLogo(R.drawable.home_vip_focus);
        homeViewHolder.vipBtn.addTitle(context.getString(R.string.home_vip_btn));
        int vipState = TokenPrefs.getInstance(ZalneNiaApplication.getInstance()).getSvipState();
        homeViewHolder.vipBtn.isSVipBtn(vipState == 1);
        // The child button is visible only while a child record matches the current user tag. GONE
        // also removes its space from the layout.
        GreenChildInfo childInfo = queryChildInfo();
        if (childInfo != null) {
            homeViewHolder.childBtn.setVisibility(View.VISIBLE);
            homeViewHolder.childBtn.setChildInfo(childInfo.getNickName(), childInfo.getAvatarUrl());
        } else {
            homeViewHolder.childBtn.setVisibility(View.GONE);

        }
        homeViewHolder.searchLayoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(spUtils.isLogin()?30:90);
        Log.i("频道刷新","---------->刷新完成");
    }
    /**
     * Payload 9528 rebinds the history view in place. If that view held focus, focus is requested
     * again after setData so the remote's focus stays on this row.
     */
    private void updateHistory(RecyclerView.ViewHolder holder, int position) {
        // Does nothing when the row at this position is not a history view, as when
        // refreshModelItems targets position 3 but that row has another type.
        if (holder.itemView instanceof ModelHistoryView ){
            MyOttHomeEntity.ChannelContentEntity item = contentList.get(position);
            ModelHistoryView view = (ModelHistoryView) holder.itemView;
            if (view.hasFocus()){
                view.setData(item,showHistory);
                view.requestFocus();
            }else {
                view.setData(item,showHistory);
            }


        }
    }

    /**
     * Payload 9529 moves the channel strip's selection back to its second entry. The holder at
     * this position must be the channel row, or the cast throws.
     */
    private void refreshChannel(RecyclerView.ViewHolder holder, int position) {
        if (contentList==null || contentList.isEmpty())return ;
        NewHomeChannelViewHolder viewHolder = (NewHomeChannelViewHolder) holder;
        Log.i("频道刷新","频道刷新---------->");
        viewHolder.channelList.setSelectedPosition(1);
    }

    /**
     * Posts payload 9529 to row 1, which resets the channel strip's selection through
     * refreshChannel. Needs at least two rows.
     */
    public void refreshHistory(){
        if (contentList!=null && contentList.size() >= 2){
            notifyItemChanged(1,9529);
        }

    }

    /**
     * Posts payload 9530 to row 0 with no size check. On the top bar this refreshes the language
     * button and moves focus to it.
     */
    public void refreshTopButton(){
        notifyItemChanged(0,9530);

    }

    /**
     * Payload 9530 updates the language button's state and then requests focus for it.
     */
    private void refreshLanguageButton(RecyclerView.ViewHolder holder, int position) {
        if (contentList==null || contentList.isEmpty())return ;
        NewHomeTopButtonViewHolder viewHolder = (NewHomeTopButtonViewHolder) holder;
        viewHolder.languageBtn.setBtnState();
        viewHolder.languageBtn.requestFocus();
    }

    /**
     * Payload 9531 repeats the full bind's phase recommendation update, with the same null tree
     * guard. It only acts when the row really is a ModelPhaseRecmdView.
     */
    private void updatePhaseRecmd(RecyclerView.ViewHolder holder, int position) {
        if (contentList==null || contentList.isEmpty())return ;
        if(holder.itemView instanceof ModelPhaseRecmdView){
            if (contentList.get(position).getHomeTreeEntity() == null) {
                return;
            }
            ModelPhaseRecmdView modelPhaseRecmdView = (ModelPhaseRecmdView) holder.itemView;
            modelPhaseRecmdView.setData(contentList.get(position).getHomeTreeEntity().getLearnMode(),contentList.get(position).getName(),contentList.get(position).getHomeTreeEntity().getGrowthVO());
        }
    }

    /**
     * Swaps in a new list but notifies only one row: position 3 gets the history payload 9528 and
     * position 4 the phase payload 9531. Any other position stores the list with no notification
     * at all. The new list should keep the old row count, since no insert or removal is reported.
     */
    public void refreshModelItems(List<MyOttHomeEntity.ChannelContentEntity> contentList,int position) {
        this.contentList = contentList;
        if (position == 3) {
            notifyItemChanged(position,9528);
        } else if (position == 4) {
            notifyItemChanged(position,9531);
        }
    }

    /**
     * Looks up the child record whose Token equals the stored user tag. limit(1) keeps unique() to
     * at most one row, so the result is that record, or null when none is stored. The query runs
     * on the calling thread, which for the holder constructor and payload 9527 is the UI thread.
     */
    public GreenChildInfo queryChildInfo() {
        GreenChildInfo childInfo = ZalneNiaApplication.getInstance().getDaoSession2().getGreenChildInfoDao()
                .queryBuilder().where(
                        GreenChildInfoDao.Properties.Token.eq(spUtils.getUTag())
                ).limit(1).build().unique();
        return childInfo;
    }

    /**
     * Only affects showImgBg on later full binds, and nothing is redrawn here. When the second row
     * has more than one channel, the value must be a valid index into that list.
     */
    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }


    /**
     * Top bar row. Every button is sized, labelled and given its click handler once at creation.
     * Later account changes are applied by updateHomeTop and refreshLanguageButton.
     */
    class NewHomeTopButtonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.home_root_layout)
        RelativeLayout rootLayout;
        @BindView(R.id.home_btn_search)
        HomeSetButton searchBtn;
        @BindView(R.id.home_btn_user)
        HomeSetButton userBtn;
        @BindView(R.id.home_btn_child)
        HomeChildButton childBtn;
        @BindView(R.id.home_btn_set)
        HomeSetButton setBtn;
        @BindView(R.id.home_btn_vip)
        HomeSetButton vipBtn;

        @BindView(R.id.home_top_logo_layout)
        RelativeLayout logoLayout;
        @BindView(R.id.home_top_logo)
        ImageLoadView homeTopLogo;
        @BindView(R.id.home_top_text)
        TextView filingText;
        @BindView(R.id.home_btn_language)
        HomeLanguageButton languageBtn;

        /**
         * Kept so updateHomeTop can move the search button when the login state changes.
         */
        private RelativeLayout.LayoutParams searchLayoutParams;

        NewHomeTopButtonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The root's params are cast to FrameLayout params and the buttons' params to
            // RelativeLayout params. Each cast depends on the parent each view has in
            // item_new_home_top_button.
            FrameLayout.LayoutParams topLayout = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
            topLayout.topMargin = resolutionUtil.px2dp2pxHeight(42);
            RelativeLayout.LayoutParams childLayout = (RelativeLayout.LayoutParams)childBtn.getLayoutParams();
            childLayout.height = resolutionUtil.px2dp2pxHeight(80);
            childLayout.leftMargin = resolutionUtil.px2dp2pxWidth(90);

            // Same child lookup and visibility rule as updateHomeTop, applied once at creation.
            GreenChildInfo childInfo = queryChildInfo();
            if (childInfo != null) {
                childBtn.setVisibility(View.VISIBLE);
                childBtn.setChildInfo(childInfo.getNickName(), childInfo.getAvatarUrl());
            } else {
                childBtn.setVisibility(View.GONE);
            }
            // Registered whether or not a listener is set yet. It calls homeItemClickListener
            // directly, so the listener must be set before the first click.
            childBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("checkUserC", "isClick");
                    homeItemClickListener.onChildClick();
                }
            });
            // 搜索
            searchLayoutParams = (RelativeLayout.LayoutParams)searchBtn.getLayoutParams();
            searchLayoutParams.width = resolutionUtil.px2dp2pxWidth(154);
            searchLayoutParams.height = resolutionUtil.px2dp2pxHeight(80);
            // The left margin is 30 when logged in and 90 when not, and updateHomeTop later keeps
            // it on the same rule.
            searchLayoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(spUtils.isLogin()? 30:90);
            searchBtn.addTitle("搜索");
            searchBtn.addLogo(R.drawable.icon_search);
            searchBtn.addFocusLogo(R.drawable.icon_search_focus);
            // Without a listener at creation time the button gets no handler, and setting the
            // listener later does not reach this holder.
            if(homeItemClickListener!=null){
                searchBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        homeItemClickListener.onSearchClick();
                    }
                });
            }

            // 设置
            RelativeLayout.LayoutParams setParams = (RelativeLayout.LayoutParams)setBtn.getLayoutParams();
            setParams.width = resolutionUtil.px2dp2pxWidth(154);
            setParams.height = resolutionUtil.px2dp2pxHeight(80);
            setParams.leftMargin = resolutionUtil.px2dp2pxWidth(30);
            setBtn.addTitle(context.getString(R.string.home_set_btn));
            setBtn.addLogo(R.drawable.icon_home_set);
            setBtn.addFocusLogo(R.drawable.icon_home_set_focus);
            if(homeItemClickListener!=null){
                setBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        homeItemClickListener.onSetClick();
                    }
                });
            }
            // 用户
            RelativeLayout.LayoutParams userLayout = (RelativeLayout.LayoutParams)userBtn.getLayoutParams();
            userBtn.addLogo(R.drawable.icon_login);
            userBtn.addFocusLogo(R.drawable.icon_login_focus);
            userLayout.width = resolutionUtil.px2dp2pxWidth(154);
            userLayout.height = resolutionUtil.px2dp2pxHeight(80);
            userLayout.leftMargin = resolutionUtil.px2dp2pxWidth(30);

            // The user title depends on the login state at creation. Payload 9527 sets it again
            // after a login change.
            if (spUtils.isLogin()){
                userBtn.addTitle(context.getString(R.string.home_user_btn_logged_in));
            }else{
                userBtn.addTitle(context.getString(R.string.home_user_btn_login));
            }
            // The login flag is read when the click happens, not when the holder was built. Like
            // the child button, this handler has no null check.
            userBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("checkUserC", "isClick");
                    homeItemClickListener.onUserClick(spUtils.isLogin());
                }
            });
            // VIP
            RelativeLayout.LayoutParams vipParams = (RelativeLayout.LayoutParams)vipBtn.getLayoutParams();
            vipParams.width = resolutionUtil.px2dp2pxWidth(154);
            vipParams.height = resolutionUtil.px2dp2pxHeight(80);
            vipParams.leftMargin = resolutionUtil.px2dp2pxWidth(30);
            vipBtn.addLogo(R.drawable.home_vip_default);
            vipBtn.addFocusLogo(R.drawable.home_vip_focus);
            vipBtn.addTitle(context.getString(R.string.home_vip_btn));
            // Styled as a VIP button, with the SVIP variant when the stored SVIP state is 1. The
            // colours below apply in both cases.
            vipBtn.isVipBtn(true);
            vipBtn.isSVipBtn(TokenPrefs.getInstance(ZalneNiaApplication.getInstance()).getSvipState()==1);
            vipBtn.setTitleColor("#ffd69c","#d6845a");
            if(homeItemClickListener!=null){
                vipBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        homeItemClickListener.onVipClick();
                    }
                });
            }

            // 设置 logo布局
            RelativeLayout.LayoutParams logoLP = (RelativeLayout.LayoutParams)logoLayout.getLayoutParams();
            logoLP.rightMargin = resolutionUtil.px2dp2pxWidth(90);

            // The logo is sized to 194 by 45 design pixels, and the local image is loaded at that
            // converted size so it matches the view.
            RelativeLayout.LayoutParams logoItem = (RelativeLayout.LayoutParams)homeTopLogo.getLayoutParams();
            logoItem.width = resolutionUtil.px2dp2pxWidth(194);
            logoItem.height = resolutionUtil.px2dp2pxHeight(45);
            homeTopLogo.setLocalImg(context, R.drawable.home_top_logo_img, logoItem.width, logoItem.height);

            filingText.setTextSize(resolutionUtil.px2sp2px(18));
            // The language button is placed 324 design pixels in from the right edge of its
            // parent.
            RelativeLayout.LayoutParams languageParams = (RelativeLayout.LayoutParams)languageBtn.getLayoutParams();
            languageParams.width = resolutionUtil.px2dp2pxWidth(218);
            languageParams.height = resolutionUtil.px2dp2pxHeight(80);
            languageParams.rightMargin = resolutionUtil.px2dp2pxWidth(324);
            filingText.setText("视听备【2025】B6275");


        }
    }

    /**
     * Channel strip row. channelLayoutParams holds the strip's live params object, so
     * onBindViewHolder can change the side margins on each bind without another cast.
     */
    class NewHomeChannelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.new_home_channel_list)
        MyHorizontalGridView channelList;
        ChannelAdapter adapter;
        FrameLayout.LayoutParams channelLayoutParams;

        NewHomeChannelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            channelList.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // This 70 design pixel gap is read back through getHorizontalMargin in
            // onBindViewHolder's centring formula.
            channelList.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(70));
            channelList.setHasFixedSize(true);
            channelLayoutParams = (FrameLayout.LayoutParams)channelList.getLayoutParams();
            // Only the top margin is fixed here. The side margins depend on the channel count and
            // are set at bind time.
            channelLayoutParams.topMargin = resolutionUtil.px2dp2pxHeight(50) ;
            adapter = new ChannelAdapter(context);
            channelList.setAdapter(adapter);
        }
    }

    /**
     * Footer row with a back-to-top button and two text lines. Everything is set at creation,
     * since onBindViewHolder has nothing to do for this type.
     */
    class NewHomeBottomViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.new_home_back_top)
        HomeSetButton backTop;
        @BindView(R.id.app_version_name)
        TextView appVersionName;
        @BindView(R.id.icp_text)
        TextView icpText;

        NewHomeBottomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) backTop.getLayoutParams();
            params.height = resolutionUtil.px2dp2pxHeight(100);
            params.width = resolutionUtil.px2dp2pxWidth(360);
            params.topMargin = resolutionUtil.px2dp2pxHeight(100);
            backTop.addTitle("返回顶部");
            backTop.setTextSize(36);
            // Calls the listener without a null check, so it must be set before the button is
            // clicked.
            backTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    homeItemClickListener.onBackTopClick();
                }
            });
            backTop.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only key-down events are handled. Key-up events and other keys, such as up,
                    // return false so the default focus handling applies.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (event.getKeyCode()) {
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                // Left posts an event to EventBus for HomeActivity and consumes
                                // the key.
                                EventBus.getDefault().post(new MessageEvent("HomeActivity", 0));
                                return true;
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                // Right and down play a shake animation and consume the key, so
                                // focus stays on the button at the edge of the page.
                                Animation ani1 = AnimationUtils.loadAnimation(ZalneNiaApplication.getInstance(), R.anim.record_shake_right);
                                backTop.startAnimation(ani1);
                                return true;
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                Animation ani2 = AnimationUtils.loadAnimation(ZalneNiaApplication.getInstance(), R.anim.edge_shake_vertical);
                                backTop.startAnimation(ani2);
                                return true;
                        }
                    }
                    return false;
                }
            });
            appVersionName.setTextSize(resolutionUtil.px2sp2px(20));
            icpText.setTextSize(resolutionUtil.px2sp2px(20));
            LinearLayout.LayoutParams versionNameParams = (LinearLayout.LayoutParams) appVersionName.getLayoutParams();
            LinearLayout.LayoutParams icpParams = (LinearLayout.LayoutParams) icpText.getLayoutParams();
            versionNameParams.topMargin = resolutionUtil.px2dp2pxHeight(20);
            icpParams.topMargin = resolutionUtil.px2dp2pxHeight(5);
            icpParams.bottomMargin = resolutionUtil.px2dp2pxHeight(125);

            // Shows the app version read from SysUtil after a fixed label.
            appVersionName.setText("当前版本：" + SysUtil.getVersion(context));

        }
    }

    /**
     * Single-row grid of subject tiles. SubjectAdapter gets the subs together with the row's
     * statistics key at bind time.
     */
    class IpViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.new_home_item_title)
        TextView newHomeItemTitle;
        @BindView(R.id.new_home_item_list)
        ScrollHorizontalGridView newHomeItemList;

        private SubjectAdapter adapter;

        IpViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            newHomeItemTitle.setTextSize(resolutionUtil.px2sp2px(36));
            LinearLayout.LayoutParams layoutParamsHotTitle = (LinearLayout.LayoutParams)newHomeItemTitle.getLayoutParams();
            layoutParamsHotTitle.topMargin = resolutionUtil.px2dp2pxHeight(60);
            layoutParamsHotTitle.leftMargin = resolutionUtil.px2dp2pxWidth(90);

            LinearLayout.LayoutParams layoutParamsHotList = (LinearLayout.LayoutParams)newHomeItemList.getLayoutParams();
            layoutParamsHotList.topMargin = resolutionUtil.px2dp2pxHeight(20);
            newHomeItemList.setPadding(resolutionUtil.px2dp2pxWidth(90), 0, resolutionUtil.px2dp2pxWidth(90), 0);
            newHomeItemList.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            newHomeItemList.setHasFixedSize(true);
            newHomeItemList.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40));
            adapter = new SubjectAdapter(context);
            newHomeItemList.setAdapter(adapter);

        }
    }

    /**
     * Two-row image grid with 40 design pixel gaps both across and down. Its adapter reports
     * remote left and right moves back to the grid.
     */
    class GridViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.new_home_item_title)
        TextView newHomeItemTitle;
        @BindView(R.id.new_home_item_list)
        ScrollHorizontalGridView newHomeItemList;

        private SubjectImageAdapter adapter;

        GridViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            newHomeItemTitle.setTextSize(resolutionUtil.px2sp2px(36));
            LinearLayout.LayoutParams layoutParamsHotTitle = (LinearLayout.LayoutParams)newHomeItemTitle.getLayoutParams();
            layoutParamsHotTitle.topMargin = resolutionUtil.px2dp2pxHeight(50);
            layoutParamsHotTitle.leftMargin = resolutionUtil.px2dp2pxWidth(90);

            LinearLayout.LayoutParams layoutParamsHotList = (LinearLayout.LayoutParams)newHomeItemList.getLayoutParams();
            layoutParamsHotList.topMargin = resolutionUtil.px2dp2pxHeight(20);
            newHomeItemList.setPadding(resolutionUtil.px2dp2pxWidth(90), 0, resolutionUtil.px2dp2pxWidth(90), 0);
            newHomeItemList.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            newHomeItemList.setHasFixedSize(true);
            newHomeItemList.setNumRows(2);
            newHomeItemList.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40));
            newHomeItemList.setVerticalMargin(resolutionUtil.px2dp2pxHeight(40));
            adapter = new SubjectImageAdapter(context);
            newHomeItemList.setAdapter(adapter);
            // The image adapter hands over a target position for left and right moves, and the
            // grid moves its selection there.
            adapter.setNavigationListener(new SubjectImageAdapter.OnKeyNavigationListener() {
                @Override
                public void onLeft(int position) {
                    newHomeItemList.setSelectedPosition(position);
                }

                @Override
                public void onRight(int position) {
                    newHomeItemList.setSelectedPosition(position);
                }
            });

        }
    }

    /**
     * Hot row with portrait tiles of 316 by 432 design pixels. List type 11 and focus mode 1 are
     * passed to HomeItemAdapter once at creation.
     */
    class HotViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.new_home_item_title)
        TextView newHomeItemTitle;
        @BindView(R.id.new_home_item_list)
        ScrollHorizontalGridView newHomeItemList;
        private HomeItemAdapter adapter;
        HotViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            newHomeItemTitle.setTextSize(resolutionUtil.px2sp2px(36));
            LinearLayout.LayoutParams layoutParamsHotTitle = (LinearLayout.LayoutParams)newHomeItemTitle.getLayoutParams();
            layoutParamsHotTitle.topMargin = resolutionUtil.px2dp2pxHeight(60);
            layoutParamsHotTitle.leftMargin = resolutionUtil.px2dp2pxWidth(90);

            LinearLayout.LayoutParams layoutParamsHotList = (LinearLayout.LayoutParams)newHomeItemList.getLayoutParams();
            layoutParamsHotList.topMargin = resolutionUtil.px2dp2pxHeight(20);
            newHomeItemList.setPadding(resolutionUtil.px2dp2pxWidth(90), 0, resolutionUtil.px2dp2pxWidth(90), 0);
            newHomeItemList.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            newHomeItemList.setHasFixedSize(true);
            newHomeItemList.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40));
            adapter = new HomeItemAdapter(context);
            newHomeItemList.setAdapter(adapter);
            adapter.setItemSize(resolutionUtil.px2dp2pxWidth(316), resolutionUtil.px2dp2pxHeight(432));
            adapter.setListType(11);
            adapter.setFocusMode(1);
        }
    }

    /**
     * Audio row. Both tile sides go through px2dp2pxWidth, so the 316 tile stays square on any
     * screen shape. Uses focus mode 2.
     */
    class AudioViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.new_home_item_title)
        TextView newHomeItemTitle;
        @BindView(R.id.new_home_item_list)
        ScrollHorizontalGridView newHomeItemList;

        private HomeItemAdapter adapter;

        AudioViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            newHomeItemTitle.setTextSize(resolutionUtil.px2sp2px(36));
            LinearLayout.LayoutParams layoutParamsHotTitle = (LinearLayout.LayoutParams)newHomeItemTitle.getLayoutParams();
            layoutParamsHotTitle.topMargin = resolutionUtil.px2dp2pxHeight(60);
            layoutParamsHotTitle.leftMargin = resolutionUtil.px2dp2pxWidth(90);

            LinearLayout.LayoutParams layoutParamsHotList = (LinearLayout.LayoutParams)newHomeItemList.getLayoutParams();
            layoutParamsHotList.topMargin = resolutionUtil.px2dp2pxHeight(20);
            newHomeItemList.setPadding(resolutionUtil.px2dp2pxWidth(90), 0, resolutionUtil.px2dp2pxWidth(90), 0);
            newHomeItemList.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            newHomeItemList.setHasFixedSize(true);
            newHomeItemList.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40));
            adapter = new HomeItemAdapter(context);
            newHomeItemList.setAdapter(adapter);
            adapter.setItemSize(resolutionUtil.px2dp2pxWidth(316), resolutionUtil.px2dp2pxWidth(316));
            adapter.setFocusMode(2);
        }
    }

    /**
     * Movie row. The list gets a fixed height of 445 design pixels to hold 432 pixel tiles. Its
     * top margin is later changed at bind time for position 2.
     */
    class MovieViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.new_home_item_title)
        TextView newHomeItemTitle;
        @BindView(R.id.new_home_item_list)
        ScrollHorizontalGridView newHomeItemList;

        private HomeMovieAdapter adapter;

        MovieViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            newHomeItemTitle.setTextSize(resolutionUtil.px2sp2px(36));
            LinearLayout.LayoutParams layoutParamsHotTitle = (LinearLayout.LayoutParams)newHomeItemTitle.getLayoutParams();
            layoutParamsHotTitle.topMargin = resolutionUtil.px2dp2pxHeight(60);
            layoutParamsHotTitle.leftMargin = resolutionUtil.px2dp2pxWidth(90);

            LinearLayout.LayoutParams layoutParamsHotList = (LinearLayout.LayoutParams)newHomeItemList.getLayoutParams();
            layoutParamsHotList.topMargin = resolutionUtil.px2dp2pxHeight(20);
            layoutParamsHotList.height = resolutionUtil.px2dp2pxHeight(445);
            newHomeItemList.setPadding(resolutionUtil.px2dp2pxWidth(90), 0, resolutionUtil.px2dp2pxWidth(90), 0);
            // Keeps up to 50 off-screen items attached and allows 50 pooled views of inner view
            // type 0, so scrolling back reuses tiles instead of rebuilding them.
            newHomeItemList.setItemViewCacheSize(50);
            newHomeItemList.getRecycledViewPool().setMaxRecycledViews(0,50);
            newHomeItemList.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40));
            adapter = new HomeMovieAdapter(context);
            newHomeItemList.setAdapter(adapter);
            newHomeItemList.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            newHomeItemList.setHasFixedSize(true);
            adapter.setItemSize(resolutionUtil.px2dp2pxWidth(316), resolutionUtil.px2dp2pxHeight(432));
            adapter.setFocusMode(1);
        }
    }

    /**
     * Subject row with wide 405 by 228 tiles in a list fixed at 245 design pixels high. It uses
     * the same large caches as the movie row.
     */
    class SubjectViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.new_home_item_title)
        TextView newHomeItemTitle;
        @BindView(R.id.new_home_item_list)
        ScrollHorizontalGridView newHomeItemList;

        private HomeItemAdapter adapter;

        SubjectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            newHomeItemTitle.setTextSize(resolutionUtil.px2sp2px(36));
            LinearLayout.LayoutParams layoutParamsHotTitle = (LinearLayout.LayoutParams)newHomeItemTitle.getLayoutParams();
            layoutParamsHotTitle.topMargin = resolutionUtil.px2dp2pxHeight(60);
            layoutParamsHotTitle.leftMargin = resolutionUtil.px2dp2pxWidth(90);

            LinearLayout.LayoutParams layoutParamsHotList = (LinearLayout.LayoutParams)newHomeItemList.getLayoutParams();
            layoutParamsHotList.topMargin = resolutionUtil.px2dp2pxHeight(20);
            layoutParamsHotList.height = resolutionUtil.px2dp2pxHeight(245);
            newHomeItemList.setItemViewCacheSize(50);
            newHomeItemList.getRecycledViewPool().setMaxRecycledViews(0,50);
            newHomeItemList.setPadding(resolutionUtil.px2dp2pxWidth(90), 0, resolutionUtil.px2dp2pxWidth(90), 0);
            newHomeItemList.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            newHomeItemList.setHasFixedSize(true);
            newHomeItemList.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40));
            adapter = new HomeItemAdapter(context);
            newHomeItemList.setAdapter(adapter);
            adapter.setItemSize(resolutionUtil.px2dp2pxWidth(405), resolutionUtil.px2dp2pxHeight(228));
            adapter.setFocusMode(2);
        }
    }

    /**
     * Large subject row with 850 by 350 tiles and focus mode 2.
     */
    class SubjectBigViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.new_home_item_title)
        TextView newHomeItemTitle;
        @BindView(R.id.new_home_item_list)
        ScrollHorizontalGridView newHomeItemList;

        private HomeItemAdapter adapter;

        SubjectBigViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            newHomeItemTitle.setTextSize(resolutionUtil.px2sp2px(36));
            LinearLayout.LayoutParams layoutParamsHotTitle = (LinearLayout.LayoutParams)newHomeItemTitle.getLayoutParams();
            layoutParamsHotTitle.topMargin = resolutionUtil.px2dp2pxHeight(60);
            layoutParamsHotTitle.leftMargin = resolutionUtil.px2dp2pxWidth(90);

            LinearLayout.LayoutParams layoutParamsHotList = (LinearLayout.LayoutParams)newHomeItemList.getLayoutParams();
            layoutParamsHotList.topMargin = resolutionUtil.px2dp2pxHeight(20);
            newHomeItemList.setPadding(resolutionUtil.px2dp2pxWidth(90), 0, resolutionUtil.px2dp2pxWidth(90), 0);
            newHomeItemList.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            newHomeItemList.setHasFixedSize(true);
            newHomeItemList.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40));
            adapter = new HomeItemAdapter(context);
            newHomeItemList.setAdapter(adapter);
            adapter.setItemSize(resolutionUtil.px2dp2pxWidth(850), resolutionUtil.px2dp2pxHeight(350));
            adapter.setFocusMode(2);
        }
    }

    /**
     * Trailer row with 316 by 432 tiles. No horizontal gap is set here, and the focus mode is
     * applied on each bind.
     */
    class MovieTrailerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.new_home_item_title)
        TextView newHomeItemTitle;
        @BindView(R.id.new_home_item_list)
        ScrollHorizontalGridView newHomeItemList;

        private MovieTrailerAdapter adapter;

        MovieTrailerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            newHomeItemTitle.setTextSize(resolutionUtil.px2sp2px(36));
            LinearLayout.LayoutParams layoutParamsHotTitle = (LinearLayout.LayoutParams)newHomeItemTitle.getLayoutParams();
            layoutParamsHotTitle.topMargin = resolutionUtil.px2dp2pxHeight(60);
            layoutParamsHotTitle.leftMargin = resolutionUtil.px2dp2pxWidth(90);

            LinearLayout.LayoutParams layoutParamsHotList = (LinearLayout.LayoutParams)newHomeItemList.getLayoutParams();
            layoutParamsHotList.topMargin = resolutionUtil.px2dp2pxHeight(20);
            newHomeItemList.setPadding(resolutionUtil.px2dp2pxWidth(90), 0, resolutionUtil.px2dp2pxWidth(90), 0);
            newHomeItemList.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            newHomeItemList.setHasFixedSize(true);
            adapter = new MovieTrailerAdapter(context);
            // The item size is set before the adapter is attached to the grid.
            adapter.setItemSize(resolutionUtil.px2dp2pxWidth(316), resolutionUtil.px2dp2pxHeight(432));
            newHomeItemList.setAdapter(adapter);
        }

    }

    class ModelViewHolder extends RecyclerView.ViewHolder {

        ModelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


    /**
     * Must be called before the first layout pass. Holders check the listener at construction, and
     * several buttons call it without a null check.
     */
    public void setOnHomeItemClickListener(HomeItemClickListener listener) {
        this.homeItemClickListener = listener;
    }

    /**
     * Callbacks for the buttons of the top bar and the footer. onUserClick receives the login
     * state read at the moment of the click.
     */
    public interface HomeItemClickListener {
        void onSearchClick();

        void onSetClick();

        void onChildClick();

        void onUserClick(boolean isLogin);

        void onVipClick();

        void onBackTopClick();
    }

}
