/*
 * Holds a preference and optional child subtrees. getAllDescendants flattens them in pre-order,
 * leaves out the root, and returns an empty list when there are no children.
 */
package com.fenvolia.common

import android.preference.Preference

class PreferenceTree(
    private val parent: Preference,
    private val children: List<PreferenceTree>? = null
) {

    fun getAllDescendants(): List<Preference> = mutableListOf<Preference>().apply {
        children?.forEach {
            add(it.parent)
            addAll(it.getAllDescendants())
        }
    }


}
