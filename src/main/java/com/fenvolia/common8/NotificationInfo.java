/*
 * Gathers a notification's settings through chained setters and posts it in notifyAutomaticType.
 * From Android O the channel carries the importance and the vibration; before O the builder does.
 * The text id becomes the system id through getNotificationId, which cancelNotification also uses,
 * so the same text id replaces or cancels the same notification. A tap runs the GenericAction
 * through ActivityGenericAction when one is set, and otherwise opens touchUrl.
 */
package com.fenvolia.common8;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.fenvolia.common.genericactions.ActivityGenericAction;
import com.fenvolia.common.genericactions.GenericAction;

/**
 * Builds and posts a notification; a tap opens its URL or runs its GenericAction.
 */
public class NotificationInfo {
    private static final String DEFAULT_CHANNEL = "autotools";
    private final Context context;
    private String id;
    private String title;
    private String text;
    /**
     * Notifications go on the "autotools" channel unless another is set, and the channel is named
     * after its id when channelName is null.
     */
    private String channelId = DEFAULT_CHANNEL;
    private String channelName;
    private String touchUrl;
    private long[] vibrationPattern;
    private int statusBarIcon = android.R.drawable.ic_dialog_info;
    /**
     * Zero means no large icon.
     */
    private int iconResource;
    /**
     * A value above zero gives a high-importance channel from O, and anything else the default
     * importance.
     */
    private int priority;
    private boolean dismissOnTouch;
    private boolean defaultSound;
    private GenericAction action;

    public NotificationInfo(Context context) {
        this.context = context;
    }

    public NotificationInfo setId(String id) { this.id = id; return this; }
    public NotificationInfo setTitle(String title) { this.title = title; return this; }
    public NotificationInfo setText(String text) { this.text = text; return this; }
    public NotificationInfo setChannelId(String channelId) { this.channelId = channelId; return this; }
    public NotificationInfo setChannelName(String channelName) { this.channelName = channelName; return this; }
    public NotificationInfo setTouchUrl(String touchUrl) { this.touchUrl = touchUrl; return this; }
    public NotificationInfo setStatusBarIcon(int statusBarIcon) { this.statusBarIcon = statusBarIcon; return this; }
    public NotificationInfo setIconResource(int iconResource) { this.iconResource = iconResource; return this; }
    public NotificationInfo setPriority(int priority) { this.priority = priority; return this; }
    public NotificationInfo setDismissOnTouch(boolean dismissOnTouch) { this.dismissOnTouch = dismissOnTouch; return this; }
    public NotificationInfo setDefaultSound() { this.defaultSound = true; return this; }
    public NotificationInfo setAction(GenericAction action) { this.action = action; return this; }
    public NotificationInfo setActionActivity(GenericAction action) { return setAction(action); }

    /** "ms,ms,..." as the notification's vibration. */
    public NotificationInfo setVibrationPattern(String pattern) {
        String[] parts = pattern.split(",");
        vibrationPattern = new long[parts.length];
        // Values are split on commas and trimmed, so "100, 200,300" gives [100, 200, 300]; text
        // that is not a number throws NumberFormatException here.
        for (int i = 0; i < parts.length; i++) vibrationPattern[i] = Long.parseLong(parts[i].trim());
        return this;
    }

    /** The system id of a notification posted under this text id. */
    public static int getNotificationId(String id) {
        // A null id maps to 0; otherwise it is the string's hash, so "a" gives 97, and two ids
        // with the same hash share a notification.
        return id == null ? 0 : id.hashCode();
    }

    public static void cancelNotification(Context context, String id) {
        context.getSystemService(NotificationManager.class).cancel(getNotificationId(id));
    }

    /** Posts the notification, on its own channel where the system has channels. */
    public void notifyAutomaticType() {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName != null ? channelName : channelId,
                    priority > 0 ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_DEFAULT);
            // The system keeps the importance and vibration a channel was first created with, so
            // later values for the same channelId do not change it.
            if (vibrationPattern != null) channel.setVibrationPattern(vibrationPattern);
            manager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, channelId);
        } else {
            // Before O the priority is capped at PRIORITY_MAX, which is 2, so 5 becomes 2.
            builder = new Notification.Builder(context).setPriority(Math.min(priority, Notification.PRIORITY_MAX));
            if (vibrationPattern != null) builder.setVibrate(vibrationPattern);
        }
        builder.setSmallIcon(statusBarIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new Notification.BigTextStyle().bigText(text))
                .setAutoCancel(dismissOnTouch);
        if (iconResource != 0) builder.setLargeIcon(android.graphics.drawable.Icon.createWithResource(context, iconResource));
        if (defaultSound) builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        Intent touch = null;
        // An action takes precedence over touchUrl; with neither set, tapping the notification
        // opens nothing.
        if (action != null) {
            touch = new Intent(context, ActivityGenericAction.class).putExtra(ActivityGenericAction.EXTRA_ACTION, action);
        } else if (touchUrl != null) {
            touch = new Intent(Intent.ACTION_VIEW, Uri.parse(touchUrl));
        }
        if (touch != null) {
            touch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The request code is the notification id, since intents that differ only in their
            // extras would otherwise share one PendingIntent; with FLAG_UPDATE_CURRENT, a repost
            // under the same id swaps in the newest action.
            builder.setContentIntent(PendingIntent.getActivity(context, getNotificationId(id), touch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(getNotificationId(id), builder.build());
    }
}
