/*
 * Walks the request for folder access when a file can't be read. The setup puts a file on a fake
 * SD card and denies all-files access. The check then fails and posts a notification; tapping it
 * and confirming two dialogs leads to a folder picker. A picked folder is kept as a persisted URI
 * permission that makes the file readable, while a cancelled pick logs an error and keeps nothing.
 */
package com.fenvolia.common

import android.app.Activity
import android.app.AlertDialog
import android.app.AppOpsManager
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Process
import com.fenvolia.file.IFileWrapper.FileAccessMode.Read
import com.fenvolia.file.IFileWrapper.FileAccessType
import com.fenvolia.file.SdCard
import com.fenvolia.file.pathToWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class GenericActionRequestFileAccessTest {
    /**
     * Each test gets a fresh temporary folder to mount as the SD card.
     */
    @get:Rule
    val temp = TemporaryFolder()
    private val context: Application = RuntimeEnvironment.getApplication()
    private val path = "${SdCard.PATH}/Download/b.txt"

    @Before
    fun setUp() {
        // Mounts the fake card and writes the file the test later reads back.
        SdCard.mount(temp.newFolder()).write("Download/b.txt", "document")
        // Setting the all-files storage op to errored keeps the app from reaching the file, so it
        // has to ask for folder access.
        shadowOf(context.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), context.packageName, AppOpsManager.MODE_ERRORED)
    }

    /** Posts the notification for the unreadable file, taps it, and answers both dialogs; gives the activity that shows the picker. */
    private fun tapNotificationUpToThePicker(): Activity {
        // The check gives false and posts one notification, asserted below by title.
        assertFalse(GenericActionRequestFileAccess.checkPermissionNotifiyIfNot(context, path, Read, FileAccessType.File))
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Can't Access File", shadowOf(notification).contentTitle)
        tap(notification)
        startBlankActivity()
        // answered holds the last dialog clicked, so the wait for the second dialog can't match
        // the first, which may still be the latest.
        var answered: AlertDialog? = null
        repeat(2) {
            waitUntil { ShadowAlertDialog.getLatestAlertDialog().let { it != null && it != answered && it.isShowing } }
            answered = ShadowAlertDialog.getLatestAlertDialog()
            answered!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        // A second blank activity is the one that launches the picker for a result.
        val picker = startBlankActivity()
        waitUntil { shadowOf(picker).peekNextStartedActivityForResult() != null }
        return picker
    }

    @Test
    fun pickingTheFolderKeepsAccessAndTheFileThenReads() {
        val picker = tapNotificationUpToThePicker()
        val request = shadowOf(picker).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.intent.action)
        // Answers the picker with the Download tree, the folder that holds the file.
        shadowOf(picker).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(SdCard.treeUri("Download")))

        // The permission is persisted after the result arrives, so the test waits for it.
        waitUntil { context.contentResolver.persistedUriPermissions.isNotEmpty() }
        assertEquals(SdCard.treeUri("Download"), context.contentResolver.persistedUriPermissions.single().uri)
        assertEquals("document", context.pathToWrapper(path).inputStream().reader().use { it.readText() })
        // With the grant persisted, the same check now gives true.
        assertTrue(GenericActionRequestFileAccess.checkPermissionNotifiyIfNot(context, path, Read, FileAccessType.File))
    }

    @Test
    fun cancellingThePickerGivesTheNoSelectionErrorAndKeepsNothing() {
        val picker = tapNotificationUpToThePicker()
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)

        // A cancelled pick comes out as an exception logged under the doWithBlankActivity tag.
        waitUntil { ShadowLog.getLogsForTag("doWithBlankActivity").isNotEmpty() }
        assertEquals("No file or folder was selected", ShadowLog.getLogsForTag("doWithBlankActivity").single().throwable.message)
        assertTrue(context.contentResolver.persistedUriPermissions.isEmpty())
    }
}
