/*
 * Registers one OnSaveLog with the play, start-play and play-API log singletons, so any record
 * whose upload fails is handed to the caller for local storage.
 */
package com.zalnenia.playerkit.utils;

import android.content.Context;

import com.zalnenia.playerkit.bean.PlayLogEntity;
import com.zalnenia.playerkit.bean.StartPlayApiLogEntity;
import com.zalnenia.playerkit.bean.StartPlayLogEntity;

public class PlayerLogUitls {

    /**
     * One method per log kind, each called from that kind's upload failure callback.
     */
    public interface OnSaveLog{
        public void onSaveStartLog(StartPlayLogEntity startLogEntity);
        public void onSavePlayLog(PlayLogEntity playLogEntity);
        public void onSaveApiLog(StartPlayApiLogEntity startPlayApiLogEntity);
    }


    /**
     * Failures that happen before this call find no callback and are not saved.
     */
    public static void launchSendPlayLog(Context mContext,OnSaveLog onSaveLog){
        //三种日志的保存回调
        PlayLogUtils.getInstance(mContext).setOnSaveLog(onSaveLog);
        StartPlayApiLogUtils.getInstance(mContext).setOnSaveLog(onSaveLog);
        StartPlayLogUtils.getInstance(mContext).setOnSaveLog(onSaveLog);

    }
}
