/*
 * Plugs desktop audio capture into the recognition recorder: the base class runs the session and
 * asks this subclass for a new PcAudioRecorder on each start.
 */
package com.velvalia.hcicloudsdk.pc.asr.recorder;

import com.velvalia.hcicloudsdk.recorder.AsrRecorder;
import com.velvalia.hcicloudsdk.recorder.AsrRecorderListener;
import com.velvalia.hcicloudsdk.recorder.AudioRecorder;

public class PcAsrRecorder extends AsrRecorder {
    public PcAsrRecorder(AsrRecorderListener l) {
        super(l);
    }
    
    @Override
    protected final AudioRecorder createAudioRecorder() {
        return new PcAudioRecorder();
    }
}
