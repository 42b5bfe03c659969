/*
 * Completes the Single from TtsSource when engine setup finishes: SUCCESS emits the engine held by
 * the source, and any other status emits an error.
 */
package com.fenvolia.common;

import android.speech.tts.TextToSpeech;

import io.reactivex.rxjava3.core.SingleEmitter;

class TtsInitListener implements TextToSpeech.OnInitListener {
    final TtsSource source;
    final SingleEmitter emitter;

    TtsInitListener(TtsSource source, SingleEmitter emitter) {
        super();
        this.source = source;
        this.emitter = emitter;
    }

    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.SUCCESS)
            emitter.onError(new RuntimeException("Couldn't initialize TTS"));
        else
            emitter.onSuccess(TtsSource.getTts(this.source));
    }
}
