/*
 * Finds mounted storage volumes, matches paths and document URIs to them, and manages the app's
 * save folder under Downloads. Volumes come from StorageManager and are filtered to mounted
 * states; below API 30 their directory is read by reflection. The save folder is the app name plus
 * a suffix that initSaveFileLocation works out by probing folders on disk and stores in
 * preferences, which getSaveFolder then reads. Document and tree URI IDs are split into a volume
 * name and a relative path, which findPersistedUriPermission compares with a path.
 * moveSaveFilesToDefaultFolder moves files by renaming from the folder at the storage root into
 * the save folder.
 */
@file:JvmName("SaveFileLocation")

package com.fenvolia.common

import com.fenvolia.common8.AndroidVersion

import android.annotation.TargetApi
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import android.provider.DocumentsContract

import java.io.File

/**
 * Evaluated once when this file's class loads, while downloadsDirectory below asks Environment
 * again on each access.
 */
val defaultDownloadsDirectory: File = downloadsDirectory

fun Context.getStorageManager(): StorageManager? = getSystemService(Context.STORAGE_SERVICE) as StorageManager?

fun Context.getMountedStorageVolumes(): Array<StorageVolume> =
    if (AndroidVersion.isBelow(Build.VERSION_CODES.N)) emptyArray() else getStorageManager()?.let { sm->
        (if (AndroidVersion.isBelow(Build.VERSION_CODES.R)) {
            sm.storageVolumes
        } else {
            sm.recentStorageVolumes
        })!!.filterNotNull().filter { sv -> isOneOf(sv.state, Environment.MEDIA_MOUNTED, Environment.MEDIA_MOUNTED_READ_ONLY) }.toTypedArray()
    } ?: emptyArray()

@TargetApi(Build.VERSION_CODES.N)
fun getStorageVolumeId(sv: StorageVolume?) = sv?.takeIf { AndroidVersion.isAtLeast(Build.VERSION_CODES.N) }?.let { volume->
    if (volume.isPrimary) "primary" else volume.uuid
} ?: "primary"

val StorageVolume.volumePathString get() = volumeDirectory?.toString()

/**
 * Returns the first volume in list order whose directory string is a prefix of path. Volumes
 * without a known directory never match.
 */
fun Context.findVolumeByPath(path: String) = getMountedStorageVolumes().firstOrNull { sv->
    sv.volumePathString?.let { volumePath->
        path.startsWith(volumePath)
    } ?: false
}

/**
 * Matches against getStorageVolumeId, so "primary" finds the primary volume and any other name
 * must equal a volume's uuid.
 */
fun Context.findVolumeByName(volumeName: String) = getMountedStorageVolumes().firstOrNull { sv-> volumeName == getStorageVolumeId(sv) }

// Before API 30 the volume's path is only reachable through the hidden "mPath" field
private fun getVolumePath(volume: StorageVolume?): File {
    // Throws for a null volume, before any reflective lookup is attempted.
    if (volume == null) {
        throw ReflectionException("reflection instance is null")
    }
    return ReflectionHelpers.findField(volume.javaClass, "mPath", null, true).get(volume) as File
}

@get:TargetApi(Build.VERSION_CODES.R)
val StorageVolume.volumeDirectory: File?
    get() = if (AndroidVersion.isBelow(Build.VERSION_CODES.R)) {
        // Below API 30 the reflective read of mPath is wrapped in runCatchingOrApply. From API 30
        // the public directory property is used.
        runCatchingOrApply { getVolumePath(this) }
    } else {
        directory
    }

/**
 * The flag records whether initSaveFileLocation has stored a suffix. Without the flag,
 * computeSaveFileSuffixIndex probes the disk again.
 */
private var saveFileLocationSuffixSaved by BooleanPreference(key = "saveFileLocationSuffixSaved")
private var saveFileLocationSuffix by StringPreference(key = "saveFileLocationSuffix")
val storedSaveFileLocationSuffix: String? get() = saveFileLocationSuffix

private fun suffixForIndex(index: Int?): String {
    // Only indexes above 1 give a suffix, so null, 0 and 1 map to "" and 2 maps to "2". The !!
    // cannot fail, because a null index becomes 0.
    return if ((index ?: 0) > 1) {
        index!!.toString()
    } else {
        ""
    }
}


fun File.isDirectoryTreeEmpty(): Boolean {
    // A null from listFiles (missing path, not a directory, or I/O error) counts as empty. A tree
    // that holds only empty subfolders is also empty, and any file at any depth makes it
    // non-empty.
    val files = listFiles() ?: return true
    if (files.isEmpty()) return true
    val (fileList, directoryList) = Pair(
        files.filter { it.isFile },
        files.filter { !it.isFile })
    if (fileList.isNotEmpty()) return false
    if (directoryList?.isEmpty() != false) return true
    return directoryList.all { it.isDirectoryTreeEmpty() }
}

fun File.createDirectoryIfMissing() {
    if (!this.exists()) this.mkdirs()
}

// Returns the first integer suffix (starting at 1) whose folder is missing or not empty. Returns null if the base folder isn't empty.
private fun computeSaveFileSuffixIndex(context: Context, forceCompute: Boolean): Int? {
    if (!saveFileLocationSuffixSaved || forceCompute) {
        // Probes the folder without a suffix, which is the base every candidate name is built
        // from.
        val folder = context.getSaveFileLocationFolder(false)
        if (!folder.isDirectoryTreeEmpty()) {
            return null
        }
        var currentValue: Int = 1
        while (true) {
            // Index 1 maps to "", so the first probe is the base folder itself. If "App" exists
            // and is empty, the loop goes on to "App2"; if that is missing, it returns 2. If "App"
            // does not exist, it returns 1 and the suffix is "".
            val currentSuffix = suffixForIndex(currentValue)
            val newFile = File(folder.absolutePath + currentSuffix)
            if (newFile.exists() && newFile.isDirectoryTreeEmpty()) {
                currentValue++
            } else {
                return currentValue
            }
        }
    }
    // Reads the stored suffix back as a number. A stored "" parses to null.
    return saveFileLocationSuffix?.toIntOrNull()
}

// Stores the final computed suffix.
fun Context.initSaveFileLocation() {
    // Always recomputes because forceCompute is true. A null index from a non-empty base folder is
    // stored as "".
    saveFileLocationSuffix = suffixForIndex(computeSaveFileSuffixIndex(this, true))
    saveFileLocationSuffixSaved = true
}

val Uri.isDocumentUri
    get() =
        DocumentsContract.isDocumentUri(appContext(), this)


@get:TargetApi(Build.VERSION_CODES.N)
val Uri.isTreeUri
    get() = if (AndroidVersion.isAtLeast(Build.VERSION_CODES.N)) {
        // Below API 24 it falls back to looking for "tree" in the URI text on the external storage
        // documents authority.
        DocumentsContract.isTreeUri(this)
    } else {
        "tree" in toString() && isExternalStorageDocument
    }

val Uri.isExternalStorageDocument
    get(): Boolean = "com.android.externalstorage.documents" == authority
val Uri.isMediaDocument
    get(): Boolean = "com.android.providers.media.documents" == authority

val downloadsDirectory
    get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

/**
 * Checks if a file is somewhere inside the external storage root, but not inside the Downloads folder, on API 30+
 */
fun isInsideRestrictedFolder(file: File?): Boolean {
    if (!AndroidVersion.isAtLeast(Build.VERSION_CODES.R)) return false
    if (file == null) return false

    val parent = file.parentFile ?: return false

    // Walks up the parents. For root/Pictures/a.jpg the parent Pictures is neither Downloads nor
    // the root, so the walk recurses; Pictures' parent is the root, which gives true. Anything
    // under Downloads gives false. A path outside the root reaches "/", whose parentFile is null,
    // and gives false.
    if (parent == downloadsDirectory) return false
    if (parent == externalStorageRoot) return true

    return isInsideRestrictedFolder(parent)
}

val Uri.documentId
    get() = DocumentsContract.getDocumentId(this)

val Uri.treeId
    get() = DocumentsContract.getTreeDocumentId(this)

private fun parseDocumentId(documentId: String): DocumentPath? = if (!documentId.contains(":")) {
    null
} else {
    // A limit of 2 splits only at the first colon. "primary:Docs/a:b" becomes volume "primary" and
    // path "Docs/a:b"; an ID without a colon gives null.
    val split = documentId.split(":", limit = 2)
    DocumentPath(split[0], split[1])
}

val Uri.parseDocumentUri get() = this.documentId.let { documentId -> parseDocumentId(documentId) }

val Uri.parseTreeUri get() = this.treeId.let { documentId -> parseDocumentId(documentId) }


// moves all files and folders (even if empty) inside [fromFileDir] into [toFileDir]
fun moveContents(fromFileDir: File?, toFileDir: File?): Boolean {
    // Returns false without touching the disk when the source is missing or the target is null.
    // Otherwise it creates the target and returns whether at least one file moved.
    if (fromFileDir == null || !fromFileDir.exists())
        return false
    if (toFileDir == null)
        return false
    toFileDir.mkdirs()
    return moveRecursively(fromFileDir, toFileDir)
}

/**
 * Moves from the folder at the storage root into the Downloads save folder with its stored suffix.
 */
fun Context.moveSaveFilesToDefaultFolder() = moveContents(getDefaultSaveFolder(), getSaveFolder())

// moves From into To, e.g: renames on the same storage device
private fun moveRecursively(from: File, to: File?): Boolean {
    if (to == null || !from.exists())
        return false
    if (!from.isDirectory) {
        val parent = to.parentFile
        if (parent != null && (parent.exists() || parent.mkdirs())) {
            // renameTo is a plain rename, and a failure throws instead of returning false, which
            // stops the whole move.
            if (!from.renameTo(to))
                throw RuntimeException("Can't rename " + from + " to " + to)
        } else {
            throw RuntimeException("Can't create dir $parent")
        }
        return true
    } else {
        val children = from.listFiles() ?: emptyArray()
        //Don't create folder if only one that is empty is selected
        if (children.isEmpty())
            // An empty directory is not recreated at the target. The emptied source directories
            // stay in place after their files move.
            return false
        return children
            .map { oldChild -> moveRecursively(oldChild, File(to, oldChild.name)) }
            .any { it }
    }
}

/**
 * URIs that can't be parsed are skipped. A tree path gets a trailing "/", so "Documents" does not
 * match a path under "DocumentsOld", while it matches the granted folder itself.
 */
@TargetApi(Build.VERSION_CODES.R)
fun Context.findPersistedUriPermission(path: String, volumeName: String) =
    contentResolver.persistedUriPermissions.firstOrNull {
        val uri = it.uri!!
        val isTree = uri.isTreeUri
        val parsedUri = runCatchingOrApply {
            parseUriForPermission(isTree, uri)
        }
        if (parsedUri == null) {
            false
        } else {
            val volumePath =
                if (isTree) {
                    "${parsedUri.relativePath}/"
                } else {
                    parsedUri.relativePath
                }
            // For path "Documents/Work" on volume "primary", the tree ID "primary:Documents" gives
            // "Documents/", and "Documents/Work/" starts with it, so it matches.
            parsedUri.volumeName == volumeName && "$path/".startsWith(volumePath)
        }
    }

/**
 * Tree URIs are parsed from their tree ID and other URIs from their document ID.
 */
private fun parseUriForPermission(isTree: Boolean, uri: Uri?): DocumentPath? = if (isTree) {
    uri!!.parseTreeUri
} else {
    uri!!.parseDocumentUri
}


val externalStorageRoot
    get() = Environment.getExternalStorageDirectory()

/** The app's folder in Downloads, with the stored suffix when withSuffix is set. */
fun Context.getSaveFileLocationFolder(withSuffix: Boolean) =
    File(defaultDownloadsDirectory, Util.getAppName() + if (withSuffix) storedSaveFileLocationSuffix.orEmpty() else "")

/** The folder where files are saved. */
fun Context.getSaveFolder() = getSaveFileLocationFolder(true)

/** The app's folder at the storage root, where files were saved by default. */
fun Context.getDefaultSaveFolder() = File(externalStorageRoot, Util.getAppName())
