/*
 * Checks three permission requests. The first is a runtime permission asked for from a
 * notification, then granted. The second is the location request, which asks for three permissions
 * once its dialog is confirmed. The third is the all-files access request, which opens its system
 * screen.
 */
package com.fenvolia.common

import android.Manifest
import android.app.AlertDialog
import android.app.AppOpsManager
import android.app.NotificationManager
import android.net.Uri
import android.os.Process
import android.provider.Settings
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class GenericActionRequestPermissionsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * single() fails unless exactly one notification is posted.
     */
    private fun postedNotification() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()

    @Test
    fun permissionNotificationAsksForThePermissionUntilItIsGranted() {
        // While CAMERA is not granted the check gives false and posts a notification with the
        // permission's short name in its title.
        assertFalse(GenericActionRequestPermissions.checkPermissionNotifiyIfNot(Manifest.permission.CAMERA))
        assertEquals("Need CAMERA permission", shadowOf(postedNotification()).contentTitle)
        tap(postedNotification())
        // Tapping leads to a blank activity, which asks for exactly CAMERA.
        val blank = startBlankActivity()
        waitUntil { shadowOf(blank).lastRequestedPermission != null }
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), shadowOf(blank).lastRequestedPermission.requestedPermissions)

        // After the grant, the same check gives true.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        assertTrue(GenericActionRequestPermissions.checkPermissionNotifiyIfNot(Manifest.permission.CAMERA))
    }

    @Test
    fun locationActionAsksForLocationOnceTheUserConfirms() {
        // The rationale shows in a dialog; only its positive button leads to the request for fine,
        // coarse and background location together.
        GenericActionRequestLocationPermissions("Background location lets the app react where you are.").execute(context)
        val blank = startBlankActivity()
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { shadowOf(blank).lastRequestedPermission != null }
        assertArrayEquals(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION),
            shadowOf(blank).lastRequestedPermission.requestedPermissions
        )
    }

    @Test
    fun manageAllFilesActionOpensTheSystemScreenForIt() {
        ShadowEnvironment.addExternalDir("primary")
        // An errored all-files storage op makes the check give false and post its notification.
        shadowOf(context.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), context.packageName, AppOpsManager.MODE_ERRORED)
        assertFalse(GenericActionRequestManageAllFilesAccess.checkPermissionNotifiyIfNot("Tap to let the app manage all files."))
        tap(postedNotification())
        val opened = shadowOf(context).nextStartedActivity
        // The tap opens the system all-files access screen for this app, named by a package: uri.
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, opened.action)
        assertEquals(Uri.parse("package:" + context.packageName), opened.data)
    }
}
