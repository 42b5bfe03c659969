/*
 * Inside a blank activity, requests background location with an empty first argument and the
 * stored sentence, blocking until the request completes.
 */
package com.fenvolia.common

import android.content.Context
import com.fenvolia.common.genericactions.GenericAction
import com.fenvolia.reactive.doWithBlankActivity

class GenericActionRequestLocationPermissions(private val fullSentence: String): GenericAction() {
    override fun execute(context: Context?) {
        doWithBlankActivity {
            it.requestBackgroundLocation("", fullSentence).blockingGet()
        }
    }
}
