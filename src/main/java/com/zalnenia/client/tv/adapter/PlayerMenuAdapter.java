/*
 * Builds the player menu as a vertical list of rows, each a different view chosen from the
 * entity's type: episode list, appointment, film recommendations, trailers, phases, or a button
 * list for any other type. getItemViewType returns the entity's type, so one number picks both the
 * view class in onCreateViewHolder and the setData call in onBindViewHolder. The two switches must
 * stay in step or a cast fails. setData replaces the menu with a full rebind, while updateEntities
 * swaps the list and sends payload 9527 to row 0 only. focusCdnItem and focusPlayerItem2 select
 * the first matching button row in a VerticalGridView and focus an item inside it.
 */
package com.zalnenia.client.tv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.ViewHolderTask;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zalnenia.client.tv.widget.player.MenuAppointmentView;
import com.zalnenia.client.tv.widget.player.MenuButtonItem;
import com.zalnenia.client.tv.widget.player.MenuButtonListView;
import com.zalnenia.client.tv.widget.player.MenuEpisodeListView;
import com.zalnenia.client.tv.widget.player.MenuFilmRecommendListView;
import com.zalnenia.client.tv.widget.player.MenuFilmTrailerListView;
import com.zalnenia.client.tv.widget.player.MenuPhaseListView;
import com.zalnenia.library.bean.video.PlayerMenuEntity;
import com.zalnenia.library.utils.ResolutionUtil;

import java.util.List;

public class PlayerMenuAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PlayerMenuEntity> menuEntities;

    public PlayerMenuAdapter(Context context) {
        this.context = context;
        // Called once with the context; its return value is discarded.
        ResolutionUtil.getInstance(context);
    }
    /**
     * Partial rebind used for the 9527 payload. It only updates the episodes of the row at
     * position and leaves the rest of that view as it was. Rows whose view is not a
     * MenuEpisodeListView are skipped.
     */
    private void bindEpisode(RecyclerView.ViewHolder holder, int position) {
        PlayerMenuEntity menuEntity = menuEntities.get(position);
        if(holder.itemView instanceof MenuEpisodeListView){
            ((MenuEpisodeListView)holder.itemView).updateEpisode(menuEntity);
        }
     }

    /**
     * Scans in order for the first entity of type 112 with a non-empty CDN line list and selects
     * its row. The ViewHolderTask runs once that row's holder is available and tells the button
     * list to focus its CDN item. With no match, selection and focus are left alone.
     */
    public void focusCdnItem(VerticalGridView menuRecyclerView) {
        if (this.menuEntities == null) {
            return;
        }
        int size = this.menuEntities.size();
        for(int i=0; i<size; i++){
            PlayerMenuEntity entity = menuEntities.get(i);
            if(entity.getType() == 112 && entity.getCdnLine() != null && !entity.getCdnLine().isEmpty()){
                menuRecyclerView.setSelectedPosition(i, new ViewHolderTask() {
                    @Override
                    public void run(RecyclerView.ViewHolder holder) {
                        if(holder.itemView instanceof  MenuButtonListView){
                            ((MenuButtonListView)holder.itemView).focusCDNItem();
                        }
                    }
                });
                menuRecyclerView.requestFocus();
                // Returning here means only the first matching row is ever selected.
                return;
            }
        }
    }
    /**
     * Same search as focusCdnItem, but for VIEW_TYPE_PLAYER rows with a non-empty player list.
     * Unlike it, when nothing matches it falls back to row 0 and still takes focus. A null menu
     * returns before either.
     */
    public void focusPlayerItem2(VerticalGridView menuRecyclerView) {
        if (this.menuEntities == null) {
            return;
        }
        int size = this.menuEntities.size();
        for(int i=0; i<size; i++){
            PlayerMenuEntity entity = menuEntities.get(i);
            if(entity.getType() == MenuButtonItem.VIEW_TYPE_PLAYER && entity.getPlayer() != null && !entity.getPlayer().isEmpty()){
                menuRecyclerView.setSelectedPosition(i, new ViewHolderTask() {
                    @Override
                    public void run(RecyclerView.ViewHolder holder) {
                        if(holder.itemView instanceof  MenuButtonListView){
                            ((MenuButtonListView)holder.itemView).focusPlayerItem();
                        }
                    }
                });
                menuRecyclerView.requestFocus();
                return;
            }
        }
        menuRecyclerView.setSelectedPosition(0);
        menuRecyclerView.requestFocus();
    }


    /**
     * Null or empty input is ignored. Only row 0 is notified, so the episode row has to sit at
     * position 0; other rows keep whatever they were last bound with.
     */
    public void updateEntities(List<PlayerMenuEntity> entities) {
        if(entities == null || entities.isEmpty()){
            return;
        }
        this.menuEntities = entities;
        // payload 9527 only refreshes the episode list
        notifyItemChanged(0, 9527);
    }

    @Override
    public int getItemCount() {
        return menuEntities == null ? 0: menuEntities.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Reached only while the list has items, because getItemCount returns 0 when it is null or
        // empty.
        if(this.menuEntities == null || menuEntities.isEmpty()){
            return 0;
        }
        PlayerMenuEntity entity = menuEntities.get(position);
        return entity.getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        if(payloads.isEmpty()){
            onBindViewHolder(holder, position);
        }else{
            // Only the first payload is read, and it is cast to int, so payloads here must be
            // Integers. Later queued payloads are skipped, and any value other than 9527 leaves
            // the view untouched.
            int payLoad = (int) payloads.get(0);
            if(payLoad == 9527){
                bindEpisode(holder, position);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case MenuButtonItem.VIEW_TYPE_EPISODE:
                MenuEpisodeListView menuView = new MenuEpisodeListView(context);
                return new ItemViewHolder(menuView);
            case 108:
                MenuAppointmentView appointmentView = new MenuAppointmentView(context);
                return new ItemViewHolder(appointmentView);
            case 109:
                MenuFilmRecommendListView filmRecommendListView = new MenuFilmRecommendListView(context);
                return new ItemViewHolder(filmRecommendListView);
            case 110:
                MenuFilmTrailerListView menuFilmTrailerListView =new MenuFilmTrailerListView(context);
                return new ItemViewHolder(menuFilmTrailerListView);
            case 111:
                MenuPhaseListView menuPhaseListView = new MenuPhaseListView(context);
                return new PhaseViewHolder(menuPhaseListView);
            // Every other type gets a button list, the view that focusCdnItem and focusPlayerItem2
            // look for.
            default:
                MenuButtonListView menuButtonView = new MenuButtonListView(context);
                return new ButtonViewHolder(menuButtonView);
        }
    }

    public void setData(List<PlayerMenuEntity> entities){
        this.menuEntities = entities;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(menuEntities == null || menuEntities.isEmpty()){
            return;
        }
        // The type comes from the same entity that chose the view, so each holder gets the
        // matching setData.
        int type = getItemViewType(position);
        PlayerMenuEntity currentEntity = menuEntities.get(position);
        switch (type){
            case MenuButtonItem.VIEW_TYPE_EPISODE:
                ((MenuEpisodeListView)holder.itemView).setData(currentEntity);
                break;
            case 111:
                ((MenuPhaseListView)holder.itemView).setData(currentEntity);
                break;
            case 108:
                ((MenuAppointmentView)holder.itemView).setData(currentEntity);
                break;
            // Recommendation and trailer rows take the title and a list rather than the whole
            // entity.
            case 109:
                ((MenuFilmRecommendListView)holder.itemView).setData(currentEntity.getTitle(), currentEntity.getFilmRecommendEntityList());
                break;
            case 110:
                ((MenuFilmTrailerListView)holder.itemView).setData(currentEntity.getTitle(), currentEntity.getTrailerList());
                break;
            default:
                ((MenuButtonListView)holder.itemView).setData(currentEntity);
                break;

        }

    }

    /**
     * The three holder classes differ only in name; none declares fields for ButterKnife to bind
     * here.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class PhaseViewHolder extends RecyclerView.ViewHolder {
        public PhaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ButtonViewHolder extends RecyclerView.ViewHolder {
        public ButtonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
