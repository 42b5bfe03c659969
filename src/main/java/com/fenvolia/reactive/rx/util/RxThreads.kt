@file:JvmName("RxRunner")

package com.fenvolia.reactive.rx.util

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.fenvolia.common.MainThreadRunner
import com.fenvolia.common.Util
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/** Runs work on the app's main (UI) thread. */
val mainThread: Scheduler get() = Schedulers.from { Handler(Looper.getMainLooper()).post(it) }

/**
 * Runs block off the main thread: on the calling thread when that is already a background one, else
 * on an IO thread, where a failure is logged.
 */
fun runInBackground(block: Runnable) {
    if (!Util.isMainThread()) return block.run()
    Completable.fromRunnable(block).subscribeOn(Schedulers.io())
        .subscribe({}, { Log.e("runInBackground", "Background work failed", it) })
}

/** Posts runnable to the main thread. */
fun runOnMainThread(runnable: Runnable) = MainThreadRunner().runOrPost(runnable)

/** A start for work chained on it: it emits once, on an IO thread. */
fun start(): Single<Any> = Single.just<Any>(true).subscribeOn(Schedulers.io())
