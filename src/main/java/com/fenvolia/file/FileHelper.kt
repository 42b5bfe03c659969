@file:JvmName("FileHelper")

package com.fenvolia.file

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.documentfile.provider.DocumentFile
import com.fenvolia.common.DocumentPath
import com.fenvolia.common.StorageHelper
import com.fenvolia.common.appContext
import com.fenvolia.common.findPersistedUriPermission
import com.fenvolia.common.findVolumeByName
import com.fenvolia.common.findVolumeByPath
import com.fenvolia.common.getStorageVolumeId
import com.fenvolia.common.hasAllFilesAccess
import com.fenvolia.common.isDocumentUri
import com.fenvolia.common.isExternalStorageDocument
import com.fenvolia.common.isMediaDocument
import com.fenvolia.common.isTreeUri
import com.fenvolia.common.parseDocumentUri
import com.fenvolia.common.parseTreeUri
import com.fenvolia.common.parseUri
import com.fenvolia.common.runCatchingOrApply
import com.fenvolia.common.treeId
import com.fenvolia.common.volumeDirectory
import com.fenvolia.common.volumePathString
import com.fenvolia.common8.AndroidVersion
import com.fenvolia.file.IFileWrapper.FileAccessMode
import com.fenvolia.file.IFileWrapper.FileAccessType
import java.io.File

fun Context.pathToWrapper(path: String): IFileWrapper {
    val adjustedPath = path.removePrefix("file://")
    if (!path.startsWith("content://") && (path.contains("/") || path.contains("file://"))) {
        val file = File(adjustedPath)
        if (file.canAccess()) {
            return RawFileWrapper(file)
        }
    }
    return DocumentFileWrapper(this, null, adjustedPath)
}

fun Context.fileToWrapper(file: File) = file.toFileWrapper(this)

fun File.toFileWrapper(context: Context) = context.pathToWrapper(absolutePath)

/**
 * Checks run in order. All-files access or a directory in external storage returns true at once. A
 * file in external storage passes if it is readable or does not exist yet, so new files can be
 * created. Other directories need both read and write access.
 */
fun File.canAccess (): Boolean {
    if (hasAllFilesAccess()) return true
    else if (isStorageDirectory()) return true
    else if (isSafeFile()) return canRead() || !exists()
    else if (isDirectory) return canRead() && canWrite()
    else return canRead()
}

fun File.isSafeFile () = isInExternalStorage() && (!exists() || isFile)
/**
 * The external storage directory must be non-null; a null makes the !! throw unless this file
 * equals it.
 */
fun File.isInExternalStorage (): Boolean = StorageHelper.getExternalStorageDirectory(appContext()).let { this == it || isInDirectory(it!!) }
/**
 * Walks the parentFile chain from the parent, so a file never counts as inside itself. File
 * equality compares path strings without normalizing them, so "/a/../b" is not seen as under "/b".
 */
fun File.isInDirectory (directory: File): Boolean  {
    var parent = parentFile
    while (parent != null) {
        if (parent == directory) return true
        parent = parent.parentFile
    }
    return false
}

fun File.isStorageDirectory () = isInExternalStorage() && isDirectory

/**
 * Needs a persisted permission that covers the relative path on that volume. A document URI is
 * returned as it is. For a tree URI, a child document is built with id "volume:relative", for
 * example "V:DCIM/a.jpg".
 */
private fun findTreeUri (storageVolumeName: String, realPathAfterExternalStorageBase: String): Uri? {
    val permission = appContext().findPersistedUriPermission(realPathAfterExternalStorageBase, storageVolumeName) ?: return null
    val uri = permission.uri!!
    if (uri.isDocumentUri) return uri
    if (uri.isTreeUri) return DocumentsContract.buildDocumentUriUsingTree(DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", uri.treeId), "$storageVolumeName:$realPathAfterExternalStorageBase")
    return null
}

private fun buildUri(storageVolumeName: String, realPathAfterExternalStorageBase: String): Uri {
    val documentPath = DocumentPath(storageVolumeName, realPathAfterExternalStorageBase)
    // No permission is checked here, and the document id serves both as the tree root and as the
    // document.
    return DocumentsContract.buildDocumentUriUsingTree(DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", documentPath.documentId), documentPath.documentId)
}

private fun Uri.toMediaUri () = MediaStore.getMediaUri(appContext(), this)
private fun Uri.toDocumentUri () = MediaStore.getDocumentUri(appContext(), this)



/**
 * Returns null for non-media documents, below Android Q, or when either MediaStore conversion
 * yields null.
 */
private fun Uri.resolveMediaDocumentUri(): Uri? {
    if (!this.isMediaDocument) return null
    if (AndroidVersion.isBelow(Build.VERSION_CODES.Q)) return null
    val mediaUri = runCatchingOrApply { this.toMediaUri() } ?: return null
    return runCatchingOrApply { mediaUri.toDocumentUri() }
}

val String.treeUri: Uri? get () = resolveUri(this, { storageVolumeName, realPathAfterExternalStorageBase -> findTreeUri(storageVolumeName, realPathAfterExternalStorageBase) } )
val String.documentUri: Uri? get () = resolveUri(this, { storageVolumeName, realPathAfterExternalStorageBase -> buildUri(storageVolumeName, realPathAfterExternalStorageBase) } )

// Plain paths are split into storage volume id and the path relative to that volume
private fun resolveUri(path: String, toUri: (storageVolumeName: String, realPathAfterExternalStorageBase: String) -> Uri?): Uri? {
    val uri = parseUri(path) ?: return null
    if (uri.isExternalStorageDocument) return uri
    if (uri.isMediaDocument) return uri.resolveMediaDocumentUri()

    val volumeInfo = appContext().findVolumeByPath(path) ?: return null

    val storageVolumeName = getStorageVolumeId(volumeInfo)
    // The trailing "/" keeps the leading slash out of the relative part: volume "/storage/X" and
    // path "/storage/X/Music/a.mp3" give "Music/a.mp3".
    val externalStorageBase = volumeInfo.volumePathString?.let { it + "/" } ?: return null
    val realPathAfterExternalStorageBase = path.substringAfter(externalStorageBase)
    return toUri(storageVolumeName, realPathAfterExternalStorageBase)
}

fun Uri.documentFile(): DocumentFile? {
    if (!this.isExternalStorageDocument) return null
    // The tree or single form is chosen from the mapped local path on disk; a missing path is not
    // a directory, so it gets the single form.
    val isDirectory = File(this.filePath ?: return null).isDirectory;
    return if (isDirectory)
        DocumentFile.fromTreeUri(appContext(), this);
    else
        DocumentFile.fromSingleUri(appContext(), this);
}

/**
 * Converts only external-storage documents, including media documents that resolve to one. The
 * volume directory is joined with the relative path taken from the document id or the tree id.
 */
val Uri.filePath: String?
    get() {
        // Media documents are resolved first; the original uri is used if that fails
        val uriToCheck = (if (this.isMediaDocument) {
            this.resolveMediaDocumentUri()
        } else this) ?: this

        if (!uriToCheck.isExternalStorageDocument) return null
        val documentPath = (if (DocumentFile.isDocumentUri(appContext(), uriToCheck))
            uriToCheck.parseDocumentUri
        else
            uriToCheck.parseTreeUri) ?: return null

        val volume = appContext().findVolumeByName(documentPath.volumeName) ?: return null
        return File(volume.volumeDirectory, documentPath.relativePath).absolutePath
    }

/**
 * On Android O and later, the start location is the wrapper's own URI when reading or writing a
 * directory. When writing a file, it is the parent's URI, since the tree picker selects folders;
 * the extra becomes null if there is no parent.
 */
fun Context.createOpenDocumentTreeIntent (path: String?, mode: FileAccessMode, type: FileAccessType): Intent {
    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
    if (AndroidVersion.isAtLeast(Build.VERSION_CODES.O) && path != null) {
        val uriWhenFileAlreadySelected = appContext().pathToWrapper(path).let {
            when (mode) {
                FileAccessMode.Read -> it.uri
                FileAccessMode.Write -> {
                    when (type) {
                        FileAccessType.File -> it.parentWrapper?.uri
                        FileAccessType.Directory -> it.uri
                    }
                }
            }
        }
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uriWhenFileAlreadySelected)
    }
    // Set on every version, whether or not a path was given.
    intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
    return intent
}
