// Stand-in for pjsua2 (org.pjsip.pjsua2, PJSIP Java binding; not served): sound device manager (no device: plain media ports).
package org.pjsip.pjsua2;

public class AudDevManager {
    private final AudioMedia capture = new AudioMedia(), playback = new AudioMedia();

    public AudioMedia getCaptureDevMedia() { return capture; }

    public AudioMedia getPlaybackDevMedia() { return playback; }
}
