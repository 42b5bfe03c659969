package com.fenvolia.common

/** A storage-provider document: its volume ("primary" or a UUID) and its path inside that volume. */
data class DocumentPath(val volumeName: String, val relativePath: String) {
    /** The external-storage provider's document id, for example "primary:Download/a.txt". */
    val documentId get() = "$volumeName:$relativePath"
}
