/*
 * Exposes audio state as Tasker variables. Each getter reads the platform AudioManager and returns
 * "true" or "false" through Util.booleanToString. The manager is fetched lazily from the AutoTools
 * context and kept, so every call after the first reuses it. Besides its own getters, the provider
 * adds the MediaState variables: their declarations in addTaskerVars and their current values,
 * taken from MediaState.getLastState(), in addLocalVars. The provider takes part only when the
 * shared IntentSystemStates has audio enabled.
 */
package tasker.states;

import android.content.Context;
import android.media.AudioManager;

import com.fenvolia.autotools.activity.ActivityConfigSystemStates;
import com.fenvolia.autotools.intent.IntentSystemStates;
import com.fenvolia.autotools.util.AutoTools;
import com.fenvolia.autotools.util.MediaState;
import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.TaskerVariable;

import java.util.ArrayList;
import java.util.HashMap;

public class AudioStates extends StateProvider {
    /**
     * Stays null until getAudioManager first runs, so read it through that method rather than
     * directly.
     */
    AudioManager audioManager;

    public AudioStates(IntentSystemStates systemStates) {
        super(systemStates);
    }

    private AudioManager getAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) AutoTools.getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }

    @Override
    public void addTaskerVars(ActivityConfigSystemStates activity, ArrayList taskerVars) {
        super.addTaskerVars(activity, taskerVars);
        // The MediaState class goes into the same list after the base hook, so the media variables
        // follow whatever the base adds.
        activity.addVars(MediaState.class, taskerVars);
    }

    @Override
    public void addLocalVars(IntentSystemStates systemStates, HashMap localVarAndVauesList) {
        super.addLocalVars(systemStates, localVarAndVauesList);
        // putAll overwrites any key already in the map with the media value for that key.
        localVarAndVauesList.putAll(systemStates.getLocalVarAndValues(AutoTools.getContext(), MediaState.getLastState()));
    }

    @Override
    public boolean isSupported() {
        return getSystemStates().isAudioEnabled();
    }

    @TaskerVariable(HtmlLabel = "'true' if music is playing, 'false' otherwise", Label = "Is Music Playing", Name = "musicplaying")
    public String isMusicPlaying() {
        return Util.booleanToString(getAudioManager().isMusicActive());
    }

    @TaskerVariable(HtmlLabel = "Checks whether any music or media is actively playing on a remote device (e.g. via system casting, not app casting). Note that BT audio sinks are not considered remote devices.", Label = "Is Music Playing Remotely", Name = "musicplayingremotely")
    public String isMusicPlayingRemotely() {
        AudioManager manager = getAudioManager();
        // Looked up by reflection; any failure reports 'false'
        try {
            // Any exception from the lookup or the call, such as NoSuchMethodException or
            // InvocationTargetException, lands in the catch below.
            return Util.booleanToString((Boolean) manager.getClass().getMethod("isMusicActiveRemotely").
                    invoke(manager));
        } catch (Exception e) {
            return Util.booleanToString(false);
        }
    }

    @TaskerVariable(HtmlLabel = "'true' if speaker phone is on, 'false' otherwise", Label = "Is Speaker Phone On", Name = "speakerphoneon")
    public String isSpeakerPhoneOn() {
        return Util.booleanToString(getAudioManager().isSpeakerphoneOn());
    }
}
