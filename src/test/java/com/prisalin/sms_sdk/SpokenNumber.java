package com.prisalin.sms_sdk;

import org.robolectric.shadows.ShadowAudioRecord;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** A phone number spoken digit by digit by espeak-ng, as a microphone would deliver it in pcm16k16bit:
 *  0.3 s of silence, the speech, then silence for ever. */
public class SpokenNumber {
    private static final String[] WORDS = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"};
    private final byte[] pcm;
    private int at;

    public SpokenNumber(String number) throws Exception {
        StringBuilder text = new StringBuilder();
        for (char d : number.toCharArray())
            text.append(WORDS[d - '0']).append(' ');
        Process espeak = new ProcessBuilder("espeak-ng", "-v", "en-us+klatt4", "-s", "155", "-g", "10", "-a", "60",
                "--stdout", text.toString()).start();
        byte[] wav;
        try (InputStream in = espeak.getInputStream()) {
            wav = in.readAllBytes();
        }
        if (espeak.waitFor() != 0)
            throw new IllegalStateException("espeak-ng failed");
        // WAV: the fmt chunk (rate at byte 24) and the data chunk, whose size espeak-ng leaves open on a pipe
        ByteBuffer b = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        int rate = b.getInt(24), data = 12;
        while (!new String(wav, data, 4, "US-ASCII").equals("data"))
            data += 8 + b.getInt(data + 4);
        short[] in = new short[(wav.length - data - 8) / 2];
        b.position(data + 8);
        b.asShortBuffer().get(in);
        // to 16 kHz through a windowed-sinc low-pass below 8 kHz (plain interpolation would alias)
        double step = rate / 16000.0, cut = 7200.0 / rate;
        int half = 24, n = (int) (in.length / step), lead = 4800;
        pcm = new byte[2 * (lead + n)];
        ByteBuffer out = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < n; i++) {
            double t = i * step, sum = 0;
            for (int k = (int) t - half + 1; k <= (int) t + half; k++) {
                if (k < 0 || k >= in.length)
                    continue;
                double x = k - t, w = 0.5 + 0.5 * Math.cos(Math.PI * x / half);
                sum += in[k] * w * (x == 0 ? 2 * cut : Math.sin(2 * Math.PI * cut * x) / (Math.PI * x));
            }
            out.putShort(2 * (lead + i), (short) Math.max(-32768, Math.min(32767, Math.round(sum))));
        }
    }

    /** Speaks into the microphone that Robolectric's AudioRecord reads. */
    public void intoMicrophone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                read(data, offset, size);
                return size;
            }
        });
    }

    /** Fills buf[off, off + len) with the next bytes. */
    public void read(byte[] buf, int off, int len) {
        for (int i = off; i < off + len; i++, at++)
            buf[i] = at < pcm.length ? pcm[at] : 0;
    }
}
