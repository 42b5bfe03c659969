/*
 * Creates a TextToSpeech engine on each subscription and stores it, so TtsInitListener can emit it
 * once initialization completes. A later subscription replaces the stored engine.
 */
package com.fenvolia.common;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

class TtsSource implements SingleOnSubscribe {

    final Context context;
    private TextToSpeech tts;

    TtsSource(Context context) {
        super();
        this.context = context;
    }

    static TextToSpeech getTts(TtsSource ttsSource) {
        return ttsSource.tts;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        tts = new TextToSpeech(context, new TtsInitListener(this, emitter));
    }
}
