/*
 * Recorder helpers: a volume level computed from PCM bytes, and an engine audio source reading
 * from an AudioBuffer.
 */
package com.velvalia.hcicloudsdk.recorder;

import com.velvalia.hcicloudsdk.common.asr.AsrCommon;

final class AudioHelper {
	/**
	 * 音量等级0~9：RMS的分贝数除以10。16bit为有符号小端，8bit为以128为中心的无符号数。
	 */
	static int calcAudioLevel(byte[] buf, int bits) {
		double sum = 0;
		int count = 0;
		for (int i = 0; i + bits / 8 <= buf.length; i += bits / 8, count++) {
			int v = bits == 8 ? ((buf[i] & 0xff) - 128) << 8 : (short) ((buf[i] & 0xff) | (buf[i + 1] << 8));
			sum += (double) v * v;
		}
		double rms = count == 0 ? 0 : Math.sqrt(sum / count);
		// An rms below 1 returns 0, which avoids log10 of 0; rms 1000 gives 60 dB and level 6, and
		// full-scale 32768 gives 90.3 dB and level 9.
		return rms < 1 ? 0 : (int) (20 * Math.log10(rms) / 10);
	}

	/**
	 * The engine reads the recorded audio from the buffer until it is closed.
	 */
	static AsrCommon.IAudioSource newAudioSource(final AudioBuffer buffer) {
		return new AsrCommon.IAudioSource() {
			@Override
			public int read(byte[] buf) {
				try {
					return buffer.getData(buf);
				} catch (InterruptedException e) {
					return -1;
				}
			}
		};
	}
}
