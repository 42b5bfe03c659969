/*
 * Defines one contract for files backed either by java.io.File or by a URI, ordered by
 * absolutePath. Default members build on a few abstract ones: exists and isMediaReadable use
 * isPresent, canRead and isAccessible use isReadableFile, and bitmap and inputStream use
 * openInputStream. The companion factories both route through pathToWrapper.
 */
package com.fenvolia.file

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

interface IFileWrapper: Comparable<IFileWrapper> {
    enum class FileAccessType {
        File,
        Directory
    }

    enum class FileAccessMode {
        Read,
        Write
    }

    companion object {
        fun fromFile(context: Context, file: File): IFileWrapper {
            return context.pathToWrapper(file.absolutePath)
        }

        fun fromPath(context: Context, path: String): IFileWrapper {
            return context.pathToWrapper(path)
        }
    }

    val file: File?
    val uri: Uri?
    val parentWrapper: IFileWrapper?
    val displayName: String get() = File(absolutePath).name
    /**
     * When both file and uri are null, this yields the text "null".
     */
    val absolutePath: String get() = file?.absolutePath ?: uri.toString()

    val isLocal: Boolean

    /**
     * The stream is closed by use; null comes back when no stream opens or decoding fails.
     */
    val bitmap: Bitmap? get() = openInputStream()?.use { BitmapFactory.decodeStream(it) }

    fun decodeBitmap(options: BitmapFactory.Options): Bitmap? = openInputStream()?.use { BitmapFactory.decodeStream(it, null, options) }

    fun isReadableFile(): Boolean

    fun isAccessible(): Boolean = isReadableFile()

    fun isPresent(): Boolean

    fun isMediaReadable(context: Context): Boolean = isPresent()

    fun exists(): Boolean = isPresent()

    fun canRead(): Boolean = isReadableFile()

    fun createDirectory(context: Context, recursive: Boolean = false): Boolean

    fun openInputStream(): InputStream?

    fun inputStream(): InputStream = openInputStream() ?: throw FileNotFoundException("Cannot open input stream for $absolutePath")

    /**
     * Only File-backed wrappers get a stream here; URI-only wrappers return null.
     */
    @Throws(IOException::class)
    fun openFileInputStream(): FileInputStream? = file?.let { FileInputStream(it) }

    /**
     * A FileOutputStream opened this way truncates an existing file.
     */
    @Throws(IOException::class)
    fun openOutputStream(): FileOutputStream? = file?.let { FileOutputStream(it) }

    @Throws(FileNotFoundException::class)
    fun createOutputStream(): OutputStream

    override fun compareTo(other: IFileWrapper): Int = absolutePath.compareTo(other.absolutePath)

}
