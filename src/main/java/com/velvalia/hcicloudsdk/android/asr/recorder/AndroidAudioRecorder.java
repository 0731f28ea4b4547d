/*
 * Captures microphone PCM with Android's AudioRecord: open maps the sink's sample bits, channel
 * count and rate to AudioRecord settings, starts recording and checks the device with one trial
 * read; read fills caller buffers from the same field and close stops and releases it, so read
 * needs a prior successful open.
 */
package com.velvalia.hcicloudsdk.android.asr.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.velvalia.hcicloudsdk.recorder.AudioRecorder;
import com.velvalia.hcicloudsdk.recorder.IRecordAudioSink;

public class AndroidAudioRecorder extends AudioRecorder {
	private AudioRecord audioRecord = null;

	@Override
	protected final void open(IRecordAudioSink recordAudioSink) {
		int sampleRateHz = recordAudioSink.sampleRate();
		int audioFormat;
		if (recordAudioSink.sampleBits() == 8) {
			audioFormat = AudioFormat.ENCODING_PCM_8BIT;
		} else if (recordAudioSink.sampleBits() == 16) {
			audioFormat = AudioFormat.ENCODING_PCM_16BIT;
		} else {
			throw new DeviceException("invalid sampleBits", 3);
		}

		int channelConfig;
		if (recordAudioSink.channels() == 1) {
			channelConfig = AudioFormat.CHANNEL_IN_MONO;
		} else if (recordAudioSink.channels() == 2) {
			channelConfig = AudioFormat.CHANNEL_IN_STEREO;
		} else {
			throw new DeviceException("invalid channels", 2);
		}

		int minBufferSize = AudioRecord.getMinBufferSize(sampleRateHz, channelConfig, audioFormat);
		if ((minBufferSize == AudioRecord.ERROR) || (minBufferSize == AudioRecord.ERROR_BAD_VALUE)) {
			throw new DeviceException("getMinBufferSize", 4);
		}

		// The capture buffer is twice the platform minimum, e.g. a minimum of 1280 bytes gives
		// 2560.
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRateHz, channelConfig, audioFormat, minBufferSize << 1);
		// A failed construction is released and the field cleared, so a later close finds nothing
		// to stop.
		if (AudioRecord.STATE_INITIALIZED != audioRecord.getState()) {
			audioRecord.release();
			audioRecord = null;
			throw new DeviceException("open device failed", 5);
		}
		audioRecord.startRecording();

		// 试着读一包数据
		int tryBufferSize = sampleRateHz * (recordAudioSink.channels() * (recordAudioSink.sampleBits() / 8)) * 50 / 1000;
		// The trial read covers 50 ms of audio: 16000 Hz, mono, 16-bit gives 16000*1*2*50/1000 =
		// 1600 bytes.
		byte[] tryBuffer = new byte[tryBufferSize];
		int ret = audioRecord.read(tryBuffer, 0, tryBuffer.length);
		if (ret <= 0) {
			audioRecord.stop();
			audioRecord.release();
			audioRecord = null;
			throw new DeviceException("read data failed", 5);
		}
	}

	@Override
	protected final int read(byte[] buffer) {
		return audioRecord.read(buffer, 0, buffer.length);
	}

	@Override
	protected final void close() {
		// Clearing the field first makes a second close do nothing; stop's IllegalStateException
		// is ignored so release still runs.
		final AudioRecord record = audioRecord;
		audioRecord = null;
		if (record != null) {
			try {
				record.stop();
			} catch (IllegalStateException e) {
			}
			record.release();
		}
	}
}
