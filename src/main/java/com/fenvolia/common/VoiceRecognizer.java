/*
 * Wraps the platform SpeechRecognizer and passes recognized phrases to callbacks. startRecognition
 * installs a RecognitionListener on its first call, prepares the recognize-speech intent, and
 * starts listening on the main thread after a short pause. Results, partial results and errors
 * arrive through that listener. In single mode the recognizer is destroyed after a result or
 * error, while auto-restart schedules another round. After destroy, start calls return without
 * doing anything.
 */
package com.fenvolia.common;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;

import com.fenvolia.log.ActivityLogTabs;

import java.util.ArrayList;
import java.util.Date;

import callbacks.ClickCallback;
import io.reactivex.rxjava3.subjects.PublishSubject;

public class VoiceRecognizer {
    public static class RecognitionResult {
        private String text;
        private boolean partial;
        private boolean enabled = true;

        @Override
        public String toString() {
            return text + (partial ? " (partial) " : "");
        }
    }

    /**
     * When set, it receives an empty RecognitionResult at each ready-for-speech and is completed
     * by destroy. It also changes when single mode destroys in onResults.
     */
    PublishSubject resultObserver = null;
    private Runnable speechStartRunnable;
    private Runnable speechEndRunnable;
    private Runnable errorRunnable;
    private ClickCallback errorCallback;
    protected AudioManager audioManager;
    protected SpeechRecognizer speechRecognizer;
    private Intent recognizerIntent;
    private RecognitionListener recognitionListener = null;
    private Context context;
    /**
     * Compared in onError to drop no-match errors that arrive within 500 ms of starting.
     */
    private long lastStartTime;

    public VoiceRecognizer(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context);
    }

    /**
     * Codes not listed give null, which is what errorCallback then receives.
     */
    private static String errorMessageFor(int error) {
        switch (error) {
            case SpeechRecognizer.ERROR_AUDIO:
                return "Audio recording error";
            case SpeechRecognizer.ERROR_CLIENT:
                return "Other client side errors";
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                return "Insufficient permissions";
            case SpeechRecognizer.ERROR_NETWORK:
                return "Other network related errors";
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                return "Network operation timed out";
            case SpeechRecognizer.ERROR_NO_MATCH:
                return "No recognition result matched";
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                return "RecognitionService busy";
            case SpeechRecognizer.ERROR_SERVER:
                return "Server sends error status";
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                return "No speech input";
        }
        return null;
    }

    private void logVerbose(String message) {
        Log.v("AUTOVOICERECOGNIZER", message);
    }

    /**
     * Blocks the calling thread for 200 ms, then starts listening through MainThreadRunner,
     * because SpeechRecognizer methods must run on the main thread. The null check inside the
     * runnable covers a destroy that happens in between.
     */
    private void startListeningDelayed() {
        if (speechRecognizer == null)
            return;
        // Short pause before listening starts
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Stamped before the post, so the 500 ms no-match window counts from here.
        lastStartTime = new Date().getTime();
        new MainThreadRunner().runOrPost(new Runnable() {
            @Override
            public void run() {
                if (speechRecognizer != null)
                    speechRecognizer.startListening(recognizerIntent);
            }
        });
    }

    /**
     * The observer is completed first. The listener is detached before stop and cancel so no
     * further callbacks reach it. Failures are logged, and the recognizer is nulled in finally
     * either way.
     */
    public void destroy() {
        if (resultObserver != null) {
            resultObserver.onComplete();
            resultObserver = null;
        }
        if (speechRecognizer == null)
            return;
        try {
            speechRecognizer.setRecognitionListener(null);
            speechRecognizer.stopListening();
            speechRecognizer.cancel();
            speechRecognizer.destroy();
        } catch (Exception e) {
            ActivityLogTabs.log(context,"Warning shutting down recognition service: " + e.getMessage());
        }
        finally {
            speechRecognizer = null;
        }
    }

    /**
     * Single mode, with no partial-result callback and no auto-restart.
     */
    public void listen(final ClickCallback resultRunnable) {
        startRecognition(resultRunnable, null, true, false);
    }

    @SuppressWarnings("SameParameterValue")
    public void startRecognition(final ClickCallback resultRunnable, final ClickCallback partialResultRunnable, boolean calledFromTaskerOrIsSingle, final boolean autoRestart) {
        if (speechRecognizer == null)
            return;
        if (recognitionListener == null) {
            recognitionListener = new RecognitionListener() {

                private String lastPartialText;

                private ArrayList getResultsList(Bundle bundle) {
                    return bundle != null && bundle.containsKey(SpeechRecognizer.RESULTS_RECOGNITION) ? bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION) : null;
                }

                // Waits 500 ms, then startListeningDelayed adds its own 200 ms pause before
                // listening.
                public void scheduleRestart(boolean autoRestart) {
                    if (!autoRestart)
                        return;

                    Util.runDelayed(500, new Runnable() {
                        @Override
                        public void run() {
                            startListeningDelayed();
                        }
                    }, true);
                }

                @Override
                public void onBeginningOfSpeech() {
                    logVerbose("Beginning of speech");
                    if (speechStartRunnable != null)
                        speechStartRunnable.run();
                }

                @Override
                public void onBufferReceived(byte[] bytes) {
                }

                @Override
                public void onEndOfSpeech() {
                    logVerbose("End of speech");
                    if (speechEndRunnable != null)
                        speechEndRunnable.run();
                }

                @Override
                public void onError(int error) {
                    logVerbose("Error: " + error);
                    // Ignore ERROR_NO_MATCH when it comes too soon after listening started
                    if (error == SpeechRecognizer.ERROR_NO_MATCH && (new Date().getTime() - lastStartTime) < 500) {
                        logVerbose("ERROR_NO_MATCH too soon. Ignoring.");
                        return;
                    }
                    // Single mode tears the recognizer down before reporting, so the callbacks
                    // below see it already destroyed.
                    if (calledFromTaskerOrIsSingle)
                        destroy();

                    if (error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT ||
                            error == SpeechRecognizer.ERROR_NETWORK ||
                            error == SpeechRecognizer.ERROR_NO_MATCH) {
                        // With partial results enabled, a no-match returns the last partial text
                        // as a one-element list. If no partial result has arrived yet, that
                        // element is null.
                        if (!Util.isPartialResultsDisabled(context) && error == SpeechRecognizer.ERROR_NO_MATCH) {
                            ArrayList<String> partials = new ArrayList<String>();
                            partials.add(lastPartialText);
                            resultRunnable.run(partials);
                        } else {
                            resultRunnable.run(null);
                        }
                    } else {
                        // Other errors go to resultRunnable as null only when no error handler is
                        // set. Otherwise the runnable and the message callback each run if
                        // present.
                        if (errorRunnable == null && errorCallback == null) {
                            resultRunnable.run(null);
                        } else {
                            if (errorRunnable != null)
                                errorRunnable.run();
                            if (errorCallback != null)
                                errorCallback.run(errorMessageFor(error));
                        }
                    }
                    // Runs after every error that was not dropped, including after a single-mode
                    // destroy; startListeningDelayed then returns because the recognizer is null.
                    scheduleRestart(autoRestart);
                }

                @Override
                public void onEvent(int eventType, Bundle bundle) {
                    logVerbose("Event: " + eventType);
                }

                @Override
                public void onPartialResults(Bundle bundle) {
                    ArrayList<String> partials = getResultsList(bundle);
                    // Forwarded only when the first hypothesis is non-empty. The stored text is
                    // still updated, to an empty string when nothing came.
                    if (partialResultRunnable != null && partials != null && partials.size() > 0 && !"".equals(partials.get(0)))
                        partialResultRunnable.run(partials);
                    if (partials != null && partials.size() > 0)
                        lastPartialText = partials.get(0);
                    else
                        lastPartialText = "";

                    // Unstable text is appended to the first stable hypothesis: "turn on" plus "
                    // the" gives "turn on the".
                    ArrayList unstableText = bundle.getStringArrayList("android.speech.extra.UNSTABLE_TEXT");
                    if (unstableText != null && unstableText.size() > 0) {
                        lastPartialText = lastPartialText + (String) unstableText.get(0);
                    }
                }

                @Override
                public void onReadyForSpeech(Bundle bundle) {
                    logVerbose("Ready for speech");
                    if (resultObserver != null)
                        resultObserver.onNext(new RecognitionResult());
                }

                @Override
                public void onResults(Bundle bundle) {
                    logVerbose("got results");
                    ArrayList<String> list;
                    boolean calledFromRx = resultObserver != null;
                    // Without an observer, single mode destroys before delivering results. With an
                    // observer, destroy runs after resultRunnable, so onComplete comes after the
                    // result callback.
                    if (!calledFromRx && calledFromTaskerOrIsSingle) destroy();
                    if ((list = getResultsList(bundle)) != null) {
                        resultRunnable.run(list);
                    }
                    if (calledFromRx && calledFromTaskerOrIsSingle) destroy();
                    scheduleRestart(autoRestart);
                }

                @Override
                public void onRmsChanged(float rmsdB) {
                }
            };
            speechRecognizer.setRecognitionListener(recognitionListener);
        }
        // The stored intent is reused across calls, so extras accumulate: once the partial-results
        // extra is set, it stays set.
        prepareIntent(recognizerIntent);
        if (!Util.isPartialResultsDisabled(context)) {
            recognizerIntent.putExtra("android.speech.extra.PARTIAL_RESULTS", true);
        }
        startListeningDelayed();
    }

    /**
     * The parameter shadows the field. A null argument creates a new intent, and the field is set
     * only at the end.
     */
    public void prepareIntent(Intent recognizerIntent) {
        if (recognizerIntent == null)
            recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        else
            recognizerIntent.setAction(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.getPackageName());
        this.recognizerIntent = recognizerIntent;
    }
}
