/*
 * Drives the TV home screen. It asks the repository for advert config, the channel list and update
 * info, and each reply comes back through a HomeView callback that reshapes the shared homeList
 * and tells the HomeScreen view what changed. Content for the channel at index 1 detours through
 * growth-tree data and play records, which are spliced into the second content row as history
 * cards. Popups are sequenced by flags read from the advert config, with onPopupDismissed and
 * onVipReceived moving the chain on.
 */
package app.home;

import android.text.TextUtils;
import android.util.Log;

import com.zalnenia.client.tv.common.ZalneNiaApplication;
import com.zalnenia.client.tv.entity.GreenPlayRecord;
import com.zalnenia.client.tv.utils.PopupAdManager;
import com.zalnenia.client.tv.utils.StringUtils;
import com.zalnenia.library.bean.active.AdvertConfigEntity;
import com.zalnenia.library.bean.growthtree.HomeTreeEntity;
import com.zalnenia.library.bean.home.MyOttHomeEntity;
import com.zalnenia.library.bean.home.MyOttHomeEntity.ChannelContentEntity;
import com.zalnenia.library.bean.home.MyOttHomeEntity.ChannelEntity;
import com.zalnenia.library.bean.update.UpdateEntity;
import com.zalnenia.library.bean.user.ReceiveVipEntity;
import com.zalnenia.library.utils.DateUtils;
import com.zalnenia.library.utils.FeedBackUtil;
import com.zalnenia.library.utils.SysUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.zalnenia.client.tv.activity.newhome.model.HomeRepository;

import contract.HomeScreen;

import app.prefs.ChildPrefs;
import app.prefs.GlobalConfigPrefs;
import app.prefs.LanguagePrefs;
import app.prefs.TreePrefs;

public class HomePresenter implements HomeView {

    private HomeRepository repository;
    private HomeScreen view;

    /**
     * True while the home activity popup still waits to be shown; checkActiveInfo clears it when
     * it shows homePopupConfig.
     */
    private boolean activeShown;
    private AdvertConfigEntity.ConfigInfo homePopupConfig;
    /**
     * Same for the new-content popup, consumed by showNewContentPopup.
     */
    private boolean newContentShown;
    private AdvertConfigEntity.ConfigInfo newContentPopupConfig;
    /**
     * Set from the advert config when the gift popup for signed-out users is due; handlePopupAd
     * consumes it at most once.
     */
    private boolean notLoginPopupPending;
    /**
     * Same list object that onChannelListLoaded extends with a leading tab, so index 1 is the
     * first received channel.
     */
    private List<MyOttHomeEntity.ChannelEntity> channelEntities;
    /**
     * Latest non-empty content rows of the selected channel; tree and play-record callbacks edit
     * this list before it is appended to homeList.
     */
    private List<MyOttHomeEntity.ChannelContentEntity> channelContents;
    /**
     * Stays 1 until a tree reply with a growth record sets it.
     */
    private int phaseNo = 1;
    /**
     * Whether the current content holds a growth row (content type 6); requestChannel resets it.
     */
    private boolean isPhase;
    /**
     * True when the last tree reply's user type was anything but 1; passed to the view with the
     * loaded list, and used to drop the growth row when no tree request is made.
     */
    private boolean isTree;
    /**
     * Rows the view renders: index 0 is the placeholder head, index 1 the channel tab row once
     * channels load, then content rows and a tail row of type 112.
     */
    private List<ChannelContentEntity> homeList;
    /**
     * Stays -1 until the channel list loads; 0 is the inserted leading tab, whose content
     * onHomeChannelContentLoaded ignores.
     */
    private int channelIndex = -1;
    private String channelId = "0";

    /**
     * The placeholder list is built before the requests so later callbacks can insert the tab row
     * at index 1.
     */
    public HomePresenter(HomeScreen view) {
        this.view = view;
        repository = new HomeRepository();
        initHomeList();
        loadHomeData();
    }

    /**
     * True only when a row of content type 6 exists; a null list counts as none.
     */
    private boolean hasGrowthContent() {
        if (channelContents == null) return false;
        for (int index = 0; index < channelContents.size(); ++index) {
            if (channelContents.get(index).getContentType() == 6) return true;
        }
        return false;
    }

    private void saveLog(String message) {
        FeedBackUtil.getInstance(ZalneNiaApplication.getInstance()).save("NHPI_LOG -->" + message);
    }

    /**
     * Forced updates always prompt. Otherwise the prompt shows when no date is stored; when the
     * stored date is today it shows only if not yet shown today; an older date resets the shown
     * flag and prompts.
     */
    private void showAppUpdate(UpdateEntity update) {
        if (update.getIsForced() == 1) {
            view.onAppUpgradeDialogNeedShow(update);
            return;
        }
        String lastUpdateDate = repository.getLastUpdateDate();
        if (TextUtils.isEmpty(lastUpdateDate)) {
            view.onAppUpgradeDialogNeedShow(update);
        } else {
            boolean today = false;
            // A date that fails to parse counts as not today, so the flag is reset and the prompt
            // shows.
            try {
                today = DateUtils.IsToday(lastUpdateDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (today) {
                if (!repository.hasShownUpdateToday()) {
                    view.onAppUpgradeDialogNeedShow(update);
                }
            } else {
                repository.resetUpdateShown();
                view.onAppUpgradeDialogNeedShow(update);
            }
        }
    }

    /**
     * Every card built here is flagged as history, which lets the refresh pass strip these cards
     * before reinserting fresh ones.
     */
    private MyOttHomeEntity.recommend toRecommend(GreenPlayRecord rec) {
        MyOttHomeEntity.recommend recommend = new MyOttHomeEntity.recommend();
        recommend.setId(rec.getIpId());
        recommend.setSeasonId(rec.getSeasonId());
        recommend.setDramaId(rec.getEpisodeId());
        recommend.setSubModelImg(rec.getCoverUrl());
        recommend.setVid(rec.getVid());
        // Entrance 12 makes a tree card named by its dm name, and entrance 10 uses the season name
        // alone. Other entrances join the three names with spaces: ip A, season S1 and an empty dm
        // name give "A S1 " with a trailing space.
        if (rec.getEntrance() == 12) {
            recommend.setTree(true);
            recommend.setName(rec.getDmName());
        } else if (rec.getEntrance() == 10) {
            recommend.setName(rec.getSeasonName());
        } else {
            recommend.setName(rec.getIpName() + " " + rec.getSeasonName() + " " + (StringUtils.isNullOrEmpty(rec.getDmName()) ? "" : rec.getDmName()));
        }
        saveLog("最近观看-插入一条历史:" + recommend.getName());
        recommend.setHistory(true);
        return recommend;
    }

    /**
     * A pending not-login request goes to the repository with this presenter as callback.
     * Otherwise a pending gift popup for signed-out users shows once, and failing both, the
     * activity and new-content popups follow.
     */
    private void handlePopupAd(AdvertConfigEntity result) {
        if (repository.isNotLoginPopupNeeded()) {
            repository.requestNotLoginPopup(this);
            return;
        } else if (notLoginPopupPending) {
            notLoginPopupPending = false;
            PopupAdManager.resetNotLoginPopupRecord();
            view.showGiftDialog(result.getPopupAdMap().getAdPopUpNotLoginStart());
            return;
        } else {
            checkActiveInfo();
        }
    }

    /**
     * Fires the advert, channel and update requests; each reply returns through the matching
     * HomeView callback on this presenter.
     */
    private void loadHomeData() {
        repository.requestAdvertConfig(GlobalConfigPrefs.platformCode, this);
        repository.loadChannels(SysUtil.getVersion(ZalneNiaApplication.instance), this);
        requestAppUpdate();
        view.showLoading();
    }

    @Override
    public void complete() {
    }

    @Override
    public void error() {
    }

    /**
     * Each dismissal advances the chain: the activity popup if it is still pending, otherwise the
     * new-content popup.
     */
    @Override
    public void onPopupDismissed() {
        checkActiveInfo();
    }


    public int getPhaseNo() {
        return phaseNo;
    }

    /**
     * After the update prompt and the child tip: a signed-in user is offered the free VIP, whose
     * reply shows the VIP prompt or moves the popup chain on; otherwise the chain moves on.
     */
    public void checkLoginStatus() {
        if (repository.isNotLoginPopupNeeded()) {
            repository.requestNotLoginPopup(this);
        } else {
            checkActiveInfo();
        }
    }

    /**
     * The reply arrives in onAppUpdateInfo, which leads either to the update prompt or to the
     * child tip and the login check.
     */
    public void requestAppUpdate() {
        repository.checkAppUpdate(SysUtil.getVersion(ZalneNiaApplication.instance), this);
    }

    /**
     * Uses the stored channelId with isHomeTree false, so onHomeTreeLoaded skips the in-place view
     * update.
     */
    public void requestTreeData() {
        requestHomeTree(channelId, false);
    }

    /**
     * Called from the constructor and from resetHome. A non-empty list keeps only its head row so
     * the tab row can be inserted at index 1 again; a null or empty one gets a placeholder of type
     * 108.
     */
    public void initHomeList() {
        if (homeList != null && !homeList.isEmpty()) {
            // Trims back to the head item, copied into a new list.
            homeList = new ArrayList<>(homeList.subList(0, 1));
            return;
        }
        homeList = new ArrayList<>();
        MyOttHomeEntity.ChannelContentEntity loadingContent = new MyOttHomeEntity.ChannelContentEntity();
        loadingContent.setContentType(108);
        homeList.add(loadingContent);
    }

    public void cancelRequests() {
        repository.cancelAllRequest();
    }

    /**
     * Keeps the head and tab rows: with four rows, indexes 3 and then 2 are removed. Two or fewer
     * rows are left as they are.
     */
    public void clearRecommendations() {
        if (homeList != null && homeList.size() > 2) {
            // Clears the selected flag on every tab in the tab row first.
            if (homeList.get(1).getChannelEntityList() != null) {

                for (int i = 0; i < homeList.get(1).getChannelEntityList().size(); i++) {
                    homeList.get(1).getChannelEntityList().get(i).setSelected(false);
                }
            }
            // Removing from the end keeps each announced index valid at the moment the view hears
            // of it.
            for (int index = homeList.size() - 1; index > 1; --index) {
                homeList.remove(index);
                view.onItemRemoved(index);
            }
        }
    }

    /**
     * Passes true to onHomeListLoaded after trimming, where the content callbacks pass false.
     */
    public void refreshHomeList() {
        clearRecommendations();
        view.onHomeListLoaded(homeList, true, false);
    }

    /**
     * Trims to the head row and repeats the start-up requests, so the tab row and contents are
     * rebuilt from fresh replies.
     */
    public void resetHome() {
        initHomeList();
        loadHomeData();
    }

    /**
     * Saves the raw message, without the prefix that saveLog adds.
     */
    protected void logCml(String message) {
        FeedBackUtil.getInstance(ZalneNiaApplication.instance).save(message);
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }

    /**
     * Re-requests the stored channel after trimming; the content reply then decides again whether
     * tree data is needed.
     */
    public void refreshTree() {
        saveLog("updateTree isPhase = " + isPhase);

        clearRecommendations();
        requestChannel(channelId, channelIndex);
    }

    /**
     * Attaches tree data to growth rows, prunes rows by user type and test state, then asks for
     * play records. With isHomeTree set, it also pushes homeList to the view right away.
     */
    @Override
    public void onHomeTreeLoaded(HomeTreeEntity result,boolean isHomeTree) {
        Log.i("getHomeTreeContent","-------------------->getHomeTreeContentCallBack");
        // Without a growth record, phaseNo, isTree and the stored test flag keep their earlier
        // values.
        if (result.getGrowthVO() != null) {
            phaseNo = result.getGrowthVO().getPhaseNo();

            TreePrefs.getInstance(ZalneNiaApplication.getInstance()).setTestState(result.getGrowthVO().isEntryTest());
        }
        // Nothing below runs, hideLoading included, when no channel content is held.
        if (channelContents != null && !channelContents.isEmpty()) {
            for (int i = 0; i < channelContents.size(); i++) {
                if (channelContents.get(i).getContentType() == 6 || channelContents.get(i).getContentType() == 10) {
                    channelContents.get(i).setHomeTreeEntity(result);
                }
            }

            if (result.getGrowthVO() != null) {
                // User type 1 drops the first growth row and records that no tree is shown; any
                // other user type keeps the row.
                if (result.getGrowthVO().getUserType() == 1) {
                    for (int i = 0; i < channelContents.size(); i++) {
                        if (channelContents.get(i).getContentType() == 6) {
                            // Each removal loop deletes only the first match and stops, so the
                            // indexes shifted by remove never matter.
                            channelContents.remove(i);
                            break;
                        }
                    }
                    isTree = false;
                } else {
                    isTree = true;
                }
            }

            // The first type 7 row and the first type 8 row are dropped whatever the user type.
            for (int i = 0; i < channelContents.size(); i++) {
                if (channelContents.get(i).getContentType() == 7) {
                    channelContents.remove(i);
                    break;
                }
            }

            for (int i = 0; i < channelContents.size(); i++) {
                if (channelContents.get(i).getContentType() == 8) {
                    channelContents.remove(i);
                    break;
                }
            }

            for (int i = 0; i < channelContents.size(); i++) {
                // Reads the test flag stored above, or the earlier stored value when the reply had
                // no growth record; when it is set, the first type 9 row goes.
                if (TreePrefs.getInstance(ZalneNiaApplication.getInstance()).isTestState()) if (channelContents.get(i).getContentType() == 9) {
                    channelContents.remove(i);
                    break;
                }
            }

            // On the refresh path homeList already holds the rows as its own list, so the growth
            // row must be removed there too before the view is told.
            if (isHomeTree) {
                if (result.getGrowthVO() != null) {
                    if (result.getGrowthVO().getUserType() == 1) {
                        for (int i = 0; i < homeList.size(); i++) {
                            if (homeList.get(i).getContentType() == 6) {
                                homeList.remove(i);
                                break;
                            }
                        }
                    }
                }
                view.onRecommendContentsUpdated(homeList);
            }
            if (!channelContents.isEmpty() && view!=null) {
                FeedBackUtil.getInstance(ZalneNiaApplication.getInstance()).save("queryPlayRecords---> in getHomeTreeContentCallBack");
                repository.requestPlayRecords(this,isHomeTree,5);
            }
            if (view!=null){
                view.hideLoading();
            }
        }
    }

    @Override
    public void onAdvertConfigLoaded(AdvertConfigEntity result) {
        // Without a popup map no popup flag changes and the chain does not start from here.
        if (result == null || result.getPopupAdMap() == null) return;

        if (result.getPopupAdMap().getAdPopUpFirstStart() != null) {
            ZalneNiaApplication.receiveVipTipHtml = result.getPopupAdMap().getAdPopUpFirstStart().getTitle();
        }

        // Covers of popups that are due are preloaded now so the image is ready when the chain
        // reaches them.
        activeShown = PopupAdManager.isHomePopupToShow(result);
        logCml("CML-接口回调" + activeShown);
        if (activeShown) {
            homePopupConfig = result.getPopupAdMap().getAdPopUpHome();
            String cover = homePopupConfig.getCoverUrl();
            if (!TextUtils.isEmpty(cover)) {
                view.onPreloadImage(cover);
            }
        }

        newContentShown = PopupAdManager.isNewContentPopupToShow(result);
        if (newContentShown) {
            newContentPopupConfig = result.getPopupAdMap().getAdPopUpNewContent();
            String cover = newContentPopupConfig.getCoverUrl();
            if (!TextUtils.isEmpty(cover)) {
                view.onPreloadImage(cover);
            }
        }

        // All three flags must be set before handlePopupAd, which may consume them at once.
        notLoginPopupPending = PopupAdManager.isNotLoginPopupToShow(result);

        handlePopupAd(result);
    }

    @Override
    public void cancelAllRequest() {
        repository.cancelAllRequest();
    }

    /**
     * Content for the leading tab (index 0) is dropped after trimming. Index 1 goes through the
     * tree and play-record path, and any other index is appended with a tail row at once.
     */
    @Override
    public void onHomeChannelContentLoaded(List<ChannelContentEntity> result) {
        saveLog("onGetHomeChannelContentCallBack");
        clearRecommendations();
        if (getChannelIndex() == 0) {
            return;
        }
        // An empty or null reply keeps the previous channelContents and leaves homeList trimmed.
        if (result != null && result.size() > 0) {
            channelContents = result;

            saveLog("onGetHomeChannelContentCallBack list size = " + result.size());
        }
        if ((result != null && result.size() > 0) && view != null) {
            saveLog("onGetHomeChannelContentCallBack channelIndex = " + channelIndex);
            if (channelIndex == 1) {
                checkHomeTreeRecommend(false);
            } else {
                homeList.addAll(result);

                ChannelContentEntity tailContent = new ChannelContentEntity();
                tailContent.setContentType(112);

                homeList.add(tailContent);

                Log.i("HOME", "newHomeList.size ==== " + homeList.size());
                Log.i("HOME", "newHomeList === " + homeList.toString());

                view.onHomeListLoaded(homeList, false, false);
            }
        }

    }

    /**
     * On first load, splices play history into the second content row and appends all content to
     * homeList. On refresh, it rebuilds the history cards of the row already shown.
     */
    @Override
    public void onPlayRecordsLoaded(List<GreenPlayRecord> greenPlayRecords,boolean isHomeTree) {
        boolean isList = greenPlayRecords != null && !greenPlayRecords.isEmpty();
        boolean channelContentEmpty = channelContents == null || channelContents.isEmpty();

        saveLog("进入首页获取记录回调 record 是否为空:" + isList + " list 非空:" + channelContentEmpty+" isUpdate = "+isHomeTree);
        saveLog("record size = " + (isList ? greenPlayRecords.size() : 0));

        // With no content there is nothing to attach records to, so the list is not built.
        if (channelContentEmpty) {
            return;
        }
        saveLog("list size = " + channelContents.size());

        if (!isHomeTree) {
            // The second content row takes one to four records, each at its own index, ahead of
            // the existing cards: records r0 r1 before cards c0 c1 give r0 r1 c0 c1. Exactly four
            // adds a marker at index 4; five or more insert nothing.
            if (channelContents.size() >= 2) {
                List<MyOttHomeEntity.recommend> rcm = channelContents.get(1).getRcmds();
                if (rcm != null&&greenPlayRecords!=null) {
                    int recordSize = greenPlayRecords.size();
                    if (!greenPlayRecords.isEmpty() && recordSize <= 4)
                    {
                        Log.i("getPlayRecordsCallBack","1-------------------->greenPlayRecords.size() = "+greenPlayRecords.size());
                        for (int i = 0; i < greenPlayRecords.size(); i++) {
                            rcm.add(i, toRecommend(greenPlayRecords.get(i)));
                        }
                        if (recordSize == 4) {
                            MyOttHomeEntity.recommend history = new MyOttHomeEntity.recommend();
                            history.setHistory(true);
                            rcm.add(4, history);
                        }
                    }
                }
            }

            // With the head and tab rows in front, channelContents.get(1) lands at homeList index
            // 3, the row the refresh branch edits.
            homeList.addAll(channelContents);

            ChannelContentEntity tailContent = new ChannelContentEntity();
            tailContent.setContentType(112);
            homeList.add(tailContent);

            view.onHomeListLoaded(homeList, false, isTree);

            Log.i("HOME", "newHomeList.size ======== " + homeList.size());
            Log.i("HOME", "newHomeList ======= " + homeList.toString());
        } else {
            saveLog("准备刷新最近观看");
            // Fewer than four rows means the content rows were trimmed away, so there is no row to
            // refresh.
            if (homeList == null || homeList.size() < 4) {
                saveLog("刷新最近观看-跳过: newHomeList 已裁剪 size = " + (homeList == null ? -1 : homeList.size()));
                return;
            }

            List<MyOttHomeEntity.recommend> rcm = homeList.get(3).getRcmds();
            if (rcm == null) return;

            // Cards from toRecommend and the marker are all flagged as history, so this clears the
            // previous history before reinserting.
            for (Iterator<MyOttHomeEntity.recommend> iterator = rcm.iterator(); iterator.hasNext(); ) {
                if (iterator.next().isHistory()) {
                    iterator.remove();
                }
            }

            if (isList) {
                Log.i("getPlayRecordsCallBack","2-------------------->greenPlayRecords.size() = "+greenPlayRecords.size());
                Log.i("getPlayRecordsCallBack","2-------------------->greenPlayRecords.size() = "+greenPlayRecords.toString());

                int recordSize = greenPlayRecords.size();
                // Three records go in at indexes 0 to 2 with no marker; four go in at 0 to 3, and
                // the marker follows at 4.
                if (recordSize >= 1 && recordSize <= 4) {
                    for (int i = 0; i < greenPlayRecords.size(); i++) {
                        rcm.add(i, toRecommend(greenPlayRecords.get(i)));
                    }
                }
                // With 5 or more records only the marker is added, at index 4, or at the end of a
                // shorter list.
                if (recordSize >= 4) {
                    MyOttHomeEntity.recommend history = new MyOttHomeEntity.recommend();
                    history.setHistory(true);
                    rcm.add(Math.min(4, rcm.size()), history);
                }
            }

            view.onChannelContentsUpdated(homeList);
        }
    }

    /**
     * The list is stored and then gains a leading tab with id -1, so channelEntities indexes match
     * tab positions and list.get(1) is the first received channel, requested at index 1.
     */
    @Override
    public void onChannelListLoaded(List<ChannelEntity> list) {
        if (list != null && list.size() > 0) {
            channelEntities = list;
            ChannelContentEntity tabContent = new ChannelContentEntity();
            tabContent.setContentType(109);

            MyOttHomeEntity.ChannelEntity myChannel = new MyOttHomeEntity.ChannelEntity();
            myChannel.setId(String.valueOf(-1));
            myChannel.setName("我的");
            list.add(0, myChannel);
            tabContent.setChannelEntityList(list);
            // Needs homeList to hold its head row, which the constructor and resetHome ensure.
            homeList.add(1, tabContent);
            view.onShowChannels(homeList);

            channelIndex = 1;
            requestChannel(list.get(1).getId(), 1);
        }
    }

    @Override
    public void onAppUpdateInfo(UpdateEntity result) {
        logCml("CML-getAppUpdateInfoCallBack");
        // A missing exVersion skips the update prompt, and a non-numeric one makes
        // Integer.parseInt throw. For example, exVersion 120 against installed code 118 saves 120
        // and prompts, while 118 or lower goes to the child tip.
        if (result != null && !TextUtils.isEmpty(result.getExVersion())) {
            if (Integer.parseInt(result.getExVersion()) > SysUtil.getVersionCode(ZalneNiaApplication.instance)) {
                repository.saveUpdateVersion(Integer.parseInt(result.getExVersion()));
                showAppUpdate(result);
            } else {
                // When there is no newer version, the child-change tip shows unless it was shown
                // before; then the login status is checked.
                if (!ChildPrefs.getInstance(ZalneNiaApplication.getInstance()).isChildChangeTip()) {
                    view.onChildChangeTip();
                } else {
                    checkLoginStatus();
                }
            }
        } else {
            if (!ChildPrefs.getInstance(ZalneNiaApplication.getInstance()).isChildChangeTip()) {
                view.onChildChangeTip();
            } else {
                checkLoginStatus();
            }
        }
    }

    /**
     * Shows the home activity popup once, clearing its flag first so the next dismissal moves on
     * to the new-content popup.
     */
    public void checkActiveInfo() {
        logCml("CML-checkActiveInfo isShowActive " + activeShown);
        if (activeShown) {
            activeShown = false;
            PopupAdManager.resetHomePopupRecord();
            view.onActivityPopup(homePopupConfig);
        } else {
            showNewContentPopup();
        }
    }

    /**
     * Tree data is requested only for a channel with a growth row and an index inside
     * channelEntities. Otherwise the growth row is dropped when the last tree reply set isTree
     * false, and play records are requested directly.
     */
    public void checkHomeTreeRecommend(boolean isHomeTreeCallback) {
        isPhase = hasGrowthContent();
        saveLog("checkHomeTreeRcmd isPhase = " + isPhase);
        saveLog("checkHomeTreeRcmd channelEntityList != null? " + (channelEntities != null));
        saveLog("checkHomeTreeRcmd channelIndex = " + channelIndex);
        saveLog("checkHomeTreeRcmd channelEntityList size = " + (channelEntities == null ? "null" : String.valueOf(channelEntities.size())));
        // channelIndex 1 maps to the first received channel because index 0 is the inserted tab.
        if (isPhase && (channelEntities != null) && channelIndex >= 0 && channelIndex < channelEntities.size()) {
            requestHomeTree(channelEntities.get(channelIndex).getId(), isHomeTreeCallback);
        } else {
            if (isPhase) {
                if (!isTree) {
                    for (int i = 0; i < channelContents.size(); i++) {
                        if (channelContents.get(i).getContentType() == 6) {
                            channelContents.remove(i);
                            break;
                        }
                    }
                }
            }
            FeedBackUtil.getInstance(ZalneNiaApplication.getInstance()).save("queryPlayRecords---> in onGetHomeChannelContentCallBack");
            repository.requestPlayRecords(this,isHomeTreeCallback,5);

        }
    }

    /**
     * Type 2 hands the login status to the view, and any other type continues the popup chain. A
     * null reply stops the chain here.
     */
    @Override
    public void onVipReceived(ReceiveVipEntity result) {
        if (result != null) {
            if (result.getType() == 2) {
                view.onLoginStatus(result.getType(), result.getResult(), result.getVipEnd());
            } else {
                checkActiveInfo();
            }
        }
    }

    /**
     * Shows at most once per advert config; with no pending popup the chain ends.
     */
    public void showNewContentPopup() {
        if (newContentShown) {
            newContentShown = false;
            PopupAdManager.resetNewContentPopupRecord();
            view.onShowPopup(newContentPopupConfig);
        }
    }

    public List<ChannelEntity> getChannelEntities() {
        return channelEntities;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getChannelIndex() {
        return channelIndex;
    }

    /**
     * Clears isPhase and stores the channel before requesting, so the content callback sees the
     * new index. The language code is 2 for English, else 0.
     */
    public void requestChannel(String channelId, int channelIndex) {
        isPhase = false;
        this.channelId = channelId;
        this.channelIndex = channelIndex;
        repository.requestChannelContent(channelId, LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).isEnglish()?2:0, this);
        view.showLoading();
    }

    public void requestHomeTree(String channelId,boolean isHomeTree) {
        Log.i("getHomeTreeContent","-------------------->channelId："+channelId);
        repository.requestHomeTreeByChannel(channelId, LanguagePrefs.getInstance(ZalneNiaApplication.getInstance()).isEnglish()?2:0, isHomeTree,this);
    }

    /**
     * An empty reply is shown as a network error.
     */
    @Override
    public void onEmpty() {
        view.onNetworkError();
    }
}
