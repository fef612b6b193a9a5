/*
 * Bundles three separately set objects, a ChildInfo, a SettingEntity and a BindUserInfo, into one
 * holder whose toString shows all three.
 */
package com.zalnenia.library.bean.user;

import com.zalnenia.library.bean.child.ChildInfo;
import com.zalnenia.library.bean.setting.SettingEntity;

public class GlobalUserInfo {

    private ChildInfo child;
    private SettingEntity setting;
    private BindUserInfo user;

    public ChildInfo getChild() {
        return child;
    }

    public SettingEntity getSetting() {
        return setting;
    }

    public BindUserInfo getUser() {
        return user;
    }

    public void setChild(ChildInfo child) {
        this.child = child;
    }

    public void setSetting(SettingEntity setting) {
        this.setting = setting;
    }

    public void setUser(BindUserInfo user) {
        this.user = user;
    }

    /**
     * Each part is rendered by its own toString through concatenation, so an unset part prints as
     * null, for example child=null, instead of throwing.
     */
    @Override
    public String toString() {
        return "GlobalUserInfo{" + "child=" + child + ", setting=" + setting + ", user=" + user + '}';
    }
}
