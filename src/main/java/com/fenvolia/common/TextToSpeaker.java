/*
 * Speaks one text, or writes it to a file, with the platform TextToSpeech engine, then shuts the
 * engine down and reports to a callback. The constructor creates the engine. onInit picks the
 * locale and starts output. onStart takes transient audio focus. onDone or onError releases the
 * engine, runs the callback with this instance and gives focus back. createEngine separately
 * offers a Single that emits an initialized engine through TtsSource and TtsInitListener.
 */
package com.fenvolia.common;

import android.content.Context;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;

import callbacks.ClickCallback;
import io.reactivex.rxjava3.core.Single;

public class TextToSpeaker extends UtteranceProgressListener implements TextToSpeech.OnInitListener {

    /**
     * Focus is abandoned only on a permanent loss; gains and transient losses are ignored.
     */
    private static AudioManager.OnAudioFocusChangeListener createFocusListener(final AudioManager audioManager) {
        return new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        break;

                    case AudioManager.AUDIOFOCUS_LOSS:
                        if (audioManager != null) {
                            audioManager.abandonAudioFocus(this);
                        }
                        break;

                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        break;

                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        break;
                }
            }
        };
    }

    public static Single createEngine(final Context context) {
        return Single.create(new TtsSource(context));
    }

    AudioManager audioManager = null;
    AudioManager.OnAudioFocusChangeListener focusListener;
    TextToSpeech tts;
    private ClickCallback callback;
    private String language;
    private String outputFile;
    private Context context;
    /**
     * Set to true after success or empty text and false after an init or speech error, before the
     * callback runs, so the callback can read isReleased.
     */
    private boolean released = false;

    private String text;

    public TextToSpeaker(Context context, String text, String language, String outputFile, ClickCallback callback) {
        this.context = context;
        this.language = language;
        this.outputFile = outputFile;
        this.callback = callback;
        // With null or empty text, no engine is created and the callback runs inside the
        // constructor, before text is assigned.
        if (text == null || "".equals(text))
            release(true);
        else {
            logDebug("constructor: " + text);
            tts = new TextToSpeech(context, this);
            tts.setOnUtteranceProgressListener(this);
        }

        this.text = text;
    }

    private void logDebug(String message) {
        Log.v("Speak", message);
    }

    private void finishAndRelease() {
        release(true);
    }

    /**
     * tts is nulled in finally, so later calls skip stop and shutdown. The callback and focus
     * release still run on each call.
     */
    private void release(boolean released) {
        //Release TTS resources
        this.released = released;
        try {
            if (tts != null) {
                tts.stop();
                tts.shutdown();
            }
        } catch (NullPointerException e) {
            //ignore
        } finally {
            tts = null;
        }
        if (callback != null)
            callback.run(this);

        //Release Audio Focus
        if (audioManager != null)
            audioManager.abandonAudioFocus(focusListener);
    }

    public boolean isReleased() {
        return released;
    }

    @Override
    public void onDone(String utteranceId) {
        logDebug("done: " + text);
        finishAndRelease();
    }

    @Override
    public void onError(String utteranceId) {
        logDebug("error: " + text);
        release(false);
    }

    @Override
    public void onInit(int status) {
        logDebug("oninit; status: " + status + "; text: " + text);
        if (text == null || "".equals(text)) {
            release(true);
            return;
        }
        if (status == TextToSpeech.ERROR) {
            release(false);
            return;
        }
        if (Util.isEmpty(language)) language = "en";
        @SuppressWarnings("deprecation") Locale locale = null;
        // "pt-BR" gives Locale("pt","BR"). A tag with more parts, such as "a-b-c", keeps only the
        // first part.
        if (language.contains("-")) {
            String[] split = language.split("-");
            locale = split.length == 2 ? new Locale(split[0], split[1]) : new Locale(split[0]);
        } else
            locale = new Locale(language);

        tts.setLanguage(locale);
        HashMap<String, String> params = new HashMap<>();
        params.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
        // The utterance id is set so that the progress callbacks onStart, onDone and onError fire
        // for this request.
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "autoapps");
        if (outputFile == null)
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, params);
        else
            tts.synthesizeToFile(text, params, outputFile);
        logDebug("speaking: " + text);
    }

    @Override
    public void onStart(String utteranceId) {
        // Focus is requested only once audio actually starts, for the music stream and as a
        // transient gain, and is given back in release.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        focusListener = createFocusListener(audioManager);
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }
}
