/*
 * mount registers a secondary storage volume with the shadow StorageManager. It then registers
 * Provider under the external-storage documents authority with the documents-provider intent
 * filter, sets Provider up and records the card in current, where Provider looks up root. The uris
 * built by treeUri and documentUri carry the id UUID:relative path, which Provider maps back to a
 * file under root. mount must run before any provider call, because current is set only there, and
 * a later mount replaces it.
 */
package com.fenvolia.file

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.IntentFilter
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.os.UserHandle
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.StorageVolumeBuilder
import java.io.File

/**
 * Test fixture: a mounted SD card, /storage/1234-5678, whose files the app can't open directly (they
 * are not on this machine's disk at that path) but reaches through the external-storage documents
 * provider, which serves them from [root]. It also gives the device its primary external storage.
 */
class SdCard(val root: File) {
    /**
     * Creates any missing parent folders, so nested relative paths work, and returns the file it
     * wrote.
     */
    fun write(relativePath: String, text: String) =
        File(root, relativePath).apply { parentFile!!.mkdirs(); writeText(text) }

    companion object {
        const val UUID = "1234-5678"
        const val PATH = "/storage/$UUID"
        private const val AUTHORITY = "com.android.externalstorage.documents"
        private lateinit var current: SdCard

        fun mount(root: File): SdCard {
            val context = RuntimeEnvironment.getApplication()
            ShadowEnvironment.addExternalDir("primary")
            // The volume is mounted, is not primary, and has the file-system uuid that the
            // document ids start with.
            shadowOf(context.getSystemService(StorageManager::class.java)).addStorageVolume(
                StorageVolumeBuilder("sd", File(PATH), "SD card", UserHandle.getUserHandleForUid(0), Environment.MEDIA_MOUNTED)
                    .setFsUuid(UUID).setIsPrimary(false).build()
            )
            val info = ProviderInfo().apply { authority = AUTHORITY; name = Provider::class.java.name; packageName = context.packageName }
            shadowOf(context.packageManager).addOrUpdateProvider(info)
            // The intent filter lets the package manager find this provider as a documents
            // provider.
            shadowOf(context.packageManager).addIntentFilterForProvider(
                ComponentName(context.packageName, info.name), IntentFilter(DocumentsContract.PROVIDER_INTERFACE)
            )
            // Creates the provider and registers it under the authority, so resolver calls with
            // these uris reach it.
            Robolectric.setupContentProvider(Provider::class.java, AUTHORITY)
            current = SdCard(root)
            return current
        }

        /**
         * For Download this builds a tree uri whose id is 1234-5678:Download.
         */
        fun treeUri(relativePath: String): Uri = DocumentsContract.buildTreeDocumentUri(AUTHORITY, "$UUID:$relativePath")
        fun documentUri(relativePath: String): Uri = DocumentsContract.buildDocumentUri(AUTHORITY, "$UUID:$relativePath")
    }

    /** Serves the card's documents: a tree uri stands for its root document. */
    class Provider : ContentProvider() {
        /**
         * A bare tree uri has two segments, tree and its id. A document uri inside a tree has more
         * segments, and then the document id is taken.
         */
        private fun documentId(uri: Uri) =
            if (uri.pathSegments.size == 2 && DocumentsContract.isTreeUri(uri)) DocumentsContract.getTreeDocumentId(uri)
            else DocumentsContract.getDocumentId(uri)

        /**
         * Everything after the first colon is the path under root, so 1234-5678:Download/b.txt
         * gives root/Download/b.txt. An id from another volume, ABCD-0000:b.txt, gives root/b.txt,
         * which the tests never write.
         */
        private fun fileOf(uri: Uri) = File(current.root, documentId(uri).substringAfter(':'))

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor {
            // Without a projection, the cursor has only the document id column.
            val columns = projection ?: arrayOf(Document.COLUMN_DOCUMENT_ID)
            val file = fileOf(uri)
            return MatrixCursor(columns).apply {
                // A missing file gives an empty cursor, so the document reads as absent.
                if (file.exists()) addRow(columns.map {
                    when (it) {
                        Document.COLUMN_DOCUMENT_ID -> documentId(uri)
                        Document.COLUMN_MIME_TYPE -> if (file.isDirectory) Document.MIME_TYPE_DIR else "text/plain"
                        Document.COLUMN_DISPLAY_NAME -> file.name
                        // Every existing document reports that it supports writing.
                        Document.COLUMN_FLAGS -> Document.FLAG_SUPPORTS_WRITE
                        else -> null
                    }
                })
            }
        }

        /**
         * The mode string, such as r or rw, is parsed to ParcelFileDescriptor flags, and the file
         * is opened directly under root.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.parseMode(mode))

        /**
         * onCreate reports success. The other operations change nothing and return null or 0.
         */
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }
}
