package com.fenvolia.reactive.rx.startactivityforresult

import android.content.Intent

/** The intent an ActivityResultRequest starts. */
class IntentSource(val intent: Intent)
