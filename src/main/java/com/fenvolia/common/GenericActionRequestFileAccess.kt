/*
 * Sends the user to the system folder picker so they can choose the folder that holds a path, then
 * keeps persistent read and write grants for each URI that comes back. The companion checks
 * whether a file wrapper can be reached. If it cannot, it posts a notification whose action is an
 * instance of this class holding the file's absolute path. The overloads that take a Context
 * together with a File, a path or a wrapper all end in the single wrapper-based check, which both
 * decides and notifies. A fire-and-forget variant runs that check on the main dispatcher inside
 * the app's coroutine scope.
 */
package com.fenvolia.common

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.net.toUri
import com.fenvolia.autotools.R
import com.fenvolia.common.activity.BrowseForFiles
import com.fenvolia.common.genericactions.GenericAction
import com.fenvolia.common8.AndroidVersion
import com.fenvolia.common8.NotificationInfo
import com.fenvolia.file.IFileWrapper
import com.fenvolia.file.createOpenDocumentTreeIntent
import com.fenvolia.file.pathToWrapper
import com.fenvolia.file.toFileWrapper
import com.fenvolia.reactive.doWithBlankActivity
import com.fenvolia.reactive.rx.util.DialogRx
import com.fenvolia.reactive.rx.util.runInBackground
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class GenericActionRequestFileAccess(
    val path: String,
    val mode: IFileWrapper.FileAccessMode,
    val type: IFileWrapper.FileAccessType
) : GenericAction() {
    /**
     * Everything runs off the main thread inside a blank activity, in a fixed order: build the
     * picker intent, show two dialogs, open the picker, then take grants.
     */
    override fun execute(context: Context) {
        doWithBlankActivity {
            runInBackground {
                // The intent is built before the dialogs, so the path, mode and type are fixed
                // before the user sees anything.
                val intent = context.createOpenDocumentTreeIntent(
                    path, mode, type
                )
                // Both dialogs are awaited with blockingGet(), so the picker only opens after each one has
                // been dismissed.
                DialogRx.showDialogNew(
                    DialogRx.NewDialogArgs(
                        it,
                        "pickimagefrompathnotshortcuts",
                        getStringRes(R.string.ok)
                    )
                ).blockingGet()
                DialogRx.showDialogOkCancelTitleDesc(
                    it,
                    "Picking Folder",
                    "Please select the folder where $path resides from the following screen."
                ).blockingGet()
                // The result lambda turns the returned Intent into a list of URI strings. A
                // cancelled picker gives a null result, which becomes the no-selection exception.
                intent.startActivityForResultWithCancel { result ->
                    if (result == null) {
                        throw BrowseForFiles.noSelectionException()
                    } else if (result.dataString != null) {
                        // A single choice comes back as dataString and is wrapped in a one-element
                        // list.
                        arrayListOf<String?>(result.dataString)
                    } else if (AndroidVersion.isBelow(Build.VERSION_CODES.JELLY_BEAN_MR2)) {
                        throw BrowseForFiles.noSelectionException()
                    } else {
                        // Collects the URI of each clip item and skips items without one. For
                        // example, two items where only one has a URI yield a one-element list.
                        // Missing clipData throws.
                        result.clipData?.let { clipData ->
                            arrayListOf<String?>().apply {
                                for (i in 0 until clipData.itemCount) {
                                    clipData.getItemAt(i).uri?.toString()?.let {
                                        add(it)
                                    }
                                }
                            }
                        } ?: throw BrowseForFiles.noSelectionException()
                    }
                }.blockingGet().forEach {
                    // Null entries are skipped. Taking persistable read and write grants lets
                    // access to the picked tree outlive this process.
                    it?.toUri()?.let { uri ->
                        contentResolver().takePersistableUriPermission(
                            uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        )
                    }
                }
            }
        }
    }

    companion object {

        /**
         * For example, a wrapper whose displayName is "a.txt" gives the id
         * "GenericActionRequestFileAccessa.txt", so the id is the same for every file with the
         * same display name.
         */
        private fun notificationId(fileWrapper: IFileWrapper) =
            GenericActionRequestFileAccess::class.simpleName + fileWrapper.displayName

        // Files that aren't local are always treated as accessible.
        fun hasFileAccess(
            fileWrapper: IFileWrapper,
            mode: IFileWrapper.FileAccessMode,
            type: IFileWrapper.FileAccessType
        ) =
            !fileWrapper.isLocal || when (mode) {
                // In Read mode, only the file itself must be readable.
                IFileWrapper.FileAccessMode.Read -> fileWrapper.isReadableFile()
                IFileWrapper.FileAccessMode.Write -> {
                    // In Write mode, access depends on the parent. A wrapper with no parentWrapper
                    // counts as inaccessible.
                    fileWrapper.parentWrapper?.isAccessible() ?: false
                }
            }

        /**
         * Passes the wrapper straight to the wrapper-only overload.
         */
        @JvmStatic
        fun checkPermissionNotifiyIfNot(
            context: Context,
            file: IFileWrapper,
            mode: IFileWrapper.FileAccessMode, type: IFileWrapper.FileAccessType
        ) = checkPermissionNotifiyIfNot(
            file, mode, type
        )

        /**
         * Converts the File into a wrapper through the context before checking.
         */
        @JvmStatic
        fun checkPermissionNotifiyIfNot(
            context: Context,
            file: File,
            mode: IFileWrapper.FileAccessMode, type: IFileWrapper.FileAccessType
        ) = checkPermissionNotifiyIfNot(
            file.toFileWrapper(context), mode, type
        )

        /**
         * Resolves the path string into a wrapper through the context before checking.
         */
        @JvmStatic
        fun checkPermissionNotifiyIfNot(
            context: Context,
            path: String,
            mode: IFileWrapper.FileAccessMode, type: IFileWrapper.FileAccessType
        ) = checkPermissionNotifiyIfNot(
            context.pathToWrapper(path), mode, type
        )

        /**
         * Returns true at once when access exists. Otherwise it posts the notification and returns
         * false, so callers can skip the file operation.
         */
        @JvmStatic
        fun checkPermissionNotifiyIfNot(
            fileWrapper: IFileWrapper,
            mode: IFileWrapper.FileAccessMode, type: IFileWrapper.FileAccessType
        ): Boolean {
            if (hasFileAccess(fileWrapper, mode, type)) return true
            // The display name feeds both the notification text and the notification id.
            val fileName: String = fileWrapper.displayName
            val text =
                "Tap here to give ${
                    Util.getAppName()
                } permission to access $fileName. Uninstall and re-install the app if permission granting is not working."
            // Tapping the notification runs this action with the file's path.
            val action = GenericActionRequestFileAccess(fileWrapper.absolutePath, mode, type)
            val icon = R.drawable.ic_notification
            // Uses the maximum priority and the dedicated "nofileaccess" channel. The notification
            // is dismissed when touched.
            val notificationInfo = NotificationInfo(appContext())
                .setTitle("Can't Access File")
                .setText(text)
                .setId(notificationId(fileWrapper))
                .setChannelId("nofileaccess")
                .setChannelName("No File Access")
                .setStatusBarIcon(icon)
                .setIconResource(icon)
                .setPriority(Notification.PRIORITY_MAX)
                .setVibrationPattern("0,200,100,200")
                .setDismissOnTouch(true)
            // The action is attached after the builder chain, so the posted notification carries
            // the request action built above.
            notificationInfo.setActionActivity(action)
            // Posts the notification. The method then reports that access is missing.
            notificationInfo.notifyAutomaticType()
            return false
        }

        /**
         * Returns immediately and discards the Boolean result, so callers cannot react to the
         * outcome.
         */
        @JvmStatic
        fun checkPermissionNotifiyIfNotInBackground(
            context: Context,
            file: IFileWrapper,
            mode: IFileWrapper.FileAccessMode, type: IFileWrapper.FileAccessType
        ) {
            AppContext.getCoroutineScope().launch {
                // The check builds and posts the notification on the main dispatcher, not on the
                // scope's default thread.
                withContext(Dispatchers.Main) {
                    checkPermissionNotifiyIfNot(context, file, mode, type)
                }
            }
        }
    }
}
