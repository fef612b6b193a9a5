/*
 * Builds the rows of a TV home screen, one row per HomeEntity, and picks each row's layout from
 * its content or model type. setData swaps the list, getItemViewType maps each entity to a type
 * code, and onCreateViewHolder makes and styles a holder once per holder. onBindViewHolder then
 * fills that holder with a fresh HomeCommonGridAdapter, banners, title and label on every bind.
 * D-pad moves that leave a row, from a banner or a grid edge, go with the row's position to the
 * KeyNavigationListener, and banner clicks open screens through ARouter. onViewRecycled clears
 * banner images for the banner row types.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextPaint;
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
import com.zalnenia.client.tv.utils.LabelUtils;
import com.zalnenia.client.tv.utils.MathUtil;
import com.zalnenia.client.tv.widget.ImageLoadView;
import com.zalnenia.client.tv.widget.MyImageView;
import com.zalnenia.client.tv.widget.home.HomeClassifyWidget;
import com.zalnenia.client.tv.widget.home.HomeIPWidget;
import com.zalnenia.library.bean.home.HomeEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The holders are non-static inner classes: their constructors call the adapter's styling helpers
 * and the key listeners read its listener field, so each holder is tied to the adapter that made
 * it.
 */
public class HomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to build widgets and grid adapters, for event tracking and for clearing image memory.
     */
    private Context context;
    /**
     * Held by reference as passed to setData. When it is null or empty, getItemCount and
     * getItemViewType both return 0. Binding sets newType on leading subjects, so it changes the
     * caller's entities.
     */
    private List<HomeEntity> entities;
    /**
     * Static, so each new adapter replaces it. Holder constructors and binding pass every layout
     * number through it, such as px2dp2pxWidth(90) for left margins.
     */
    private static ResolutionUtil resolution;
    private LayoutInflater inflater;
    /**
     * Gets the row's adapter position when focus should leave a row, and is null until
     * setKeyNavigationListener runs. Rows of types 1 and 2 call it without a null check, so it
     * must be set before they receive key events.
     */
    private KeyNavigationListener listener;

    /**
     * Also sets the shared static scaler, so it must run before any holder is created.
     */
    public HomeListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        resolution = ResolutionUtil.getInstance(context);
    }

    /**
     * Every visible row is bound again, and each bind builds a new grid adapter.
     */
    public void setData(List<HomeEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    public void setKeyNavigationListener(KeyNavigationListener listener) {
        this.listener = listener;
    }

    /**
     * Types 1, 2, 4 and 6 are content types used as they are; 6 (audio) gets the same grid plate as
     * 4. Types 101 and up are model types offset by 100 in getItemViewType. Types 101, 102 and 106
     * inflate the same layout, so their holders bind the same view ids.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for codes that have no case, such as 0 from an empty list, or model codes
        // like 103 and 105.
        RecyclerView.ViewHolder viewHolder = null;
        View itemView = null;
        switch (viewType) {
            case 1://分类
                // Classify and IP rows use their widget as the item view, so no layout is inflated
                // and ButterKnife binds nothing.
                viewHolder = new ClassifyViewHolder(new HomeClassifyWidget(context));
                break;
            case 2://ip
                viewHolder = new IPViewHolder(new HomeIPWidget(context));
                break;
            case 4:
            case 6:
                // With attachToRoot false, parent only supplies layout params and RecyclerView
                // adds the view itself.
                itemView = inflater.inflate(R.layout.module_activity_home_list_item, parent, false);
                viewHolder = new DefaultViewHolder(itemView);
                break;
            case 101:
                itemView = inflater.inflate(R.layout.module_activity_home_hot_list_item, parent, false);
                // ContentClickListener uses this string only as the event name when it tracks an
                // episode click.
                viewHolder = new BannerViewHolder(itemView, "U1_content1");
                break;
            case 102:
                itemView = inflater.inflate(R.layout.module_activity_home_hot_list_item, parent, false);
                viewHolder = new TwoBannerViewHolder(itemView, "U1_content3");
                break;
            case 104:
                itemView = inflater.inflate(R.layout.module_activity_home_natural_list_item, parent, false);
                // The single banner gets its click listener in onBindViewHolder, and only when the
                // row has subjects.
                viewHolder = new BigBannerViewHolder(itemView);
                break;
            case 106:
                itemView = inflater.inflate(R.layout.module_activity_home_hot_list_item, parent, false);
                // The null stat key goes to both banner click listeners and becomes the event name
                // on episode clicks.
                viewHolder = new BookViewHolder(itemView, null);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Read before the empty check; with an empty list it is 0, which matches no case.
        int type = getItemViewType(position);
        if (entities == null || entities.size() == 0) {
            return;
        }
        switch (type) {
            case 1://分类
                // The itemView is the widget itself, as created in onCreateViewHolder.
                HomeClassifyWidget classify = (HomeClassifyWidget) ((ClassifyViewHolder) holder).itemView;
                classify.setTopBottomMagin(resolution.px2dp2pxHeight(10));
                classify.setData(entities.get(position).getSubs());
                classify.setOnKeyLeftAndRight(new HomeClassifyWidget.OnKeyLeftAndRight() {
                    @Override
                    public void onKeyLeft() {
                        // getAdapterPosition is read when the key arrives, so the position stays
                        // current if rows move after binding. It is NO_POSITION (-1) if the row
                        // has been removed.
                        listener.onLeft(holder.getAdapterPosition());
                    }

                    @Override
                    public void onKeyRight() {
                        listener.onRight(holder.getAdapterPosition());
                    }

                    @Override
                    public void onKeyUp() {
                        listener.onUp(holder.getAdapterPosition());
                    }

                    @Override
                    public void onKeyDown() {
                        listener.onDown(holder.getAdapterPosition());
                    }
                });
                break;
            case 2://ip
                // Same pattern as the classify row, with a top margin of 17 and getRcmds() as
                // data.
                HomeIPWidget ip = (HomeIPWidget) ((IPViewHolder) holder).itemView;
                ip.setTopMagin(resolution.px2dp2pxHeight(17));
                ip.setData(entities.get(position).getRcmds());
                ip.setOnKeyLeftAndRight(new HomeIPWidget.OnKeyLeftAndRight() {
                    @Override
                    public void onKeyLeft() {
                        listener.onLeft(holder.getAdapterPosition());
                    }

                    @Override
                    public void onKeyRight() {
                        listener.onRight(holder.getAdapterPosition());
                    }

                    @Override
                    public void onKeyUp() {
                        listener.onUp(holder.getAdapterPosition());
                    }

                    @Override
                    public void onKeyDown() {
                        listener.onDown(holder.getAdapterPosition());
                    }
                });
                break;
            case 101:
                BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                // A new grid adapter on every bind keeps no items from the row a recycled holder
                // showed before. Its 3 columns match setupGridColumns in BannerViewHolder and the
                // rowCount below.
                HomeCommonGridAdapter bannerAdapter = new HomeCommonGridAdapter(context, 3, "U1_content1");
                bannerAdapter.setItemSize(536, 300);
                bannerAdapter.setNavigationListener(new HomeCommonGridAdapter.GridKeyListener() {
                    @Override
                    public void onLeftEdge() {
                        // From the grid's left edge or top, focus goes to the first banner instead
                        // of leaving the row.
                        bannerViewHolder.horBannerOne.requestFocus();
                    }

                    @Override
                    public void onRightEdge() {
                        if (listener != null) {
                            // Right and down from the grid leave the row, so they go to the outer
                            // listener.
                            listener.onRight(holder.getAdapterPosition());
                        }
                    }

                    @Override
                    public void onUp() {
                        bannerViewHolder.horBannerOne.requestFocus();
                    }

                    @Override
                    public void onDown() {
                        if (listener != null) {
                            listener.onDown(holder.getAdapterPosition());
                        }
                    }

                    @Override
                    public void onMoveToPosition(int pos) {
                        // Keeps the VerticalGridView's selection in step with the item the grid
                        // adapter moved to.
                        bannerViewHolder.homeItemRecycler.setSelectedPositionSmooth(pos);
                    }
                });
                // These key listeners hold the position taken at bind time, unlike the grid
                // callbacks, which read getAdapterPosition when the key arrives.
                bannerViewHolder.horBannerOne.setOnKeyListener(new LeftUpKeyListener(holder.getAdapterPosition()));
                bannerViewHolder.horBannerTwo.setOnKeyListener(new UpKeyListener(holder.getAdapterPosition()));
                bannerViewHolder.homeItemRecycler.setAdapter(bannerAdapter);
                // A null list or one with fewer than two subjects returns here. Banners and title
                // are not bound, and the grid adapter set above stays without items.
                if (entities.get(position).getSubs() == null || entities.get(position).getSubs().size() < 2) {
                    return;
                }
                // ContentClickListener sends a subject's getNewType() as newType on player routes.
                // Here the first subject gets -1 before it goes to the left banner.
                entities.get(position).getSubs().get(0).setNewType(-1);
                // Left is 1133 wide and right is 536, both 300 high. The widths differ, so
                // bindBannerPair gives the left banner a scale of 1.07 and the right one 1.1.
                bindBannerPair(bannerViewHolder.horBannerOne, bannerViewHolder.horBannerTwo, 1133, 536, 300, position);
                bindTitleAndLabel(bannerViewHolder.plateTitle, bannerViewHolder.labelText, position);
                // subList is a view on the entity's own list from index 2, which skips the two
                // banner subjects; with exactly 2 subjects it is empty.
                List<HomeEntity.subject> bannerSubs = entities.get(position).getSubs().subList(2, entities.get(position).getSubs().size());
                bannerAdapter.setItems(bannerSubs);
                LinearLayout.LayoutParams bannerParams = (LinearLayout.LayoutParams) bannerViewHolder.homeItemRecycler.getLayoutParams();
                // The grid height is rowCount(n, 3) rows of 300 plus one scaled 40 gap between
                // each pair of rows. With 2 rows and a gap g, px2dp2pxHeight receives 600 + g.
                bannerParams.height = resolution.px2dp2pxHeight((MathUtil.rowCount(bannerSubs.size(), 3)
                        * 300) + ((MathUtil.rowCount(bannerSubs.size(), 3) - 1) * resolution.px2dp2pxWidth(40)));
                break;
            case 102:
                TwoBannerViewHolder twoBannerViewHolder = (TwoBannerViewHolder) holder;
                // Same flow as type 101, but the stat key is U1_content3.
                HomeCommonGridAdapter whatAdapter = new HomeCommonGridAdapter(context, 3, "U1_content3");
                whatAdapter.setItemSize(536, 300);
                whatAdapter.setNavigationListener(new HomeCommonGridAdapter.GridKeyListener() {
                    @Override
                    public void onLeftEdge() {
                        twoBannerViewHolder.horBannerOne.requestFocus();
                    }

                    @Override
                    public void onRightEdge() {
                        if (listener != null) {
                            listener.onRight(holder.getAdapterPosition());
                        }
                    }

                    @Override
                    public void onUp() {
                        twoBannerViewHolder.horBannerOne.requestFocus();
                    }

                    @Override
                    public void onDown() {
                        if (listener != null) {
                            listener.onDown(holder.getAdapterPosition());
                        }
                    }

                    @Override
                    public void onMoveToPosition(int pos) {
                        twoBannerViewHolder.homeItemRecycler.setSelectedPositionSmooth(pos);
                    }
                });
                twoBannerViewHolder.horBannerOne.setOnKeyListener(new LeftUpKeyListener(holder.getAdapterPosition()));
                twoBannerViewHolder.horBannerTwo.setOnKeyListener(new UpKeyListener(holder.getAdapterPosition()));
                twoBannerViewHolder.homeItemRecycler.setAdapter(whatAdapter);
                if (entities.get(position).getSubs() == null || entities.get(position).getSubs().size() < 2) {
                    return;
                }
                entities.get(position).getSubs().get(0).setNewType(-1);
                // Both banner subjects get newType -1 here, while type 101 sets only the first.
                entities.get(position).getSubs().get(1).setNewType(-1);
                // The widths are equal at 834, so both banners scale by 1.1, and the height is
                // 304.
                bindBannerPair(twoBannerViewHolder.horBannerOne, twoBannerViewHolder.horBannerTwo, 834, 834, 304, position);
                bindTitleAndLabel(twoBannerViewHolder.plateTitle, twoBannerViewHolder.labelText, position);
                List<HomeEntity.subject> whatSubs = entities.get(position).getSubs().subList(2, entities.get(position).getSubs().size());
                whatAdapter.setItems(whatSubs);
                LinearLayout.LayoutParams whatParams = (LinearLayout.LayoutParams) twoBannerViewHolder.homeItemRecycler.getLayoutParams();
                // This sum counts each row as 310 high.
                whatParams.height = resolution.px2dp2pxHeight((MathUtil.rowCount(whatSubs.size(), 3) * 310)
                        + ((MathUtil.rowCount(whatSubs.size(), 3) - 1) * resolution.px2dp2pxWidth(40)));
                break;
            case 104:
                BigBannerViewHolder bigBannerViewHolder = (BigBannerViewHolder) holder;
                // Four columns and U1_content2; the grid starts after one banner, not two.
                HomeCommonGridAdapter bigAdapter = new HomeCommonGridAdapter(context, 4, "U1_content2");
                bigAdapter.setNavigationListener(new HomeCommonGridAdapter.GridKeyListener() {
                    @Override
                    public void onLeftEdge() {
                        bigBannerViewHolder.horBanner.requestFocus();
                    }

                    @Override
                    public void onRightEdge() {
                        if (listener != null) {
                            listener.onRight(holder.getAdapterPosition());
                        }
                    }

                    @Override
                    public void onUp() {
                        bigBannerViewHolder.horBanner.requestFocus();
                    }

                    @Override
                    public void onDown() {
                        if (listener != null) {
                            listener.onDown(holder.getAdapterPosition());
                        }
                    }

                    @Override
                    public void onMoveToPosition(int pos) {
                        bigBannerViewHolder.homeItemRecycler.setSelectedPositionSmooth(pos);
                    }
                });
                bigBannerViewHolder.horBanner.setOnKeyListener(new LeftUpKeyListener(holder.getAdapterPosition()));
                bigAdapter.setItemSize(395, 222);
                bigBannerViewHolder.homeItemRecycler.setAdapter(bigAdapter);
                // The single banner is 1730 by 228 and scales by 1.05.
                bigBannerViewHolder.horBanner.setWidthAndHeight(resolution.px2dp2pxWidth(1730), resolution.px2dp2pxWidth(228));
                bigBannerViewHolder.horBanner.setScaleXY(1.05f, 1.05f);
                // Title and label are bound before the empty check, so they show even with no
                // subjects; types 101, 102 and 106 return before binding them in that case.
                bindTitleAndLabel(bigBannerViewHolder.plateTitle, bigBannerViewHolder.labelText, position);
                // One subject is enough here, since only index 0 goes to the banner.
                if (entities.get(position).getSubs() == null || entities.get(position).getSubs().size() == 0) {
                    return;
                }
                // The click listener is attached only when there is a subject to open.
                bigBannerViewHolder.horBanner.setOnClickListener(new ContentClickListener("U1_content2"));
                entities.get(position).getSubs().get(0).setNewType(-1);
                bigBannerViewHolder.horBanner.setData(entities.get(position).getSubs().get(0));
                // Subjects from index 1 on fill the 4-column grid; with one subject the list is
                // empty.
                List<HomeEntity.subject> bigSubs = entities.get(position).getSubs().subList(1, entities.get(position).getSubs().size());
                bigAdapter.setItems(bigSubs);
                LinearLayout.LayoutParams bigParams = (LinearLayout.LayoutParams) bigBannerViewHolder.homeItemRecycler.getLayoutParams();
                // For example, if rowCount gives 3 rows for the grid subjects, px2dp2pxHeight gets
                // 3 × 228 plus two scaled gaps.
                bigParams.height = resolution.px2dp2pxHeight((MathUtil.rowCount(bigSubs.size(), 4)
                        * 228) + ((MathUtil.rowCount(bigSubs.size(), 4) - 1) * resolution.px2dp2pxWidth(40)));
                break;
            case 106:
                BookViewHolder bookViewHolder = (BookViewHolder) holder;
                // Five columns and a null stat key. Unlike types 101 and 102, no subject's newType
                // is changed, so clicks send whatever value the data already holds.
                HomeCommonGridAdapter bookAdapter = new HomeCommonGridAdapter(context, 5, null);
                bookAdapter.setItemSize(312, 228);
                bookAdapter.setNavigationListener(new HomeCommonGridAdapter.GridKeyListener() {
                    @Override
                    public void onLeftEdge() {
                        bookViewHolder.horBannerOne.requestFocus();
                    }

                    @Override
                    public void onRightEdge() {
                        if (listener != null) {
                            listener.onRight(holder.getAdapterPosition());
                        }
                    }

                    @Override
                    public void onUp() {
                        bookViewHolder.horBannerOne.requestFocus();
                    }

                    @Override
                    public void onDown() {
                        if (listener != null) {
                            listener.onDown(holder.getAdapterPosition());
                        }
                    }

                    @Override
                    public void onMoveToPosition(int pos) {
                        bookViewHolder.homeItemRecycler.setSelectedPositionSmooth(pos);
                    }
                });
                bookViewHolder.horBannerOne.setOnKeyListener(new LeftUpKeyListener(holder.getAdapterPosition()));
                bookViewHolder.horBannerTwo.setOnKeyListener(new UpKeyListener(holder.getAdapterPosition()));
                bookViewHolder.homeItemRecycler.setAdapter(bookAdapter);
                // A null list or one with fewer than two subjects returns here.
                if (entities.get(position).getSubs() == null || entities.get(position).getSubs().size() < 2) {
                    return;
                }
                // Same banner sizes as type 102: 834 and 834 wide, 304 high, both scaled by 1.1.
                bindBannerPair(bookViewHolder.horBannerOne, bookViewHolder.horBannerTwo, 834, 834, 304, position);
                bindTitleAndLabel(bookViewHolder.plateTitle, bookViewHolder.labelText, position);
                List<HomeEntity.subject> bookSubs = entities.get(position).getSubs().subList(2, entities.get(position).getSubs().size());
                bookAdapter.setItems(bookSubs);
                LinearLayout.LayoutParams bookParams = (LinearLayout.LayoutParams) bookViewHolder.homeItemRecycler.getLayoutParams();
                bookParams.height = resolution.px2dp2pxHeight((MathUtil.rowCount(bookSubs.size(), 5)
                        * 228) + ((MathUtil.rowCount(bookSubs.size(), 5) - 1) * resolution.px2dp2pxWidth(40)));
                break;
            case 4:
            case 6:
                DefaultViewHolder defaultViewHolder = (DefaultViewHolder) holder;
                // Plain grid rows put every subject in a 4-column grid, with no banners, and pass
                // U1_content4.
                HomeCommonGridAdapter adapter = new HomeCommonGridAdapter(context, 4, "U1_content4");
                adapter.setNavigationListener(new HomeCommonGridAdapter.GridKeyListener() {
                    @Override
                    public void onLeftEdge() {
                        // With no banners, every grid edge hands focus to the outer listener, left
                        // and up included.
                        if (listener != null) {
                            listener.onLeft(holder.getAdapterPosition());
                        }
                    }

                    @Override
                    public void onRightEdge() {
                        if (listener != null) {
                            listener.onRight(holder.getAdapterPosition());
                        }
                    }

                    @Override
                    public void onUp() {
                        if (listener != null) {
                            listener.onUp(holder.getAdapterPosition());
                        }
                    }

                    @Override
                    public void onDown() {
                        if (listener != null) {
                            listener.onDown(holder.getAdapterPosition());
                        }
                    }

                    @Override
                    public void onMoveToPosition(int pos) {
                        defaultViewHolder.homeItemRecycler.setSelectedPositionSmooth(pos);
                    }
                });
                adapter.setItemSize(395, 222);
                defaultViewHolder.homeItemRecycler.setAdapter(adapter);
                bindTitleAndLabel(defaultViewHolder.plateTitle, defaultViewHolder.labelText, position);
                // getSubs() may be null here. The height below is set only when it is not, so a
                // null list keeps the height the layout params already hold.
                adapter.setItems(entities.get(position).getSubs());
                LinearLayout.LayoutParams defaultParams = (LinearLayout.LayoutParams) defaultViewHolder.homeItemRecycler.getLayoutParams();
                if (entities.get(position).getSubs() != null) {
                    defaultParams.height = resolution.px2dp2pxHeight((MathUtil.rowCount(entities.get(position).getSubs().size(), 4)
                            * 222) + ((MathUtil.rowCount(entities.get(position).getSubs().size(), 4) - 1) * resolution.px2dp2pxWidth(40)));
                }
                break;
            default:
                break;
        }

    }

    /**
     * Example: contentType 3 with modelType 4 gives 104, a big-banner row. contentType 4 gives 4
     * whatever its model type, because content types are checked first.
     */
    @Override
    public int getItemViewType(int position) {
        // Returns 0 when there is no data; getItemCount is 0 then as well.
        if (entities == null || entities.size() == 0) {
            return 0;
        }
        HomeEntity entity = entities.get(position);
        if (entity.getContentType() == 1 || entity.getContentType() == 2
                || entity.getContentType() == 4 || entity.getContentType() == 6) {
            return entities.get(position).getContentType();
        } else {
            return entities.get(position).getModelType() + 100;
        }
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    /**
     * 设置plate样式
     */
    public void stylePlateHeader(LinearLayout header, TextView title, TextView label) {
        // Runs once per holder, from its constructor. It sets a title size of 45, header margins
        // of 90 left and 80 top, a label margin of 40 and label padding of 15 by 5, all through
        // the scaler.
        title.setTextSize(resolution.px2sp2px(45));
        TextPaint paint = title.getPaint();
        paint.setFakeBoldText(true);
        LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) header.getLayoutParams();
        headerParams.leftMargin = resolution.px2dp2pxWidth(90);
        headerParams.topMargin = resolution.px2dp2pxHeight(80);
        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) label.getLayoutParams();
        textParams.leftMargin = resolution.px2dp2pxWidth(40);
        label.setPadding(resolution.px2dp2pxWidth(15), resolution.px2dp2pxHeight(5),
                resolution.px2dp2pxWidth(15), resolution.px2dp2pxHeight(5));
        // The label starts hidden, and bindTitleAndLabel shows it only when the entity has tags.
        label.setVisibility(View.GONE);
        label.setTextSize(resolution.px2sp2px(30));
    }

    /**
     * 绑定plate的title和label
     */
    public void bindTitleAndLabel(TextView title, TextView label, int position) {
        // An empty name clears the title.
        if (!TextUtils.isEmpty(entities.get(position).getName())) {
            title.setText(entities.get(position).getName());
        } else {
            // Holders are reused, so without this empty text a recycled row would keep the
            // previous row's title.
            title.setText("");
        }
        // Tags are joined with "," by LabelUtils. Empty tags hide the label.
        if (!TextUtils.isEmpty(entities.get(position).getModelTags())) {
            label.setVisibility(View.VISIBLE);
            label.setText(LabelUtils.formatTags(entities.get(position).getModelTags(), ","));

        } else {
            // Hiding it again matters for the same reason: a reused holder may still show an
            // earlier row's label.
            label.setVisibility(View.GONE);
        }
    }

    /**
     * 配置 列表
     */
    private void setupGridColumns(VerticalGridView recycler, int columns) {
        // The cast requires the grid's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recycler.getLayoutParams();
        params.topMargin = resolution.px2dp2pxHeight(40);
        params.leftMargin = resolution.px2dp2pxWidth(90);
        params.rightMargin = resolution.px2dp2pxWidth(90);
        // Lets grid children draw into the padding area instead of being cut off at it.
        recycler.setClipToPadding(false);
        // This count must match the columns given to HomeCommonGridAdapter and to
        // MathUtil.rowCount in onBindViewHolder: 3, 4 or 5 depending on the row type.
        recycler.setNumColumns(columns);
        recycler.setHorizontalMargin(resolution.px2dp2pxWidth(40));
        recycler.setVerticalMargin(resolution.px2dp2pxWidth(40));
    }

    /**
     * 配置横条点击监听样式
     */
    private void setupBannerClicks(MyImageView leftBanner, MyImageView rightBanner, String statKey) {
        // The listeners are set once per holder and reused on every bind. At click time they read
        // the subject from the clicked view.
        leftBanner.setOnClickListener(new ContentClickListener(statKey));
        rightBanner.setOnClickListener(new ContentClickListener(statKey));
        LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) leftBanner.getLayoutParams();
        leftParams.topMargin = resolution.px2dp2pxHeight(60);
        leftParams.leftMargin = resolution.px2dp2pxWidth(90);
        LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) rightBanner.getLayoutParams();
        rightParams.topMargin = resolution.px2dp2pxHeight(60);
        // 51 is the gap between the two banners.
        rightParams.leftMargin = resolution.px2dp2pxWidth(51);
    }

    /**
     * @param leftView   左边的banner
     * @param widthLeft  左边的宽
     * @param widthRight 右边的宽
     * @param height     高
     */
    private void bindBannerPair(MyImageView leftView, MyImageView rightView, int widthLeft, int widthRight, int height, int postion) {
        leftView.setWidthAndHeight(resolution.px2dp2pxWidth(widthLeft), resolution.px2dp2pxHeight(height));
        // The left scale is 1.1 when both widths match and 1.07 when they differ. For example,
        // type 101 passes 1133 and 536, which gives 1.07.
        if (widthLeft == widthRight) {
            leftView.setScaleXY(1.1f, 1.1f);
        } else {
            leftView.setScaleXY(1.07f, 1.07f);
        }
        rightView.setWidthAndHeight(resolution.px2dp2pxWidth(widthRight), resolution.px2dp2pxHeight(height));
        rightView.setScaleXY(1.1f, 1.1f);
        // Reads indexes 0 and 1, so every caller first returns when there are fewer than two
        // subjects.
        leftView.setData(entities.get(postion).getSubs().get(0));
        rightView.setData(entities.get(postion).getSubs().get(1));
    }

    /**
     * Holder for plain grid rows (types 4 and 6). ButterKnife.bind must run first, because the
     * styling calls after it use the bound fields.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.plate_layout_id)
        LinearLayout plateLayoutId;
        @BindView(R.id.plate_title)
        TextView plateTitle;
        @BindView(R.id.label_text)
        TextView labelText;
        @BindView(R.id.home_item_recycler)
        VerticalGridView homeItemRecycler;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            stylePlateHeader(plateLayoutId, plateTitle, labelText);
            setupGridColumns(homeItemRecycler, 4);
        }

    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.plate_layout_id)
        LinearLayout plateLayoutId;
        @BindView(R.id.plate_title)
        TextView plateTitle;
        @BindView(R.id.label_text)
        TextView labelText;
        @BindView(R.id.hor_banner_one)
        MyImageView horBannerOne;
        @BindView(R.id.hor_banner_two)
        MyImageView horBannerTwo;
        @BindView(R.id.home_item_recycler)
        VerticalGridView homeItemRecycler;

        /**
         * Set up once per holder: a styled header, click listeners on both banners and a 3-column
         * grid.
         */
        public BannerViewHolder(View itemView, String statKey) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            stylePlateHeader(plateLayoutId, plateTitle, labelText);
            setupBannerClicks(horBannerOne, horBannerTwo, statKey);
            setupGridColumns(homeItemRecycler, 3);
            // Pressing right on the second banner moves focus into the grid.
            horBannerTwo.setNextFocusRightId(homeItemRecycler.getId());
            // These lines overwrite the top margin and horizontal spacing of 40 that
            // setupGridColumns just set, so the call order matters; both end as px2dp2pxWidth(51).
            LinearLayout.LayoutParams recyclerParams = (LinearLayout.LayoutParams) homeItemRecycler.getLayoutParams();
            recyclerParams.topMargin = resolution.px2dp2pxWidth(51);
            homeItemRecycler.setHorizontalMargin(resolution.px2dp2pxWidth(51));
        }
    }

    public class TwoBannerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.plate_layout_id)
        LinearLayout plateLayoutId;
        @BindView(R.id.plate_title)
        TextView plateTitle;
        @BindView(R.id.label_text)
        TextView labelText;
        @BindView(R.id.hor_banner_one)
        MyImageView horBannerOne;
        @BindView(R.id.hor_banner_two)
        MyImageView horBannerTwo;
        @BindView(R.id.home_item_recycler)
        VerticalGridView homeItemRecycler;

        /**
         * Same setup as BannerViewHolder; type 102 binds it with banners of equal width.
         */
        public TwoBannerViewHolder(View itemView, String statKey) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            stylePlateHeader(plateLayoutId, plateTitle, labelText);
            setupBannerClicks(horBannerOne, horBannerTwo, statKey);
            setupGridColumns(homeItemRecycler, 3);
            horBannerTwo.setNextFocusRightId(homeItemRecycler.getId());
            LinearLayout.LayoutParams recyclerParams = (LinearLayout.LayoutParams) homeItemRecycler.getLayoutParams();
            recyclerParams.topMargin = resolution.px2dp2pxWidth(51);
            homeItemRecycler.setHorizontalMargin(resolution.px2dp2pxWidth(51));
        }
    }

    public class BigBannerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.plate_layout_id)
        LinearLayout plateLayoutId;
        @BindView(R.id.plate_title)
        TextView plateTitle;
        @BindView(R.id.label_text)
        TextView labelText;
        @BindView(R.id.hor_banner)
        MyImageView horBanner;
        @BindView(R.id.home_item_recycler)
        VerticalGridView homeItemRecycler;

        public BigBannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            stylePlateHeader(plateLayoutId, plateTitle, labelText);
            // There is no setupBannerClicks here, so the banner's top margin of 60 is set directly
            // and its click listener is added at bind time.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) horBanner.getLayoutParams();
            linearParams.topMargin = resolution.px2dp2pxHeight(60);
            setupGridColumns(homeItemRecycler, 4);
            horBanner.setNextFocusRightId(homeItemRecycler.getId());
        }
    }

    public class BookViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.plate_layout_id)
        LinearLayout plateLayoutId;
        @BindView(R.id.plate_title)
        TextView plateTitle;
        @BindView(R.id.label_text)
        TextView labelText;
        @BindView(R.id.hor_banner_one)
        MyImageView horBannerOne;
        @BindView(R.id.hor_banner_two)
        MyImageView horBannerTwo;
        @BindView(R.id.home_item_recycler)
        VerticalGridView homeItemRecycler;

        /**
         * Keeps the margins of 40 from setupGridColumns and uses 5 columns.
         */
        public BookViewHolder(View itemView, String statKey) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            stylePlateHeader(plateLayoutId, plateTitle, labelText);
            setupBannerClicks(horBannerOne, horBannerTwo, statKey);
            setupGridColumns(homeItemRecycler, 5);
            horBannerTwo.setNextFocusRightId(homeItemRecycler.getId());
        }
    }

    /**
     * Wraps a HomeClassifyWidget; onBindViewHolder casts itemView back to it.
     */
    public class ClassifyViewHolder extends RecyclerView.ViewHolder {
        public ClassifyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Wraps a HomeIPWidget, which is cast back the same way at bind time.
     */
    public class IPViewHolder extends RecyclerView.ViewHolder {
        public IPViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Opens a screen for the subject held by the clicked MyImageView. statKey is used only as the
     * event name on the episode branch.
     */
    class ContentClickListener implements View.OnClickListener {
        private String statKey;

        public ContentClickListener(String statKey) {
            this.statKey = statKey;
        }

        @Override
        public void onClick(View view) {
            // Clicks from any other view type do nothing.
            if (view instanceof MyImageView) {
                HomeEntity.subject data = ((MyImageView) view).getData();
                // Without a subject there is nothing to open.
                if (data == null) {
                    return;
                }
                // Content type 6 checks the audio id first: with one, the player opens with both
                // id and pid. With only a pid, it opens with the pid, and with neither, the audio
                // screen opens.
                if (data.getContentType() == 6) {
                    if (data.getAudioId() != 0) {
                        ARouter.getInstance().build("/activity/music_player")
                                .withInt("audioId", data.getAudioId())
                                .withInt("audioPid", data.getAudioPid())
                                .navigation();
                    } else {
                        if (data.getAudioPid() != 0) {
                            ARouter.getInstance().build("/activity/music_player").withInt("audioPid", data.getAudioPid()).navigation();
                        } else {
                            ARouter.getInstance().build("/activity/audio").navigation();
                        }
                    }

                } else if (data.getContentType() == 7) {
                    // Content type 7 opens the audio screen with the resource id.
                    ARouter.getInstance().build("/activity/audio")
                            .withInt("resourceId", data.getResourceId())
                            .navigation();

                } else {
                    // Other content types are routed by resource type. Types 1 and 2 open the
                    // interest screen, 3 opens the player by content id, and any other opens the
                    // player by ip, season and episode ids.
                    switch (data.getResourceType()) {
                        case 1:
                        case 2:
                            ARouter.getInstance().build("/activity/interest")
                                    .withString("label", data.getModelTags())
                                    .withInt("id", data.getResourceId()).navigation();
                            EventTracker.trackEvent(context, "U1_learning_banner");
                            break;
                        case 3:
                            // When ClickThrottle.isFastClick() reports true, the click is dropped
                            // before routing or tracking.
                            if (ClickThrottle.isFastClick()) {
                                return;
                            }
                            ARouter.getInstance().build("/activity/player")
                                    .withInt("contentId", data.getResourceId())
                                    .withInt("newType", data.getNewType()).navigation();
                            EventTracker.trackEvent(context, "U1_content5");
                            break;
                        default://playerIP的剧集
                            if (ClickThrottle.isFastClick()) {
                                return;
                            }
                            ARouter.getInstance().build("/activity/player")
                                    .withInt("ipId", data.getIpId())
                                    .withInt("seasonId", data.getSeasonId())
                                    .withInt("episodeId", data.getDramaId())
                                    .withInt("newType", data.getNewType())
                                    .navigation();
                            // The tracked map repeats, as strings, the ids sent to the player,
                            // under the row's stat key.
                            Map<String, String> map = new HashMap<>();
                            map.put("ip_id", String.valueOf(data.getIpId()));
                            map.put("season_id", String.valueOf(data.getSeasonId()));
                            map.put("episode_id", String.valueOf(data.getDramaId()));
                            EventTracker.trackEventWithMap(context, statKey, map);
                            break;
                    }

                }
            }
        }
    }

    /**
     * Each method gets the adapter position of the row that focus is leaving in that direction.
     */
    public interface KeyNavigationListener {
        void onLeft(int pos);

        void onRight(int pos);

        void onUp(int pos);

        void onDown(int pos);
    }

    /**
     * 处理banner-two的上事件
     */
    class UpKeyListener implements View.OnKeyListener {
        /**
         * Holds the row position taken at bind time.
         */
        int position = -1;

        public UpKeyListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only key-down with a listener set is handled. Other keys, and any key when the
            // listener is null, return false so default focus search runs, e.g. right follows
            // nextFocusRightId into the grid.
            if (event.getAction() == KeyEvent.ACTION_DOWN && listener != null) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        listener.onUp(position);
                        // Returning true consumes the event, so the framework does not also move
                        // focus.
                        return true;
                }
            }
            return false;
        }
    }

    /**
     * 处理banner-one的左和上事件
     */
    class LeftUpKeyListener implements View.OnKeyListener {
        int position = -1;

        public LeftUpKeyListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Same rule as UpKeyListener, with left handled as well as up; both consume the event.
            if (event.getAction() == KeyEvent.ACTION_DOWN && listener != null) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        listener.onUp(position);
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        listener.onLeft(position);
                        return true;
                }
            }
            return false;
        }
    }

    /**
     * 释放放到缓存池的数据
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Only the banner, two-banner and big-banner holders are cleared. Grid, book and widget
        // rows go straight to super.
        if (holder instanceof HomeListAdapter.BannerViewHolder) {
            BannerViewHolder bannerViewHolder = ((BannerViewHolder) holder);
            if (bannerViewHolder.horBannerOne != null) {
                ((BannerViewHolder) holder).horBannerOne.clear();
                Log.d("onViewRecycled", "左大");
            }
            if (bannerViewHolder.horBannerTwo != null) {
                ((BannerViewHolder) holder).horBannerTwo.clear();
                Log.d("onViewRecycled", "右小");

            }
            if (bannerViewHolder.homeItemRecycler != null) {
                // Frees image memory for the grid's items through ImageLoadView.
                ImageLoadView.clearMemory(context, bannerViewHolder.homeItemRecycler);
                Log.d("onViewRecycled", "左大右小列表");
            }
        } else if (holder instanceof HomeListAdapter.TwoBannerViewHolder) {
            TwoBannerViewHolder twoBannerViewHolder = (TwoBannerViewHolder) holder;
            if (twoBannerViewHolder.horBannerOne != null) {
                twoBannerViewHolder.horBannerOne.clear();
                Log.d("onViewRecycled", "左右1");
            }
            if (twoBannerViewHolder.horBannerTwo != null) {
                twoBannerViewHolder.horBannerTwo.clear();
                Log.d("onViewRecycled", "左右2");

            }
            if (twoBannerViewHolder.homeItemRecycler != null) {
                ImageLoadView.clearMemory(context, twoBannerViewHolder.homeItemRecycler);
                Log.d("onViewRecycled", "左右列表");
            }
        } else if (holder instanceof HomeListAdapter.BigBannerViewHolder) {
            BigBannerViewHolder bigBannerViewHolder = (BigBannerViewHolder) holder;
            if (bigBannerViewHolder.horBanner != null) {
                bigBannerViewHolder.horBanner.clear();
                Log.d("onViewRecycled", "大图");
            }
            if (bigBannerViewHolder.homeItemRecycler != null) {
                ImageLoadView.clearMemory(context, bigBannerViewHolder.homeItemRecycler);
                Log.d("onViewRecycled", "大图列表");

            }
        }
        // super runs after the clearing, for every holder type.
        super.onViewRecycled(holder);
    }
}
