/*
 * Drives the vertical list under the player, where each PlayListEntity becomes one row whose
 * layout is picked from the entity's type code. onCreateViewHolder maps the code to one of four
 * holder classes. Each holder's constructor sizes its views through the shared ResolutionUtil.
 * onBindViewHolder then builds a fresh child grid adapter for the row and fills it from the
 * entity's lists and current index. setData swaps in the whole list and redraws every row, and all
 * holders rely on the outer adapter's context and resolutionUtil.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnenia.client.tv.R;
import com.zalnenia.client.tv.widget.MyHorizontalGridView;
import com.zalnenia.library.bean.play.PlayListEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

public class PlayerListAdapter extends RecyclerView.Adapter {

    /**
     * Rows in display order; null until setData is called, and counted as empty while null.
     */
    private List<PlayListEntity> entities;
    private LayoutInflater inflater;
    /**
     * Written by holder constructors, so each field holds the adapter from the most recently
     * created holder of that kind; episodeAdapter is written by both recommend and episode
     * holders.
     */
    private PlayerEpisodeListAdapter episodeAdapter;
    private PlayerSeasonListAdapter seasonAdapter;
    private PlayerSSSTabListAdapter sssAdapter;
    /**
     * Used by every inner holder to convert the fixed padding, margin and text sizes it applies.
     */
    private ResolutionUtil resolutionUtil;
    private Context context;
    private int selectedSeasonPosition;
    /**
     * The context is kept for inflating rows and for building child adapters on every bind.
     */
    public PlayerListAdapter(Context context) {

        this.inflater = LayoutInflater.from(context);
        this.context = context;
        resolutionUtil = ResolutionUtil.getInstance(context);

    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The entity's own type code is the view type, so RecyclerView pools holders per code; the
        // 0 fallback only covers an empty list, where getItemCount already reports 0.
        return entities != null && !entities.isEmpty() ? entities.get(position).getType() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {

        // Codes 3 and 4 share the episode layout, but as distinct view types they never swap
        // holders. Any code other than 1 to 4, including 5, 6 and unknown ones, gets the recommend
        // layout.
        switch (type) {
            case 1: {

                View view = inflater.inflate(R.layout.module_player_season_tab_list, viewGroup, false);
                return new PlayerSeasonViewHolder(view);
            }
            case 2: {

                View view = inflater.inflate(R.layout.module_player_sss_tab_list, viewGroup, false);
                return new PlayerSssViewHolder(view);
            }
            case 3:
            case 4: {

                View view = inflater.inflate(R.layout.module_player_episode_list, viewGroup, false);
                return new PlayerEpisodeViewHolder(view);
            }
            default: {

                View view = inflater.inflate(R.layout.module_player_recommend_list, viewGroup, false);
                return new PlayerRecommendViewHolder(view);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Without this early return the entities.get below would throw on a null or empty list.
        if (entities == null || entities.isEmpty()) {
            return;
        }

        // The casts in each case are valid because onCreateViewHolder built the holder from this
        // same code; an unknown code gets a recommend holder there but falls to the default here
        // and stays unbound.
        int type = getItemViewType(position);
        PlayListEntity entity = entities.get(position);

        // Each case creates a new child adapter on every bind, replacing the one the holder
        // constructor attached.
        switch (type) {
            case 6: {

                PlayerRecommendViewHolder recommendViewHolder = (PlayerRecommendViewHolder) holder;
                recommendViewHolder.recommendListText.setText("往期主题");
                // Package rows fill the grid from getPackageEntities under a fixed label.
                PlayerBottomPackageGridAdapter packageGridAdapter = new PlayerBottomPackageGridAdapter(context);
                recommendViewHolder.recommendList.setAdapter(packageGridAdapter);
                packageGridAdapter.setData(entity.getPackageEntities());
                break;
            }
            case 5: {

                PlayerRecommendViewHolder recommendViewHolder = (PlayerRecommendViewHolder) holder;
                recommendViewHolder.recommendListText.setText("往期主题");
                // TextUtils.isEmpty covers null too; for example a recommend title X gives the
                // label 更多X动画, while null or "" gives 更多动画.
                if (TextUtils.isEmpty(entity.getRecommendTitle())) {
                    recommendViewHolder.recommendListText.setText("更多动画");
                } else {
                    recommendViewHolder.recommendListText.setText("更多" + entity.getRecommendTitle() + "动画");
                }
                // Video rows use a different grid adapter, fed from getVideoAreaEntities.
                PlayerBottomGridAdapter gridAdapter = new PlayerBottomGridAdapter(context);
                recommendViewHolder.recommendList.setAdapter(gridAdapter);
                gridAdapter.setData(entity.getVideoAreaEntities());
                break;
            }
            case 2: {

                PlayerSssViewHolder sssViewHolder = (PlayerSssViewHolder) holder;
                PlayerSSSTabListAdapter sssTabListAdapter = new PlayerSSSTabListAdapter(context);
                sssViewHolder.sssTabList.setAdapter(sssTabListAdapter);
                // getCurEpisodeIndex serves as the tab index: the grid jumps there, then moves its
                // selection there, and only after that does the adapter receive the tab data.
                sssViewHolder.sssTabList.scrollToPosition(entity.getCurEpisodeIndex());
                sssViewHolder.sssTabList.setSelectedPositionSmooth(entity.getCurEpisodeIndex());

                sssTabListAdapter.setData(entity.getSssLeftTabEntities());
                break;
            }
            case 1: {
                PlayerSeasonViewHolder seasonViewHolder = (PlayerSeasonViewHolder) holder;
                PlayerSeasonListAdapter seasonListAdapter = new PlayerSeasonListAdapter(context);
                seasonViewHolder.seasonTabList.setAdapter(seasonListAdapter);

                seasonListAdapter.setData(entity.getSeasonList());
                // The current index marks both the adapter's highlighted season and the grid's
                // focus. setCount reads the list size, so getSeasonList must not be null.
                seasonListAdapter.setSelectedPosition(entity.getCurEpisodeIndex());
                seasonViewHolder.seasonTabList.setSelectedPositionSmooth(entity.getCurEpisodeIndex());
                seasonViewHolder.seasonTabList.setCount(entity.getSeasonList().size());
                break;
            }
            case 4:{
                PlayerEpisodeViewHolder episodeViewHolder = (PlayerEpisodeViewHolder) holder;
                // Only type 4 shows and sets the heading; since holders are pooled per view type,
                // a type 3 row never picks up this label from a recycled holder.
                episodeViewHolder.episodeListText.setVisibility(View.VISIBLE);
                episodeViewHolder.episodeListText.setText("主题剧集");
                PlayerEpisodeListAdapter episodeListAdapter = new PlayerEpisodeListAdapter(context);
                episodeViewHolder.episodeList.setAdapter(episodeListAdapter);
                // The adapter gets the episode list, the current index and the hide-new and vip
                // flags together in one call.
                episodeListAdapter.setEpisodes(entity.getEntityList(), entity.getCurEpisodeIndex(), entity.isHideNewType(), entity.isVip());
                break;
            }
            case 3: {
                PlayerEpisodeViewHolder episodeViewHolder = (PlayerEpisodeViewHolder) holder;
                PlayerEpisodeListAdapter episodeListAdapter = new PlayerEpisodeListAdapter(context);
                episodeViewHolder.episodeList.setAdapter(episodeListAdapter);
                episodeViewHolder.episodeList.setSelectedPositionSmooth(entity.getCurEpisodeIndex());
                // Selection and count are set on the grid before the adapter gets its episodes;
                // getEntityList must be non-null or size() throws.
                episodeViewHolder.episodeList.setCount(entity.getEntityList().size());
                episodeListAdapter.setEpisodes(entity.getEntityList(), entity.getCurEpisodeIndex(), entity.isHideNewType(), entity.isVip());
                break;
            }
            default:
                break;
        }
    }

    /**
     * Keeps the caller's list reference and redraws every row, so later edits to that list show
     * only after another notify.
     */
    public void setData(List<PlayListEntity> entities) {

        this.entities = entities;
        notifyDataSetChanged();
    }

    /**
     * Used for codes 5, 6 and any unknown code; title and grid sizes are applied once here, not
     * per bind.
     */
    class PlayerRecommendViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.recommend_list_text)
        TextView recommendListText;
        @BindView(R.id.recommend_list)
        MyHorizontalGridView recommendList;

        PlayerRecommendViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            recommendListText.setTextSize(resolutionUtil.px2sp2px(36));

            // The cast requires the title's parent in the row layout to be a LinearLayout; the
            // margins are written into the existing params object.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recommendListText.getLayoutParams();
            layoutParams.leftMargin = resolutionUtil.px2dp2pxWidth(90);
            layoutParams.topMargin = resolutionUtil.px2dp2pxHeight(40);

            // 90 units left and right, 30 top and 0 bottom, each converted by resolutionUtil for
            // width or height.
            recommendList.setPadding(resolutionUtil.px2dp2pxWidth(90), resolutionUtil.px2dp2pxHeight(30), resolutionUtil.px2dp2pxWidth(90), 0);
            recommendList.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(30));
            recommendList.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // This adapter stays attached only until the first bind, which sets a new grid adapter
            // for codes 5 and 6.
            episodeAdapter = new PlayerEpisodeListAdapter(context);
            recommendList.setAdapter(episodeAdapter);
        }
    }

    class PlayerEpisodeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.episode_list_text)
        TextView episodeListText;
        @BindView(R.id.episode_list)
        MyHorizontalGridView episodeList;

        /**
         * Shared by codes 3 and 4; it uses smaller type, top padding and item gap than the
         * recommend row.
         */
        PlayerEpisodeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            episodeListText.setTextSize(resolutionUtil.px2sp2px(35));
            episodeList.setPadding(resolutionUtil.px2dp2pxWidth(90), resolutionUtil.px2dp2pxHeight(20), resolutionUtil.px2dp2pxWidth(90), 0);
            episodeList.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(20));
            episodeList.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // The adapter set here is replaced by the per-bind adapter in onBindViewHolder.
            episodeAdapter = new PlayerEpisodeListAdapter(context);
            episodeList.setAdapter(episodeAdapter);

        }


    }

    /**
     * The tab grid gets the same side padding as the other rows and a wider 40-unit gap between
     * tabs.
     */
    class PlayerSssViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sss_tab_list)
        MyHorizontalGridView sssTabList;

        PlayerSssViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            sssTabList.setPadding(resolutionUtil.px2dp2pxWidth(90), resolutionUtil.px2dp2pxHeight(30), resolutionUtil.px2dp2pxWidth(90), 0);

            sssTabList.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40));
            sssTabList.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            // Replaced on each bind by the adapter created for code 2.
            sssAdapter = new PlayerSSSTabListAdapter(context);
            sssTabList.setAdapter(sssAdapter);
        }
    }


    /**
     * Sized like the sss row: 90-unit sides, 30 top and a 40-unit gap between tabs.
     */
    class PlayerSeasonViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.season_tab_list)
        MyHorizontalGridView seasonTabList;

        PlayerSeasonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            seasonTabList.setPadding(resolutionUtil.px2dp2pxWidth(90), resolutionUtil.px2dp2pxHeight(30), resolutionUtil.px2dp2pxWidth(90), 0);
            seasonTabList.setHorizontalMargin(resolutionUtil.px2dp2pxWidth(40));
            seasonTabList.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Replaced on each bind by the adapter created for code 1.
            seasonAdapter = new PlayerSeasonListAdapter(context);
            seasonTabList.setAdapter(seasonAdapter);
        }
    }

}
