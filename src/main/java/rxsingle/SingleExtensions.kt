/*
 * Wraps any non-null value in a Single that emits it.
 */
package rxsingle

import io.reactivex.rxjava3.core.Single

fun <T : Any> T.toSingle(): Single<T> {
    return Single.just(this)
}
