/*
 * Callback contract for the home requests: one method per reply (advert config, channel list,
 * channel content, growth-tree data, play records, update info, VIP grant), plus onPopupDismissed
 * to advance the popup chain and onEmpty for an empty reply.
 */
package app.home;

import com.zalnenia.client.tv.entity.GreenPlayRecord;
import com.zalnenia.client.tv.widget.listener.onHttpErrorListener;
import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.bean.growthtree.HomeTreeEntity;
import com.zalnenia.library.bean.home.MyOttHomeEntity.ChannelContentEntity;
import com.zalnenia.library.bean.home.MyOttHomeEntity.ChannelEntity;
import com.zalnenia.library.bean.update.UpdateEntity;
import com.zalnenia.library.bean.user.ReceiveVipEntity;

import java.util.List;

public interface HomeView extends onHttpErrorListener {

    void onAdvertConfigLoaded(AdvertConfigEntity result);

    void onHomeChannelContentLoaded(List<ChannelContentEntity> contents);

    /**
     * isHomeTree separates a refresh of rows already shown from a first load, which appends
     * channel contents instead.
     */
    void onPlayRecordsLoaded(List<GreenPlayRecord> records,boolean isHomeTree);

    void onChannelListLoaded(List<ChannelEntity> channels);

    void onHomeTreeLoaded(HomeTreeEntity result,boolean isHomeTree);

    void onAppUpdateInfo(UpdateEntity result);

    void onVipReceived(ReceiveVipEntity result);

    void onPopupDismissed();

    void onEmpty();

}
