/*
 * Declares the callbacks through which the home presenter updates the home screen: a loading
 * indicator, channel and home-list updates (the list load carries reset and init flags), removal
 * of one item by position, dialogs and popups, account status, image preloading and a network
 * error. Every method returns void, so the presenter gets nothing back from the screen.
 */
package contract;

import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.bean.home.MyOttHomeEntity;
import com.zalnenia.library.bean.update.UpdateEntity;

import java.util.List;

/**
 * The home screen as app.home.HomePresenter drives it; NewHomeActivity implements it.
 */
public interface HomeScreen {

    void showLoading();

    void hideLoading();

    void onShowChannels(List<MyOttHomeEntity.ChannelContentEntity> channelEntities);

    void onHomeListLoaded(List<MyOttHomeEntity.ChannelContentEntity> channelEntities, boolean reset, boolean init);

    void onItemRemoved(int position);

    void onRecommendContentsUpdated(List<MyOttHomeEntity.ChannelContentEntity> channelEntities);

    void onChannelContentsUpdated(List<MyOttHomeEntity.ChannelContentEntity> channelEntities);

    void onAppUpgradeDialogNeedShow(UpdateEntity updateEntity);

    void onChildChangeTip();

    void onLoginStatus(int vipState, String nickName, String vipDate);

    void showGiftDialog(AdvertConfigEntity.ConfigInfo config);

    void onActivityPopup(AdvertConfigEntity.ConfigInfo info);

    void onShowPopup(AdvertConfigEntity.ConfigInfo info);

    void onPreloadImage(String url);

    void onNetworkError();
}
