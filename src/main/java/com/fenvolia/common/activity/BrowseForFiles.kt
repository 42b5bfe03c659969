package com.fenvolia.common.activity

/** File picking: the error for a picker that returned nothing. */
class BrowseForFiles {
    companion object {
        @JvmStatic
        fun noSelectionException() = RuntimeException("No file or folder was selected")
    }
}
