package com.fenvolia.file

import android.content.Context
import android.net.Uri
import com.fenvolia.common.parseUri
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class RawFileWrapper(private val raw: File) : IFileWrapper {
    /**
     * The parent is null at the filesystem root.
     */
    override val parentWrapper get() = raw.parentFile?.let { RawFileWrapper(it) }
    /**
     * Throws FileNotFoundException instead of returning null when the file cannot be opened.
     */
    override fun openInputStream(): FileInputStream = raw.inputStream()
    /**
     * Opening this stream overwrites any existing content.
     */
    override fun createOutputStream(): FileOutputStream = raw.outputStream()
    override val uri: Uri?
        get() = parseUri("file://" + file.absolutePath)
    override val file: File = raw
    override val isLocal: Boolean get() = true
    override fun isAccessible(): Boolean = raw.canRead() || raw.canWrite()
    override fun isReadableFile(): Boolean = raw.canRead()
    override fun isPresent(): Boolean = raw.exists()
    /**
     * The recursive form also creates missing parent directories; mkdir fails when the parent is
     * absent.
     */
    override fun createDirectory(context: Context, recursive: Boolean): Boolean = if (recursive) raw.mkdirs() else raw.mkdir()
    fun describe(): String = absolutePath
    override fun toString(): String = describe()
}
