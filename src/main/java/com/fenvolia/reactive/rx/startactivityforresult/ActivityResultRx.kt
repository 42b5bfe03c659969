package com.fenvolia.reactive.rx.startactivityforresult

import com.fenvolia.reactive.ActivityBlankRx
import io.reactivex.rxjava3.core.Single

/** Starts an activity for a result from anywhere, through a blank activity that closes afterwards. */
object ActivityResultRx {
    @JvmStatic
    fun <T : Any> start(request: ActivityResultRequest<T>): Single<T> =
        ActivityBlankRx.start().flatMap { activity ->
            activity.startForResult(request).doFinally { activity.close() }
        }
}
