/*
 * Requests runtime permissions from a blank activity. If the rationale state of any requested
 * permission has changed, it opens the app's settings page instead. The companion checks the
 * permissions and posts a separate notification for each missing one. Each notification's action
 * is an instance holding only that one permission, so tapping it runs execute for that permission
 * alone.
 */
package com.fenvolia.common

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.fenvolia.autotools.R
import com.fenvolia.common.genericactions.GenericAction
import com.fenvolia.common8.NotificationInfo
import com.fenvolia.reactive.doWithBlankActivity

class GenericActionRequestPermissions(vararg val permissions: String) : GenericAction() {
    override fun execute(context: Context) {
        // Picks the first permission whose rationale state has changed. If there is none, the
        // elvis branch below runs.
        doWithBlankActivity { activityBlankRx ->
            permissions.firstNotNullOfOrNull { if (activityBlankRx.hasPermissionRationaleChanged(it)) it else null }
                ?.let {
                    // Builds the app-details settings intent for this package, where the user can
                    // change the permission by hand.
                    val intent = Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
                        data = Uri.fromParts("package", activityBlankRx.packageName, null);
                    }
                    activityBlankRx.startActivity(intent);
                }
                ?: run {
                    // Requests the whole array with request code 123, then passes the same
                    // permissions to setPreferenceFlags.
                    activityBlankRx.requestPermissions(permissions, 123)
                    setPreferenceFlags(*permissions)
                }
        }
    }

    companion object {
        /**
         * For example, "android.permission.CAMERA" gives the id
         * "GenericActionRequestPermissionsandroid.permission.CAMERA", one id per permission.
         */
        private fun String.permissionNotificationId() =
            GenericActionRequestPermissions::class.simpleName + this

        /**
         * Forwards the varargs as an array, with no custom text provider.
         */
        @JvmStatic
        fun checkPermissionNotifiyIfNot(vararg permissions: String) =
            checkPermissionNotifiyIfNot(permissions)

        @JvmStatic
        fun checkPermissionNotifiyIfNot(
            permissions: Array<out String>,
            textForAppName: ((String) -> String?)? = null
        ): Boolean {
            // Nothing is posted when every permission is held. Otherwise each permission in the
            // array that is not granted gets a notification.
            if (Util.hasPermissions(appContext(), *permissions)) return true
            permissions.forEach { permission ->
                if (Util.hasPermissions(appContext(), permission)) return@forEach
                // Strips the platform prefix before normalizeName. For example,
                // "android.permission.CAMERA" becomes "CAMERA".
                val normalizedPermissionText =
                    permission.removeSubstring("android.permission.").normalizeName
                // The text provider receives the app name. If the provider is absent or returns
                // null, the default sentence naming the app is used.
                NotificationInfo(appContext())
                    .setId(permission.permissionNotificationId())
                    .setTitle("Need $normalizedPermissionText permission")
                    .setText(
                        (if (textForAppName != null) textForAppName(appName(appContext())) else null)
                            ?: "Please click here. ${appName(appContext())} needs the $normalizedPermissionText permission."
                    )
                    .setAction(GenericActionRequestPermissions(permission))
                    .setChannelId("Permissions Needed")
                    .setPriority(Notification.PRIORITY_MAX)
                    .setStatusBarIcon(R.drawable.notificon)
                    .setDefaultSound()
                    .setVibrationPattern("0,1000,0,2000")
                    .setDismissOnTouch(true).notifyAutomaticType()
            }
            // Reached only after at least one permission was missing and a notification was posted
            // for it.
            return false
        }
    }
}
