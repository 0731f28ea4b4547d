/*
 * Plugs Android microphone capture into the shared ASR recorder by overriding its audio-recorder
 * factory; the final override fixes that choice for subclasses.
 */
package com.velvalia.hcicloudsdk.android.asr.recorder;

import com.velvalia.hcicloudsdk.recorder.AsrRecorder;
import com.velvalia.hcicloudsdk.recorder.AsrRecorderListener;
import com.velvalia.hcicloudsdk.recorder.AudioRecorder;

public class AndroidAsrRecorder extends AsrRecorder {
	public AndroidAsrRecorder(AsrRecorderListener listener) {
		super(listener);
	}

	@Override
	protected final AudioRecorder createAudioRecorder() {
		return new AndroidAudioRecorder();
	}
}
