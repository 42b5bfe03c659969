/*
 * Opens the system settings screen where the user grants this package all-files access. A
 * companion check posts a notification leading there whenever that access is missing.
 */
package com.fenvolia.common

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.fenvolia.autotools.R
import com.fenvolia.common.genericactions.GenericAction
import com.fenvolia.common8.AndroidVersion
import com.fenvolia.common8.NotificationInfo

class GenericActionRequestManageAllFilesAccess : GenericAction() {
    override fun execute(context: Context) {
        // The all-files-access settings action exists only from Android 11 (API R) on, so execute
        // does nothing on older releases.
        if (AndroidVersion.isBelow(Build.VERSION_CODES.R)) return
        // The "package:" URI points the settings screen at this app's own entry.
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an activity.
        val intent = Intent(
            Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
            Uri.parse("package:${context.packageName}")
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    companion object {
        @JvmStatic
        fun checkPermissionNotifiyIfNot(notificationText: String): Boolean {
            if (hasAllFilesAccess()) return true
            val icon = R.drawable.ic_notification
            // The id and channel are fixed strings, so every call posts under the same identifiers
            // whatever the caller's text.
            NotificationInfo(appContext())
                .setTitle("Manage All Files")
                .setText(notificationText)
                .setId("manageallfilespermission")
                .setChannelId("manageallfilespermission")
                .setChannelName("Manage All Files Permission")
                .setStatusBarIcon(icon)
                .setIconResource(icon)
                .setPriority(Notification.PRIORITY_MAX)
                .setVibrationPattern("0,200,100,200")
                .setDismissOnTouch(true)
                .setActionActivity(GenericActionRequestManageAllFilesAccess())
                .notifyAutomaticType()
            // False tells the caller that all-files access is not granted yet.
            return false
        }
    }
}
