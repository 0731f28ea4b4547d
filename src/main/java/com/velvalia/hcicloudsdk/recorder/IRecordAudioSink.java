package com.velvalia.hcicloudsdk.recorder;

/**
 * Receives the captured PCM and tells the device the format to open.
 */
public interface IRecordAudioSink {
	int channels();

	int sampleRate();

	int sampleBits();

	void write(byte[] buf, int offset, int len);
}
