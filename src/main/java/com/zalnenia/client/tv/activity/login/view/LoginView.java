package com.zalnenia.client.tv.activity.login.view;

import com.zalnenia.library.bean.MsgInfo;
import com.zalnenia.library.bean.child.ChildInfo;
import com.zalnenia.library.bean.http.HttpListResult;
import com.zalnenia.library.bean.login.PreLoginEntity;
import com.zalnenia.library.bean.user.BindUserInfo;
import com.zalnenia.library.bean.user.GlobalUserInfo;
import com.zalnenia.library.bean.user.LoginUserInfo;
import com.zalnenia.library.bean.video.PlayRecordEntity;

/**
 * Callbacks for the login screen. Most results come in success and failure pairs; failures pass
 * the raw Throwable, so the implementation chooses what to show. showDeviceOverLimit takes a ready message
 * string instead.
 */
public interface LoginView {

    /**
     * 获取绑定用户信息失败（无数据）
     */
    void onDataEmpty();

    /**
     * 显示信息
     */
    void showMessage(MsgInfo entity);

    /**
     * 获取播放记录
     */
    void showPlayRecords(HttpListResult<PlayRecordEntity> entity);

    /**
     * 发送验证码 成功
     */
    void showPreLogin(PreLoginEntity entity);

    /**
     * 绑定 用户信息 成功
     */
    void showBindResult(BindUserInfo entity, boolean isToast1);

    /**
     * 获取全局昵称和头像 成功
     */
    void showGlobalUser(GlobalUserInfo entity);

    /**
     * 登录 成功
     */
    void showLoginSuccess(LoginUserInfo info);

    /**
     * 登录 失败
     */
    void showLoginError(Throwable throwable);

    /**
     * 获取用户信息 成功
     */
    void showUserInfo(LoginUserInfo info);

    /**
     * 获取用户信息失败
     */
    void showUserInfoError(Throwable throwable);

    /**
     * 获取孩子列表信息成功
     */
    void showChildren(HttpListResult<ChildInfo> entity);

    /**
     * 登录设备数超限提示
     */
    void showDeviceOverLimit(String message);

}
