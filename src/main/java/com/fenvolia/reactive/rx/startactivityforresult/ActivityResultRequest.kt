package com.fenvolia.reactive.rx.startactivityforresult

import android.content.Intent

/** What to start for a result, and how to turn the returned data (null on cancel) into the result. */
class ActivityResultRequest<T : Any>(
    val requestCode: Int,
    val intentSource: IntentSource,
    val transformer: (Intent?) -> T
)
