package com.zalnenia.client.tv.utils.notify;

/**
 * One notification channel to create: id, user-visible name, importance (see ImportanceType) and
 * an optional description. Channels show a badge, as Android's do by default.
 */
public class NotificationChannelItem {
    private final String channelId;
    private final String channelName;
    private final int importance;
    private String description;

    public NotificationChannelItem(String channelId, String channelName, int importance) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.importance = importance;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getImportance() {
        return importance;
    }

    public boolean isShowBadge() {
        return true;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
