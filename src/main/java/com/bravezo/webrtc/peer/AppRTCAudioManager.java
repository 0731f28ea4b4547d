/*
 * Wraps the system AudioManager for a call and remembers the mode and speaker state found at
 * start, which stop writes back.
 */
package com.bravezo.webrtc.peer;

import android.content.Context;
import android.media.AudioManager;

import java.util.EnumSet;
import java.util.Set;

/**
 * 通话音频路由：start()切到通话模式（听筒），selectAudioDevice()在扬声器与听筒间切换，stop()还原。
 */
public class AppRTCAudioManager {
    public enum AudioDevice { SPEAKER_PHONE, EARPIECE }

    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    private final AudioManager audioManager;
    private AudioManagerEvents events;
    private AudioDevice selected = AudioDevice.EARPIECE;
    private int savedMode;
    private boolean savedSpeaker;

    private AppRTCAudioManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static AppRTCAudioManager create(Context context) {
        return new AppRTCAudioManager(context);
    }

    public void start(AudioManagerEvents events) {
        this.events = events;
        // Saved before the mode change so stop can write back the state found here.
        savedMode = audioManager.getMode();
        savedSpeaker = audioManager.isSpeakerphoneOn();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        // Runs after events is set, so the listener hears the initial earpiece choice.
        selectAudioDevice(AudioDevice.EARPIECE);
    }

    public void stop() {
        audioManager.setSpeakerphoneOn(savedSpeaker);
        audioManager.setMode(savedMode);
        // Cleared last, so later selectAudioDevice calls change the speaker without notifying;
        // selected keeps its last value.
        events = null;
    }

    public AudioDevice getSelectedAudioDevice() {
        return selected;
    }

    public void selectAudioDevice(AudioDevice device) {
        selected = device;
        audioManager.setSpeakerphoneOn(device == AudioDevice.SPEAKER_PHONE);
        // Both devices are always reported as available.
        if (events != null)
            events.onAudioDeviceChanged(device, EnumSet.allOf(AudioDevice.class));
    }
}
