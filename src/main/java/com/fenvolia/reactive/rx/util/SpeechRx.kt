package com.fenvolia.reactive.rx.util

import com.fenvolia.common.AppContext
import com.fenvolia.common.TextToSpeaker
import io.reactivex.rxjava3.core.Single

/** Speech as Singles. */
class SpeechRx {
    /** Speaks the words in the language ("en", "en-US"; English when empty); gives whether it ended without error. */
    fun say(words: String, language: String?): Single<Boolean> = Single.create<Boolean> { emitter ->
        TextToSpeaker(AppContext.getContext(), words, language, null) { emitter.onSuccess((it as TextToSpeaker).isReleased) }
    }.subscribeOn(mainThread)
}
