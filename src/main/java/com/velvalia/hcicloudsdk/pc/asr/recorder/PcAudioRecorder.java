/*
 * Captures microphone audio through Java Sound. startCapture opens and starts a signed,
 * little-endian PCM line in the sink's format, readAudio pulls bytes from that line, and
 * stopCapture closes it, so the line field is set only between a start and a stop.
 */
package com.velvalia.hcicloudsdk.pc.asr.recorder;

import com.velvalia.hcicloudsdk.recorder.AudioRecorder;
import com.velvalia.hcicloudsdk.recorder.IRecordAudioSink;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.TargetDataLine;

public final class PcAudioRecorder extends AudioRecorder {
    private TargetDataLine td;

    @Override
    protected final void startCapture(IRecordAudioSink s) {
        float srate = s.sampleRate();
        int sbits = s.sampleBits();
        // Bytes per frame: for example, 16-bit mono gives 16 / 8 * 1 = 2. The frame rate below
        // equals the sample rate.
        int fsize = s.sampleBits() / 8 * s.channels();
        AudioFormat fmt = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, srate, sbits, s.channels(), fsize, srate, false);
        DataLine.Info info = new DataLine.Info(TargetDataLine.class, fmt);
        try {
            td = (TargetDataLine) AudioSystem.getLine(info);
            td.open(fmt);
        }
        catch (LineUnavailableException ex) {
            throw new DeviceException(ex, 6);
        }
        td.start();
    }

    @Override
    protected final void stopCapture() {
        td.stop();
        td.close();
        td = null;
    }

    @Override
    protected final int readAudio(byte[] buf) {
        // Blocks until the buffer is full or the line stops, and returns the number of bytes
        // actually read.
        return td.read(buf, 0, buf.length);
    }
}
