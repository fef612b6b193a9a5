/*
 * Wraps the system NotificationManager so callers can register notification channels, optionally
 * inside one channel group, cancel posted notifications by id, and get NotificationCompat builders
 * bound to a channel. The constructor keeps the application context and looks up the manager once,
 * and every later call goes through that manager. createChannel puts its single item in a list and
 * hands it to createChannels. On Android 8.0 and later, createChannels creates the group first and
 * then each channel, so every channel can point at an existing group id.
 */
package com.zalnenia.client.tv.utils.notify;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Random;

/**
 * 通知管理类（支持android 8.0）
 */

public class NotificationHelper {

    private Context context;
    private NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        // The application context is kept rather than the caller's, so a long-lived helper does
        // not hold on to an activity; newBuilder also builds with it.
        this.context = context.getApplicationContext();
        initManager();
    }

    private void initManager() {
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        new Random();
    }

    public void createChannel(String channelGroupId, @Nullable String channelGroupName, NotificationChannelItem item) {
        ArrayList<NotificationChannelItem> items = new ArrayList<>();
        items.add(item);
        createChannels(channelGroupId, channelGroupName, items);
    }

    public void createChannels(String channelGroupId, @Nullable String channelGroupName, ArrayList<NotificationChannelItem> items) {
        // Channels and groups exist only from API 26, so on older releases this call does nothing
        // and items is never read.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;

        // A null or empty group id skips group creation, and addChannel makes the same check, so
        // those channels are left without a group.
        if (!TextUtils.isEmpty(channelGroupId))
            addChannelGroup(channelGroupId, channelGroupName);

        for (NotificationChannelItem item : items) {
            addChannel(item, channelGroupId);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void addChannel(NotificationChannelItem item, @Nullable String channelGroupId) {
        NotificationChannel channel = new NotificationChannel(item.getChannelId(), item.getChannelName(), item.getImportance());
        channel.setShowBadge(item.isShowBadge());
        if (!TextUtils.isEmpty(item.getDescription()))
            channel.setDescription(item.getDescription());
        if (!TextUtils.isEmpty(channelGroupId))
            channel.setGroup(channelGroupId);

        // Lights, vibration and sound are switched off on every channel made here, whatever
        // importance the item carries.
        channel.enableLights(false);
        channel.enableVibration(false);
        channel.setVibrationPattern(new long[]{0});
        channel.setSound(null, null);

        notificationManager.createNotificationChannel(channel);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void addChannelGroup(String groupId, @Nullable String groupName) {
        NotificationChannelGroup group = new NotificationChannelGroup(groupId, groupName);
        notificationManager.createNotificationChannelGroup(group);
    }

    public void cancelNotification(int id) {
        notificationManager.cancel(id);
    }

    /**
     * On API 26 and later the builder posts to channelId, which is expected to be one of the
     * channels registered through createChannels.
     */
    public NotificationCompat.Builder newBuilder(String channelId) {
        return new NotificationCompat.Builder(context, channelId);
    }

}
