package com.fenvolia.file

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.fenvolia.common.parseUri
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream

/**
 * An IFileWrapper over a storage-framework document. path is a content:// uri, or a plain path that
 * is reached through a folder tree the user granted.
 */
class DocumentFileWrapper(
    private val context: Context,
    document: DocumentFile?,
    private val path: String
) : IFileWrapper {
    private val isContentUri = path.startsWith("content://")
    private val document: DocumentFile? by lazy {
        document ?: (if (isContentUri) parseUri(path) else path.treeUri)?.documentFile()
    }

    override val file: File? get() = null
    override val uri: Uri? get() = document?.uri
    override val absolutePath: String get() = uri?.filePath ?: path
    override val parentWrapper: IFileWrapper?
        get() = document?.parentFile?.let { DocumentFileWrapper(context, it, it.uri.toString()) }
            ?: if (isContentUri) null else File(path).parent?.let { context.pathToWrapper(it) }
    override val isLocal: Boolean get() = true

    override fun isReadableFile(): Boolean = document?.canRead() ?: false
    override fun isPresent(): Boolean = document?.exists() ?: false

    /** Creates this folder in its parent document; false when it exists or the parent is no document. */
    override fun createDirectory(context: Context, recursive: Boolean): Boolean =
        !isPresent() && (parentWrapper as? DocumentFileWrapper)?.document?.createDirectory(displayName) != null

    override fun openInputStream(): InputStream? = uri?.let { context.contentResolver.openInputStream(it) }

    override fun createOutputStream(): OutputStream =
        uri?.let { context.contentResolver.openOutputStream(it) }
            ?: throw FileNotFoundException("Cannot open output stream for $absolutePath")

    override fun toString(): String = absolutePath
}
