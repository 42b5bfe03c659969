package com.fenvolia.common

import android.content.Context
import java.io.File

object StorageHelper {
    /** The root of the shared external storage. */
    fun getExternalStorageDirectory(context: Context): File? = externalStorageRoot
}
