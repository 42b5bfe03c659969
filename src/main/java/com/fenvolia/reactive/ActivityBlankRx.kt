package com.fenvolia.reactive

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.fenvolia.common.AppContext
import com.fenvolia.reactive.rx.startactivityforresult.ActivityResultRequest
import com.fenvolia.reactive.rx.util.mainThread
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.SingleSubject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * An empty, see-through activity that code outside any screen starts to show dialogs or to start
 * other activities for a result.
 */
class ActivityBlankRx : Activity() {
    private val results = ConcurrentHashMap<Int, (Int, Intent?) -> Unit>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val waiting = starting.remove(intent.getIntExtra(EXTRA_ID, -1))
        if (waiting == null) finish() else waiting.onSuccess(this)
    }

    /** Starts the request's intent and gives its transformed result; the transformer gets null on cancel. */
    fun <T : Any> startForResult(request: ActivityResultRequest<T>): Single<T> = Single.create<T> { emitter ->
        results[request.requestCode] = { resultCode, data ->
            try {
                emitter.onSuccess(request.transformer(if (resultCode == RESULT_OK) data else null))
            } catch (e: Throwable) {
                emitter.tryOnError(e)
            }
        }
        startActivityForResult(request.intentSource.intent, request.requestCode)
    }.subscribeOn(mainThread)

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        results.remove(requestCode)?.invoke(resultCode, data)
    }

    fun finishRx(): Single<Boolean> = Single.fromCallable { finish(); true }.subscribeOn(mainThread)

    fun close() {
        finishRx().subscribe()
    }

    companion object {
        private const val EXTRA_ID = "com.fenvolia.reactive.EXTRA_ID"
        private val starting = ConcurrentHashMap<Int, SingleSubject<ActivityBlankRx>>()
        private val ids = AtomicInteger()

        /** Starts a new blank activity and gives it once it is created. */
        fun start(): Single<ActivityBlankRx> = Single.defer {
            val created = SingleSubject.create<ActivityBlankRx>()
            val id = ids.incrementAndGet()
            starting[id] = created
            val context = AppContext.getInstance()
            context.startActivity(
                Intent(context, ActivityBlankRx::class.java).putExtra(EXTRA_ID, id)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            created
        }
    }
}

/**
 * Runs block with a new blank activity on a background thread, so it may wait for dialogs and
 * results, then closes the activity. A failure is logged.
 */
fun doWithBlankActivity(block: (ActivityBlankRx) -> Unit) {
    ActivityBlankRx.start().observeOn(Schedulers.io()).subscribe { activity ->
        try {
            block(activity)
        } catch (e: Throwable) {
            Log.e("doWithBlankActivity", e.message, e)
        } finally {
            activity.close()
        }
    }
}
