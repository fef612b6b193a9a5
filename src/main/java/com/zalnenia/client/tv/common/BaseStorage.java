/*
 * Serves as a base for storage classes. It reads and writes stored preference values through the
 * SPUtils singleton and keeps a DBUtils handle for subclasses. Most getters are final and pass
 * their calls straight through, so subclasses cannot change how the token, login or VIP state is
 * read. The public disposables set collects Rx subscriptions until clearDisposables runs.
 */
package com.zalnenia.client.tv.common;

import com.zalnenia.client.tv.greendao.manager.DBUtils;
import com.zalnenia.client.tv.greendao.manager.SPUtils;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseStorage {

    protected DBUtils dbUtils = DBUtils.getInstance();
    protected SPUtils spUtils = SPUtils.getInstance();

    public CompositeDisposable disposables = new CompositeDisposable();

    public final String getToken() {
        return spUtils.getToken();
    }

    public final boolean isPrivacyAgreed() {
        return spUtils.isAgreePrivacy();
    }

    public final void setVersionCode(int code) {
        spUtils.setVersionCode(code);
    }

    public final String getAlertCancelTime() {
        return spUtils.getAlertCancelTime();
    }

    public final boolean isNewVersionAlert() {
        return spUtils.isNewVersionAlert();
    }

    public final void cleanAlert() {
        spUtils.cleanAlert();
    }

    public final int getLang() {
        return spUtils.getLang();
    }

    public final int getFilterLang() {
        return spUtils.getFilterLang();
    }

    /**
     * VIP state is one stored int. A value of 1 means VIP and 2 means super VIP, so a super VIP
     * returns false here. Any other value, such as 0, makes both checks false.
     */
    public final boolean isVip() {
        return spUtils.getVipState() == 1;
    }

    public final boolean isSuperVip() {
        return spUtils.getVipState() == 2;
    }

    public final boolean isLogin() {
        return spUtils.isLogin();
    }

    public final int getPlayerWatchParams() {
        return spUtils.getPlayerWatchParams();
    }

    public long getLimit() {
        return spUtils.getLimit();
    }

    public void setLimit(long limit) {
        spUtils.setLimit(limit);
    }

    public void setCurrentPlayNoLimit(boolean b) {
        spUtils.setCurrentPlayNoLimit(b);
    }

    public boolean getCurrentPlayNoLimit() {
        return spUtils.getCurrentPlayNoLimit();
    }

    /**
     * clear() disposes every held subscription but, unlike dispose(), leaves the set open so later
     * additions still work.
     */
    public void clearDisposables() {
        disposables.clear();
    }
}
