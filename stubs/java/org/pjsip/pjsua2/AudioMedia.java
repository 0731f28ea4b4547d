// Stand-in for pjsua2 (org.pjsip.pjsua2, PJSIP Java binding; not served): an audio port; transmitting is only logged.
package org.pjsip.pjsua2;

public class AudioMedia extends Media {
    public static AudioMedia typecastFromMedia(Media m) { return m instanceof AudioMedia ? (AudioMedia) m : new AudioMedia(); }

    public void startTransmit(AudioMedia sink) { Endpoint.log("audio transmit started"); }
}
