/*
 * Drives the speech wrappers through Robolectric's shadows. The engine's init callback is fired by
 * hand, and the main looper is idled so that posted work runs before the checks. TextToSpeaker is
 * followed from init through speaking to shutdown, and createEngine from init to its single value
 * or its error. VoiceRecognizer is followed from listen to the recognizer's results and its
 * destruction.
 */
package com.fenvolia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import io.reactivex.rxjava3.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class SpeechTest {
    private final Context context = AppContext.getContext();

    @Test
    public void speaksTheTextThenReleasesTheEngine() {
        List<Object> done = new ArrayList<>();
        // The constructor creates the engine. The callback receives the speaker itself, as the
        // cast below shows.
        new TextToSpeaker(context, "hello there", "en-GB", null, done::add);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("hello there", shadowOf(tts).getLastSpokenText());
        // The tag "en-GB" is applied as language en with country GB.
        assertEquals(new Locale("en", "GB"), shadowOf(tts).getCurrentLanguage());
        assertTrue(shadowOf(tts).isShutdown());
        assertEquals(1, done.size());
        assertTrue(((TextToSpeaker) done.get(0)).isReleased());
    }

    @Test
    public void createEngineGivesTheEngineOnceReadyOrTheError() {
        TestObserver<Object> ready = TextToSpeaker.createEngine(context).test();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The observer receives the engine only after init reports success.
        ready.assertValue(tts);

        TestObserver<Object> failed = TextToSpeaker.createEngine(context).test();
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.ERROR);
        // A failed init reaches the subscriber as a RuntimeException instead of a value.
        failed.assertError(RuntimeException.class);
    }

    @Test
    public void voiceRecognizerReturnsWhatWasHeard() {
        List<Object> heard = new ArrayList<>();
        VoiceRecognizer recognizer = new VoiceRecognizer(context);
        recognizer.listen(heard::add);
        // The looper is idled before the shadow recognizer is fetched, so any work that listen
        // posted has run.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowSpeechRecognizer speech = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("turn on the lights")));
        speech.triggerOnResults(results);

        // The callback receives the whole list of candidate phrases, here a list with one entry.
        assertEquals(Arrays.asList(Arrays.asList("turn on the lights")), heard);
        assertTrue(speech.isDestroyed());
    }
}
