/*
 * Shows rows of interest entries on a TV screen, each with a header title, two large image banners
 * holding the row's first two subjects, and a three-column nested grid holding up to three more.
 * The constructor stores the inflater and context and sets a static ResolutionUtil that every
 * sizing step reads. Holder construction applies the data-independent layout once, and bindBanner
 * then fills the row from the list given to setInterests. Each bind also turns D-pad edges of the
 * grid and banners into InterestNavListener calls carrying row positions. Banner clicks open the
 * player and log an event, and recycling clears images.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.utils.ClickThrottle;
import com.zalnenia.client.tv.utils.EventTracker;
import com.zalnenia.client.tv.utils.MathUtil;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.library.bean.home.HomeEntity;
import com.zalnenia.library.bean.interest.InterestEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterestListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private List<InterestEntity.Vos> interests;
    private LayoutInflater inflater;
    /**
     * Static, so it is shared by all instances and overwritten by each constructor; holder
     * construction and the sizing helpers read it, so an adapter must exist before any holder is
     * built.
     */
    private static ResolutionUtil resolutionUtil;
    private Context context;
    /**
     * May stay null; every call site checks it before use.
     */
    private InterestNavListener listener;

    @Override

    @RequiresApi(api = 21)
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every row uses the banner holder, so this cast holds for holders created by this
        // adapter.
        bindBanner((BannerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is passed on as the second argument but is not used there.
        return createBannerViewHolder(parent, viewType);
    }

    /**
     * Header, banner and grid styling that does not depend on data is applied once per holder
     * here, not on each bind.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.plate_layout_id)
        LinearLayout plateLayoutId;
        @BindView(R.id.plate_title)
        TextView plateTitle;
        @BindView(R.id.label_text)
        TextView labelText;
        @BindView(R.id.home_item_recycler)
        VerticalGridView homeItemRecycler;
        @BindView(R.id.hor_banner_one)
        MyImageView horBannerOne;
        @BindView(R.id.hor_banner_two)
        MyImageView horBannerTwo;

        public BannerViewHolder(View itemView) {
            super(itemView);
            // Binding has to come first because the three helper calls below dereference the bound
            // fields.
            ButterKnife.bind(this, itemView);

            styleHeader(plateLayoutId, plateTitle, labelText);
            configureBanners(horBannerOne, horBannerTwo);
            // Three columns, matching the column count given to the grid adapter in bindBanner.
            configureGrid(homeItemRecycler, 3);
        }
    }

    public InterestListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        resolutionUtil = ResolutionUtil.getInstance(context);
    }

    public void setInterests(List<InterestEntity.Vos> list) {
        this.interests = list;
        // Always a full refresh of every row; no per-item change notifications are sent.
        notifyDataSetChanged();
    }

    public BannerViewHolder createBannerViewHolder(ViewGroup viewGroup, int position) {
        // Inflated with attachToRoot false so the RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.module_activity_home_hot_list_item, viewGroup, false);
        BannerViewHolder holder = new BannerViewHolder(view);
        return holder;
    }

    public void setInterestListener(InterestNavListener listener) {
        this.listener = listener;
    }

    @RequiresApi(api = 21)
    public void bindBanner(@NonNull BannerViewHolder holder, int position) {
        // getItemCount already returns 0 in this case, so this only guards direct calls.
        if (interests == null || interests.size() == 0) {
            return;
        }
        // A new grid adapter is made on every bind and replaces the one from any earlier bind of a
        // recycled holder, so the listeners below always refer to this holder.
        final HomeCommonGridAdapter homeItemAdapter = new HomeCommonGridAdapter(context, 3, "U7_content");
        homeItemAdapter.setItemSize(536f, 300f);
        holder.homeItemRecycler.setAdapter(homeItemAdapter);
        // Positions are read with getAdapterPosition when the key arrives, not at bind time, so
        // they stay right after rows move.
        homeItemAdapter.setNavigationListener(new HomeCommonGridAdapter.GridKeyListener() {
            @Override
            public void onLeftEdge() {
                if (listener != null) {
                    // Left and up report the row's own position; on row 0 they also report
                    // onFirstRowFocused.
                    listener.onLeftFromRow(holder.getAdapterPosition());
                    if (holder.getAdapterPosition() == 0) {
                        listener.onFirstRowFocused();
                    }
                }
            }

            @Override
            public void onRightEdge() {
                if (listener != null) {
                    // Right and down report the next row, e.g. leaving row 2 reports 3.
                    listener.onRightFromRow(holder.getAdapterPosition() + 1);
                }
            }

            @Override
            public void onUp() {
                if (listener != null) {
                    listener.onUpFromRow(holder.getAdapterPosition());
                    if (holder.getAdapterPosition() == 0) {
                        listener.onFirstRowFocused();
                    }
                }
            }

            @Override
            public void onDown() {
                if (listener != null) {
                    listener.onDownFromRow(holder.getAdapterPosition() + 1);
                }
            }

            @Override
            public void onMoveToPosition(int position) {
                // Lets the grid adapter ask for a smooth scroll of the nested grid to one of its
                // children.
                holder.homeItemRecycler.setSelectedPositionSmooth(position);
            }
        });
        // Left banner: DOWN on row 0 reports onTopRowReached but returns false, so normal focus
        // movement still runs; LEFT and UP report the previous row (row 0 gives -1) and consume
        // the key.
        holder.horBannerOne.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && listener != null) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && holder.getAdapterPosition() == 0) {
                        listener.onTopRowReached();
                    }
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                        listener.onLeftFromRow(holder.getAdapterPosition() - 1);
                        return true;
                    }
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        listener.onUpFromRow(holder.getAdapterPosition() - 1);
                        return true;
                    }
                }
                // Key-up events, other keys and the case with no listener fall through to normal
                // focus handling.
                return false;
            }
        });
        // Right banner: DOWN and RIGHT on row 0 first report onTopRowReached; DOWN, RIGHT and UP
        // then report the row's own position and are consumed.
        holder.horBannerTwo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && listener != null) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (holder.getAdapterPosition() == 0) {
                            listener.onTopRowReached();
                        }
                        listener.onDownFromRow(holder.getAdapterPosition());
                        return true;
                    }
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (holder.getAdapterPosition() == 0) {
                            listener.onTopRowReached();
                        }
                        listener.onRightFromRow(holder.getAdapterPosition());
                        return true;
                    }
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        listener.onUpFromRow(holder.getAdapterPosition());
                        return true;
                    }
                }
                return false;
            }
        });

        // An empty subtitle leaves the title untouched, so a recycled holder keeps the previous
        // row's text.
        if (!TextUtils.isEmpty(interests.get(position).getIpSubtitle())) {
            holder.plateTitle.setText(interests.get(position).getIpSubtitle());
        }
        // Design sizes: left banner 1133 wide, right banner 536 wide, both 300 high.
        bindBannerImages(holder.horBannerOne, holder.horBannerTwo, 1133, 536, 300, position);

        // the first two subjects fill the banners, up to three more go into the grid
        int endSize = interests.get(position).getSubs() == null ? 0 : Math.min(interests.get(position).getSubs().size(), 5);
        // Example: 4 subjects give endSize 4 and grid items at indices 2 and 3; 7 subjects are
        // capped at 5, giving indices 2 to 4; null, 1 or 2 subjects give an empty grid. subList
        // returns a view of the entity's own list.
        List<HomeEntity.subject> subjectList = endSize <= 2 ? new ArrayList<HomeEntity.subject>() : interests.get(position).getSubs().subList(2, endSize);
        homeItemAdapter.setItems(subjectList);

        // The layout params are changed in place; the grid's size comes from these same params.
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) holder.homeItemRecycler.getLayoutParams();
        // Height is rows times the 300 item height plus one scaled 40 gap between each pair of
        // rows, where rows comes from MathUtil.rowCount for 3 columns; the gap is scaled by width
        // before the total is scaled by height.
        ll.height = resolutionUtil.px2dp2pxHeight(MathUtil.rowCount(subjectList.size(), 3) * 300 + (MathUtil.rowCount(subjectList.size(), 3) - 1) * resolutionUtil
                .px2dp2pxWidth(40));

    }

    @Override
    public int getItemCount() {
        return interests == null ? 0 : interests.size();
    }

    @Override
    public void onClick(View view) {
        // Only the banners register this adapter as their click listener, through
        // configureBanners.
        if (view instanceof MyImageView) {
            HomeEntity.subject subject = ((MyImageView) view).getData();
            // A banner that never got a subject does nothing when clicked.
            if (subject == null) {
                return;
            }
            // Checked before navigation and tracking, so a rejected fast click does neither.
            if (ClickThrottle.isFastClick()) {
                return;
            }
            ARouter.getInstance().build("/activity/player")
                    .withInt("ipId", subject.getIpId())
                    .withInt("seasonId", subject.getSeasonId())
                    .withInt("episodeId", subject.getDramaId())
                    .withInt("newType", subject.getNewType())
                    .navigation();
            // The tracking keys are snake_case while the route keys above are camelCase; the
            // episode id is the subject's drama id in both.
            Map<String, String> map = new HashMap<>();
            map.put("ip_id", String.valueOf(subject.getIpId()));
            map.put("season_id", String.valueOf(subject.getSeasonId()));
            map.put("episode_id", String.valueOf(subject.getDramaId()));
            EventTracker.trackEventWithParams(context, "U7_content", map);

        }
    }

    /**
     * Called once per holder from its constructor, with sizes given in design pixels and scaled
     * through the shared ResolutionUtil.
     */
    public void styleHeader(LinearLayout linearLayout, TextView plateTitle, TextView labelText) {
        plateTitle.setTextSize(resolutionUtil.px2sp2px(45));
        plateTitle.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        ll.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        labelText.setPadding(resolutionUtil.px2dp2pxWidth(10), resolutionUtil.px2dp2pxHeight(2),
                resolutionUtil.px2dp2pxWidth(10), resolutionUtil.px2dp2pxHeight(2));
        LinearLayout.LayoutParams ll2 = (LinearLayout.LayoutParams) labelText.getLayoutParams();
        ll2.leftMargin = resolutionUtil.px2dp2pxWidth(10);
        // The label is hidden, yet it still gets its padding, margin and text size.
        labelText.setVisibility(View.GONE);
        labelText.setTextSize(resolutionUtil.px2sp2px(28));
    }

    /**
     * Margins are in design pixels and scaled; clipToPadding false lets items draw into the
     * padding area.
     */
    private void configureGrid(VerticalGridView grid, int numColumns) {
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) grid.getLayoutParams();
        ll.topMargin = resolutionUtil.px2dp2pxWidth(51);
        ll.bottomMargin = resolutionUtil.px2dp2pxHeight(80);
        ll.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        ll.rightMargin = resolutionUtil.px2dp2pxWidth(90);
        grid.setClipToPadding(false);
        grid.setNumColumns(numColumns);
        grid.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(51));
        grid.setVerticalMargin(resolutionUtil.px2dp2pxWidth(51));
    }

    private void configureBanners(MyImageView bannerOne, MyImageView bannerTwo) {
        // Makes this adapter's onClick handle both banners.
        bannerOne.setOnClickListener(this);
        bannerTwo.setOnClickListener(this);

        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) bannerOne.getLayoutParams();
        ll.leftMargin = resolutionUtil.px2dp2pxWidth(90);
        // Left banner sits 90 from the row's edge and right banner 51 after it, both 60 below the
        // header.
        ll.topMargin = resolutionUtil.px2dp2pxHeight(60);

        LinearLayout.LayoutParams lltwo = (LinearLayout.LayoutParams) bannerTwo.getLayoutParams();
        lltwo.topMargin = resolutionUtil.px2dp2pxHeight(60);
        lltwo.leftMargin = resolutionUtil.px2dp2pxWidth(51);
    }

    private void bindBannerImages(MyImageView bannerOne, MyImageView bannerTwo, int oneWidth, int rightWidth, int height, int posBanner) {
        bannerOne.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(oneWidth), resolutionUtil.px2dp2pxHeight(height));
        bannerOne.setScaleXY(1.07f, 1.07f);
        bannerTwo.setWidthAndHeight(resolutionUtil.px2dp2pxWidth(rightWidth), resolutionUtil.px2dp2pxHeight(height));
        bannerTwo.setScaleXY(1.1f, 1.1f);
        // Sizes are applied before this check, so a row without subjects still gets sized, empty
        // banners.
        if (interests.get(posBanner).getSubs() == null || interests.get(posBanner).getSubs().size() == 0) {
            return;
        }
        // Sets the first subject's newType to -1 in the shared list itself, each time the row is
        // bound.
        interests.get(posBanner).getSubs().get(0).setNewType(-1);
        bannerOne.setData(interests.get(posBanner).getSubs().get(0));
        // With exactly one subject the right banner gets no new data and keeps what it held
        // before.
        if (interests.get(posBanner).getSubs().size() > 1) {
            bannerTwo.setData(interests.get(posBanner).getSubs().get(1));
        }
    }

    /**
     * Receives row positions; some calls pass the row's own position and others one more or one
     * less, as chosen at each call site.
     */
    public interface InterestNavListener {
        void onTopRowReached();

        void onDownFromRow(int position);

        void onFirstRowFocused();

        void onUpFromRow(int position);

        void onLeftFromRow(int position);

        void onRightFromRow(int position);
    }

    /**
     * Clears both banners and the nested grid's image memory before the base recycling runs.
     */
    public void recycleBanner(@NonNull BannerViewHolder holder) {
        if(holder.horBannerOne != null){
            holder.horBannerOne.clear();
            Log.d("onViewRecycled", "乐学左大图");
        }
        if(holder.horBannerTwo != null){
            holder.horBannerTwo.clear();
            Log.d("onViewRecycled", "乐学右大图");
        }
        ImageLoadView.clearMemory(context, holder.homeItemRecycler);
        super.onViewRecycled(holder);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Same cast as in onBindViewHolder.
        recycleBanner((BannerViewHolder) holder);
    }
}
